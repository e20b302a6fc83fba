/*
 * Registers this device after an OTP check. The User and LoginDetails come in through the
 * arguments, and the code is typed into six one-character fields. The Done action on the last
 * field, the verify button and the last field's watcher all run the same check: the joined code
 * must be six characters and match the user's login OTP. On a match, ApiHelper.setNotification
 * sends the notification token. On success the fragment marks the device registered and replaces
 * itself with LoginWithQrFragment. GenericTextWatcher and onKey move focus between the fields as
 * they fill or empty.
 */
package albevel.com.expandwms.activities.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.FragmentHelper;
import albevel.com.expandwms.helper.JsonHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.listener.ApiGetResponseListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.login.LoginDetails;
import albevel.com.expandwms.model.notificationtokens.NotificationToken;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.NetworkHelper;

public class OtpVerifyFragment extends Fragment implements View.OnKeyListener {

    /**
     * User from the arguments. Its login OTP is the value the typed code is compared with, and it
     * is handed to ApiHelper.
     */
    private User mUser = null;
    /**
     * Supplies the multi-login flag sent with the notification registration.
     */
    private LoginDetails mLoginDetails = null;
    private ApiHelper mApiHelper = null;
    private LocalStorage mLocalStorage = null;
    private String mApiUrl;

    private Toolbar toolbar;
    private CoordinatorLayout rootLayout;
    /**
     * Six fields, each meant for one character, joined in order 1 to 6 to form the OTP.
     */
    private EditText etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6;
    private ProgressBar pb;
    private Button btnVerify;


