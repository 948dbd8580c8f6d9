package garveren.common.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Class that produces {@link Bitmap} for different formats of data.
 * The formats are chosen BarcodeFormat class in ZXing library
 *
 * @see {@link BarcodeFormat}
 */
public class BitmapOperations {

    /**
     * These are the requested sizes in pixels. The writer may return a larger matrix, and the
     * bitmap always takes the matrix's size.
     */
    private static final int QR_CODE_SIDE_LENGTH = 400;
    private static final int BARCODE_WIDTH = 600;
    private static final int BARCODE_HEIGHT = 300;

    /**
     * Produces a Bitmap of given QR info
     *
     * @param data string info that is wanted to produce as Bitmap
     * @return @see {@link Bitmap} of given info with QR format
     */
    public static Bitmap encodeAsQrCode(String data) {
        // Any encoding failure, such as empty data, is printed and turned into a null result, so
        // callers must check for null.
        Bitmap bmp = null;
        try {
            // Generate the bitmap.
            bmp = encodeBitmap(data, BarcodeFormat.QR_CODE, QR_CODE_SIDE_LENGTH, QR_CODE_SIDE_LENGTH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * Produces a Bitmap of given barcode info
     *
     * @param data string info that is wanted to produce as Bitmap
     * @return {@link Bitmap} of given info with barcode format
     */
    public static Bitmap encodeAsBarcode(String data) {
        // CODE_128 only encodes characters its code sets cover. Other input ends as null here.
        Bitmap bmp = null;
        try {
            // Generate the bitmap.
            bmp = encodeBitmap(data, BarcodeFormat.CODE_128, BARCODE_WIDTH, BARCODE_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    private static Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Holds one int per pixel in row-major order at index y * width + x, so a 600-by-300
        // matrix needs 180000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and unset ones opaque white, so the image has no
                // transparent pixels.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // ARGB_8888 stores 4 bytes per pixel, matching the packed colour ints written above.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static BitMatrix encode(String data, BarcodeFormat format,
                                    int width, int height) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        return writer.encode(data, format, width, height);
    }

    private static BitMatrix encode(String data, BarcodeFormat format,
                                    int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        return writer.encode(data, format, width, height, hints);
    }

    private static Bitmap encodeBitmap(String data, BarcodeFormat format, int width, int height) throws WriterException {
        return createBitmap(encode(data, format, width, height));
    }

    private static Bitmap encodeBitmap(String data, BarcodeFormat format,
                                       int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return createBitmap(encode(data, format, width, height, hints));
    }

}
