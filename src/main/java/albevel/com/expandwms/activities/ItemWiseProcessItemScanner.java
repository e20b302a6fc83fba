/*
 * Starts item-wise processing of a single scanned item. A code entered in the field, or returned
 * by the camera scanner, is checked against the records available for processing. If it matches, a
 * toast shows the batch number and ItemProcessingItemWise is opened with the code in the "ItemId"
 * extra. The header shows the count of items available for processing, read once when the screen
 * is created.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class ItemWiseProcessItemScanner extends AppCompatActivity {
    private static final String        TAG         = "ProcessItemScanner";
    /**
     * Used as the action of the scanner intent so this flow has its own code, "3", distinct from
     * the pick and putaway scanners.
     */
    private static final String        ACTION_CODE = "3";
    private TextView                   tvTop1;
    private EditText                   etItemID;
    private ConstraintLayout           rootLayout;
    private int                        pendingQty  = 0;
    private ImageView                  ivDelete;
    private TextView                   tvPQty;
    /**
     * Taken from the matched record only to show the batch number in the toast.
     */
    private String                     ItemBatchNum = "";
    private DBHelper                   dbHelper;
    private String                     BinID        = "";
    private String                     BinNum       = "";
    private LocalStorage               localStorage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_process_item_scanner);
        
        localStorage = new LocalStorage(this);
        // setting up toolbar
        String channelName = localStorage.getChannelDetails()[1];
        
        // Index 0 of the channel details and the user name scope every DBHelper query made from
        // this screen.
        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        
        Toolbar myToolbar = findViewById(R.id.appBar);
        
        if (myToolbar != null) {
            myToolbar.setTitle("Item Scanner");
            myToolbar.setSubtitle(channelName);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        // The order matters: setItemQty writes to tvTop1 and createEvents attaches listeners to
        // etItemID and ivDelete, so the views must be found first.
        initViews();
        setItemQty();
        createEvents();
    }
    
    private void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        tvTop1 = findViewById(R.id.tvTop1);
        etItemID = findViewById(R.id.etItemID);
        ivDelete = findViewById(R.id.iv_delete);
        tvPQty = findViewById(R.id.tvPQty);
    }
    
    private void createEvents() {
        etItemID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The code is trimmed, and blank input shows a snackbar instead of searching. The
                // method then returns false, so the Enter key is not consumed in that case.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String ItemQRCode = etItemID.getText().toString().trim();
                    if (ItemQRCode.length() > 0) {
                        searchItem(ItemQRCode);
                        return true;
                    }
                    Snackbar.make(rootLayout, "Scan a valid QR-Code", Snackbar.LENGTH_LONG).show();
                }
                return false;
            }
        });
        
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etItemID.setText("");
                etItemID.requestFocus();
            }
        });
    }
    
    /**
     * The count check runs before the single-record fetch. A zero count shows the error and keeps
     * the scanned text, while a record with an empty item or bin id clears the field.
     */
    void searchItem(String ItemQrCode) {
        if (dbHelper.getItemsForProcess(ItemQrCode) > 0) {
            ItemProcess item = dbHelper.getSingleItemForProcess(ItemQrCode);
            if (null != item && !TextUtils.isEmpty(item.getItemID()) && !TextUtils.isEmpty(item.getBinID())) {
                this.ItemBatchNum = item.getItemBatchNum();
                
                Toast.makeText(ItemWiseProcessItemScanner.this, "Item found for Batch# " + ItemBatchNum, Toast.LENGTH_LONG).show();
                // The field is cleared before the next screen opens, so it is empty if the user
                // comes back here.
                Library.clearEditText(etItemID);
                
                Intent intent = new Intent(this, ItemProcessingItemWise.class);
                // The raw scanned code, not the record's item id, is what is handed on to the
                // processing screen.
                intent.putExtra("ItemId", ItemQrCode);
                startActivity(intent);
                
            } else {
                ModalDialog.showDialog(this, "Error", "No ITEM matched for this QR-code!");
                Library.clearEditText(etItemID);
                
            }
        } else {
            ModalDialog.showDialog(this, "Error", "This items is not available for this BIN.");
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
            Intent intent = new Intent(this, ScannerActivity.class);
            intent.putExtra("ScannerName", "Item Scanner");
            intent.putExtra("ItemBatchNum", "");
            // An empty BinID is sent because item processing here is not tied to a bin; the result
            // comes back under request code 1.
            intent.putExtra("BinID", "");
            intent.putExtra("BinNum", "");
            intent.setAction(ACTION_CODE);
            startActivityForResult(intent, 1);
            return true;
        }
        if (id == android.R.id.home) {
            // Up navigation opens ItemProcessingActivity as a new activity instead of finishing
            // this one.
            Intent intent = new Intent(this, ItemProcessingActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result is accepted whatever its request code, and the returned code goes through
        // the same searchItem used for typed input.
        if (resultCode == RESULT_OK) {
            String result = intent.getStringExtra("QRCode");
            Log.i(TAG, "QR: " + result);
            etItemID.setText(result);
            searchItem(result);
        }
    }
    
    void setItemQty() {
        // Called with null instead of a scanned code, and the result is displayed as the total
        // available. It runs only from onCreate, so the label is not refreshed after a scan.
        int pendingItems = dbHelper.getItemsForProcess(null);
        String qty = "Items avl for Process: " + pendingItems;
        tvTop1.setText(qty);
    }
    
}
