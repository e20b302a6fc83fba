/*
 * Runs the login screen, which offers two ways into a session: entering a mobile number to get a
 * one-time code from the server, or scanning a QR code whose device ID must match the stored IMEI.
 * Both ways call the server through Retrofit and report back through a LoginResponseListener. The
 * returned user and MP id are kept in fields, then written to LocalStorage before UserHomeActivity
 * opens. On a device not yet marked registered, setNotification uploads a notification token
 * first, and its answer decides whether the login completes. GenericTextWatcher chains the six
 * digit fields and presses Verify when the last digit is typed.
 */
package albevel.com.expandwms.login;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.listener.LoginResponseListener;
import albevel.com.expandwms.listener.OtpReceivedInterface;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.login.LoginDetails;
import albevel.com.expandwms.model.login.LoginResponse;
import albevel.com.expandwms.model.mpdetails.MPDetails;
import albevel.com.expandwms.model.notificationtokens.NotificationToken;
import albevel.com.expandwms.model.notificationtokens.NotificationTokensResponse;
import albevel.com.expandwms.model.qr.QRLogin;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.receiver.SmsBroadcastReceiver;
import albevel.com.expandwms.scanner.QRScannerActivity;
import albevel.com.expandwms.services.FirebaseInstanceService;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its fields hold the state shared by the asynchronous callbacks: the OTP request fills mUser and
 * mLoginDetails, and the Verify click and setNotification read them later.
 */
public class LoginWithOTPActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, OtpReceivedInterface, GoogleApiClient.OnConnectionFailedListener {
    /**
     * onActivityResult matches this request code to pick out results coming back from
     * QRScannerActivity.
     */
    private final static int REQUEST_CODE_QR_SCANNER=1;
    private static final String TAG = LoginWithOTPActivity.class.getSimpleName();
    /**
     * Request code passed with the phone number hint picker intent in getHintPhoneNumber.
     */
    private int RESOLVE_HINT = 2;
    /**
     * Read from LocalStorage in onCreate; every Retrofit client built in this class uses it as its
     * base URL.
     */
    private String mApiUrl;
    /**
     * Set from the first login details of a successful OTP request; the Verify click reads the
     * expected code from it.
     */
    private LoginDetails mLoginDetails=null;
    /**
     * Supplies the user name and password to setNotification and is saved to LocalStorage on a
     * successful login.
     */
    private User mUser=null;
    /**
     * Stays empty unless LocalStorage holds a non-empty IMEI; it is sent with every login call and
     * compared with the device ID in a scanned QR code.
     */
    private String DEVICE_IMEI="";
    /**
     * Comes from the login details on the OTP path or from the user record on the QR path, then
     * goes into the token upload and into storage.
     */
    private String strMpId="";

    /**
     * et1 to et6 each hold one digit of the code, and Verify concatenates them in that order.
     */
    private EditText etInputMobile, etOTP , et1, et2, et3, et4, et5, et6;
    private TextView tvcl2top2 , tvTimer;
    private Button btnGetOTP, btnVerify;
    private ImageButton ibOpenScanner;
    private GoogleApiClient mGoogleApiClient;
    private ConstraintLayout rootLayout, layoutInput, layoutVerify;

