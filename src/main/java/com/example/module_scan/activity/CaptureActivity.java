/*
 * Polls ImageFrameSource on the main thread for a camera frame and decodes the first frame it gets
 * with ZXing. It then returns the outcome to the caller and closes. onResume starts the polling
 * and onPause cancels it, so no frame is taken while the screen is in the background. A null frame
 * reschedules the task; a non-null frame ends the screen whether decoding succeeds or not.
 */
package com.example.module_scan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_scan.R;
import com.example.module_scan.camera.ImageFrameSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Map;

/**
 * 扫一扫：从相机取帧解码二维码，返回 result_type（1 成功，0 失败）和 result_string。
 */
@Route(path = "/scan/CaptureActivity")
public class CaptureActivity extends BaseActivity {

    /**
     * Extra keys of the result intent: callers read RESULT_TYPE for one of the two values below
     * and RESULT_STRING for the text.
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 0;

    /**
     * Built without a looper argument, so it posts to the thread that constructs the activity;
     * frameTask and the decode it runs happen there.
     */
    private final Handler handler = new Handler();
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = ImageFrameSource.takeFrame();
            if (frame == null) {
                // No frame yet, so try again after one interval; this is the only path that posts
                // the task again.
                handler.postDelayed(this, ImageFrameSource.FRAME_INTERVAL_MS);
            } else {
                // A frame was taken, so the task is not posted again; handleDecode finishes the
                // activity either way.
                handleDecode(decode(frame));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_capture);
        // An optional "title" extra replaces the layout's title; null or empty keeps the default.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.scan_title)).setText(title);
        }
        findViewById(R.id.scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first poll also waits one interval, and each resume starts a fresh chain.
        handler.postDelayed(frameTask, ImageFrameSource.FRAME_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending poll so none runs after the screen leaves the foreground; onResume
        // restarts it.
        handler.removeCallbacks(frameTask);
    }

    /** The text of the QR code in the frame, or null when none can be read. */
    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource reads; a 640x480 frame fills 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new Hashtable<>();
        // Without POSSIBLE_FORMATS the reader tries every format it supports, not only QR codes;
        // TRY_HARDER spends more time per frame for a better chance of a match.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns the luminance into black and white block by block before the
            // reader searches for a code.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            // No code was found in this frame; handleDecode reports it as a failure.
            return null;
        }
    }

    /**
     * Success and failure both return RESULT_OK as the activity result code; the caller tells them
     * apart by RESULT_TYPE, and a failure carries an empty RESULT_STRING rather than null.
     */
    private void handleDecode(String text) {
        Bundle bundle = new Bundle();
        if (text == null) {
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
            bundle.putString(RESULT_STRING, "");
        } else {
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, text);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
