/*
 * Turns a scanned QR code into a signed-in session. Tapping the scanner image starts
 * QRScannerActivity for a result. onActivityResult parses the returned JSON, checks connectivity
 * and passes the list to loginWithQR. loginWithQR compares the first QRLogin's device ID with the
 * stored IMEI and calls LoginHelper.validateQR. For a returned user it calls
 * ApiHelper.logoutApiCall; on success it saves the user, sets the login flag and opens
 * UserHomeActivity. One progress dialog is shown per scan, and the callbacks dismiss it before
 * they report a result.
 */
package albevel.com.expandwms.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.helper.JsonHelper;
import albevel.com.expandwms.helper.LoginHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.listener.LoginResponseListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.login.LoginDetails;
import albevel.com.expandwms.model.mpdetails.MPDetails;
import albevel.com.expandwms.model.qr.QRLogin;
import albevel.com.expandwms.scanner.QRScannerActivity;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.List;

public class LoginWithQrFragment extends Fragment {

    /**
     * Passed to startActivityForResult and matched in onActivityResult, so only the scanner's
     * result is handled.
     */
    private static final int REQUEST_CODE_QR_SCANNER = 1;
    private ImageView ivOpenScanner;
    private Toolbar toolbar;
    private AlertDialog dialog;
    private LocalStorage mLocalStorage;
    /**
     * API base URL read once in initInstances; the ApiHelper for the follow-up call is built from
     * it after validateQR returns a user.
     */
    private String mApiUrl;
    /**
     * Built with both the API base URL and the login base URL from LocalStorage.
     */
    private LoginHelper mLoginHelper = null;


    public LoginWithQrFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initInstances must run before anything reads mLocalStorage or mLoginHelper, and
        // initDialog creates the dialog that showDialog and cancelDialog later use.
        View view = inflater.inflate(R.layout.fragment_login_with_qr, container, false);
        initInstances();
        initViews(view);
        createEvents();
        initDialog();
        return view;
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(getContext());
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mLoginHelper = new LoginHelper(getContext(), mLocalStorage.getApiBaseUrl(), mLocalStorage.getLoginBaseUrl());
    }


    private void initViews(View view) {
        // The toolbar comes from the host activity's layout, not this fragment's view. The cast
        // needs an AppCompatActivity host, and a layout without a toolbar simply skips the title.
        toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("User Login");
            toolbar.setNavigationIcon(R.drawable.app_bar_icon);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        ivOpenScanner = view.findViewById(R.id.iv_open_scanner);
    }


    private void createEvents() {
        ivOpenScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling startActivityForResult on the fragment routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), QRScannerActivity.class)
                        , REQUEST_CODE_QR_SCANNER);
            }
        });
    }

    private void initDialog() {
        dialog = UiHelper.setProgressDialog(getContext(), "Please wait...");
    }

    private void showDialog() {
        dialog.show();
    }


    private void cancelDialog() {
        dialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored, and the dialog is not shown for
        // it.
        if (requestCode == REQUEST_CODE_QR_SCANNER && resultCode == Activity.RESULT_OK) {
            // The key must match the one the scanner writes into its result intent.
            String jsonQR = data.getStringExtra("QRCode"); //Get QRCode from the result as a String
            // The dialog is shown before parsing, so the catch below has to dismiss it.
            showDialog();
            try {
                List<List<QRLogin>> qrList = JsonHelper.parseJsonQrObject(getContext(), jsonQR);
                if (NetworkHelper.isConnectedToInternet(getContext())) {
                    loginWithQR(qrList);
                } else {
                    // Being offline is raised as an exception so it shares the catch block's
                    // dismiss-and-toast path with parse errors.
                    throw new Exception("Internet is not available...");
                }
            } catch (Exception e) {
                cancelDialog();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    private void loginWithQR(List<List<QRLogin>> qrLoginList) throws Exception {
        // An empty outer or inner list makes get(0) throw. Like the null case, that reaches
        // onActivityResult's catch and is shown as a toast.
        if (qrLoginList != null && qrLoginList.get(0).get(0) != null) {
            QRLogin qrLogin = qrLoginList.get(0).get(0);
            String deviceId = mLocalStorage.getIMEI();
            // The QR is accepted only when its device ID equals the IMEI kept in LocalStorage;
            // otherwise the user is asked to log in from the registered device.
            if (qrLogin != null && qrLogin.getDeviceID().equals(deviceId)) {
                Toast.makeText(getContext(), "Device validated successfully.", Toast.LENGTH_LONG).show();
                // The mobile number is used when it is non-empty. For example, a QR with mobile ""
                // and an email address logs in with the email.
                String userId = qrLogin.getMobileNo().length() > 0 ? qrLogin.getMobileNo() : qrLogin.getEmailID();
                mLoginHelper.validateQR(userId, deviceId, qrLogin.getMpId(), qrLogin.getKey(), new LoginResponseListener() {
                    @Override
                    public void onSuccess(final List<User> userList, List<LoginDetails> loginDetailsList) {
                        try {
                            if (userList != null && userList.size() > 0) {
                                final String logout = "0";
                                final User user = userList.get(0);
                                // A new ApiHelper is built for the returned user so that the
                                // follow-up call carries that user's details.
                                ApiHelper apiHelper = new ApiHelper(user, mApiUrl);
                                apiHelper.logoutApiCall(logout, new RetrofitListener() {
                                    @Override
                                    public void onSuccess(String result, String response) {
                                        // The user and the login flag are stored before the
                                        // isAdded check, so the login is kept even if the fragment
                                        // has left its activity; only the UI steps are skipped.
                                        mLocalStorage.setUserDetails(user);
                                        mLocalStorage.setLoginStatus(true);
                                        if (!isAdded()) return;
                                        cancelDialog();
                                        Toast.makeText(getContext(), "Login successfully.", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(getContext(), UserHomeActivity.class));
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        if (!isAdded()) return;
                                        cancelDialog();
                                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Caught just below, which dismisses the dialog and shows this
                                // message as a toast.
                                throw new Exception("validateQR: UserList size is null or 0." + " Please SCAN QR again.");
                            }
                        } catch (Exception e) {
                            if (!isAdded()) return;
                            cancelDialog();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(List<MPDetails> mpDetailsList) {
                        // Only closes the progress dialog; nothing else is done with the list.
                        cancelDialog();
                    }

                    @Override
                    public void onUnAuthorized(String message) {
                        if (!isAdded()) return;
                        cancelDialog();
                        // An unauthorized reply opens the logout dialog with the server's message
                        // instead of a toast.
                        ModalDialog.showLogoutDialog(getContext(), "", message);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (!isAdded()) return;
                        cancelDialog();
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                cancelDialog();
                ModalDialog.showDialog(getContext(), "", "Please login from registered device.");
            }
        } else {
            // Propagates to onActivityResult's catch, which dismisses the dialog and shows this
            // text.
            throw new Exception("Please scan a valid ERP-QR.");
        }
    }


}
