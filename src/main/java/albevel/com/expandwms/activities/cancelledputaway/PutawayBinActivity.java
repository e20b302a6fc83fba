/*
 * Shows the bins that hold products from cancelled orders waiting to be put away, read from the
 * local PutAwayCancelOrder table through DBHelper, with a count of products still pending. The
 * sync menu item first uploads locally binned cancelled orders to the ERP, and only if that
 * succeeds (or there is nothing to upload) downloads a fresh task list that replaces the local
 * rows. The delete menu item clears the local task list after confirmation, and the scanner button
 * opens the bin QR reader. The hasERPUpdation flag carries the upload result across the two
 * network calls so the final message can mention it.
 */
package albevel.com.expandwms.activities.cancelledputaway;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.adapter.DoubleTextAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.listener.OnCancelledOrderRespListener;
import albevel.com.expandwms.listener.OnDialogClickListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.model.docidlist.CancelledDocID;
import albevel.com.expandwms.model.docidlist.CancelledOrderResponse;
import albevel.com.expandwms.model.putawaycancelled.CancelledDataResponse;
import albevel.com.expandwms.model.putawaycancelled.CancelledPutawayData;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutawayBinActivity extends AppCompatActivity {
    /**
     * Tag used when logging download failures.
     */
    private String TAG = this.getClass().getSimpleName();
    private RecyclerView rvBinList;
    private Button btnScanner;
    private TextView tvSync, tvNoItem;
    private NestedScrollView scrollView;

    //Vars
    private LocalStorage mLocalStorage = null;
    private String mApiUrl;
    private DBHelper mDBHelper = null;
    private User mUser = null;
    private Channel mChannel = null;
    /**
     * Set true once the upload succeeds and reset by every OK or 204 reply from the download, so
     * it only affects the message of the download that follows that upload.
     */
    private boolean hasERPUpdation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews reads mChannel for the subtitle, and loadData needs both
        // mDBHelper and the views, so initInstances must run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putaway_bin);
        initInstances();
        initViews();
        createEvents();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sync_del, menu);
        // Returning true makes the inflated sync and delete items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sync:
                // Selects unsynced documents whose total StoreQty differs from their total binned
                // quantity, with a null binned quantity counted as 0. A positive count means a
                // document is only partly binned, so sync is blocked. For example, StoreQty 10
                // with 6 binned keeps the group and blocks sync, while 10 with 10 binned drops it.
                String qry = "SELECT COUNT(DocId) FROM PutAwayCancelOrder " +
                        "WHERE IFNULL(IsSynced,0)=0 " +
                        "GROUP BY DocId " +
                        "HAVING SUM(StoreQty)!=SUM(IFNULL(CancelledProdBinnedQty,0))";
                String pending = mDBHelper.getSingleValue(qry);
                // When the query yields nothing (null or empty), no unsynced document is partly
                // binned, so the code goes straight to the network check and sync.
                if (pending != null && pending.length() > 0) {
                    if (Integer.parseInt(pending) > 0) {
                        Library.showSimpleDialog(this, "Task Pending", "Complete task-in-hand first!", R.drawable.ic_error_outline_black_24dp);
                    } else if (NetworkHelper.isConnectedToInternet(this)) {
                        sync();
                    } else {
                        Toast.makeText(this, "Internet is not available...", Toast.LENGTH_LONG).show();
                    }
                } else if (NetworkHelper.isConnectedToInternet(this)) {
                    sync();
                } else {
                    Toast.makeText(this, "Internet is not available...", Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.action_del:
                // Without the HAVING clause this counts any unsynced document, binned or not. A
                // positive count only changes the warning text; the confirmation dialog appears in
                // every branch.
                String binned = mDBHelper.getSingleValue("SELECT COUNT(DocId) FROM PutAwayCancelOrder WHERE IFNULL(IsSynced,0)=0 GROUP BY DocId ");
                if (binned != null && binned.length() > 0) {
                    if (Integer.parseInt(binned) > 0) {
                        showClearDialog("Confirm", "One or more products already placed into BIN. Are you sure do you want to clear 'Task-List'?");
                    } else {
                        showClearDialog("Confirm", "Are you sure do you want to clear 'Task-List'?");
                    }
                } else {
                    showClearDialog("Confirm", "Are you sure do you want to clear 'Task-List'?");
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(this);
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        // The database helper is scoped to the current channel ID and user name, so the queries
        // here work on that user's data for that channel.
        mDBHelper = new DBHelper(this, mChannel.getChannelID(), mUser.getUserName());
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Bin List");
            toolbar.setSubtitle(mChannel.getChannelName());

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvBinList = findViewById(R.id.rvBinList);
        // A grid with a single column lays the bins out as a plain vertical list.
        rvBinList.setLayoutManager(new GridLayoutManager(this, 1));
        rvBinList.setItemAnimator(new DefaultItemAnimator());

        btnScanner = findViewById(R.id.btn_scanner);
        tvSync = findViewById(R.id.tv_sync);
        tvNoItem = findViewById(R.id.tv_noitem);
        scrollView = findViewById(R.id.scrollv);
    }

    private void createEvents() {
        btnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PutawayBinActivity.this, BinQRReaderActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        ArrayList<DoubleTextObj> binList = mDBHelper.getCancelledOrderBins();
        // The adapter is attached only when the list has more than one entry. A null list, an
        // empty one or one with a single entry hides the scroll view and shows the no-item text
        // instead.
        if (binList != null && binList.size() > 1) {
            DoubleTextAdapter adapter = new DoubleTextAdapter(this, binList);
            rvBinList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            tvNoItem.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.INVISIBLE);
            tvNoItem.setVisibility(View.VISIBLE);
        }


        // The pending figure is recomputed from the database on each load, so it reflects any
        // truncate or insert done just before.
        String sync = "Product Pending for Binning : " + mDBHelper.getCancelledOrderProdQty();
        tvSync.setText(sync);
    }

    private void sync() {
        // Upload comes before download because the download truncates the local table. Skipping
        // the upload would lose binned quantities that the ERP has not yet received. If the upload
        // fails, only a toast is shown and the local rows stay untouched.
        ArrayList<CancelledDocID> binnedOrderList = mDBHelper.getPutAwayCancelledOrder();
        if (binnedOrderList != null && binnedOrderList.size() > 0) {
            String jsonStr = HelperClass.getCancelledOrderJsonString(binnedOrderList);
            updateCancelledOrderinERP(jsonStr, new RetrofitListener() {
                @Override
                public void onSuccess(String code, String msg) {
                    hasERPUpdation = true;
                    getDataFromERP();
                }

                @Override
                public void onFailure(Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            getDataFromERP();
        }
    }

    private void getDataFromERP() {
        getCancelledOrders(new OnCancelledOrderRespListener() {
            @Override
            public void onSuccess(ArrayList<CancelledPutawayData> list) {
                int count = 0;
                try {
                    // The table is truncated before the new rows are inserted. If any insert
                    // fails, the rows already stored remain. For example, 5 records with 4
                    // successful inserts gives count 4 ≠ 5, so the error dialog is shown and the
                    // list is not reloaded.
                    mDBHelper.truncateCancelledOrders();
                    for (CancelledPutawayData data : list) {
                        if (mDBHelper.insertPutAwayCancelledOrder(data)) {
                            count++;
                        }
                    }

                    if (list.size() == count) {
                        Toast.makeText(getApplicationContext(), "Task-list synced successfully!", Toast.LENGTH_LONG).show();
                        loadData();
                    } else {
                        throw new Exception("Unable to store one or more record!");
                    }

                } catch (Exception ex) {
                    Library.showSimpleDialog(PutawayBinActivity.this, "Cancelled Orders", ex.getMessage(), R.drawable.ic_error_outline_black_24dp);
                }

            }

            @Override
            public void onFailure(String msg) {
                Log.e(TAG, msg);
                Library.showSimpleDialog(PutawayBinActivity.this, "Cancelled Orders", msg, R.drawable.ic_error_outline_black_24dp);
            }
        });
    }

    private void getCancelledOrders(final OnCancelledOrderRespListener listener) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // The same user credentials and channel ID read in initInstances identify the caller to
        // the server.
        Call<CancelledDataResponse> call = service.getCancelledOrders(
                mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), mChannel.getChannelID(), "0", "1");

        call.enqueue(new Callback<CancelledDataResponse>() {
            @Override
            public void onResponse(Call<CancelledDataResponse> call, Response<CancelledDataResponse> response) {
                try {
                    CancelledDataResponse res = response.body();
                    // If the body is null or carries no RESPONSE entries, neither listener
                    // callback runs and the screen is left as it was.
                    if (res != null && res.getResponses() != null && res.getResponses().size() > 0) {
                        RESPONSE response1 = res.getResponses().get(0);
                        String code = response1.getResponseCode();

                        switch (code) {
                            case Constants.RESPONSE_OK:
                                // The flag is cleared here because this reply ends the sync
                                // sequence that the upload started.
                                hasERPUpdation = false;
                                ArrayList<CancelledPutawayData> cancelledData = res.getList();
                                listener.onSuccess(cancelledData);
                                break;

                            // A 204 reply means the server has no tasks. The local table is
                            // cleared and the screen reloaded, and the message goes through
                            // onFailure so it appears in a dialog.
                            case Constants.RESPONSE_NOT_FOUND:
                                mDBHelper.truncateCancelledOrders();
                                loadData();
                                String msg = "Task-list is empty!!";
                                // After a successful upload the dialog reads "Data synced
                                // successfully. Task-list is empty!!"; without an upload it reads
                                // only "Task-list is empty!!".
                                if(hasERPUpdation) msg = "Data synced successfully. " + msg;
                                hasERPUpdation = false;
                                throw new Exception(msg);

                            default:
                                // Any other response code surfaces the server's own message
                                // through onFailure.
                                throw new Exception(response1.getResponseMessage());
                        }
                    }

                } catch (Exception e) {
                    // Every exception thrown above, including the deliberate ones, reaches the
                    // caller only as its message string.
                    listener.onFailure(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<CancelledDataResponse> call, Throwable ex) {
                // Transport errors, such as having no connection or a timeout, go to the same
                // failure path as error codes from the server.
                listener.onFailure(ex.getMessage());
            }
        });
    }

    private void updateCancelledOrderinERP(String jsonStr, final RetrofitListener listener) {
        // The progress dialog covers only the upload. Each outcome path dismisses it before
        // calling the listener, so the download that may follow runs without it.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setTitle("Please wait");
        progressDoalog.setMessage("Syncing Data...");

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<CancelledOrderResponse> call = service.setCancelledOrder(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), jsonStr);

        progressDoalog.show();
        // The window flag is added after show() and keeps the screen on while the upload is in
        // flight.
        progressDoalog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<CancelledOrderResponse>() {
            @Override
            public void onResponse(Call<CancelledOrderResponse> call, Response<CancelledOrderResponse> response) {
                try {
                    CancelledOrderResponse res = response.body();
                    if (res != null && res.getResponses() != null && res.getResponses().size() > 0) {
                        RESPONSE response1 = res.getResponses().get(0);
                        String code = response1.getResponseCode();
                        String msg = response1.getResponseMessage();

                        // Only the OK code counts as success. Any other code produces a failure
                        // message with the server text followed by ". Unable to import data into
                        // ERP."
                        if (code.equals(Constants.RESPONSE_OK)) {
                            progressDoalog.dismiss();
                            listener.onSuccess(code, msg);
                        } else {
                            progressDoalog.dismiss();
                            listener.onFailure(new Exception(msg + ". Unable to import data into ERP."));
                        }
                    } else {
                        progressDoalog.dismiss();
                        listener.onFailure(new Exception("Response not available..."));
                    }
                } catch (Exception e) {
                    progressDoalog.dismiss();
                    listener.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<CancelledOrderResponse> call, Throwable t) {
                progressDoalog.dismiss();
                // The Throwable is wrapped so that the listener, which takes an Exception, gets
                // the transport error as its cause.
                listener.onFailure(new Exception(t));
            }
        });
    }

    private void showClearDialog(String title, String message) {
        Library.showDialog(this, title, message, R.drawable.ic_error_outline_black_24dp, true, new OnDialogClickListener() {
            @Override
            public void onOkClick(View view) {
                // A confirmed clear truncates the table whether or not rows have been binned, then
                // reloads so the list and pending count show the empty state. Cancelling leaves
                // the data as it is.
                if (mDBHelper.truncateCancelledOrders()) {
                    Toast.makeText(getApplicationContext(), "Task-List cleared successfully!!", Toast.LENGTH_LONG).show();
                    loadData();
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to  clear Task-List", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelClick(View view) {

            }
        });
    }
}
