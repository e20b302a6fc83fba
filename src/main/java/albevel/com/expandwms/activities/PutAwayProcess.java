/*
 * Acts as the put-away hub, with buttons for sync, stacking, binning and clearing records. A
 * ConnectivityChangeReceiver is registered in onCreate and unregistered in onDestroy. Its listener
 * keeps isOnline and the no-internet banner current, and sync runs only while isOnline is true. On
 * each resume, when the device has internet, a multiple-login check by IMEI is run through
 * ApiHelper, and conflicts lead to a logout dialog. As a WMSSyncResponse, wmsSyncFinish reads the
 * server's JSON reply and deletes local put-away records on success. The inner AsyncTask posts a
 * JSON body to the API and hands the first line of the reply to its delegate.
 */
package albevel.com.expandwms.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import albevel.com.expandwms.helper.PutawaySyncHelper;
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

public class PutAwayProcess extends AppCompatActivity implements WMSSyncResponse {
    private static final String TAG = "PutAwayProcess";
    private Button ibClearRecord;
    private DBHelper dbHelper;
    private FIleIO fIleIO;
    private JSONParser parser;
    private LocalStorage localStorage;

    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private TextView nointernetmsg;

    private ApiHelper mApiHelper = null;
    private String mApiUrl;
    private User user = null;
    private int sycnCount = 0;
    private String channelID = "";
    private String channelName = "";
    static final String PACKAGE_NAME = "albevel.com.expandwms";
    /**
     * Set on each sync click according to whether DBHelper reports more than zero put-away pick
     * WMS products for argument 1.
     */
    private boolean forWMS = false;

