package albevel.com.expandwms;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import albevel.com.expandwms.activities.SplashActivity;
import albevel.com.expandwms.activities.login.UserLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the launcher does: SplashActivity under Robolectric (the app's host here),
 * following the screens it opens, and prints the screen that shows. A fresh install ends on the
 * device registration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

    @Test
    public void launchShowsRegistration() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Activity next = screen; next != null; next = Screens.next(screen)) {
            screen = next;
        }
        System.out.println("SCREEN " + screen.getClass().getName() + " " + Screens.texts(screen.getWindow().getDecorView()));
        assertEquals(UserLoginActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.btn_get_otp).isShown());
    }
}
