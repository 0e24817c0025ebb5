/*
 * Converts a camera frame in NV21 layout, a full Y plane followed by interleaved V/U samples, into
 * a Bitmap. yuvToBitmap uses the RenderScript intrinsic on API 17 and up, and the integer software
 * loop below that. The instance type only carries the buffer and the frame size into the
 * RenderScript path.
 */
package app.support;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class YuvToBitmap {

    public final int width, height;
    private final byte[] data;

    private YuvToBitmap(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static Bitmap yuvToBitmap(RenderScript rs, byte[] data, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return convertWithRenderScript(rs, data, width, height);
        } else {
            return convertSoftware(data, width, height);
        }
    }

    // RenderScript convert. Used on devices with JELLY_BEAN_MR1 and newer.
    private static Bitmap convertWithRenderScript(RenderScript rs, byte[] data, int width, int height) {
        YuvToBitmap yuvToBitmap = new YuvToBitmap(data, width, height);
        return renderScriptConvert(rs, yuvToBitmap);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Bitmap renderScriptConvert(RenderScript rs, YuvToBitmap input) {

        // The input allocation is a flat byte array the size of the whole buffer; the intrinsic
        // reads it as NV21 and writes one RGBA pixel per cell of the width-by-height output.
        Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(input.data.length);
        Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs))
                .setX(input.width)
                .setY(input.height);
        Allocation out = Allocation.createTyped(rs, rgbaType.create());

        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.RGBA_8888(rs));

        in.copyFrom(input.data);
        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);

        Bitmap bmpout = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        return bmpout;

    }

    // Software convert. Used on some older devices (JELLY_BEAN and below).
    private static Bitmap convertSoftware(byte[] data, int width, int height) {
        // data must hold at least width * height * 3 / 2 bytes; for a 4 x 2 frame that is 8 Y
        // bytes plus 4 chroma bytes.
        int frameSize = width * height;
        int[] out = new int[frameSize];
        int yp = 0;
        for (int row = 0; row < height; row++) {
            // Interleaved V/U plane follows the Y plane; one V/U pair per two columns and two rows
            int uvp = frameSize + (row >> 1) * width;
            int u = 0;
            int v = 0;
            for (int col = 0; col < width; col++, yp++) {
                // A luma byte below 16 is clamped to black.
                int y = (data[yp] & 0xff) - 16;
                if (y < 0) y = 0;
                if ((col & 1) == 0) {
                    v = (data[uvp++] & 0xff) - 128;
                    u = (data[uvp++] & 0xff) - 128;
                }

                // Fixed-point conversion, channels clamped to 18 bits
                int y1192 = 1192 * y;
                // The coefficients are scaled by 1024, so the cap of 262143 (2^18 - 1) holds a
                // channel just under 256 * 1024.
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                r = r < 0 ? 0 : r > 262143 ? 262143 : r;
                g = g < 0 ? 0 : g > 262143 ? 262143 : g;
                b = b < 0 ? 0 : b > 262143 ? 262143 : b;

                // Each shift keeps bits 10 to 17 of a channel, that is, its value divided by 1024,
                // in that channel's byte slot. For example, a Y byte of 235 with neutral chroma
                // gives y 219, then 261048 per channel, then 254 after the shift, so the pixel is
                // 0xFFFEFEFE.
                out[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }

        // The ARGB ints are stored in an RGB_565 bitmap, which drops the alpha and the low color
        // bits.
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.RGB_565);
    }
}
