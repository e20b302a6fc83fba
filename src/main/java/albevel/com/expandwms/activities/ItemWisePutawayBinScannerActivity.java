/*
 * Second step of item-wise putaway. The item picked earlier arrives through the ItemID,
 * ItemBatchNum and ItemQty extras, and the user scans the bin it is placed into. A bin code typed
 * with Enter, or returned by the camera scanner, must match a bin with a non-empty id and number.
 * The putaway record for ItemID is then updated with that code. Success refreshes the pending
 * count and shows a dialog that cannot be dismissed without tapping Ok, which opens
 * ItemWisePutawaySKUScannerActivity to scan the next item. Back and Up both open
 * ItemWisePutawayProcessActivity.
 */
package albevel.com.expandwms.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class ItemWisePutawayBinScannerActivity extends AppCompatActivity {
    private static final String        TAG         = "ItemPutawayBinScanner";
    /**
     * Sent as the action of the scanner intent; this bin scanner uses "2".
     */
    private static final String        ACTION_CODE = "2";
    
    /**
     * ItemID is the record updated by updatePutawayTable, and ItemBatchNum appears in messages and
     * is passed to the camera scanner.
     */
    private String                     ItemID      = "";
    private String                     ItemBatchNum = "";
    private int                        ItemQty     = 0;
    private TextView                   tvPQty;
    private DBHelper                   dbHelper;
    private ConstraintLayout           rootLayout;
    private EditText                   etBinID;
    private String                     BinID       = "";
    /**
     * Set by searchBin on a match and read by the failure message and the success dialog, so
     * searchBin must run before either.
     */
    private String                     BinNum      = "";
    private LocalStorage               localStorage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_putaway_bin_scanner);
        
        localStorage = new LocalStorage(this);
        String[] channel = localStorage.getChannelDetails();
        
        String channelName = channel[1];
        
        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        
        // These extras come from the previous step. A missing string extra gives null, and a
        // missing ItemQty gives 0.
        if (getIntent() != null) {
            this.ItemID = getIntent().getStringExtra("ItemID");
            this.ItemBatchNum = getIntent().getStringExtra("ItemBatchNum");
            this.ItemQty = getIntent().getIntExtra("ItemQty", 0);
        }
        
        Toolbar myToolbar = findViewById(R.id.appBar);
        if (myToolbar != null) {
            myToolbar.setTitle("Bin Scanner");
            myToolbar.setSubtitle(channelName);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        rootLayout = findViewById(R.id.rootLayout);
        // The bin field reuses the etItemID view id from this layout.
        etBinID = findViewById(R.id.etItemID);
        tvPQty = findViewById(R.id.tvPQty);
        
        // Runs after tvPQty is found because it writes the count into that view.
        setItemQty();
        
        etBinID.requestFocus();
        etBinID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When no bin matches, an error is shown, the field is cleared and false is
                // returned, so the key event is not consumed.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String qrBin = etBinID.getText().toString();
                    if (searchBin(qrBin)) {
                        // The scanned code itself is passed as the bin argument, not an id read
                        // from the Bin record.
                        updatePutawayTable(ItemID, qrBin);
                        return true;
                    }
                    ModalDialog.showDialog(ItemWisePutawayBinScannerActivity.this, "Error", "No BIN matched for this QR-code!");
                    Library.clearEditText(etBinID);
                }
                return false;
            }
        });
    }
    
    /**
     * A match needs both a bin id and a bin number. Apart from the boolean, the only side effect
     * is storing BinNum for later messages.
     */
    boolean searchBin(String qrBin) {
        Bin bin = dbHelper.getBin(qrBin);
        if (null != bin && !TextUtils.isEmpty(bin.getBinID()) && !TextUtils.isEmpty(bin.getBinNum())) {
            this.BinNum = bin.getBinNum();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * The field is cleared on both success and failure so the next scan starts empty; a result of
     * zero or less counts as failure.
     */
    void updatePutawayTable(String ItemID, String BinID) {
        long ItemUpdatedID = dbHelper.updateItemsPutawayProcess(ItemID, BinID);
        if (ItemUpdatedID > 0) { // on scan of Bin
            setItemQty();
            showDialog();
        } else {
            String desc = "Unable to place Batch# " + this.ItemBatchNum + " into BIN# " + this.BinNum;
            ModalDialog.showDialog(this, "Error", desc);
        }
        Library.clearEditText(etBinID);
    }
    
    /**
     * Counts every item pending putaway, not just this item, and turns the text red at 0. The
     * colour is never reset while this activity lives.
     */
    public void setItemQty() {
        int pendingItem = dbHelper.getItemsForPutaway();
        String itemQty = "Items avl for Putaway: " + pendingItem;
        tvPQty.setText(itemQty);
        if (pendingItem == 0) {
            tvPQty.setTextColor(Color.parseColor("#F72E06"));
        }
    }
    
    /**
     * setCancelable(false) makes Ok the only way out. That button opens the SKU scanner without
     * finishing this activity.
     */
    void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Batch# " + ItemBatchNum + " placed into BIN# " + BinNum + ". Scan another ITEM.");
        builder.setCancelable(false);
        
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(ItemWisePutawayBinScannerActivity.this, ItemWisePutawaySKUScannerActivity.class);
                startActivity(intent);
            }
        });
        
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is ignored. The returned code is written into the field and read back,
        // so it takes the same searchBin and updatePutawayTable path as a typed scan.
        if (resultCode == RESULT_OK) {
            String result = intent.getStringExtra("QRCode");
            Log.i(TAG, "QR: " + result);
            etBinID.setText(result);
            String qrBin = etBinID.getText().toString();
            if (searchBin(qrBin)) {
                updatePutawayTable(ItemID, qrBin);
            } else {
                ModalDialog.showDialog(this, "Error", "No BIN matched for this QR-code!");
                Library.clearEditText(etBinID);
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scanner_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the camera scanner with request code 2 and the batch number of the item being put
        // away.
        if (id == R.id.action_scan) {
            Intent intent = new Intent(this, ScannerActivity.class);
            intent.putExtra("ScannerName", "Bin Scanner");
            intent.putExtra("ItemBatchNum", ItemBatchNum);
            intent.putExtra("BinID", "");
            intent.putExtra("BinNum", "");
            intent.setAction(ACTION_CODE);
            startActivityForResult(intent, 2);
            return true;
        }
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, ItemWisePutawayProcessActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ItemWisePutawayProcessActivity.class);
        startActivity(intent);
    }
}
