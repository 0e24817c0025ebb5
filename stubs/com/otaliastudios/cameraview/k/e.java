// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera facing.

package com.otaliastudios.cameraview.k;

/**
 * Which camera faces the scene.
 */
public enum e {
    BACK, FRONT
}
