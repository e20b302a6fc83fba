/*
 * Picks a six-digit one-time code out of SMS messages delivered by the SMS Retriever API and
 * passes it to a registered listener, or tells that listener the wait timed out. The listener must
 * be set with setOnOtpListeners before the broadcast arrives; until then successful and timed-out
 * broadcasts are only logged.
 */
package albevel.com.expandwms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import albevel.com.expandwms.listener.OtpReceivedInterface;
import albevel.com.expandwms.login.LoginWithOTPActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SmsBroadcastReceiver";

    OtpReceivedInterface otpReceiveInterface = null;

    /**
     * Stores the login activity as the single listener, which works only because it implements
     * OtpReceivedInterface; a later call replaces it.
     */
    public void setOnOtpListeners(LoginWithOTPActivity otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override public void onReceive(Context context, Intent intent) {


        // Matches the first run of six digits anywhere in the text; "Code 12345678" yields
        // "123456", since find needs no word boundaries.
        final Pattern MessageCode = Pattern.compile("(\\d{6})");
        Log.d(TAG, "onReceive: ");
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes other than SUCCESS and TIMEOUT match no case and do nothing.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.d(TAG, "onReceive: success");
                    if (otpReceiveInterface != null) {
                        Matcher m = MessageCode.matcher(message);

                       // Only the first match is passed on; a message with no six-digit run
                       // produces no callback at all.
                       if (m.find()) {
                          otpReceiveInterface.onOtpReceived(m.group(0));
                       }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    Log.d(TAG, "onReceive: failure");
                    if (otpReceiveInterface != null) {
                        otpReceiveInterface.onOtpTimeout();
                    }
                    break;
            }
        }
    }
}
