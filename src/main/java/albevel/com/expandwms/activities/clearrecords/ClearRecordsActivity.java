/*
 * Lists locally stored warehouse documents for the putaway process, the pick process or both, and
 * lets the user clear one. The process index in the launching intent sets the transaction type id
 * that filters DBHelper.getDocuments. Deleting a document first uploads its stored transactions
 * through the pick or putaway sync helper, chosen by the first transaction's type id. Only after
 * that upload succeeds does it ask the server to clear the document owner, then delete the local
 * record and reload the list. Tapping a document only shows its quantity totals in a dialog.
 */
package albevel.com.expandwms.activities.clearrecords;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.DocAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.PickSyncHelper;
import albevel.com.expandwms.helper.PutawaySyncHelper;
import albevel.com.expandwms.listener.ApiGetResponseListener;
import albevel.com.expandwms.listener.ApiSetResponseListener;
import albevel.com.expandwms.listener.OnDocumentClickListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.document.Document;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

public class ClearRecordsActivity extends AppCompatActivity {

    //ui
    private TextView tvLine1, tvOrdNum;
    private RecyclerView rvDocument;

    /**
     * Created once in initRecyclerView around the initial empty list; later loads hand new data to
     * it through refreshData instead of building a new adapter.
     */
    private DocAdapter mAdapter;

    //variables
    private String tranTypeId = "", activityTitle = " for Putaway & Pick Process";

    //helper
    private DBHelper mDbHelper;
    private ApiHelper mApiHelper;
    private LocalStorage mLocalStorage;

