// Stand-in for the camera view library (com.otaliastudios.cameraview): the options of an opened
// camera.

package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.k.f;

/**
 * What the opened camera supports.
 */
public class c_2 {

    c_2() {
    }

    /** The largest exposure correction, in EV. */
    public float a() {
        return 2f;
    }

    /** The smallest exposure correction, in EV. */
    public float b() {
        return -2f;
    }

    /** Whether the camera can zoom. */
    public boolean m() {
        return true;
    }

    /** Whether the camera supports the given flash mode. */
    public boolean a(f flash) {
        return flash == f.OFF || flash == f.TORCH;
    }
}
