/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.IDetectStrategy;
import com.baidu.idl.face.platform.IDetectStrategyCallback;

import java.util.HashMap;

/**
 * Face capture screen. From onResume until onStop a camera frame goes to the detect strategy
 * every FRAME_INTERVAL_MS, until a run completes with OK; onDetectCompletion gets the outcome.
 * The camera is FaceImageCamera: the JPEG named by the system property "face.image".
 */
public class FaceDetectActivity extends Activity implements IDetectStrategyCallback {

    protected IDetectStrategy mIDetectStrategy;
    protected volatile boolean mIsCompletion = false;

    private TextView mTipsView;
    private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (!mIsCompletion) {
                onPreviewFrame(FaceImageCamera.takeFrame());
            }
            if (!mIsCompletion && !isFinishing()) {
                mFrameHandler.postDelayed(this, FaceImageCamera.FRAME_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTipsView = new TextView(this);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTipsView.setTextColor(Color.parseColor("#333333"));
        mTipsView.setBackgroundColor(Color.WHITE);
        mTipsView.setText("人脸采集");
        setContentView(mTipsView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFrameHandler.removeCallbacks(mFrameTask);
        mFrameHandler.postDelayed(mFrameTask, FaceImageCamera.FRAME_INTERVAL_MS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFrameHandler.removeCallbacks(mFrameTask);
        if (mIDetectStrategy != null) {
            mIDetectStrategy.reset();
            mIDetectStrategy = null;
        }
    }

    private void onPreviewFrame(byte[] frame) {
        if (mIDetectStrategy == null) {
            mIDetectStrategy = FaceSDKManager.getInstance().getDetectStrategyModule();
            mIDetectStrategy.setDetectStrategyConfig(this);
        }
        mIDetectStrategy.detectStrategy(frame);
    }

    /**
     * Marks the capture complete on OK, which stops the frames, and shows the message.
     */
    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
        mTipsView.setText("人脸采集\n" + message);
    }

    /**
     * Which camera a device would open; the stand-in camera is the same either way.
     */
    protected boolean useBackCamera() {
        return false;
    }

    protected Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
