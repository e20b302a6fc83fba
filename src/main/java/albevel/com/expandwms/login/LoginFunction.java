/*
 * Gson helpers for login data: one turns scanned QR text into a nested list of QRLogin, and the
 * other serializes a NotificationToken to JSON. Both build a Gson instance with serializeNulls.
 * Both catch any exception, log it and return a fallback value instead of throwing.
 */
package albevel.com.expandwms.login;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import albevel.com.expandwms.model.notificationtokens.NotificationToken;
import albevel.com.expandwms.model.qr.QRLogin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginFunction {

    private static final String TAG = "LoginFunction";

    /**
     * Static, unlike the token helper, which needs an instance. The text must be a JSON array of
     * arrays. On any parse error it shows a long toast asking for a valid ERP-QR and returns null,
     * so callers must check for null.
     */
    public static List<ArrayList<QRLogin>> parseJsonToObject(Context context, String qrCodeString) {
        List<ArrayList<QRLogin>> qrLogin = null;

        try {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds QRLogin
            // objects rather than untyped maps.
            Type type = new TypeToken<List<ArrayList<QRLogin>>>(){}.getType();
           qrLogin =  new GsonBuilder().serializeNulls().create().fromJson(qrCodeString, type);

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            Toast.makeText(context, "Please scan a valid ERP-QR.", Toast.LENGTH_LONG).show();
        }

        return qrLogin;
    }

    public String getNotificationTokenJson(NotificationToken notificationToken) {
        // Stays as the initial value if serialization throws, so a failure is visible only in the
        // log.
        String json = "";
        try {
            json = new GsonBuilder().serializeNulls().create().toJson(notificationToken);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return json;
    }
}