    /**
     * Starts false and is changed only by the connectivity listener, so sync is refused until that
     * listener has reported a connection.
     */
    private boolean isOnline = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_process);
        localStorage = new LocalStorage(this);
        channelName = localStorage.getChannelDetails()[1];
        mApiUrl = localStorage.getApiBaseUrl();
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Put Away");
            toolbar.setSubtitle(channelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        parser = new JSONParser();
        channelID = localStorage.getChannelDetails()[0];
        channelName = localStorage.getChannelDetails()[1];
        user = localStorage.getUserDetails();
        // The ApiHelper is built from the stored user and base URL here, and onResume depends on
        // it for the login check.
        mApiHelper = new ApiHelper(user, mApiUrl);
        nointernetmsg = findViewById(R.id.nointernetmsg);
        ibClearRecord = findViewById(R.id.iv_clear_record);

        Button ibSync = findViewById(R.id.iv_sync);
        Button ibStack = findViewById(R.id.iv_stacking);
        Button ibBin = findViewById(R.id.iv_binning);

        user = localStorage.getUserDetails();
        fIleIO = new FIleIO();
        // The DBHelper is scoped to this channel and user name. getUserDetails must return a
        // non-null user, or this line throws.
        dbHelper = new DBHelper(this, channelID, user.getUserName());

        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerNetworkReceiver(connectivityChangeReceiver);

        ibSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isOnline) {
                        // forWMS is worked out before the sync starts, so it reflects the data at
                        // the moment of the click.
                        if (dbHelper.getPutawayPickWMSProductCount(1) > 0) {
                            forWMS = true;
                        } else {
                            forWMS = false;
                        }

                        // A new PutawaySyncHelper is made on every click, with this activity as
                        // its context and the shared dbHelper, user and API URL.
                        PutawaySyncHelper syncHelper = new PutawaySyncHelper(PutAwayProcess.this, dbHelper, user, mApiUrl);
                        syncHelper.sync();
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet available!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });

        ibStack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PutAwayProcess.this, PutAwayStacking.class);
                startActivity(intent);
            }
        });

        ibBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PutAwayProcess.this, PutAwayBinning.class);
                startActivity(intent);
            }
        });

        ibClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The put-away process index is passed under the PROCESS_INDEX key when
                // ClearRecordsActivity is launched.
                startActivity(new Intent(PutAwayProcess.this, ClearRecordsActivity.class)
                                .putExtra(Constants.IntentName.PROCESS_INDEX, Constants.ProcessIndex.PUTAWAY));

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when the reference is non-null, and it is set in
        // onCreate before registration.
        if (connectivityChangeReceiver != null) {
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    void registerNetworkReceiver(ConnectivityChangeReceiver connectivityChangeReceiver) {
        registerReceiver(connectivityChangeReceiver,
                new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));

        // The listener is bound through a static method of ConnectivityChangeReceiver, not on the
        // instance registered just above.
        ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
            @Override
            public void checkConnectionStatus(boolean success) {
                // true marks the activity online and hides the banner; false marks it offline and
                // shows the banner.
                if (success) {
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
    public void wmsSyncFinish(String output) {
        // A null or empty output is ignored; the background task returns null when its request
        // throws.
        if (output != null && output.length() > 0) {
            try {
                JSONObject resObj = new JSONObject(output);
                JSONArray jsonArr = resObj.getJSONArray("RESPONSE");
                // Only the first element of the RESPONSE array is checked. A missing key or an
                // empty array throws JSONException, which is printed and leaves the local records
                // in place.
                JSONObject jsonObj = jsonArr.getJSONObject(0);
                String response = jsonObj.getString("ResponseCode");
                String responsemessage = jsonObj.getString("ResponseMessage");
                // Local put-away records are deleted only when ResponseCode equals RESPONSE_OK.
                // Any other code just logs ResponseMessage and keeps the records.
                if (response.equals(Constants.RESPONSE_OK)) {
                    Log.i(TAG, "WMS uploaded!");
                    dbHelper.deleteAllProdStoreTransRecord(1);
                    dbHelper.deletePutawayWMS();
                } else {
                    Log.e(TAG, responsemessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up starts UserHomeActivity as a new activity instead of finishing this screen.
            startActivity(new Intent(this, UserHomeActivity.class));
            return true;
        } else if (id == R.id.action_settings) {
            // Help Process
            ApiHelper.getHelp(this, user, mApiUrl, Constants.MenuOptionIndex.MENU_SUB_PUTAWAY_INDEX);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(PutAwayProcess.this, UserHomeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The IMEI login check runs only when NetworkHelper reports a connection; otherwise a
        // short toast is shown.
        if (NetworkHelper.isConnectedToInternet(this)) {
            String imei = localStorage.getIMEI();
            // A null or empty IMEI shows the logout dialog and clears local storage at once. The
            // dialog's button then clears it again and goes to login.
            if (!TextUtils.isEmpty(imei)) {
                mApiHelper.getUserMultipleLoginCheck(imei, new OnUserConflictListener() {
                    @Override
                    public void onConflict(String message) {
                        // Conflict and failure both use showDialog, whose only button logs out,
                        // while an unauthorized reply goes to ModalDialog.showLogoutDialog
                        // instead.
                        showDialog(PutAwayProcess.this, "Expand WMS", message);
                    }

                    @Override
                    public void onUnAuthorized(String message) {
                        ModalDialog.showLogoutDialog(PutAwayProcess.this, "Expand WMS", message);
                    }


                    @Override
                    public void onFailure(String message) {
                        showDialog(PutAwayProcess.this, "Expand WMS", message);
                    }

                    @Override
                    public void onSuccess(String message) {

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
     * Builds a non-cancelable dialog whose single button, relabelled Logout, clears local storage,
     * opens UserLoginActivity and finishes this activity.
     */
    public void showDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView dialogInfo = dialog.findViewById(R.id.dialog_info);
        dialogInfo.setText(message);
        dialog.show();
        // With cancel turned off, Back cannot dismiss the dialog, so Logout is the only way out of
        // it.
        dialog.setCancelable(false);
        Button btnOk = dialog.findViewById(R.id.dialog_ok);
        btnOk.setText("Logout");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localStorage.clear();
                startActivity(new Intent(PutAwayProcess.this, UserLoginActivity.class));
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        // The help icon replaces the login menu's own icon, and the click is handled as the help
        // action in onOptionsItemSelected.
        menu.findItem(R.id.action_settings).setIcon(android.R.drawable.ic_menu_help);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Asynctask Class for the push data to WMS
     */
    class WMSAsyncTaskRunner extends AsyncTask<String, Void, String> {

        /**
         * onPostExecute calls wmsSyncFinish on this field, so it must be assigned before execute
         * is called.
         */
        WMSSyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is a path appended to the base URL and params[1] is the JSON request body,
            // so at least two arguments are required.
            String result = null;
            try {
                URL url = new URL(mApiUrl + params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 15 seconds; a timeout throws, is caught
                // below, and gives a null result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                // The user name, password, channel ID and MPID are all sent as request headers.
                conn.setRequestProperty("username", user.getUserName());
                conn.setRequestProperty("password", user.getPassword());
                conn.setRequestProperty("ChannelID", channelID);
                conn.setRequestProperty("MPID", user.getMpId());
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(params[1]);
                bufferedWriter.flush();
                // The writer is closed before getResponseCode, so the whole body has been sent
                // before the status is read.
                bufferedWriter.close();
                outputStream.close();

                int responseCode = conn.getResponseCode();
                conn.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // only the first line of the response is read
                    if ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                } else {
                    // A non-200 status gives text such as "false : 500", which is not JSON, so
                    // wmsSyncFinish hits a JSONException and prints it.
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "WMS Async: response get");
            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // AsyncTask runs onPostExecute on the UI thread, so the delegate can touch views and
            // the database helper directly.
            delegate.wmsSyncFinish(result);
        }
    }
}
