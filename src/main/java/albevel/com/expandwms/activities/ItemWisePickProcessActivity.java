/*
 * Shows the bins of the user's local pick task list and keeps that list in step with the server.
 * On create it builds a DBHelper for the stored channel and user, fills the list from
 * getItemsPickRecord and shows the count of items available for picking. A sync can start from the
 * menu or from the pending-records prompt in onResume. It first posts locally picked records
 * through PickAsyncTaskRunner, whose reply reaches productStoreTransSyncFinish. On success that
 * method deletes the local rows and calls getPickRecordsFromERP to download a fresh task list
 * through Retrofit. With no local records the upload is skipped and the download runs at once.
 */
package albevel.com.expandwms.activities;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.adapter.PickBinAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemPickProcess;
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
 * Implements ProductStoreTransSyncResponse so the upload task can hand its reply back to this
 * activity on the UI thread.
 */
public class ItemWisePickProcessActivity extends AppCompatActivity implements ProductStoreTransSyncResponse
{

    private static final String TAG = "ItemPickProcess";
    private String userName = "";
    private LocalStorage localStorage;
    /**
     * Element 0 of the stored channel details, sent as ChannelID with every upload and download.
     */
    private String channelID = "";
    private DBHelper dbHelper;
    private FIleIO fIleIO;
    private JSONParser jsonParser;
    private User user;
    private RecyclerView recyclerFiles;
    private PickBinAdapter taskListAdapter;
    private TextView nointernetmsg, tvTotPendingQty, norecord;
    /**
     * Set by the connectivity listener bound in registerNetworkReceiver.
     */
    private boolean isOnline = false;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Last count from getItemsForPick(null), refreshed by setItemQty at start and after each
     * download reply.
     */
    private int itemQty = 0;
    /**
     * Read once in onCreate; the upload concatenates its relative path onto it, and the Retrofit
     * client for the download is built from it.
     */
    private String mApiUrl;
    /**
     * Request code passed when the scanner button asks for camera permission.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_pick_process);

        jsonParser = new JSONParser();
        localStorage = new LocalStorage(this);
        mApiUrl = localStorage.getApiBaseUrl();
        // Channel details come back as an array: element 1 is the name shown as the subtitle,
        // element 0 the ID used for sync and for the database.
        String[] chDet = localStorage.getChannelDetails();
        String chName = chDet[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Pick Process - Bin Listing");
            toolbar.setSubtitle(chName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerFiles = findViewById(R.id.recyclerFiles);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerFiles.addItemDecoration(dividerItemDecoration);

        norecord = findViewById(R.id.tv_noitem);
        tvTotPendingQty = findViewById(R.id.tvTotPendingQty);

        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        nointernetmsg = findViewById(R.id.nointernetmsg);
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        // Registered here and unregistered in onDestroy; the listener it binds shows or hides the
        // no-internet message.
        registerNetworkReceiver(connectivityChangeReceiver);

        Button btnSNScanner = findViewById(R.id.btn_scanner);

        // Database access is scoped to the current channel ID and user name.
        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        fIleIO = new FIleIO();
        user = localStorage.getUserDetails();

        // Both the count and the list read only the local database, so the screen fills without
        // any network call.
        setItemQty();
        loadData();

        btnSNScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when at least one item is available for picking and
                // camera permission is already held; otherwise permission is requested, and with
                // an empty task list an error dialog asks for a sync.
                if (dbHelper.getItemsForPick(null) > 0) {
                    if (ActivityCompat.checkSelfPermission(ItemWisePickProcessActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(ItemWisePickProcessActivity.this, ItemWisePickBinScanner.class);
                        startActivity(intent);
                    }
                    else {
                        ActivityCompat.requestPermissions(ItemWisePickProcessActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                }
                else
                    ModalDialog.showDialog(ItemWisePickProcessActivity.this, "Error", "Task-List is empty. Sync Task-List.");
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so the upload prompt can reappear each time pending
        // records remain.
        showNotification();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is registered in onCreate, so it is unregistered here once the activity is
        // destroyed.
        if (connectivityChangeReceiver != null)
            unregisterReceiver(connectivityChangeReceiver);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sync_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Sync starts only when NetworkHelper reports a connection; a JSONException while building
        // the upload body is printed and the sync stops there.
        if (id == R.id.action_sync) {
            if (NetworkHelper.isConnectedToInternet(this)) {
                try {
                    SyncItemsPickData();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
                Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
            return true;
        }
        else if (id == android.R.id.home) {
            // Up navigation starts the home activity instead of finishing this one, the same as
            // back.
            startActivity(new Intent(this, UserHomeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {
        // super is not called, so this activity is not finished and stays beneath the home screen
        // on the back stack.
        startActivity(new Intent(this, UserHomeActivity.class));
    }


    @Override
    public void productStoreTransSyncFinish(String result)
    {
        try {
            // A null result (the task hit an exception) or an empty one is ignored. A result such
            // as "false : 500" from a non-OK HTTP reply is not JSON, so the constructor throws and
            // the reply is only logged.
            if (result != null && result.length() > 0) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                // Only the first RESPONSE entry is read; an empty array throws JSONException,
                // which is caught below.
                JSONObject statusObj = jsonArray.getJSONObject(0);
                String statusCode = statusObj.getString("ResponseCode");
                String msg = statusObj.getString("ResponseMessage");

                if (statusCode.equals(Constants.RESPONSE_OK)) {
                    Log.i(TAG, "Pick record uploaded!");
                    // Local rows are removed only after the server confirms the upload, and then
                    // the fresh task list is requested; any other code leaves the rows in place.
                    long delRec = dbHelper.deleteItemPickRecords();
                    Log.i(TAG, "Pick: Existing record deleted: " + delRec);
                    getPickRecordsFromERP();
                }
                else {
                    Log.e(TAG, msg);
                }
            }
        }
        catch (JSONException je) {
            Log.e(TAG, je.toString());
        }
    }


    private void loadData()
    {
        // Builds a new adapter from the database on every call, so calling it after a delete or
        // insert shows the current rows.
        List<PickBin> pickBinList = dbHelper.getItemsPickRecord();

        if (pickBinList.size() < 2)
            norecord.setVisibility(View.VISIBLE);
        else
            norecord.setVisibility(View.GONE);

        taskListAdapter = new PickBinAdapter(this, pickBinList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerFiles.setLayoutManager(mLayoutManager);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setAdapter(taskListAdapter);
    }


    private void registerNetworkReceiver(ConnectivityChangeReceiver receiver)
    {
        // CONNECTIVITY_ACTION broadcasts drive the receiver; bindListener is static on the
        // receiver class, and the listener it gets holds this activity's views.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        ConnectivityChangeReceiver.bindListener((new NetworkUtility()
        {
            @Override
            public void checkConnectionStatus(boolean isOnline) {
                if (isOnline) {
                    ItemWisePickProcessActivity.this.isOnline = true;
                    nointernetmsg.setVisibility(View.GONE);
                }
                else {
                    ItemWisePickProcessActivity.this.isOnline = false;
                    nointernetmsg.setVisibility(View.VISIBLE);
                }
            }
        }));
    }


    /**
     * Reads all local pick rows and turns each into an object with ItemID, DocID, ProdDocID and
     * BinID; the resulting array is the POST body. Example: two picked rows give a JSON array of
     * two such objects.
     */
    public void SyncItemsPickData() throws JSONException
    {
        Log.i(TAG, "SyncItemsPickData: Started");
        List<ItemPickProcess> itemPickProcessesList = dbHelper.getAllItemsPickRecord();

        if (itemPickProcessesList != null && itemPickProcessesList.size() > 0) {
            JSONObject pickObj;
            JSONArray pickArr = new JSONArray();

            for (ItemPickProcess itemB2C : itemPickProcessesList) {
                pickObj = jsonParser.generateJSONObject("", "ItemID", itemB2C.getItemID(), "DocID", itemB2C.getDocID(),
                    "ProdDocID", itemB2C.getProdDocID(), "BinID", itemB2C.getBinID());

                pickArr.put(pickObj);
            }

            String logContent = pickArr.toString();
            // The same JSON text is written to a log file and recorded in the database before
            // sending; if the log cannot be created only a toast is shown and the upload still
            // goes ahead.
            DocumentFiles createLog = fIleIO.writeToFile("Items_pick_", "ITEMS PICK", logContent);

            if (createLog != null)
                dbHelper.addLogFiles(createLog);
            else
                Toast.makeText(getApplicationContext(), "Unable to create log!!", Toast.LENGTH_LONG).show();

            PickAsyncTaskRunner pat = new PickAsyncTaskRunner();
            // delegate must be set before execute, because onPostExecute calls it without a null
            // check.
            pat.delegate = ItemWisePickProcessActivity.this;
            // The first parameter is the path appended to mApiUrl, the second the request body.
            pat.execute("api/Process/RequestForSetPickProcessData", logContent);
        }
        else
            getPickRecordsFromERP();
    }


