// Stand-in for the camera view library (com.otaliastudios.cameraview): a taken picture.

package com.otaliastudios.cameraview;

/**
 * The result of taking a picture.
 */
public class PictureResult {
    private final byte[] jpeg;

    PictureResult(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    /** The picture as JPEG bytes. */
    public byte[] getData() {
        return jpeg;
    }
}
