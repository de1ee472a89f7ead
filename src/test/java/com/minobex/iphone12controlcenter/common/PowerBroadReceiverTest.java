/*
 * Checks when the app's broadcast handling starts the Controller service, both for the boot and
 * custom restart actions and after a Controller is destroyed. Each case sets overlay access
 * through ShadowSettings and the on/off switch in shared preferences. It then reads the next
 * started service through startedService, which first runs the main looper so that queued
 * broadcasts get delivered.
 */
package com.minobex.iphone12controlcenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.minobex.iphone12controlcenter.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PowerBroadReceiverTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(ShareConstant.share_pref, 0);

    /**
     * Returns the class name of the next started service, or null if there is none; each call
     * consumes that start, so later calls only see newer ones.
     */
    String startedService() {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bootAndRestartStartControllerOnlyWithTheSwitchOnAndBothAccesses() {
        // Both actions must obey the same rule: only overlay access together with the switch on
        // leads to a start.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, "com.ioscontrolcenter.restart"}) {
            ShadowSettings.setCanDrawOverlays(false);
            prefs.edit().putBoolean(ShareConstant.share_appToggle, true).commit();
            app.sendBroadcast(new Intent(action));
            assertNull(startedService());

            ShadowSettings.setCanDrawOverlays(true);
            prefs.edit().putBoolean(ShareConstant.share_appToggle, false).commit();
            app.sendBroadcast(new Intent(action));
            assertNull(startedService());

            prefs.edit().putBoolean(ShareConstant.share_appToggle, true).commit();
            app.sendBroadcast(new Intent(action));
            assertEquals(Controller.class.getName(), startedService());
        }
    }

    @Test
    public void destroyingControllerWithTheSwitchOnRestartsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(Controller.class).create().startCommand(0, 1).destroy();
        assertEquals(Controller.class.getName(), startedService());

        ServiceController<Controller> off = Robolectric.buildService(Controller.class).create().startCommand(0, 1);
        prefs.edit().putBoolean(ShareConstant.share_appToggle, false).commit();
        // Counting broadcasts before destroy lets the equal count afterwards show that destroying
        // with the switch off sends none.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        off.destroy();
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
        assertNull(startedService());
    }
}
