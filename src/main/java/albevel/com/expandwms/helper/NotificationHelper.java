/*
 * Builds and posts one notification that opens UserHomeActivity when tapped, and creates the named
 * channel first on Android 8.0 and later. The helper wraps the given context, so the intent,
 * pending intent and builder use it, while the NotificationManager comes from the original
 * context.
 */
package albevel.com.expandwms.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.UserHomeActivity;

public class NotificationHelper extends ContextWrapper {

    public static String NOTIFICATION_CHANNEL_ID = "1";
    private Context mContext;

    public NotificationHelper(Context context) {
        super(context);
        mContext = context;
    }

    public void showSimpleNotification(int mNotificationId, String channelId, String channelName, String title, String body) {

        Intent intent = new Intent(this, UserHomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from here shares one
        // PendingIntent, refreshed on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, channelId);
        nBuilder.setContentTitle(title);
        nBuilder.setContentText(body);
        nBuilder.setSmallIcon(R.drawable.app_bar_icon);
        nBuilder.setContentIntent(pendingIntent);
        // Tapping opens the activity but leaves the notification in the shade.
        nBuilder.setAutoCancel(false);

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // If on Oreo then notification required a notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id is allowed, and the system keeps the
            // importance set at its first creation.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            nBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        final Notification n = nBuilder.build();
        // Posting again with the same id replaces the earlier notification instead of adding one.
        mNotificationManager.notify(mNotificationId, n);
    }
}
