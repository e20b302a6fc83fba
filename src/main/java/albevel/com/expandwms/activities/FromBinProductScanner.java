/*
 * Handles scanning within one from-bin. Each Enter in the scan field goes either to a WMS lookup,
 * which picks one unit per code, or to a product lookup, which asks for a quantity and spreads it
 * over that product's records in the bin. Every pick is written through a DBHelper scoped to the
 * stored channel and user. The running total of picked units in totInsetQty is compared with
 * initPendingQty, captured at creation, to decide whether the bin has just been emptied, and
 * setPendingQty then re-reads the bin's available quantity for the header. The bin id, bin number
 * and scanner type arrive as extras and are sent back when returning to FromBinProductListing.
 */
package albevel.com.expandwms.activities;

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
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.List;

public class FromBinProductScanner extends AppCompatActivity {
    /**
     * One Dialog is reused for every quantity prompt; showDialog resets its content view each
     * time.
     */
    private Dialog dialog;
    private String channelID = "";
    private LocalStorage localStorage;
    private User user;
    private DBHelper dbHelper;
    private String userName = "";
    private ConstraintLayout fromBinProductScanner;
    /**
     * tvMsg is bound in showDialog to the dialog's message label, not to this activity's layout.
     */
    private TextView tvMsg,tvAvlQty;
    private EditText etWMSScan;
    private ImageView ivDelete;
    private String BinID="";
    private String BinNum="";
    private  String prodID="";
    /**
     * initPendingQty is the bin's available quantity at creation, and totInsetQty counts the units
     * picked since then by both the WMS path and the quantity path; together they tell when the
     * bin has just been emptied.
     */
    private int initPendingQty=0;
    private int totInsetQty=0;
    private int BinScannerType=0;
    /**
     * totPendingQty, prodNum and prodID are reset and then filled by searchProduct, and showDialog
     * and updateTable read them afterwards, so they describe the most recent product scan.
     */
    private  int totPendingQty= 0;
    private String prodNum="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_bin_wmsscanner);
        localStorage = new LocalStorage(this);
        String channel=localStorage.getChannelDetails()[1];
        Toolbar toolbar =  findViewById(R.id.appBar);

