// Stand-in for the camera view library (com.otaliastudios.cameraview): the gesture actions.

package com.otaliastudios.cameraview.gesture;

/**
 * What a mapped gesture changes.
 */
public enum GestureAction {
    NONE, ZOOM, EXPOSURE_CORRECTION
}
