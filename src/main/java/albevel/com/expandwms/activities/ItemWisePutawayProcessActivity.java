/*
 * Lists the putaway tasks stored locally for the selected channel and keeps them in step with the
 * server. A sync can start from the menu or from the pending-sync prompt shown on resume. It first
 * posts the local rows as an ItemID/BinID JSON array through PutawayAsyncTaskRunner, and the reply
 * comes back in productStoreTransSyncFinish, which on success clears the local table and pulls a
 * fresh task list with Retrofit in getPutawayRecordsFromERP. With no local rows the upload is
 * skipped and the pull runs at once. Each refresh ends in loadData, which sets itemQty, the count
 * the scanner button checks before opening the SKU scanner.
 */
package albevel.com.expandwms.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.adapter.PickBinAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;
import albevel.com.expandwms.utility.NetworkUtility;
import albevel.com.expandwms.utility.ProductStoreTransSyncResponse;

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

/**
 * Implements ProductStoreTransSyncResponse so the background upload task can hand its raw response
 * text back to the activity once it finishes.
 */
public class ItemWisePutawayProcessActivity extends AppCompatActivity implements ProductStoreTransSyncResponse {
    private static final String TAG = "ItemPutawayProcess";
    /**
     * Request code passed with the camera permission prompt raised by the scanner button.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private TextView norecord, nointernetmsg, tvTotPendingQty;
    private LocalStorage localStorage;
    private String userName = "";
    private String channelID = "";
    private DBHelper dbHelper;
    private RecyclerView recyclerFiles;
    private PickBinAdapter taskListAdapter;
    private FIleIO fIleIO;
    private JSONParser parser;
    private User user;
    /**
     * Putaway item count read from the database by each loadData call; the scanner button opens
     * the scanner only while it is above zero.
     */
    private int itemQty = 0;
    private String mApiUrl;
    /**
     * Written by the connectivity listener bound in registerNetworkReceiver, true while connected
     * and false otherwise.
     */
    private boolean isOnline = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays active for the activity's
     * whole lifetime.
     */
    private ConnectivityChangeReceiver connectivityChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_putaway_process);

        parser = new JSONParser();
        localStorage = new LocalStorage(ItemWisePutawayProcessActivity.this);
        mApiUrl = localStorage.getApiBaseUrl();
        // getChannelDetails is read by index here: element 1 becomes the toolbar subtitle, and
        // element 0 is the channel ID used for the database helper and the API headers.
        String channelNM = localStorage.getChannelDetails()[1];
        Toolbar myToolbar = findViewById(R.id.appBar);
        if (myToolbar != null) {
            myToolbar.setTitle("PutAway - Item Listing");
            myToolbar.setSubtitle(channelNM);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerFiles = findViewById(R.id.recyclerFiles);
        DividerItemDecoration itemDecor = new DividerItemDecoration(ItemWisePutawayProcessActivity.this, DividerItemDecoration.VERTICAL);
        recyclerFiles.addItemDecoration(itemDecor);
        norecord = findViewById(R.id.tv_noitem);
        tvTotPendingQty = findViewById(R.id.tvTotPendingQty);
        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        nointernetmsg = findViewById(R.id.nointernetmsg);
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        registerNetworkReceiver(connectivityChangeReceiver);

        Button scanner = findViewById(R.id.btn_scanner);
        dbHelper = new DBHelper(ItemWisePutawayProcessActivity.this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        fIleIO = new FIleIO();
        user = localStorage.getUserDetails();
        // loadData has to run after dbHelper is built and the views are found, since it reads
        // both; it also sets itemQty before the button can be pressed.
        loadData();

        scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemQty holds the count from the last loadData, not a fresh database read, so
                // the check reflects the list as last refreshed.
                if (itemQty > 0) {
                    // With camera access already granted the SKU scanner opens; otherwise only the
                    // permission request is made on this press.
                    if (ActivityCompat.checkSelfPermission(ItemWisePutawayProcessActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(ItemWisePutawayProcessActivity.this, ItemWisePutawaySKUScannerActivity.class));
                    } else {
                        ActivityCompat.requestPermissions(ItemWisePutawayProcessActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    ModalDialog.showDialog(ItemWisePutawayProcessActivity.this, "Error", "Task-List is empty. Sync Task-List.");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the scanners checks again for rows waiting to
        // be uploaded and may show the prompt again.
        showNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityChangeReceiver != null) unregisterReceiver(connectivityChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sync_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sync:
                // Sync runs only when NetworkHelper reports a connection; a JSONException while
                // building the upload payload is just printed and the list stays as it was.
                if (NetworkHelper.isConnectedToInternet(ItemWisePutawayProcessActivity.this)) {
                    try {
                        SyncItemsPutawayData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
                }
                return true;
            case android.R.id.home:
                // Up navigation starts the home screen as a new activity instead of finishing this
                // one, the same as the back key below.
                startActivity(new Intent(ItemWisePutawayProcessActivity.this, UserHomeActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity; it only starts the home
        // screen.
        startActivity(new Intent(ItemWisePutawayProcessActivity.this, UserHomeActivity.class));
    }

    /**
     * Handles the upload reply. Null or empty text, which doInBackground returns after an
     * exception, is ignored. A non-200 status arrives as text like "false : 500", which is not
     * JSON, so new JSONObject throws and only a log entry is written. Only a ResponseCode equal to
     * Constants.RESPONSE_OK deletes the local rows and starts the fresh download; any other code
     * leaves the rows in place for the next sync.
     */
    @Override
    public void productStoreTransSyncFinish(String result) {
        if (result != null && result.length() > 0) {
            try {
                JSONObject jObject = new JSONObject(result);
                JSONArray jArray = jObject.getJSONArray("RESPONSE");
                JSONObject jObj = jArray.getJSONObject(0);
                String responseCode = jObj.getString("ResponseCode");
                String responseMsg = jObj.getString("ResponseMessage");
                if (responseCode.equals(Constants.RESPONSE_OK)) {
                    Log.i(TAG, "Putaway record uploaded!");
                    Log.i(TAG, "Putaway: Existing record deleted: " + dbHelper.deleteAllItemsPutawayData());
                    getPutawayRecordsFromERP();
                } else {
                    Log.e(TAG, responseMsg);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Registers for connectivity broadcasts and binds a static listener on
     * ConnectivityChangeReceiver that sets isOnline and shows or hides the no-internet banner. The
     * listener is bound only on API 19 (KITKAT) and later; on older versions the receiver is
     * registered but no callback is bound here.
     */
    private void registerNetworkReceiver(ConnectivityChangeReceiver connectivityReceiver) {
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
                @Override
                public void checkConnectionStatus(boolean isConnected) {
                    if (isConnected) {
                        isOnline = true;
                        nointernetmsg.setVisibility(View.GONE);
                    } else {
                        isOnline = false;
                        nointernetmsg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the screen from the database: the item count goes into itemQty and the header
     * label, and a new PickBinAdapter wraps the task rows. A new adapter and layout manager are
     * set on every call, so repeated calls, as in the download path, just replace the list. The
     * no-record label depends on row count with a threshold of two: a size of 1 makes it VISIBLE
     * and a size of 2 makes it GONE.
     */
    private void loadData() {
        itemQty = dbHelper.getItemsForPutaway();
        String itemsAvl = "Items avl for Putaway: " + itemQty;
        tvTotPendingQty.setText(itemsAvl);
        List<PickBin> taskList = dbHelper.getItemsPutawayRecord();
        if (taskList.size() < 2) {
            norecord.setVisibility(View.VISIBLE);
        } else {
            norecord.setVisibility(View.GONE);
        }
        taskListAdapter = new PickBinAdapter(ItemWisePutawayProcessActivity.this, taskList);
        recyclerFiles.setLayoutManager(new GridLayoutManager(ItemWisePutawayProcessActivity.this, 1));
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setAdapter(taskListAdapter);
    }

    /**
     * Starts a sync. With local rows it turns each one into an object with ItemID and BinID, so
     * two rows give a two-element array, writes that payload to a log file recorded in the
     * database, and posts it in the background; the download then waits for
     * productStoreTransSyncFinish to see success. With a null or empty list the upload is skipped
     * and the task list is downloaded directly.
     */
    private void SyncItemsPutawayData() throws JSONException {
        Log.i(TAG, "SyncItemsPutawayData: Started");
        JSONArray jsonArray = new JSONArray();
        List<ItemsPutawayProcess> itemsList = dbHelper.getAllItemsPutawayRecord();
        if (itemsList != null && itemsList.size() > 0) {
            for (ItemsPutawayProcess data : itemsList) {
                JSONObject object = parser.generateJSONObject("", "ItemID", data.getItemID(), "BinID", data.getBinID());
                jsonArray.put(object);
            }

            String jsonStr = jsonArray.toString();
            String logType = "ITEMS PUTAWAY";
            // A failed log write only shows a toast; the upload still goes ahead.
            DocumentFiles logResponse = fIleIO.writeToFile("Items_put_", logType, jsonStr);
            if (logResponse != null) {
                dbHelper.addLogFiles(logResponse);
            } else {
                Toast.makeText(getApplicationContext(), "Unable to create log!!", Toast.LENGTH_LONG).show();
            }
            PutawayAsyncTaskRunner asyncTaskRunner = new PutawayAsyncTaskRunner();
            // The delegate has to be set before execute, because onPostExecute calls it with no
            // null check.
            asyncTaskRunner.delegate = this;
            // The first argument is a path appended to mApiUrl; the second is the JSON request
            // body.
            asyncTaskRunner.execute("api/Process/RequestForSetPutProcessData", jsonStr);
        } else {
            getPutawayRecordsFromERP();
        }
    }

    /**
     * Declared as an inner class so doInBackground can read the activity's mApiUrl, user and
     * channelID fields directly.
     */
    class PutawayAsyncTaskRunner extends AsyncTask<String, Void, String> {
        ProductStoreTransSyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {
            String line;
            try {
                URL url = new URL(mApiUrl + params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setReadTimeout(15000);
                con.setConnectTimeout(15000);
                con.setRequestProperty("username", user.getUserName());
                con.setRequestProperty("password", user.getPassword());
                con.setRequestProperty("ChannelID", channelID);
                con.setRequestProperty("MPID", user.getMpId());
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[1]);
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode completes the request and blocks until the status line is
                // received.
                int responseCode = con.getResponseCode();
                con.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // Reads a single line of the body, which is the text
                    // productStoreTransSyncFinish then parses.
                    if ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                } else return new String("false : " + responseCode);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
            // Reached only after an exception, because both branches above return.
            Log.i(TAG, "Putaway Async: finished");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread, so the delegate can update views and start the Retrofit call
         * from here.
         */
        @Override
        protected void onPostExecute(String result) {
            // execution of result of Long time consuming operation
            delegate.productStoreTransSyncFinish(result);
        }
    }

    /**
     * Downloads the task list with Retrofit and stores it. On "200" each PutData entry is
     * converted with the channel ID and user name and inserted. Every branch dismisses the
     * progress dialog, including an unparsable body and a network failure.
     */
    private void getPutawayRecordsFromERP() {
        Log.i(TAG, "getPutawayRecordsFromERP: Started");
        // This local user shadows the field of the same name; both are read from LocalStorage.
        User user = localStorage.getUserDetails();
        ProgressDialog progressDialog = new ProgressDialog(ItemWisePutawayProcessActivity.this);
        progressDialog.setMessage("Syncing Putaway Records...");
        GetDataService taskListService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> taskListCall = taskListService.getItemPutawayTaskList(user.getUserName(), user.getPassword(), user.getMpId(), channelID);
        progressDialog.show();
        // getWindow is used after show so the keep-screen-on flag applies to the visible dialog
        // while the call is in flight.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        taskListCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                long rec = 0;
                // Retrofit delivers the body as a generic Object, so Gson turns it back into JSON
                // text for org.json to parse; a null body becomes the text null, which makes new
                // JSONObject throw and ends in the catch below.
                String resp = new GsonBuilder().serializeNulls().create().toJson(response.body());
                try {
                    JSONObject jObject = new JSONObject(resp);
                    JSONArray jArray = jObject.getJSONArray("RESPONSE");
                    // An empty RESPONSE array leaves the local table untouched and shows "Response
                    // not available!".
                    if (jArray.length() > 0) {
                        JSONObject jObj = jArray.getJSONObject(0);
                        String responseMsg = jObj.getString("ResponseMessage");
                        String responseCode = jObj.getString("ResponseCode");
                        // Local rows are replaced on "200" and cleared on "204" (the server holds
                        // no task for the user); an error code keeps them.
                        if (responseCode.equals(Constants.RESPONSE_OK) || responseCode.equals(Constants.RESPONSE_NOT_FOUND)) {
                            Log.i(TAG, "getPutawayRecordsFromERP: Deleted: " + dbHelper.deleteAllItemsPutawayData());
                            loadData();
                        }
                        if (responseCode.equals(Constants.RESPONSE_OK)) {
                            JSONArray jsonPutawayData = jObject.getJSONArray("PutData");
                            // An empty PutData on "200" leaves the table already cleared above and
                            // shows no toast.
                            if (jsonPutawayData.length() > 0) {
                                for (int i = 0; i < jsonPutawayData.length(); i++) {
                                    JSONObject obj = jsonPutawayData.getJSONObject(i);
                                    ItemsPutawayProcess putaway = parser.convertJSONtoItemPutawaySummary(obj, channelID, user.getUserName());
                                    // rec keeps only the value returned by the last insert, so the
                                    // toast and second loadData depend on that final row; for
                                    // example, three rows whose last insert returns 0 show "No
                                    // records available for Putaway!".
                                    rec = dbHelper.insertItemPutAway(putaway);
                                }
                                progressDialog.dismiss();
                                if (rec > 0) {
                                    Log.i(TAG, "getPutawayRecordsFromERP: Stored");
                                    Toast.makeText(getApplicationContext(), "Putaway task-list synced successfully!", Toast.LENGTH_LONG).show();
                                    loadData();
                                } else {
                                    Toast.makeText(getApplicationContext(), "No records available for Putaway!", Toast.LENGTH_LONG).show();
                                }
                            }
                            progressDialog.dismiss();
                        } else if (responseCode.equals(Constants.RESPONSE_NOT_FOUND)) {
                            Toast.makeText(getApplicationContext(), "Data synced successfully.", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            // Any other code is shown to the user as "code: message" and the local
                            // rows are kept.
                            ModalDialog.showDialog(ItemWisePutawayProcessActivity.this, "Expand WMS", responseCode + ": " + responseMsg);
                        }
                    } else {
                        progressDialog.dismiss();
                        ModalDialog.showDialog(ItemWisePutawayProcessActivity.this, "Expand WMS", "Response not available!");
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(ItemWisePutawayProcessActivity.this, "Error", t.toString());
            }
        });
    }

    /**
     * Offers to sync when connected and the database reports rows pending upload; yes runs the
     * same SyncItemsPutawayData as the menu. Any exception during the check, or a JSONException
     * from the sync, is logged and shown as a toast.
     */
    private void showNotification() {
        try {
            if (NetworkHelper.isConnectedToInternet(ItemWisePutawayProcessActivity.this)) {
                if (dbHelper.getPendingItemsForPutawaySync() > 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage(R.string.pending_for_sync)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        SyncItemsPutawayData();
                                    } catch (JSONException e) {
                                        Log.e(TAG, e.getMessage());
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