    /**
     * Downloads the pick task list for the stored user, MPID and channel, then clears and refills
     * the local pick rows, reloads the list and recounts items. The progress dialog is dismissed
     * on every path of onResponse and in onFailure.
     */
    private void getPickRecordsFromERP()
    {
        Log.i(TAG, "getPickRecordsFromERP: Started");
        User user = localStorage.getUserDetails();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Syncing Pick Records...");

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getItemPickTaskList(user.getUserName(), user.getPassword(), user.getMpId(), channelID);
        progressDialog.show();

        // Keeps the display on while the dialog is showing, so the screen does not sleep during
        // the download.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<Object>()
        {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The body arrives as a generic Object and is serialised back to JSON text with
                // Gson so org.json can read it. A null body becomes the text null, which fails to
                // parse and ends in the catch below.
                String jsonResponse = gson.toJson(response.body());

                try {
                    JSONObject object = new JSONObject(jsonResponse);
                    JSONArray responseArr = object.getJSONArray("RESPONSE");
                    // Existing pick rows are replaced on "200" and cleared on "204" (the server
                    // holds no task for the user); an error reply keeps them.
                    if (responseArr.length() > 0) {
                        JSONObject statusObj = responseArr.getJSONObject(0);
                        String msg = statusObj.getString("ResponseMessage");
                        String statusCode = statusObj.getString("ResponseCode");
                        if (statusCode.equals(Constants.RESPONSE_OK) || statusCode.equals(Constants.RESPONSE_NOT_FOUND)) {
                            long deletedRecords = dbHelper.deleteItemPickRecords();
                            Log.i(TAG, "Pick: Existing record deleted: " + deletedRecords);
                            loadData();
                        }

                        if (statusCode.equals(Constants.RESPONSE_OK)) {
                            // PickData is read only for the OK code; each element is converted and
                            // inserted one at a time.
                            JSONArray jsonArray = object.getJSONArray("PickData");

                            if (jsonArray.length() > 0) {
                                // ids keeps only the last insert's result, so the success toast
                                // depends on the final row. With an empty PickData no toast is
                                // shown and the list stays as cleared above.
                                long ids = 0;
                                JSONObject bObj;
                                ItemPickProcess processList;

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    bObj = jsonArray.getJSONObject(j);
                                    // Each row is stamped with the current channel ID and user
                                    // name as it is converted.
                                    processList = jsonParser.convertJSONtoItemPickSummary(bObj, channelID, user.getUserName());
                                    ids = dbHelper.insertItemPick(processList);
                                }

                                if (ids > 0) {
                                    Log.i(TAG, "getPickRecordsFromERP: Stored");
                                    Toast.makeText(getApplicationContext(), "Pick task-list synced successfully!", Toast.LENGTH_LONG).show();
                                    loadData();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "No records available for Picking!", Toast.LENGTH_LONG).show();
                                }
                            }
                            // Dismissed whether or not PickData held rows.
                            progressDialog.dismiss();
                        }
                        else if (statusCode.equals(Constants.RESPONSE_NOT_FOUND)) {
                            Toast.makeText(getApplicationContext(), "Data synced successfully.", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                        else {
                            progressDialog.dismiss();
                            ModalDialog.showDialog(ItemWisePickProcessActivity.this, "Expand WMS", statusCode + ": " + msg);
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        ModalDialog.showDialog(ItemWisePickProcessActivity.this, "Expand WMS", "Response not available!");
                    }
                }
                catch (Exception e) {
                    progressDialog.dismiss();
                    Log.e(TAG, e.toString());
                }
                // Runs after every reply path, including parse failures, but not in onFailure.
                setItemQty();
            }


            @Override
            public void onFailure(Call<Object> call, Throwable e) {
                // Network or conversion failures show the throwable text in a dialog; local rows
                // are left unchanged.
                progressDialog.dismiss();
                Log.e(TAG, e.toString());
                ModalDialog.showDialog(ItemWisePickProcessActivity.this, "Error", e.toString());
            }
        });
    }


    private void setItemQty()
    {
        // null is passed here, whereas the product listing passes a bin ID to the same method.
        itemQty = dbHelper.getItemsForPick(null);
        String qty = "Items avl for Picking: " + itemQty;
        tvTotPendingQty.setText(qty);
    }


    private void showNotification()
    {
        try {
            if (NetworkHelper.isConnectedToInternet(this)) {
                // The prompt appears only when online and getPendingItemsForPickSync returns more
                // than zero; Yes starts the same upload as the menu sync.
                int itemPickCount = dbHelper.getPendingItemsForPickSync();
                if (itemPickCount > 0) {
                    new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage(R.string.pending_for_sync)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    SyncItemsPickData();
                                }
                                catch (JSONException e) {
                                    Log.e(TAG, e.getMessage());
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends one JSON POST off the UI thread and hands the reply text to delegate. It returns the
     * first response line on HTTP 200, "false : " plus the code on any other status, and null when
     * an exception is thrown.
     */
    class PickAsyncTaskRunner extends AsyncTask<String, Void, String>
    {
        ProductStoreTransSyncResponse delegate=null;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url;
                HttpURLConnection urlConnection;
                url = new URL(mApiUrl + params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds; a timeout is caught below and
                // yields null.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                // Credentials, channel ID and MPID travel as request headers, the same values
                // getItemPickTaskList is given for the download.
                urlConnection.setRequestProperty("username", user.getUserName());
                urlConnection.setRequestProperty("password", user.getPassword());
                urlConnection.setRequestProperty("ChannelID", channelID);
                urlConnection.setRequestProperty("MPID", user.getMpId());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                //Send data
                OutputStream os = urlConnection.getOutputStream();
                // The body is written as UTF-8 and the streams are closed before getResponseCode,
                // which completes the request and waits for the status.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(params[1]);
                writer.flush();
                writer.close();
                os.close();

                int responseCode = urlConnection.getResponseCode();
                urlConnection.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    StringBuffer response = new StringBuffer("");

                    // Only the first line of the response is used
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                        break;
                    }

                    in.close();
                    return response.toString();
                }
                else {
                    return new String("false : " + responseCode);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
            Log.i(TAG, "Pick Async: finished");
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the callback can touch views and start the Retrofit
            // download.
            delegate.productStoreTransSyncFinish(result);
        }
    }

}
