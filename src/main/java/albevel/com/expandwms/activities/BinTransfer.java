/*
 * An Android screen that pulls bin-transfer data from the server into the local SQLite store and
 * opens the from-bin and to-bin listings. onCreate reads the user, channel and API base URL from
 * LocalStorage, builds the DBHelper, registers a connectivity receiver and wires three buttons.
 * The sync button enqueues three independent Retrofit calls: WMS codes, from-bin rows (flag 1) and
 * to-bin rows (flag 0). When a call returns rows, its callback replaces that slice of the local
 * table, and all three callbacks add to the shared syncCount. Each onResume checks the login
 * status for the stored IMEI, and a non-OK answer shows a dialog whose only button logs the user
 * out.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;
import albevel.com.expandwms.utility.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity keeps no saved instance state; every field is rebuilt in onCreate from
 * LocalStorage, so the screen always shows what the device last stored.
 */
public class BinTransfer extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; initInstances sets it to the simple class name
     * before any log call can use it.
     */
    private static String TAG;
    /**
     * channelID comes from index 0 of getChannelDetails() in onCreate and channelName from index 1
     * in initInstances; mApiUrl is the base URL handed to every Retrofit call in this class.
     */
    private String channelID = "", channelName = "", userName = "", mApiUrl;
    private Context mContext;
    private DBHelper dbHelper;
    private LocalStorage localStorage;
    private JSONParser parser;
    private User user;
    private TextView nointernetmsg;
    /*
     * BroadcastReceiver used to monitor the state of Network connectivity
     * */
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    // Package name sent with the login-status check
    static final String PACKAGE_NAME = "albevel.com.expandwms";
    /**
     * Counts callbacks across the three sync calls and is never reset in the shown code.
     * syncWmsCode adds one for any status once RESPONSE is non-empty, the two bin syncs add one
     * only on RESPONSE_OK. Example: from-bin answers first (1), WMS next (2), so the WMS callback
     * sees 2 and shows the success toast; if WMS answers first it sees 1 and shows nothing.
     */
    private int syncCount = 0;
    /**
     * Written only by the connectivity listener bound in registerNetworkReceiver.
     */
    private boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_bin_transfer);

        // Initialize parameters
        initInstances();

        /*Add App bar object*/
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Bin Transfer");
            // channelName is already filled here because initInstances ran just above; moving that
            // call lower would give an empty subtitle.
            toolbar.setSubtitle(this.channelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The parser turns each JSON row into a model object inside the network callbacks, so it
        // must exist before the sync button can be pressed.
        parser = new JSONParser();

        // Fetch user details from local-storage, across the app
        user = localStorage.getUserDetails();

        // Fetch user's assigned channel details, across the app
        channelID = (localStorage.getChannelDetails())[0];

        // Fetch user's name, across the app
        userName = user.getUserName();

        // Initialize an instance of SQLite DB
        dbHelper = new DBHelper(mContext, channelID, userName);

        // The banner must be found before the receiver is registered, because the bound listener
        // changes its visibility as soon as a connectivity broadcast arrives.
        nointernetmsg=findViewById(R.id.nointernetmsg);
        // Initialize connectivity-receiver object
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        // Register connectivity-receiver
        registerNetworkReceiver(connectivityChangeReceiver);

        // Initialize UI views
        initViews();

    }

    // Called whenever activity is resumed again
    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so the login-status check
        // repeats each time the user comes back.
        super.onResume();
        String imei = localStorage.getIMEI();
        // With no stored IMEI the server cannot be asked, so the user is sent through the logout
        // dialog instead.
        if (!TextUtils.isEmpty(imei)) {

            // Offline, the check is skipped for this resume and only a toast appears; the next
            // resume tries again.
            if (NetworkHelper.isConnectedToInternet(mContext)) {
                getUserMultipleLoginCheck(imei);
            } else {
                Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }

        } else {
            showDialog(mContext, "Expand WMS", "Unable to fetch IMEI. Pls login again.");
            // Storage is cleared at once, right after the dialog is shown and before the user taps
            // Logout.
            localStorage.clear();
        }
    }

    // Called when activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Un-Register connectivity-receiver
        if (connectivityChangeReceiver != null) {
            // Pairs with the registration in onCreate; the null check covers a destroy that
            // happens before onCreate reached that point.
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    // Back-Press button
    @Override
    public void onBackPressed() {
        // Move to Activity selection menu
        Intent intent = new Intent(mContext, UserHomeActivity.class);
        // Neither super nor finish is called here, so this method opens the home screen without
        // closing this activity.
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, leads to the same home screen as the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(mContext, UserHomeActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_settings) {
            // The help request gets the user, API URL and this screen's menu index, so the help
            // shown is specific to bin transfer.
            ApiHelper.getHelp(this, user, mApiUrl, Constants.MenuOptionIndex.MENU_SUB_BIN_TRANSFER_INDEX);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before anything else in onCreate: it sets mContext and localStorage, which every
     * later step and callback reads.
     */
    private void initInstances() {
        mContext = this;
        TAG = this.getClass().getSimpleName();
        localStorage = new LocalStorage(this);
        this.channelName = (localStorage.getChannelDetails())[1];
        // Read once here; a base URL changed elsewhere while this activity lives is not picked up.
        mApiUrl = localStorage.getApiBaseUrl();
    }

    private void initViews() {
        Button syncBtn = findViewById(R.id.iv_sync);
        syncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sync would overwrite the local bin-transfer tables, so it is refused while
                // DBHelper reports that a transfer task is still open.
                if (!dbHelper.isBinTransferTaskOver()) {
                    if (NetworkHelper.isConnectedToInternet(mContext)) {
                        // The three calls are enqueued one after another without waiting, so their
                        // callbacks can arrive in any order; each shows its own progress dialog.
                        syncWmsCode();
                        syncProdStoreFromBin();
                        syncProdStoreToBin();
                    } else {
                        Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ModalDialog.showDialog(mContext, "Alert", "Complete task-in-hand first.");
                }
            }
        });


        Button fromBin = findViewById(R.id.iv_from);
        fromBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listings read what the sync stored locally, so they show data from the last
                // sync.
                startActivity(new Intent(mContext, FromBinListing.class));
            }
        });

        Button toBin = findViewById(R.id.iv_to);
        toBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ToBinListing.class));
            }
        });
    }


    private void registerNetworkReceiver(ConnectivityChangeReceiver networkReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        // The connectivity broadcast is received through this runtime registration with the
        // activity as context.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        // bindListener is static on the receiver class, and the listener keeps a reference to this
        // activity until another listener replaces it.
        ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
            @Override
            public void checkConnectionStatus(boolean isOnline) {
                if (isOnline) {
                    BinTransfer.this.isOnline=true;
                    nointernetmsg.setVisibility(View.GONE);

                } else {
                    BinTransfer.this.isOnline=false;
                    nointernetmsg.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    // Handle API call to fetch available WMS codes from the server
    private void syncWmsCode() {
        // A fresh dialog for each call, dismissed on every path of both callbacks so it cannot
        // stay on screen.
        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setMessage("Syncing WMS CODES...");


        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // Credentials and MP id come from the stored user and the channel from LocalStorage; the
        // last argument is the content-type string.
        Call<Object> call = service.getbintransferWMSCodes(user.getUserName(), user.getPassword(), user.getMpId(), channelID, "application/json");


        progress.show();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {

                // The body arrives as an untyped Object; it is re-serialized to a JSON string so
                // org.json can walk it, and serializeNulls keeps null fields as keys. A null body
                // becomes the text null, which JSONObject rejects, so that case ends in the catch.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(response.body());
                try {

                    JSONObject jsonObj = new JSONObject(json);
                    // The server puts its status in the first element of the RESPONSE array;
                    // getJSONArray throws if the key is missing, which lands in the catch.
                    JSONArray jsonArr = jsonObj.getJSONArray("RESPONSE");
                    if (jsonArr.length() > 0) {
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        String responseMessage = jsonObject.getString("ResponseMessage");
                        String responseCode = jsonObject.getString("ResponseCode");
                        if (jsonArr.length() > 0) {
                            // Incremented before the status is checked, so an error code also
                            // counts toward the total tested below.
                            syncCount = syncCount + 1;
                            Log.i(TAG, "Bin-Trans WMS count: " + syncCount);
                            switch (responseCode) {
                                case Constants.RESPONSE_OK:
                                    JSONArray jsonArray = jsonObj.getJSONArray("WMSCODES");
                                    if (jsonArray.length() > 0) {
                                        // Old WMS codes are deleted only when the server sends at
                                        // least one new one; an empty WMSCODES array leaves the
                                        // stored codes untouched.
                                        dbHelper.deleteBinTransferWMS();
                                        long id = 0;
                                        for (int counter = 0; counter < jsonArray.length(); counter++) {
                                            JSONObject wmsCodesJSONObject = jsonArray.getJSONObject(counter);
                                            BinTransferWMS binTransferWMS = parser.convertJSONtoBintransferwms(wmsCodesJSONObject, channelID);
                                            // id keeps only the result of the last insert, so the
                                            // toast below depends on the final row alone.
                                            id = dbHelper.insertBintransferwms(binTransferWMS);
                                        }
                                        progress.dismiss();
                                        if (id > 0) {
                                            Toast.makeText(mContext, "Records synced!", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(mContext, "No new records available for WMSCodes!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    progress.dismiss();
                                    break;
                                // Not-found is treated as nothing to sync and closes silently,
                                // without an error dialog.
                                case Constants.RESPONSE_NOT_FOUND:
                                    progress.dismiss();
                                    break;
                                default:
                                    progress.dismiss();
                                    ModalDialog.showDialog(mContext, "Expand WMS", responseCode + ": " + responseMessage);
                                    break;
                            }
                        } else {
                            progress.dismiss();
                            ModalDialog.showDialog(mContext, "Expand WMS", "Response not available!");
                        }
                    } else {
                        progress.dismiss();
                        ModalDialog.showDialog(mContext, "Expand WMS", "Response not available!");
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    // Parsing errors are only logged; the user sees the dialog close without a
                    // message.
                    Log.e(TAG, e.toString());
                }
                // Runs after the try as well, so it is checked even when parsing failed.
                if (syncCount == 2) {
                    Toast.makeText(mContext, "Data synced successfully.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progress.dismiss();
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(mContext, "Error", t.toString());
            }
        });
    }

    // Handle API call to fetch 'From-Bin' data from the given Channel
    private void syncProdStoreFromBin() {
        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setMessage("Syncing From Bin Products...");

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // Flag 1 asks for from-bin rows; the same 1 is used below to clear and tag the local rows,
        // keeping the two sides separate.
        Call<Object> call = service.getBinTransferData(user.getUserName(), user.getPassword(), user.getMpId(), channelID, 1, "application/json");


        progress.show();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {

                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(response.body());
                try {

                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray jsonArr = jsonObj.getJSONArray("RESPONSE");
                    if (jsonArr.length() > 0) {
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        String responseMessage = jsonObject.getString("ResponseMessage");
                        String responseCode = jsonObject.getString("ResponseCode");
                        switch (responseCode) {
                            case Constants.RESPONSE_OK:
                                JSONArray jsonArray = jsonObj.getJSONArray("PutAwaySummary");
                                if (jsonArray.length() > 0) {
                                    // Only rows stored under flag 1 are cleared, and only when new
                                    // rows arrived, so to-bin data survives this sync.
                                    dbHelper.deleteAllBinTransferRecord(1);
                                    long id = 0;
                                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                                        JSONObject jsonObjectIn = jsonArray.getJSONObject(counter);
                                        // The flag is passed as the string "1" here, while the
                                        // request and delete use the int 1.
                                        BinTransferProdStore binTransferProdStoreInsert = parser.convertJSONtoBinTransferData(jsonObjectIn, channelID, "1");
                                        id = dbHelper.insertBinTransferSummary(binTransferProdStoreInsert);
                                    }
                                    progress.dismiss();
                                    if (id <= 0) {
                                        Toast.makeText(mContext, "DB: No new records available for 'From-Bin'!", Toast.LENGTH_LONG).show();
                                    }
                                }
                                progress.dismiss();
                                // Counted on any OK answer, including one with an empty
                                // PutAwaySummary list.
                                syncCount = syncCount + 1;
                                Log.i(TAG, "From-Bin count: " + syncCount);
                                break;
                            case Constants.RESPONSE_NOT_FOUND:
                                progress.dismiss();
                                break;
                            default:
                                progress.dismiss();
                                ModalDialog.showDialog(mContext, "Expand WMS", responseCode + ": " + responseMessage);
                                break;
                        }
                    } else {
                        progress.dismiss();
                        ModalDialog.showDialog(mContext, "Expand WMS", "Response not available!");
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progress.dismiss();
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(mContext, "Error", t.toString());
            }
        });
    }

    // Handle API call to fetch 'To-Bin' data from the given Channel
    private void syncProdStoreToBin() {

        // A local copy read again from storage; it shadows the field, so this call uses whatever
        // LocalStorage holds right now.
        User user = localStorage.getUserDetails();

        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setMessage("Syncing From Bin Products...");

        // Only this dialog is made non-cancelable; the other two keep the default and can be
        // dismissed by the user.
        progress.setCancelable(false);

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // Flag 0 requests to-bin rows, matching the 0 used for the local delete and parser below.
        Call<Object> call = service.getBinTransferData(user.getUserName(), user.getPassword(), user.getMpId(), channelID, 0, "application/json");

        progress.show();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {

                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(response.body());
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray jsonArr = jsonObj.getJSONArray("RESPONSE");
                    if (jsonArr.length() > 0) {
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        String responseMessage = jsonObject.getString("ResponseMessage");
                        String responseCode = jsonObject.getString("ResponseCode");
                        switch (responseCode) {
                            case Constants.RESPONSE_OK:
                                JSONArray jsonArray = jsonObj.getJSONArray("PutAwaySummary");
                                if (jsonArray.length() > 0) {
                                    // Clears only flag-0 rows and only when the server sent rows,
                                    // the mirror of the from-bin sync.
                                    dbHelper.deleteAllBinTransferRecord(0);
                                    long id = 0;
                                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                                        JSONObject jsonObjectIn = jsonArray.getJSONObject(counter);
                                        BinTransferProdStore binTransferProdStoreInsert = parser.convertJSONtoBinTransferData(jsonObjectIn, channelID, "0");
                                        id = dbHelper.insertBinTransferSummary(binTransferProdStoreInsert);
                                    }
                                    progress.dismiss();
                                    if (id <= 0) {
                                        Toast.makeText(mContext, "DB: No new records available for 'To-Bin'!", Toast.LENGTH_LONG).show();
                                    }
                                }
                                progress.dismiss();
                                // Like the from-bin sync, this counts any OK answer toward
                                // syncCount whether or not rows were stored.
                                syncCount = syncCount + 1;
                                Log.i(TAG, "To-Bin count: " + syncCount);
                                break;
                            case Constants.RESPONSE_NOT_FOUND:
                                progress.dismiss();
                                break;
                            default:
                                progress.dismiss();
                                ModalDialog.showDialog(mContext, "Expand WMS", responseCode + ": " + responseMessage);
                                break;
                        }
                    } else {
                        progress.dismiss();
                        ModalDialog.showDialog(mContext, "Expand WMS", "Response not available!");
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progress.dismiss();
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(mContext, "Error", t.toString());
            }

        });

    }

    private void getUserMultipleLoginCheck(String imei) {

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // The IMEI and package name let the server decide whether this login is still valid on
        // this device.
        Call<Object> call = service.getUserLoginStatus(user.getUserName(), user.getPassword(), user.getMpId(), imei, PACKAGE_NAME);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(response.body());
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray jsonArr = jsonObj.getJSONArray("RESPONSE");
                    if (jsonArr.length() > 0) {
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        String responseMessage = jsonObject.getString("ResponseMessage");
                        String responseCode = jsonObject.getString("ResponseCode");
                        switch (responseCode) {
                            // An OK status means the session is still valid, so the screen stays
                            // as it is.
                            case Constants.RESPONSE_OK:
                                // No-operation
                                break;
                            default:
                                // Any non-200 login status shows the logout dialog.
                                showDialog(mContext, "Expand WMS", responseCode + ": " + responseMessage);
                                break;
                        }
                    } else {
                        // An empty RESPONSE array gets a plain dialog without Logout, so the
                        // session stays in place.
                        ModalDialog.showDialog(mContext, "Expand WMS", "Response not available!");
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the user remains logged in on this screen.
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e(TAG, t.toString());
                // A network failure shows the error text but does not log the user out.
                ModalDialog.showDialog(mContext, "Error", t.toString());
            }

        });
    }

    // Custom dialog with a Logout button displayed
    private void showDialog(final Context context, String title, String msg) {
        TextView dialogText;
        // The dialog is never dismissed in this class; Logout leaves through finish, which ends
        // the activity.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        dialogText =  dialog.findViewById(R.id.dialog_info);
        dialogText.setText(msg);
        dialog.show();
        // Set after show; from then on back and outside taps cannot close it, so Logout is the
        // only way out.
        dialog.setCancelable(false);
        Button btnDialog = dialog.findViewById(R.id.dialog_ok);
        btnDialog.setText("Logout");
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing storage before starting the login screen means the login screen finds
                // no stored user.
                localStorage.clear();
                startActivity(new Intent(mContext, UserLoginActivity.class));
                // Finishing removes this screen, so back from the login screen does not return to
                // it.
                finish();
            }
        });
    }

    //creating the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared login menu is reused here; its settings item acts as the help entry handled
        // in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        MenuItem helpMenuItem = menu.findItem(R.id.action_settings);
        // The item's icon is swapped for the platform help icon at runtime.
        helpMenuItem.setIcon(android.R.drawable.ic_menu_help);
        return super.onCreateOptionsMenu(menu);
    }

}
