/*
 * Runs the settings screen where a user picks a sales channel, downloads master data into the
 * local database and chooses a paired Bluetooth device. onCreate loads the API base URL, saved
 * channel and user from LocalStorage, then fetches the channel list from the server. Once that
 * list loads, the product and WMS sync buttons are enabled. Each sync method sends the user's
 * credentials, mpId and the current channelID through Retrofit, converts the JSON reply with
 * JSONParser, replaces rows through DBHelper and, for three of the masters, writes a sync-log
 * entry that getSyncStatus reads back into the status labels. The Bluetooth dialog lists bonded
 * devices and saves the chosen device name in LocalStorage.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.Product;
import albevel.com.expandwms.model.Store;
import albevel.com.expandwms.model.SyncLog;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.documenttypes.ApiDocumentTypes;
import albevel.com.expandwms.model.documenttypes.DocumentTypes;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity state lives in fields because Retrofit callbacks and view listeners run later and all
 * read the same user, mpId, channel and helper instances.
 */
public class SettingsActivity extends AppCompatActivity {

    private static final String TAG = "SettingsActivity";
    private DBHelper dbHelper;
    private User user;
    private JSONParser parser;
    private Spinner spChannel;
    private TextView tvSyncStatusWMS, tvSyncStatusWMSLabel, tvSyncStatusProduct, tvSyncStatusProductLabel, tvSyncStatusBins, tvSyncStatusBinsLabel;
    /**
     * Replaced in the getChannel callback; spinner positions index straight into it, so it must
     * keep the same order as the spinner's adapter list.
     */
    List<Channel> channelList;
    private Button btnDocTypeMaster, btnProductMaster, btnWMSMaster, btnBluetoothpairing;
    /**
     * channelID and channelName start empty, then come from storage or the spinner; every
     * channel-scoped request sends whatever channelID holds at click time.
     */
    private String mApiUrl, channelID = "", channelName = "", mpId = "";
    /**
     * Written only by the connectivity listener bound in onCreate.
     */
    private boolean isInternetAvailable = false;
    private LocalStorage localStorage;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private TextView tvNoInternetMsg;

