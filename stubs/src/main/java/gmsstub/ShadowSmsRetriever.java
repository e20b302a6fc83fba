/*
 * Stand-in for the SMS retriever of Google Play services, which this host (Robolectric) lacks:
 * SmsRetriever.getClient hands out a client whose startSmsRetriever completes at once, as the
 * services do when they begin listening. The SMS itself arrives as the SMS_RETRIEVED broadcast.
 * Registered in src/test/resources/robolectric.properties.
 */
package gmsstub;

import android.app.Activity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SmsRetriever.class)
public class ShadowSmsRetriever {

    @Implementation
    protected static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient(activity) {
            @Override
            public Task<Void> startSmsRetriever() {
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
                throw new UnsupportedOperationException("not called by the app");
            }
        };
    }
}
