/*
 * Looks up packing documents by a key that is typed or scanned as a QR code, lists them, and opens
 * PackingProdListActivity for the one tapped. Typed keys go straight to searchDocument. Scanned
 * keys come back from ScannerActivity in onActivityResult, which parses the QR JSON first.
 * searchDocument shows a blocking progress dialog and calls getDocList. getDocList stores the
 * server list in the docDetails field before signalling success, and the success handler then
 * passes that field to the adapter. The Back key opens UserHomeActivity instead of finishing
 * normally.
 */
package albevel.com.expandwms.activities.packaging;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.ScannerActivity;
import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.adapter.packingadapter.DocAdapter;
import albevel.com.expandwms.listener.OnDocListClickListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.Barcodes;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.packing.DocDetails;
import albevel.com.expandwms.model.packing.DocDetailsResponse;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PackingDocScannerActivity extends AppCompatActivity {

    /**
     * Request code used to match the ScannerActivity result in onActivityResult.
     */
    private static final int REQ_CODE_PROD_SCANNER = 100;
    private LocalStorage mLocalStorage = null;
    private User mUser = null;
    private Channel mChannel = null;
    private String mApiUrl;
    private ProgressBar progressBar;
    private RecyclerView rvDocList;
    /**
     * Starts empty and is handed to the adapter at construction. getDocList later replaces it with
     * the list from the server.
     */
    List<DocDetails> docDetails = new ArrayList<>();
    /**
     * This class never adds to this list. The failure path passes it to the adapter in place of
     * the previous results.
     */
    List<DocDetails> tmpdocDetails = new ArrayList<>();
    private DocAdapter docAdapter;
    private ImageButton ibSearchQr;
    private TextInputEditText etDocScan;
    private Barcodes barcodesObj;
    private JSONParser jsonParser;
    private ImageView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_packing_doc_scanner);
        initInstances();
        initProgressBar();
        initViews();
        createEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the QR scanner with RESULT_OK are processed. Anything else is ignored.
        if (requestCode == REQ_CODE_PROD_SCANNER && resultCode == RESULT_OK) {
            JSONArray barcodeArray;
            JSONArray innerBarcodeArray;
            JSONObject barcodeObject;
            // The "QRCode" extra must hold JSON shaped as an array of arrays of objects, and only
            // element [0][0] is read. "[]" shows "Invalid QR-code!". Text that does not parse, or
            // an empty inner array, throws, and the toast shows the exception message.
            String QRCODE = data.getStringExtra("QRCode");
            try {
                barcodeArray = new JSONArray(QRCODE);
                if (barcodeArray.length() > 0) {
                    innerBarcodeArray = barcodeArray.getJSONArray(0);
                    barcodeObject = innerBarcodeArray.getJSONObject(0);
                    barcodesObj = jsonParser.convertJSONtoBarcode(barcodeObject);
                    // A barcode whose key is empty asks for a rescan instead of searching.
                    if (!TextUtils.isEmpty(barcodesObj.getKey())) {
                        searchDocument(barcodesObj.getKey());
                    } else {
                        Toast.makeText(PackingDocScannerActivity.this, "Pls scan valid QR...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid QR-code!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * jsonParser must exist before a scan result arrives, because onActivityResult uses it to turn
     * the QR object into a Barcodes.
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(PackingDocScannerActivity.this);
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        jsonParser = new JSONParser();
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        addContentView(layout, params);
    }

    /**
     * The toolbar subtitle shows the current channel name, so mChannel must already be loaded by
     * initInstances.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Document Scanner");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        delete = findViewById(R.id.iv_delete);
        etDocScan = findViewById(R.id.txt_inp_text);
        rvDocList = findViewById(R.id.recyclerDocList);
        ibSearchQr = findViewById(R.id.ib_search_qr);
    }

    private void createEvents() {

        etDocScan.setFocusable(true);
        Library.clearEditText(etDocScan);

        // The delete icon clears only the input field. The document list keeps its current
        // contents.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDocScan.setText("");
            }
        });

        etDocScan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same Enter handling as a scan: only key-down triggers a search and is consumed,
                // and a blank entry shows a toast.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String trim = etDocScan.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        searchDocument(trim);
                    } else {
                        Toast.makeText(PackingDocScannerActivity.this, "Pls scan valid QR...", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        // Tapping a document opens the product list and passes the document id and number as the
        // "DocID" and "DocNum" extras.
        docAdapter = new DocAdapter(PackingDocScannerActivity.this, docDetails,
                new OnDocListClickListener() {
                    @Override
                    public void onItemClick(DocDetails item) {
                        Intent intent = new Intent(PackingDocScannerActivity.this, PackingProdListActivity.class);
                        intent.putExtra("DocID", item.getDocID());
                        intent.putExtra("DocNum", item.getDocNum());
                        startActivity(intent);
                    }
                });

        // Starts the camera scanner. Its result comes back through onActivityResult under
        // REQ_CODE_PROD_SCANNER.
        ibSearchQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackingDocScannerActivity.this, ScannerActivity.class);
                startActivityForResult(intent, REQ_CODE_PROD_SCANNER);
            }
        });

        // A grid with a span of 1 lays the documents out as a single column, with vertical
        // dividers between them.
        rvDocList.setLayoutManager(new GridLayoutManager(PackingDocScannerActivity.this, 1));
        rvDocList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(PackingDocScannerActivity.this, DividerItemDecoration.VERTICAL);
        rvDocList.addItemDecoration(verticalDecoration);
        rvDocList.setAdapter(docAdapter);
    }

    /**
     * With no connection, only a toast is shown. No dialog appears and the list is not changed.
     */
    private void searchDocument(String docKey) {
        if (NetworkHelper.isConnectedToInternet(PackingDocScannerActivity.this)) {
            // The dialog cannot be cancelled, so only the listener callbacks close it. Every
            // branch of getDocList ends in onSuccess or onFailure, and both of these dismiss it.
            final ProgressDialog progressDialog = new ProgressDialog(PackingDocScannerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.setCancelable(false);
            progressDialog.show();

            getDocList(docKey, new RetrofitListener() {
                @Override
                public void onSuccess(String sucessCode, String Message) {
                    // Reads the field getDocList assigned just before it called onSuccess.
                    docAdapter.loadNewData(docDetails);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Exception ex) {
                    docAdapter.loadNewData(tmpdocDetails);
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Internet is not available. Check your network or Wifi and try again…", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the user name, password, mp id and the document key, with no channel id. The callbacks
     * report back through the RetrofitListener.
     */
    public void getDocList(String Key, final RetrofitListener onResponseListener) {

        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<DocDetailsResponse> call = service.getPackingDocList(mUser.getUserName(), mUser.getPassword(),
                mUser.getMpId(), Key);
        call.enqueue(new Callback<DocDetailsResponse>() {
            @Override
            public void onResponse(Call<DocDetailsResponse> call, Response<DocDetailsResponse> response) {
                try {
                    DocDetailsResponse docDetailsResponse = response.body();

                    if (docDetailsResponse != null && docDetailsResponse.getResponses() != null && docDetailsResponse.getResponses().size() > 0) {
                        RESPONSE responseStatus = docDetailsResponse.getResponses().get(0);

                        switch (responseStatus.getResponseCode()) {
                            case Constants.RESPONSE_OK: {
                                // An OK code that comes with a null or empty list is treated the
                                // same as not found.
                                if (docDetailsResponse.getList() != null && docDetailsResponse.getList().size() > 0) {
                                    // The field must be assigned before onSuccess is called,
                                    // because the handler in searchDocument reads it and not a
                                    // parameter.
                                    docDetails = docDetailsResponse.getList();
                                    onResponseListener.onSuccess(responseStatus.getResponseCode(), responseStatus.getResponseMessage());

                                } else {
                                    throw new Exception("Record not available.");
                                }
                                break;
                            }
                            case Constants.RESPONSE_NOT_FOUND: {
                                throw new Exception("Record not available.");
                            }
                            default:
                                // Report other codes too, so the waiting dialog gets dismissed
                                throw new Exception("Cannot connect to server. Please try after sometime.");
                        }

                    } else {
                        // A null body, or one without response entries, gets the same generic
                        // server message as an unknown code.
                        throw new Exception("Cannot connect to server. Please try after sometime.");
                    }

                } catch (Exception ex) {
                    onResponseListener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<DocDetailsResponse> call, Throwable t) {
                // Wraps the throwable, so the toast shows its message. Built this way, the message
                // is the throwable's class name followed by its own message.
                onResponseListener.onFailure(new Exception(t));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens UserHomeActivity instead of calling super, so the default back handling does not
        // run.
        startActivity(new Intent(this, UserHomeActivity.class));
    }
}
