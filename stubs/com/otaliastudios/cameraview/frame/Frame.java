// Stand-in for the camera view library (com.otaliastudios.cameraview): a preview frame.

package com.otaliastudios.cameraview.frame;

import com.otaliastudios.cameraview.size.Size;

/**
 * One preview frame in NV21: the Y plane, then interleaved V and U at half resolution.
 */
public class Frame {
    private final byte[] data;
    private final Size size;

    public Frame(byte[] data, Size size) {
        this.data = data;
        this.size = size;
    }

    /** The NV21 bytes, width * height * 3 / 2 of them. */
    public byte[] getData() {
        return data;
    }

    /** The frame size. */
    public Size getSize() {
        return size;
    }
}
