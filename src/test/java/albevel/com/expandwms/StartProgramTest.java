package albevel.com.expandwms;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import albevel.com.expandwms.activities.SplashActivity;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program as the launcher does: SplashActivity under Robolectric (the app's host here),
 * following the screens it opens, and prints the screen that shows. The server stand-in (stubs/)
 * is started first and the app's server URL setting points at it. A fresh install ends on the
 * device registration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

    @Test
    public void launchShowsRegistration() throws Exception {
        WmsServer server = Stand.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Activity next = screen; next != null; next = Screens.next(screen)) {
            screen = next;
        }
        System.out.println("SCREEN " + screen.getClass().getName() + " " + Screens.texts(screen.getWindow().getDecorView()));
        assertEquals(UserLoginActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.btn_get_otp).isShown());
        server.stop();
    }
}
