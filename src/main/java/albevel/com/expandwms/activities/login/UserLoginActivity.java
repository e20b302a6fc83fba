/*
 * Chooses the first login fragment once, based on the registration flag in local storage. Pressing
 * Up switches back to device registration.
 */
package albevel.com.expandwms.activities.login;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import albevel.com.expandwms.R;
import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.helper.FragmentHelper;
import albevel.com.expandwms.utility.LocalStorage;

/**
 * Hosts the login fragments: device registration (mobile or e-mail, then OTP) until the device is
 * registered, then the QR login. The fragments set the toolbar up themselves.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // that was showing.
        if (savedInstanceState == null) {
            if (new LocalStorage(this).isRegistered()) {
                new FragmentHelper(this).loadFragment(new LoginWithQrFragment(), null, R.id.layout_container, Constants.FragmentTag.FRG_LOGIN);
            } else {
                loadRegistration();
            }
        }
    }

    private void loadRegistration() {
        new FragmentHelper(this).loadFragment(new DeviceRegisterFragment(), null, R.id.layout_container, Constants.FragmentTag.FRG_REGISTER_DEVICE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up always loads device registration, whichever fragment is showing, so it also leaves
        // the QR login for registration.
        if (item.getItemId() == android.R.id.home) {
            loadRegistration();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
