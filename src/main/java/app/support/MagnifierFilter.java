package app.support;

import com.otaliastudios.cameraview.filter.BaseFilter;

import java.util.Locale;

/**
 * Colour-mode filter: draws the preview in two colours by brightness, one for dark parts such as
 * text and one for light parts. It steps through the modes enabled in ColorModesDialog.
 */
public class MagnifierFilter extends BaseFilter {

    /**
     * Luminance below this draws in the dark-part colour, at or above it in the light-part colour.
     */
    private static final float THRESHOLD = 0.5f;

    private static final int BLACK = 0x000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int YELLOW = 0xFFFF00;
    private static final int BLUE = 0x0000FF;
    private static final int GREEN = 0x00FF00;

    /**
     * Indexed by mode id 0-7, the ids ColorModesDialog saves: {colour for dark parts, colour for
     * light parts}, so mode 2 "black on yellow" draws text black on a yellow ground.
     */
    private static final int[][] MODE_COLORS = {
            {BLACK, WHITE}, {WHITE, BLACK},
            {BLACK, YELLOW}, {YELLOW, BLACK},
            {BLUE, WHITE}, {WHITE, BLUE},
            {BLACK, GREEN}, {GREEN, BLACK},
    };

    private int[] modes = new int[0];
    private int position;

    /**
     * Takes the enabled mode ids and starts again at the first of them.
     */
    public void setColorModes(int[] modes) {
        this.modes = modes;
        this.position = 0;
    }

    /**
     * Steps to the next enabled mode; after the last one the filter is off.
     */
    public void nextMode() {
        position++;
    }

    public boolean isOff() {
        return position >= modes.length;
    }

    /**
     * The current mode's id (0-7, as saved by ColorModesDialog), which names both colours.
     */
    public int getModeId() {
        return modes[position];
    }

    /**
     * The current mode's place (0-based) among the enabled modes: how many taps of the colour
     * button it lies past the first.
     */
    public int getModePosition() {
        return position;
    }

    /**
     * The shader for the current mode, with its two colours written into the source; it changes
     * after nextMode.
     */
    @Override
    public String getFragmentShader() {
        int[] colors = MODE_COLORS[modes[position]];
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    vec3 dark = " + vec3(colors[0]) + ";\n"
                + "    vec3 light = " + vec3(colors[1]) + ";\n"
                + "    gl_FragColor = vec4(mix(dark, light, step(" + glslFloat(THRESHOLD) + ", luminance)), 1.0);\n"
                + "}\n";
    }

    private static String vec3(int rgb) {
        return "vec3(" + glslFloat(((rgb >> 16) & 0xFF) / 255f) + ", "
                + glslFloat(((rgb >> 8) & 0xFF) / 255f) + ", "
                + glslFloat((rgb & 0xFF) / 255f) + ")";
    }

    /**
     * GLSL needs a dot as decimal separator, whatever the device's locale.
     */
    private static String glslFloat(float value) {
        return String.format(Locale.US, "%.3f", value);
    }
}
