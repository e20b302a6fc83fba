/*
 * Resolves a scanned or typed bin code to a bin in the local database. When that bin still has
 * items to pick, its ID and number are passed to the item listing screen. Codes arrive by two
 * paths that meet in openBin: the Enter key in the input field, and the camera reader started from
 * the menu, whose result comes back through onActivityResult. Both paths share the DBHelper built
 * in onCreate, which is scoped to the channel and user name from local storage. Back and Up both
 * open the process screen.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

/**
 * First step of item-wise pick: a bin holding items to pick is scanned (typed or through the
 * camera reader) and its item list opens.
 */
public class ItemWisePickBinScanner extends AppCompatActivity {
    /**
     * Sent to the camera reader as the intent action. The request code 3 passed to
     * startActivityForResult is a separate literal.
     */
    private static final String ACTION_CODE = "3";

    private DBHelper dbHelper;
    private EditText etBinID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_putaway_bin_scanner);
        LocalStorage localStorage = new LocalStorage(this);
        String[] channel = localStorage.getChannelDetails();
        // The first channel entry scopes the helper and the second is shown as the toolbar
        // subtitle.
        dbHelper = new DBHelper(this, channel[0], localStorage.getUserDetails().getUserName());

        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setTitle("Bin Scanner");
        toolbar.setSubtitle(channel[1]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tvPQty)).setText("Items avl for Pick: " + dbHelper.getItemsForPick(null));
        etBinID = findViewById(R.id.etItemID);
        etBinID.requestFocus();
        etBinID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a lookup, so the matching key-up does not
                // open the bin a second time. Returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    openBin(etBinID.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    void openBin(String qrBin) {
        Bin bin = dbHelper.getBin(qrBin);
        // A bin with an empty ID or number is treated the same as no bin at all. The three
        // outcomes are: an error, an information message, or opening the listing.
        if (bin == null || TextUtils.isEmpty(bin.getBinID()) || TextUtils.isEmpty(bin.getBinNum())) {
            ModalDialog.showDialog(this, "Error", "No BIN matched for this QR-code!");
        } else if (dbHelper.getItemsForPick(bin.getBinID()) <= 0) {
            ModalDialog.showDialog(this, "Information", "No items to pick in BIN# " + bin.getBinNum());
        } else {
            Intent intent = new Intent(this, ItemWisePickProdListing.class);
            intent.putExtra("BinID", bin.getBinID());
            intent.putExtra("BinNum", bin.getBinNum());
            startActivity(intent);
        }
        // The field is cleared in every branch, including after a failed match, so the next scan
        // starts empty.
        Library.clearEditText(etBinID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled scan comes back without RESULT_OK and changes nothing. The extra key matches
        // ScannerActivity.EXTRA_QR_CODE.
        if (resultCode == RESULT_OK) {
            openBin(intent.getStringExtra("QRCode"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scanner_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan) {
            Intent intent = new Intent(this, ScannerActivity.class);
            intent.putExtra("ScannerName", "Bin Scanner");
            intent.setAction(ACTION_CODE);
            startActivityForResult(intent, 3);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts ItemWisePickProcessActivity instead of calling super, so this screen is not finished
     * here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ItemWisePickProcessActivity.class));
    }
}
