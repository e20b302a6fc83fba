/*
 * Lists the item-processing task records stored locally for the current channel and user, and
 * refreshes them from the server on request. onCreate reads the API URL, channel and user from
 * LocalStorage, builds a DBHelper scoped to that channel and user, then fills the pending count
 * and the list from it. The sync menu action calls getProcessRecordsFromERP. On success or "not
 * found", that method replaces the table contents and calls loadData and setItemQty again. The
 * scanner button opens the scanner screen only when the pending count is above zero and camera
 * permission is granted. A connectivity receiver registered in onCreate and unregistered in
 * onDestroy toggles the no-internet banner.
 */
package albevel.com.expandwms.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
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
import albevel.com.expandwms.adapter.ItemProcessAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;
import albevel.com.expandwms.utility.NetworkUtility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemProcessingActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions when the camera permission is missing, so a
     * permission result can be matched to this request.
     */
    static final private int REQUEST_CAMERA_PERMISSION = 201;
    private static String TAG = "ItemProcessingActivity";
    private LocalStorage localStorage;
    private String mApiUrl, userName = "", channelID = "";
    private boolean isOnline = false;
    private JSONParser jsonParser;
    private RecyclerView recyclerFiles;
    private FIleIO fIleIO;
    private DBHelper dbHelper;
    private TextView norecord, tvTotPendingQty, nointernetmsg;
    private ItemProcessAdapter taskListAdapter;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Cached pending count, overwritten by setItemQty each time it runs.
     */
    private int itemQty = 0;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_processing);
        jsonParser = new JSONParser();
        localStorage = new LocalStorage(ItemProcessingActivity.this);
        mApiUrl = localStorage.getApiBaseUrl();
        // getChannelDetails() is read as an array whose index 1 is the display name and index 0
        // the channel id, as used below.
        String channelName = localStorage.getChannelDetails()[1];
        Toolbar actionBar = findViewById(R.id.appBar);
        if (actionBar != null) {
            actionBar.setTitle("Processing - Item Listing");
            actionBar.setSubtitle(channelName);
            setSupportActionBar(actionBar);

            // Only reached when the toolbar exists, so setSupportActionBar has run and
            // getSupportActionBar() returns the toolbar's action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerFiles = findViewById(R.id.recyclerFiles);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ItemProcessingActivity.this,
                DividerItemDecoration.VERTICAL);
        recyclerFiles.addItemDecoration(dividerItemDecoration);
        norecord = findViewById(R.id.tv_noitem);
        tvTotPendingQty = findViewById(R.id.tvTotPendingQty);
        // userName and channelID are kept in fields because the sync callback passes them to the
        // JSON parser for every row.
        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        nointernetmsg = findViewById(R.id.nointernetmsg);
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        // Registering here means the banner starts tracking connectivity before any data loads;
        // onDestroy undoes the registration.
        registerNetworkReceiver(connectivityChangeReceiver);

        Button btnScanner = findViewById(R.id.btn_scanner);

        dbHelper = new DBHelper(ItemProcessingActivity.this, localStorage.getChannelDetails()[0],
                localStorage.getUserDetails().getUserName());
        fIleIO = new FIleIO();
        user = localStorage.getUserDetails();
        // Both calls read through dbHelper and write into views, so they must follow the
        // findViewById calls and the DBHelper construction above.
        setItemQty();
        loadData();

        btnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same count that setItemQty displays, so a pending count of 0 shows the
                // empty-list dialog instead of opening the scanner.
                if (dbHelper.getItemsForProcess(null) > 0) {
                    // items are available, just check for app permissions
                    if (ActivityCompat.checkSelfPermission(ItemProcessingActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent scanIntent = new Intent(ItemProcessingActivity.this, ItemWiseProcessItemScanner.class);
                        startActivity(scanIntent);
                    } else {
                        ActivityCompat.requestPermissions(ItemProcessingActivity.this, new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    ModalDialog.showDialog(ItemProcessingActivity.this, "Error", "Task-List is empty. Sync Task-List.");
                }
            }
        });
    }

    /**
     * Rebuilds the adapter and layout manager from the current table contents on every call rather
     * than updating the existing adapter. It is safe to call repeatedly after a sync.
     */
    public void loadData() {
        // show the no-record message when fewer than 2 records are available
        List<ItemProcess> files = dbHelper.getItemsProcessRecord();
        if (files.size() < 2) {
            norecord.setVisibility(View.VISIBLE);
        } else {
            norecord.setVisibility(View.GONE);
        }

        taskListAdapter = new ItemProcessAdapter(this, files);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerFiles.setLayoutManager(layoutManager);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setAdapter(taskListAdapter);
    }


    void registerNetworkReceiver(ConnectivityChangeReceiver connectivityChangeReceiver) {
        // CONNECTIVITY_ACTION broadcasts reach the receiver, which reports the state through the
        // NetworkUtility callback bound below.
        this.registerReceiver(connectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The listener is handed to a static method of the receiver class, not to the receiver
        // instance registered above.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityChangeReceiver != null) unregisterReceiver(connectivityChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sync_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sync) {
            // Connectivity is checked here through NetworkHelper at tap time rather than through
            // the isOnline field kept by the receiver.
            if (NetworkHelper.isConnectedToInternet(ItemProcessingActivity.this)) {
                getProcessRecordsFromERP();
            } else {
                Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (id == android.R.id.home) {
            // Navigates by starting UserHomeActivity instead of finishing, so this screen stays in
            // the back stack below it.
            startActivity(new Intent(this, UserHomeActivity.class));
            return true;
        }

        if (item.getItemId() == R.id.action_help) {
            ApiHelper.getHelp(ItemProcessingActivity.this, user, mApiUrl, Constants.MenuOptionIndex.MENU_SUB_PROCESS_INDEX);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the task list for the current user and channel and rebuilds the local table from it.
     * The server reply is expected to be an object with a RESPONSE array, whose first element
     * carries ResponseCode and ResponseMessage, plus a ProcessingData array of rows. The progress
     * dialog is dismissed on every path, including failures.
     */
    void getProcessRecordsFromERP() {
        Log.i(TAG, "getProcessRecordsFromERP: Started");
        User user = localStorage.getUserDetails();
        final ProgressDialog pd = new ProgressDialog(ItemProcessingActivity.this);
        pd.setMessage("Syncing Process Records...");

        // User name, password, MP id and channel id are all sent with the request; Retrofit runs
        // it asynchronously and calls back below.
        Call<Object> call = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class)
                .getItemProcessTaskList(user.getUserName(), user.getPassword(), user.getMpId(), channelID);

        pd.show();
        pd.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body arrives as a generic Object, so it is re-serialized with Gson and
                // re-parsed as org.json. serializeNulls keeps null-valued keys, so getString finds
                // them instead of throwing for a missing key.
                Gson gs = new GsonBuilder().serializeNulls().create();
                String strResponse = gs.toJson(response.body());
                try {
                    JSONObject jObj = new JSONObject(strResponse);
                    // getting the response container
                    JSONArray jsonArray = jObj.getJSONArray("RESPONSE");
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // getting response message
                        String msg = jsonObject.getString("ResponseMessage");
                        String errCode = jsonObject.getString("ResponseCode");
                        if (errCode.equals(Constants.RESPONSE_OK)) {
                            // delete existing record
                            long del = dbHelper.deleteItemProcessRecords();
                            Log.i(TAG, "Process: Existing record deleted: " + del);
                            JSONArray jsonArr = jObj.getJSONArray("ProcessingData");
                            // With an empty ProcessingData array the table is left empty; the
                            // list is reloaded either way.
                            if (jsonArr.length() > 0) {
                                long ctr = 0;
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject obj = jsonArr.getJSONObject(i);
                                    ItemProcess data = jsonParser.convertJSONtoItemProcessSummary(obj, channelID, user.getUserName());
                                    boolean flag = dbHelper.insertItemProcess(data);
                                    if (flag) {
                                        ctr++;
                                    }
                                }
                                // Success is reported only when every insert returned true; for
                                // example, 10 rows with 9 successful inserts give ctr 9, which
                                // differs from 10, so the partial-failure toast shows.
                                if (ctr == jsonArr.length()) {
                                    Log.i(TAG, "getProcessRecordsFromERP: Stored");
                                    Toast.makeText(getApplicationContext(), "Process Task List Synced!", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "One or more record could not inserted!!", Toast.LENGTH_LONG).show();
                                }

                            }
                            ItemProcessingActivity.this.loadData();
                            pd.dismiss();
                        } else {
                            // A not-found code is treated as an empty task list: the table is
                            // cleared and the list reloaded, the same end state as an OK reply
                            // with an empty ProcessingData.
                            if (errCode.equals(Constants.RESPONSE_NOT_FOUND)) {
                                // delete existing record
                                long del = dbHelper.deleteItemProcessRecords();
                                Log.i(TAG, "Process: Existing record deleted: " + del);
                                ItemProcessingActivity.this.loadData();

                                Toast.makeText(getApplicationContext(), "Data synced successfully. No new record available.", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                                ModalDialog.showDialog(ItemProcessingActivity.this, "Expand WMS", errCode + ": " + msg);
                            }

                        }
                    } else {
                        pd.dismiss();
                        ModalDialog.showDialog(ItemProcessingActivity.this, "Expand WMS", "Response not available!");
                    }
                } catch (Exception ex) {
                    pd.dismiss();
                    Log.e(TAG, ex.toString());
                    ModalDialog.showDialog(ItemProcessingActivity.this, "Expand WMS", ex.getMessage());
                }

                // Runs after every parsed reply, including errors, so the count shown always
                // matches the table; onFailure does not refresh it.
                setItemQty();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                pd.dismiss();
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(ItemProcessingActivity.this, "Error", t.getMessage());
            }
        });
    }

    /**
     * Reads the pending count from the database and shows it; for example, 5 pending rows display
     * "Items avl for Process: 5".
     */
    void setItemQty() {
        itemQty = dbHelper.getItemsForProcess(null);
        String msg = "Items avl for Process: " + itemQty;
        tvTotPendingQty.setText(msg);
    }


}
