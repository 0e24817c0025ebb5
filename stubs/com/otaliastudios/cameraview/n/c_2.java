// Stand-in for the camera view library (com.otaliastudios.cameraview): the frame processor.

package com.otaliastudios.cameraview.n;

/**
 * Receives preview frames on the camera's background worker thread.
 */
public interface c_2 {

    /** Called for each preview frame. */
    void a(a_2 frame);
}
