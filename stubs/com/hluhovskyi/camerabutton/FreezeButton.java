// Stand-in for the camera button library (com.hluhovskyi.camerabutton): the capture button. A tap
// is a photo event; pressing and holding past the long-press timeout records a video until release.

package com.hluhovskyi.camerabutton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A button that takes photos on tap and records video while held. Modes: 0 live view and 2 video
 * tip up (tap = photo, hold = video), 1 frozen or showing frames (tap = photo, hold records nothing).
 */
public class FreezeButton extends AppCompatImageButton {

    /** Hears the photo event. */
    public interface h {
        void a();
    }

    /** Hears video events: a() started, o() finished; b() is not sent. */
    public interface k {
        void a();

        void b();

        void o();
    }

    /** Hears state changes. */
    public interface j {
        void a(l state);
    }

    public enum l {
        IDLE, PRESSED, RECORDING
    }

    private static final int MODE_NO_HOLD = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable holdTimeout = this::onHold;
    private h photoListener;
    private k videoListener;
    private j stateListener;
    private l state = l.IDLE;
    private int mode;
    /** True from a touch down until the long-press timeout passes or the finger lifts. */
    private boolean tapPending;
    /** True while a recording started by holding the button runs. */
    private boolean holdRecording;

    public FreezeButton(Context context) {
        super(context);
    }

    public FreezeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoEventListener(h listener) {
        this.photoListener = listener;
    }

    public void setOnVideoEventListener(k listener) {
        this.videoListener = listener;
    }

    public void setOnStateChangeListener(j listener) {
        this.stateListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Starts the video event; does nothing while recording. */
    public void j() {
        if (state != l.RECORDING) {
            setState(l.RECORDING);
            if (videoListener != null) {
                videoListener.a();
            }
        }
    }

    /** Finishes the video event if one is running. */
    public void k() {
        if (state == l.RECORDING) {
            setState(l.IDLE);
            if (videoListener != null) {
                videoListener.o();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                tapPending = true;
                if (state != l.RECORDING) {
                    setState(l.PRESSED);
                }
                handler.postDelayed(holdTimeout, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = tapPending;
                endTouch();
                if (tap && photoListener != null) {
                    photoListener.a();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void onHold() {
        tapPending = false;
        if (mode != MODE_NO_HOLD && state != l.RECORDING) {
            holdRecording = true;
            j();
        }
    }

    private void endTouch() {
        handler.removeCallbacks(holdTimeout);
        tapPending = false;
        setPressed(false);
        if (holdRecording) {
            holdRecording = false;
            k();
        } else if (state == l.PRESSED) {
            setState(l.IDLE);
        }
    }

    private void setState(l state) {
        if (this.state != state) {
            this.state = state;
            if (stateListener != null) {
                stateListener.a(state);
            }
        }
    }
}
