// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera facing.

package com.otaliastudios.cameraview.controls;

/**
 * Which camera faces the scene.
 */
public enum Facing {
    BACK, FRONT
}
