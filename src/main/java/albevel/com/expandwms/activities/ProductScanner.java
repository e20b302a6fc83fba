/*
 * Checks a scanned SKU against the local stacking list, asks for a stacked quantity, and writes
 * that quantity into the product's putaway rows. Enter in the SKU field runs searchProduct, which
 * stores the product number, pending quantity and product ID in fields. showDialog and updateTable
 * then read those fields. Products flagged for WMS go to the WMS pairing dialog instead of the
 * quantity dialog. The pending total at the top is recomputed after each stacking run.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.ProdStoreTransSummery;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

/**
 * Stacking scanner: a scanned SKU of the putaway task list is stacked with a quantity; a product
 * with WMS labels goes on to WMSScanner, which pairs the labels one by one.
 */
public class ProductScanner extends AppCompatActivity {
    private EditText etProdID;
    private TextView tvPendingQty, tvMsg;
    private DBHelper dbHelper;
    /**
     * One Dialog is created in onCreate and reused; showDialog resets its content and listeners
     * each time it opens.
     */
    private Dialog dialog;
    /**
     * Set by searchProduct whenever the cursor has a row, even when that product then turns out to
     * have nothing pending.
     */
    private String prodID, prodNum;
    private int pendingQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_scanner);
        LocalStorage localStorage = new LocalStorage(this);
        String[] channel = localStorage.getChannelDetails();
        dbHelper = new DBHelper(this, channel[0], localStorage.getUserDetails().getUserName());

        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setTitle("Product Scanner");
        toolbar.setSubtitle(channel[1]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvPendingQty = findViewById(R.id.tv_pqty);
        etProdID = findViewById(R.id.etProdID);
        dialog = new Dialog(this);
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Library.clearEditText(etProdID);
            }
        });
        etProdID.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchProduct(etProdID.getText().toString().trim().toUpperCase());
                    return true;
                }
                return false;
            }
        });
        updateQuantity();
    }

    private void updateQuantity() {
        // Shown on create and refreshed after every updateTable run.
        tvPendingQty.setText("Qty pending for stacking: " + dbHelper.getProdQtyForStacking(null));
    }

    public void searchProduct(String barcode) {
        // Columns are read by position: 0 is the product number, 1 the pending quantity, 2 the
        // product ID and 3 the WMS flag.
        Cursor prods = dbHelper.getProducts(1, barcode, null);
        if (prods != null && prods.getCount() > 0) {
            prodNum = prods.getString(0);
            pendingQty = prods.getInt(1);
            prodID = prods.getString(2);
            String isWMSApplicable = prods.getString(3);
            prods.close();
            // A product with an empty ID or nothing pending falls through to the same "does not
            // match" message as an unknown SKU.
            if (!prodID.isEmpty() && pendingQty > 0) {
                // The flag is compared as the string "1"; any other value, including null, leads
                // to the quantity dialog.
                if ("1".equals(isWMSApplicable)) {
                    ModalDialog.showSimpleDialog(this, "WMS Product", "WMS is applicable for Prod# " + prodNum
                            + ". Pair its WMS labels?", prodID, prodNum, pendingQty);
                } else {
                    showDialog();
                }
                // Returning here means the no-match message below is reached only when no usable
                // row was found.
                Library.clearEditText(etProdID);
                return;
            }
        }
        ModalDialog.showDialog(this, "Information", "SKU does not match in Stacking list!");
        Library.clearEditText(etProdID);
    }

    public void showDialog() {
        dialog.setContentView(R.layout.customdialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Scan Successful");
        ((TextView) dialog.findViewById(R.id.tv_arg0)).setText("Prod#: " + prodNum + "; Avl Qty: " + pendingQty);
        ((TextView) dialog.findViewById(R.id.tv_arg1)).setText("1 X ");
        final EditText etQty = dialog.findViewById(R.id.et_arg2);
        tvMsg = dialog.findViewById(R.id.tvMsg);
        Button submit = dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With 5 pending, entering 0 or 6 shows an error and keeps the dialog open, while
                // entering 5 dismisses it and stacks. The limit is the pending quantity read at
                // scan time.
                int stackQty = Library.stringToInt(etQty.getText().toString());
                if (stackQty <= 0) {
                    tvMsg.setText("Error: Input stacked qty is required!");
                } else if (stackQty > pendingQty) {
                    tvMsg.setText("Error: Input stacked qty should be <= pending qty.");
                } else {
                    dialog.dismiss();
                    updateTable(stackQty);
                }
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Spreads the quantity over the product's task rows, oldest first, each up to what it still
     * has pending.
     */
    public void updateTable(int stackQty) {
        // Counts only quantities actually written. This can fall short of the request when row
        // updates fail or the rows run out.
        int stacked = 0;
        List<ProdStoreTransSummery> rows = dbHelper.getProdForPutaway(1, prodID, null);
        for (int i = 0; i < rows.size() && stackQty > 0; i++) {
            ProdStoreTransSummery row = rows.get(i);
            // A null stacked or binned value reads as 0. Stored quantities are decimal strings cut
            // down to int, so "3.0" becomes 3.
            int stackedQty = (int) Double.parseDouble(row.getStackedQty() == null ? "0" : row.getStackedQty());
            int binnedQty = (int) Double.parseDouble(row.getBinnedQty() == null ? "0" : row.getBinnedQty());
            // Example: store 10, stacked 4 and binned 2 leave 6 pending. With 8 to stack, this row
            // takes 6 and the next row gets the remaining 2.
            int pending = (int) Double.parseDouble(row.getStoreQty()) - stackedQty - binnedQty;
            int qty = Math.min(pending, stackQty);
            // The new stacked total (old value plus this row's share) is written, not a delta; the
            // binned value is written back unchanged. A row only counts when the update returns a
            // positive result, so after a failed row its share stays in stackQty for later rows.
            if (dbHelper.updatePutawayRecords(row.getProdStoreTransID(), 1, stackedQty + qty, binnedQty) > 0) {
                stacked += qty;
                stackQty -= qty;
            }
        }
        // A toast reports any amount stacked; a modal dialog appears only when nothing could be
        // written.
        if (stacked > 0) {
            Toast.makeText(this, "Prod#: " + prodNum + ", Qty: " + stacked + " stacked", Toast.LENGTH_LONG).show();
        } else {
            ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + ": unable to stack.");
        }
        updateQuantity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tohome, menu);
        // Returning true keeps the menu with the go-home action shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_gohome) {
            startActivity(new Intent(this, UserHomeActivity.class));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens PutAwayStacking instead of finishing this screen through super.
        startActivity(new Intent(this, PutAwayStacking.class));
    }
}
