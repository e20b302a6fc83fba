/*
 * Covers the app shell: splash routing, the base URL sheet, choosing an MP before the OTP, the
 * older OTP login read from an SMS broadcast, home module buttons, logout, push messages, help and
 * the connectivity banner. Each test starts its own local WMS server in setUp and stops it in
 * tearDown. Tests that need a session call Stand.signIn, while those that go through login
 * register a push token with Stand.newToken first. Server state (Devices rows, received requests,
 * sent OTPs) is edited directly to set up a case and read back to check what the app sent.
 */
package albevel.com.expandwms.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.login.LoginWithOTPActivity;
import albevel.com.expandwms.services.FirebaseInstanceService;
import albevel.com.expandwms.utility.LocalStorage;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, server URL, the MP choice, the older login screen, home, push, help and connectivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Server started per test; its Devices rows, received requests and sent OTPs are read and
     * edited by the tests.
     */
    private WmsServer server;

    @Before
    public void setUp() throws Exception {
        server = Stand.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchWhenLoggedInRegistersTokenAndOpensHome() throws Exception {
        Stand.signIn(server, "amit");
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen in the background, so the wait is on the first started
        // activity.
        Screens.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(UserHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tok-amit", Stand.row(server, "Devices", "DeviceID", "tok-amit").get("NotificationToken").getAsString());
        // The token is stored as the device's NotificationToken, and a multiple-login check
        // request reached the server.
        assertTrue(server.received.stream().anyMatch(r -> r.get("Name").getAsString().equals("RequestForUserMultipleLoginCheck")));
    }

    @Test
    public void launchWhenLoggedInElsewhereLogsOutAndOfflineOffersRetry() throws Exception {
        Stand.signIn(server, "amit");
        // A second Devices row with another DeviceID is added and the local id is set to a third
        // one, so the device matches neither row and the splash reports a login elsewhere.
        JsonObject other = Stand.row(server, "Devices", "DeviceID", "tok-amit").deepCopy();
        other.addProperty("DeviceID", "tok-amit-tablet");
        server.state().getAsJsonArray("Devices").add(other);
        new LocalStorage(Stand.app()).setIMEI("tok-amit-phone2");
        // Reset so getLatestDialog sees only dialogs raised by this launch.
        ShadowDialog.reset();
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog conflict = ShadowDialog.getLatestDialog();
        assertTrue(Stand.dialogText().contains("logged in on another device"));
        // Accepting the conflict logs the user out and opens the login screen.
        conflict.findViewById(R.id.dialog_ok).performClick();
        assertFalse(new LocalStorage(splash).getLoginStatus());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Stand.signIn(server, "amit");
        ConnectivityManager cm = (ConnectivityManager) Stand.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; the no-internet dialog with Retry is checked right
        // after setup without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(Stand.dialogText().contains(Stand.app().getString(R.string.no_internet)));
        assertTrue(Stand.dialogText().contains("Retry"));
    }

    @Test
    public void urlSheetRefusesSpacedUrlAndSavesAfterConfirmation() throws Exception {
        org.robolectric.android.controller.ActivityController<UserLoginActivity> screen = Robolectric.buildActivity(UserLoginActivity.class).setup();
        screen.get().findViewById(R.id.iv_urlSheet).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After recreating the activity, the sheet opened before is not found under its tag.
        screen.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        UserLoginActivity login = screen.get();
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("url_bottom_sheet_dialog_fragment"));
        login.findViewById(R.id.iv_urlSheet).performClick();
        Screens.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("url_bottom_sheet_dialog_fragment") != null);
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("url_bottom_sheet_dialog_fragment");
        View v = sheet.requireView();
        EditText url = v.findViewById(R.id.txt_inp_base_url);
        // The sheet shows the current base URL.
        assertEquals(server.baseUrl(), url.getText().toString());
        url.setText("http://wms host/");
        // A URL containing a space is refused with helper text and nothing is saved.
        v.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter a valid URL", ((com.google.android.material.textfield.TextInputLayout) v.findViewById(R.id.layout_base_url)).getHelperText().toString());
        url.setText("http://127.0.0.1:9/other/");
        v.findViewById(R.id.btn_save).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A valid URL first asks for confirmation, and the stored URL stays unchanged until OK is
        // tapped.
        assertEquals(server.baseUrl(), new LocalStorage(login).getApiBaseUrl());
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals("http://127.0.0.1:9/other/", new LocalStorage(login).getApiBaseUrl());
        // After OK, both the API and the login base URLs hold the new value.
        assertEquals("http://127.0.0.1:9/other/", new LocalStorage(login).getLoginBaseUrl());
    }

    @Test
    public void userOfTwoMpsChoosesOneBeforeTheOtp() throws Exception {
        // A push token is registered before the login screen is built, since this flow does not go
        // through Stand.signIn.
        Stand.newToken("tok-riya");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_inp_mob_email)).setText("riya@wms.example");
        login.findViewById(R.id.btn_get_otp).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        android.widget.Spinner mps = choice.findViewById(R.id.spMPList);
        // This user belongs to two MPs, so the choice dialog lists two and the second is picked.
        assertEquals(2, mps.getCount());
        mps.setSelection(1);
        choice.findViewById(R.id.dialog_ok).performClick();
        Screens.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("OtpVerify") != null);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("OtpVerify"));
        // The last received request is checked, so the OTP request must be the latest call sent.
        JsonObject last = server.received.get(server.received.size() - 1);
        assertEquals("MP2", last.get("Mpid").getAsString());
    }

    @Test
    public void olderLoginScreenReadsTheSmsAndLogsIn() throws Exception {
        Stand.newToken("tok-amit-old");
        LoginWithOTPActivity old = Robolectric.buildActivity(LoginWithOTPActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.editTextInputMobile)).setText("9000000001");
        old.findViewById(R.id.buttonGetOTP).performClick();
        Screens.idleUntil(() -> old.findViewById(R.id.verifyOTPLayout).isShown());
        // Get OTP swaps the number layout for the verify layout and shows a countdown made only of
        // digits.
        assertFalse(old.findViewById(R.id.getOTPLayout).isShown());
        assertTrue(((TextView) old.findViewById(R.id.tvTimer)).getText().toString().matches("\\d+"));
        // The OTP the server sent is read from its map, keyed by mobile number.
        String otp = server.sentOtps.get("9000000001");

        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + otp + " FA+9qCX9VSu");
        // An SMS Retriever broadcast with SUCCESS status and a message containing the code makes
        // the screen show the code in a toast.
        Stand.app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        Screens.idleUntil(() -> ShadowToast.showedToast("Otp Received " + otp));
        assertTrue(ShadowToast.showedToast("Otp Received " + otp));

        // The wrong code is chosen to differ from the real one: if the OTP is 123456, 654321 is
        // typed instead.
        typeOtp(old, otp.equals("123456") ? "654321" : "123456");
        assertEquals("OTP verification failed!", ShadowToast.getTextOfLatestToast());
        typeOtp(old, otp);
        Screens.idleUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertEquals(UserHomeActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        // The right code opens home and stores the user's details.
        assertEquals("amit", new LocalStorage(old).getUserDetails().getUserName());
    }

    /** Types six digits into the OTP fields, which the user sees, and taps Verify. */
    private static void typeOtp(Activity screen, String otp) {
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < 6; i++) {
            EditText digit = screen.findViewById(ids[i]);
            assertTrue(digit.isShown());
            digit.setText(otp.substring(i, i + 1));
        }
        screen.findViewById(R.id.btnVerify).performClick();
    }

    @Test
    public void homeOpensModulesShowsCancelledCountAndHelp() throws Exception {
        UserHomeActivity home = Stand.signIn(server, "amit");
        TextView count = home.findViewById(R.id.tvCancelledCount);
        // The cancelled count loads in the background, so the wait is on its text.
        Screens.idleUntil(() -> count.getText().toString().equals("Cancelled orders: 1"));
        assertEquals("Cancelled orders: 1", count.getText().toString());

        int[] buttons = {R.id.btnPutaway, R.id.btnPick, R.id.btnBinTransfer, R.id.btnItemPutaway, R.id.btnItemPick,
                R.id.btnItemProcessing, R.id.btnCancelledPutaway, R.id.btnPacking, R.id.btnBinReconcile,
                R.id.btnOrderSearch, R.id.btnClearRecords, R.id.btnSettings, R.id.btnSupport};
        // getNextStartedActivity takes each intent off the queue, so every click must start its
        // own activity for its check to pass.
        for (int id : buttons) {
            home.findViewById(id).performClick();
            assertNotNull(shadowOf(home).getNextStartedActivity());
        }

        // Reset so the latest dialog is the help dialog.
        ShadowDialog.reset();
        home.findViewById(R.id.btnHelp).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Stand.dialogText().contains("Home: choose a module."));

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(Stand.dialogText().contains("Do you want to exit the app?"));
        // Back shows an exit confirmation, and its OK finishes the home screen.
        exit.findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        UserHomeActivity home = Stand.signIn(server, "amit");
        home.findViewById(R.id.btnLogout).performClick();
        Screens.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new LocalStorage(home).getLoginStatus());
        // Logout also sets the server's Devices row to LoggedIn "0".
        assertEquals("0", Stand.row(server, "Devices", "DeviceID", "tok-amit").get("LoggedIn").getAsString());
    }

    @Test
    public void pushTokenBecomesDeviceIdAndMessagesAreShown() {
        FirebaseInstanceService service = Robolectric.buildService(FirebaseInstanceService.class).create().get();
        service.onNewToken("tok-new");
        // A new push token becomes the device id and is also kept as the stored token.
        assertEquals("tok-new", new LocalStorage(service).getIMEI());
        assertEquals("tok-new", FirebaseInstanceService.getStoredToken(service));

        // One message carries only data with title and body, the other uses the gcm.n.* keys
        // RemoteMessage reads as its notification part; each gives one notification.
        service.onMessageReceived(new RemoteMessage.Builder("wms@fcm").addData("title", "New task").addData("body", "3 orders to pick").build());
        Bundle notification = new Bundle();
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Sync");
        notification.putString("gcm.n.body", "Masters changed");
        service.onMessageReceived(new RemoteMessage(notification));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(shadowOf(n).getContentTitle().toString());
        }
        assertTrue(titles.contains("New task") && titles.contains("Sync"));
    }

    @Test
    public void moduleHelpBannerAndMultiLoginCheckOnResume() throws Exception {
        UserHomeActivity home = Stand.signIn(server, "amit");
        PutAwayProcess putaway = (PutAwayProcess) Stand.open(home, R.id.btnPutaway);
        ShadowDialog.reset();
        putaway.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Stand.dialogText().contains("Putaway: sync, stack"));

        ConnectivityManager cm = (ConnectivityManager) Stand.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The CONNECTIVITY_ACTION broadcast makes the screen re-check: the banner shows while
        // offline and hides once the network is back.
        Stand.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idleUntil(() -> putaway.findViewById(R.id.nointernetmsg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, putaway.findViewById(R.id.nointernetmsg).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        Stand.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idleUntil(() -> putaway.findViewById(R.id.nointernetmsg).getVisibility() == View.GONE);
        assertEquals(View.GONE, putaway.findViewById(R.id.nointernetmsg).getVisibility());

        // The server row no longer carries this device's id, so a new putaway screen running its
        // multiple-login check reports a login on another device.
        Stand.row(server, "Devices", "DeviceID", "tok-amit").addProperty("DeviceID", "tok-amit-tablet");
        ShadowDialog.reset();
        Robolectric.buildActivity(PutAwayProcess.class).setup();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Stand.dialogText().contains("logged in on another device"));
    }
}
