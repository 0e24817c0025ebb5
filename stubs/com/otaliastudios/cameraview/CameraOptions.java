// Stand-in for the camera view library (com.otaliastudios.cameraview): the options of an opened
// camera.

package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Flash;

/**
 * What the opened camera supports.
 */
public class CameraOptions {

    CameraOptions() {
    }

    /** The largest exposure correction, in EV. */
    public float getExposureCorrectionMaxValue() {
        return 2f;
    }

    /** The smallest exposure correction, in EV. */
    public float getExposureCorrectionMinValue() {
        return -2f;
    }

    /** Whether the camera can zoom. */
    public boolean isZoomSupported() {
        return true;
    }

    /** Whether the camera supports the given flash mode. */
    public boolean supports(Flash flash) {
        return flash == Flash.OFF || flash == Flash.TORCH;
    }
}
