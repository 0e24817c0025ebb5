// Stand-in for the camera view library (com.otaliastudios.cameraview): the capture mode.

package com.otaliastudios.cameraview.k;

/**
 * What the camera captures.
 */
public enum i {
    PICTURE, VIDEO
}
