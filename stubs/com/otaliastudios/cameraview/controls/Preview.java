// Stand-in for the camera view library (com.otaliastudios.cameraview): the preview surface kind.

package com.otaliastudios.cameraview.controls;

/**
 * The kind of surface the preview draws on.
 */
public enum Preview {
    SURFACE, TEXTURE, GL_SURFACE
}
