// Stand-in for the camera view library (com.otaliastudios.cameraview): the touch gestures.

package com.otaliastudios.cameraview.o;

/**
 * The touch gestures that can be mapped to an action.
 */
public enum a_2 {
    PINCH, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