    public OtpVerifyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys "User" and "LoginDetails" must match the ones the sender put in the Bundle;
            // without arguments both fields stay null.
            mUser = (User) getArguments().getSerializable("User");
            mLoginDetails = (LoginDetails) getArguments().getSerializable("LoginDetails");
        }
        // Runs after the arguments are read because the ApiHelper is built with mUser.
        initInstances();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_verify, container, false);
        initViews(view);
        createEvents();
        startSMSListener();
        return view;
    }


    private void initViews(View view) {
        // The toolbar belongs to the host activity; the up arrow is enabled so the user can go
        // back from registration.
        toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Device Registration");
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Snackbars are anchored to the activity's root layout, not to this fragment's view.
        rootLayout = getActivity().findViewById(R.id.layout_root);
        etOtp1 = view.findViewById(R.id.et_otp_1);
        etOtp2 = view.findViewById(R.id.et_otp_2);
        etOtp3 = view.findViewById(R.id.et_otp_3);
        etOtp4 = view.findViewById(R.id.et_otp_4);
        etOtp5 = view.findViewById(R.id.et_otp_5);
        etOtp6 = view.findViewById(R.id.et_otp_6);
        pb = view.findViewById(R.id.pb);
        btnVerify = view.findViewById(R.id.btn_verify);
    }

    private void createEvents() {
        etOtp6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the Done action is handled; any other editor action returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UiHelper.hideKeyboard(getActivity());
                    // Each field is read in order and appended, so the result's length is the
                    // total number of characters typed.
                    String strOtp = Library.getText(etOtp1) + Library.getText(etOtp2) + Library.getText(etOtp3)
                            + Library.getText(etOtp4) + Library.getText(etOtp5) + Library.getText(etOtp6);
                    try {
                        if (NetworkHelper.isConnectedToInternet(getContext())) {
                            // With one character in each field the length is 6. If only five
                            // fields hold digits, the length is 5 and the snackbar asks for a
                            // valid OTP.
                            if (strOtp.length() == 6) {
                                validateOtp(strOtp);
                            } else {
                                throw new Exception("Enter valid OTP...");
                            }
                        } else {
                            throw new Exception(getString(R.string.no_internet));
                        }
                    } catch (Exception e) {
                        Snackbar.make(rootLayout, e.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    // Marks the Done action as handled; other actions return false and get the
                    // default handling.
                    result = true;
                }
                return result;
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the Done action. The sixth field's watcher also clicks this
                // button, so every entry point ends here.
                String strOtp = Library.getText(etOtp1) + Library.getText(etOtp2) + Library.getText(etOtp3)
                        + Library.getText(etOtp4) + Library.getText(etOtp5) + Library.getText(etOtp6);
                try {
                    if (NetworkHelper.isConnectedToInternet(getContext())) {
                        if (strOtp.length() == 6) {
                            validateOtp(strOtp);
                        } else {
                            throw new Exception("Enter valid OTP...");
                        }
                    } else {
                        throw new Exception(getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    Snackbar.make(rootLayout, e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Each watcher is tied to its own field so afterTextChanged can tell which field changed.
        etOtp1.addTextChangedListener(new GenericTextWatcher(etOtp1));
        etOtp2.addTextChangedListener(new GenericTextWatcher(etOtp2));
        etOtp3.addTextChangedListener(new GenericTextWatcher(etOtp3));
        etOtp4.addTextChangedListener(new GenericTextWatcher(etOtp4));
        etOtp5.addTextChangedListener(new GenericTextWatcher(etOtp5));
        etOtp6.addTextChangedListener(new GenericTextWatcher(etOtp6));
    }


    /**
     * Runs from onCreate, before any view exists.
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(getContext());
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mApiHelper = new ApiHelper(mUser, mApiUrl);
    }


    private void validateOtp(String otp) throws Exception {
        // The code is compared locally with the user's stored login OTP; a mismatch or a null OTP
        // throws before any network call.
        if (mUser.getLoginOTP() != null && mUser.getLoginOTP().equals(otp)) {
            // A missing flag counts as "0". "1" stays "1", and any other value, for example "2",
            // becomes "0".
            String multiLogin = (mLoginDetails.getMultiLogin() != null ? mLoginDetails.getMultiLogin() : "0").equals("1") ? "1" : "0";
            String tokenId = mLocalStorage.getNotificationToken();
            String imei = mLocalStorage.getIMEI();
            // Combines the stored notification token, the IMEI, the device type constant and the
            // app package name into the JSON body.
            String notificationBodyJson = JsonHelper.getNotificationObjectJSON(new NotificationToken(tokenId, imei, Constants.DEVICE_TYPE, "albevel.com.expandwms"));
            // Disables every field and the button until a callback hides the bar, so a second
            // verify cannot start while the request is pending.
            showProgressBar();
            mApiHelper.setNotification(multiLogin, notificationBodyJson, new ApiGetResponseListener() {
                @Override
                public void onSuccess(String response) {
                    hideProgressBar();
                    // The registered flag is saved before the isAdded check, so registration is
                    // kept even if the fragment has already left its activity.
                    mLocalStorage.setRegistered(true);
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Device registered successfully...", Toast.LENGTH_SHORT).show();
                    // Asks FragmentHelper to load a new LoginWithQrFragment into layout_container
                    // under the tag "LoginWithQr".
                    new FragmentHelper(getContext()).loadFragment(new LoginWithQrFragment(), null, R.id.layout_container, "LoginWithQr");

                }

                @Override
                public void onUnAuthorized(String message) {

                }

                @Override
                public void onFailure(String errMsg) {
                    hideProgressBar();
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Thrown to the caller, which shows it in a snackbar.
            throw new Exception("Enter valid OTP...");
        }
    }


    private void startSMSListener() {
    }

    private void showProgressBar() {
        etOtp1.setEnabled(false);
        etOtp2.setEnabled(false);
        etOtp3.setEnabled(false);
        etOtp4.setEnabled(false);
        etOtp5.setEnabled(false);
        etOtp6.setEnabled(false);
        btnVerify.setEnabled(false);
        pb.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        pb.setVisibility(View.INVISIBLE);
        etOtp1.setEnabled(true);
        etOtp2.setEnabled(true);
        etOtp3.setEnabled(true);
        etOtp4.setEnabled(true);
        etOtp5.setEnabled(true);
        etOtp6.setEnabled(true);
        btnVerify.setEnabled(true);
    }


    /**
     * Moves focus after each edit. One character advances to the next field; any other length,
     * such as empty after a delete, steps back to the previous field.
     */
    class GenericTextWatcher implements TextWatcher {

        private View view;

        public GenericTextWatcher(View v) {
            view = v;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // Example: typing "4" into field 3 gives length 1 and focuses field 4; clearing field
            // 3 gives length 0 and focuses field 2.
            switch (view.getId()) {

                // The first field has no previous field, so clearing it leaves focus where it is.
                case R.id.et_otp_1:
                    if (text.length() == 1)
                        etOtp2.requestFocus();
                    break;
                case R.id.et_otp_2:
                    if (text.length() == 1)
                        etOtp3.requestFocus();
                    else
                        etOtp1.requestFocus();
                    break;
                case R.id.et_otp_3:
                    if (text.length() == 1)
                        etOtp4.requestFocus();
                    else
                        etOtp2.requestFocus();
                    break;
                case R.id.et_otp_4:
                    if (text.length() == 1)
                        etOtp5.requestFocus();
                    else
                        etOtp3.requestFocus();
                    break;
                case R.id.et_otp_5:
                    if (text.length() == 1)
                        etOtp6.requestFocus();
                    else
                        etOtp4.requestFocus();
                    break;
                case R.id.et_otp_6:
                    // Filling the last field starts verification through the button, so the same
                    // length, network and OTP checks apply.
                    if (text.length() == 1) {
                        Toast.makeText(getActivity().getApplicationContext(), "Verifying your OTP...", Toast.LENGTH_SHORT).show();
                        btnVerify.performClick();
                    } else
                        etOtp5.requestFocus();
                    break;

            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

    }

    /**
     * When the delete key is pressed in an empty field, focus moves to the previous field; field 1
     * has no case. Returning false lets the field handle the key as usual.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (v.getId()) {
                case R.id.et_otp_2:
                    if (etOtp2.length() == 0)
                        etOtp1.requestFocus();
                    break;
                case R.id.et_otp_3:
                    if (etOtp3.length() == 0)
                        etOtp2.requestFocus();
                    break;
                case R.id.et_otp_4:
                    if (etOtp4.length() == 0)
                        etOtp3.requestFocus();
                    break;
                case R.id.et_otp_5:
                    if (etOtp5.length() == 0)
                        etOtp4.requestFocus();
                    break;
                case R.id.et_otp_6:
                    if (etOtp6.length() == 0)
                        etOtp5.requestFocus();
                    break;
            }
        }
        return false;
    }
}
