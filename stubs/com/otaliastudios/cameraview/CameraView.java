// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera view. Its camera
// device is a computed 640x480 test scene (a colour gradient with dark bars and a checker), seen
// through the current zoom and exposure correction.

package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows the camera preview in its first child, maps touch gestures to zoom and exposure, takes
 * pictures and hands preview frames to frame processors on a background worker thread. Listener
 * events arrive on the main thread.
 */
public class CameraView extends FrameLayout implements LifecycleEventObserver {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    /** The test scene is drawn upright, as a sensor mounted at 0 degrees sees it. */
    private static final int SENSOR_OFFSET = 0;
    private static final long FRAME_MILLIS = 33;
    /** The magnification at zoom 1; zoom 0 is 1x. */
    private static final float MAX_ZOOM_RATIO = 8f;

    private final ImageView preview;
    private final Bitmap sceneBitmap;
    /** The scene as last drawn, ARGB; the frame worker converts it to NV21. */
    private volatile int[] scenePixels;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CameraOptions options = new CameraOptions();
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FrameProcessor> processors = new CopyOnWriteArrayList<>();
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    private final int touchSlop;

    private Facing facing;
    private Mode mode;
    private Audio audio;
    private boolean playSounds;
    private boolean experimental;
    private Preview previewType;
    private Engine engine;
    private DefaultAutoFocusMarker autoFocusMarker;
    private long autoFocusResetDelay;
    private Flash flash = Flash.OFF;
    private float zoom;
    private float exposureCorrection;
    private BaseFilter filter;
    private PointF focusPoint;
    private boolean opened;

    /** Guards framesRunning and frameWorker. */
    private final Object frameLock = new Object();
    private boolean framesRunning;
    private Thread frameWorker;

    /** The gesture in progress, or null before a drag passes the touch slop. */
    private Gesture touchGesture;
    private float downX, downY, lastX, lastY, lastSpan;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        sceneBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setImageBitmap(sceneBitmap);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Opens the camera when the owner resumes, closes it on pause and destroys it with the owner. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            open();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public void setExperimental(boolean experimental) {
        this.experimental = experimental;
    }

