/*
 * Lets a worker pick items out of one bin by scanning them, either by typing or by a hardware
 * scanner that sends Enter, or by the camera scanner launched from the menu. The bin comes from
 * the BinID and BinNum intent extras and scopes every database query here. Both input paths go
 * through searchItem. It checks that the code has a pick record in this bin, loads that record,
 * and then moves the item to the bin that DBHelper returns for the code "FB". A successful move
 * refreshes the pending-quantity label from the database.
 */
package albevel.com.expandwms.activities;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class ItemWisePickSKUScanner extends AppCompatActivity {
    private static final String        TAG            = "ItemPickSKUScanner";
    /**
     * Set as the action of the scanner intent in onOptionsItemSelected; each scanner screen in
     * this group uses its own value ("4" here, "3" and "2" elsewhere).
     */
    private static final String        ACTION_CODE    = "4";
    private ImageView                  iv_delete;
    private int                        pendingQty     = 0;
    private TextView                   tvPQty;
    private String                     ItemID         = "";
    private DBHelper                   dbHelper;
    private ConstraintLayout           rootLayout;
    private EditText                   etItemID;
    /**
     * Filled from the matched pick record in searchItem and used only to build the result
     * messages.
     */
    private String                     ItemBatchNum   = "";
    /**
     * BinID is passed to every pick query, while BinNum is only shown in the label text.
     */
    private String                     BinID          = "";
    private String                     BinNum         = "";
    private int                        BinQty         = 0;
    private LocalStorage               localStorage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_pick_skuscanner);
        
        localStorage = new LocalStorage(this);
        // Index 1 of the channel details is shown as the toolbar subtitle; index 0 is handed to
        // DBHelper.
        String[] channel = localStorage.getChannelDetails();
        String channelName = channel[1];
        
        // setting up toolbar
        Toolbar myToolbar = findViewById(R.id.appBar);
        if (myToolbar != null) {
            myToolbar.setTitle("Item Scanner");
            myToolbar.setSubtitle(channelName);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The database helper is scoped to the current channel code and the logged-in user name,
        // so all counts and updates below act on that pair.
        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        rootLayout = findViewById(R.id.rootLayout);
        etItemID = findViewById(R.id.etItemID);
        tvPQty = findViewById(R.id.tvPQty);
        iv_delete = findViewById(R.id.iv_delete);
        
        // A missing extra makes getStringExtra return null, which replaces the empty-string
        // default.
        if (getIntent() != null) {
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
        }
        
        // Must run after tvPQty and BinID are assigned, because it queries by BinID and writes to
        // tvPQty.
        setPendingQty();
        
        etItemID.requestFocus();
        
        etItemID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps the matching key-up from running a second
                // search, and returning true consumes the Enter key. The text is passed as typed,
                // without trimming.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter was pressed, search the scanned item in this bin
                    String ItemQRCode = etItemID.getText().toString();
                    searchItem(BinID, ItemQRCode);
                    return true;
                }
                return false;
            }
        });
        
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etItemID.setText("");
                etItemID.requestFocus();
            }
        });
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, so any OK result carrying a "QRCode" extra is fed into
        // the same searchItem path as a typed scan.
        if (resultCode == RESULT_OK) {
            String result = intent.getStringExtra("QRCode");
            Log.i(TAG, "QR: " + result);
            etItemID.setText(result);
            searchItem(BinID, result);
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
        
        if (id == R.id.action_scan) {
            // Opens the camera scanner with request code 2 and passes the current BinID; the code
            // it returns arrives in onActivityResult.
            Intent intent = new Intent(this, ScannerActivity.class);
            intent.putExtra("ScannerName", "Item Scanner");
            intent.putExtra("ItemBatchNum", "");
            intent.putExtra("BinID", BinID);
            intent.putExtra("BinNum", "");
            intent.setAction(ACTION_CODE);
            startActivityForResult(intent, 2);
            return true;
        }
        if (id == android.R.id.home) {
            // Up navigation starts the pick-process screen as a new activity rather than finishing
            // this one.
            Intent intent = new Intent(this, ItemWisePickProcessActivity.class);
            startActivity(intent);
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Three outcomes. If no pick record matches this bin and code, the error is shown and the text
     * is kept so it can be corrected. If a record is found but lacks an item or bin id, the field
     * is cleared. Otherwise the item is moved to the "FB" bin. For example, with 3 items pending,
     * a successful scan shows the picked message and the label drops to 2.
     */
    void searchItem(String BinID, String ItemID) {
        if (dbHelper.getItemsForPick(BinID, ItemID) > 0) {
            ItemPickProcess item = dbHelper.getSingleDataForPick(BinID, ItemID);
            if (null != item && !TextUtils.isEmpty(item.getItemID()) && !TextUtils.isEmpty(item.getBinID())) {
                this.ItemBatchNum = item.getItemBatchNum();
                String FBID = dbHelper.getBinID("FB");
                String TitleMessage = "";
                
                // Without an "FB" bin in the bin master no update is tried and the field is not
                // cleared.
                if (TextUtils.isEmpty(FBID)) {
                    TitleMessage = "'Floor-BIN' is not available in BIN-Master!";
                    ModalDialog.showDialog(this, "Error", TitleMessage);
                } else {
                    // A positive return from the update counts as success; zero or less produces
                    // the "Unable to place" message instead.
                    long ItemUpdatedID = dbHelper.updateItemsPickProcess(ItemID, FBID);
                    if (ItemUpdatedID > 0) { // on scan of Item
                        TitleMessage = "Item# " + this.ItemBatchNum + " is picked and placed on floor!";
                        setPendingQty();
                    } else {
                        TitleMessage = "Unable to place Batch# " + this.ItemBatchNum + " placed into BIN# 'FB'";
                    }
                    ModalDialog.showDialog(this, "Expand WMS", TitleMessage);
                    Library.clearEditText(etItemID);
                }
            } else {
                ModalDialog.showDialog(this, "Error", "No ITEM matched for this QR-code!");
                Library.clearEditText(etItemID);
            }
        } else {
            ModalDialog.showDialog(this, "Error", "This items is not available for this BIN.");
        }
    }
    
    /**
     * The label turns red when the count reaches 0, and no branch sets the colour back for the
     * life of this activity.
     */
    public void setPendingQty() {
        int pendingItem = dbHelper.getItemsForPick(BinID);
        String itemQty = "Bin#:  " + BinNum + "     Avl Item(s) Qty : " + pendingItem;
        tvPQty.setText(itemQty);
        if (pendingItem == 0) {
            tvPQty.setTextColor(Color.parseColor("#F72E06"));
        }
    }
}
