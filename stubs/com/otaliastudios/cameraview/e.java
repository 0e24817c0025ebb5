// Stand-in for the camera view library (com.otaliastudios.cameraview): a taken picture.

package com.otaliastudios.cameraview;

/**
 * The result of taking a picture.
 */
public class e {
    private final byte[] jpeg;

    e(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    /** The picture as JPEG bytes. */
    public byte[] a() {
        return jpeg;
    }
}
