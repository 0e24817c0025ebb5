// Stand-in for the camera view library (com.otaliastudios.cameraview): the base of preview
// filters.

package com.otaliastudios.cameraview.filter;

/**
 * A preview filter, given as a GLSL fragment shader.
 */
public abstract class BaseFilter {

    /** The GLSL source of the fragment shader that colours the preview. */
    public abstract String getFragmentShader();
}
