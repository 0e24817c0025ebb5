// Stand-in for the camera view library (com.otaliastudios.cameraview): the preview surface kind.

package com.otaliastudios.cameraview.k;

/**
 * The kind of surface the preview draws on.
 */
public enum j {
    SURFACE, TEXTURE, GL_SURFACE
}
