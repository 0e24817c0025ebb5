package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Flash;

/** Test input: the options of a camera with no zoom, no exposure correction and no torch. */
public class BareOptions extends CameraOptions {
    @Override
    public float getExposureCorrectionMaxValue() {
        return 0f;
    }

    @Override
    public float getExposureCorrectionMinValue() {
        return 0f;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean supports(Flash flash) {
        return flash == Flash.OFF;
    }
}
