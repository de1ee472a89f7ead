/*
 * Checks the colour and alpha screen. Clicking a swatch saves its background index and highlights
 * only that swatch, moving the seek bar saves the alpha, and a new instance of the screen restores
 * both from preferences. The back button must start MainActivity.
 */
package com.minobex.iphone12controlcenter.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.minobex.iphone12controlcenter.R;
import com.minobex.iphone12controlcenter.common.ShareConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorAlphaActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    int[] swatches = {R.id.the_dia_img_a, R.id.the_dia_img_b, R.id.the_dia_img_c, R.id.the_dia_img_d,
            R.id.the_dia_img_e, R.id.the_dia_img_f, R.id.the_dia_img_g, R.id.the_dia_img_h};

    /**
     * Swatch i in the array stands for background index i + 1, so index 5 is the_dia_img_e. That
     * swatch must show the accent colour and every other swatch the black colour.
     */
    void assertHighlighted(Activity activity, int index) {
        for (int i = 0; i < swatches.length; i++) {
            int color = ((ColorDrawable) activity.findViewById(swatches[i]).getBackground()).getColor();
            assertEquals(app.getColor(i + 1 == index ? R.color.colorAccent : R.color.colorBlack), color);
        }
    }

    @Test
    public void swatchAndSeekBarSaveAndTheSavedChoiceIsHighlightedAgain() {
        SharedPreferences prefs = app.getSharedPreferences(ShareConstant.share_pref, 0);
        ColorAlphaActivity activity = Robolectric.buildActivity(ColorAlphaActivity.class).setup().get();
        // A fresh screen highlights the default background before anything has been saved.
        assertHighlighted(activity, ShareConstant.default_appBackground);

        activity.findViewById(R.id.the_dia_img_e).performClick();
        assertEquals(5, prefs.getInt(ShareConstant.share_appBackground, 0));
        assertHighlighted(activity, 5);
        ((SeekBar) activity.findViewById(R.id.seek_alpha)).setProgress(4);
        // Progress 4 is saved as alpha 0.4, with a small tolerance for float rounding.
        assertEquals(0.4f, prefs.getFloat(ShareConstant.share_alpha, 0), 1e-6);

        // A second instance reads the saved values back, so both the swatch highlight and the seek
        // bar position must match what the first instance wrote.
        ColorAlphaActivity again = Robolectric.buildActivity(ColorAlphaActivity.class).setup().get();
        assertHighlighted(again, 5);
        assertEquals(4, ((SeekBar) again.findViewById(R.id.seek_alpha)).getProgress());
        again.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
