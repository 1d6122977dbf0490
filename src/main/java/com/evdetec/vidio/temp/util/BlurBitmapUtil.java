/*
 * Produces a blur cheaply. getBlurBitmap shrinks the image to 0.4 of its size, then runs blurPass
 * twice, first along rows and then along columns. Together the two passes equal a square box blur
 * of side 2·radius+1. The returned bitmap keeps the reduced size.
 */
package com.evdetec.vidio.temp.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBitmapUtil {

    /**
     * 图片缩小的比例
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * Returns a blurred copy of the bitmap: shrunk, then box-blurred over radius pixels.
     */
    public static Bitmap getBlurBitmap(Context context, Bitmap image, int radius) {
        // Each side is rounded, then clamped to at least 1. For example, a 3x1 image gives 1x1:
        // 3*0.4=1.2 rounds to 1, and 1*0.4=0.4 rounds to 0 and is raised to 1.
        int width = Math.max(Math.round(image.getWidth() * BITMAP_SCALE), 1);
        int height = Math.max(Math.round(image.getHeight() * BITMAP_SCALE), 1);
        // The copy is made mutable because setPixels throws on an immutable bitmap.
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurPass(pixels, width, height, radius, 1, width);
        pixels = blurPass(pixels, height, width, radius, width, 1);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * One box-blur pass along lines of length len: step moves along a line, stride to the next
     * line.
     */
    private static int[] blurPass(int[] in, int len, int lines, int radius, int step, int stride) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[line * stride + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel average is truncated by integer division. For radius 0 or more the
                // window always contains pixel i itself, so n is at least 1.
                out[line * stride + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
