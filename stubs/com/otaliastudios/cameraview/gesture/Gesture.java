// Stand-in for the camera view library (com.otaliastudios.cameraview): the touch gestures.

package com.otaliastudios.cameraview.gesture;

/**
 * The touch gestures that can be mapped to an action.
 */
public enum Gesture {
    PINCH, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
