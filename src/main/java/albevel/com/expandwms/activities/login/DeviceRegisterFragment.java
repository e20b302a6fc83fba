/*
 * Drives the first step of device registration: the user enters a mobile number or e-mail and
 * requests an OTP through LoginHelper. The listener answers either with user and login-detail
 * lists or with a list of MP details. For user details, the API base URL is reset from the login
 * details and OtpVerifyFragment is loaded with the user and login details. For an MP list, a
 * dialog picks one entry, stores its mpId and userId in fields, and the OTP request is sent again
 * with them. A URL sheet changes the base URL, first truncating all local tables when the old or
 * new URL contains "test19".
 */
package albevel.com.expandwms.activities.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.FragmentHelper;
import albevel.com.expandwms.helper.LoginHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.listener.LoginResponseListener;
import albevel.com.expandwms.listener.OnDialogBtnClickListener;
import albevel.com.expandwms.listener.OnUrlSaveClickListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.login.LoginDetails;
import albevel.com.expandwms.model.mpdetails.MPDetails;
import albevel.com.expandwms.utility.AlertHelper;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegisterFragment extends Fragment {

    private Toolbar toolbar;
    private CoordinatorLayout rootLayout;
    private EditText etMobEmail;
    private Button btnGetOtp;
    private ProgressBar pb;
    private ImageView ivUrlSheet;
    private Spinner spMpList;

    private LoginHelper mLoginHelper = null;
    private LocalStorage mLocalStorage = null;
    private FragmentHelper mFrgHelper = null;
    private User mUser = null;
    private LoginDetails mLoginDetails = null;
    /**
     * Copy of the MP list from the last response; the spinner adapter is built on it, and the OK
     * handler indexes it with the spinner's selected position.
     */
    private List<MPDetails> mMpDetails = null;

    /**
     * Empty until an MP entry is chosen; getOtp sends both with every request, and Cancel resets
     * them so the next request goes out without a selection.
     */
    private String userId = "", mpId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are built here, before any view exists, so they are ready when createEvents
        // wires the listeners in onCreateView.
        initInstances();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_register, container, false);

        // initViews must run before createEvents, which attaches listeners to the views it looks
        // up.
        initViews(view);
        createEvents();

        return view;
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(getContext());
        // LoginHelper gets both the API and the login base URL from storage; when the URL sheet
        // saves a change, updateApiUrl pushes the new values into this same instance.
        mLoginHelper = new LoginHelper(getContext(),
                mLocalStorage.getApiBaseUrl(),
                mLocalStorage.getLoginBaseUrl());
        mUser = mLocalStorage.getUserDetails();
        mFrgHelper = new FragmentHelper(getContext());
    }

    private void initViews(View view) {
        // The toolbar and the root layout belong to the hosting activity, not to this fragment's
        // view, so they are found through getActivity(); the root layout anchors every Snackbar
        // here.
        toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Device Registration");
            toolbar.setNavigationIcon(R.drawable.app_bar_icon);

            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        }

        rootLayout = getActivity().findViewById(R.id.layout_root);
        btnGetOtp = view.findViewById(R.id.btn_get_otp);
        etMobEmail = view.findViewById(R.id.txt_inp_mob_email);
        pb = view.findViewById(R.id.pb);
        ivUrlSheet = view.findViewById(R.id.iv_urlSheet);
    }

    private void createEvents() {
        // The keyboard Done action repeats the button's work: hide the keyboard, check
        // connectivity, then request the OTP.
        etMobEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UiHelper.hideKeyboard(getActivity());

                    try {
                        // Connectivity and empty-input problems are thrown as exceptions so one
                        // catch shows them in a Snackbar.
                        if (!NetworkHelper.isConnectedToInternet(getContext()))
                            throw new Exception(getString(R.string.no_internet));

                        getOtp();
                    } catch (Exception ex) {
                        Snackbar.make(rootLayout, ex.getMessage(), Snackbar.LENGTH_LONG).show();
                    }

                    // Returning true only for Done consumes that action; other editor actions keep
                    // their default handling.
                    handled = true;
                }
                return handled;
            }
        });

        btnGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!NetworkHelper.isConnectedToInternet(getContext()))
                        throw new Exception(getString(R.string.no_internet));

                    getOtp();
                } catch (Exception ex) {
                    Snackbar.make(rootLayout, ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        ivUrlSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet opens with the current API base URL; its save callback does nothing
                // when the URL is unchanged.
                UrlSetupFragment urlSetupFragment = UrlSetupFragment.newInstance(mLocalStorage.getApiBaseUrl());

                urlSetupFragment.addOnUrlSaveClickListener(new OnUrlSaveClickListener() {
                    @Override
                    public void onSaveClick(final String updatedUrl) {
                        final String defaultUrl = mLocalStorage.getApiBaseUrl();
                        if (!defaultUrl.equals(updatedUrl)) {
                            // When either the old or the new URL contains "test19", confirming
                            // wipes the local database before saving. Otherwise the URL is saved
                            // without clearing data. Both paths ask for confirmation first.
                            if (defaultUrl.toLowerCase().contains("test19") ||
                                    updatedUrl.toLowerCase().contains("test19")) {
                                AlertHelper.showInfoDialog(getContext(), "Alert",
                                        "Current URL is different from previous URL. By changing URL you will lost data stored in your app for current login Are you sure you want to change URL?.",
                                        new OnDialogBtnClickListener() {
                                            @Override
                                            public void onPositiveBtnClick(View v) {
                                                try {
                                                    // A DBHelper with null channel and user is made just
                                                    // for truncateAll; a false result throws before the
                                                    // URL is saved, so the stored URL stays as it was.
                                                    final boolean recCleared = new DBHelper(getContext(), null, null).truncateAll();
                                                    if (!recCleared)
                                                        throw new Exception("Unable to clear app data.");

                                                    // The same value is stored as both the API and the
                                                    // login base URL, then read back from storage into
                                                    // LoginHelper so later requests use it.
                                                    mLocalStorage.setApiBaseUrl(updatedUrl, updatedUrl);
                                                    mLoginHelper.updateApiUrl(mLocalStorage.getApiBaseUrl(), mLocalStorage.getLoginBaseUrl());

                                                    Toast.makeText(getContext(), "URL updated...", Toast.LENGTH_SHORT).show();
                                                } catch (Exception ex) {
                                                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onNegativeBtnClick(View v) {
                                            }
                                        });
                            } else {
                                AlertHelper.showInfoDialog(getContext(), "Alert",
                                        "Current URL is different from previous URL. Are you sure you want to change URL?.",
                                        new OnDialogBtnClickListener() {
                                            @Override
                                            public void onPositiveBtnClick(View v) {
                                                try {
                                                    mLocalStorage.setApiBaseUrl(updatedUrl, updatedUrl);
                                                    mLoginHelper.updateApiUrl(mLocalStorage.getApiBaseUrl(), mLocalStorage.getLoginBaseUrl());

                                                    Toast.makeText(getContext(), "URL updated...", Toast.LENGTH_SHORT).show();
                                                } catch (Exception ex) {
                                                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onNegativeBtnClick(View v) {
                                            }
                                        });
                            }
                        }
                    }
                });

                urlSetupFragment.show(getFragmentManager(), "url_bottom_sheet_dialog_fragment");
            }
        });
    }

    /**
     * Sends the trimmed login id, the device IMEI, the current mpId and userId, and fixed
     * arguments "" and "1" to LoginHelper.getOTP. An empty id throws before any request, so the
     * caller's catch shows it. Input is disabled while the request runs, and each of the four
     * callbacks re-enables it first.
     */
    private void getOtp() throws Exception {
        String userInpLoginId = etMobEmail.getText().toString().trim();
        if (userInpLoginId.length() <= 0)
            throw new Exception("Enter your mobile number or e-mail id...");

        showProgressBar();

        mLoginHelper.getOTP(userInpLoginId, mLocalStorage.getIMEI(),
                "", mpId, userId, "1",
                new LoginResponseListener() {
                    @Override
                    public void onSuccess(List<User> userList, List<LoginDetails> loginDetailsList) {
                        hideProgressBar();

                        // Only the first user and the first login-details entry are used; the MP
                        // id and OTP from the login details are copied onto the user before it is
                        // passed on.
                        mUser = userList.get(0);
                        mLoginDetails = loginDetailsList.get(0);

                        mUser.setMpId(mLoginDetails.getMPID());
                        mUser.setLoginOTP(mLoginDetails.getLoginOTP());
                        String apiMpUrl;
                        if (mLocalStorage.getApiBaseUrl().toLowerCase().contains("test19") ||
                                mLocalStorage.getApiBaseUrl().contains("192")) {
                            apiMpUrl = mLocalStorage.getApiBaseUrl();
                        } else {
                            apiMpUrl = "https://" + mLoginDetails.getMpDetailsURL() + ":45453/";
                        }

                        mLocalStorage.setApiBaseUrl(apiMpUrl, mLocalStorage.getLoginBaseUrl());
                        // The URL is saved before this check, so it changes even when the fragment
                        // is no longer added; only the UI steps after it are skipped.
                        if (!isAdded()) return;

                        Toast.makeText(getContext(), "OTP sent successfully...", Toast.LENGTH_SHORT).show();

                        Bundle bundle = new Bundle();
                        // User and LoginDetails reach OtpVerifyFragment as Serializable bundle
                        // entries under these keys.
                        bundle.putSerializable("User", mUser);
                        bundle.putSerializable("LoginDetails", mLoginDetails);

                        mFrgHelper.loadFragment(new OtpVerifyFragment(), bundle,
                                R.id.layout_container, "OtpVerify");
                    }

                    @Override
                    public void onSuccess(List<MPDetails> mpDetails) {
                        hideProgressBar();
                        // Each callback stops here when the fragment is no longer added, since the
                        // reply can arrive after it has been removed and getContext would then
                        // return null.
                        if (!isAdded()) return;

                        // The dialog's spinner and OK handler both work from this copy, so their
                        // positions line up.
                        mMpDetails = new ArrayList<>(mpDetails);
                        showDBOptionDialog();
                    }

                    @Override
                    public void onUnAuthorized(String message) {
                        hideProgressBar();
                        if (!isAdded()) return;

                        ModalDialog.showLogoutDialog(getContext(), "", message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideProgressBar();
                        if (!isAdded()) return;

                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shows an untitled dialog that cannot be cancelled, with a spinner of MP entries. OK stores
     * the chosen entry's mpId and userId and repeats getOtp; Cancel clears both.
     */
    private void showDBOptionDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_db_selection);

        spMpList = dialog.findViewById(R.id.spMPList);

        Button btnOk = dialog.findViewById(R.id.dialog_ok);
        Button btnCancel = dialog.findViewById(R.id.dialog_cancel);

        loadMPList();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The spinner position indexes mMpDetails directly; this matches because
                // loadMPList builds the adapter on that same list.
                int position = spMpList.getSelectedItemPosition();
                MPDetails mpDetails = mMpDetails.get(position);

                mpId = mpDetails.getMpId();
                userId = mpDetails.getUserId();

                try {
                    if (!NetworkHelper.isConnectedToInternet(getContext()))
                        throw new Exception(getString(R.string.no_internet));

                    // The repeated request now carries the chosen mpId and userId.
                    getOtp();
                } catch (Exception ex) {
                    Snackbar.make(rootLayout, ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                mpId = "";
                userId = "";
            }
        });

        dialog.show();
    }

    private void loadMPList() {
        // ArrayAdapter shows each MPDetails through its toString() in a one-line dropdown row.
        ArrayAdapter<MPDetails> mpDetailsAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, mMpDetails);

        spMpList.setAdapter(mpDetailsAdapter);
    }

    private void showProgressBar() {
        // Disabling the input and the button stops a second OTP request from starting while one is
        // pending.
        etMobEmail.setEnabled(false);
        btnGetOtp.setEnabled(false);
        pb.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        pb.setVisibility(View.INVISIBLE);
        etMobEmail.setEnabled(true);
        btnGetOtp.setEnabled(true);
        // Focus returns to the input so the user can correct it after a failure.
        etMobEmail.requestFocus();
    }
}
