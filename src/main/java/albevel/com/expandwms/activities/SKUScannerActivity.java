/*
 * Handles barcode scanning that places stock into one bin during putaway, working against the
 * local database through DBHelper. onCreate reads the bin and pending quantity from the launching
 * intent and builds the helpers from LocalStorage. It then wires the Enter key of the barcode
 * field. A 10-character code starting with "WMS" goes to searchWMS, which places exactly one unit.
 * A code with no "WMS" in it goes to searchProduct, whose quantity dialog then calls updateTable
 * for a normal bin or updateTempProds for a temp bin. The fields binID, prodID, prodNum and
 * pendingQty are shared: the search methods set them and the dialog handler and update methods
 * read them. After a placement, updateQuantity refreshes the pending count shown on screen.
 */
package albevel.com.expandwms.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.PutawaySyncHelper;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.ProdStoreTransSummery;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.Date;
import java.util.List;

public class SKUScannerActivity extends AppCompatActivity {
    private static final String TAG = "SKUScannerActivity";
    private EditText etBarcodeWMS;
    /**
     * binID and binNum come from the intent; prodID and prodNum are set by searchProduct and read
     * later by the dialog submit handler and the update methods.
     */
    private String binID = "", binNum = "", barcode = "", prodID, prodNum;
    private Dialog dialog;
    private TextView tvPendingQty, tvMsg, tv_avl_quant, tv_binnum;
    /**
     * pendingQty starts as the intent value, is overwritten with the scanned product's pending
     * quantity by searchProduct, and is decremented after each placement; BinScannerType is only
     * carried back to the listing screen.
     */
    private int pendingQty = 0, BinScannerType = 0;
    private ConstraintLayout layoutSkuscanner;
    private DBHelper mDbHelper = null;
    private LocalStorage mLocalStorage = null;
    private String mApiUrl = null;
    private ApiHelper mApiHelper=null;
    private PutawaySyncHelper mPutawaySyncHelper = null;
    private User mUser = null;
    private Channel mChannel = null;
    /**
     * Decides whether a dialog submission goes to updateTempProds (true) or updateTable (false).
     */
    private boolean IsTempBin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skuscanner);

        // Order matters: initViews reads mChannel set by initInstances, and loadUiData shows
        // binNum set by processIntent.
        initInstances();
        initViews();
        processIntent();
        createEvents();
        loadUiData();
        // A null product ID asks getProdQtyForBinning for the count over the whole bin, the same
        // bin-level check the search methods use.
        updateQuantity(binID, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tohome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button opens the listing screen with the same bin extras so it shows this
                // bin again.
                Intent intent = new Intent(this, PutBinProductListing.class);
                intent.putExtra("BinID", binID);
                intent.putExtra("BinNum", binNum);
                intent.putExtra("BinScannerType", BinScannerType);
                intent.putExtra("IsTempBin", IsTempBin);
                startActivity(intent);
                return true;
            case R.id.action_gohome:
                startActivity(new Intent(this, UserHomeActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour is replaced by opening the listing
        // screen with the current bin extras.
        Intent intent = new Intent(this, PutBinProductListing.class);
        intent.putExtra("BinID", binID);
        intent.putExtra("BinNum", binNum);
        intent.putExtra("BinScannerType", BinScannerType);
        intent.putExtra("IsTempBin", IsTempBin);
        startActivity(intent);
    }

    private void initInstances() {
        // LocalStorage supplies the API base URL, the user and the channel; DBHelper is then
        // scoped to that channel ID and user name.
        mLocalStorage = new LocalStorage(this); mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        mDbHelper = new DBHelper(this,mChannel.getChannelID(),mUser.getUserName());
        mApiHelper=new ApiHelper(mUser, mApiUrl);
        mPutawaySyncHelper=new PutawaySyncHelper(this,mDbHelper,mUser,mApiUrl);



    }

    private void initViews() {
        //Action Bar
        Toolbar mToolbar = findViewById(R.id.appBar);
        // The subtitle shows the channel name, so mChannel must already be loaded.
        if (mToolbar != null) {
            mToolbar.setTitle("WMS/ SKU Scanner");
            mToolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        etBarcodeWMS = findViewById(R.id.etBarcodeWMS);
        tvPendingQty = findViewById(R.id.tv_quantnum);
        layoutSkuscanner = findViewById(R.id.layoutSkuscanner);
        tv_avl_quant = findViewById(R.id.tv_avl_quant);
        tv_binnum = findViewById(R.id.tv_binnum);
        // A single Dialog is reused for every scan; showDialog sets its content view again each
        // time.
        dialog = new Dialog(this);
    }

    private void createEvents() {
        etBarcodeWMS.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a lookup, so each Enter press is handled
                // once rather than again on key-up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    hideKeyboard(SKUScannerActivity.this);
                    barcode = etBarcodeWMS.getText().toString().trim();
                    // Upper-casing lets a lowercase scan match, for example "wms0001234" becomes
                    // "WMS0001234", which is 10 long with prefix WMS and goes to searchWMS.
                    barcode = barcode.toUpperCase();

                    if (barcode.length() == 10 && (barcode.substring(0, 3)).toUpperCase().equals("WMS")) {
                        searchWMS(binID, barcode);
                    } else if (!barcode.toUpperCase().contains("WMS")) {
                        boolean isWMSApplicable;

                        // If the product needs WMS labels, a plain SKU scan is refused; the
                        // message uses mDbHelper.ProdNum, read right after this check.
                        isWMSApplicable = mDbHelper.isWMSApplicable(barcode);

                        if (isWMSApplicable) {
                            String message = "WMS is applicable for " + mDbHelper.ProdNum + ". Scan WMS first!";
                            ModalDialog.showDialog(SKUScannerActivity.this, "Information", message);
                            Library.clearEditText(etBarcodeWMS);
                        } else {
                            searchProduct(binID, barcode);
                        }

                    } else {
                        ModalDialog.showDialog(SKUScannerActivity.this, "Information", "Scan a valid barcode!");
                        Library.clearEditText(etBarcodeWMS);
                    }
                    // Returning true consumes the Enter event so the field does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }
    private void loadUiData() {
        // Makes the barcode field focusable so scans land in it, shows the bin number, and starts
        // with an empty field.
        etBarcodeWMS.setFocusable(true);
        tv_binnum.setText(binNum);
        Library.clearEditText(etBarcodeWMS);

    }

    private void processIntent() {
        if (getIntent() != null) {
            Intent in = getIntent();
            // Bin fields are read only when IsPick is "0"; otherwise they keep their defaults of
            // "" and 0.
            if (getIntent().getStringExtra("IsPick").equals("0")) {
                binID = getIntent().getStringExtra("BinID");
                binNum = getIntent().getStringExtra("BinNum");
                pendingQty = getIntent().getIntExtra("PendingQty", 0);
                BinScannerType = getIntent().getIntExtra("BinScannerType", 0);
                // IsTempBin changes only when the extra is present, so it stays false by default.
                if (getIntent().hasExtra("IsTempBin")) {
                    IsTempBin = in.getBooleanExtra("IsTempBin", false);
                }
            }
        }
    }


    /**
     * Looks up a scanned SKU in the bin's putaway list and, on a match with pending stock, opens
     * the quantity dialog.
     */
    public void searchProduct(String bid, String bcode) {
        int prodCount = 0;
        Cursor prods = null;
        // Bin-level check first: if nothing is left to bin here, the SKU lookup is skipped.
        prodCount = mDbHelper.getProdQtyForBinning(bid, null);
        //check if SKU available to bin
        if (prodCount > 0) {
            try {
                prods = mDbHelper.getProducts(2, bcode, bid);
                if (prods != null && prods.getCount() > 0) {
                    // Columns are read by position: 0 is the product number, 1 the product ID, 2
                    // the pending quantity, which replaces pendingQty.
                    prodNum = prods.getString(0);
                    prodID = prods.getString(1);
                    pendingQty = prods.getInt(2);
                    // All three values must be usable and the quantity positive before the dialog
                    // opens.
                    if (!TextUtils.isEmpty(prodNum) && !TextUtils.isEmpty(prodID) && pendingQty > 0) {
                        showDialog();
                    } else {
                        ModalDialog.showDialog(this, "Information", "SKU does not match in Binning list!");
                        Library.clearEditText(etBarcodeWMS);
                    }

                } else {
                    ModalDialog.showDialog(this, "Information", "SKU does not match in Binning list!");
                    Library.clearEditText(etBarcodeWMS);
                }
            } catch (Exception e) {
                // A failure in the lookup is only logged, so the user sees no message for it.
                Log.e(TAG, e.toString());
            }

        } else {
            ModalDialog.showDialog(this, "Information", "No more products are available for this BIN!");
        }

    }

    public void showDialog() {

        // Shows the matched product and its pending quantity, e.g. "Prod#: P1; Avl Qty: 5".
        String avl_stacked_quant = "Prod#: " + prodNum + "; Avl Qty: " + String.valueOf(pendingQty);
        dialog.setContentView(R.layout.customdialog);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Scan Successful");
        TextView tv_arg0 = dialog.findViewById(R.id.tv_arg0);
        tv_arg0.setText(avl_stacked_quant);
        TextView tv_arg1 = dialog.findViewById(R.id.tv_arg1);
        tv_arg1.setText("1 X ");
        final EditText etQty = dialog.findViewById(R.id.et_arg2);
        tvMsg = dialog.findViewById(R.id.tvMsg);
        Button submit = dialog.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //validate for qty
                int binQty = Library.stringToInt(etQty.getText().toString());

                // With pendingQty 5, entering 7 shows an error and keeps the dialog open, entering
                // 0 asks for a quantity, and entering 3 closes it and places 3.
                if (binQty > 0) {
                    if (binQty <= pendingQty) {
                        dialog.dismiss();
                        tvMsg.setText("");
                        if (!IsTempBin) {
                            updateTable(binQty, binID, prodID);
                        } else {
                            updateTempProds(binQty, binID, prodID);
                        }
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
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Spreads binQty over the product's putaway rows in list order, filling each row's stacked
     * quantity before moving to the next.
     */
    public void updateTable(int binQty, String bid, String pid) {
        int result = 0, totalBinnedQty = 0;
        List<ProdStoreTransSummery> transSummeryList = mDbHelper.getProdForPutaway(0, pid, bid);
        if (transSummeryList.size() > 0) {
            for (int i = 0; i < transSummeryList.size() && binQty > 0; i++) {
                // Quantities are stored as decimal strings, so they are parsed as double and
                // truncated, e.g. "3.0" becomes 3.
                int avl_quantity = (int) Double.parseDouble(transSummeryList.get(i).getStackedQty());
                int existBinnedQty = (int) Double.parseDouble(transSummeryList.get(i).getBinnedQty());
                int total_binnedQty = 0;
                int balStackedQty = 0;
                // Example: binQty 5 with rows stacked 3 and 4, binned 0. Row 1 takes all 3,
                // leaving balance 0 and binQty 2. Row 2 takes 2, leaving stacked 2, and the loop
                // stops.
                if (avl_quantity >= binQty) {
                    total_binnedQty = existBinnedQty + binQty;
                    balStackedQty = avl_quantity - binQty;
                    totalBinnedQty += binQty;
                    binQty = 0;
                } else {
                    total_binnedQty = existBinnedQty + avl_quantity;
                    totalBinnedQty += avl_quantity;
                    binQty = binQty - avl_quantity;
                }

                // result keeps only the value from the last row updated, and the success check
                // below depends on it.
                result = mDbHelper.updatePutawayRecords(transSummeryList.get(i).getProdStoreTransID(), 0, balStackedQty, total_binnedQty);

            }
        } else
            Toast.makeText(getApplicationContext(), "updateTable: No item in transSummeryList!!", Toast.LENGTH_LONG).show();

        // Success needs a positive last update and a positive total; pendingQty then drops by the
        // total actually placed, and the label is refreshed for this product.
        if (result > 0 && totalBinnedQty>0) {
            pendingQty = pendingQty - totalBinnedQty;
            updateQuantity(binID, prodID);
            Toast.makeText(this, "Prod#: " + prodNum + ", Qty: " + totalBinnedQty + " placed into Bin#" + binNum, Toast.LENGTH_LONG).show();
            Library.clearEditText(etBarcodeWMS);
        } else {
            ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + ": unable to placed into bin." );
            Library.clearEditText(etBarcodeWMS);
        }
        Library.clearEditText(etBarcodeWMS);
    }

    /**
     * Places the unit tied to a scanned WMS label into the bin, if the label is in this bin's
     * putaway list and not yet binned.
     */
    public void searchWMS(String bid, String wmsNum) {
        int prodCount = 0;
        prodCount = mDbHelper.getProdQtyForBinning(bid, null);
        //check if WMS available to bin
        if (prodCount > 0) {
            try {
                Cursor transDT = mDbHelper.getTransRecords(wmsNum, "", bid);
                if (transDT != null && transDT.getCount() > 0) {
                    // Columns are read by name; these locals shadow the prodNum and binNum fields,
                    // so the messages use the values from the record.
                    String prodId = transDT.getString(transDT.getColumnIndex("ProdID"));
                    String prodNum = transDT.getString(transDT.getColumnIndex("ProdNum"));
                    String binNum = transDT.getString(transDT.getColumnIndex("BinNum"));
                    String wmsInDocID = transDT.getString(transDT.getColumnIndex("WMSInDocID"));
                    String wmsInJobCardProcessID = transDT.getString(transDT.getColumnIndex("WMSInJobCardProcessID"));
                    String JobCardProcessID = transDT.getString(transDT.getColumnIndex("JobCardProcessID"));
                    String DocID = transDT.getString(transDT.getColumnIndex("DocID"));
                    // A non-empty WMSInDocID or WMSInJobCardProcessID means the label was already
                    // placed in, so it is rejected.
                    if (!TextUtils.isEmpty(prodId) && (!TextUtils.isEmpty(wmsInDocID) || !TextUtils.isEmpty(wmsInJobCardProcessID))) {
                        String msg = "Prod#: " + prodNum + " already binned!";
                        ModalDialog.showDialog(this, "Information", msg);
                        Library.clearEditText(etBarcodeWMS);
                    } else {
                        if (!TextUtils.isEmpty(prodId) && TextUtils.isEmpty(wmsInDocID) && TextUtils.isEmpty(wmsInJobCardProcessID)) {
                            String prodStoreTransId = transDT.getString(transDT.getColumnIndex("ProdStoreTransID"));
                            int stackQty = transDT.getInt(transDT.getColumnIndex("StackedQty"));
                            int binnedQty = transDT.getInt(transDT.getColumnIndex("BinnedQty"));
                            // Selects one source reference: JobCardProcessID takes precedence and
                            // clears DocID, otherwise DocID is kept, otherwise the WMSIn values
                            // are used.
                            if (!TextUtils.isEmpty(JobCardProcessID)) {
                                DocID = "";
                            } else {
                                if (!TextUtils.isEmpty(DocID)) {
                                    JobCardProcessID = "";
                                } else {
                                    DocID = wmsInDocID;
                                    JobCardProcessID = wmsInJobCardProcessID;
                                }
                            }
                            // Exactly one of DocID and JobCardProcessID must be non-empty; both
                            // empty or both set is reported as inconsistent and nothing is
                            // written.
                            if ((TextUtils.isEmpty(DocID) && TextUtils.isEmpty(JobCardProcessID)) || (!TextUtils.isEmpty(DocID) && !TextUtils.isEmpty(JobCardProcessID))) {
                                ModalDialog.showDialog(this, "Error", "Inconsistent data in WMSInDocID and WMSInJobCardProcessID! Unable to place into BIN");
                            } else {
                                if (updateTable(prodStoreTransId, stackQty, binnedQty, wmsNum, DocID, JobCardProcessID)) {
                                    ModalDialog.showDialog(this, "Information", "Prod# "+prodNum+" placed into Bin# "+binNum+".");
                                    updateQuantity(binID, prodId);
                                } else {
                                    ModalDialog.showDialog(this, "Information", "Unable to place Prod# "+prodNum+" in Bin# "+binNum);
                                    Library.clearEditText(etBarcodeWMS);
                                }
                            }
                        } else {
                            ModalDialog.showDialog(this, "Information", "WMS does not exist in Binning list!");
                            Library.clearEditText(etBarcodeWMS);
                        }
                    }
                    // The cursor is closed only on this path, after all its columns have been
                    // read.
                    transDT.close();
                } else {
                    ModalDialog.showDialog(this, "Information", "WMS does not exist in Binning list!");
                    Library.clearEditText(etBarcodeWMS);
                }

            } catch (Exception e) {
                Log.e("SKUScanner", e.toString());
            }
        } else {
            ModalDialog.showDialog(this, "Information", "No more products are available for this BIN!");
        }
        // The barcode field is cleared on every path, ready for the next scan.
        Library.clearEditText(etBarcodeWMS);
    }

    /**
     * A WMS label stands for one unit, so stacked drops by 1 and binned rises by 1, e.g. stacked 4
     * and binned 2 become 3 and 3.
     */
    public boolean updateTable(String prodStoreTransID, int stackQty, int binQty, String wmsNum, String DocID, String JobCardProcessID) {
        boolean isUpdated = false;
        // The label is stored upper-cased together with the chosen DocID or JobCardProcessID.
        int result = mDbHelper.updatePutawayWMS(0, prodStoreTransID, stackQty - 1, binQty + 1, wmsNum.toUpperCase(), DocID, JobCardProcessID);
        if (result > 0) {
            pendingQty = pendingQty - 1;
            isUpdated = true;

        }
        return isUpdated;
    }

    /**
     * pid null counts the whole bin; otherwise the count is for that product in the bin.
     */
    public void updateQuantity(String bid, String pid) {

        int result = mDbHelper.getProdQtyForBinning(bid, pid);
        // When nothing is pending, both quantity labels turn red; they are not set back when the
        // count is non-zero.
        if (result == 0) {
            tvPendingQty.setTextColor(Color.parseColor("#F72E06"));
            tv_avl_quant.setTextColor(Color.parseColor("#F72E06"));
        }
        tvPendingQty.setText(String.valueOf(result));

    }

    //To clear sku Number field
    public void clear() {
        etBarcodeWMS.setText("");
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard without any extra conditions, using the focused view's window
        // token.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Temp-bin placement moves binQty from the product's source record into a record for this bin,
     * increasing the bin side first and reducing the source only if that write succeeds.
     */
    public void updateTempProds(int binQty, String bid, String pid) {
        try {
            // true with the bin ID looks for an existing record of this product in the bin.
            ProdStoreTransaction prodStoreTran = mDbHelper.getProdStoreTrans(true, bid, pid);
            if (prodStoreTran != null && !TextUtils.isEmpty(prodStoreTran.getProdStoreTransID())) {
                // Adds to the existing bin record, e.g. store 4 and binned 4 with binQty 2 become
                // 6 and 6, and its stacked quantity is set to 0.
                int storeQty = (int) Double.parseDouble(prodStoreTran.getStoreQty()) + binQty;
                int binnedQty = (int) Double.parseDouble(prodStoreTran.getBinnedQty()) + binQty;
                prodStoreTran.setStoreQty(String.valueOf(storeQty));
                prodStoreTran.setBinnedQty(String.valueOf(binnedQty));
                prodStoreTran.setStackedQty("0");
                boolean isTempTableUpdated = mDbHelper.updateTempProdStoreTrans(prodStoreTran);
                if (isTempTableUpdated) {
                    // The source record is fetched with false and an empty bin ID, then its store
                    // and stacked quantities are reduced, e.g. store 10 and stacked 6 become 8 and
                    // 4.
                    ProdStoreTransaction tempprodStoreTran = mDbHelper.getProdStoreTrans(false, "", pid);
                    int tempstoreQty = (int) Double.parseDouble(tempprodStoreTran.getStoreQty()) - binQty;
                    int tempstackQty = (int) Double.parseDouble(tempprodStoreTran.getStackedQty()) - binQty;
                    tempprodStoreTran.setStoreQty(String.valueOf(tempstoreQty));
                    tempprodStoreTran.setStackedQty(String.valueOf(tempstackQty));

                    isTempTableUpdated = mDbHelper.updateTempProdStoreTrans(tempprodStoreTran);
                    if (isTempTableUpdated) {
                        Toast.makeText(this, "Prod#: " + prodNum + ", Qty: " + binQty + " placed into Bin#" + binNum, Toast.LENGTH_LONG).show();
                    }
                }


            } else {
                // With no record in this bin yet, the source record is copied into a new one with
                // a new ID, today's date, this bin, and store and binned set to binQty.
                ProdStoreTransaction tempprodStoreTran = mDbHelper.getProdStoreTrans(false, "", pid);
                if (tempprodStoreTran != null && !TextUtils.isEmpty(tempprodStoreTran.getProdStoreTransID())) {
                    boolean isTempTableUpdated = false;

                    ProdStoreTransaction Obj = new ProdStoreTransaction(tempprodStoreTran);
                    Obj.setProdStoreTransID(Library.getGUID("63"));
                    Obj.setStoreQty(String.valueOf(binQty));
                    Obj.setStackedQty("0");
                    Obj.setBinnedQty(String.valueOf(binQty));
                    Obj.setProdStoreTransDate(Library.getDate("yyyy-MM-dd", new Date()));
                    Obj.setBinID(bid);

                    isTempTableUpdated = mDbHelper.insertNewProdStoreTrans(Obj);

                    if (isTempTableUpdated) {
                        int tempstoreQty = (int) Double.parseDouble(tempprodStoreTran.getStoreQty()) - binQty;
                        int tempstackQty = (int) Double.parseDouble(tempprodStoreTran.getStackedQty()) - binQty;
                        tempprodStoreTran.setStoreQty(String.valueOf(tempstoreQty));
                        tempprodStoreTran.setStackedQty(String.valueOf(tempstackQty));
                        isTempTableUpdated = mDbHelper.updateTempProdStoreTrans(tempprodStoreTran);

                        if (isTempTableUpdated) {
                            Toast.makeText(this, "Prod#: " + prodNum + ", Qty: " + binQty + " placed into Bin#" + binNum, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            // The label is refreshed for this product, but pendingQty is not decremented on this
            // path as it is in updateTable.
            updateQuantity(bid, pid);
        } catch (Exception ex) {
            // Any failure, such as a quantity string that does not parse, is shown as a short
            // toast, and the field is still cleared below.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        Library.clearEditText(etBarcodeWMS);
    }
}
