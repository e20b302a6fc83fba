/*
 * Lets a user reconcile the stock of one bin. The bin ID arrives as an intent extra, and the bin's
 * product list is fetched over Retrofit and shown as a single-column list. Each scanned barcode is
 * matched against that list to open a quantity dialog. The shared binProducts list is the central
 * state: getBinProducts replaces it, showDialog writes scanned quantities and match flags into it,
 * and binReconcileCheck reads those flags. When any product is flagged unmatched, those entries
 * are serialized to JSON and posted to the server's reconcile-email call. The setup order in
 * onCreate matters because later steps read fields that earlier steps fill.
 */
package albevel.com.expandwms.activities.binreconcile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.adapter.BinProductAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.binproducts.BinProducts;
import albevel.com.expandwms.model.binproducts.BinProductsResponse;
import albevel.com.expandwms.model.response.RESPONSE;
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

public class BinReconcileProductListing extends AppCompatActivity {
    private EditText etProdscan;
    private ImageView  delete;
    private Button btnReconcile;
    private LocalStorage mLocalStorage = null;
    private DBHelper mDBHelper = null;
    private User mUser = null;
    private Channel mChannel = null;
    private String mApiUrl;
    private ProgressBar progressBar;
    private RecyclerView recyclerFiles;
    private BinProductAdapter binProductAdapter;
    private TextView tvHeader;
    /**
     * Stays empty until processIntent reads the BinID extra; the fetch sends whatever value it
     * holds.
     */
    private String binID = "";
    /**
     * Products of the current bin. A successful fetch replaces the whole list, and the quantity
     * dialog changes its entries in place, so the adapter and the reconcile check both see the
     * latest counts.
     */
    List<BinProducts> binProducts = new ArrayList<>();
    /**
     * One dialog instance is reused for every scan; showDialog resets its content view and
     * listeners each time.
     */
    private Dialog dialog;
    TextView tvQty;
    TextView tvQtyInfo;
    /**
     * Count being edited in the open quantity dialog, shared with the dialog's button listeners;
     * it starts one above the stored scanned count, e.g. a stored "3" gives 4.
     */
    int ScannedQty = 0;
    private TextView tvMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_reconcile_product_listing);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initInstances must run first: initViews reads mChannel for the toolbar subtitle, and the
        // fetch started by processIntent needs mUser, mChannel and mApiUrl.
        initInstances();
        initProgressBar();
        initViews();
        createEvents();
        // Runs last because a successful fetch fills views that initViews has already looked up.
        processIntent();

    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(BinReconcileProductListing.this);
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        // The helper is built per channel ID and user name, so both must be loaded from local
        // storage before this line.
        mDBHelper = new DBHelper(BinReconcileProductListing.this, mChannel.getChannelID(), mUser.getUserName());
    }


    /**
     * Adds a small indeterminate spinner, centred in a full-screen layout placed on top of the
     * inflated content, and starts it hidden.
     */
    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        addContentView(layout, params);
    }

    private void initViews() {
        Toolbar myToolbar = findViewById(R.id.appBar);
        if(myToolbar!= null)
        {
            myToolbar.setTitle("Product Listing");
            myToolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        delete = findViewById(R.id.iv_delete);
        etProdscan = findViewById(R.id.et_prodscan);
        tvHeader = findViewById(R.id.tv_header);
        recyclerFiles = findViewById(R.id.recyclerbinproductlist);
        btnReconcile = findViewById(R.id.btn_reconcile);
        dialog = new Dialog(this);
    }

    private void createEvents() {
        etProdscan.setFocusable(true);
        Library.clearEditText(etProdscan);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etProdscan.setText("");
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        recyclerFiles.addItemDecoration(dividerItemDecoration);

        // Handles Enter only on key-down, so the key-up of the same press does not trigger a
        // second lookup. It returns true to consume Enter and false for other keys, so normal
        // typing still reaches the field.
        etProdscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    boolean mproductFound = false;
                    final String prodBarcode = etProdscan.getText().toString().trim();
                    // A 10-character code whose first three letters are WMS in any case is refused
                    // with a prompt to scan a product. For example, "wms1234567" is refused, while
                    // an 11-character code starting with WMS goes on to the product search.
                    if (prodBarcode.length() == 10 ) {
                        if(prodBarcode.substring(0,3).toUpperCase().equals( "WMS")) {
                            ModalDialog.showDialog(BinReconcileProductListing.this, "Information", "WMS Code is not allowed. Scan Product.");
                            Library.clearEditText(etProdscan);
                            return true;
                        }
                    }
                    // Linear search by EAN-13 barcode. i is incremented for every entry, including
                    // those with no barcode, so it stays equal to the entry's position in
                    // binProducts. Only the first match opens the dialog.
                    int i = 0;
                    for (BinProducts prod : binProducts) {
                        if (prod.getProdBarCodeEAN13() != null) {
                            if (prod.getProdBarCodeEAN13().equals(prodBarcode)) {
                                mproductFound = true;
                                showDialog(prod,i);
                                break;
                            }
                        }
                        i++;
                    }
                    if (!mproductFound)
                    {
                        ModalDialog.showDialog(BinReconcileProductListing.this, "Information", "Product not found");
                    }
                    // Cleared whether or not a product matched, ready for the next scan.
                    Library.clearEditText(etProdscan);
                    return true;
                }

                return false;
            }
        });
        btnReconcile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binReconcileCheck();
            }
        });
    }

    private void processIntent() {
        Intent intent = getIntent();
        // Without a BinID extra nothing is fetched and the list stays empty.
        if (intent != null) {
            if (intent.hasExtra("BinID")) {
                this.binID = intent.getStringExtra("BinID");
                searchBin();
            }
        }
    }

    private void searchBin() {
        // Shows a non-cancelable progress dialog during the fetch. On success it renders the list;
        // on any failure it toasts the error message and starts the bin scanner screen.
        if (NetworkHelper.isConnectedToInternet(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.setCancelable(false);
            progressDialog.show();

            getBinProducts(new RetrofitListener() {
                @Override
                public void onSuccess(String responseCode, String msg) {
                    loadData();
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    Intent intent = new Intent(BinReconcileProductListing.this, BinReconcileBinScanner.class);
                    startActivity(intent);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Internet is not available. Check your network or Wifi and try again…", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the bin's products asynchronously using the user's credentials, the channel and
     * binID. Every unusable outcome throws an Exception inside the try, and the catch passes it to
     * listener.onFailure: a null body, a missing or empty response list, NOT_FOUND, any other
     * code, or an OK code with a null or empty product list.
     */
    public void getBinProducts(final RetrofitListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);

        Call<BinProductsResponse> call = service.getBinProducts(
                mUser.getUserName(),
                mUser.getPassword(),
                mUser.getMpId(),
                mChannel.getChannelID(),
                binID);
        call.enqueue(new Callback<BinProductsResponse>() {
            @Override
            public void onResponse(Call<BinProductsResponse> call, Response<BinProductsResponse> response) {
                try {
                    BinProductsResponse jsonResponse = response.body();
                    if (jsonResponse != null) {
                        if (jsonResponse.getResponses() != null) {
                            if (jsonResponse.getResponses().size() > 0) {
                                ArrayList<RESPONSE> responses = jsonResponse.getResponses();
                                // Only the first response entry's code decides the outcome.
                                RESPONSE rsp = responses.get(0);
                                String responseCode = rsp.getResponseCode();

                                switch (responseCode) {
                                    case Constants.RESPONSE_OK:

                                        if (jsonResponse.getList() != null) {
                                            if (jsonResponse.getList().size() > 0) {
                                                // The list is replaced only on a non-empty OK
                                                // result, so a failed fetch leaves the previous list
                                                // in place.
                                                binProducts = jsonResponse.getList();
                                                listener.onSuccess(rsp.getResponseCode(), rsp.getResponseMessage());
                                            } else {
                                                throw new Exception("Record not available.");
                                            }
                                        } else {
                                            throw new Exception("Record not available.");
                                        }
                                        break;

                                    case Constants.RESPONSE_NOT_FOUND:
                                        throw new Exception("Record not available.");
                                    default:
                                        throw new Exception(rsp.getResponseMessage());
                                }
                            } else {
                                throw new Exception("Cannot connect to server. Please try after sometime.");
                            }
                        } else {
                            throw new Exception("Cannot connect to server. Please try after sometime.");
                        }
                    } else {
                        throw new Exception("Cannot connect to server. Please try after sometime.");
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<BinProductsResponse> call, Throwable t) {
                // Transport-level failures arrive here and are wrapped so the listener always
                // receives an Exception.
                listener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Rebuilds the adapter from binProducts, both after the fetch and after each dialog OK, so the
     * list shows updated counts. The header reads the bin number from the first entry; the fetch
     * only reports success for a non-empty list.
     */
    private void loadData() {
        tvHeader.setText("Avl Product List in Bin# "+binProducts.get(0).getBinNum());
        binProductAdapter = new BinProductAdapter(BinReconcileProductListing.this, binProducts);
        recyclerFiles.setLayoutManager(new GridLayoutManager(BinReconcileProductListing.this, 1));
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setAdapter(binProductAdapter);
        UiHelper.hideKeyboard(BinReconcileProductListing.this);
    }


    /**
     * Opens the quantity dialog for the entry at position i in binProducts. + raises the count
     * without limit and - lowers it. OK writes the count back as a string and sets the entry's
     * match flag. Close leaves the entry unchanged.
     */
    public void showDialog(BinProducts prod,int i){
        dialog.setContentView(R.layout.dialog_bin_reconcile);

        tvQty = dialog.findViewById(R.id.tvProdQty);
        tvQtyInfo = dialog.findViewById(R.id.txt_qtyinfo);
        // The counter starts at the stored count plus one, which counts the scan that opened the
        // dialog, or at 1 when nothing is stored. For example, stored "2" with available "5" shows
        // "Avl Qty : 5.0, Scanned Qty : 2" and starts the counter at 3.
        if (binProducts.get(i).getScannedQty()!= null){
            ScannedQty = Integer.parseInt(binProducts.get(i).getScannedQty())+1;
            tvQtyInfo.setText("Avl Qty : "+Double.parseDouble(binProducts.get(i).getQty())+", Scanned Qty : "+Integer.parseInt(binProducts.get(i).getScannedQty()));
        } else {
            ScannedQty = 1;
            tvQtyInfo.setText("Avl Qty : "+Double.parseDouble(binProducts.get(i).getQty())+", Scanned Qty : "+0);
        }

        ImageButton ibInc = dialog.findViewById(R.id.ibInc);
        ImageButton ibDec = dialog.findViewById(R.id.ibDec);
        Button btnok;
        Button btnclose;
        dialog.setCancelable(false);
        btnok = dialog.findViewById(R.id.btn_ok);
        tvQty.setText(""+ScannedQty);
        ibInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScannedQty++;
                tvQty.setText(""+ScannedQty);
            }
        });

        ibDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count at 1 or more.
                if (ScannedQty>1) {
                    ScannedQty--;
                    tvQty.setText("" + ScannedQty);
                }
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvQty.getText().toString()== null || tvQty.getText().toString().isEmpty()) {
                    tvMsg.setText("Pls enter Qty!");
                } else {
                    int scannedQty = Integer.parseInt(tvQty.getText().toString());
                    binProducts.get(i).setScannedQty(String.valueOf(scannedQty));
                    // Compares the integer count with the available quantity parsed as a double. A
                    // count of 5 matches "5.0" and sets the flag to 1, while 4 sets it to 0. A
                    // fractional quantity such as "2.5" can never match.
                    if (Integer.parseInt(binProducts.get(i).getScannedQty()) == Double.parseDouble(binProducts.get(i).getQty())){
                        binProducts.get(i).setIsqtyMatched(1);
                    } else {
                        binProducts.get(i).setIsqtyMatched(0);
                    }

                    // Re-renders the list so the new count and match flag are shown.
                    loadData();
                }
                dialog.dismiss();
            }
        });

        btnclose = dialog.findViewById(R.id.btn_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * Collects the products whose match flag is exactly 0. If there are any, a dialog offers to
     * send them to the server by email; otherwise a "Record Matched" toast is shown.
     */
    private void binReconcileCheck() {
        List<BinProducts> unMatchedProducts = new ArrayList<>();
        for (BinProducts prod : binProducts){
            if (prod.getIsqtyMatched() == 0) {
                unMatchedProducts.add(prod);
            }
        }
        if (unMatchedProducts.size() > 0) {
            final Dialog dialog = new Dialog(BinReconcileProductListing.this);
            dialog.setContentView(R.layout.simple_modal_dialog);
            dialog.setTitle("Mismatch");
            final TextView tv = dialog.findViewById(R.id.dialog_info);
            tv.setText("Product Qty mismatch found");
            dialog.show();
            // The dialog can be dismissed with Back, in which case nothing is sent.
            dialog.setCancelable(true);
            Button btnok = dialog.findViewById(R.id.dialog_ok);
            btnok.setText("Send Email");
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Connectivity is checked only after the user confirms, so the dialog is
                        // already closed when the toast appears.
                        if (!NetworkHelper.isConnectedToInternet(BinReconcileProductListing.this)) {
                            Toast.makeText(getApplicationContext(), "Internet is not available. Check your network or Wifi and try again…", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the unmatched products are sent, as one JSON array.
                            String json = serializeJson(unMatchedProducts);
                            sendBinReconcilationEmail(json, new RetrofitListener() {
                                @Override
                                public void onSuccess(String msg, String response) {
                                    Toast.makeText(getApplicationContext(), "Email sent successfully...", Toast.LENGTH_LONG).show();
                                }
                                @Override
                                public void onFailure(Exception ex) {
                                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    } catch (Exception ex)
                        {ex.printStackTrace();}

                }
            });
        }
        else {
            Toast.makeText(BinReconcileProductListing.this,"Record Matched !!",Toast.LENGTH_SHORT).show();
        }
    }


    public static <T> String serializeJson(T json){
        final Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        return gson.toJson(json);
    }

    /**
     * Posts the JSON to the reconcile-email call using the same credentials and channel as the
     * fetch. The progress dialog is dismissed on every path before the listener is called. The
     * reply is parsed as BinProductsResponse, but only its first response code and message are
     * used.
     */
    private void sendBinReconcilationEmail(String json,final RetrofitListener listener) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Please wait...");

        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);

        Call<BinProductsResponse> call = service.sendReconcileEmail(
                mUser.getUserName(),
                mUser.getPassword(),
                mUser.getMpId(),
                mChannel.getChannelID(),
                json
        );
        progressDialog.show();
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the progress dialog's window is
        // showing.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<BinProductsResponse>() {
            @Override
            public void onResponse(Call<BinProductsResponse> call, Response<BinProductsResponse> response) {
                BinProductsResponse jsonResponse = response.body();
                try {
                    if (jsonResponse != null) {
                        if (jsonResponse.getResponses() != null) {
                            if (jsonResponse.getResponses().size() > 0) {
                                String responseMessage = "";
                                String responseCode = "";
                                RESPONSE rsp = jsonResponse.getResponses().get(0);
                                responseCode = rsp.getResponseCode();
                                responseMessage = rsp.getResponseMessage();

                                // A non-OK code passes the server's message to the listener as the
                                // failure text.
                                if (responseCode.equals(Constants.RESPONSE_OK)) {
                                    progressDialog.dismiss();
                                    listener.onSuccess(responseCode, responseMessage);
                                } else {
                                    progressDialog.dismiss();
                                    listener.onFailure(new Exception(responseMessage));
                                }

                            } else {
                                throw new Exception("Response not available...");
                            }
                        } else {
                            throw new Exception("Response not available...");
                        }
                    } else {
                        throw new Exception("Response not available...");
                    }
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    listener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<BinProductsResponse> call, Throwable t) {
                progressDialog.dismiss();
                listener.onFailure(new Exception(t));
            }
        });
    }


}