    public void setPreview(Preview previewType) {
        this.previewType = previewType;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public void setAutoFocusMarker(DefaultAutoFocusMarker marker) {
        this.autoFocusMarker = marker;
    }

    public void setAutoFocusResetDelay(long delayMillis) {
        this.autoFocusResetDelay = delayMillis;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /** Sets the zoom, 0 (1x) to 1 (8x), without telling the listeners. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
        drawScene();
    }

    /** Sets the exposure correction in EV, kept within the options' range, without telling the listeners. */
    public void setExposureCorrection(float ev) {
        this.exposureCorrection = Math.max(options.getExposureCorrectionMinValue(),
                Math.min(options.getExposureCorrectionMaxValue(), ev));
        drawScene();
    }

    /** Keeps the filter; the preview is not redrawn through its shader. */
    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    /** The rotation of the camera sensor against the device's natural orientation, in degrees. */
    public int getSensorOffset() {
        return SENSOR_OFFSET;
    }

    /** The size of pictures and frames while the camera is open, else null. */
    public Size getPictureSize() {
        return opened ? new Size(WIDTH, HEIGHT) : null;
    }

    /** Maps a gesture to an action. */
    public void mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
    }

    /** Clears the gesture's mapping, so it does nothing. */
    public void clearGesture(Gesture gesture) {
        gestures.remove(gesture);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        processors.add(processor);
    }

    /** Removes all frame processors. */
    public void clearFrameProcessors() {
        processors.clear();
    }

    /** Opens the camera and starts the preview; does nothing while already open. */
    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        drawScene();
        setFramesRunning(true);
        mainHandler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onCameraOpened(options);
                listener.onOrientationChanged(0);
            }
        });
    }

    /** Stops the preview and frames; open() starts them again. */
    public void close() {
        opened = false;
        setFramesRunning(false);
    }

    /** Closes the camera and lets go of listeners, processors and the frame worker. */
    public void destroy() {
        close();
        listeners.clear();
        processors.clear();
        synchronized (frameLock) {
            frameWorker = null;
            frameLock.notifyAll();
        }
    }

    /** Takes a picture of the scene and stops the preview; startPreview() resumes it. */
    public void takePictureAndStopPreview() {
        setFramesRunning(false);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sceneBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult result = new PictureResult(jpeg.toByteArray());
        mainHandler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(result);
            }
        });
    }

    /** Resumes the preview. */
    public void startPreview() {
        if (opened) {
            setFramesRunning(true);
        }
    }

    /** Stops the preview. */
    public void stopPreview() {
        setFramesRunning(false);
    }

    /** Focuses at a point of this view. */
    public void startAutoFocus(float x, float y) {
        focusPoint = new PointF(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchGesture = null;
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchGesture = Gesture.PINCH;
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchGesture == Gesture.PINCH) {
                    // A pinch left with one finger waits for a second finger again.
                    if (event.getPointerCount() >= 2) {
                        float span = span(event);
                        if (lastSpan > 0) {
                            onGesture(touchGesture, span / lastSpan - 1, event);
                        }
                        lastSpan = span;
                    }
                    return true;
                }
                if (touchGesture == null && Math.hypot(x - downX, y - downY) > touchSlop) {
                    touchGesture = Math.abs(x - downX) > Math.abs(y - downY)
                            ? Gesture.SCROLL_HORIZONTAL
                            : Gesture.SCROLL_VERTICAL;
                }
                if (touchGesture == Gesture.SCROLL_HORIZONTAL) {
                    onGesture(touchGesture, (x - lastX) / getWidth(), event);
                } else if (touchGesture == Gesture.SCROLL_VERTICAL) {
                    // Dragging up zooms in.
                    onGesture(touchGesture, (lastY - y) / getHeight(), event);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchGesture = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Applies a gesture step to its mapped action; fraction is the share of the action's full
     * range to move by.
     */
    private void onGesture(Gesture gesture, float fraction, MotionEvent event) {
        GestureAction action = gestures.get(gesture);
        if (action == GestureAction.ZOOM) {
            setZoom(zoom + fraction);
            float[] bounds = {0f, 1f};
            PointF[] fingers = fingers(event);
            float ratio = 1f + zoom * (MAX_ZOOM_RATIO - 1f);
            for (CameraListener listener : listeners) {
                listener.onZoomChanged(zoom, bounds, fingers, ratio);
            }
        } else if (action == GestureAction.EXPOSURE_CORRECTION) {
            float min = options.getExposureCorrectionMinValue();
            float max = options.getExposureCorrectionMaxValue();
            setExposureCorrection(exposureCorrection + fraction * (max - min));
            float[] bounds = {min, max};
            PointF[] fingers = fingers(event);
            for (CameraListener listener : listeners) {
                listener.onExposureCorrectionChanged(exposureCorrection, bounds, fingers);
            }
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static PointF[] fingers(MotionEvent event) {
        PointF[] fingers = new PointF[event.getPointerCount()];
        for (int p = 0; p < fingers.length; p++) {
            fingers[p] = new PointF(event.getX(p), event.getY(p));
        }
        return fingers;
    }

    /**
     * Draws the scene as the camera sees it: magnified about the centre by the zoom ratio and
     * brightened or darkened by 2^EV.
     */
    private void drawScene() {
        float ratio = 1f + zoom * (MAX_ZOOM_RATIO - 1f);
        float gain = (float) Math.pow(2, exposureCorrection);
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            float sy = HEIGHT / 2f + (y - HEIGHT / 2f) / ratio;
            for (int x = 0; x < WIDTH; x++) {
                float sx = WIDTH / 2f + (x - WIDTH / 2f) / ratio;
                float shade = gain;
                // Dark vertical bars every 128 px, and a checker of 20 px cells in the middle.
                if (sx % 128 < 10) {
                    shade *= 0.15f;
                } else if (sx >= WIDTH / 4f && sx < WIDTH * 3 / 4f && sy >= HEIGHT / 4f
                        && sy < HEIGHT * 3 / 4f && ((int) (sx / 20) + (int) (sy / 20)) % 2 == 0) {
                    shade *= 0.3f;
                }
                int r = channel((60 + 180 * sx / WIDTH) * shade);
                int g = channel((60 + 160 * sy / HEIGHT) * shade);
                int b = channel((200 - 120 * sx / WIDTH) * shade);
                pixels[y * WIDTH + x] = Color.rgb(r, g, b);
            }
        }
        sceneBitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        scenePixels = pixels;
        preview.invalidate();
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Converts ARGB pixels to NV21 with the BT.601 video-range formulas. */
    private static byte[] toNv21(int[] pixels) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        int uv = WIDTH * HEIGHT;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int c = pixels[y * WIDTH + x];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                nv21[y * WIDTH + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One V,U pair for each 2x2 block, taken from its top-left pixel.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    nv21[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private void setFramesRunning(boolean running) {
        synchronized (frameLock) {
            framesRunning = running;
            if (running && frameWorker == null) {
                frameWorker = new Thread(this::deliverFrames, "CameraView frames");
                frameWorker.setDaemon(true);
                frameWorker.start();
            }
            frameLock.notifyAll();
        }
    }

    /** The frame worker: about 30 frames a second to every processor while the preview runs. */
    private void deliverFrames() {
        Thread self = Thread.currentThread();
        int[] converted = null;
        byte[] nv21 = null;
        while (true) {
            synchronized (frameLock) {
                while (frameWorker == self && !framesRunning) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
                if (frameWorker != self) {
                    return;
                }
            }
            long start = System.nanoTime();
            if (!processors.isEmpty()) {
                int[] pixels = scenePixels;
                if (pixels != converted) {
                    nv21 = toNv21(pixels);
                    converted = pixels;
                }
                Frame frame = new Frame(nv21.clone(), new Size(WIDTH, HEIGHT));
                for (FrameProcessor processor : processors) {
                    processor.process(frame);
                }
            }
            long left = FRAME_MILLIS - (System.nanoTime() - start) / 1_000_000;
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }
}
