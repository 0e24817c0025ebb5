// Stand-in for the camera view library (com.otaliastudios.cameraview): a preview frame.

package com.otaliastudios.cameraview.n;

import com.otaliastudios.cameraview.t.b_2;

/**
 * One preview frame in NV21: the Y plane, then interleaved V and U at half resolution.
 */
public class a_2 {
    private final byte[] data;
    private final b_2 size;

    public a_2(byte[] data, b_2 size) {
        this.data = data;
        this.size = size;
    }

    /** The NV21 bytes, width * height * 3 / 2 of them. */
    public byte[] a() {
        return data;
    }

    /** The frame size. */
    public b_2 b() {
        return size;
    }
}