        if (toolbar != null) {
            toolbar.setTitle("SKU/ WMS Scanner");
            toolbar.setSubtitle(channel);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if(getIntent()!=null){
            BinID=getIntent().getStringExtra("BinID");
            BinNum=getIntent().getStringExtra("BinNum");
            BinScannerType=getIntent().getIntExtra("BinScannerType",0);
        }
        fromBinProductScanner=findViewById(R.id.fromBinProductScanner);
        etWMSScan=findViewById(R.id.et_wmsscan);
        ivDelete=findViewById(R.id.iv_delete);
        tvAvlQty=findViewById(R.id.tv_avlqty);

        // The scan field starts out empty.
        Library.clearEditText(etWMSScan);
        userName = localStorage.getUserDetails().getUserName();
        channelID=localStorage.getChannelDetails()[0];
        // Created before initPendingQty is read, because that read uses it.
        dbHelper = new DBHelper(this,channelID,userName);
        // Baseline for the "no more pending" checks; later picks are counted against it and it is
        // not re-read.
        initPendingQty=dbHelper.getProdQtyForFromBinTransfer(BinID,null);
        setPendingQty();

        dialog = new Dialog(this);

        etWMSScan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down is handled, and returning true consumes it, so one Enter
                // press triggers one lookup.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    int pendingQty = 0;
                    // Re-queried on every Enter, so an already emptied bin is refused before any
                    // lookup; a result of zero or less shows the no-more-products message.
                    pendingQty = dbHelper.getProdQtyForFromBinTransfer(BinID, null);
                    if (pendingQty > 0) {

                        // The code is trimmed, upper-cased and then routed. Exactly ten characters
                        // starting with WMS go to searchWMS, so "wms1234567" becomes "WMS1234567".
                        // Text with no WMS anywhere is treated as a product code. Any other text
                        // containing WMS, such as "WMS123" or "AWMS", is rejected.
                        String WmsScan =etWMSScan.getText().toString().trim().toUpperCase();
                        if(WmsScan.length()==10 && WmsScan.substring( 0, 3 ).toUpperCase().equals("WMS")){
                            searchWMS(WmsScan,BinID);

                        }else if(!WmsScan.toUpperCase().contains("WMS")) {
                            searchProduct(WmsScan,BinID);
                        }
                        else
                        {
                            ModalDialog.showDialog(FromBinProductScanner.this,"Information","Scan a valid barcode!");
                            Library.clearEditText(etWMSScan);
                        }

                    } else {
                        ModalDialog.showDialog(FromBinProductScanner.this, "Information", "No more products are available for this FROM-BIN!");
                        Library.clearEditText(etWMSScan);
                    }
                    return true;
                    }
                }
                // Other keys and key-ups return false so the EditText still handles normal typing.
                return false;
            }
        });


    }


    void searchWMS(String wmsCode,String binId){
        try{
           // A WMS code already recorded for this bin is refused; the message reads dbHelper's
           // ProdNum field after this call. All three lookups in this method pass the literal 1 as
           // the last argument.
           if(dbHelper.isExistingBinTransferWMS(wmsCode,BinID,1)) {
               ModalDialog.showDialog(this,"Information","WMS "+wmsCode+" paired with prod# "+dbHelper.ProdNum+" already picked!");
               Library.clearEditText(etWMSScan);
           }
          else{

                  BinTransferSummery fromBinRecords = dbHelper.getFromBinRecords(wmsCode, binId, 1);
                  // A null result, or one missing its product number, store-transaction id or bin
                  // id, counts as no match; searchBinTransferWMS then only decides which of the
                  // two messages is shown.
                  if (fromBinRecords == null || TextUtils.isEmpty(fromBinRecords.getProdNum()) ||
                          TextUtils.isEmpty(fromBinRecords.getProdStoreTransId()) || TextUtils.isEmpty(fromBinRecords.getBinId())) {
                      if(dbHelper.searchBinTransferWMS(1,wmsCode)){
                          ModalDialog.showDialog(this, "Information", "WMSCode is belongs to different bin!");
                          Library.clearEditText(etWMSScan);
                      }
                      else
                      {

                          ModalDialog.showDialog(this, "Information", "WMScode# " + wmsCode + " does not exist!");
                          Library.clearEditText(etWMSScan);
                      }

                  } else {
                      String prodStoreTransId = fromBinRecords.getProdStoreTransId();
                      String prodNum = fromBinRecords.getProdNum();
                      int currBinnedQty = fromBinRecords.getBinnedQty();
                      int insertedQty = 0;
                      // Each WMS scan adds exactly one unit, so a record's binned quantity of 2 is
                      // written as 3; the returned count is then added to the running total.
                      insertedQty = dbHelper.updateFromBinWMSData(prodStoreTransId, currBinnedQty + 1, wmsCode, binId);
                      totInsetQty += insertedQty;
                      // With initPendingQty at 5 and four earlier picks, a fifth successful update
                      // brings totInsetQty to 5 and reports the bin as finished; before that, only
                      // the plain picked message appears. A result of zero leads to the failure
                      // message.
                      if (insertedQty > 0 && totInsetQty == initPendingQty) {
                          ModalDialog.showDialog(this, "Information",  "Prod#: " + prodNum + " is picked from " + BinNum + ". No more products are pending for this Bin.");
                          Library.clearEditText(etWMSScan);
                      } else if (insertedQty > 0 && totInsetQty < initPendingQty) {
                          ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + " is picked from " + BinNum);
                          Library.clearEditText(etWMSScan);
                      } else {
                          ModalDialog.showDialog(this, "Information", "Unable to pick WMS# " + wmsCode);
                          Library.clearEditText(etWMSScan);
                      }
                  }

            }
        // Runs after every branch, including refusals, and is skipped only when an exception is
        // thrown, which is shown as a toast instead.
        setPendingQty();
        }catch (Exception ex)
        {
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up a non-WMS code within the bin, reading four cursor columns: 0 is the product
     * number, 1 the product id, 2 the pending quantity (empty counts as 0) and 3 the WMS flag.
     */
    void searchProduct(String provider,String binID){
        totPendingQty = 0;
        prodNum = "";
        prodID = "";
        Cursor cursor = dbHelper.searchProductForFromBin(provider,binID);
        if (cursor != null && cursor.getCount() > 0) {
            prodNum = cursor.getString(0);
            totPendingQty = Integer.parseInt(TextUtils.isEmpty(cursor.getString(2)) ? "0" : cursor.getString(2));
            prodID = cursor.getString(1);
            String isWMS = cursor.getString(3);
            // A flag of "1" sends the user back to scan a WMS code, and any other non-empty flag
            // opens the quantity prompt. An empty product number, zero pending or an empty flag
            // falls through to the mismatch error.
            if (!TextUtils.isEmpty(prodNum) && totPendingQty > 0 && !TextUtils.isEmpty(isWMS) && isWMS.equals("1")) {

                ModalDialog.showDialog(this, "Information", "WMS is applicable for " + prodNum + ". Scan WMS first!");
                Library.clearEditText(etWMSScan);
            } else if (!TextUtils.isEmpty(prodNum) && totPendingQty > 0 && !TextUtils.isEmpty(isWMS) && !isWMS.equals("1")) {
                showDialog();
            } else {
                ModalDialog.showDialog(this, "Error", "SKU# doesn't match for this BIN!");
                Library.clearEditText(etWMSScan);
            }
        } else {
            ModalDialog.showDialog(this, "Error", "SKU# doesn't match for this BIN!");
            Library.clearEditText(etWMSScan);
        }
        // Closed after every branch, whether or not a row matched.
        if (cursor != null) cursor.close();
    }

    /**
     * This no-argument showDialog is the activity's own method and is separate from the inherited
     * showDialog(int).
     */
    public void showDialog() {
        String prodInfo = "Prod#: " + prodNum + "; Avl Qty: " + String.valueOf(totPendingQty);
        // Setting the content view again inflates fresh views, so the text and listeners from an
        // earlier prompt do not carry over.
        dialog.setContentView(R.layout.customdialog);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Scan Successful");

        TextView tvArg0 = dialog.findViewById(R.id.tv_arg0);
        tvArg0.setText(prodInfo);

        TextView tvArg1 = dialog.findViewById(R.id.tv_arg1);
        tvArg1.setText("1 X ");

        final EditText etQty = dialog.findViewById(R.id.et_arg2);
        tvMsg = dialog.findViewById(R.id.tvMsg);

        Button submitBtn = dialog.findViewById(R.id.submit);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Library.stringToInt parses the entry, and only values from 1 up to totPendingQty
                // pass. With an available quantity of 4, entering 4 proceeds, while 5 shows the
                // limit error inside the dialog and leaves it open.
                int getQty = Library.stringToInt(etQty.getText().toString());

                if (getQty > 0) {
                    if (getQty <= (totPendingQty)) {
                        // The prompt is dismissed before updateTable runs, because updateTable
                        // shows its own result dialog.
                        dialog.dismiss();
                        tvMsg.setText("");
                        updateTable(getQty);
                    } else {
                        tvMsg.setText("Error: Input qty should be <= pending qty.");
                    }
                } else {
                    tvMsg.setText("Error: Input qty is required!");
                }


            }
        });

        Button cancel = dialog.findViewById(R.id.cancel);
        //cancel popup
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing and leaves the scanned text in the field.
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Spreads insertQty over the product's records in this bin, giving no record more than its
     * pending quantity.
     */
    public void updateTable(int insertQty) {
        Log.i("ProductScanner", String.valueOf(insertQty));
        List<BinTransferSummery> bs = dbHelper.getProdForFromBin(BinID,prodID);
        int updStatus = 0;
        int currPendingQty = 0, assignedBinQty = 0;
        int currInsertedQty = insertQty, tModifiedQty = 0;

        if (bs.size() > 0) {

            // spread the entered qty over the product's store records until it is used up
            for (int j = 0; j < bs.size(); j++) {
                if (currInsertedQty > 0) {
                    String prodStoreTransId = bs.get(j).getProdStoreTransId();
                    int currBinnedQty = bs.get(j).getBinnedQty();
                    currPendingQty = bs.get(j).getPendingQty();

                    assignedBinQty = 0;
                    // Example: insertQty 7 over a record with pending 4 and binned 1, then a
                    // record with pending 5 and binned 0. The first record becomes binned 5 with 3
                    // units left over, the second becomes binned 3, tModifiedQty ends at 7, and
                    // any later records are skipped.
                    if (currPendingQty >= currInsertedQty) {
                        assignedBinQty = currBinnedQty + currInsertedQty;
                        tModifiedQty += currInsertedQty;
                        currInsertedQty = 0;
                    } else
                    {
                        assignedBinQty = currBinnedQty + currPendingQty;
                        currInsertedQty -=currPendingQty ;
                        tModifiedQty += currPendingQty;
                    }

                    // updStatus is overwritten on each pass, so the message below reflects only
                    // the last record updated.
                    updStatus = dbHelper.updateBinTransferRecords(prodStoreTransId, assignedBinQty);
                }
            }
        }

        // Adds the units actually assigned, which is less than insertQty when the records' pending
        // quantities run out.
        totInsetQty += tModifiedQty;
        // An empty record list leaves updStatus at 0, which leads to the failure message.
        if (updStatus > 0 && totInsetQty == initPendingQty) {
            ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + " is picked from " + BinNum + ". No more products are pending for this Bin.");
            Library.clearEditText(etWMSScan);
        } else if (updStatus > 0 && totInsetQty < initPendingQty) {
            ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + " is picked from " + BinNum );
            Library.clearEditText(etWMSScan);
        } else {
            ModalDialog.showDialog(this, "Information", "Prod#: " + prodNum + ": unable to placed into Picker.");
            Library.clearEditText(etWMSScan);
        }

        setPendingQty();
    }

    /**
     * Re-reads the bin's available quantity on every call rather than using the counters.
     */
    void setPendingQty() {


        int pendingQtyVal=dbHelper.getProdQtyForFromBinTransfer(BinID,null);

        String pendingQty="Bin#: " + BinNum + " -- Avl Qty: " + pendingQtyVal;

        tvAvlQty.setText(pendingQty);

        // At zero the label takes the fixed colour parsed below.
        if(pendingQtyVal==0){
            tvAvlQty.setTextColor(Color.parseColor("#F72E06"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_gohome.
        getMenuInflater().inflate(R.menu.tohome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int itemId = item.getItemId();
        // The home action opens UserHomeActivity, while the toolbar's up arrow returns to this
        // bin's product listing.
        if (itemId == R.id.action_gohome) {
            startActivity(new Intent(FromBinProductScanner.this, UserHomeActivity.class));
            return true;
        } else if (itemId == android.R.id.home) {
            intent=new Intent(FromBinProductScanner.this, FromBinProductListing.class);
            // Sending the three extras back lets FromBinProductListing reload the same bin's
            // products and quantity.
            intent.putExtra("BinID", BinID);
            intent.putExtra("BinNum",BinNum);
            intent.putExtra("BinScannerType",BinScannerType);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent;
        intent=new Intent(FromBinProductScanner.this, FromBinProductListing.class);
        intent.putExtra("BinID", BinID);
        intent.putExtra("BinNum",BinNum);
        intent.putExtra("BinScannerType",BinScannerType);
        startActivity(intent);
    }
}
