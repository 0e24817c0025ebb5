/*
 * Declares what the magnifier presenter needs from its screen. That covers zoom, exposure, torch
 * and color-mode display, learning hints, and switching between the live view, a still and a list
 * of frame files. It also gives access to the hosting Activity and the current preview bitmap.
 */
package camera.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renroza.magnifier.magnifier.views.CustomCameraView;

import java.io.File;
import java.util.List;

public interface CameraScreen {
    void markExposureLearned();

    void hideExposureIndicators();

    void showLiveView();

    void setCameraView(CustomCameraView cameraView);

    /**
     * The presenter passes height before width, each half the picture size, plus the sensor
     * offset.
     */
    void showFrames(List<File> frames, int height, int width, int sensorOffset);

    void showPhoto(Bitmap bitmap);

    void setMagnification(int factor);

    void setZoomIndex(int index);

    void setZoomLevel(float level);

    void setExposureLevel(float level);

    void setFlashOn(boolean on);

    void setZoomPercent(int percent);

    void setExposurePercent(int percent);

    void setColorModeOn(boolean on);

    void onRecordingStart();

    void onFreeze();

    void hideRecordingIndicator();

    Bitmap getPreviewBitmap();

    Activity getActivity();

    void playSavedAnimation(boolean isClip);

    void updateControls(boolean zoomSupported, boolean exposureSupported, boolean torchSupported);

    void hideZoomIndicators();

    void markZoomLearned();
}
