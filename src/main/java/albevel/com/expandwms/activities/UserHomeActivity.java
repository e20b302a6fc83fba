/*
 * Home screen whose state comes from local storage: the user details for the toolbar and API
 * calls, the API base URL and the last cancelled-order count. onCreate wires the module buttons
 * from two parallel arrays, plus help and logout. onResume shows the stored count at once, then
 * asks the server and stores and shows the fresh count if the call succeeds. Logout clears local
 * storage only after the server reports success. Back asks before closing the app's activities.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.binreconcile.BinReconcileBinScanner;
import albevel.com.expandwms.activities.cancelledputaway.PutawayBinActivity;
import albevel.com.expandwms.activities.clearrecords.ClearRecordsActivity;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.activities.ordersearch.OrderSearchActivity;
import albevel.com.expandwms.activities.packaging.PackingDocScannerActivity;
import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.listener.DashBoardCountListner;
import albevel.com.expandwms.listener.OnDialogBtnClickListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.dashboardcount.CancelledOrderCount;
import albevel.com.expandwms.utility.AlertHelper;
import albevel.com.expandwms.utility.LocalStorage;

/**
 * Home screen: opens every module, shows the cancelled-order count, and offers help and logout.
 */
public class UserHomeActivity extends AppCompatActivity {

    /**
     * MODULES and MODULE_BUTTONS are paired by index, so both must keep the same order. The loop
     * runs to MODULES.length, so an extra button ID is never wired, and an extra class would index
     * past the end of the buttons array.
     */
    private static final Class<?>[] MODULES = {PutAwayProcess.class, PickProcess.class, BinTransfer.class,
            ItemWisePutawayProcessActivity.class, ItemWisePickProcessActivity.class, ItemProcessingActivity.class,
            PutawayBinActivity.class, PackingDocScannerActivity.class, BinReconcileBinScanner.class,
            OrderSearchActivity.class, ClearRecordsActivity.class, SettingsActivity.class, SupportActivity.class};
    private static final int[] MODULE_BUTTONS = {R.id.btnPutaway, R.id.btnPick, R.id.btnBinTransfer,
            R.id.btnItemPutaway, R.id.btnItemPick, R.id.btnItemProcessing,
            R.id.btnCancelledPutaway, R.id.btnPacking, R.id.btnBinReconcile,
            R.id.btnOrderSearch, R.id.btnClearRecords, R.id.btnSettings, R.id.btnSupport};

    private LocalStorage localStorage;
    private User user;
    private TextView tvCancelledCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        localStorage = new LocalStorage(this);
        user = localStorage.getUserDetails();
        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitle(user.getContactName());
        setSupportActionBar(toolbar);
        tvCancelledCount = findViewById(R.id.tvCancelledCount);
        for (int i = 0; i < MODULES.length; i++) {
            // Copying the class into a final local gives each listener its own target; the
            // anonymous class cannot capture the loop variable i.
            final Class<?> module = MODULES[i];
            findViewById(MODULE_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserHomeActivity.this, module));
                }
            });
        }
        findViewById(R.id.btnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the user and base URL loaded in onCreate, passing the menu index for this
                // mobile home screen.
                ApiHelper.getHelp(UserHomeActivity.this, user, localStorage.getApiBaseUrl(), Constants.MenuOptionIndex.MENU_MOBILE_INDEX);
            }
        });
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored count is shown first so the label has a value while the request runs. The
        // server response replaces it and is saved for the next visit.
        showCancelledCount(localStorage.getOrderCount());
        new ApiHelper(user, localStorage.getApiBaseUrl()).getOrderCount(new DashBoardCountListner() {
            @Override
            public void onSuccess(String responseMessage, String responseCode, CancelledOrderCount cancelledOrderCount) {
                localStorage.setOrderCount(cancelledOrderCount);
                showCancelledCount(cancelledOrderCount);
            }

            @Override
            public void onFailure(Exception ex) {
            }
        });
    }

    private void showCancelledCount(CancelledOrderCount count) {
        tvCancelledCount.setText("Cancelled orders: " + count.getValue());
    }

    private void logout() {
        new ApiHelper(user, localStorage.getApiBaseUrl()).processWMSLogout(Constants.PACKAGE_NAME, localStorage.getNotificationToken(), new RetrofitListener() {
            @Override
            public void onSuccess(String responseString, String api) {
                // Storage is cleared and the login screen opened only on success. On failure the
                // message is shown as a toast and the user stays on this screen.
                localStorage.clear();
                startActivity(new Intent(UserHomeActivity.this, UserLoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(UserHomeActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertHelper.showAppExitDialog(this, "Exit", "Do you want to exit the app?", new OnDialogBtnClickListener() {
            @Override
            public void onPositiveBtnClick(View view) {
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                finishAffinity();
            }

            @Override
            public void onNegativeBtnClick(View view) {
            }
        });
    }
}
