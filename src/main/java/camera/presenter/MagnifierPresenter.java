/*
 * Drives a magnifier camera screen. It opens the back camera once camera permission is granted,
 * maps scroll and pinch gestures to zoom and exposure, and moves between a live preview, a frozen
 * still, a frame-by-frame recording and a frozen clip. The state field decides what taps, back
 * presses and saves do. freeze takes a picture and stops the preview, startVideo writes throttled
 * half-size JPEG frames to the save directory, and finishRecording either freezes or shows the
 * saved frames. saveToGallery asks for storage permission, moves the still or the clip's frames
 * into an album on a background thread, then resumes the preview on the UI thread.
 */
package camera.presenter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Handler;
import android.renderscript.RenderScript;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import camera.view.CameraController;
import camera.view.CameraScreen;

import app.support.AnalyticsEvents;
import app.support.AppPrefs;
import app.support.DebugLog;
import app.support.ImageFiles;
import app.support.MagnifierFilter;
import app.support.ShareUtils;
import app.support.YuvToBitmap;

import app.core.permissions.PermissionRequest;

import com.hluhovskyi.camerabutton.FreezeButton;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.Size;
import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.views.CustomCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The screen forwards lifecycle, back presses and button actions here. view and freezeButton are
 * fixed at construction, while cameraView stays null until camera permission is granted.
 */
public class MagnifierPresenter implements CameraController {
    private final CameraScreen view;
    private final FreezeButton freezeButton;
    private MagnifierFilter filter;
    /**
     * Written only by the frame processor, so a new recording's first frame is compared against
     * the last frame saved before it.
     */
    private long lastFrameTime;
    /**
     * The user's torch choice. Freezing and recording switch the torch off without clearing this
     * flag, so resumePreview can switch it back on.
     */
    private boolean flashOn;
    /**
     * Set at each recording start, for example "_90" for a sensor offset of 90, and embedded in
     * every frame file name.
     */
    private String sensorSuffix;
    private CustomCameraView cameraView;
    private CaptureState state;
    /**
     * Files saved during the latest recording, in capture order. It is null until the first
     * startVideo.
     */
    private List<File> frames;
    /**
     * Last JPEG rotation reported by the camera. A taken photo is rotated by its negation before
     * display.
     */
    private int rotation;
    private int frameCount;
    private GestureDetectorCompat gestureDetector;
    /**
     * Index 0 to 2 into the magnification factors 1, 2 and 4. cycleZoom keeps it in that range.
     */
    private int zoomIndex;
    /**
     * Camera zoom truncated to one decimal. The level shown to the user is this value times
     * zoomFactor.
     */
    private float zoomScale = 1f;
    /**
     * Taken from the camera options on open. A range of zero marks exposure correction as
     * unsupported.
     */
    private float minExposure, maxExposure, exposureRange;
    private boolean zoomSupported;
    private boolean exposureSupported;
    private boolean zoomHintShown;
    private boolean exposureHintShown;
    private boolean videoGestureLearned;
    /**
     * Set by the zoom and exposure callbacks while a gesture runs. On finger lift it is read, to
     * hide the matching indicators and record learning, then reset to NONE.
     */
    private TouchMode touchMode = TouchMode.NONE;

    private enum TouchMode {ZOOM, EXPOSURE, NONE}
    /**
     * state starts null, which every check in this class treats the same as ACTIVE.
     */
    private enum CaptureState {ACTIVE, FROZEN_STILL, RECORDING, FROZEN_VIDEO}

    /**
     * Needs a view whose getActivity already returns the Activity. The three learned flags are
     * read from preferences only here.
     */
    public MagnifierPresenter(CameraScreen view, FreezeButton freezeButton) {
        this.view = view;
        this.freezeButton = freezeButton;
        Activity activity = view.getActivity();
        gestureDetector = new GestureDetectorCompat(activity, new GestureListener());
        zoomHintShown = AppPrefs.isZoomGestureLearned(activity);
        exposureHintShown = AppPrefs.isExposureGestureLearned(activity);
        videoGestureLearned = AppPrefs.isVideoGestureLearned(activity);
    }

    private boolean isRecording() {
        return state == CaptureState.RECORDING;
    }

