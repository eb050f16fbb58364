package com.example.module.main;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host's devices give the main module's screens in these tests: camera pictures (files
 * the stand-in cameras read) and the passing of time the camera frames need.
 */
final class Devices {

    private Devices() {
    }

    /** Lets camera frames (one every 200 ms of the main looper's clock) run until the condition holds. */
    static void runCamera(Callable<Boolean> condition) throws Exception {
        // The 10 s deadline is on the wall clock. The looper's simulated clock moves 200 ms a
        // round, and the short sleep gives other threads time to run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** A photo (JPEG) as the face camera would take it, made on the host's side. */
    static File facePhoto(File file) throws Exception {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                // Fills one flat colour over all 120 by 160 pixels.
                image.setRGB(x, y, 0xE6BEA0);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A picture (PNG) of a QR code holding the text, black on white, as the scanner's camera sees it. */
    static File qrPhoto(String text, File file) throws Exception {
        // ZXing scales the code to 300 by 300. A set bit in matrix.get(x, y) becomes a black
        // pixel, an unset bit a white one.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The texts a dialog shows, one a line. */
    static String text(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the result has no blank lines. Hidden views are skipped
        // together with their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
