// Stand-in for the camera view library (com.otaliastudios.cameraview): the flash mode.

package com.otaliastudios.cameraview.controls;

/**
 * The flash mode; TORCH keeps the light on.
 */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
