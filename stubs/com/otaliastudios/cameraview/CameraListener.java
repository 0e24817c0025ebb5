// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera listener.

package com.otaliastudios.cameraview;

import android.graphics.PointF;

/**
 * Hears camera events on the main thread. Every method does nothing unless overridden.
 */
public abstract class CameraListener {

    /** The camera opened with these options. */
    public void onCameraOpened(CameraOptions options) {
    }

    /** A picture was taken. */
    public void onPictureTaken(PictureResult result) {
    }

    /** The rotation, in degrees, that pictures are taken with. */
    public void onOrientationChanged(int orientation) {
    }

    /** A gesture changed the exposure correction, within the bounds {min, max}. */
    public void onExposureCorrectionChanged(float value, float[] bounds, PointF[] fingers) {
    }

    /** A gesture changed the zoom, within the bounds {0, 1}; zoomRatio is the magnification. */
    public void onZoomChanged(float value, float[] bounds, PointF[] fingers, float zoomRatio) {
    }
}
