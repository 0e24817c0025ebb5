package camera.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renroza.magnifier.magnifier.views.CustomCameraView;

import java.io.File;
import java.util.List;

/**
 * View side of the magnifier screen, driven by the camera presenter.
 */
public interface CameraScreen {
    void showControls();

    void hideControls();

    void showLiveView();

    void setCameraView(CustomCameraView cameraView);

    /**
     * Height and width come before each other in the reverse of the usual order; callers pass
     * height first.
     */
    void showFrames(List<File> frames, int height, int width, int sensorOffset);

    void showPhoto(Bitmap bitmap);

    /**
     * The factor is 1, 2 or 4.
     */
    void setMagnification(int factor);

    void setModeIndex(int index);

    void setZoomLevel(float level);

    void setExposureLevel(float level);

    void setFlashOn(boolean on);

    /**
     * Percent values run from 0 to 100 across the supported range.
     */
    void setZoomPercent(int percent);

    void setExposurePercent(int percent);

    void setTorchOn(boolean on);

    void onRecordingStart();

    void onFreeze();

    void onNoFrames();

    Bitmap getPreviewBitmap();

    Activity getActivity();

    /**
     * Only true for a frozen recorded clip, not for a frozen still.
     */
    void setFrozen(boolean isFrozen);

    void updateControls(boolean zoomSupported, boolean exposureSupported, boolean torchSupported);

    void onZoomEnd();

    void onExposureEnd();
}
