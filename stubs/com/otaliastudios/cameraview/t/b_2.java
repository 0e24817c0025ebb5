// Stand-in for the camera view library (com.otaliastudios.cameraview): a size in pixels.

package com.otaliastudios.cameraview.t;

/**
 * A width and height in pixels.
 */
public class b_2 {
    private final int width;
    private final int height;

    public b_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in pixels. */
    public int c() {
        return width;
    }

    /** Height in pixels. */
    public int b() {
        return height;
    }
}
