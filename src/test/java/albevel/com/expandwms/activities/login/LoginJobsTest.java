/*
 * Robolectric tests of device registration by OTP and sign-in by QR code against a WmsServer, with
 * "tok-amit-phone" set as the device token before each test. A mobile number requests an OTP,
 * which the server records in sentOtps. The test types that OTP into the six digit fields, which
 * registers the device on the server and in LocalStorage. A scanned QR payload then signs in only
 * when its DeviceID matches this device. Other checks cover a wrong OTP, a QR from another device,
 * and screens destroyed before the server replies.
 */
package albevel.com.expandwms.activities.login;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import albevel.com.expandwms.activities.SplashActivity;
import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.utility.LocalStorage;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private WmsServer server;

    @Before
    public void setUp() throws Exception {
        server = Stand.start();
        // The server later records this token as the device's DeviceID.
        Stand.newToken("tok-amit-phone");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Typing the sixth digit verifies by itself, as the screen does. */
    private static void typeOtp(Activity a, String otp) {
        // Each field gets one character, so otp must have at least six characters.
        int[] ids = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) a.findViewById(ids[i])).setText(otp.substring(i, i + 1));
        }
    }

    @Test
    public void registerByOtpThenLoginByQr() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final UserLoginActivity login = (UserLoginActivity) Screens.next(splash);
        ((EditText) login.findViewById(R.id.txt_inp_mob_email)).setText("9000000001");
        login.findViewById(R.id.btn_get_otp).performClick();
        // Waits for the OTP fragment, by which point the server has stored the code sent to this
        // number.
        Screens.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("OtpVerify") != null);
        String otp = server.sentOtps.get("9000000001");
        assertNotNull(otp);

        // Picks a code that differs from the one sent: 654321 when the real code is 123456, and
        // 123456 otherwise.
        typeOtp(login, otp.equals("123456") ? "654321" : "123456");
        Screens.idleUntil(() -> Screens.texts(login.getWindow().getDecorView()).contains("Enter valid OTP..."));
        assertTrue(Screens.texts(login.getWindow().getDecorView()).contains("Enter valid OTP..."));

        // The right code swaps in the QR fragment, marks the app registered, and stores a Devices
        // row for amit with this device's token.
        typeOtp(login, otp);
        Screens.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("LoginWithQr") != null);
        assertTrue(new LocalStorage(login).isRegistered());
        JsonObject device = server.state().getAsJsonArray("Devices").get(0).getAsJsonObject();
        assertEquals("amit", device.get("UserName").getAsString());
        assertEquals("tok-amit-phone", device.get("DeviceID").getAsString());

        login.findViewById(R.id.iv_open_scanner).performClick();
        // The payload's DeviceID matches the registered token, so sign-in opens UserHomeActivity
        // and stores amit as the user.
        Stand.scan(login, "[[{\"DeviceID\":\"tok-amit-phone\",\"MobileNo\":\"9000000001\",\"EmailID\":\"\",\"MPID\":\"MP1\",\"Key\":\"QK-AMIT-7731\"}]]");
        Screens.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(UserHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("amit", new LocalStorage(login).getUserDetails().getUserName());
    }

    @Test
    public void qrOfAnotherDeviceIsRefused() throws Exception {
        // The registered flag is set directly, skipping the OTP steps.
        new LocalStorage(Stand.app()).setRegistered(true);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.iv_open_scanner).performClick();
        // The DeviceID differs from the registered token, so the app refuses without calling the
        // server, and server.received stays empty.
        Stand.scan(login, "[[{\"DeviceID\":\"tok-amit-tablet\",\"MobileNo\":\"9000000001\",\"EmailID\":\"\",\"MPID\":\"MP1\",\"Key\":\"QK-AMIT-7731\"}]]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Stand.dialogText().contains("Please login from registered device."));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void leavingTheScreenBeforeTheServerAnswersKeepsRegistrationAndLogin() throws Exception {
        org.robolectric.android.controller.ActivityController<UserLoginActivity> otpScreen = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = otpScreen.get();
        ((EditText) login.findViewById(R.id.txt_inp_mob_email)).setText("9000000001");
        login.findViewById(R.id.btn_get_otp).performClick();
        Screens.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("OtpVerify") != null);
        typeOtp(login, server.sentOtps.get("9000000001"));
        // The activity is destroyed right after the last digit, yet registration still completes
        // and is stored.
        otpScreen.pause().stop().destroy();
        Screens.idleUntil(() -> new LocalStorage(Stand.app()).isRegistered());
        assertTrue(new LocalStorage(Stand.app()).isRegistered());

        org.robolectric.android.controller.ActivityController<UserLoginActivity> qrScreen = Robolectric.buildActivity(UserLoginActivity.class).setup();
        qrScreen.get().findViewById(R.id.iv_open_scanner).performClick();
        Stand.scan(qrScreen.get(), "[[{\"DeviceID\":\"tok-amit-phone\",\"MobileNo\":\"9000000001\",\"EmailID\":\"\",\"MPID\":\"MP1\",\"Key\":\"QK-AMIT-7731\"}]]");
        // Destroying the screen before the sign-in reply still lets the login status and user
        // details be saved.
        qrScreen.pause().stop().destroy();
        Screens.idleUntil(() -> new LocalStorage(Stand.app()).getLoginStatus());
        assertEquals("amit", new LocalStorage(Stand.app()).getUserDetails().getUserName());
    }
}
