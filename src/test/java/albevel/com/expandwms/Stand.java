package albevel.com.expandwms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import albevel.com.expandwms.activities.UserHomeActivity;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.services.FirebaseInstanceService;
import albevel.com.expandwms.utility.LocalStorage;
import wmsstub.WmsServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers around the server stand-in: start it, point the app at it, sign a user in. */
public final class Stand {
    private Stand() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in on a free port with the seed, and points the app's server URL setting at it. */
    public static WmsServer start() throws Exception {
        WmsServer server = new WmsServer(0, Paths.get("stubs/seed.json"), System.out);
        server.start();
        new LocalStorage(app()).setApiBaseUrl(server.baseUrl(), server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return server;
    }

    /** Starts a new stand-in on the same port as a stopped one, with the seed. */
    public static WmsServer restart(WmsServer stopped) throws Exception {
        WmsServer server = new WmsServer(java.net.URI.create(stopped.baseUrl()).getPort(), Paths.get("stubs/seed.json"), System.out);
        server.start();
        return server;
    }

    /** The push token as FCM hands it to the app (it becomes the device id). */
    public static void newToken(String token) {
        Robolectric.buildService(FirebaseInstanceService.class).create().get().onNewToken(token);
    }

    public static JsonObject seedUser(WmsServer server, String userName) {
        for (JsonElement e : server.state().getAsJsonArray("Users")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(userName)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(userName);
    }

    /**
     * Stores the user as the QR login does, on a device registered and logged in at the stand-in
     * (device id "tok-" + user), and starts the program, which opens the home screen.
     */
    public static UserHomeActivity signIn(WmsServer server, String userName) {
        newToken("tok-" + userName);
        JsonObject device = new JsonObject();
        device.addProperty("UserName", userName);
        device.addProperty("DeviceID", "tok-" + userName);
        device.addProperty("NotificationToken", "tok-" + userName);
        device.addProperty("LoggedIn", "1");
        server.state().getAsJsonArray("Devices").add(device);
        JsonObject u = seedUser(server, userName).deepCopy();
        u.addProperty("MPID", u.getAsJsonArray("MPs").get(0).getAsJsonObject().get("MPID").getAsString());
        LocalStorage storage = new LocalStorage(app());
        storage.setUserDetails(new Gson().fromJson(u, User.class));
        storage.setRegistered(true);
        Activity splash = Robolectric.buildActivity(albevel.com.expandwms.activities.SplashActivity.class).setup().get();
        try {
            Screens.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            return (UserHomeActivity) Screens.next(splash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first column of the first row of a query on the app's local database. */
    public static String local(String sql, String... args) {
        try (android.database.Cursor c = new albevel.com.expandwms.db.DBHelper(app()).getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static int count(String table) {
        return Integer.parseInt(local("SELECT count(*) FROM " + table));
    }

    /** Downloads the masters from Settings as a user does: products, then stores, bins and WMS codes. */
    public static void syncMasters(Activity home) throws Exception {
        Activity settings = open(home, R.id.btnSettings);
        Screens.idleUntil(() -> settings.findViewById(R.id.btnWMStMaster).isEnabled());
        settings.findViewById(R.id.btnProductMaster).performClick();
        Screens.idleUntil(() -> count("tbl_product_master") > 0);
        settings.findViewById(R.id.btnWMStMaster).performClick();
        Screens.idleUntil(() -> count("tbl_BinMaster") > 0 && count("WMSCodesPick") > 0 && count("tbl_WMSCodes") > 0);
    }

    /**
     * Opens the screen that a tap on buttonId starts. On a device, a receiver registered for
     * connectivity changes gets the current state right after it registers (asynchronously);
     * Robolectric does not, so the broadcast is sent here.
     */
    public static Activity open(Activity from, int buttonId) throws Exception {
        from.findViewById(buttonId).performClick();
        Activity next = Screens.next(from);
        app().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return next;
    }

    /**
     * Reads a code through the camera reader that {@code caller} started: the reader's preview
     * surface comes up, its camera (Robolectric's shadow camera) delivers one preview frame showing
     * the code, and the reader's result goes back to the caller.
     */
    public static void scan(Activity caller, String text) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).getNextStartedActivity();
        android.app.Activity scanner = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        android.view.SurfaceView preview = scanner.findViewById(R.id.svPreview);
        for (android.view.SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        java.lang.reflect.Field f = albevel.com.expandwms.activities.ScannerActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) f.get(scanner);
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        shadowOf(caller).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Taps a hub's Sync and waits for the dialog that ends it. */
    public static void sync(Activity hub) throws Exception {
        org.robolectric.shadows.ShadowDialog.reset();
        hub.findViewById(R.id.iv_sync).performClick();
        Screens.idleUntil(() -> dialogText().contains("Expand WMS") || dialogText().contains("synced"));
    }

    /** A column of a local task row (tbl_ProdStoreTransactions) by its ProdStoreTransID. */
    public static String task(String column, String id) {
        return local("SELECT " + column + " FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID=?", id);
    }

    /** Lays a list out so that its rows can be tapped, and returns it. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Types a scan into a field and presses Enter, as a hand scanner does. */
    public static void enter(android.widget.EditText field, String value) {
        field.setText(value);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The texts on the dialog shown last. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? "" : String.join(" ", Screens.texts(d.getWindow().getDecorView()));
    }

    /** The stand-in's row of a table by its key. */
    public static JsonObject row(WmsServer server, String table, String key, String value) {
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog shown last (an alert, or the app's own dialog layouts). */
    public static void confirm() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            android.view.View ok = d.findViewById(R.id.dialog_btn_ok);
            (ok != null ? ok : d.findViewById(R.id.dialog_ok)).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Fills the quantity dialog (customdialog) shown last and submits it. */
    public static String submitQty(String qty) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_arg2)).setText(qty);
        d.findViewById(R.id.submit).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ((android.widget.TextView) d.findViewById(R.id.tvMsg)).getText().toString();
    }

    /** An NV21 camera frame of the given size showing a QR code of text. */
    public static byte[] qrFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 40;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * width + left + x] = m.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