    //data
    private String mApiUrl;
    private User mUser;
    private Channel mChannel;
    /**
     * Starts as an empty list so the adapter can be built before any database read; loadUiData
     * reassigns it to whatever getDocuments returns, which may be null.
     */
    private List<Document> documentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clear_records);

        // Order matters here. initInstances must run before initViews, which reads the channel
        // name for the toolbar subtitle. initViews must run before processIntent, which toggles
        // tvOrdNum. The adapter must exist before loadUiData refreshes it.
        initInstances();
        initViews();
        processIntent();
        initRecyclerView();
        createEvents();
        loadUiData();
    }

    /**
     * Reads the API base URL, the logged-in user and the selected channel from LocalStorage, then
     * builds the database helper with the channel id and user name and the API helper with the
     * user and URL.
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(this);

        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();

        mDbHelper = new DBHelper(this, mChannel.getChannelID(), mUser.getUserName());
        mApiHelper = new ApiHelper(mUser, mApiUrl);

        documentList = new ArrayList<>();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Documents");
            toolbar.setSubtitle(mChannel.getChannelName());

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rvDocument = findViewById(R.id.list_doc);
        tvLine1 = findViewById(R.id.txt_line1);
        tvOrdNum = findViewById(R.id.txt_ord_num);
    }

    /**
     * Maps the process index extra to the type id later passed to getDocuments. Putaway gives "1"
     * and pick gives "0"; any other value gives an empty id with the combined title. With no
     * intent the field defaults stay, which are also an empty id and the combined title.
     */
    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getIntExtra(Constants.IntentName.PROCESS_INDEX, 0) == Constants.ProcessIndex.PUTAWAY) {
                tranTypeId = "1";
                activityTitle = " for Putaway Process";
                // The order-number column is hidden only for putaway; it stays visible for pick
                // and for the combined view.
                tvOrdNum.setVisibility(View.INVISIBLE);
            } else if (intent.getIntExtra(Constants.IntentName.PROCESS_INDEX, 0) == Constants.ProcessIndex.PICK) {
                tranTypeId = "0";
                activityTitle = " for Pick Process";
                tvOrdNum.setVisibility(View.VISIBLE);
            } else {
                tranTypeId = "";
                activityTitle = " for Putaway & Pick Process";
                tvOrdNum.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        // A one-column grid lays the documents out as a single vertical list.
        rvDocument.setLayoutManager(new GridLayoutManager(this, 1));
        rvDocument.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new DocAdapter(documentList, new OnDocumentClickListener() {
            @Override
            public void onDeleteClick(final Document document) {
                // Connectivity is checked before the confirm dialog because both the sync and the
                // owner-clear steps call the server; clearDoc checks again before its own request.
                if (NetworkHelper.isConnectedToInternet(ClearRecordsActivity.this)) {
                    new AlertDialog.Builder(ClearRecordsActivity.this)
                            .setTitle("Clear record")
                            .setMessage("Are you sure wou want to clear record for Doc# " + document.getDocNum() + " ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Confirming starts the sync-then-clear chain for this one
                                    // document.
                                    checkDocumentForSet(document);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick(Document document) {
                // Html.fromHtml turns the bold tags and line breaks into a styled Spanned, so the
                // dialog shows labelled store, stacked and binned totals on separate lines.
                Spanned message = Html.fromHtml("<b>Doc#:</b> " + document.getDocNum() +
                        "<br><b>TotStoreQty:</b> " + document.getStoreQty() +
                        "<br><b>TotStackedQty:</b> " + document.getStackedQty() +
                        "<br><b>TotBinnedQty:</b> " + document.getBinnedQty());
                new AlertDialog.Builder(ClearRecordsActivity.this)
                        .setTitle("Document Details")
                        .setMessage(message)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });
        rvDocument.setAdapter(mAdapter);
    }

    private void createEvents() {

    }

    /**
     * Rereads documents for the current type id and pushes them into the adapter; it runs at
     * start-up and again after each successful clear. The count line uses the adapter's item
     * count, so three pick documents give "3 record(s) avl for Pick Process".
     */
    private void loadUiData() {
        try {
            documentList = mDbHelper.getDocuments(tranTypeId);
            // A null or empty result only adds a toast; the result is still passed to refreshData
            // so the adapter shows the new state.
            if (documentList == null || documentList.size() <= 0)
                Toast.makeText(getApplicationContext(), "Records not available", Toast.LENGTH_SHORT).show();
            mAdapter.refreshData(documentList);

            tvLine1.setText(mAdapter.getItemCount() + " record(s) avl" + activityTitle);
        } catch (Exception ex) {
            // Any database or adapter exception is printed and its message toasted, so the screen
            // stays open.
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The whole transaction list is sent to one sync helper, chosen by the first record's
     * tranTypeID: "0" for pick and "1" for putaway. If that id is neither value, nothing further
     * happens. With no stored transactions, clearing proceeds straight away.
     */
    private void checkDocumentForSet(final Document document) {
        final List<ProdStoreTransaction> prodStoreTransactionList = mDbHelper.getAllProdStoreTransRecord(document.getDocId());

        if (prodStoreTransactionList != null && prodStoreTransactionList.size() > 0) {
            if (prodStoreTransactionList.get(0).getTranTypeID().equals("0")) {//pick
                PickSyncHelper pickSyncHelper = new PickSyncHelper(this, mDbHelper, mUser, mApiUrl);

                final String inputJsonStr = PickSyncHelper.getObjectToJsonString(prodStoreTransactionList);
                // The dialog cannot be cancelled and keeps the screen on for the length of the
                // upload.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Syncing Data, pls do not press any key...");
                progressDialog.setCancelable(false);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progressDialog.show();

                pickSyncHelper.setPickData(inputJsonStr, new ApiSetResponseListener() {
                    @Override
                    public void onSuccess(String message) {
                        progressDialog.dismiss();

                        // Clearing only follows a successful upload; on failure the sync error is
                        // shown and the local document and transactions are left as they are.
                        clearDoc(document);
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();

                        ModalDialog.showDialog(ClearRecordsActivity.this, "Sync Error", message);
                    }
                });
            } else if (prodStoreTransactionList.get(0).getTranTypeID().equals("1")) {//put
                PutawaySyncHelper putawaySyncHelper = new PutawaySyncHelper(this, mDbHelper, mUser, mApiUrl);

                final String inputJsonStr = PutawaySyncHelper.getObjectToJsonString(prodStoreTransactionList);
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Syncing Data, pls do not press any key...");
                progressDialog.setCancelable(false);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progressDialog.show();

                putawaySyncHelper.setPutawayData(inputJsonStr, new ApiSetResponseListener() {
                    @Override
                    public void onSuccess(String message) {
                        progressDialog.dismiss();

                        clearDoc(document);
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();

                        ModalDialog.showDialog(ClearRecordsActivity.this, "Sync Error", message);
                    }
                });
            }
        } else  {
            // Nothing to upload for this document, so go straight to the server-side clear.
            clearDoc(document);
        }
    }

    /**
     * Asks the server to clear the document owner, then deletes the local document. The local
     * delete happens only in onSuccess, so an unauthorized or failed call leaves the local record
     * in place.
     */
    private void clearDoc(final Document document) {
        if (NetworkHelper.isConnectedToInternet(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Syncing Data, pls do not press any key...");
            progressDialog.setCancelable(false);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.show();

            mApiHelper.clearDocOwner(document, new ApiGetResponseListener() {
                @Override
                public void onSuccess(String message) {
                    try {
                        progressDialog.dismiss();

                        // A false result from deleteDocument is turned into an exception so the
                        // catch below reports it in the same dialog, and the list is then not
                        // reloaded.
                        final boolean recExists = mDbHelper.deleteDocument(document.getDocId());
                        if (!recExists)
                            throw new Exception("Unable to clear record for Doc# " + document.getDocNum());

                        ModalDialog.showDialog(ClearRecordsActivity.this, "Expand WMS",
                                "Doc# " + document.getDocNum() + " cleared...");

                        // Reloading drops the cleared document from the list and updates the count
                        // line.
                        loadUiData();
                    } catch (Exception ex) {
                        ModalDialog.showDialog(ClearRecordsActivity.this, "Expand WMS", ex.getMessage());
                    }
                }

                @Override
                public void onUnAuthorized(String message) {
                    progressDialog.dismiss();

                    // An unauthorized response leads to the logout dialog instead of an error
                    // message.
                    ModalDialog.showLogoutDialog(ClearRecordsActivity.this, "Expand WMS", "");
                }

                @Override
                public void onFailure(String message) {
                    progressDialog.dismiss();

                    ModalDialog.showDialog(ClearRecordsActivity.this, "Expand WMS", message);
                }
            });
        } else
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}
