/*
 * Forwards connectivity changes to one process-wide NetworkUtility registered through
 * bindListener; broadcasts arriving before that are ignored.
 */
package albevel.com.expandwms.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private static NetworkUtility networkUtility;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(networkUtility != null){
            // Reports true only when an active network exists and is both available and connected;
            // no active network gives false.
            networkUtility.checkConnectionStatus((activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()));
        }
    }

    /**
     * Static, so a later bind replaces the listener for every receiver instance.
     */
    public static void bindListener(NetworkUtility utility){
        networkUtility = utility;
    }
}
