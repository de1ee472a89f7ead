/*
 * A vertical slider drawn as a dark box with a white fill that rises from the bottom in proportion
 * to value over max. setMax and setValue store the number and redraw, and the touch handler drives
 * setValue from the finger's height. Each gesture reports its start, each new value and its end to
 * the one registered listener.
 */
package com.minobex.iphone12controlcenter.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical box slider: the box is filled from the bottom in proportion to value / max. A touch
 * starts tracking, a drag sets the value from the finger's height (bottom 0, top max) and lifting
 * the finger stops tracking.
 */
public class BoxedVertical extends View {
    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    /**
     * Upper end of the range. Values are clamped to 0..max on touch, but setValue stores whatever
     * it is given.
     */
    int max = 100;
    int value = 0;
    OnValuesChangeListener listener;
    Paint paint = new Paint();

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The fill's top edge is the height times the empty fraction. With value 25, max 100 and
        // height 200, the top is 200 × 0.75 = 150, so the bottom quarter is white.
        canvas.drawRect(0, getHeight() * (1 - (float) value / max), getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every tracked action calls the listener, so one must be set before the view gets
        // touches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartTrackingTouch(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance from the bottom is scaled to the range. With height 200, max 100
                // and y 50, this gives round(100 × 150 / 200) = 75. A finger above the top (y < 0)
                // exceeds max and is clamped by the next line.
                int points = Math.round(max * (getHeight() - event.getY()) / getHeight());
                setValue(Math.max(0, Math.min(max, points)));
                listener.onPointsChanged(this, value);
                return true;
            case MotionEvent.ACTION_UP:
                listener.onStopTrackingTouch(this);
                return true;
        }
        // Any other action, such as a cancel, is not consumed and reports nothing.
        return false;
    }
}
