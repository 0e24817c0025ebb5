// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera engine.

package com.otaliastudios.cameraview.k;

/**
 * The platform camera API the camera runs on.
 */
public enum d_2 {
    CAMERA1, CAMERA2
}
