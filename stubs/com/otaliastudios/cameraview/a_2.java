// Stand-in for the camera view library (com.otaliastudios.cameraview): the camera listener.

package com.otaliastudios.cameraview;

import android.graphics.PointF;

/**
 * Hears camera events on the main thread. Every method does nothing unless overridden.
 */
public abstract class a_2 {

    /** The camera opened with these options. */
    public void a(c_2 options) {
    }

    /** A picture was taken. */
    public void a(e result) {
    }

    /** The rotation, in degrees, that pictures are taken with. */
    public void a(int orientation) {
    }

    /** A gesture changed the exposure correction, within the bounds {min, max}. */
    public void a(float value, float[] bounds, PointF[] fingers) {
    }

    /** A gesture changed the zoom, within the bounds {0, 1}; zoomRatio is the magnification. */
    public void a(float value, float[] bounds, PointF[] fingers, float zoomRatio) {
    }
}
