/*
 * Moves stacked quantity to binned quantity in the local database for a scanned SKU or WMS code.
 * onCreate sets up storage, DBHelper and helpers, then the toolbar and views, then the scan and
 * delete listeners, then the available count, in that order because each step reads what the one
 * before created. Enter in the scan field sends the code to SearchWMSSort or searchProduct. Each
 * loads the matching record into shared fields and opens a quantity dialog. Its submit calls
 * updateTable, which writes one WMS unit or spreads a quantity over sorting rows, then reports the
 * result.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.PickSyncHelper;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.ProdStoreSortingSummary;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.List;

public class PicksortWMSScanner extends AppCompatActivity {

    private ConstraintLayout layoutScanner1;
    private EditText et_wmsscan;
    private Dialog dialog;
    private EditText etQty;
    private TextView tvAvlQty;
    private TextView tvMsg;
    private ImageView delete;
    /**
     * Context of the last matched record, filled by searchProduct or SearchWMSSort and read by the
     * dialog and the update methods; each new match overwrites it.
     */
    private String prodstoretransID, invoiceNum, invoicecustomerName;
    /**
     * binId is set only on the WMS path and prodID only on the SKU path, where it selects the
     * sorting rows; docID is checked for shipping readiness after each write.
     */
    private String docNum, jobcardprocessNum, docID, prodID, dispatchBinNum, binId;

    private DBHelper dbHelper = null;
    private LocalStorage localStorage = null;
    private ApiHelper mApiHelper = null;
    private PickSyncHelper mPickSyncHelper = null;

    private String mApiUrl;
    private User mUser = null;
    private Channel mChannel = null;

    /**
     * Shown count of quantity still available; refreshed from getProdQtyForSorting after WMS
     * writes and after each successful row write.
     */
    private int pendingQty = 0;
    /**
     * Stacked quantity before this scan, used as the upper bound the dialog accepts.
     */
    private int totstackedqty;
    /**
     * After-scan values that SearchWMSSort computes and the WMS update writes unchanged: one more
     * binned and total binned unit, one fewer stacked.
     */
    private int totbinnedQty;
    private int binnedQty;
    private int stackedQty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picksort_wmsscanner);
        // initInstances must run first, because initViews reads the channel name and loadUiData
        // reads DBHelper and the text view found by initViews.
        initInstances();
        initViews();
        createEvents();
        loadUiData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tohome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_gohome) {

            startActivity(new Intent(this, UserHomeActivity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initInstances() {

        localStorage = new LocalStorage(this);

        mApiUrl = localStorage.getApiBaseUrl();

        mChannel = localStorage.getChannel();

        mUser = localStorage.getUserDetails();

        // The stored channel and user must be non-null here, since both feed the scoped DBHelper.
        dbHelper = new DBHelper(this, mChannel.getChannelID(), mUser.getUserName());

        mApiHelper = new ApiHelper(mUser, mApiUrl);

        mPickSyncHelper = new PickSyncHelper(this, dbHelper, mUser, mApiUrl);

    }

    private void initViews() {

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("SKU/ WMS Scanner");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        layoutScanner1 = findViewById(R.id.layoutScanner1);
        delete = findViewById(R.id.iv_delete);
        et_wmsscan = findViewById(R.id.et_wmsscan);
        tvAvlQty = findViewById(R.id.tv_avlqty);
        dialog = new Dialog(this);

    }

    private void createEvents() {

        // Only an Enter key-down is consumed; other keys return false so the field handles them as
        // usual.
        et_wmsscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        (i == KeyEvent.KEYCODE_ENTER)) {

                    // The trimmed, upper-cased code is written back so the field shows what was
                    // looked up.
                    String code = et_wmsscan.getText().toString().trim().toUpperCase();
                    et_wmsscan.setText(code);

                    // Example: WMS1234567, ten characters with WMS first, goes to SearchWMSSort;
                    // ABC123 goes to searchProduct; XWMS12 contains WMS in the wrong place and is
                    // rejected as invalid.
                    if (code.length() == 10 && code.substring(0, 3).equals("WMS")) {
                        SearchWMSSort(code);
                    } else if (!code.toUpperCase().contains("WMS")) {
                        searchProduct(code);
                    } else {
                        ModalDialog.showDialog(PicksortWMSScanner.this, "Information", "Scan a valid barcode!");
                        Library.clearEditText(et_wmsscan);
                    }
                    return true;
                }
                return false;
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });
    }

    private void loadUiData() {
        et_wmsscan.setFocusable(true);
        Library.clearEditText(et_wmsscan);
        showPendingQty();
    }

    public void showDialog(boolean fromWMS, String wmsScan) {

        // Shows the document number, or the job card process number when it is blank, with the
        // stacked quantity available before this scan.
        String docInfo = "Doc#: " + (Library.isValidStr(docNum) ? docNum : jobcardprocessNum) + "; Avl Qty: " + String.valueOf(totstackedqty);
        int defaultQty = 1;
        String msgTitle = "SKU/ WMS Scanner";

        // The one Dialog from initViews is reused; setting the layout again replaces its views, so
        // every listener is bound afresh on each call.
        dialog.setContentView(R.layout.customdialog);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(msgTitle);
        TextView tv_arg0 = dialog.findViewById(R.id.tv_arg0);
        tv_arg0.setText(docInfo);
        TextView tv_arg1 = dialog.findViewById(R.id.tv_arg1);
        tv_arg1.setText(defaultQty + " X ");
        TextView tv_arg3 = dialog.findViewById(R.id.tv_arg3);
        tv_arg3.setText("Dispatch Bin #: " + dispatchBinNum);

        // The dispatch bin line is hidden when no bin number was loaded.
        if (TextUtils.isEmpty(dispatchBinNum)) {
            tv_arg3.setVisibility(View.GONE);
        }

        etQty = dialog.findViewById(R.id.et_arg2);
        etQty.setText("" + defaultQty);
        // WMS scans are always a single unit, so the quantity is fixed
        etQty.setEnabled(!fromWMS);

        tvMsg = dialog.findViewById(R.id.tvMsg);

        Button submit = dialog.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accepted only when 1 <= qty <= totstackedqty; otherwise the error shows inside
                // the dialog and it stays open. With 3 stacked, 4 is rejected and 3 is passed to
                // updateTable.
                int qty = Library.stringToInt(etQty.getText().toString());

                if (qty > 0) {

                    if (qty <= totstackedqty) {

                        tvMsg.setText("");

                        dialog.dismiss();
                        updateTable(fromWMS, wmsScan, qty);

                    } else {
                        tvMsg.setText("Error: Input qty should be <= stacked qty.");
                    }
                } else {
                    tvMsg.setText("Error: Input qty is required!");
                }
            }
        });

        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Not cancellable, so only the submit and cancel buttons close it.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void searchProduct(String value) {

        // Nothing is looked up when the available quantity is zero or less.
        int prodQtyForSorting = dbHelper.getProdQtyForSorting();

        if (prodQtyForSorting > 0) {

            try {

                // Columns are read by index: 1 stacked qty, 2 doc number, 3 job card process
                // number, 4 doc ID, 5 invoice, 6 customer, 7 product ID, 8 transaction ID, 9 WMS
                // flag, 10 dispatch bin.
                Cursor cursor = dbHelper.SearchProductPickSort(value);
                if (cursor != null && cursor.getCount() > 0) {

                    String stkQty = cursor.getString(1);
                    // An empty stacked quantity counts as 0, so any quantity entered in the dialog
                    // then fails the upper-bound check.
                    if ("".equals(stkQty)) {
                        stkQty = "0";
                    }
                    totstackedqty = Integer.parseInt(stkQty);
                    docNum = cursor.getString(2);
                    jobcardprocessNum = cursor.getString(3);
                    docID = cursor.getString(4);
                    prodID = cursor.getString(7);
                    dispatchBinNum = cursor.getString(10);
                    prodstoretransID = cursor.getString(8);

                    invoiceNum = cursor.getString(5);
                    invoicecustomerName = cursor.getString(6);

                    String wmsApplicab = cursor.getString(9);

                    // A WMS flag of 1 means the product must be scanned by its WMS code, so the
                    // SKU path stops with a message.
                    if (wmsApplicab.equals("1")) {
                        ModalDialog.showDialog(this, "Information", "WMS applicable for this product. Scan WMS.");
                        Library.clearEditText(et_wmsscan);
                        clear();
                    } else {
                        showDialog(false, null);
                    }
                    cursor.close();
                } else {
                    ModalDialog.showDialog(this, "Information", "SKU# doesn't matched for this bin!");
                    Library.clearEditText(et_wmsscan);
                    clear();
                }
            } catch (Exception ex) {
                // Any failure during lookup shows as a short toast with its message, and the
                // scanned text stays in the field.
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ModalDialog.showDialog(this, "Alert", "No more products are available for sorting.");
            Library.clearEditText(et_wmsscan);
        }
    }

    public void SearchWMSSort(String wmsCode) {

        int prodQtyForSorting = dbHelper.getProdQtyForSorting();

        if (prodQtyForSorting > 0) {

            try {

                // The code must be a known pick WMS and also have a pick record; a miss at either
                // step shows a message and clears the field.
                if (dbHelper.isExistingPickWMS(wmsCode, null, 0)) {

                    PickSummery model = dbHelper.getPickingRecords(wmsCode);

                    if (model != null) {

                        prodstoretransID = model.getProdStoreTransID();
                        stackedQty = model.getStackQty();
                        totstackedqty = stackedQty;
                        totbinnedQty = model.getTotBinnedQty();
                        totbinnedQty = totbinnedQty + 1;

                        binnedQty = model.getBinnedQty();
                        binnedQty = binnedQty + 1;

                        docNum = model.getDocNum();
                        jobcardprocessNum = model.getJobCardProcessNum();
                        docID = model.getDocId();

                        invoiceNum = model.getInvoiceNum();
                        invoicecustomerName = model.getInvoiceCustomerName();
                        binId = model.getBinId();

                        // Example: stack 5, binned 2, total binned 3 gives totstackedqty 5 for the
                        // dialog check and later writes stacked 4, binned 3, total binned 4.
                        stackedQty = model.getStackQty();
                        stackedQty = stackedQty - 1;
                        dispatchBinNum = model.getDispatchBinNum();

                        // Passing true locks the dialog quantity at 1.
                        showDialog(true, wmsCode);

                    } else {
                        ModalDialog.showDialog(this, "Information", "WMS and ProdTrans missmatched!");
                        Library.clearEditText(et_wmsscan);
                        clear();
                    }
                } else {
                    ModalDialog.showDialog(this, "Information", "Invalid WMS scanned.");
                    Library.clearEditText(et_wmsscan);
                    clear();
                }

            } catch (Exception ex) {
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            ModalDialog.showDialog(this, "Alert", "No more products are available for sorting.");
            Library.clearEditText(et_wmsscan);
        }
    }

    /**
     * Spreads updateQty over the sorting rows for prodID in list order, stopping when the rows run
     * out or nothing remains to move.
     */
    public void updatePickProdStoreData(int updateQty) {

        List<ProdStoreSortingSummary> list = dbHelper.getProdForSorting(prodID);
        if (list.size() > 0) {

            for (int i = 0; i < list.size() && updateQty > 0; i++) {

                ProdStoreSortingSummary obj = list.get(i);

                // Quantities arrive as strings, are parsed as doubles and then truncated, so "3.0"
                // becomes 3.
                int stackedQ = (int) Double.parseDouble(obj.getStackedQty());
                int binnedQ = (int) Double.parseDouble(obj.getBinnedQty());
                int totbinnedQ = (int) Double.parseDouble(obj.getTotBinnedQty());
                int stackedQty = 0;
                int binQty = 0;
                int binnedQty1 = 0;

                // When a row's stack covers what remains, that amount moves from stacked to binned
                // and to total binned.
                if (stackedQ >= updateQty) {

                    binnedQty1 = binnedQ + updateQty;
                    binQty = totbinnedQ + updateQty;
                    stackedQty = stackedQ - updateQty;
                    updateQty = updateQty - binnedQty1;

                } else {
                    // Otherwise the row's whole stack moves and the rest carries to the next row:
                    // 5 needed against stacked 3, binned 1, total 2 gives binned 4, total 5,
                    // stacked 0 and 2 left.
                    binnedQty1 = binnedQ + stackedQ;
                    binQty = totbinnedQ + stackedQ;
                    updateQty = updateQty - stackedQ;
                    stackedQty = 0;
                }

                // Total binned is written only when the row write changed something and the new
                // total is positive; each written row shows its own message.
                int updateProdStoreTrans = dbHelper.updateSortingRecords(obj.getProdStoreTransID(), 1, stackedQty, binnedQty1);
                if (updateProdStoreTrans > 0 && binQty > 0) {

                    dbHelper.updateTotBinnedQty(obj.getProdStoreTransID(), binQty);

                    // Readiness is checked against docID after every row write, so the shipping
                    // message replaces the sorted message once the check passes.
                    boolean readyForShipping = dbHelper.isReadyForshipping(docID);
                    if (readyForShipping) {
                        ModalDialog.showDialog(this, "Information", !TextUtils.isEmpty(invoiceNum) ? "Product is ready for shipping against Order# " + invoiceNum + " for: " + invoicecustomerName + "." : "Product is ready for shipping" + ".");
                        Library.clearEditText(et_wmsscan);
                    } else {
                        String msg = "Product sorted.";
                        if (!TextUtils.isEmpty(invoiceNum)) {
                            msg = "Product sorted. Order# : " + invoiceNum;
                        }
                        ModalDialog.showDialog(this, "Information", msg);
                        Library.clearEditText(et_wmsscan);
                    }
                    showPendingQty();
                } else {

                    ModalDialog.showDialog(this, "Information", "Unable to sort the product");
                    Library.clearEditText(et_wmsscan);
                }

            }

        } else {

            // An empty row list shows a not-found message, and the field is still cleared below.
            ModalDialog.showDialog(this, "Information", "Record not found...");
        }
        clear();
    }

    /**
     * WMS scans write the single-unit values precomputed by SearchWMSSort; SKU scans spread the
     * dialog quantity over the sorting rows.
     */
    public void updateTable(boolean fromWMS, String wmsScan, int qty) {

        if (fromWMS) {

            updatePickProdStoreData(wmsScan);

        } else {

            updatePickProdStoreData(qty);
        }
    }

    /**
     * Writes the values SearchWMSSort stored for prodstoretransID and the WMS code; nothing is
     * recomputed here, so that search must have set these fields for the same scan.
     */
    void updatePickProdStoreData(String wmsCode) {

        int updateProdStoreTrans = dbHelper.updatePickWMSData(0, prodstoretransID, stackedQty, binnedQty, null, null, wmsCode, totbinnedQty);

        if (updateProdStoreTrans > 0) {

            boolean readyForShipping = dbHelper.isReadyForshipping(docID);
            if (readyForShipping) {
                ModalDialog.showDialog(this, "Information", !TextUtils.isEmpty(invoiceNum) ? "Product is ready for shipping against Order# " + invoiceNum + " for: " + invoicecustomerName + "." : "Product is ready for shipping" + ".");
                Library.clearEditText(et_wmsscan);
            } else {
                ModalDialog.showDialog(this, "Information", !TextUtils.isEmpty(invoiceNum) ? "Product sorted. Order# : " + invoiceNum : "Product sorted.");

                Library.clearEditText(et_wmsscan);
            }
        } else {

            ModalDialog.showDialog(this, "Information", "Unable to sort the product");
            Library.clearEditText(et_wmsscan);
        }
        // The count and the field refresh whether or not the write changed a row.
        showPendingQty();
        clear();
    }

    void setProdQty(int qty) {

        String pendingText = "Avl Products Qty : " + qty;
        tvAvlQty.setText(pendingText);

        // A count of zero turns the label red.
        if (qty == 0) {
            tvAvlQty.setTextColor(Color.parseColor("#F72E06"));
        }
    }

    void showPendingQty() {
        pendingQty = dbHelper.getProdQtyForSorting();
        setProdQty(pendingQty);
    }


    /**
     * Only empties the scan field; the record fields keep their values until the next match
     * overwrites them.
     */
    void clear() {
        et_wmsscan.setText("");
    }


}
