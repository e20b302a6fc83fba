/*
 * Startup screen that prepares local state and then routes the user to the login or home screen.
 * onCreate builds helpers from LocalStorage and makes sure an external storage folder with a
 * "files" subfolder exists. It then fills in a default API base URL and a device id when either is
 * blank. On Android 6.0+ it checks storage and camera permissions first. A logged-in user goes
 * through callApi, which checks with the server for a login on another device and then posts the
 * notification token via setNotification before opening UserHomeActivity. The permission-result
 * path skips that check and opens the home screen directly.
 */
package albevel.com.expandwms.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.DialogHelper;
import albevel.com.expandwms.listener.OnUserConflictListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.login.LoginFunction;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.notificationtokens.NotificationToken;
import albevel.com.expandwms.model.notificationtokens.NotificationTokensResponse;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.services.FirebaseInstanceService;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Log tag used by createDir and onCreate.
     */
    static final String TAG = "SplashActivity";
    /**
     * Holds this activity so the anonymous listeners below can build intents, toasts and dialogs
     * without qualifying this.
     */
    private Context mContext;
    LocalStorage localStorage;
    private String mWebApi;
    private User user;
    private ApiHelper mApiHelper;
    private String mpId;
    private LoginFunction loginFunction;
    /**
     * Runtime permissions that checkPermissions tests one by one; only the ones not yet granted
     * are requested.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final static int MULTIPLE_PERMISSIONS = 10;


    /**
     * The order matters: helpers must exist before createDir's result is used, and the base URL
     * and device id must be stored before callApi reads the IMEI. If createDir returns false, only
     * a toast is shown and the activity stays on the splash layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initInstances();
        if (createDir()) {
            Log.i(TAG, "Dir created");
            setConfiguration();
            setImei();
            // Below API 23 permissions are granted at install, so routing happens at once instead
            // of waiting for the permission callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                if (localStorage.getLoginStatus()) {
                    String IMEI = localStorage.getIMEI();
                    callApi(IMEI);
                } else {
                    //Go to login page
                    startActivity(new Intent(mContext, UserLoginActivity.class));
                    finish();
                }
            }
        } else {
            Log.e(TAG, "Unable to create dir");
            Toast.makeText(mContext, "Unable to create dir", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes as soon as any result arrives, whether or not the permissions were granted. A
     * logged-in user is sent straight to UserHomeActivity, so the multi-device check and token
     * update in callApi do not run on this path. An empty grantResults array, as when the request
     * is interrupted, leaves the splash screen showing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    if (localStorage.getLoginStatus()) {
                        startActivity(new Intent(mContext, UserHomeActivity.class));
                        finish();
                    } else {
                        //Go to login page
                        startActivity(new Intent(mContext, UserLoginActivity.class));
                        finish();
                    }
                }
                return;
            }
        }
    }

    /**
     * mWebApi and mApiHelper are built from the base URL as stored at this point, before
     * setConfiguration may store a default. getMpId is called on the stored user without a null
     * check, so getUserDetails must return an object here.
     */
    private void initInstances() {
        //Initialise instances
        mContext = this;
        localStorage = new LocalStorage(SplashActivity.this);
        mWebApi = localStorage.getApiBaseUrl();
        user = localStorage.getUserDetails();
        mApiHelper = new ApiHelper(user, mWebApi);
        mpId = user.getMpId();
        loginFunction = new LoginFunction();
    }

    /**
     * Stores a default base URL only when none is saved, and passes the same string for both
     * setApiBaseUrl arguments. mWebApi is re-read afterwards so setNotification uses the default
     * on the first launch.
     */
    private void setConfiguration() {
        //Check for default configuration
        if (localStorage.getApiBaseUrl().length() == 0) {
            String defaultApi = "https://api.wms.example:45453/";

            localStorage.setApiBaseUrl(defaultApi, defaultApi);
        }
        mWebApi = localStorage.getApiBaseUrl();
    }

    /**
     * Once set, the id is never replaced here. If the stored notification token is also empty, the
     * id stays empty and this check runs again on the next launch.
     */
    private void setImei() {
        //Use the FCM token as device id if none is stored
        if (localStorage.getIMEI().length() == 0) {
            String notificationToken = localStorage.getNotificationToken();

            localStorage.setIMEI(notificationToken);
        }
    }

    /**
     * Requests every missing permission in one dialog and returns false, leaving the routing to
     * onRequestPermissionsResult. When all permissions are already granted, it routes the same way
     * as the pre-6.0 branch in onCreate and returns true.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        if (localStorage.getLoginStatus()) {
            String IMEI = localStorage.getIMEI();
            callApi(IMEI);
        } else {
            //Go to login page
            startActivity(new Intent(mContext, UserLoginActivity.class));
            finish();
        }
        return true;
    }

    /**
     * Builds the path <external storage>/com.albevel.expandwms/files. The mkdir results are not
     * checked, so this returns false only when an exception is thrown, not when a folder fails to
     * be created.
     */
    private boolean createDir() {
        String DIR_PATH = Environment.getExternalStorageDirectory() + File.separator + "com.albevel.expandwms";
        String SUBDIR = File.separator + "files";
        try {
            File fl = new File(DIR_PATH);
            if (!fl.exists())
            {   // Create Main Dir
                fl.mkdir();
                // SUBDIR starts with a separator, but File(parent, child) still places it under
                // fl, giving .../com.albevel.expandwms/files.
                File mFile=new File(fl,SUBDIR);
                Log.d(TAG, "DIR PATH: "+fl.getAbsolutePath());
                if(!mFile.exists()){// Create Sub Dir
                    mFile.mkdir();
                    Log.d(TAG, "SUBDIR PATH: "+mFile.getAbsolutePath());
                }
                                    }
            else
            {   // Dir Exists, so create subDir
                File mFile=new File(fl,SUBDIR);
                if(!mFile.exists()){
                    mFile.mkdir();
                    Log.d(TAG, "SUBDIR PATH: "+mFile.getAbsolutePath());
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Shows a dialog the user cannot dismiss by tapping outside or pressing back; its one button
     * is relabelled "Logout". Both conflict and generic failures in callApi end here.
     */
    private void showDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView textView = dialog.findViewById(R.id.dialog_info);
        textView.setText(message);
        dialog.show();
        dialog.setCancelable(false);
        Button ok = dialog.findViewById(R.id.dialog_ok);
        ok.setText("Logout");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wipes every stored value, including login status and base URL, so the next
                // launch starts from defaults and the login page.
                localStorage.clear();
                Intent loginIntent = new Intent(mContext, UserLoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });
    }

    /**
     * Called only for a logged-in user. Without a connection, a retry dialog calls this again with
     * the same IMEI, so connectivity is re-checked on each tap. A conflict, an unauthorized reply
     * or a failure each stops on a dialog; only a successful check continues to the token update.
     */
    private void callApi(final String IMEI) {
        //Check for internet connection
        if (NetworkHelper.isConnectedToInternet(SplashActivity.this)) {
            //Make a call to check for multidevice login
            mApiHelper.getUserMultipleLoginCheck(IMEI, new OnUserConflictListener() {
                @Override
                public void onConflict(String message) {
                    //User logged in to other device
                    showDialog(mContext, "Expand WMS", message);
                }

                // The server found no conflicting login, so the device token is re-registered
                // before leaving the splash screen.
                @Override
                public void onSuccess(String message) {
                    //Update device token for notification
                    String token = FirebaseInstanceService.getStoredToken(mContext);
                    // Pairs the device id from local storage with the Firebase token, the device
                    // type constant and the package name, then serialises them to JSON through
                    // LoginFunction.
                    NotificationToken notification = new NotificationToken(IMEI, token, Constants.DEVICE_TYPE, "albevel.com.expandwms");
                    String notificationJSON = loginFunction.getNotificationTokenJson(notification);
                    setNotification(notificationJSON, new RetrofitListener() {
                        // Every outcome opens UserHomeActivity. A non-OK response code or a
                        // failure only adds a toast with the server's or the exception's message.
                        @Override
                        public void onSuccess(String responseCode, String responseMessage) {
                            //check responsecode
                            if (responseCode.equals(Constants.RESPONSE_OK)) {
                                Intent HomePage= new Intent(mContext, UserHomeActivity.class);
                                startActivity(HomePage);
                                finish();
                            } else {
                                Toast.makeText(mContext, responseMessage, Toast.LENGTH_LONG).show();

                                Intent HomePage= new Intent(mContext, UserHomeActivity.class);
                                startActivity(HomePage);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            Toast.makeText(mContext, exception.getMessage(), Toast.LENGTH_LONG).show();

                            Intent HomePage= new Intent(mContext, UserHomeActivity.class);
                            startActivity(HomePage);
                            finish();
                        }


                    });
                }

                @Override
                public void onUnAuthorized(String message) {
                    ModalDialog.showLogoutDialog(mContext, "Expand WMS", message);
                }

                @Override
                public void onFailure(String message) {
                    showDialog(mContext, "Expand WMS", message);
                }
            });
        } else {
            DialogHelper.showNoInternet(mContext, "Retry", new DialogHelper.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    callApi(IMEI);
                }
            });
        }
    }

    /**
     * Posts the token JSON together with the stored user's name, password and mpId, using a
     * Retrofit client built from mWebApi. A progress dialog keeps the screen on until the call
     * returns. Only the first RESPONSE entry is read; a null body or an empty list is reported to
     * the listener as a failure.
     */
    private void setNotification(String notificationJSON, final RetrofitListener retrofitListener) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Updating device information...");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mWebApi)
                .create(GetDataService.class);
        Call<NotificationTokensResponse> call = service.setNotification(user.getUserName(), user.getPassword(), user.getMpId(),
                notificationJSON);
        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        call.enqueue(new Callback<NotificationTokensResponse>() {
            @Override
            public void onResponse(Call<NotificationTokensResponse> call, Response<NotificationTokensResponse> response) {
                NotificationTokensResponse responses = response.body();
                // Any exception thrown inside this block, including one thrown by the listener's
                // own onSuccess, is passed to the listener's onFailure.
                try {
                    if (responses != null && responses.getResponseArrayList() != null && responses.getResponseArrayList().size() > 0) {
                        RESPONSE r = responses.getResponseArrayList().get(0);
                        String respCode = r.getResponseCode();
                        String respMessage = r.getResponseMessage();
                        retrofitListener.onSuccess(respCode, respMessage);
                    } else {
                        retrofitListener.onFailure(new Exception("Response not available..."));
                    }
                } catch (Exception e) {
                    retrofitListener.onFailure(e);
                }
                // Dismissed after the listener runs, even though the listener may already have
                // called finish.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<NotificationTokensResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Wrapping the Throwable as the cause makes the exception's message the
                // Throwable's toString, which the toast in callApi shows.
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }

}
