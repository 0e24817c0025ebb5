package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.k.f;

/** Test input: the options of a camera with no zoom, no exposure correction and no torch. */
public class BareOptions extends c_2 {
    @Override
    public float a() {
        return 0f;
    }

    @Override
    public float b() {
        return 0f;
    }

    @Override
    public boolean m() {
        return false;
    }

    @Override
    public boolean a(f flash) {
        return flash == f.OFF;
    }
}
