/*
 * Runs a two-stage gesture tutorial overlay. An animated hand first shows a horizontal swipe for
 * exposure, then a vertical swipe for zoom, and each stage is enabled by its own flag set before
 * startHint. Each stage makes the overlay visible, shows its icon, starts an endlessly reversing
 * hand animation and installs a fresh GestureTouchListener that replaces the previous one. A
 * matching swipe shows the check mark, and lifting the finger afterwards advances the tutorial
 * after 300 ms; a single tap advances it at once. stopHint ends the tutorial by clearing the
 * animation, icons, listener and visibility.
 */
package com.renroza.magnifier.magnifier.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.support.ViewAnimations;

import com.renroza.magnifier.R;

public class GestureHint extends FrameLayout implements HintMarker {

    private View handView;
    private View zoomView;
    private View exposureView;
    private View checkView;
    private TranslateAnimation animation;
    /**
     * Set by a matching swipe in the current stage and reset at each stage start, so a lift left
     * over from an earlier touch does not advance the stage.
     */
    private boolean touched;
    private boolean exposureVisible;
    private boolean zoomVisible;

    public GestureHint(Context context) {
        super(context);
        initViews();
    }

    public GestureHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GestureHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GestureHint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExposureVisible(boolean exposureVisible) {
        this.exposureVisible = exposureVisible;
    }

    public void setZoomVisible(boolean zoomVisible) {
        this.zoomVisible = zoomVisible;
    }

    private void initViews() {
        inflate(getContext(), R.layout.gesture_hint, this);
        handView = findViewById(R.id.iv_hand);
        zoomView = findViewById(R.id.iv_zoom);
        exposureView = findViewById(R.id.iv_exposure);
        checkView = findViewById(R.id.iv_check);
    }

    private void startExposureHint() {
        // With exposure disabled the tutorial stops here, so startHint never reaches the zoom
        // stage in that case.
        if (exposureVisible) {
            touched = false;
            setVisibility(View.VISIBLE);
            ViewAnimations.setVisibilityAll(View.GONE, checkView, zoomView);
            exposureView.setVisibility(View.VISIBLE);
            // The hand moves from 150 px left to 150 px right of its layout position, taking 2000
            // ms each way, and keeps reversing until stopHint clears it.
            animation = new TranslateAnimation(-150, 150, 0, 0);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(2000);
            handView.startAnimation(animation);
            setOnTouchListener(new GestureTouchListener(getContext()) {

                @Override public void onTouchUp(MotionEvent event) {
                    if (touched) {
                        // The delay keeps the check mark on screen briefly before the zoom stage
                        // replaces it.
                        postDelayed(() -> startZoomHint(), 300);
                    }
                }

                @Override public void onHorizontalScroll(MotionEvent event) {
                    touched = true;
                    checkView.setVisibility(View.VISIBLE);
                    exposureView.setVisibility(View.GONE);
                }

                @Override public void onSingleTap() {
                    startZoomHint();
                }
            });
        } else {
            stopHint();
        }
    }

    private void startZoomHint() {
        // When zoom is disabled this falls back to the exposure stage, which in turn stops the
        // tutorial if exposure is disabled too.
        if (zoomVisible) {
            touched = false;
            setVisibility(View.VISIBLE);
            ViewAnimations.setVisibilityAll(View.GONE, checkView, exposureView);
            zoomView.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(0, 0, -150, 150);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(2000);
            handView.startAnimation(animation);
            setOnTouchListener(new GestureTouchListener(getContext()) {
                @Override public void onTouchUp(MotionEvent event) {
                    if (touched) {
                        postDelayed(() -> stopHint(), 300);
                    }
                }

                @Override public void onVerticalScroll(MotionEvent event) {
                    touched = true;
                    checkView.setVisibility(View.VISIBLE);
                    zoomView.setVisibility(View.GONE);
                }

                @Override public void onSingleTap() {
                    stopHint();
                }
            });
        } else {
            startExposureHint();
        }
    }

    public void startHint() {
        startExposureHint();
    }

    public void stopHint() {
        handView.clearAnimation();
        ViewAnimations.setVisibilityAll(View.GONE, checkView, zoomView, exposureView);
        // Removing the listener means later touches on this view no longer advance the tutorial.
        setOnTouchListener(null);
        setVisibility(View.GONE);
        touched = false;
    }
}
