/*
 * Handles the second step of putting away cancelled-order stock: with a bin already chosen, the
 * operator scans a product, confirms a quantity, and the matching database rows are credited.
 * Enter on the input runs searchProduct, which loads the pending quantity and product number into
 * fields. showDialog then reads a quantity, checks it against pendingQty and passes it to
 * updateData, which spreads it over the order rows and writes each new put-away total.
 * updateQuantity refreshes the bin's remaining total, and binId and binNum from the intent drive
 * every lookup and the back navigation.
 */
package albevel.com.expandwms.activities.cancelledputaway;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;

public class ProductQRReaderActivity extends AppCompatActivity {

    private LocalStorage mLocalStorage = null;
    private DBHelper mDBHelper = null;

    private User mUser = null;
    private Channel mChannel = null;

    private String binId = "";
    private String binNum = "";

    /**
     * Set only by searchProduct on a match, then read by showDialog and updateData, so they
     * describe the last product found.
     */
    private String prodId = "";
    private String prodNum = "";
    private int pendingQty = 0;

    private EditText etProdID;
    private TextView tvpqty;
    private ImageView delete;

    private TextView tvMsg;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_scanner);

        initInstances();
        initViews();
        // Must run before createEvents, whose call to updateQuantity queries by binId and prints
        // binNum.
        processIntent();
        createEvents();
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(ProductQRReaderActivity.this);
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        mDBHelper = new DBHelper(ProductQRReaderActivity.this, mChannel.getChannelID(), mUser.getUserName());
    }

    private void initViews(){
        Toolbar toolbar  = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("SKU Scanner");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        etProdID  = findViewById(R.id.etProdID);
        tvpqty  = findViewById(R.id.tv_pqty);
        delete  = findViewById(R.id.iv_delete);
    }

    private void processIntent(){
        Intent intent = this.getIntent();
        if (intent != null) {
            binId = intent.getStringExtra("BinId");
            binNum = intent.getStringExtra("BinNum");
        }
    }

    private void createEvents() {
        etProdID.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down Enter event starts a search, so one press does not trigger two
                // lookups.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)){
                    String pID = etProdID.getText().toString();

                    if (pID.length() > 0) {
                        searchProduct(pID);
                        return true;
                    } else {
                        Library.clearEditText(etProdID);
                        Toast.makeText(getApplicationContext(), "Scan a valid QR...!!", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                etProdID.setText("");
            }
        });
        tvpqty.setText("Avl. Product Qty in BinNum " + binNum + " : " + pendingQty);

        // Shows the bin's current remaining quantity from the database as soon as the screen
        // opens.
        updateQuantity();
    }

    /**
     * The lookup returns the pending quantity in text1 and the product number in text2, and both
     * must be non-empty to count as a match. For example, text1 "12" becomes pendingQty 12, which
     * caps the quantity the dialog accepts.
     */
    private void searchProduct(String scannedCode) {
        DoubleTextObj mObj = mDBHelper.getCancelledOrdersQty(binId, scannedCode);
        if (mObj != null && mObj.getText1().length() > 0 && mObj.getText2().length() > 0) {
            prodNum = mObj.getText2();
            pendingQty = Integer.parseInt(mObj.getText1());
            prodId = scannedCode;

            showDialog();
        } else {
            String msg = "Scanned product not available in this BIN# " + binNum;
            Library.showSimpleDialog (ProductQRReaderActivity.this, "Not found", msg, R.drawable.ic_error_outline_black_24dp);
        }
    }

    /**
     * inputQty has already been checked in showDialog to lie between 1 and pendingQty. Each row
     * carries a row id, the ordered quantity and the quantity already put away, in text1 to text3.
     */
    private void updateData(int inputQty) {
        try {
            ArrayList<DoubleTextObj> orders = mDBHelper.getCancelledOrders(binId, prodId);
            if (orders != null && orders.size() > 0) {
                // Spread the entered quantity over the order rows until it is used up
                int remainingQty = inputQty;
                int i=0;
                // The loop stops when the rows run out or the quantity is used up. Example:
                // inputQty 5 over rows (ordered 3, put away 1) and (ordered 4, put away 0). The
                // first row has balance 2, so it becomes 3 and 3 remain. The second row has
                // balance 4, which covers 3, so it becomes 3 and nothing remains.
                while (i < orders.size() && remainingQty > 0) {
                    DoubleTextObj mCOrder = orders.get(i);
                    String rowID = mCOrder.getText1();
                    int ordQty = Integer.parseInt(mCOrder.getText2());
                    Integer putawayQty = Integer.parseInt(mCOrder.getText3());
                    Integer balQty = ordQty - putawayQty;

                    if (balQty >= remainingQty) {
                        putawayQty += remainingQty;
                        remainingQty = 0;
                    } else {
                        putawayQty += balQty;
                        remainingQty -= balQty;
                    }

                    // The row gets the new cumulative put-away total, not the increment. A failed
                    // write throws, the catch below reports it, and rows written earlier in this
                    // loop stay written.
                    if (!mDBHelper.updatePutAwayCancelledOrder(rowID, putawayQty.toString())) {
                        throw new Exception("Unable placed Prod# " + prodNum + " placed into Bin# " + binNum);
                    } else {
                        Library.showSimpleDialog (ProductQRReaderActivity.this, "Successful!",
                                "Prod# " + prodNum + " placed into Bin#" + binNum, R.drawable.ic_check_circle_black_24dp);
                        // Refreshing the total and clearing the field readies the screen for the
                        // next product scan in the same bin.
                        updateQuantity();
                        etProdID.setText("");
                        etProdID.requestFocus();
                    }
                    i++;
                }
            } else {
                Library.showSimpleDialog (ProductQRReaderActivity.this, "Error",
                        "updateData: No record for this ProdId & BinId.",
                        R.drawable.ic_error_outline_black_24dp);
            }
        } catch (Exception e) {
            // Also catches NumberFormatException when a row's quantity text is not numeric.
            Library.showSimpleDialog (ProductQRReaderActivity.this, "Error", "updateData: " + e.getMessage(),
                    R.drawable.ic_error_outline_black_24dp);
        }
    }

    /**
     * Queries the remaining total for the whole bin, not just the scanned product, and turns the
     * label red when the total reaches zero.
     */
    public void updateQuantity() {
        int qty = mDBHelper.getCancelledOrdersProdQty(binId);
        if (qty == 0)
            tvpqty.setTextColor(Color.parseColor("#F72E06"));

        tvpqty.setText("Avl. Product Qty in BinNum " + binNum + " : " + qty);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tohome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar Up arrow starts a new BinningProdListActivity with the same extras, so that
        // screen reloads its list and count.
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(ProductQRReaderActivity.this, BinningProdListActivity.class);
            intent.putExtra("BinId", binId);
            intent.putExtra("BinNum", binNum);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_gohome) {
            Intent intent = new Intent(ProductQRReaderActivity.this, UserHomeActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the quantity dialog for the product found by searchProduct. tvMsg is kept in a field
     * and shows validation errors inside the dialog while it stays open.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(ProductQRReaderActivity.this);
        dialog.setContentView(R.layout.layout_input_dialog);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Scan Successful");

        TextView tv_arg0 = dialog.findViewById(R.id.tv_arg0);
        tv_arg0.setText("Prod#: " + prodNum);

        TextView tv_argvalue = dialog.findViewById(R.id.tv_argvalue);
        tv_argvalue.setText(" Avl Qty: " + pendingQty);

        TextView tv_arg1 = dialog.findViewById(R.id.tv_arg1);
        tv_arg1.setText("1 X ");

        final EditText etQty = dialog.findViewById(R.id.et_arg2);

        tvMsg = dialog.findViewById(R.id.tvMsg);

        Button dialogButton = dialog.findViewById(R.id.submit);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sInputQty = etQty.getText().toString();
                int inputQty = Library.stringToInt(sInputQty);
                // Only values from 1 to pendingQty are accepted. For example, with pendingQty 4,
                // entering 5 keeps the dialog open with an error, while entering 4 dismisses it
                // and writes the put-away.
                if (inputQty > 0) {
                    if (inputQty <= pendingQty) {
                        dialog.dismiss();
                        tvMsg.setText("");
                        updateData(inputQty);
                    } else {
                        tvMsg.setText("Error: Input binning qty should be <= pending qty.");
                    }
                } else {
                    tvMsg.setText("Error: Input stacked qty is required!");
                }
            }
        });

        Button btnCancel = dialog.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards the entered quantity, and the scanned code stays in the
                // field.
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
