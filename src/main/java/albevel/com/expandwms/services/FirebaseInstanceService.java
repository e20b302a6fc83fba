/*
 * Turns each incoming push message into a system notification and keeps the latest push token in
 * the private "Device_Token" preferences, where getStoredToken reads it back. Messages with an
 * empty data payload use the title and body of their notification part; otherwise the data map
 * must carry both "title" and "body" to be shown. Both paths build the same channel and
 * notification, each with a random id.
 */
package albevel.com.expandwms.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import albevel.com.expandwms.R;

import java.util.Map;
import java.util.Random;

/**
 * Receives FCM messages and token updates. Every shown message becomes a local notification on the
 * "albevel.com.expandwms" channel.
 */
public class FirebaseInstanceService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        super.onMessageReceived(remoteMessage);

        // Any non-empty data map takes the map path, even if it lacks the title or body keys.
        if(remoteMessage.getData().isEmpty()){
            showNotification(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody()
            );
        } else {
            showNotification(remoteMessage.getData());
        }
    }

    /**
     * Returns the token last saved by onNewToken, or the empty-string default when none has been
     * saved.
     */
    public static String getStoredToken(Context context) {
        return context.getSharedPreferences("Device_Token",MODE_PRIVATE).getString("FirebasePushToken", "");
    }

    private void showNotification(Map<String, String> data) {

        // A payload missing either key is dropped without showing anything.
        if ((data.get("title") != null) && (data.get("body") != null)) {

            String title = data.get("title");
            String body = data.get("body");
            String CHANNEL_ID = "albevel.com.expandwms";
            // A fresh random id per message, so a new notification normally appears beside earlier
            // ones instead of replacing them.
            int notificationId = new Random().nextInt();

            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from Android 8.0 (API 26); creating an existing channel id again
            // does not reset the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("albeVel");
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.shouldShowLights();
                channel.shouldVibrate();
                notificationManager.createNotificationChannel(channel);
            }

            // This id must match the channel created above, or on Android 8.0 and later the
            // notification is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseInstanceService.this, CHANNEL_ID);
            // DEFAULT_ALL supplies default sound, vibration and lights on pre-8.0 devices; on
            // newer ones the channel settings govern these.
            builder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.app_bar_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentInfo("Info");

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Mirrors the map version without the key check; both use the same channel id so all
     * notifications share one channel.
     */
    private void showNotification(String title, String body) {

        int notificationId = new Random().nextInt();
        String CHANNEL_ID = "albevel.com.expandwms";

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("albeVel");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.shouldShowLights();
            channel.shouldVibrate();
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseInstanceService.this, CHANNEL_ID);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_bar_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("Info");

        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onNewToken(String token){
        super.onNewToken(token);

        // Saves the token under both "FirebasePushToken", which getStoredToken reads, and
        // "DeviceIMEI"; apply() writes asynchronously, so the save may finish after this method
        // returns.
        SharedPreferences.Editor firebaseDeviceToken = getSharedPreferences("Device_Token", MODE_PRIVATE)
                .edit();
        firebaseDeviceToken.putString("FirebasePushToken", token);
        firebaseDeviceToken.putString("DeviceIMEI", token);
        firebaseDeviceToken.apply();
        Log.i("FirebaseToken: ", token);

    }

}
