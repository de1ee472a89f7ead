/*
 * Checks the start-up path from launcher to service: the launch intent resolves to MainActivity
 * under the MyApp application, and with overlay access granted that activity asks for Controller
 * to be started. Robolectric only records started services, so the test runs the recorded intent
 * through create and one start command itself. It then flushes the looper and checks that the
 * handle window is attached.
 */
package com.minobex.iphone12controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.minobex.iphone12controlcenter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainActivityWhichStartsControllerWithItsHandle() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Without overlay access, MainActivity opens the grant screen instead of starting the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Controller.class.getName(), service.getComponent().getClassName());
        Controller controller = Robolectric.buildService(Controller.class, service).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.parent_layout.isAttachedToWindow());
    }
}
