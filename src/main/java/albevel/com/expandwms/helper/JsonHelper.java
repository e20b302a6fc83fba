/*
 * Static Gson helpers. One turns a NotificationToken into JSON, keeping null fields. The other
 * reads a JSON array of arrays into nested lists of QRLogin, filling only fields marked @Expose.
 */
package albevel.com.expandwms.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import albevel.com.expandwms.model.notificationtokens.NotificationToken;
import albevel.com.expandwms.model.qr.QRLogin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonHelper {
    private static final String TAG = "JsonHelper";

    public static String getNotificationObjectJSON(NotificationToken token) {
        String _jsonToken = "";
        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            // Unlike the QR parser, this Gson does not require @Expose, so every field of the
            // token is written. If serialisation throws, "" is returned.
            _jsonToken = gson.toJson(token);//ModelObject to Json String
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return _jsonToken;
    }

    public static List<List<QRLogin>> parseJsonQrObject(Context context, String jsonObj) throws Exception {
        List<List<QRLogin>> jsonQrObject = null;
        try {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so the inner
            // elements become QRLogin objects rather than untyped maps. For example,
            // "[[{..},{..}],[{..}]]" gives two lists of sizes 2 and 1.
            Type type = new TypeToken<List<ArrayList<QRLogin>>>() {
            }.getType();

            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            // A null or empty input string makes fromJson return null, and that null is returned
            // to the caller.
            jsonQrObject = gson.fromJson(jsonObj, type);
        } catch (Exception ex) {
            // The exception is rethrown unchanged, so a malformed-JSON error reaches the caller as
            // it was thrown.
            throw ex;
        }
        return jsonQrObject;
    }
}
