/*
 * Hub screen for picking, with buttons that sync, open picking, open the sort listing and open
 * record clearing for the pick process. onCreate loads the API base URL, channel and user from
 * LocalStorage, builds ApiHelper and DBHelper, and registers a connectivity receiver whose
 * callback keeps isOnline and the no-internet notice current. A sync tap runs only while isOnline
 * is true. onResume asks the server whether the user is logged in elsewhere, and a conflict or
 * failure shows a dialog whose single button logs out. WMSAsyncTaskRunner posts a JSON body and
 * passes the reply to its delegate's wmsSyncFinish, which deletes local pick data once the server
 * answers OK.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.clearrecords.ClearRecordsActivity;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.PickSyncHelper;
import albevel.com.expandwms.listener.OnUserConflictListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.ConnectivityChangeReceiver;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;
import albevel.com.expandwms.utility.NetworkUtility;
import albevel.com.expandwms.utility.WMSSyncResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickProcess extends AppCompatActivity implements WMSSyncResponse {

    private static final String TAG = "PickProcess";
    static final String PACKAGE_NAME = "albevel.com.expandwms";
    private User user;

    private JSONParser parser;
    private FIleIO fIleIO;

    private String channelID = "";
    private LocalStorage localStorage;
    private String mApiUrl;
    private ApiHelper mApiHelper = null;
    private int sycnCount = 0;
    private DBHelper dbHelper;
    private String channelName = "";
    private boolean forWMS = false;
    /**
     * Stays false until the connectivity callback first reports a connection, so a sync tap before
     * that only shows the no-internet toast.
     */
    private boolean isOnline = false;
    private TextView nointernetmsg;

    private ConnectivityChangeReceiver connectivityChangeReceiver;

    private Button ibClearRecord;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_process);

        localStorage = new LocalStorage(PickProcess.this);
        mApiUrl = localStorage.getApiBaseUrl();

        channelName = localStorage.getChannelDetails()[1];

        Toolbar toolBar = findViewById(R.id.appBar);
        if (toolBar != null) {
            toolBar.setTitle("Pick Process");
            toolBar.setSubtitle(channelName);
            setSupportActionBar(toolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fIleIO = new FIleIO();
        parser = new JSONParser();
        user = localStorage.getUserDetails();
        mApiHelper = new ApiHelper(user, mApiUrl);
        nointernetmsg = findViewById(R.id.nointernetmsg);
        ibClearRecord = findViewById(R.id.iv_clear_record);
        channelID = localStorage.getChannelDetails()[0];
        channelName = localStorage.getChannelDetails()[1];
        user = localStorage.getUserDetails();

        // The database is scoped to the channel ID and user name, the same pair the listing
        // screens use to build their DBHelper.
        dbHelper = new DBHelper(PickProcess.this, channelID, user.getUserName());

        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        // Registration here is undone in onDestroy; the two calls must stay paired, or the
        // receiver outlives the activity.
        registerNetworkReceiver(connectivityChangeReceiver);

        Button iv_sync = findViewById(R.id.iv_sync);
        iv_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isOnline) {

                        // forWMS records whether any rows are pending for the count query with
                        // argument 0 at the moment of the tap.
                        if (dbHelper.getPutawayPickWMSProductCount(0) > 0) {
                            forWMS = true;
                        } else {
                            forWMS = false;
                        }
                        PickSyncHelper syncHelper = new PickSyncHelper(PickProcess.this, dbHelper, user, mApiUrl);
                        syncHelper.sync();
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });


        Button iv_pick = findViewById(R.id.iv_pick);
        iv_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickProcess.this, PickingActivity.class);
                startActivity(intent);

            }
        });

        Button ivsort = findViewById(R.id.iv_sort);
        ivsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickProcess.this, PickSortListing.class);
                startActivity(intent);
            }
        });

        ibClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PickProcess.this, ClearRecordsActivity.class);
                intent.putExtra(Constants.IntentName.PROCESS_INDEX, Constants.ProcessIndex.PICK);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityChangeReceiver != null) {
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    /**
     * Listens for the CONNECTIVITY_CHANGE broadcast and binds a NetworkUtility callback through
     * ConnectivityChangeReceiver's static bindListener. The callback writes isOnline and the
     * notice's visibility, which the sync button depends on.
     */
    void registerNetworkReceiver(ConnectivityChangeReceiver receiver) {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
        ConnectivityChangeReceiver.bindListener(new NetworkUtility() {

            @Override
            public void checkConnectionStatus(boolean isConnected) {
                // Connected hides the no-internet notice; disconnected shows it and blocks sync
                // through isOnline.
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

    /**
     * Expects a body shaped like {"RESPONSE":[{"ResponseCode":...,"ResponseMessage":...}]} and
     * reads only the first array element. A null or empty response is skipped. A body that is not
     * such JSON, including the "false : 404" form the runner returns on HTTP errors, raises
     * JSONException, which is logged.
     */
    @Override
    public void wmsSyncFinish(String response) {

        if (response != null && response.length() > 0) {

            try {
                JSONObject responseObject = new JSONObject(response);
                JSONArray json = responseObject.getJSONArray("RESPONSE");
                JSONObject jobj = json.getJSONObject(0);
                String responseCode = jobj.getString("ResponseCode");
                String responseMessage = jobj.getString("ResponseMessage");
                // Only on RESPONSE_OK are the transaction rows for argument 0 and the pick WMS
                // rows deleted; any other code leaves local data in place and logs the message.
                if (responseCode.equals(Constants.RESPONSE_OK)) {

                    Log.i(TAG, "Pick wms uploaded");

                    dbHelper.deleteAllProdStoreTransRecord(0);
                    dbHelper.deletePickWMS();

                } else {

                    Log.e(TAG, responseMessage);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * params[0] is a path appended to mApiUrl, and params[1] is the JSON request body. delegate
     * must be set before execute, since onPostExecute calls it without a null check.
     */
    class WMSAsyncTaskRunner extends AsyncTask<String, Void, String> {
        WMSSyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            try {
                URL url = new URL(mApiUrl + params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read phases wait up to 15 seconds before throwing, which
                // lands in the catch below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);

                // Credentials, channel and MPID travel as request headers rather than in the body.
                conn.setRequestProperty("username", user.getUserName());
                conn.setRequestProperty("password", user.getPassword());
                conn.setRequestProperty("ChannelID", channelID);
                conn.setRequestProperty("MPID", user.getMpId());
                conn.setRequestProperty("Content-Type", "application/json");

                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[1]);
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();// 200, 404, 500
                String message = conn.getResponseMessage();// OK, Error, Server Error

                // For a 200 reply only the first line is read, so the body is expected to arrive
                // as single-line JSON.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer total = new StringBuffer("");
                    String line = r.readLine();
                    if (line != null) {
                        total.append(line);
                    }
                    r.close();
                    strResult = total.toString();
                } else {
                    // Other statuses return text such as "false : 500" rather than JSON.
                    strResult = new String("false : " + responseCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception makes the result null, which wmsSyncFinish ignores without
                // logging.
                strResult = null;
                Log.i(TAG, "pick wms async: finished");
            }

            return strResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            delegate.wmsSyncFinish(result);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up opens UserHomeActivity as a new activity instead of finishing this one.
                Intent intent = new Intent(PickProcess.this, UserHomeActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_settings:
                // The help call passes the pick menu index so the help matches this screen.
                ApiHelper.getHelp(PickProcess.this, user, mApiUrl, Constants.MenuOptionIndex.MENU_SUB_PICK_INDEX);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        // The settings item in login_menu is shown with the platform help icon.
        MenuItem item = menu.findItem(R.id.action_settings);
        item.setIcon(android.R.drawable.ic_menu_help);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so this activity stays in the back stack beneath the home screen
        // that is started here.
        Intent intent = new Intent(PickProcess.this, UserHomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection the multiple-login check is skipped and only a toast appears.
        if(NetworkHelper.isConnectedToInternet(this)) {
            String imeiNo = localStorage.getIMEI();
            // An empty or null IMEI shows the logout dialog and clears local storage at once,
            // before the user taps anything.
            if(!TextUtils.isEmpty(imeiNo)) {
                mApiHelper.getUserMultipleLoginCheck(imeiNo, new OnUserConflictListener() {
                    @Override
                    public void onConflict(String msg) {
                        showDialog(PickProcess.this, "Expand WMS", msg);
                    }

                    @Override
                    public void onUnAuthorized(String msg) {
                        ModalDialog.showLogoutDialog(PickProcess.this, "Expand WMS", msg);
                    }

                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        showDialog(PickProcess.this, "Expand WMS", msg);
                    }
                });
            } else {
                showDialog(this, "Expand WMS", "Unable to fetch IMEI. Pls login again.");
                localStorage.clear();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a non-cancelable dialog whose only button, relabelled Logout, clears local storage,
     * opens the login screen and finishes this activity. Every conflict and failure path ends
     * here, so the user can leave the dialog only by logging out.
     */
    public void showDialog(Context context, String title, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView text = dialog.findViewById(R.id.dialog_info);
        text.setText(message);
        dialog.show();
        dialog.setCancelable(false);

        Button okBtn = dialog.findViewById(R.id.dialog_ok);
        okBtn.setText("Logout");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localStorage.clear();
                startActivity(new Intent(PickProcess.this, UserLoginActivity.class));
                finish();
            }
        });

    }
}
