/*
 * Takes a scanned bin code and opens the product listing for that bin. onCreate runs its setup
 * steps in a fixed order: instances from local storage first, then a hidden progress bar, then the
 * views, and finally the listeners, which need the views already found. On Enter, a 10-character
 * code starting with "WMS" (any case) is refused with a dialog. Any other trimmed text is passed
 * on as the "BinID" extra to BinReconcileProductListing.
 */
package albevel.com.expandwms.activities.binreconcile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class BinReconcileBinScanner extends AppCompatActivity {

    private ImageView delete;
    private EditText etBinscan;

    /**
     * These stay null until initInstances runs, which is the first step in onCreate.
     */
    private LocalStorage mLocalStorage = null;
    private DBHelper mDBHelper = null;
    private User mUser =  null;
    private Channel mChannel = null;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_reconcile_bin_scanner);

        // Initialize Class
        initInstances();

        // Initialize/Hide Progress Bar
        initProgressBar();

        // Initialize Views
        initViews();

        // Must follow initViews, because it dereferences etBinscan and delete.
        createEvents();
    }

    private void initInstances(){
        mLocalStorage = new LocalStorage(this);
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        // Needs the channel and user read just above, so it cannot move ahead of those lookups.
        mDBHelper = new DBHelper(this, mChannel.getChannelID(), mUser.getUserName());

    }

    private void initProgressBar(){
        // The spinner sits centred in a full-screen RelativeLayout that addContentView lays over
        // the activity layout. It starts invisible.
        progressBar = new ProgressBar(this,null,android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        RelativeLayout rl = new RelativeLayout(this);
        rl.setGravity(Gravity.CENTER);
        rl.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        addContentView(rl, params);

    }


    private void initViews(){
        Toolbar toolbar = findViewById(R.id.appBar);

        if (toolbar!=null){
            toolbar.setTitle("Bin Scanner");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        delete = findViewById(R.id.iv_delete);
        etBinscan = findViewById(R.id.et_binscan);
    }

    private void createEvents(){
        etBinscan.setFocusable(true);
        Library.clearEditText(etBinscan);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the text; no scan is triggered.
                etBinscan.setText("");
            }
        });

        etBinscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    // Trimmed but not uppercased; the prefix check below compares in upper case,
                    // so "wms" is also caught.
                    String binID = etBinscan.getText().toString().trim();

                    //Bin Scanner is not allowed to scan WMS. If user scans WMS, pop up; WMS Code is not allowed. Scan Bin
                    if ((binID.length() == 10) && (binID.substring(0,3).toUpperCase().equals("WMS")) ){
                        String alertMessage = "WMS Code is not allowed. Scan Bin.";
                        ModalDialog.showDialog(BinReconcileBinScanner.this, "Information", alertMessage );
                        Library.clearEditText(etBinscan);
                    }else{

                        // Cleared before the listing starts, so the field is empty on return;
                        // binID has already captured the text.
                        Library.clearEditText(etBinscan);

                        Intent binReconcileProductListing = new Intent(BinReconcileBinScanner.this, BinReconcileProductListing.class);
                        // No emptiness check is made, so pressing Enter on a blank field still
                        // opens the listing with an empty BinID.
                        binReconcileProductListing.putExtra("BinID", binID);
                        startActivity(binReconcileProductListing);
                    }

                    // Enter is consumed in both branches, so it never reaches the field as a
                    // newline.
                    return true;
                }

                return false;
            }
        });
    }



}
