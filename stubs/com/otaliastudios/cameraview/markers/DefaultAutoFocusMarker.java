// Stand-in for the camera view library (com.otaliastudios.cameraview): the default auto-focus
// marker.

package com.otaliastudios.cameraview.markers;

/**
 * The default marker drawn where the camera focuses.
 */
public class DefaultAutoFocusMarker {
}
