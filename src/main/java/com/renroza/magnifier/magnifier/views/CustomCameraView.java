/*
 * Subclasses the camera view, adding only a context constructor and a performClick override that
 * defers to the parent.
 */
package com.renroza.magnifier.magnifier.views;

import android.content.Context;

import com.otaliastudios.cameraview.CameraView;

public class CustomCameraView extends CameraView {

    public CustomCameraView(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
