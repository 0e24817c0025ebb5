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
    public interface OnPhotoEventListener {
        void onPhotoEvent();
    }

    /** Hears video events: onStart() started, onFinish() finished; onCancel() is not sent. */
    public interface OnVideoEventListener {
        void onStart();

        void onCancel();

        void onFinish();
    }

    /** Hears state changes. */
    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }

    public enum State {
        IDLE, PRESSED, RECORDING
    }

    private static final int MODE_NO_HOLD = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable holdTimeout = this::onHold;
    private OnPhotoEventListener photoListener;
    private OnVideoEventListener videoListener;
    private OnStateChangeListener stateListener;
    private State state = State.IDLE;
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

    public void setOnPhotoEventListener(OnPhotoEventListener listener) {
        this.photoListener = listener;
    }

    public void setOnVideoEventListener(OnVideoEventListener listener) {
        this.videoListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Starts the video event; does nothing while recording. */
    public void startRecording() {
        if (state != State.RECORDING) {
            setState(State.RECORDING);
            if (videoListener != null) {
                videoListener.onStart();
            }
        }
    }

    /** Finishes the video event if one is running. */
    public void stopRecording() {
        if (state == State.RECORDING) {
            setState(State.IDLE);
            if (videoListener != null) {
                videoListener.onFinish();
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
                if (state != State.RECORDING) {
                    setState(State.PRESSED);
                }
                handler.postDelayed(holdTimeout, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = tapPending;
                endTouch();
                if (tap && photoListener != null) {
                    photoListener.onPhotoEvent();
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
        if (mode != MODE_NO_HOLD && state != State.RECORDING) {
            holdRecording = true;
            startRecording();
        }
    }

    private void endTouch() {
        handler.removeCallbacks(holdTimeout);
        tapPending = false;
        setPressed(false);
        if (holdRecording) {
            holdRecording = false;
            stopRecording();
        } else if (state == State.PRESSED) {
            setState(State.IDLE);
        }
    }

    private void setState(State state) {
        if (this.state != state) {
            this.state = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }
}
