/*
 * Shows the products of one packing document fetched from the server and lets the user count them
 * by scanning barcodes. onCreate reads the stored user, channel and API URL, binds the views and
 * listeners, then processIntent fetches the document's products through getDocProducts when a
 * DocID extra is present. The fetched list lives in the prodDetails field, which the scan
 * handlers, the quantity dialog, loadData and updateQty all read and change. Each change made here
 * to scanned quantities is followed by loadData, which recomputes the totals and rebuilds the
 * adapter. A product is found by exact comparison of the scanned text with its EAN13 barcode,
 * whether the text is typed into the field or returned by the scanner activity.
 */
package albevel.com.expandwms.activities.packaging;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.ScannerActivity;
import albevel.com.expandwms.activities.binreconcile.BinReconcileBinScanner;
import albevel.com.expandwms.adapter.packingadapter.ProdAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.listener.OnDialogBtnClickListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.packing.ProdDetails;
import albevel.com.expandwms.model.packing.ProdDetailsResponse;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.AlertHelper;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PackingProdListActivity extends AppCompatActivity {


    //initialize the reference variables

    private LocalStorage mLocalStorage = null;
    private String mApiUrl;
    private DBHelper mDBHelper = null;
    private User mUser = null;
    private Channel mChannel = null;
    private ProgressBar progressBar;
    private ProdAdapter prodAdapter;

    private ImageView delete;
    private TextInputEditText etProdscan;
    private TextView tvHeader;
    private RecyclerView recyclerFiles;
    private Dialog dialog;
    EditText tvQty;
    TextView tvQty2;
    TextView tvQtyInfo;
    private ImageButton ibSearchQr;
    /**
     * Stays empty until processIntent finds a DocID extra; getDocProducts sends it to the server
     * to select the document.
     */
    private String docID = "";
    private String docNum = "";
    /**
     * Request code that ties the ScannerActivity result back to the product lookup in
     * onActivityResult.
     */
    private static final int REQ_CODE_PROD_SCANNER = 100;
    private MaterialButton btnReset;

    //total qty
    private MaterialTextView tvTotProdQty;
    private MaterialTextView tvTotScanQty;
    private MaterialTextView tvTotPendingQty;


    /**
     * Starts empty and is replaced as a whole by the server list in getDocProducts; the reset
     * button and the dialog's OK button change its elements in place.
     */
    List<ProdDetails> prodDetails = new ArrayList<>();
    /**
     * Holds the quantity proposed in the dialog, which is one more than the product's saved
     * scanned quantity.
     */
    int ScannedQty=0;
    private TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_packing_prod_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initInstances();
        initProgressBar();
        initViews();
        createEvents();
        processIntent();
    }


    private void initInstances() {
        mLocalStorage = new LocalStorage(this);
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        // If LocalStorage returns no channel or user, this line throws a NullPointerException
        // before any view is bound.
        mDBHelper = new DBHelper(this, mChannel.getChannelID(), mUser.getUserName());
    }

    /**
     * Builds a full-screen, centred overlay holding a small indeterminate spinner and adds it over
     * the layout, starting invisible.
     */
    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        RelativeLayout rl = new RelativeLayout(this);
        rl.setGravity(Gravity.CENTER);
        rl.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        addContentView(rl, params);
    }


    //bind controls from layout
    private void initViews() {

        Toolbar appBar = findViewById(R.id.appBar);
        if (appBar != null) {
            appBar.setTitle("Product Listing");
            appBar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(appBar);
            // getSupportActionBar is non-null here because setSupportActionBar was just called
            // with the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        delete = findViewById(R.id.iv_delete);
        etProdscan = findViewById(R.id.txt_inp_text);
        tvHeader = findViewById(R.id.tv_header);
        recyclerFiles = findViewById(R.id.recyclerproductlist);
        // One Dialog is reused for every product; showDialog sets its content view again on each
        // call, so old views and listeners are replaced.
        dialog = new Dialog(this);
        ibSearchQr = findViewById(R.id.ib_search_qr);

        //qty
        tvTotProdQty = findViewById(R.id.txt_prod_count);
        tvTotScanQty = findViewById(R.id.txt_scanned_count);
        tvTotPendingQty = findViewById(R.id.txt_pending_qty);
        btnReset = findViewById(R.id.btn_reset);

    }



    //click events for clearing, scanning and resetting products

    private void createEvents() {
        etProdscan.setFocusable(true);

        Library.clearEditText(etProdscan);


        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                etProdscan.setText("");
            }
        });


        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(PackingProdListActivity.this, DividerItemDecoration.VERTICAL);
        recyclerFiles.addItemDecoration(mDividerItemDecoration);


        etProdscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-down triggers a lookup. Both handled branches return true to
                // consume the key, and every other key returns false so normal typing goes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    boolean match = false;
                    int index = 0;

                    String prodbarcode = etProdscan.getText().toString().trim();
                    // The length check runs first and short-circuits, so substring never sees text
                    // shorter than three characters. For example, "wms1234567" is rejected, but
                    // the eight-character "WMS12345" goes on to the product search.
                    if ((prodbarcode.length() == 10) && (prodbarcode.substring(0, 3).toUpperCase().equals("WMS"))) {
                        ModalDialog.showDialog(PackingProdListActivity.this, "Information", "WMS Code is not allowed. Scan Product.");
                        Library.clearEditText(etProdscan);
                        return true;
                    } else {
                        // The iterated expression refers to the field, while inside the body the
                        // same name means the current element. index counts list positions so
                        // showDialog gets the matching position. Only the first product with an
                        // equal barcode is opened.
                        for (ProdDetails prodDetails : prodDetails) {
                            if (prodDetails.getProdBarCodeEAN13() != null && prodDetails.getProdBarCodeEAN13().equals(prodbarcode)) {
                                showDialog(prodDetails,index);
                                match = true;
                                break;
                            }
                            index++;
                        }
                    }
                    if (!match) {
                        ModalDialog.showDialog(PackingProdListActivity.this, "Information", "Product not found");
                    }

                    // The field is cleared after a match and after a miss, ready for the next
                    // scan.
                    Library.clearEditText(etProdscan);
                    return true;
                }
                return false;
            }
        });

        // Open the scanner for a product barcode
        ibSearchQr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PackingProdListActivity.this, ScannerActivity.class);
                // The scanned value comes back in onActivityResult under the "QRCode" extra.
                startActivityForResult(intent, REQ_CODE_PROD_SCANNER);
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertHelper.showAppExitDialog(PackingProdListActivity.this, "Alert", "Are you sure you want to reset scanned qty ?",
                        new OnDialogBtnClickListener() {
                            @Override
                            public void onPositiveBtnClick(View view) {
                                // Sets every product's scanned quantity to the string "0" before
                                // loadData recomputes the totals from the list.
                                for(ProdDetails prodDetails :prodDetails){

                                    prodDetails.setScannedQty("0");
                                }

                                loadData();

                                // Runs after loadData, so it overrides the colours updateQty
                                // chose. With an empty list, for example, the totals are 0 and 0,
                                // so updateQty shows the matched message and colours, and these
                                // lines then turn the text black.
                                tvTotPendingQty.setTextColor(getResources().getColor(R.color.colorBlack));

                                tvTotScanQty.setTextColor(getResources().getColor(R.color.colorBlack));
                            }

                            @Override
                            public void onNegativeBtnClick(View view) {

                            }
                        });
            }
        });

    }


    private void processIntent() {

        Intent intent = getIntent();
        if (intent != null) {

            // Products are fetched only when the DocID extra exists; otherwise the list stays
            // empty and no request is made.
            if (intent.hasExtra("DocID")) {
                docID = intent.getStringExtra("DocID");
                docNum = intent.getStringExtra("DocNum");
                getProducts();
            }

        }
    }

    private void getProducts() {
        // When offline, only a toast is shown and nothing is loaded, so the screen stays with an
        // empty list.
        if (NetworkHelper.isConnectedToInternet(PackingProdListActivity.this)) {

            // The dialog cannot be cancelled, which blocks input until one of the two callbacks
            // below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(PackingProdListActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.setCancelable(false);
            progressDialog.show();

            getDocProducts(new RetrofitListener() {
                @Override
                public void onSuccess(String responseCode, String message) {
                    // By this point getDocProducts has already stored the server list in
                    // prodDetails, so loadData shows the new data.
                    loadData();
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    // On any failure the bin scanner screen is started; this activity is not
                    // finished here and stays on the back stack.
                    Intent i = new Intent(PackingProdListActivity.this, BinReconcileBinScanner.class);
                    startActivity(i);
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), "Internet is not available. Check your network or Wifi and try again…", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void getDocProducts(final RetrofitListener listener) {

        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        final GetDataService service = retrofit.create(GetDataService.class);
        // Sends the stored user name, password and mpId with the document ID on every fetch.
        Call<ProdDetailsResponse> call = service.getDocProducts(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), docID);
        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread by default, which lets the listener touch views.
        call.enqueue(new Callback<ProdDetailsResponse>() {
            @Override
            public void onResponse(Call<ProdDetailsResponse> call, Response<ProdDetailsResponse> response) {
                try {
                    ProdDetailsResponse obj = response.body();
                    // A missing body or an empty response list is reported as a connection
                    // failure. Otherwise only the first RESPONSE entry decides the outcome.
                    if (obj != null && obj.getResponses() != null && obj.getResponses().size() > 0) {
                        ArrayList<RESPONSE> alResponse = obj.getResponses();
                        int responseType = -1;
                        RESPONSE ObjRESPONSE = alResponse.get(0);
                        // Turns the server's response code into a local case: 0 for success, 1 for
                        // not found, and -1 for any other code.
                        switch (ObjRESPONSE.getResponseCode()) {
                            case Constants.RESPONSE_OK:   //success
                                responseType = 0;
                                break;
                            case Constants.RESPONSE_NOT_FOUND: //no record found
                                responseType = 1;
                                break;
                            default:
                                responseType = -1;
                        }
                        // response Type : 0-Docs found, 1- Docs not found
                        switch (responseType) {
                            case 0:   //success
                                if (obj.getList() != null && obj.getList().size() > 0) {
                                    // A success code with an empty or missing list is treated the
                                    // same as not found.
                                    prodDetails = obj.getList();
                                    listener.onSuccess(ObjRESPONSE.getResponseCode(), ObjRESPONSE.getResponseMessage());
                                } else {
                                    throw new Exception("Record not available.");
                                }
                                break;
                            case 1: //no record found
                                throw new Exception("Record not available.");
                            default:
                                throw new Exception(ObjRESPONSE.getResponseMessage());
                        }
                    } else {
                        throw new Exception("Cannot connect to server. Please try after sometime.");
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<ProdDetailsResponse> call, Throwable t) {
                // Network and conversion errors are wrapped so the listener only ever receives an
                // Exception.
                listener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Recomputes the totals first, then builds a fresh adapter over the current list on every call
     * instead of notifying the existing one. The grid layout with a span of 1 shows a single
     * column.
     */
    private void loadData() {
        updateQty();
        prodAdapter = new ProdAdapter(PackingProdListActivity.this, prodDetails);
        recyclerFiles.setLayoutManager(new GridLayoutManager(PackingProdListActivity.this, 1));
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setAdapter(prodAdapter);

        UiHelper.hideKeyboard(PackingProdListActivity.this);
    }

    /**
     * Reads and writes the product through prodDetails.get(index), so index must be the product's
     * position in the current list.
     */
    public void showDialog(ProdDetails details,final int index) {




        dialog.setContentView(R.layout.dialog_bin_reconcile);
        tvQty =  dialog.findViewById(R.id.etProdQty);
        tvQtyInfo =  dialog.findViewById(R.id.txt_qtyinfo);
        tvMsg = dialog.findViewById(R.id.tvMsg);
        tvQty2=dialog.findViewById(R.id.tvProdQty);
        tvQty.setVisibility(View.VISIBLE);

        // Saved scanned quantities must be integer strings, since Integer.parseInt throws on text
        // such as "3.0". For example, with scanned "3" and document quantity "5", the info line
        // reads "Avl Qty : 5, Scanned Qty : 3" and the field is filled with 4.
        if (prodDetails.get(index).getScannedQty() !=null) {
            ScannedQty = Integer.parseInt(prodDetails.get(index).getScannedQty()) + 1;
            tvQtyInfo.setText("Avl Qty : " + prodDetails.get(index).getProdDocQty() +", Scanned Qty : "+ Integer.parseInt(prodDetails.get(index).getScannedQty()));


        } else {
            ScannedQty = 1;
            tvQtyInfo.setText("Avl Qty : "+ prodDetails.get(index).getProdDocQty() +", Scanned Qty : 0");
        }

        ImageButton ibInc = dialog.findViewById(R.id.ibInc);
        ImageButton ibDec = dialog.findViewById(R.id.ibDec);

        dialog.setCancelable(false);


        Button btnok =  dialog.findViewById(R.id.btn_ok);
        tvQty.setText("" + ScannedQty);
        // Hides the increment and decrement buttons and the second quantity view, leaving only the
        // editable field for the count.
        ibInc.setVisibility(View.GONE);
        ibDec.setVisibility(View.GONE);
        tvQty2.setVisibility(View.GONE);

        //save qty
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input leaves the product unchanged, and the dialog is dismissed in both
                // cases.
                if (( tvQty.getText().toString() !=null ) && (!tvQty.getText().toString().isEmpty())){


                    int  scannedQty = 0;

                    // Both branches take the typed value as the new total rather than adding it.
                    // Confirming the prefilled 4 sets the scanned quantity to 4.
                    if ( prodDetails.get(index).getScannedQty() !=null) {
                        scannedQty = Integer.parseInt(tvQty.getText().toString());
                    }
                    else {
                        scannedQty = Integer.parseInt(tvQty.getText().toString());
                    }

                    prodDetails.get(index).setScannedQty(String.valueOf(scannedQty));


                    // Compares the integer scanned count with the parsed double document quantity.
                    // For example, "5" against "5.0" gives 5 == 5.0, so the flag is set to 1,
                    // while a document quantity of "5.5" can never match.
                    if (Integer.parseInt(prodDetails.get(index).getScannedQty()) == Double.parseDouble(prodDetails.get(index).getProdDocQty())) {
                        prodDetails.get(index).setIsqtyMatched(1);
                    }
                    else {
                        prodDetails.get(index).setIsqtyMatched(0);
                    }
                    loadData();

                }
                else {
                    tvMsg.setText("Pls enter Qty!");

                }
                dialog.dismiss();

            }
        });

        Button btnclose = dialog.findViewById(R.id.btn_close);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        //show dialog
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetch the scan result...
        if(requestCode == REQ_CODE_PROD_SCANNER && resultCode == RESULT_OK) {
            // Unlike the Enter handler, this path has no WMS-code check, and any exception thrown
            // while opening the dialog is caught below and shown as a toast.
            String QRCode = data.getStringExtra("QRCode");

            try {
                if (!TextUtils.isEmpty(QRCode)) {

                    boolean match = false;
                    int index = 0;

                    // Uses the same first-match search by exact EAN13 equality as the Enter
                    // handler; index gives showDialog the matching list position.
                    for (ProdDetails prodDetails1 : prodDetails) {
                        if (prodDetails1.getProdBarCodeEAN13() != null && prodDetails1.getProdBarCodeEAN13().equals(QRCode)) {
                            showDialog(prodDetails1,index);
                            match = true;
                            break;
                        }
                        index++;
                    }
                    if (!match) {
                        ModalDialog.showDialog(PackingProdListActivity.this,
                                "Information", "Product with EAN13 - " + QRCode + " not found");
                    }
                    // Clears the text field as well, so leftover typed text does not mix with the
                    // scanner result.
                    Library.clearEditText(etProdscan);
                } else {
                    Toast.makeText(PackingProdListActivity.this, "Pls scan valid QR...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Sums the document and scanned quantities as doubles and skips null or empty values. For
     * example, document quantities "5" and "3" with scanned "5" and null show Total : 8.0, Scanned
     * : 5.0 and Pending : 3.0, because doubles print with ".0".
     */
    private void updateQty() {

        double prodQty = 0.0;
        double scannedQty = 0.0;

        for (ProdDetails prodDetails : prodDetails) {
            if (prodDetails.getProdDocQty() != null && prodDetails.getProdDocQty().length() > 0) {
                prodQty += Double.parseDouble(prodDetails.getProdDocQty());
            }
            if (prodDetails.getScannedQty() != null && prodDetails.getScannedQty().length() > 0) {
                scannedQty += Double.parseDouble(prodDetails.getScannedQty());
            }
        }

        double diffQty = prodQty - scannedQty;

        tvTotProdQty.setText("Total : " + prodQty);
        tvTotScanQty.setText("Scanned : " + scannedQty);
        tvTotPendingQty.setText("Pending : " + diffQty);


        // The matched branch also fires when more is scanned than the total, and then Pending is
        // negative, such as -2.0. It runs on every loadData call, so the message reappears after
        // each save while the condition holds.
        if (scannedQty >= prodQty) {
            tvTotScanQty.setTextColor(getResources().getColor(R.color.colorGreen));

            tvTotPendingQty.setTextColor(getResources().getColor(R.color.colorRed));

            ModalDialog.showDialog(PackingProdListActivity.this,
                    "Information", "Total Product Qty and Scanned Qty matched !!!");

        } else {

            tvTotPendingQty.setTextColor(getResources().getColor(R.color.colorBlack));

            tvTotScanQty.setTextColor(getResources().getColor(R.color.colorBlack));


        }
    }
}
