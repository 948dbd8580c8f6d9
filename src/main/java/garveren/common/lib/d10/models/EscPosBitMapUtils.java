package garveren.common.lib.d10.models;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into an ESC/POS raster image (GS v 0).
 */
public class EscPosBitMapUtils {

    private EscPosBitMapUtils() {
    }

    /**
     * Scales the bitmap to width dots (keeping its aspect; width 0 keeps its size) and prints each
     * dark pixel (luminance under 128, not transparent) black. mode is the GS v 0 m byte: 0
     * normal, 1 double width, 2 double height, 3 both.
     */
    public static byte[] printBitMap(Bitmap bitmap, int width, int mode) {
        if (width > 0 && width != bitmap.getWidth()) {
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bytesPerRow = (w + 7) / 8;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(mode);
        out.write(bytesPerRow & 0xFF);
        out.write(bytesPerRow >> 8);
        out.write(h & 0xFF);
        out.write(h >> 8);
        for (int y = 0; y < h; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    int x = b * 8 + i;
                    if (x < w) {
                        int p = bitmap.getPixel(x, y);
                        int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        if (Color.alpha(p) >= 128 && lum < 128) {
                            bits |= 0x80 >> i;
                        }
                    }
                }
                out.write(bits);
            }
        }
        return out.toByteArray();
    }
}
