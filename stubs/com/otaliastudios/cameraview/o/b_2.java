// Stand-in for the camera view library (com.otaliastudios.cameraview): the gesture actions.

package com.otaliastudios.cameraview.o;

/**
 * What a mapped gesture changes.
 */
public enum b_2 {
    NONE, ZOOM, EXPOSURE_CORRECTION
}
