/*
 * Looks up a scanned or typed item ID in the local putaway table and, after the user confirms,
 * hands it to the bin scanner. An ID arrives either by pressing Enter in the text field or as the
 * QRCode extra returned from ScannerActivity, and both paths end in searchItem. The header shows
 * how many items are left for putaway and changes color when that count is zero. Back and Up both
 * start the item listing screen.
 */
package albevel.com.expandwms.activities;

import android.app.Activity;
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
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class ItemWisePutawaySKUScannerActivity extends AppCompatActivity {
    private static final String TAG = "ItemPutawaySKUScanner";
    /**
     * Set as the intent action when ScannerActivity is launched for an item scan.
     */
    private static final String ACTION_CODE = "1";
    private EditText etItemID;
    private TextView tvPQty;
    private LocalStorage localStorage;
    private DBHelper dbHelper;
    private ConstraintLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_putaway_skuscanner);

        localStorage = new LocalStorage(ItemWisePutawaySKUScannerActivity.this);
        String channelNM = localStorage.getChannelDetails()[1];
        dbHelper = new DBHelper(ItemWisePutawaySKUScannerActivity.this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        Toolbar myToolbar = findViewById(R.id.appBar);
        if (myToolbar != null) {
            myToolbar.setTitle("Product Scanner");
            myToolbar.setSubtitle(channelNM);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rootLayout = findViewById(R.id.rootLayout);
        etItemID = findViewById(R.id.etItemID);
        tvPQty = findViewById(R.id.tvPQty);

        setItemQty();

        etItemID.requestFocus();
        etItemID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event runs a search and is consumed; every other key
                // returns false so the field still handles normal typing.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String itemID = etItemID.getText().toString();
                    searchItem(itemID);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs three checks in order: the putaway table must hold items, the ID must match a stored
     * record, and that record must have a non-empty batch number and item ID. If all pass, the
     * user is asked to confirm; yes starts the bin scanner with the scanned ID, the record's batch
     * number and the quantity "1" as a string. A failed check shows an error and clears the field,
     * and so does choosing no.
     */
    void searchItem(String ItemID) {
        if (dbHelper.getItemsForPutaway() > 0) {
            ItemsPutawayProcess record = dbHelper.getItemsPutawayRecord(ItemID);
            if (record != null && !TextUtils.isEmpty(record.getItemBatchNum()) && !TextUtils.isEmpty(record.getItemID())) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Item found. Scan BIN?");
                // Not cancelable, so the dialog closes only through yes or no, each of which
                // dismisses it.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent intent = new Intent(ItemWisePutawaySKUScannerActivity.this, ItemWisePutawayBinScannerActivity.class);
                                intent.putExtra("ItemID", ItemID);
                                intent.putExtra("ItemBatchNum", record.getItemBatchNum());
                                intent.putExtra("ItemQty", "1");
                                startActivity(intent);
                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                        Library.clearEditText(etItemID);
                    }
                });

                AlertDialog alertDialogAndroid = alertDialogBuilder.create();
                alertDialogAndroid.show();
            } else {
                ModalDialog.showDialog(ItemWisePutawaySKUScannerActivity.this, "Error", "Invalid QR-code scanned. Pls scan again!");
                Library.clearEditText(etItemID);
            }
        } else {
            ModalDialog.showDialog(ItemWisePutawaySKUScannerActivity.this, "Error", "PutAway task-list is empty. Sync task.");
            Library.clearEditText(etItemID);
        }
    }

    /**
     * Called only from onCreate, so the label shows the count from when this screen was opened;
     * the color changes only when the count is zero and is never reset here.
     */
    void setItemQty() {
        int itemQty = dbHelper.getItemsForPutaway();
        String itemsAvl = "Items avl for Putaway: " + itemQty;
        tvPQty.setText(itemsAvl);
        if (itemQty == 0) {
            tvPQty.setTextColor(Color.parseColor("#F72E06"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked, so any OK result with a QRCode extra is treated as an item
        // scan and searched through the same path as typed input.
        if (resultCode == Activity.RESULT_OK) {
            String message = intent.getStringExtra("QRCode");
            Log.i(TAG, "QR: " + message);
            etItemID.setText(message);
            searchItem(etItemID.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scanner_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Opens the camera scanner for a result under request code 1, passing empty batch and bin
        // extras.
        if (id == R.id.action_scan) {
            Intent intent = new Intent(ItemWisePutawaySKUScannerActivity.this, ScannerActivity.class);
            intent.putExtra("ScannerName", "Item Scanner");
            intent.putExtra("ItemBatchNum", "");
            intent.putExtra("BinID", "");
            intent.putExtra("BinNum", "");
            intent.setAction(ACTION_CODE);
            startActivityForResult(intent, 1);
            return true;
        } else if (id == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            startActivity(new Intent(ItemWisePutawaySKUScannerActivity.this, ItemWisePutawayProcessActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back starts a new listing screen instead of finishing this one.
        startActivity(new Intent(ItemWisePutawaySKUScannerActivity.this, ItemWisePutawayProcessActivity.class));
    }
}