    /**
     * Undone by unmapGestures while frozen or recording, and re-applied by resumePreview.
     */
    private void mapGestures() {
        cameraView.mapGesture(Gesture.SCROLL_HORIZONTAL, GestureAction.EXPOSURE_CORRECTION);
        cameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
    }

    /**
     * Posted to the UI thread because saveToGallery calls it from a worker thread. The clip flag
     * is read before resumePreview resets state to ACTIVE.
     */
    private void updateUi() {
        view.getActivity().runOnUiThread(() -> {
            view.playSavedAnimation(state == CaptureState.FROZEN_VIDEO);
            resumePreview();
        });
    }

    /**
     * Changes only the camera flash, not flashOn, so turnFlashTorch can restore it later.
     */
    private void turnFlashOff() {
        if (flashOn)
            cameraView.setFlash(Flash.OFF);
    }

    private void turnFlashTorch() {
        if (flashOn)
            cameraView.setFlash(Flash.TORCH);
    }

    /**
     * Reached only from the camera permission grant. It configures a back-facing Camera1 view in
     * picture mode with no audio or sounds and a GL preview, then attaches the listeners before
     * handing the view to the screen and opening it.
     */
    private void openCamera() {
        cameraView = new CustomCameraView(view.getActivity());
        cameraView.setSoundEffectsEnabled(false);
        cameraView.setFacing(Facing.BACK);
        mapGestures();
        cameraView.setMode(Mode.PICTURE);
        cameraView.setAudio(Audio.OFF);
        cameraView.setPlaySounds(false);
        cameraView.setExperimental(true);
        cameraView.setPreview(Preview.GL_SURFACE);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
        cameraView.setAutoFocusResetDelay(0);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onZoomChanged(float value, float[] values, PointF[] fingers, float newZoom) {
                // Zoom arrives as a fraction, so 0.25 shows as 25 percent.
                view.setZoomPercent((int) (value * 100));
                DebugLog.logError("XXXX" + value);
                // Truncates to one decimal, for example 2.37 becomes 2.3, which is shown as 4.6 at
                // factor 2.
                zoomScale = (int) (newZoom * 10) / 10f;
                view.setZoomLevel(zoomScale * zoomFactor());
                touchMode = TouchMode.ZOOM;
            }

            @Override
            public void onExposureCorrectionChanged(float newExposure, float[] values, PointF[] fingerPoints) {
                super.onExposureCorrectionChanged(newExposure, values, fingerPoints);
                // Example: minimum -2, maximum 2 and new value 1 give 100 * 3 / 4 = 75 percent.
                view.setExposurePercent(
                    (int) (100 * (newExposure - minExposure) / exposureRange));
                // The int cast truncates toward zero, so -1.27 is shown as -1.2.
                view.setExposureLevel((int) (10 * newExposure) / 10f);
                touchMode = TouchMode.EXPOSURE;
            }

            @Override
            public void onCameraOpened(CameraOptions options) {
                // Gestures the camera cannot serve are cleared so that scrolls do nothing. Zoom
                // starts at 0.25 and exposure correction at 0.
                super.onCameraOpened(options);
                minExposure = options.getExposureCorrectionMinValue();
                maxExposure = options.getExposureCorrectionMaxValue();
                exposureRange = maxExposure - minExposure;
                exposureSupported = exposureRange != 0;
                zoomSupported = options.isZoomSupported();

                if (zoomSupported) {
                    cameraView.setZoom(0.25f);
                } else {
                    cameraView.clearGesture(Gesture.SCROLL_VERTICAL);
                }
                if (exposureSupported) {
                    cameraView.setExposureCorrection(0);
                } else {
                    cameraView.clearGesture(Gesture.SCROLL_HORIZONTAL);
                }

                boolean hasTorch = options.supports(Flash.TORCH);
                view.updateControls(zoomSupported, exposureSupported, hasTorch);
            }

            @Override
            public void onPictureTaken(PictureResult photo) {
                super.onPictureTaken(photo);
                Bitmap decoded = BitmapFactory.decodeByteArray(photo.getData(), 0, photo.getData().length);
                Bitmap bitmap = rotateBitmap(decoded, -rotation);
                view.showPhoto(bitmap);
                turnFlashOff();
                ImageFiles.saveBitmap(decoded, view.getActivity());
            }

            @Override
            public void onOrientationChanged(int jpegRotation) {
                super.onOrientationChanged(jpegRotation);
                rotation = jpegRotation;
            }
        });

        // When frozen, returning true consumes every touch, so neither the gesture detector nor
        // the camera view's own gestures see it. The learned flag is persisted, logged and shown
        // only on the first completed zoom or exposure gesture.
        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && touchMode != TouchMode.NONE) {
                    if (touchMode == TouchMode.ZOOM) {
                        MagnifierPresenter.this.view.hideZoomIndicators();
                        if (zoomHintShown == false) {
                            zoomHintShown = true;
                            AppPrefs.setZoomGestureLearned(MagnifierPresenter.this.view.getActivity());
                            AnalyticsEvents.logZoomGestureLearned(MagnifierPresenter.this.view.getActivity());
                            MagnifierPresenter.this.view.markZoomLearned();
                        }
                    } else { // exposure
                        MagnifierPresenter.this.view.hideExposureIndicators();
                        if (exposureHintShown == false) {
                            exposureHintShown = true;
                            AppPrefs.setExposureGestureLearned(MagnifierPresenter.this.view.getActivity());
                            AnalyticsEvents.logExposureGestureLearned(MagnifierPresenter.this.view.getActivity());
                            MagnifierPresenter.this.view.markExposureLearned();
                        }
                    }
                    touchMode = TouchMode.NONE;
                }
                return isFrozen() || gestureDetector.onTouchEvent(event);
            }
        });

        view.setCameraView(cameraView);
        cameraView.open();
    }

    /**
     * Single tap focuses at the touch point, double tap toggles the torch, and long press freezes.
     * These fire only while not frozen, because frozen touches never reach the detector.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            DebugLog.logError("x:" + (e.getX() + (zoomFactor() - 1) / 2f * cameraView.getWidth())
                + " y:" + (e.getY() + (zoomFactor() - 1) / 2f * cameraView.getHeight())
                + " / X:" + e.getX() + " Y:" + e.getY());
            // Uses raw view coordinates, whatever the magnification factor.
            cameraView.startAutoFocus(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            toggleFlash();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            freeze();
        }
    }

    private boolean isFrozen() {
        return this.state == CaptureState.FROZEN_STILL
            || this.state == CaptureState.FROZEN_VIDEO;
    }

    @Override public void onStop() { }

    /**
     * Returns true when the press was used to leave a frozen image or to stop recording, and false
     * to allow the default back handling.
     */
    @Override
    public boolean onBackPressed() {
        if (isFrozen()) {
            resumePreview();
            return true;
        }
        if (isRecording()) {
            freezeButton.stopRecording();
            return true;
        }
        return false;
    }

    /**
     * The camera is opened through the permission request only while cameraView is still null. An
     * active filter reloads the color modes from preferences on every resume.
     */
    @Override
    public void onResume() {
        if (this.cameraView == null) {
            requestCameraPermission();
        }
        if (this.filter != null) {
            this.filter.setColorModes(AppPrefs.getColorModes(this.view.getActivity()));
        }
    }

    private void unmapGestures() {
        cameraView.clearGesture(Gesture.SCROLL_HORIZONTAL);
        cameraView.clearGesture(Gesture.SCROLL_VERTICAL);
        cameraView.clearGesture(Gesture.PINCH);
    }

    private void updateSensorSuffix() {
        sensorSuffix = "_" + cameraView.getSensorOffset();
    }

    /**
     * Uses the local time to the second, so two saves within the same second produce the same
     * name.
     */
    private String timestampName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "magnifier_" + timeStamp;
    }

    private String filterSuffix() {
        // Example: mode id 2 at position 5 gives "_2_5"; with no filter the suffix is empty.
        return this.filter != null ? "_" + this.filter.getModeId() + "_" + this.filter.getModePosition() : "";
    }

    /**
     * In FROZEN_VIDEO it first saves the view's preview bitmap through ImageFiles. Either way it
     * returns the fixed file magnifier.jpg in the save directory, which callers share, copy or
     * move.
     */
    private File tempPhotoFile() {
        if (state == CaptureState.FROZEN_VIDEO) {
            ImageFiles.saveBitmap(view.getPreviewBitmap(), view.getActivity());
        }
        File root = ImageFiles.getSaveDirectory(view.getActivity());
        return new File(root, "magnifier.jpg");
    }

    /**
     * zoomIndex 0, 1 and 2 map to 1, 2 and 4. Any other index would throw.
     */
    private int zoomFactor() {
        return new int[]{1, 2, 4}[zoomIndex];
    }

    /**
     * Toggles the torch.
     */
    @Override
    public void toggleFlash() {
        // Only switching the torch on is logged. The flag flips after the flash is set, and the
        // view is then told the new value.
        if (this.flashOn) {
            this.cameraView.setFlash(Flash.OFF);
        } else {
            this.cameraView.setFlash(Flash.TORCH);
            AnalyticsEvents.logLightUsed(this.view.getActivity());
        }
        flashOn = !flashOn;
        view.setFlashOn(flashOn);
    }

    /**
     * Does nothing when no filter is set. Otherwise NoFilter replaces the magnifier filter on the
     * camera.
     */
    @Override
    public void disableFilter() {
        if (this.filter != null) {
            this.cameraView.setFilter(new NoFilter());
            this.filter = null;
            view.setColorModeOn(false);
        }
    }

    /**
     * Example: index 2 wraps to 0 and factor 1. Index 1 with zoomScale 1.5 shows level 3.0.
     */
    @Override
    public void cycleZoom() {
        zoomIndex = (zoomIndex + 1) % 3;
        view.setZoomIndex(zoomIndex);
        view.setMagnification(zoomFactor());
        view.setZoomLevel(zoomScale * zoomFactor());
    }

    /**
     * While recording the primary action stops recording; otherwise it freezes or resumes.
     */
    @Override
    public void onPrimaryAction() {
        if (isRecording()) {
            onCaptureTapped();
        } else {
            toggleFreeze();
        }
    }

    /**
     * Priority is to stop recording first, then leave a frozen image, and only otherwise start the
     * countdown that begins recording.
     */
    @Override
    public void onCaptureTapped() {
        if (isRecording()) {
            this.freezeButton.stopRecording();
            return;
        }
        if (isFrozen()) {
            resumePreview();
            return;
        }
        startCountdown(3);
    }

    /**
     * State is read when the worker thread runs, not when the request is made. A frozen clip
     * exports its frames; anything else moves the still.
     */
    @Override
    public void saveToGallery() {
        PermissionRequest request = PermissionRequest.getInstance()
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRequestCode(1)
                .setMessage(R.string.storage_permission_dialog_text)
                .setCallback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new Thread() {
                            @Override
                            public void run() {
                                if (state == CaptureState.FROZEN_VIDEO) {
                                    exportFrames(() -> updateUi());
                                } else {
                                    moveToGallery(() -> updateUi());
                                }
                            }
                        }.start();
                    }
                    @Override
                    public void onDenied() {
                        AnalyticsEvents.logPermissionDenied(MagnifierPresenter.this.view.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
        request.show(view.getActivity());
    }

    /**
     * Shares the fixed temporary file that tempPhotoFile returns.
     */
    @Override
    public void shareCapture() {
        Activity activity = view.getActivity();
        ImageFiles.shareImage(tempPhotoFile(), activity);
        AnalyticsEvents.logSaveUsed(activity);
    }

    /**
     * The first press creates the filter with the saved color modes. Later presses step through
     * the modes, and reaching the off mode removes the filter.
     */
    @Override
    public void toggleFilter() {
        if (this.filter == null) {
            this.filter = new MagnifierFilter();
            this.filter.setColorModes(AppPrefs.getColorModes(view.getActivity()));
            cameraView.setFilter(this.filter);
            this.view.setColorModeOn(true);
            AnalyticsEvents.logColorModeUsed(view.getActivity());
        } else {
            this.filter.nextMode();
            if (this.filter.isOff()) {
                disableFilter();
            }
        }
    }

    @Override
    public boolean isFilterActive()
    {
        return this.filter != null;
    }

    /**
     * Freezes the current preview image.
     */
    public void freeze() {
        // Gestures are unmapped so zoom and exposure cannot change while frozen. The still arrives
        // later through onPictureTaken.
        this.view.onFreeze();

        unmapGestures();
        this.cameraView.takePictureAndStopPreview();
        this.state = CaptureState.FROZEN_STILL;
        AnalyticsEvents.logFreezeUsed(this.view.getActivity());
    }

    /**
     * Uses request code 0, where the storage requests use 1, and marks the permission as required.
     * A grant opens the camera.
     */
    public void requestCameraPermission() {
        PermissionRequest request = PermissionRequest.getInstance()
            .addPermission(Manifest.permission.CAMERA)
            .setRequestCode(0)
            .setMessage(R.string.camera_permission_dialog_text)
            .setCallback(new PermissionRequest.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }
                @Override
                public void onDenied() {
                    AnalyticsEvents.logPermissionDenied(view.getActivity(),
                        Manifest.permission.CAMERA);
                }
            });
        request.setRequired(true);
        request.show(view.getActivity());
    }

    public void toggleFreeze() {
        if (isFrozen()) {
            resumePreview();
        } else {
            freeze();
        }
    }

    /**
     * Returns to the live preview.
     */
    public void resumePreview() {
        // Reverses freeze or a frozen clip: gestures back, preview restarted, live view shown,
        // state ACTIVE and the torch restored if it was on.
        mapGestures();
        this.cameraView.startPreview();
        view.showLiveView();
        this.state = CaptureState.ACTIVE;
        turnFlashTorch();
    }

    /**
     * Rotation happens around the origin, and createBitmap returns a new bitmap, so -90 degrees
     * turns a 1280 by 720 image into 720 by 1280.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        m.preRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Frame processors are cleared first so no frame is added after this point. With no frames it
     * falls back to a still freeze.
     */
    @Override
    public void finishRecording() {
        cameraView.clearFrameProcessors();
        if (frames == null || frames.size() < 1) {
            freeze();
            view.hideRecordingIndicator();
            return;
        }
        turnFlashOff();
        cameraView.stopPreview();
        state = CaptureState.FROZEN_VIDEO;
        Activity activity = view.getActivity();
        activity.runOnUiThread(() -> {
            Size size = cameraView.getPictureSize();
            if (size != null) {
                // Height goes before width and both are halved, so a 1280 by 720 picture gives 360
                // and 640.
                view.showFrames(frames, size.getHeight() / 2, size.getWidth() / 2, cameraView.getSensorOffset());
            }
        });
        // This local count shadows the field of the same name.
        int frameCount = frames.size();
        // The video gesture counts as learned only after a recording of more than 10 frames.
        if (videoGestureLearned == false && frames != null && frameCount > 10) {
            videoGestureLearned = true;
            AppPrefs.setVideoGestureLearned(activity);
            AnalyticsEvents.logVideoGestureLearned(activity);
        }
        AnalyticsEvents.logVideoFeatureUsed(activity, frameCount);
    }

    /**
     * Copies the temporary photo into the album as thumb.jpg.
     */
    private void saveThumbnail(File albumDir) {
        File imageSource = tempPhotoFile();
        File imageDestination = new File(albumDir, "thumb.jpg");
        ImageFiles.copyFile(imageSource, imageDestination);
    }

    /**
     * Halves each dimension with truncation, so 1281 becomes 640, and writes JPEG at quality 75. A
     * write failure is only logged, and the file is still returned and added to frames.
     */
    private File saveFrame(Bitmap frame, int frameCount, Size frameSize) {
        Bitmap scaledFrame = Bitmap.createScaledBitmap(frame,
            (int) (frame.getWidth() * 0.5f), (int) (frame.getHeight() * 0.5f), false);
        File root = ImageFiles.getSaveDirectory(view.getActivity());
        File imageFile = new File(root, buildFrameName(frameCount, frameSize));
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            scaledFrame.compress(Bitmap.CompressFormat.JPEG, 75, out);
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
        }
        return imageFile;
    }

    /**
     * Starts saving preview frames to files.
     */
    @Override
    public void startVideo() {
        unmapGestures();
        view.onRecordingStart();
        this.state = CaptureState.RECORDING;
        RenderScript rs = RenderScript.create(view.getActivity());
        this.frames = new ArrayList<>();

        System.currentTimeMillis();
        updateSensorSuffix();
        frameCount = 0;
        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(Frame frame) {

                long time = System.currentTimeMillis();
                // Keeps only frames more than 50 ms apart, which is at most about 20 per second.
                if (time - lastFrameTime > 50) {
                     byte[] image = frame.getData();
                    Size size = frame.getSize();
                    int width = size.getWidth();
                    int height = size.getHeight();
                    Bitmap bitmap = YuvToBitmap.yuvToBitmap(rs, image, width, height);
                    // The count is used before it is incremented, so the first file ends in 000.
                    File file = saveFrame(bitmap, frameCount, size);
                    frames.add(file);
                    frameCount++;
                    lastFrameTime = time;
                }
            }
        });
    }

    /**
     * Tries a rename first and falls back to a copy. The callback runs only if one of them
     * succeeds, but the media scan and the log run either way.
     */
    private void moveToGallery(SaveCallback callback) {
        File sdCard = Environment.getExternalStorageDirectory();
        String fileName = timestampName() + ".jpg";
        Activity activity = this.view.getActivity();
        File srcFile = tempPhotoFile();
        File albumDir = new File(sdCard + "/LensWorks/Magnifier/");
        File destFile = new File(albumDir, fileName);
        if (!albumDir.isDirectory()) {
            albumDir.mkdirs();
        }
        if (srcFile.renameTo(destFile)) {
            callback.onComplete();
        } else if (ImageFiles.copyFile(srcFile, destFile)) {
            callback.onComplete();
        }
        ImageFiles.scanFile(destFile, activity);
        AnalyticsEvents.logShareUsed(activity);
    }

    private interface SaveCallback {
        void onComplete();
    }

    /**
     * Writes only when the timestamped folder did not exist and mkdirs succeeded. Otherwise
     * nothing is moved and the callback is skipped. The .nomedia file keeps the frames out of
     * media scans.
     */
    public void exportFrames(SaveCallback callback) {
        File sdCard = Environment.getExternalStorageDirectory();
        String name = timestampName();

        File albumDir = new File(sdCard + "/LensWorks/Magnifier/" + name);
        if (!albumDir.isDirectory() && albumDir.mkdirs()) {
            saveThumbnail(albumDir);
            createNoMediaFile(albumDir);
            for (File file : frames) {
                moveFile(file, new File(albumDir, file.getName()));
            }
            callback.onComplete();
        }
        AnalyticsEvents.logShareUsed(this.view.getActivity());
    }

    /**
     * Example: frameCount 7 plus 1000 gives 1007, and dropping the first character leaves 007.
     */
    private String buildFrameName(int frameCount, Size frameSize) {
        // three-digit frame number with leading zeros
        String frameNumber = ("" + (frameCount + 1000)).substring(1);
        // Half height, then half width, as showFrames takes them. Example: sensor 90, frame 1280
        // wide and 720 high, factor 2, no filter, first frame gives "magnifier_90_360_640_2_000.jpg".
        return "magnifier" + sensorSuffix + "_"
            + frameSize.getHeight() / 2 + "_" + frameSize.getWidth() / 2 + "_" + zoomFactor()
            + filterSuffix() + "_" + frameNumber + ".jpg";
    }

    /**
     * With 3, each run shows the counter and decrements it, reposting every 750 ms while the old
     * value is at least 1. So 3, 2, 1 and 0 appear, and on the 0 run recording starts with a 25 ms
     * vibration. The Handler uses the calling thread's looper.
     */
    private void startCountdown(int seconds) {
        TextView countdownView = this.view.getActivity().findViewById(R.id.countdownTextView);
        countdownView.setText("");
        countdownView.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();

        final AtomicInteger counter = new AtomicInteger(seconds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setText(Integer.toString(counter.get()));

                if (counter.getAndDecrement() >= 1) {
                    handler.postDelayed(this, 750);
                } else {
                    countdownView.setVisibility(View.GONE);
                    freezeButton.setMode(1);
                    freezeButton.startRecording();
                    ShareUtils.vibrate(view.getActivity(), 25);
                }
            }
        });
    }

    /**
     * A failure to create the marker is only printed, and the export goes on.
     */
    private void createNoMediaFile(File albumDir) {
        File noMediaFile = new File(albumDir, ".nomedia");
        try {
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rename is tried first, and a copy is made only if it fails.
     */
    private void moveFile(File src, File dest) {
        if (!src.renameTo(dest)) {
            ImageFiles.copyFile(src, dest);
        }
    }
}
