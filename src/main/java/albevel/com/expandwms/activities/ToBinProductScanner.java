/*
 * Lets a user place products into one destination bin by scanning either a WMS code or a product
 * barcode, updating local bin-transfer rows through DBHelper and then pushing them to a server.
 * onCreate reads the bin from the Intent and wires the Enter key of the scan field to
 * SearchToBinWMS or searchToBinProduct; both paths update rows and refresh the available-quantity
 * label through setPendingQty. Confirming a placement dialog calls syncProductStoreTrans, whose
 * background POST reports to productStoreTransSyncFinish, which in turn calls syncWMSCodes; that
 * POST reports to wmsSyncFinish, which deletes the synced local rows. isOnline is set by a
 * connectivity listener and gates scanning, and onPostResume checks the login status with the
 * server on every resume.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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

import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkUtility;
import albevel.com.expandwms.utility.ProductStoreTransSyncResponse;
import albevel.com.expandwms.utility.WMSSyncResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ToBinProductScanner extends AppCompatActivity implements ProductStoreTransSyncResponse, WMSSyncResponse {
    /**
     * Sent as the last argument of the login status check in getUserMultipleLoginCheck.
     */
    static final String PACKAGE_NAME = "albevel.com.expandwms";
    private EditText  et_wmsscan;
    private TextView tv_avlqty;
    private LocalStorage localStorage;
    private User user;
    private static final String TAG = "ToBinProductScanner";
    private String ProdBarCodeEAN13 = "";
    private DBHelper dbHelper;
    private String channelId;
    private String channelName;
    private Dialog dialog;
    private TextView tvMsg;
    /**
     * Destination bin id from the Intent; every DB lookup and the navigation back to the listing
     * pass it on, while BinNum only appears in labels and messages.
     */
    private String BinID = "";
    private String BinNum = "";
    /**
     * Set by the latest successful lookup in either scan path; syncProductStoreTrans uses it to
     * choose which rows to send.
     */
    private String JobCardProcessID = "";
    private int pendingQty = 0;
    private int scannerType = 0;
    private int BinScannerType = 0;
    private int initPendingQty = 0;
    /**
     * Created in syncProductStoreTrans and dismissed by whichever sync callback ends the chain.
     */
    private ProgressDialog progressDialogStoreTrans;
    private boolean forProdStoreTrans = false;
    /**
     * Set to false when syncWMSCodes starts and to true just before the WMS task is started.
     */
    private boolean forWMS = false;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private ImageView delete;
    /**
     * Starts true; updateTable sets it to false after a non-WMS placement, and
     * productStoreTransSyncFinish then deletes the bin-transfer rows and dismisses the progress
     * dialog itself instead of leaving that to wmsSyncFinish.
     */
    private boolean hasWMS = true;
    private JSONParser parser;
    private FIleIO fIleIO;
    /**
     * Stays false until the connectivity listener reports; scans are refused while it is false.
     */
    private boolean isOnline = false;
    private String mApiUrl;
    /**
     * Product picked by the last searchToBinProduct; showDialog() and updateTable read these
     * fields.
     */
    private String prodID, prodNum;
    /**
     * Pending qty of the scanned product, read from the cursor; it is the upper bound in the
     * quantity dialog and the target that updateTable compares against.
     */
    private int totpendingqty = 0;


    /**
     * Reads session data and the bin, builds a DBHelper scoped to the channel and user name,
     * registers the connectivity receiver and installs the key listener that drives scanning.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_bin_wmsscanner);

        localStorage = new LocalStorage(this);
        fIleIO = new FIleIO();
        parser = new JSONParser();
        user = localStorage.getUserDetails();
        // getChannelDetails holds the id at index 0 and the name at index 1.
        channelName = localStorage.getChannelDetails()[1];
        channelId = localStorage.getChannelDetails()[0];
        mApiUrl = localStorage.getApiBaseUrl();

        Toolbar myToolbar = findViewById(R.id.appBar);
        if (myToolbar != null) {
            myToolbar.setTitle("To Bin - Product Scanner");
            myToolbar.setSubtitle(channelName);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // If an extra is absent, getStringExtra yields null and BinScannerType falls back to 0.
        if(getIntent() != null){
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
            BinScannerType = getIntent().getIntExtra("BinScannerType",0);
        }
        tv_avlqty = findViewById(R.id.tv_avlqty);
        delete = findViewById(R.id.iv_delete);
        et_wmsscan = findViewById(R.id.et_wmsscan);

        dbHelper = new DBHelper(this,this.channelId, localStorage.getUserDetails().getUserName());
        connectivityChangeReceiver = new ConnectivityChangeReceiver();

        // Registered before any scan can happen so that isOnline can change while the screen is
        // open.
        registerNetworkReceiver(connectivityChangeReceiver);

        initPendingQty = dbHelper.getProdQtyForToBinTransfer(BinID, null);
         setPendingQty();

        et_wmsscan.setFocusable(true);
        Library.clearEditText(et_wmsscan);
        dialog = new Dialog(this);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_wmsscan.setText("");
            }
        });
        et_wmsscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled and consumed; every other event returns
                // false so normal typing still reaches the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // The bin's remaining quantity is checked again on each scan; when nothing is
                    // left the scan is refused before the network check.
                    if (dbHelper.getProdQtyForToBinTransfer(BinID, null) > 0) {
                        // The text is trimmed and upper-cased once here, so the later toUpperCase
                        // calls leave it unchanged.
                        String barcode = et_wmsscan.getText().toString().trim().toUpperCase();
                        if (isOnline) {
                            // Three cases: exactly 10 characters starting with WMS, e.g.
                            // "WMS0000123", goes to the WMS path; text with no "WMS" in it goes to
                            // the product path; anything else, e.g. "WMS12" or "XWMS", is
                            // rejected.
                            if(barcode.length() == 10 && barcode.substring(0,3).toUpperCase().equals("WMS")){
                                SearchToBinWMS(barcode, BinID);
                            }else if(!barcode.toUpperCase().contains("WMS")){
                                searchToBinProduct(barcode, BinID);
                            }else {
                                ModalDialog.showDialog(ToBinProductScanner.this, "Information", "Scan a valid barcode!");
                                Library.clearEditText(et_wmsscan);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ModalDialog.showDialog(ToBinProductScanner.this, "Information", "No more products are available for this TO-BIN!");
                        Library.clearEditText(et_wmsscan);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * On KitKat and later a listener copies each reported availability into isOnline; on earlier
     * versions no listener is bound here, so isOnline keeps its initial false.
     */
    void registerNetworkReceiver(ConnectivityChangeReceiver connectivityChangeReceiver){
        this.registerReceiver(connectivityChangeReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
                @Override
                public void checkConnectionStatus(boolean available) {
                    if (available) {
                        isOnline = true;
                    } else {
                        isOnline = false;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if(connectivityChangeReceiver != null)
            unregisterReceiver(connectivityChangeReceiver);
    }

    /**
     * Handles a WMS scan: a code already placed in this bin is refused, otherwise the matching row
     * from getToBinRecords gets one more binned unit through updateToBinWMSData. onCreate passes
     * the field BinID as binid, so both refer to the same bin.
     */
    public void SearchToBinWMS(String wms, String binid) {
        try {
            boolean isExisting = false;
            isExisting = dbHelper.isExistingBinTransferWMS(wms, BinID, 0);
            if(isExisting){
                // The message reads dbHelper.ProdNum straight after the existence check.
                ModalDialog.showDialog(ToBinProductScanner.this, "Information", "WMS " + wms + " paired with prod# "+ dbHelper.ProdNum +" already placed into To-Bin!");
                Library.clearEditText(et_wmsscan);
            } else {
                BinTransferSummery binTransferProdStore = dbHelper.getToBinRecords(wms, binid, 1);
                // A row is used only when its prod num, store-trans id and bin id are all
                // non-empty; otherwise the code falls through to the lookup that explains the
                // mismatch.
                if (binTransferProdStore != null && !TextUtils.isEmpty(binTransferProdStore.getProdNum()) && !TextUtils.isEmpty(binTransferProdStore.getProdStoreTransId()) && !TextUtils.isEmpty(binTransferProdStore.getBinId())) {
                    String prodStoreId = binTransferProdStore.getProdStoreTransId();
                    String prodNum = binTransferProdStore.getProdNum();
                    String prodID = binTransferProdStore.getProdId();
                    JobCardProcessID = binTransferProdStore.getJobCardProcessID();
                    int totStoreQty = binTransferProdStore.getStoreQty();
                    // Each WMS scan accounts for exactly one unit, e.g. a binned qty of 2 becomes
                    // 3.
                    int binnedQty = binTransferProdStore.getBinnedQty() + 1;
                    int insqty = 0;
                    insqty = dbHelper.updateToBinWMSData(prodStoreId, binnedQty, wms, binid);
                    // The row's new binned qty is compared with its store qty. If the store qty is
                    // 3, the scan that brings it to 3 takes the "No more products" branch.
                    if (insqty > 0 && binnedQty == totStoreQty) {
                        Library.clearEditText(et_wmsscan);
                        showDialog("Information", "Prod#: " + prodNum + " placed into To-Bin " + BinNum + ". No more products are pending for this Bin.");
                    }  else if (insqty > 0 && binnedQty < totStoreQty) {
                        Library.clearEditText(et_wmsscan);
                        showDialog("Information", "Prod#: " + prodNum + " placed into To-Bin " + BinNum);
                    } else {
                        ModalDialog.showDialog(ToBinProductScanner.this, "Information", "Unable to pick WMS# " + wms);
                        Library.clearEditText(et_wmsscan);
                    }

                } else {
                    // With no usable row for this bin, searchBinTransferTobinWMS decides between
                    // the "different bin" and "does not exist" messages.
                    boolean exists = dbHelper.searchBinTransferTobinWMS(1, wms);
                    if(exists){
                        ModalDialog.showDialog(ToBinProductScanner.this, "Information", "WMSCode is belongs to different bin!");
                        Library.clearEditText(et_wmsscan);
                    } else {
                        ModalDialog.showDialog(ToBinProductScanner.this, "Information", "WMScode# "+wms+" does not exist!");
                        Library.clearEditText(et_wmsscan);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is shown as a toast; the pending label below is refreshed either way.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        // prodID here is the field, since the local declared above is out of scope; the label
        // itself is rebuilt by setPendingQty from its own query.
        initPendingQty = dbHelper.getProdQtyForToBinTransfer(BinID, prodID);
        setPendingQty();
    }

    /**
     * Looks up the scanned product in this bin; the cursor columns read are 0 prod num, 1 prod id,
     * 2 job card process id, 3 pending qty and 4 the WMS flag.
     */
    public void searchToBinProduct(String product, String BinID) {
        try {
            Cursor cursor = dbHelper.SearchToBinProduct(product, BinID);
            if (cursor != null && cursor.getCount() > 0) {
                prodNum = cursor.getString(0);
                if(Library.isValidStr(prodNum)){
                    // An empty pending value counts as 0, e.g. "" becomes 0 and "5" becomes 5; a
                    // non-numeric value throws and ends in the catch toast.
                    totpendingqty = Integer.parseInt(("".equals(cursor.getString(3)) ? "0" : cursor.getString(3)));
                    prodID = cursor.getString(1);
                    JobCardProcessID = cursor.getString(2);
                    // This local shadows the hasWMS field: "1" requires a WMS scan first, "0"
                    // opens the quantity dialog, and any other value does nothing.
                    String hasWMS = cursor.getString(4);
                    if(hasWMS.equals("1")){
                        ModalDialog.showDialog(this, "Information", "WMS is applicable for "+ prodNum +". Scan WMS first!");
                        Library.clearEditText(et_wmsscan);
                    }else if (hasWMS.equals("0")){
                        showDialog();
                    }
                }else{
                    ModalDialog.showDialog(ToBinProductScanner.this,  "Information", "SKU# doesn't matched for this bin!");
                    Library.clearEditText(et_wmsscan);
                }
            }else{
                ModalDialog.showDialog(ToBinProductScanner.this,  "Information", "SKU# doesn't matched for this bin!");
                Library.clearEditText(et_wmsscan);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the single dialog field, setting its content and listeners again on each call; the
     * entered qty must be above 0 and at most totpendingqty. With totpendingqty 5, an entry of 7
     * shows an error and keeps the dialog open, while 3 dismisses it and calls updateTable(3).
     */
    public void showDialog() {
        String msg = "Prod#: " + prodNum + "; Avl Qty: " + String.valueOf(totpendingqty);

        dialog.setContentView(R.layout.customdialog);
        TextView txtTitle = dialog.findViewById(R.id.tv_title);
        txtTitle.setText("Scan Successful");
        TextView text = dialog.findViewById(R.id.tv_arg0);
        text.setText(msg);
        TextView fixedQty = dialog.findViewById(R.id.tv_arg1);
        // Only a label in front of the qty field; the entered number alone is passed on.
        fixedQty.setText("1 X " );
        final EditText etQty = dialog.findViewById(R.id.et_arg2);
        tvMsg = dialog.findViewById(R.id.tvMsg);
        Button dialogButton = dialog.findViewById(R.id.submit);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = Library.stringToInt(etQty.getText().toString());
                if (qty > 0) {
                    if(qty <= totpendingqty){
                        dialog.dismiss();
                        tvMsg.setText("");
                        updateTable(qty);
                    }else{
                        tvMsg.setText("Error: Input qty should be <= pending qty.");
                    }
                } else {
                    tvMsg.setText("Error: Input qty is required!");
                }
            }
        });
        final Button cancelButton = dialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Spreads qty over the product's rows from getProdForToBin in list order, filling each row up
     * to its pending qty. For qty 5 and rows pending 3 and 4, the first row gains 3 leaving 2, the
     * second gains 2, and totInsQty becomes 5; with totpendingqty 7 the "placed" message without
     * the end note is shown.
     */
    public void updateTable(int qty) {
        Log.i("ProductScanner", String.valueOf(qty));

        List<BinTransferSummery> binTransferListlst = dbHelper.getProdForToBin(BinID, prodID);
        if (binTransferListlst.size() > 0) {
            int remQty = qty;
            int binnedQty = 0;
            int insqty = 0;
            int totInsQty = 0;
            // The loop stops as soon as the whole qty is placed; if the rows run out first, it
            // ends without showing any message.
            for (int i = 0 ; i < binTransferListlst.size() && remQty > 0 ; i++) {
                binnedQty = binTransferListlst.get(i).getBinnedQty();
                int pendingQty = binTransferListlst.get(i).getPendingQty();

                if(pendingQty >= remQty){
                    binnedQty += remQty;
                    // totInsQty receives the full qty once, at the row that absorbs the remainder,
                    // and stays 0 until then.
                    totInsQty += qty;
                    remQty = 0;
                }else{
                    binnedQty += pendingQty;
                    remQty -= pendingQty;
                }
                insqty = dbHelper.updateBinTransferRecords(binTransferListlst.get(i).getProdStoreTransId(), binnedQty);
                // The rest goes to the next row; the dialog comes once the whole qty is placed.
                if (insqty > 0 && remQty > 0) continue;
                if (insqty > 0 && totInsQty == totpendingqty) {
                    // Marks the placement as non-WMS, which changes how
                    // productStoreTransSyncFinish ends the sync.
                    hasWMS = false;
                    Library.clearEditText(et_wmsscan);
                    // The OK button of this dialog starts syncProductStoreTrans.
                    showDialog("Information", "Prod#: " + prodNum + " placed into To-Bin " + BinNum + ". No more products are pending for this Bin.");
                }  else if (insqty > 0 && totInsQty < totpendingqty) {
                    hasWMS = false;
                    Library.clearEditText(et_wmsscan);
                    showDialog("Information", "Prod#: " + prodNum + " placed into To-Bin " + BinNum);
                } else {
                    ModalDialog.showDialog(ToBinProductScanner.this, "Information", "Unable to pick SKU# " + prodNum);
                    Library.clearEditText(et_wmsscan);
                }
            }
        } else{
            // Reached when getProdForToBin returns an empty list.
            ModalDialog.showDialog(ToBinProductScanner.this, "Information", "Record not available for this SKU/ WMS");
            Library.clearEditText(et_wmsscan);
        }

        // Refreshes the bin label after the rows changed.
        initPendingQty = dbHelper.getProdQtyForToBinTransfer(BinID, prodID);
        setPendingQty();
    }

    /**
     * Serialises every bin-transfer row for the current JobCardProcessID into a JSON array, logs
     * it to a file recorded in the DB, shows a progress dialog and posts the array in the
     * background. With no rows nothing is sent and no progress dialog is created.
     */
    public void syncProductStoreTrans() throws JSONException {
        List<BinTransferProdStore> binTransferProdStores = dbHelper.getAllBinTransferRecord(JobCardProcessID);
        if (binTransferProdStores != null && binTransferProdStores.size() > 0) {
            JSONArray arrayProdStore = new JSONArray();
            for (BinTransferProdStore row : binTransferProdStores) {
                // The first argument is followed by key, value pairs that become the object's
                // fields.
                arrayProdStore.put(parser.generateJSONObject("" ,
                        "ProdStoreTransID", row.getProdStoreTransID() ,
                        "ProdID", row.getProdID() ,
                        "StoreID", row.getStoreID() ,
                        "BinID", row.getBinID() ,
                        "StoreQty", row.getStoreQty(),
                        "StackedQty", row.getStackedQty(),
                        "BinnedQty", row.getBinnedQty(),
                        "DocID", row.getDocID() ,
                        "JobCardProcessID", row.getJobCardProcessID() ,
                        "JobCardProcessNum", row.getJobCardProcessNum() ,
                        "UserID", row.getUserID() ,
                        "UserName", row.getUserName() ,
                        "DispatchBinID", row.getDispatchBinID() ,
                        "UserName", user.getUserName()
                ));
            }

            String mySON = arrayProdStore.toString();
            // The payload is logged before sending; a failed log write only shows a toast and the
            // sync still goes ahead.
            DocumentFiles documentFiles = fIleIO.writeToFile("bintrans_", "BIN TRANSFER", mySON);
            if(documentFiles!=null){
                dbHelper.addLogFiles(documentFiles);
            }else{
                Toast.makeText(getApplicationContext(), "Unable to create log!!", Toast.LENGTH_LONG).show();
            }

            progressDialogStoreTrans = new ProgressDialog(ToBinProductScanner.this);
            progressDialogStoreTrans.setMessage("Syncing with ERP! Please wait...");
            // Not cancelable, so the screen stays blocked until a sync callback dismisses it.
            progressDialogStoreTrans.setCancelable(false);
            progressDialogStoreTrans.show();

            ProductStoreTransAsyncTaskRunner task = new ProductStoreTransAsyncTaskRunner();
            // The delegate must be set before execute, because onPostExecute calls it directly.
            task.delegate = this;
            task.execute("api/Process/RequestForSetBinTransferStore", mySON);
        }
    }

    /**
     * Sends every locally stored WMS row, with no job filter, to the WMS endpoint. It has no
     * progress dialog of its own and relies on the one created by syncProductStoreTrans; with no
     * rows no task starts and forWMS stays false.
     */
    public void syncWMSCodes() throws JSONException {
        forWMS = false;
        List<BinTransferWMS> binTransferWMS = dbHelper.getAllBinTransferWMS();
        if (binTransferWMS != null && binTransferWMS.size() > 0) {
            JSONArray arrayProdStore = new JSONArray();
            for (BinTransferWMS row : binTransferWMS) {
                // Quantities pass through stringToInt and back to text, so the server always
                // receives a number as a string, e.g. "3" stays "3".
                String wmsInQty = Integer.valueOf(Library.stringToInt(row.getWMSInQty())).toString();
                String wmsOutQty = Integer.valueOf(Library.stringToInt(row.getWMSOutQty())).toString();
                // Empty or null ids are sent as "" rather than left out.
                String wmsInDocID = TextUtils.isEmpty(row.getWMSInDocID()) ? "" : row.getWMSInDocID();
                String wmsOutDocID = TextUtils.isEmpty(row.getWMSOutDocID()) ? "" : row.getWMSOutDocID();
                String fromBinID = TextUtils.isEmpty(row.getFromBinID()) ? "" : row.getFromBinID();
                String toBinID = TextUtils.isEmpty(row.getToBinID()) ? "" :  row.getToBinID();

                arrayProdStore.put(parser.generateJSONObject("" ,
                        "WMSID", row.getWMSID() ,
                        "WMSCode", row.getWMSCode() ,
                        "WMSInDocID", wmsInDocID ,
                        "WMSOutDocID", wmsOutDocID ,
                        "BinID", row.getBinID() ,
                        "ProdID", row.getProdID(),
                        "WMSInQty", wmsInQty,
                        "WMSOutQty", wmsOutQty,
                        "FromBinID", fromBinID,
                        "ToBinID", toBinID,
                        "UserName", user.getUserName()
                ));
            }

            String mySON = arrayProdStore.toString();
            DocumentFiles documentFiles = fIleIO.writeToFile("bintrans_wms_", "BIN TRANSFER WMS", mySON);
            if(documentFiles!=null){
                dbHelper.addLogFiles(documentFiles);
            }else{
                Toast.makeText(getApplicationContext(), "Unable to create log!!", Toast.LENGTH_LONG).show();
            }
            forWMS = true;
            WMSAsyncTaskRunner task = new WMSAsyncTaskRunner();
            task.delegate = this;
            task.execute("api/Process/RequestForSetBinTransferWMSCode", mySON);
        }
    }

    /**
     * The local totpendingqty shadows the field, so the dialog bound stays untouched; the label
     * reads, e.g., "Bin#: B1 -- Avl Qty: 4".
     */
    void setPendingQty() {
        int totpendingqty = dbHelper.getProdQtyForToBinTransfer(BinID, null);
        String avlQtyText = "Bin#: " + BinNum + " -- Avl Qty: "+ totpendingqty;
        tv_avlqty.setText(avlQtyText);
        // The colour changes only when the total reaches 0, and no branch here sets it back.
        if(totpendingqty == 0)
            tv_avlqty.setTextColor(Color.parseColor("#F72E06"));
    }

    /**
     * Non-cancelable information dialog whose OK button dismisses it and starts
     * syncProductStoreTrans, so every confirmed placement triggers a sync.
     */
    public void showDialog(String title, String msg) {
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.simple_modal_dialog);
        myDialog.setTitle(title);
        TextView text = myDialog.findViewById(R.id.dialog_info);
        text.setText(msg);
        myDialog.show();
        myDialog.setCancelable(false);
        Button dialogButton = myDialog.findViewById(R.id.dialog_ok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                try {
                    syncProductStoreTrans();
                } catch (JSONException e) {
                    // A JSON failure while building the payload is only printed, and no sync
                    // starts.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects a body like {"RESPONSE":[{"ResponseCode":..,"ResponseMessage":..}]}. On the OK code
     * it starts syncWMSCodes and, for non-WMS placements, also deletes the local bin-transfer rows
     * and dismisses the progress dialog; otherwise the dialog stays up for wmsSyncFinish.
     */
    @Override
    public void productStoreTransSyncFinish(String output) {
        if (output != null && output.length() > 0) {
            try {
                JSONObject obj = new JSONObject(output);
                JSONArray responseArray = obj.getJSONArray("RESPONSE");
                JSONObject responseObject = responseArray.getJSONObject(0);

                String responseCode = responseObject.getString("ResponseCode");
                String responseMessage = responseObject.getString("ResponseMessage");

                if (responseCode.equals(Constants.RESPONSE_OK)) {
                    syncWMSCodes();
                    if(!hasWMS){
                        dbHelper.deleteBinTransferAfterSync();
                        progressDialogStoreTrans.dismiss();
                        Toast.makeText(getApplicationContext(), "Data synced successfully.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e(TAG, responseMessage);
                    progressDialogStoreTrans.dismiss();
                }
            } catch (JSONException err) {
                Log.e(TAG, err.toString());
                progressDialogStoreTrans.dismiss();
            }
        } else {
            // A null result, from an exception in the task, or an empty one only dismisses the
            // dialog.
            progressDialogStoreTrans.dismiss();
        }
    }

    /**
     * On the OK code both the bin-transfer and the WMS local rows are deleted and the dialog from
     * syncProductStoreTrans is dismissed; any other outcome only logs and dismisses.
     */
    @Override
    public void wmsSyncFinish(String output) {
        if (output != null && output.length() > 0) {
            try {
                JSONObject obj = new JSONObject(output);
                JSONArray responseArray = obj.getJSONArray("RESPONSE");
                JSONObject responseObject = responseArray.getJSONObject(0);

                String responseCode = responseObject.getString("ResponseCode");
                String responseMessage = responseObject.getString("ResponseMessage");

                if (responseCode.equals(Constants.RESPONSE_OK)) {
                    dbHelper.deleteBinTransferAfterSync();
                    dbHelper.deleteWMSAfterSync();
                    progressDialogStoreTrans.dismiss();
                    Toast.makeText(getApplicationContext(), "Data synced successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Log.e(TAG, responseMessage);
                    progressDialogStoreTrans.dismiss();
                }
            } catch (JSONException err) {
                Log.e(TAG, err.toString());
                progressDialogStoreTrans.dismiss();
            }
        } else {
            progressDialogStoreTrans.dismiss();
        }
    }

    /**
     * Runs the bin-transfer POST off the main thread and passes the result to
     * productStoreTransSyncFinish from onPostExecute on the main thread.
     */
    class ProductStoreTransAsyncTaskRunner extends AsyncTask<String, Void, String> {
        ProductStoreTransSyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(mApiUrl + params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(50000);
                connection.setConnectTimeout(50000);
                connection.setRequestProperty("username", user.getUserName());
                connection.setRequestProperty("password", user.getPassword());
                connection.setRequestProperty("ChannelID", channelId);
                connection.setRequestProperty("MPID", user.getMpId());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[1]);
                writer.flush();
                writer.close();
                os.close();
                int responseCode = connection.getResponseCode();
                String message = connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    // Only one readLine call is made, so the result holds just the first line of
                    // the body.
                    StringBuffer stringBuffer = new StringBuffer("");
                    String line = "";
                    line = bufferedReader.readLine();
                    if (line != null) {
                        stringBuffer.append(line);
                    }
                    bufferedReader.close();
                    return stringBuffer.toString();
                } else {
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            this.delegate.productStoreTransSyncFinish(result);
        }
    }

    /**
     * Same request as the bin-transfer task, used for the WMS payload; its result goes to
     * wmsSyncFinish.
     */
    class WMSAsyncTaskRunner extends AsyncTask<String, Void, String> {
        WMSSyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(mApiUrl + params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(50000);
                connection.setConnectTimeout(50000);
                connection.setRequestProperty("username", user.getUserName());
                connection.setRequestProperty("password", user.getPassword());
                connection.setRequestProperty("ChannelID", channelId);
                connection.setRequestProperty("MPID", user.getMpId());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[1]);
                writer.flush();
                writer.close();
                os.close();
                int responseCode = connection.getResponseCode();
                String message = connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer("");
                    String line = "";
                    line = bufferedReader.readLine();
                    if (line != null) {
                        stringBuffer.append(line);
                    }
                    bufferedReader.close();
                    return stringBuffer.toString();
                } else {
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            this.delegate.wmsSyncFinish(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tohome, menu);
        return true;
    }

    /**
     * The home action opens UserHomeActivity; the up arrow opens the listing with the same bin
     * extras so that it reopens this bin.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_gohome) {
            Intent productListingIntent = new Intent(ToBinProductScanner.this, UserHomeActivity.class);
            startActivity(productListingIntent);
            return true;
        } else if(id == android.R.id.home) {
            Intent productListingIntent = new Intent(ToBinProductScanner.this, ToBinProductListing.class);
            productListingIntent.putExtra("BinID", BinID);
            productListingIntent.putExtra("BinNum", BinNum);
            productListingIntent.putExtra("BinScannerType", BinScannerType);

            startActivity(productListingIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * super is not called, so this screen is not finished here; the listing is started on top of
     * it with the same bin extras.
     */
    @Override
    public void onBackPressed() {
        Intent productListingIntent = new Intent(ToBinProductScanner.this, ToBinProductListing.class);
        productListingIntent.putExtra("BinID", BinID);
        productListingIntent.putExtra("BinNum", BinNum);
        productListingIntent.putExtra("BinScannerType", BinScannerType);
        startActivity(productListingIntent);
    }

    /**
     * Each time the screen resumes, the stored IMEI is used to check the login status; without
     * one, a logout dialog is shown and local storage is cleared.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        String imei = localStorage.getIMEI();
        if (!TextUtils.isEmpty(imei)) {
            // The IMEI is passed as the mpId parameter, which becomes the fourth argument of
            // getUserLoginStatus.
            getUserMultipleLoginCheck(imei);
        } else {
            showDialog(this, "Expand WMS", "Unable to fetch IMEI. Pls login again.");
            localStorage.clear();
        }
    }

    /**
     * Asks the server, through Retrofit asynchronously, whether this login is still valid, sending
     * the user's credentials, the device value and PACKAGE_NAME.
     */
    void getUserMultipleLoginCheck(String mpId) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);

        Call<Object> call = service.getUserLoginStatus(
                user.getUserName(),
                user.getPassword(),
                user.getMpId(),
                mpId,
                PACKAGE_NAME);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body is turned back into JSON text so it can be read with org.json; a null
                // body becomes "null", whose parse throws and is only logged.
                String respStr = new GsonBuilder().serializeNulls().create().toJson(response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(respStr);
                    if (obj != null) {
                        JSONArray responseArr = obj.getJSONArray("RESPONSE");
                        if (responseArr.length() > 0) {
                            JSONObject respJsonObject = responseArr.getJSONObject(0);
                            String mesg = respJsonObject.getString("ResponseMessage");
                            String code = respJsonObject.getString("ResponseCode");
                            // Any code other than OK forces the logout dialog with the server's
                            // code and message.
                            if (!code.equals(Constants.RESPONSE_OK)) {
                                showDialog(ToBinProductScanner.this, "Expand WMS", code + ": " + mesg);
                            }
                        } else {
                            ModalDialog.showDialog(ToBinProductScanner.this, "Expand WMS", "Response not available!");
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable e) {
                Log.e(TAG, e.toString());
                ModalDialog.showDialog(ToBinProductScanner.this, "Error", e.toString());
            }
        });
    }

    /**
     * Logout dialog: the button is relabelled Logout, and pressing it clears local storage, opens
     * the login screen and finishes this activity.
     */
    public void showDialog(Context cxt, String title, String msg) {
        final Dialog myDialog = new Dialog(cxt);
        myDialog.setContentView(R.layout.simple_modal_dialog);
        myDialog.setTitle(title);
        TextView text = myDialog.findViewById(R.id.dialog_info);
        text.setText(msg);
        myDialog.show();
        myDialog.setCancelable(false);
        Button dialogButton = myDialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Logout");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localStorage.clear();
                startActivity(new Intent(ToBinProductScanner.this, UserLoginActivity.class));
                finish();
            }
        });
    }
}
