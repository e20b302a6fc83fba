/*
 * Turns a list of cancelled-order document ids into a JSON array with Gson, writing null fields as
 * explicit JSON nulls instead of leaving them out.
 */
package albevel.com.expandwms.activities.cancelledputaway;

import android.util.Log;

import com.google.gson.GsonBuilder;

import albevel.com.expandwms.model.docidlist.CancelledDocID;

import java.util.ArrayList;

public class HelperClass {
    private static final String TAG = HelperClass.class.getSimpleName();

    public static String getCancelledOrderJsonString(ArrayList<CancelledDocID> mDocObjs) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            return gsonBuilder.create().toJson(mDocObjs);
        } catch (Exception e) {
            // A serialisation failure is logged under the class name and then rethrown to the
            // caller.
            Log.e(TAG, e.getMessage());
            throw e;
        }
    }

}
