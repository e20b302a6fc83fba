/*
 * Scans items out of one bin into the picker. The bin id, bin number and scanner type arrive as
 * intent extras and are passed back to PickProductListing on up or back. Pressing Enter in the
 * scan field routes the text: a 10-character code starting with "WMS" goes to SearchWMSPick, which
 * finds that code's picking record for the bin and adds one to its stacked quantity. Text with no
 * "WMS" in it goes to searchProduct, which finds the SKU in the bin and, unless the product needs
 * a WMS scan, opens a quantity dialog. showDialog passes the confirmed quantity to
 * updatePickProdStore, which spreads it across the product's picking records. After writes, the
 * bin's remaining quantity is shown again in tv_avlqty.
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
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.ProdStorePickingSummary;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.List;

public class PickWMSScanner extends AppCompatActivity {

    private ConstraintLayout layoutScanner1;
    private ImageView delete;
    private EditText et_wmsscan;
    private TextView tvMsg, tv_avlqty;
    private Dialog dialog;
    private User mUser = null;
    private String mApiUrl = "";
    private ApiHelper mApiHelper = null;
    private PickSyncHelper mPickSyncHelper = null;
    private DBHelper dbHelper;
    private LocalStorage localStorage;

    private String ProdBarCodeEAN13 = "";
    private String BinID = "";
    private String BinNum = "";
    /**
     * Pending quantity of the last SKU found by searchProduct; showDialog uses it as the upper
     * limit for the entered quantity.
     */
    private int totpendingqty = 0;
    /**
     * Product id from the last successful searchProduct; updatePickProdStore uses it to load that
     * product's picking records.
     */
    private String prodID  ;
    private int pendingQty = 0;
    private int scannerType = 0;
    private int BinScannerType = 0;
    /**
     * Product number from the last searchProduct lookup, shown in the quantity dialog and in
     * result messages.
     */
    private String prodNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_wmsscanner);

        localStorage = new LocalStorage(this);
        mApiUrl = localStorage.getApiBaseUrl();
        mUser = localStorage.getUserDetails();
        String channelName = localStorage.getChannelDetails()[1];

        Toolbar overflowToolbar = findViewById(R.id.appBar);
        if (overflowToolbar != null) {
            overflowToolbar.setTitle("SKU/ WMS Scanner");
            overflowToolbar.setSubtitle(channelName);

            setSupportActionBar(overflowToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        if (getIntent() != null) {
            // If the extras are absent, getStringExtra leaves BinID and BinNum null and
            // BinScannerType falls back to 0.
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
            BinScannerType=getIntent().getIntExtra("BinScannerType",0);
        }
        layoutScanner1= findViewById(R.id.layoutScanner1);
        tv_avlqty = this.findViewById(R.id.tv_avlqty);
        delete = findViewById(R.id.iv_delete);
        et_wmsscan = this.findViewById(R.id.et_wmsscan);
        et_wmsscan.setFocusable(true);
        Library.clearEditText(et_wmsscan);

        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        mPickSyncHelper = new PickSyncHelper(this, dbHelper, mUser, mApiUrl);
        mApiHelper = new ApiHelper(mUser, mApiUrl);
        dialog = new Dialog(this);

        // Shows the bin's remaining quantity before any scan, so the header is correct on entry.
        pendingQty = dbHelper.getProdQtyForPicking(BinID);
        setPendingQty(pendingQty);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                et_wmsscan.setText("");

            }
        });




        et_wmsscan.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent keyevent) {

                // Only the key-down of Enter is handled and consumed (returns true); every other
                // key event returns false and is processed normally.
                if ((keyevent.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // If the event is a key-down event on the "enter" button

                    String scannedData = et_wmsscan.getText().toString().toUpperCase().trim();

                    // Routing examples: "WMS1234567" (10 characters, WMS prefix) goes to
                    // SearchWMSPick; "ABC123" goes to searchProduct; "WMS12" or "XWMS123" contains
                    // WMS without matching the 10-character prefix rule and is rejected as
                    // invalid.
                    if (scannedData.length() == 10 && scannedData.substring(0, 3).toUpperCase().equals("WMS")) {

                        SearchWMSPick(scannedData, BinID);
                    } else if (!scannedData.toUpperCase().contains("WMS")) {

                        searchProduct(scannedData, BinID);

                    } else {
                        ModalDialog.showDialog(PickWMSScanner.this, "Information", "Scan a valid barcode!");

                        Library.clearEditText(et_wmsscan);
                    }
                    return true;
                } else
                    return false;

            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tohome, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home: {

                // Reopens the product listing on the same bin by passing the three bin extras
                // back.
                Intent myintent = new Intent(this, PickProductListing.class);
                myintent.putExtra("BinID", BinID);
                myintent.putExtra("BinNum", BinNum);
                myintent.putExtra("BinScannerType",BinScannerType);
                startActivity(myintent);
                return true;
            }
            case R.id.action_gohome:{

                Intent myintent = new Intent(this, UserHomeActivity.class);
                startActivity(myintent);
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Same return path as the up arrow; super.onBackPressed is not called, so this activity
        // stays on the back stack under the listing.
        Intent myintent = new Intent(this, PickProductListing.class);
        myintent.putExtra("BinID", BinID);
        myintent.putExtra("BinNum", BinNum);
        myintent.putExtra("BinScannerType",BinScannerType);
        startActivity(myintent);
    }

    /**
     * Handles a plain SKU scan: it checks that the bin still has quantity, looks up the SKU there,
     * and either rejects it, asks for a WMS scan, or opens the quantity dialog.
     */
    public void searchProduct(String databarcode, String vbinid) {


        // A bin with nothing pending is rejected before any product lookup runs.
        int q = dbHelper.getProdQtyForPicking(vbinid);
        if (q > 0) {
            try {
                Cursor productCursor = dbHelper.SearchProductPicking(databarcode, vbinid);
                boolean isWMSCodeApplicable = false;
                String searchProdNum = "";

                if (productCursor != null && productCursor.getCount() > 0) {

                    // Cursor columns used: 0 product number, 1 product id, 2 pending quantity, 3
                    // WMS flag, 4 product number for search.
                    prodNum = productCursor.getString(0);
                    if (Library.isValidStr(prodNum)) {



                        String querymsg = "";

                        int prodpendingqty = 0;
                        // An empty pending-quantity string is treated as 0 before parsing.
                        prodpendingqty = Integer.parseInt("".equals(productCursor.getString(2)) ? "0" : productCursor.getString(2));
                        totpendingqty = prodpendingqty;
                        prodID = productCursor.getString(1);
                        searchProdNum = productCursor.getString(4);
                        // Only the string "1" marks a product as needing a WMS scan; a null in
                        // that column throws, and the catch below shows it as a toast.
                        isWMSCodeApplicable = productCursor.getString(3).equals("1");

                        if(isWMSCodeApplicable) {
                            querymsg = "WMS is applicable for " + prodNum + ". Scan WMS first!";
                            ModalDialog.showDialog(this, "Information", querymsg);
                            Library.clearEditText(et_wmsscan);
                            return;
                        }

                        // prodNum, prodID and totpendingqty must be set before this call, because
                        // the dialog and its submit handler read these fields.
                        showDialog();
                    } else {
                        ModalDialog.showDialog(this, "Information", "SKU# doesn't matched for this bin!");
                        Library.clearEditText(et_wmsscan);
                    }
                } else
                {
                    ModalDialog.showDialog(this, "Information", "SKU# doesn't matched for this bin!");
                    Library.clearEditText(et_wmsscan);
                }
            } catch (Exception ex) {
                // Any exception in the lookup is shown as a short toast; the scan field is not
                // cleared on this path.
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ModalDialog.showDialog(this, "Information", "No more products are available for this BIN!");
            Library.clearEditText(et_wmsscan);
        }
    }

    /**
     * Handles a WMS code scan: a code already picked is rejected, a code missing from this bin is
     * checked against other bins, and otherwise the record's stacked quantity goes up by one.
     */
    public void SearchWMSPick(String WMSBarcode, String vbinid)
    {
        int q = dbHelper.getProdQtyForPicking(vbinid);
        if (q > 0) {

            try {

                String queryMsg = "";
                if (dbHelper.isExistingPickWMS(WMSBarcode, vbinid, 1)) {
                    // The product number in this message is read from dbHelper.ProdNum right after
                    // isExistingPickWMS returns true.
                    queryMsg = "WMS " + WMSBarcode + " paired with prod# " + dbHelper.ProdNum + " already picked!";
                    ModalDialog.showDialog(this, "Information", queryMsg);
                    Library.clearEditText(et_wmsscan);
                } else {

                    PickSummery pickRec = dbHelper.getPickingRecords(WMSBarcode, vbinid);
                    if (pickRec != null) {
                        // A record with both an empty product number and an empty transaction id
                        // is handled like no record: it counts as not in this bin.
                        if (Library.isEmptyString(pickRec.getProdNum()) && Library.isEmptyString(pickRec.getProdStoreTransID())) {
                            // Handle the WMSCode not found in the picking records of this bin


                            // Check if the WMSCode exists for different bin
                            if (dbHelper.searchPickingWMS(1, WMSBarcode)) {
                                queryMsg = "Prod#: " + dbHelper.ProdNum + " is belongs to different bin!";

                            } else {
                                queryMsg = "WMScode# " + WMSBarcode + " does not exist in Picking list!";
                            }
                            ModalDialog.showDialog(this, "Information", queryMsg);
                            Library.clearEditText(et_wmsscan);
                        } else {
                            // Handle pairing of the WMSCode with the product number and stacking

                            String prodNum = pickRec.getProdNum();
                            String prodStoreTransID = pickRec.getProdStoreTransID();
                            String picked_JobCardProcessId = pickRec.getJobCardProcessId();
                            String picked_DocId = pickRec.getDocId();
                            String wmsPicked_JobCardProcessId = pickRec.getWmsOutJobCardProcessID();
                            String wmsPicked_DocId = pickRec.getWmsOutDocID();
                            String wmsCode = pickRec.getWmsCode();
                            int stackQty = pickRec.getStackQty();
                            int binnedQty = pickRec.getBinnedQty();

                            // Each WMS scan stands for one unit, so exactly one is added to the
                            // stacked quantity.
                            stackQty = stackQty + 1;

                            // Picks the outgoing reference: a picked job card id wins and clears
                            // the doc id; otherwise a picked doc id wins and clears the job card
                            // id; otherwise the existing WMS-out values are kept. Example: job
                            // card "J" and doc "D" give job card "J" and doc "".
                            if (!TextUtils.isEmpty(picked_JobCardProcessId)) {
                                wmsPicked_JobCardProcessId = picked_JobCardProcessId;
                                wmsPicked_DocId = "";
                            } else if (!TextUtils.isEmpty(picked_DocId)) {
                                wmsPicked_DocId = picked_DocId;
                                wmsPicked_JobCardProcessId = "";
                            } else {
                                wmsPicked_JobCardProcessId = wmsPicked_JobCardProcessId;
                                wmsPicked_DocId = wmsPicked_DocId;
                            }

                            // Check for Inappropriate content in WMSOutDocID and WMSOutJobCard table columns.
                            boolean isInconsisitentWMSDataAvailable = (TextUtils.isEmpty(wmsPicked_DocId) && TextUtils.isEmpty(wmsPicked_JobCardProcessId)) ||
                                    (!TextUtils.isEmpty(wmsPicked_DocId) && !TextUtils.isEmpty(wmsPicked_JobCardProcessId));

                            if (isInconsisitentWMSDataAvailable) {
                                queryMsg = "Inconsistent data in WMSOutDocID and WMSOutJobCardProcessID! Unable to place into Picker.";
                                ModalDialog.showDialog(this, "Error", queryMsg);
                            } else if (dbHelper.updatePickWMSData
                                    (
                                            1,
                                            prodStoreTransID,
                                            stackQty,
                                            binnedQty,
                                            wmsPicked_DocId,
                                            wmsPicked_JobCardProcessId,
                                            wmsCode,
                                            0
                                    ) > 0) {
                                queryMsg = "Prod#: " + prodNum + " is placed into Picker.";
                                ModalDialog.showDialog(this, "Information", queryMsg);
                                Library.clearEditText(et_wmsscan);
                            } else {
                                queryMsg = "Unable to place Prod# " + prodNum + " into Picker.";
                                ModalDialog.showDialog(this, "Information", queryMsg);
                                Library.clearEditText(et_wmsscan);
                            }
                        }
                    } else {

                        // Check if the WMSCode exists for different bin
                        if (dbHelper.searchPickingWMS(1, WMSBarcode)) {
                            queryMsg = "Prod#: " + dbHelper.ProdNum + " is belongs to different bin!";

                        } else {
                            queryMsg = "WMScode# " + WMSBarcode + " does not exist in Picking list!";
                        }
                        ModalDialog.showDialog(this, "Information", queryMsg);
                        Library.clearEditText(et_wmsscan);
                    }

                }
            } catch (Exception e) {

                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The pending quantity is refreshed after every branch, including the exception path,
            // so the header reflects any write that did succeed.
            pendingQty = dbHelper.getProdQtyForPicking(vbinid);
            setPendingQty(pendingQty);

        } else {

            ModalDialog.showDialog(this, "Information", "No more products are available for this BIN!");
            Library.clearEditText(et_wmsscan);
        }
    }

    /**
     * Reuses the single Dialog created in onCreate, resetting its content view on each call.
     */
    public void showDialog() {
        final String prodNumVal = "Prod#: " + prodNum + "; Avl Qty: " + String.valueOf(totpendingqty);
        dialog.setContentView(R.layout.customdialog);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Scan Successful");
        TextView tvArg0 = dialog.findViewById(R.id.tv_arg0);
        tvArg0.setText(prodNumVal);
        TextView tvArg1 = dialog.findViewById(R.id.tv_arg1);
        tvArg1.setText("1 X ");
        final EditText etQty = dialog.findViewById(R.id.et_arg2);

        tvMsg = dialog.findViewById(R.id.tvMsg);
        Button button = dialog.findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQty.getText().toString() == null || etQty.getText().toString().isEmpty()) {

                    tvMsg.setText("Error: Input qty is required!");

                } else {
                    int qtyval = Integer.parseInt(etQty.getText().toString());
                    // The entered quantity must not exceed the SKU's pending quantity: with 5
                    // available, 7 shows an error, while 3 closes the dialog and calls
                    // updatePickProdStore(3).
                    if (qtyval <= totpendingqty) {

                        dialog.dismiss();
                        tvMsg.setText("");

                        updatePickProdStore(qtyval);

                    } else {

                        tvMsg.setText("Error: Input qty should be <= pending qty.");
                    }
                }
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the Dialog
                dialog.dismiss();
            }
        });

        dialog.show();
    }



     /**
      * Spreads binQty across the product's picking records in list order, filling each record's
      * free quantity before moving to the next.
      */
     public void updatePickProdStore(int binQty) {

        List<ProdStorePickingSummary> data = dbHelper.getProdForPicking(BinID, prodID);
        int updateStatus = 0;
        int qtytobinned = binQty;
        int binnedQtyYet = 0;

        if (data.size() > 0) {

            // The loop stops when the list ends or nothing is left to place; with binQty 0 it
            // never runs, updateStatus stays 0, and the failure message shows.
            for (int i = 0; i < data.size() && qtytobinned > 0; i++) {

                ProdStorePickingSummary psps = data.get(i);
                // Quantities arrive as strings, are parsed as doubles and are truncated to int;
                // for example, "2.0" becomes 2.
                int storeQty = (int) Double.parseDouble(psps.getStoreQty());
                int stackQty = (int) Double.parseDouble(psps.getStackedQty());
                int binnedQty = (int) Double.parseDouble(psps.getBinnedQty());
                // Free quantity is store minus (binned + stacked); for example, store 10, binned 4
                // and stacked 3 leave 3.
                int availPendingQty = storeQty - (binnedQty + stackQty);


                // Example: binQty 5 over records with free quantities 3 and 4 stacks 3 on the
                // first (2 left), then 2 on the second (0 left), so binnedQtyYet ends at 5.
                if (availPendingQty >= qtytobinned) {
                    stackQty = stackQty + qtytobinned;
                    binnedQtyYet += qtytobinned;
                    qtytobinned = 0;
                } else {
                    stackQty = stackQty + availPendingQty;
                    qtytobinned = qtytobinned - availPendingQty;
                    binnedQtyYet += availPendingQty;
                }

                // updateStatus holds only the latest record's result, so the success check below
                // reflects the last write in the loop.
                updateStatus = dbHelper.updatePickingRecords(psps.getProdStoreTransID(),1, stackQty);

            }



            // Success needs both a positive last update and at least one unit placed.
            if (updateStatus > 0 && binnedQtyYet > 0) {
                Toast.makeText(this, "Prod#: " + prodNum + ", Qty: " + binnedQtyYet + " placed into Picker", Toast.LENGTH_LONG).show();
                Library.clearEditText(et_wmsscan);
            } else {
                ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + ": unable to placed into Picker.");
                Library.clearEditText(et_wmsscan);
            }
            // The bin's remaining quantity is reloaded after the writes so the header matches the
            // database.
            pendingQty = dbHelper.getProdQtyForPicking(BinID);
            setPendingQty(pendingQty);

        } else {

            ModalDialog.showDialog(this, "Information", "Record not found for SKU#: " + prodNum);

        }
    }

    /**
     * Writes the bin number and remaining quantity into the header; only a zero quantity changes
     * the text color, to red.
     */
    public void setPendingQty(int qty) {
        String avlQtyText = "Bin#:  " + BinNum + "     " + "Avl Products Qty : " + qty;
        tv_avlqty.setText(avlQtyText);
        if (qty == 0) {
            tv_avlqty.setTextColor(Color.parseColor("#F72E06"));

        }
    }

}
