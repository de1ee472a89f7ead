/*
 * Drives MainActivity under Robolectric and checks, from the intents recorded by the application
 * shadow, which screen or service each state leads to. Without overlay access the activity must
 * send the user to the system grant screen and start no service. With that access, the Controller
 * service starts, the on/off switch saves its state in shared preferences, and the background row
 * opens ColorAlphaActivity.
 */
package com.minobex.iphone12controlcenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.minobex.iphone12controlcenter.Controller;
import com.minobex.iphone12controlcenter.R;
import com.minobex.iphone12controlcenter.common.ShareConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutOverlayAccessOpensItsGrantScreenAndStartsNoService() {
        // No overlay access is set in this test, so setup must end with the grant screen as the
        // next started activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent grant = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant.getAction());
        // The data URI carries this app's own package name, so the settings screen opens on this
        // app's entry.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchingOffSavesItAndStartsNothingAndTheRowOpensColorAlpha() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedService removes the start it returns, so the null check after the click
        // only sees starts caused by the click itself.
        assertEquals(Controller.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.sw_appToggle).performClick();
        assertFalse(app.getSharedPreferences(ShareConstant.share_pref, 0).getBoolean(ShareConstant.share_appToggle, true));
        assertNull(shadowOf(app).getNextStartedService());

        activity.findViewById(R.id.lay_background).performClick();
        assertEquals(ColorAlphaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