    private BluetoothDevice mmDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocket mmSocket;
    /**
     * Rebuilt on every openBluetoothDialog call; kept as a field so the settings button's inner
     * listener can dismiss it.
     */
    private Dialog dialogBluetooth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_adaptive);

        localStorage = new LocalStorage(SettingsActivity.this);
        mApiUrl = localStorage.getApiBaseUrl();
        // Index 1 is read as the saved channel name for the toolbar subtitle; index 0 is the
        // channel id, as the restore step below shows.
        String[] channelDetail = localStorage.getChannelDetails();


        // The adaptive layout may not contain the app bar, so every toolbar step is skipped when
        // it is absent.
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Settings");
            toolbar.setSubtitle(channelDetail[1]);
            setSupportActionBar(toolbar);
            // setSupportActionBar must run first, or getSupportActionBar would not return this
            // toolbar's action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run before disableSyncButton and the listener setup, which all dereference the view
        // fields it fills.
        initViews();

        // Registered here and unregistered in onDestroy, so each activity instance holds exactly
        // one registration.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        registerReceiver(connectivityChangeReceiver, intentFilter);

        // On API levels below KitKat no listener is bound, so isInternetAvailable stays false and
        // the no-internet banner is never toggled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
                @Override
                public void checkConnectionStatus(boolean isConnected) {
                    // Shows or hides the banner and records the state on each connectivity change
                    // the receiver reports.
                    if (isConnected) {
                        isInternetAvailable = true;
                        tvNoInternetMsg.setVisibility(View.GONE);
                    } else {
                        isInternetAvailable = false;
                        tvNoInternetMsg.setVisibility(View.VISIBLE);
                    }
                }
            });

        // Created before getChannel because its callback calls jsonParse, which uses parser, and
        // the sync callbacks use dbHelper.
        parser = new JSONParser();
        dbHelper = new DBHelper(this);

        //Get user details from local storage
        user = localStorage.getUserDetails();
        // user is dereferenced at once, so stored user details must exist before this screen
        // opens; mpId goes into every request below.
        mpId = user.getMpId();

        //Get channel details from local storage (if available)
        if (localStorage.getChannelDetails().length > 0) {
            channelID = localStorage.getChannelDetails()[0];
            channelName = localStorage.getChannelDetails()[1];
        }

        //Disable sync buttons for master data
        disableSyncButton();

        // Asynchronous: the spinner is filled and buttons enabled only in the response callback.
        getChannel();

        spChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position matches channelList because spinnerList was built from it in the same
                // order.
                channelID = channelList.get(position).getChannelID();
                channelName = channelList.get(position).getChannelName();

                //Save channel details in local storage
                localStorage.setChannelDetails(channelID, channelName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnDocTypeMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncDocumentTypes();
            }
        });

        btnProductMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncProductMaster();
            }
        });

        // The four requests are queued back to back without waiting, so they run concurrently and
        // finish in any order; the store and bin progress dialogs can both be open at once.
        btnWMSMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncStoreMaster();
                syncBinMaster();
                // Per the method's own comment, 0 fetches putaway codes and 1 fetches pick codes.
                syncWMSCodes(0);
                syncWMSCodes(1);
            }
        });

        btnBluetoothpairing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBluetoothDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectivityChangeReceiver);
    }

    /**
     * Every lookup targets activity_settings_adaptive; a missing id leaves its field null and the
     * first use then throws.
     */
    private void initViews() {
        //Text-Views
        tvNoInternetMsg = findViewById(R.id.nointernetmsg);

        //Spinners
        spChannel = findViewById(R.id.spChannel);

        //Buttons
        btnDocTypeMaster = findViewById(R.id.btnDocTypeMaster);

        btnProductMaster = findViewById(R.id.btnProductMaster);
        btnWMSMaster = findViewById(R.id.btnWMStMaster);

        //Labels
        tvSyncStatusProduct = findViewById(R.id.tvSyncStatusProduct);
        tvSyncStatusProductLabel = findViewById(R.id.tvSyncStatusProductLabel);
        tvSyncStatusWMS = findViewById(R.id.tvSyncStatusWMS);
        tvSyncStatusWMSLabel = findViewById(R.id.tvSyncStatusWMSLabel);
        tvSyncStatusBins = findViewById(R.id.tvSyncStatusBins);
        tvSyncStatusBinsLabel = findViewById(R.id.tvSyncStatusBinsLabel);
        btnBluetoothpairing = findViewById(R.id.btnBluetoothpairing);
    }

    private void getChannel() {
        // A fresh empty list keeps channelList non-null while the request is still pending.
        channelList = new ArrayList<>();
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getChannelMaster(user.getUserName(), user.getPassword(), mpId, "application/json");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A null body, as on an HTTP error, is written by Gson as "null"; new
                // JSONObject("null") throws, jsonParse returns an empty list and the alert below
                // appears.
                channelList = jsonParse(response.body());

                List<String> spinnerList = new ArrayList<>();
                for(Channel c:channelList){
                    spinnerList.add(c.getChannelName());
                }

                //Display channels
                if (channelList.size() > 0) {
                    // Initializing an ArrayAdapter
                    ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(SettingsActivity.this, android.R.layout.simple_list_item_1, spinnerList);
                    spChannel.setAdapter(spinnerAdapter);

                    //Preselect the channel, if channel saved already
                    int selectedIndex = spinnerAdapter.getPosition(channelName);
                    spChannel.setSelection(selectedIndex);

                    //Enable Sync buttons
                    enableSyncButton();

                    //Find sync status
                    getSyncStatus();
                } else {
                    // Covers both an empty CHANNELMASTER array and a reply that could not be
                    // parsed.
                    ModalDialog.showDialog(SettingsActivity.this, "Alert", "Channel not available!");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Reached on network or conversion failures rather than HTTP error codes.
                ModalDialog.showDialog(SettingsActivity.this, "Alert", t.getMessage());
            }
        });
    }

    /**
     * Re-serializes the untyped body with Gson so org.json can walk it; a JSONException stops the
     * loop and returns the channels parsed so far, so if the second of three entries fails only
     * the first is returned.
     */
    private List<Channel> jsonParse(Object response) {
        String jsonString = new Gson().toJson(response);
        List<Channel> channelList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONArray channels = obj.getJSONArray("CHANNELMASTER");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channelObj = channels.getJSONObject(i);
                Channel channel = parser.convertJSONtoChannel(channelObj);
                channelList.add(channel);
            }
        } catch (JSONException e) {
        }
        return channelList;
    }

    //Fetch Product Master
    private void syncProductMaster() {
        //Get latest sync time
        SyncLog syncLog = dbHelper.getSyncLogData("tbl_product_master");
        // An empty lastSyncTime is sent when the product table has never been synced.
        String lastSyncTime = "";
        if (syncLog != null) {
            lastSyncTime = syncLog.getLastSync();
        }
        //Fetch data API
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching product records...");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);

        Call<Object> call = service.getProductMaster(user.getUserName(), user.getPassword(), mpId, channelID, "application/json", lastSyncTime);
        // The dialog is shown before the call is queued and dismissed in both callbacks.
        progressDialog.show();
        // Keeps the screen awake while the dialog is up, so a long download is not cut off by the
        // display sleeping.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String data = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONArray items = obj.getJSONArray("PRODUCTS");
                    // result holds only the last insert's return value, so the toast and sync-log
                    // entry depend on that one insert; returns of 5, -1 and 7 still count as
                    // success.
                    long result = 1;
                    if (items.length() > 0) {
                        // The table is truncated only when rows arrived, so an empty reply leaves
                        // existing products in place.
                        dbHelper.truncateProductMaster();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            Product product = parser.convertJSONtoProduct(item, channelID, channelName);
                            result = dbHelper.insertProduct(product);
                        }
                        if (result > 0) {
                            Toast.makeText(getApplicationContext(), "Product master synced!", Toast.LENGTH_LONG).show();
                            //Save sync details
                            SyncLog syncLogData = new SyncLog("tbl_product_master", getDateTime());
                            if (dbHelper.insertSyncLogData(syncLogData) > 0) {
                                getSyncStatus();
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No records available in 'Product Master'!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, t.toString());
                Toast.makeText(SettingsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Sync Store Master
    private void syncStoreMaster() {
        //Fetch data API
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching store records...");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getStoreMaster(user.getUserName(), user.getPassword(), mpId, channelID, "application/json");
        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String data = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(data);
                    // The array key differs in casing from the other masters and must match the
                    // server's reply exactly.
                    JSONArray items = obj.getJSONArray("Stores");
                    long result = 1;
                    if (items.length() > 0) {
                        // Truncation happens only for a non-empty reply, so old stores survive an
                        // empty download.
                        dbHelper.truncateStoreMaster();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            Store store = parser.convertJSONtoStore(item, channelID, channelName);
                            result = dbHelper.insertStoreMaster(store);
                        }
                        if (result > 0) {
                            Toast.makeText(getApplicationContext(), "'Store Master' synced!", Toast.LENGTH_LONG).show();
                            //Save sync details
                            SyncLog syncLog = new SyncLog("tbl_StoreMaster", getDateTime());
                            if (dbHelper.insertSyncLogData(syncLog) > 0) {
                                getSyncStatus();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No records available in 'Store Master'!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
                // Outside the try, so the dialog closes after both a successful parse and a caught
                // JSONException.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, t.toString());
                Toast.makeText(SettingsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Sync Bin Master
    private void syncBinMaster() {
        //Fetch data API
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching bin records...");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getBinMaster(user.getUserName(), user.getPassword(), mpId, channelID, "application/json");
        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String data = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONArray items = obj.getJSONArray("BinMaster");
                    long result = 1;
                    if (items.length() > 0) {
                        // Clears old bins only when new ones arrived.
                        dbHelper.truncateBinMaster();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            Bin bin = parser.convertJSONtoBin(item, channelID, channelName);
                            result = dbHelper.insertBinMaster(bin);
                        }
                        // As with the other masters, only the last insert's result decides the
                        // success toast and log entry.
                        if (result > 0) {
                            Toast.makeText(getApplicationContext(), "'Bin Master' synced!", Toast.LENGTH_LONG).show();
                            //Save sync details
                            SyncLog syncLog = new SyncLog("tbl_BinMaster", getDateTime());
                            if (dbHelper.insertSyncLogData(syncLog) > 0) {
                                getSyncStatus();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No records available in 'Bin Master'!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, t.toString());
                Toast.makeText(SettingsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Sync WMS codes: putaway (IsPick 0) or pick (IsPick 1)
    private void syncWMSCodes(final int isPick) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getWMSCodes(user.getUserName(), user.getPassword(), mpId, channelID, isPick, "application/json");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    // Each code is inserted as it is read, so a parse error partway through keeps
                    // the rows already inserted.
                    JSONArray items = new JSONObject(new Gson().toJson(response.body())).getJSONArray("WMSCODES");
                    for (int i = 0; i < items.length(); i++) {
                        // The flag picks both the converter and the target table for every item.
                        if (isPick == 0) {
                            dbHelper.insertPutawayWMSCodes(parser.convertJSONtoWMSCodes(items.getJSONObject(i), channelID));
                        } else {
                            dbHelper.insertPickWMSCodes(parser.convertJSONtoPickWMSCodes(items.getJSONObject(i), channelID));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Failures are only logged, so the user sees no sign that code syncing failed.
                Log.e(TAG, t.toString());
            }
        });
    }

    //Fetch Document Types
    private void syncDocumentTypes() {
        //Fetch data API
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Document-Types...");
        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<ApiDocumentTypes> call = service.getDocumentTypes(user.getUserName(), user.getPassword(), mpId);
        call.enqueue(new Callback<ApiDocumentTypes>() {
            @Override
            public void onResponse(Call<ApiDocumentTypes> call, Response<ApiDocumentTypes> response) {
                ApiDocumentTypes data = response.body();
                try {
                    // A null body, null response list or empty response list falls through to the
                    // "Response not available" exception.
                    if (data != null && data.getResponses() != null && data.getResponses().size() > 0) {
                        // Only the first RESPONSE entry decides the outcome.
                        RESPONSE response_status = data.getResponses().get(0);
                        switch (response_status.getResponseCode()) {
                            case Constants.RESPONSE_OK:
                                ArrayList<DocumentTypes> documentTypes = data.getDocumentTypes();
                                // Truncated before inserting, so if some inserts then fail the
                                // table is left partly filled.
                                dbHelper.truncateDocumentTypes();
                                int result = 0;
                                for (DocumentTypes doctype : documentTypes) {
                                    if (dbHelper.insertDocumentTypes(doctype)) {
                                        result += 1;
                                    }
                                }
                                // Every record must insert; with 10 types and 9 successful
                                // inserts, result is 9 and the exception below is thrown.
                                if (result == documentTypes.size()) {
                                    Toast.makeText(getApplicationContext(), "Document-Type master synced!", Toast.LENGTH_LONG).show();
                                } else {
                                    // Thrown exceptions here go to the catch below, so server
                                    // errors and local failures reach the user through the same
                                    // toast.
                                    throw new Exception("Could not store one or more record in Document-Type master!!");
                                }
                                break;

                            case Constants.RESPONSE_NOT_FOUND:
                                throw new Exception("Record not available for Document-Types!!");

                            default:
                                throw new Exception(response_status.getResponseMessage());
                        }
                    } else {
                        throw new Exception("Response not available from server!!");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // finally closes the dialog on every path through onResponse, including thrown
                    // exceptions.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApiDocumentTypes> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, t.toString());
                Toast.makeText(SettingsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Alpha 1 versus 0.5 gives a visual cue matching the enabled state; the document-type button
     * is left as it is.
     */
    private void enableSyncButton() {
        btnProductMaster.setEnabled(true);
        btnProductMaster.setAlpha(1f);

        btnWMSMaster.setEnabled(true);
        btnWMSMaster.setAlpha(1f);
    }

    private void disableSyncButton() {
        btnProductMaster.setEnabled(false);
        btnProductMaster.setAlpha(0.5f);

        btnWMSMaster.setEnabled(false);
        btnWMSMaster.setAlpha(0.5f);
    }

    /**
     * A null log for a table means it was never synced, and its label then shows a no-records
     * message instead of a time.
     */
    private void getSyncStatus() {
        String syncStatus = "";

        //For Product Master
        SyncLog syncLog = dbHelper.getSyncLogData("tbl_product_master");
        if (syncLog != null) {
            tvSyncStatusProductLabel.setText("Product Master : ");
            tvSyncStatusProduct.setText(syncLog.getLastSync());
        } else {
            tvSyncStatusProductLabel.setText("No records available in Product Master.");
            tvSyncStatusProduct.setText("");
            syncStatus += "No records available in Product Master. ";
        }

        //For Store Master
        syncLog = dbHelper.getSyncLogData("tbl_StoreMaster");
        if (syncLog != null) {
            tvSyncStatusWMSLabel.setText("Store Master : ");
            tvSyncStatusWMS.setText(syncLog.getLastSync());
        } else {
            tvSyncStatusWMSLabel.setText("No records available in Store Master.");
            tvSyncStatusWMS.setText("");
            syncStatus += "No records available in Store Master. ";
        }

        //For Bin Master
        syncLog = dbHelper.getSyncLogData("tbl_BinMaster");
        if (syncLog != null) {
            tvSyncStatusBinsLabel.setText("Bin Master : ");
            tvSyncStatusBins.setText(syncLog.getLastSync());
        } else {
            tvSyncStatusBinsLabel.setText("No records available in Bin Master.");
            tvSyncStatusBins.setText("");
            syncStatus += "No records available in Bin Master. ";
        }

    }

    //Get-date and time
    private String getDateTime() {
        // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class between
        // calls.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Builds a new dialog on every call, so the list always shows the current bonded devices.
     */
    private void openBluetoothDialog() {
        dialogBluetooth = new Dialog(SettingsActivity.this);
        dialogBluetooth.setContentView(R.layout.layout_bluetooth_setup);

        ListView listView = dialogBluetooth.findViewById(R.id.paired_list);
        TextView emptyView = dialogBluetooth.findViewById(R.id.tv_noDevice);
        TextView selectedDevice = dialogBluetooth.findViewById(R.id.tv_SelectedDevice);
        TextView noSelectedDevice = dialogBluetooth.findViewById(R.id.tv_noSelectedDevice);
        final ArrayList<String> devices = new ArrayList<String>();
        Button addNewDevice = dialogBluetooth.findViewById(R.id.btn_settings);

        String existingDeviceName=localStorage.getDeviceName();

        // A non-null, non-empty saved name is shown as the current device; otherwise the "no
        // selected device" label is shown.
        if (existingDeviceName !=null && !existingDeviceName.equals("") && existingDeviceName.length()>0){
            selectedDevice.setVisibility(View.VISIBLE);
            selectedDevice.setText(existingDeviceName);
            noSelectedDevice.setVisibility(View.GONE);
        }else {
            noSelectedDevice.setVisibility(View.VISIBLE);
            selectedDevice.setVisibility(View.GONE);
        }

        try {
            // getDefaultAdapter returns null on hardware without Bluetooth; the dialog then opens
            // with only a message, and the method returns.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No bluetooth adapter available");
                dialogBluetooth.show();
                return;
            }

            // Enable Bluetooth
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                Set<BluetoothDevice> devicesSet = mBluetoothAdapter.getBondedDevices();

                // The empty view is hidden once any bonded device is added and shown when none are
                // bonded.
                if (devicesSet.size() > 0) {
                    for (BluetoothDevice device : devicesSet) {
                        String devicename = device.getName();
                        devices.add(devicename);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Maps the paired device names to list rows
                final ArrayAdapter adapter = new ArrayAdapter(this,
                        R.layout.activity_devicelistview, devices);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only the display name is saved, and it is stored before the labels
                        // update, so the choice persists even if the dialog is then closed.
                        String selectedDeviceName=String.valueOf(adapter.getItem(i));
                        localStorage.setDeviceName(selectedDeviceName);
                        if (selectedDeviceName !=null && !selectedDeviceName.equals("") && selectedDeviceName.length()>0){
                            selectedDevice.setVisibility(View.VISIBLE);
                            selectedDevice.setText(selectedDeviceName);
                            noSelectedDevice.setVisibility(View.GONE);
                        }else {
                            noSelectedDevice.setVisibility(View.VISIBLE);
                            selectedDevice.setVisibility(View.GONE);
                        }

                    }
                });
                // Opens the system Bluetooth settings so new devices can be paired; dismissing the
                // dialog means the next open rebuilds the list with any new pairings.
                addNewDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                        dialogBluetooth.dismiss();
                    }
                });

                dialogBluetooth.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
