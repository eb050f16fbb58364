/*
 * Renders a string as a square QR code bitmap. ZXing encodes the text into a bit matrix at the
 * requested size, and each set cell of that matrix becomes a black pixel in an ARGB_8888 bitmap.
 */
package com.example.module_scan.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.Map;

public final class EncodingHandler {
    /**
     * Full alpha with all color channels at zero; pixels that are never assigned keep the array
     * default of 0, which is fully transparent rather than white.
     */
    private final static int BLACK = 0xff000000;

    //生成二维码矩阵
    public static Bitmap createQRCode(String string, int widthAndHeight) throws WriterException {

        // 配置参数
        Map<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
        hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
        String content = string;
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        MultiFormatWriter writer = new MultiFormatWriter();

        // Width and height are read back from the returned matrix rather than taken from the
        // argument, so the bitmap always matches whatever size the writer produced.
        BitMatrix matrix = writer.encode(content,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hs);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组（一直横着排）
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with a width of 200, the cell at x=5, y=2 lands at 2*200+5
                    // = 405.
                    pixels[y * width + x] = BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
