/*
 * Turns raw touch events into simple callbacks for subclasses. Single-finger events go through a
 * GestureDetector whose callbacks report down events, taps, double taps, long presses and scrolls,
 * while a finger lift is reported whatever the pointer count. Each scroll gesture is locked to one
 * axis, chosen from its first scroll event and cleared on the next down event. onHorizontalScroll,
 * onVerticalScroll, onTouchDown, onDoubleTapped and onLongPressed are empty by default, so
 * subclasses override only what they need.
 */
package com.renroza.magnifier.magnifier.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Pointer count of the latest event; onLongPress checks it, so a long press is ignored if a
     * second finger is down.
     */
    private int pointerCount;

    // Scroll axis - either X or Y
    private ScrollAxis scrollAxis;
    private enum ScrollAxis {X_AXIS, Y_AXIS}

    public GestureTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureCallbacks());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pointerCount = event.getPointerCount();
        // Checked before the pointer filter, so the lift is reported even when the event is not
        // fed to the detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp(event);
        }
        // Only single touch events are supported
        if (pointerCount == 1) {
            return gestureDetector.onTouchEvent(event);
        }
        // Multi-finger events are not consumed and never reach the detector.
        return false;
    }

    public void onHorizontalScroll(MotionEvent event) {}

    public void onVerticalScroll(MotionEvent event) {}

    public void onTouchDown(MotionEvent event) {}

    public void onDoubleTapped() {}

    public void onLongPressed() {}

    public void onTouchUp(MotionEvent event) {
        throw null;
    }

    public void onSingleTap() {
        throw null;
    }

    /**
     * Callbacks for gestures recognized by {@link GestureDetector#onTouchEvent(MotionEvent)}.
     *
     */
    private final class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

        @Override public boolean onDown(MotionEvent e) {
            onTouchDown(e);
            scrollAxis = null;
            // Returning true consumes the down event, which keeps the rest of the gesture flowing
            // to the detector.
            return true;
        }

        @Override public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTap();
            return true;
        }

        @Override public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapped();
            return true;
        }

        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Either event may be null; in that case nothing is reported for this step.
            if (e1 == null || e2 == null) {
                return false;
            }
            // Example: moving 30 px right and 10 px up gives abs dx 30 greater than abs dy 10, so
            // the whole gesture reports horizontal scrolls; equal distances pick the Y axis.
            if (scrollAxis == null) {
                // We ignore mixed gestures, so we decide from the first event what kind of scroll this is
                float dy = e2.getY() - e1.getY();
                float dx = e2.getX() - e1.getX();
                scrollAxis = Math.abs(dx) > Math.abs(dy) ? ScrollAxis.X_AXIS : ScrollAxis.Y_AXIS;
            }

            if (scrollAxis == ScrollAxis.Y_AXIS) {
                GestureTouchListener.this.onVerticalScroll(e2);
            } else {
                GestureTouchListener.this.onHorizontalScroll(e2);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override public void onLongPress(MotionEvent e) {
            if (pointerCount != 1) {
                return;
            }
            onLongPressed();
        }

    }
}