    private SmsBroadcastReceiver mSmsBroadcastReceiver = null;
    private LocalStorage mLocalStorage = null;
    /**
     * Builds the notification token JSON sent by setNotification.
     */
    private LoginFunction loginFunction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_otp);

        initViews();
        mLocalStorage = new LocalStorage(this);
        // Read before any request is made, because each call builds its Retrofit client from this
        // URL.
        mApiUrl = mLocalStorage.getApiBaseUrl();

        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // The Credentials API is what the hint picker in getHintPhoneNumber needs.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // The receiver reports a received message or a timeout back through this activity's
        // OtpReceivedInterface methods.
        mSmsBroadcastReceiver.setOnOtpListeners(LoginWithOTPActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // The filter holds only the SMS Retriever action, so this receiver gets only the
        // broadcasts that startSmsRetriever triggers.
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
        // Runs after initViews, because every listener is attached to a view that lookup must
        // already have found.
        createEvents();
        loginFunction = new LoginFunction();

        String strIMEI = mLocalStorage.getIMEI();
        // An empty stored IMEI leaves DEVICE_IMEI as the empty string, and that empty string is
        // then sent to the server.
        if(strIMEI.length()>0){
            this.DEVICE_IMEI=strIMEI;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is handled. A cancelled scan or any other request code
        // falls through with no message.
        if (requestCode==REQUEST_CODE_QR_SCANNER && resultCode==RESULT_OK){
            // The scanner returns its decoded text under the QRCode extra.
            String strScannedCode = data.getStringExtra("QRCode");
            // Parses the scanned text into a nested list; loginWithQR reads only the first entry
            // of the first inner list.
            List<ArrayList<QRLogin>> arrListQRLogins = LoginFunction.parseJsonToObject(getApplicationContext(), strScannedCode);
            // Connectivity is checked again here, because it may have dropped while the scanner
            // was open.
            if(NetworkHelper.isConnectedToInternet(this)){
                loginWithQR(arrListQRLogins);
            } else{
                Toast.makeText(getApplicationContext(), "Internet is not available..." , Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds every view field from activity_login_with_otp. It must run after setContentView, or
     * each lookup returns null.
     */
    private void initViews(){
        rootLayout = findViewById(R.id.rootLayout);
        layoutInput = findViewById(R.id.getOTPLayout);
        layoutVerify = findViewById(R.id.verifyOTPLayout);

        ibOpenScanner = findViewById(R.id.ibOpenScanner);
        etInputMobile = findViewById(R.id.editTextInputMobile);
        tvcl2top2 = findViewById(R.id.tvcl2top2);
        tvTimer = findViewById(R.id.tvTimer);
        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        btnGetOTP = findViewById(R.id.buttonGetOTP);
        btnVerify = findViewById(R.id.btnVerify);
    }

    /**
     * Wires the screen's user actions: typing digits, opening the scanner, requesting a code and
     * verifying it.
     */
    private void createEvents(){
        // One watcher type for all OTP digit fields, moving the focus between them
        et1.addTextChangedListener(new GenericTextWatcher(et1));
        et2.addTextChangedListener(new GenericTextWatcher(et2));
        et3.addTextChangedListener(new GenericTextWatcher(et3));
        et4.addTextChangedListener(new GenericTextWatcher(et4));
        et5.addTextChangedListener(new GenericTextWatcher(et5));
        et6.addTextChangedListener(new GenericTextWatcher(et6));

        // Click listeners of various views
        // Open scanner Button click listener
        ibOpenScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when the device is online, because the scanned code is
                // sent to the server as soon as the scanner returns.
                if(NetworkHelper.isConnectedToInternet(LoginWithOTPActivity.this)) {
                    startActivityForResult(new Intent(LoginWithOTPActivity.this, QRScannerActivity.class), REQUEST_CODE_QR_SCANNER);
                } else{
                    Toast.makeText(getApplicationContext(), "Internet is not available..." , Toast.LENGTH_LONG).show();
                }
            }
        });

        // Generate OTP Button click listener
        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is sent as typed, with no format check here, so the server
                // decides whether it is valid.
                String strInputMobile = etInputMobile.getText().toString().trim();
                getSmsOTP(strInputMobile, new LoginResponseListener() {
                    @Override
                    public void onUnAuthorized(String message) {
                        Toast.makeText(LoginWithOTPActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    // The OTP request never calls this overload; getSmsOTP reports success through
                    // the two-list onSuccess.
                    @Override
                    public void onSuccess(List<MPDetails> arrMPDetails) {
                    }

                    @Override
                    public void onSuccess(List<User> arrListUser, List<LoginDetails> arrLoginDetails) {
                        // Only the first user and the first login details are kept, so the
                        // server's lists must not be empty.
                        mUser = arrListUser.get(0);
                        mLoginDetails = arrLoginDetails.get(0);
                        strMpId = mLoginDetails.getMPID();

                        // The verify layout appears only once the SMS retriever has started, which
                        // happens inside startSMSListener.
                        startSMSListener();
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(LoginWithOTPActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Verify OTP Button click listener
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenates the six fields in order. An empty field just shortens the string:
                // digits 1, 2, 3, empty, 5, 6 give 12356, which cannot equal a six-digit code.
                String myOTP = et1.getText().toString().trim();
                myOTP += et2.getText().toString().trim();
                myOTP += et3.getText().toString().trim();
                myOTP += et4.getText().toString().trim();
                myOTP += et5.getText().toString().trim();
                myOTP += et6.getText().toString().trim();
                // The expected code is the one the server returned with the login details, so the
                // comparison happens on the device.
                String loginOTP = mLoginDetails.getLoginOTP();
                validateLogin(myOTP, loginOTP);
            }
        });
    }

    /*
        Construct a request for phone numbers and show the picker
     */
    public void getHintPhoneNumber() {
        // setPhoneNumberIdentifierSupported asks the picker to offer phone numbers as hints.
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        // The picker intent is built through the Credentials API client created in onCreate.
        PendingIntent mIntent = Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, hintRequest);
        try {
            // Launches the picker, whose result comes back to onActivityResult with RESOLVE_HINT
            // as the request code.
            startIntentSenderForResult(mIntent.getIntentSender(), RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        // startSmsRetriever asks Play services to watch for a matching incoming SMS, which arrives
        // as the broadcast registered in onCreate.
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Swaps the number input for the digit entry only after the retriever has started;
                // on failure the user stays on the input layout.
                layoutInput.setVisibility(View.GONE);
                layoutVerify.setVisibility(View.VISIBLE);
                startTimer();
            }
        });

        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(LoginWithOTPActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void startTimer() {
        // Counts down 30000 ms in 1000 ms ticks. Integer division turns, for example, 29500 ms
        // remaining into the text 29.
        new CountDownTimer(30000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // After the 30 seconds run out, the label changes to the word Resend.
                tvTimer.setText("Resend");
            }
        }.start();
    }

    /**
     * Validates a scanned QR record against this device, then logs in with its mobile number or
     * email and completes the session the same way the OTP path does.
     */
    private void loginWithQR(List<ArrayList<QRLogin>> arrListQRLogins) {
        // Only the first record of the first list is examined, and that one record decides the
        // whole login.
        if(arrListQRLogins!=null && arrListQRLogins.get(0).get(0)!=null){
            QRLogin result = arrListQRLogins.get(0).get(0);
            // The record's device ID must equal the stored IMEI. With no stored IMEI, DEVICE_IMEI
            // is empty and only an empty device ID would match.
            if(result!=null && result.getDeviceID().equals(DEVICE_IMEI)){
                Toast.makeText(getApplicationContext(), "Device validated successfully." , Toast.LENGTH_LONG).show();

                // Uses the mobile number when it is non-empty and otherwise falls back to the
                // email ID.
                String identifier = result.getMobileNo().length()>0?result.getMobileNo():result.getEmailID();

                // This dialog stays up until the login callback reports success or failure;
                // callLoginWithQR shows a second dialog of its own on top.
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Connecting with ERP...");
                progressDialog.show();
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                callLoginWithQR(identifier, new LoginResponseListener() {
                    @Override
                    public void onSuccess(List<MPDetails> arrMPDetails) {

                    }

                    // callLoginWithQR only ever calls onSuccess or onFailure, so this overload
                    // stays empty.
                    @Override
                    public void onUnAuthorized(String message) {

                    }

                    @Override
                    public void onSuccess(List<User> arrListUser, List<LoginDetails> arrLoginDetails) {
                        progressDialog.dismiss();
                        // The QR call passes null for the login details, so the MP id is taken
                        // from the user record instead.
                        mUser = arrListUser.get(0);
                        strMpId = mUser.getMpId();

                        // An unregistered device first uploads its notification token. Storage is
                        // written and the home screen opened only when the server answers with
                        // RESPONSE_OK.
                        if (!mLocalStorage.isRegistered()) {

                            String token = FirebaseInstanceService.getStoredToken(LoginWithOTPActivity.this);
                            // The token record carries the device IMEI, the push token stored by
                            // FirebaseInstanceService, the device type constant and the app's
                            // package name.
                            NotificationToken notificationToken = new NotificationToken(DEVICE_IMEI, token, Constants.DEVICE_TYPE, "albevel.com.expandwms");
                            String notificationTokenJson = loginFunction.getNotificationTokenJson(notificationToken);

                            setNotification(notificationTokenJson, new RetrofitListener() {
                                @Override
                                public void onSuccess(String responseCode, String responseMessage) {
                                    if (responseCode.equals(Constants.RESPONSE_OK)) {
                                        mLocalStorage.setRegistered(true);
                                        mLocalStorage.setUserDetails(mUser);
                                        mLocalStorage.setMpId(strMpId);
                                        // Every value is stored before finish, so the session
                                        // stays in storage after this activity closes.
                                        mLocalStorage.setLoginStatus(true);

                                        Toast.makeText(LoginWithOTPActivity.this, "Login successfully!", Toast.LENGTH_LONG).show();

                                        // move to user panel
                                        startActivity(new Intent(LoginWithOTPActivity.this, UserHomeActivity.class));
                                        // finish takes the login screen off the back stack, so
                                        // Back from the home screen does not return here.
                                        finish();
                                    } else {
                                        // A non-OK answer leaves the device unregistered and the
                                        // user on this screen with the server's message.
                                        Toast.makeText(LoginWithOTPActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    // A failed token upload on the QR path only shows the error;
                                    // nothing is stored and the user stays here.
                                    Toast.makeText(LoginWithOTPActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            // A device already marked registered skips the token upload and is
                            // logged in at once.
                            mLocalStorage.setUserDetails(mUser);
                            mLocalStorage.setMpId(strMpId);
                            mLocalStorage.setLoginStatus(true);

                            Toast.makeText(LoginWithOTPActivity.this, "Login successfully!", Toast.LENGTH_LONG).show();

                            // move to user panel
                            startActivity(new Intent(LoginWithOTPActivity.this, UserHomeActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            } else{
                Toast.makeText(getApplicationContext(), "Please login from registered device." , Toast.LENGTH_LONG).show();
            }
        } else{
            Toast.makeText(getApplicationContext(), "Please scan a valid ERP-QR." , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the identifier and the device IMEI to the QR login endpoint and turns the first
     * RESPONSE entry into a listener call. RESPONSE_OK gives onSuccess with the user list; any
     * other code gives onFailure with the server's message.
     */
    private void callLoginWithQR(String identifier, final LoginResponseListener loginResponseListener) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Logging in...");

        GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // Passes two empty strings as the last arguments, whereas getSmsOTP sends
        // Constants.FOR_TEST as the final one.
        Call<LoginResponse> call = getDataService.getLoginWithQR(identifier, DEVICE_IMEI, "albevel.com.expandwms", "", "");

        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Retrofit runs the call off the main thread and delivers these callbacks on the main
        // thread on Android, so the listeners can update views.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();

                // Any exception while reading the body, for example from a null response list,
                // becomes onFailure with the exception's message.
                try {
                    if (loginResponse != null) {
                        List<RESPONSE> arrayListResponse = loginResponse.getResponses();

                        if (arrayListResponse.size() > 0) {
                            RESPONSE response1 = arrayListResponse.get(0);
                            String responseCode = response1.getResponseCode();
                            String responseMessage = response1.getResponseMessage();

                            if (responseCode.equals(Constants.RESPONSE_OK)) {
                                // Login details are passed as null; the QR caller reads only the
                                // user list.
                                loginResponseListener.onSuccess(loginResponse.getUserDetails(), null);
                            } else{
                                loginResponseListener.onFailure(responseMessage);
                            }
                        } else{
                            loginResponseListener.onFailure("Response not available...");
                        }
                    } else {
                        loginResponseListener.onFailure("Response not available...");
                    }
                } catch (Exception e) {
                    loginResponseListener.onFailure(e.getMessage());
                }
                // The catch keeps exceptions from escaping, so the dialog is dismissed after every
                // onResponse outcome.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressDialog.dismiss();
                loginResponseListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as callLoginWithQR but against the OTP endpoint, and on success it
     * also passes on the login details that carry the expected code.
     */
    private void getSmsOTP(String MobileNumber, final LoginResponseListener loginResponseListener) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Logging in...");

        GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<LoginResponse> call = getDataService.getLoginWithOTP(MobileNumber, DEVICE_IMEI, "albevel.com.expandwms", "", Constants.FOR_TEST);

        progressDialog.show();
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();

                try {
                    if (loginResponse != null) {
                        List<RESPONSE> arrayListResponse = loginResponse.getResponses();

                        // Unlike the QR path, this one checks the response list for null before
                        // reading its size.
                        if (arrayListResponse != null && arrayListResponse.size() > 0) {
                            RESPONSE response1 = arrayListResponse.get(0);
                            String responseCode = response1.getResponseCode();
                            String responseMessage = response1.getResponseMessage();

                            if (responseCode.equals(Constants.RESPONSE_OK)) {
                                loginResponseListener.onSuccess(loginResponse.getUserDetails(), loginResponse.getLoginDetails());
                            } else{
                                loginResponseListener.onFailure(responseMessage);
                            }
                        } else{
                            loginResponseListener.onFailure("Response not available...");
                        }
                    } else {
                        loginResponseListener.onFailure("Response not available...");
                    }
                } catch (Exception e) {
                    loginResponseListener.onFailure(e.getMessage());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressDialog.dismiss();
                loginResponseListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The ternary compares only when the entered code is non-empty and the server code is
     * non-null. For example, 123456 against 123456 passes, while an empty entry fails without any
     * comparison.
     */
    private void validateLogin(String enteredOTP, String loginOTP) {
        // Compare the entered OTP with the one returned by the server
        boolean isOTPValidated = enteredOTP.length() > 0 && loginOTP != null? (loginOTP.equals(enteredOTP) ): false;

        if (isOTPValidated) { // if OTP is correct
            // On an unregistered device the first login uploads the notification token before the
            // session is stored, as in loginWithQR.
            if (!mLocalStorage.isRegistered()) {

                String token = FirebaseInstanceService.getStoredToken(LoginWithOTPActivity.this);
                NotificationToken notificationToken = new NotificationToken(DEVICE_IMEI, token, Constants.DEVICE_TYPE, "albevel.com.expandwms");
                String notificationTokenJson = loginFunction.getNotificationTokenJson(notificationToken);

                setNotification(notificationTokenJson, new RetrofitListener() {
                    @Override
                    public void onSuccess(String responseCode, String responseMessage) {
                        if (responseCode.equals(Constants.RESPONSE_OK)) {
                            mLocalStorage.setRegistered(true);
                            mLocalStorage.setUserDetails(mUser);
                            mLocalStorage.setMpId(strMpId);
                            mLocalStorage.setLoginStatus(true);

                            Toast.makeText(LoginWithOTPActivity.this, "Login successfully!", Toast.LENGTH_LONG).show();

                            // if OTP success it will move to user panel
                            startActivity(new Intent(LoginWithOTPActivity.this, UserHomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginWithOTPActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginWithOTPActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

                        // Here a failed upload still marks the device registered and completes the
                        // login, while a non-OK server answer keeps the user on this screen.
                        mLocalStorage.setRegistered(true);
                        mLocalStorage.setUserDetails(mUser);
                        mLocalStorage.setMpId(strMpId);
                        mLocalStorage.setLoginStatus(true);
                        Toast.makeText(LoginWithOTPActivity.this, "Login successfully!", Toast.LENGTH_LONG).show();

                        // if OTP success it will move to user panel
                        startActivity(new Intent(LoginWithOTPActivity.this, UserHomeActivity.class));
                        finish();
                    }
                });
            } else {
                // A device already marked registered stores the session and opens the home screen
                // straight away.
                mLocalStorage.setUserDetails(mUser);
                mLocalStorage.setMpId(strMpId);
                mLocalStorage.setLoginStatus(true);
                Toast.makeText(LoginWithOTPActivity.this, "Login successfully!", Toast.LENGTH_LONG).show();

                // if OTP success it will move to user panel
                startActivity(new Intent(LoginWithOTPActivity.this, UserHomeActivity.class));
                finish();
            }
        } else { //if otp is wrong
            // A wrong or incomplete code only shows a toast, and the digit fields keep what was
            // typed.
            Toast.makeText(LoginWithOTPActivity.this, "OTP verification failed!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the token JSON with the user's name and password and the MP id. The first RESPONSE
     * entry goes to onSuccess whatever its code is, so callers must check for RESPONSE_OK
     * themselves.
     */
    private void setNotification(String notificationTokenJson, RetrofitListener retrofitListener) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Updating device information...");

        GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // mUser must already be set by a login call, because its credentials are read while this
        // call is built.
        Call<NotificationTokensResponse> call = getDataService.setNotification(mUser.getUserName(), mUser.getPassword(), strMpId, notificationTokenJson);

        progressDialog.show();
        final Window window = progressDialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        call.enqueue(new Callback<NotificationTokensResponse>() {
            @Override
            public void onResponse(Call<NotificationTokensResponse> call, Response<NotificationTokensResponse> response) {
                NotificationTokensResponse notificationTokensResponse = response.body();
                String responseCode, responseMessage;

                try {
                    // A missing body, a null list and an empty list all end in onFailure with the
                    // same message.
                    if (notificationTokensResponse != null && notificationTokensResponse.getResponseArrayList() != null && notificationTokensResponse.getResponseArrayList().size() > 0) {
                        RESPONSE response1 = notificationTokensResponse.getResponseArrayList().get(0);
                        responseCode = response1.getResponseCode();
                        responseMessage = response1.getResponseMessage();

                        retrofitListener.onSuccess(responseCode, responseMessage);
                    } else {
                        retrofitListener.onFailure(new Exception("Response not available..."));
                    }
                } catch (Exception e) {
                    retrofitListener.onFailure(e);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<NotificationTokensResponse> call, Throwable t) {
                progressDialog.dismiss();
                // The Throwable is wrapped because RetrofitListener takes an Exception.
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Called through SmsBroadcastReceiver when a message arrives; it only shows the received text
     * in a toast.
     */
    @Override
    public void onOtpReceived(String otp) {
        Toast.makeText(this, "Otp Received " + otp, Toast.LENGTH_LONG).show();
    }

    /**
     * Called through SmsBroadcastReceiver when the retriever gives up waiting, and asks the user
     * to request the code again.
     */
    @Override
    public void onOtpTimeout() {
        Toast.makeText(this, "Time out, please resend", Toast.LENGTH_LONG).show();
    }

    /**
     * The GoogleApiClient builder needs these connection callbacks, and none of them takes any
     * action.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Moves focus according to the field it watches. One character in a field moves focus forward,
     * and any other length, such as after a deletion, moves focus back one field.
     */
    class GenericTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; its ID selects the case in afterTextChanged.
         */
        private View view;

        public GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {

            String text = editable.toString();
            switch (view.getId()) {

                // et1 has no field before it, so clearing it leaves focus where it is.
                case R.id.et1:
                    if (text.length() == 1)
                        et2.requestFocus();
                    break;
                case R.id.et2:
                    if (text.length() == 1)
                        et3.requestFocus();
                    else
                        et1.requestFocus();
                    break;
                case R.id.et3:
                    if (text.length() == 1)
                        et4.requestFocus();
                    else
                        et2.requestFocus();
                    break;
                case R.id.et4:
                    if (text.length() == 1)
                        et5.requestFocus();
                    else
                        et3.requestFocus();
                    break;
                case R.id.et5:
                    if (text.length() == 1){
                        et6.requestFocus();
                    } else
                        et4.requestFocus();
                    break;
                // Filling the last field presses Verify through performClick, which runs the same
                // handler as a tap. Typing 1 to 6 in turn ends in validateLogin with 123456.
                case R.id.et6:
                    if (text.length() == 1){
                        Toast.makeText(getApplicationContext(), "Verifying your OTP", Toast.LENGTH_LONG).show();
                        btnVerify.performClick();
                    } else {
                        // Clearing the last field sends focus back to et5, so the user can keep
                        // deleting digits backwards.
                        et5.requestFocus();
                    }
                    break;
            }
        }
    }
}
