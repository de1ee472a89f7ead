/*
 * Feeds a scripted drag into a 50×200 BoxedVertical with max 10 and checks the exact order of
 * listener calls, which covers both the value mapping and its clamping at each end.
 */
package com.minobex.iphone12controlcenter.common;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxedVerticalTest {
    @Test
    public void dragSetsValueFromFingerHeightClampedToTheBox() {
        BoxedVertical box = new BoxedVertical(RuntimeEnvironment.getApplication(), null);
        box.layout(0, 0, 50, 200);
        box.setMax(10);
        final List<String> calls = new ArrayList<>();
        box.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            public void onPointsChanged(BoxedVertical boxedPoints, int points) {
                calls.add("" + points);
            }

            public void onStartTrackingTouch(BoxedVertical boxedPoints) {
                calls.add("start");
            }

            public void onStopTrackingTouch(BoxedVertical boxedPoints) {
                calls.add("stop");
            }
        });
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Y values count down from the top: 140 gives (200 − 140) / 200 × 10 = 3, −40 lies above
        // the box and clamps to 10, and 260 lies below it and clamps to 0.
        float[] heights = {190, 140, -40, 260, 260};
        for (int i = 0; i < actions.length; i++) {
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 25, heights[i], 0));
        }
        // The expected list has no value for the down or up events: down only reports start and up
        // only reports stop.
        assertEquals(Arrays.asList("start", "3", "10", "0", "stop"), calls);
    }
}
