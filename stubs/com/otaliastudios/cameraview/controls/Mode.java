// Stand-in for the camera view library (com.otaliastudios.cameraview): the capture mode.

package com.otaliastudios.cameraview.controls;

/**
 * What the camera captures.
 */
public enum Mode {
    PICTURE, VIDEO
}
