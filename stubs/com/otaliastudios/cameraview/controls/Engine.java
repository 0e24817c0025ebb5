// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera engine.

package com.otaliastudios.cameraview.controls;

/**
 * The platform camera API the camera runs on.
 */
public enum Engine {
    CAMERA1, CAMERA2
}
