/*
 * Lets the operator scan or type a bin code and checks it against the cancelled-order put-away
 * data in the local database. Pressing Enter in the input field runs searchBin, which asks
 * DBHelper for a bin number for that code. A non-empty answer opens a confirmation dialog whose OK
 * button starts BinningProdListActivity, passing the scanned id and the bin number as the "BinId"
 * and "BinNum" extras. The user and channel come from LocalStorage, and they scope the DBHelper.
 */
package albevel.com.expandwms.activities.cancelledputaway;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.listener.OnDialogClickListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

public class BinQRReaderActivity extends AppCompatActivity {

    private LocalStorage mLocalStorage = null;
    private DBHelper mDBHelper = null;

    private User mUser = null;
    private Channel mChannel = null;

    private String binId = "";
    private String binNum = "";

    private EditText etBinID;
    private ImageView ivDelete;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_scanner);

        initInstances();
        initViews();

        createEvents();
    }

    /**
     * Must run before initViews, which reads mChannel for the toolbar subtitle. Expects
     * LocalStorage to hold both a user and a channel, since their getters are called straight away
     * to build DBHelper.
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(BinQRReaderActivity.this);
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        mDBHelper = new DBHelper(BinQRReaderActivity.this, mChannel.getChannelID(), mUser.getUserName());
    }

    private void initViews(){
        Toolbar toolbar  = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Bin Scanner");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        etBinID = findViewById(R.id.etBinID);
        ivDelete = findViewById(R.id.iv_delete);
    }

    private void createEvents() {
        etBinID.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event is handled, so one press together with its key-up
                // starts a single search, not two.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)){
                    String sBinID = etBinID.getText().toString();

                    // Returning true consumes the Enter event. For empty input the field is
                    // cleared and a toast is shown, and false lets the event go on to default
                    // handling.
                    if (sBinID.length() > 0) {
                        searchBin(sBinID);
                        return true;
                    } else {
                        Library.clearEditText(etBinID);
                        Toast.makeText(getApplicationContext(), "Scan a valid QR...!!", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Clearing and refocusing the field readies it for the next scan without an extra
                // tap.
                etBinID.setText("");
                etBinID.requestFocus();
            }
        });
    }

    /**
     * Any exception from the lookup or the dialog is shown in an error dialog with its message
     * instead of escaping the key listener.
     */
    private void searchBin(final String binId){
        try {
            // An empty result means no bin matches the code. The variable is final so the
            // anonymous dialog listener below can capture it.
            final String binNum = mDBHelper.getCancelledOrderProdQty(binId);
            if (binNum.length() > 0) {
                Library.showDialog(BinQRReaderActivity.this, "BIN Found", "Bin#: " + binNum + " matched for this Barcode.",
                        R.drawable.ic_check_circle_black_24dp, false, new OnDialogClickListener() {
                            @Override
                            public void onOkClick(View view) {
                                // These extra keys must match the ones BinningProdListActivity
                                // reads in processIntent.
                                Intent intent = new Intent(BinQRReaderActivity.this, BinningProdListActivity.class);
                                intent.putExtra("BinId", binId);
                                intent.putExtra("BinNum", binNum);
                                startActivity(intent);
                            }
                            // Cancel leaves the user on this screen with the scanned code still in
                            // the field.
                            @Override
                            public void onCancelClick(View view) {

                            }
                        });
            } else {
                String msg = "Bin not available in task-list";
                Library.showSimpleDialog(BinQRReaderActivity.this, "BIN Not Found", msg, R.drawable.ic_error_outline_black_24dp);
            }
        } catch (Exception e){
            Library.showSimpleDialog(BinQRReaderActivity.this, "Error", e.getMessage(), R.drawable.ic_error_outline_black_24dp);
        }
    }

}
