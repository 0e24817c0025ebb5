// Stand-in for the camera view library (com.otaliastudios.cameraview): the no-op filter.

package com.otaliastudios.cameraview.filter;

/**
 * Leaves the preview as it is: the shader passes each texel's colour through.
 */
public class NoFilter extends BaseFilter {

    @Override
    public String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n";
    }
}
