// Stand-in for the camera view library (com.otaliastudios.cameraview): the flash mode.

package com.otaliastudios.cameraview.k;

/**
 * The flash mode; TORCH keeps the light on.
 */
public enum f {
    OFF, ON, AUTO, TORCH
}
