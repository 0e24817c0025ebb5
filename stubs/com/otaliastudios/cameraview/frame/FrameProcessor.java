// Stand-in for the camera view library (com.otaliastudios.cameraview): the frame processor.

package com.otaliastudios.cameraview.frame;

/**
 * Receives preview frames on the camera's background worker thread.
 */
public interface FrameProcessor {

    /** Called for each preview frame. */
    void process(Frame frame);
}
