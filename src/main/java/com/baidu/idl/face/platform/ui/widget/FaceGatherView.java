/*
 * Shows a front-camera preview behind a round frame overlay and feeds each preview frame to a
 * liveness strategy taken from FaceSDKManager, passing its results to a FaceDetectionResult
 * listener. Once onMeasure sees a non-zero size, it adds a SurfaceView and starts the preview, and
 * surfaceChanged and onResume restart it. The host must call onResume and onStop from its own
 * lifecycle. The strategy is built lazily on the first frame with the preview and detection
 * rectangles, and it is dropped on timeouts or stop so the next frame builds a fresh one. An OK
 * result sets mIsCompletion, and frames and results are then ignored until setIsCompletion(false).
 */
package com.baidu.idl.face.platform.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.ui.FaceSDKResSettings;
import com.baidu.idl.face.platform.ui.R;
import com.baidu.idl.face.platform.ui.utils.CameraUtils;
import com.baidu.idl.face.platform.ui.utils.VolumeUtils;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.baidu.idl.face.platform.utils.CameraPreviewUtils;

import java.util.HashMap;

public class FaceGatherView extends FrameLayout implements SurfaceHolder.Callback,
        Camera.ErrorCallback, Camera.PreviewCallback, VolumeUtils.VolumeCallback, ILivenessStrategyCallback {

    /**
     * Created in onPreviewFrame and set back to null by stopPreView and by timeout results, so
     * every use outside onPreviewFrame checks for null first.
     */
    protected ILivenessStrategy mILivenessStrategy;

    private View mView;

    private boolean mIsCreateSuccess = false;

    protected Camera mCamera;

    /**
     * Id of the camera chosen by open(). displayOrientation reads it, so it only means something
     * after a camera has been opened.
     */
    protected int mCameraId;

    /**
     * Rotation given to setDisplayOrientation and to the strategy. The width and height fields
     * hold the preview size passed to setPreviewSize.
     */
    protected int mPreviewDegree;
    protected int mPreviewWidth;
    protected int mPreviewHeight;

    protected FaceConfig mFaceConfig;

    /**
     * Fetched from the first opened camera and kept across later startPreview calls.
     */
    protected Camera.Parameters mCameraParam;

    /**
     * The whole preview frame with width and height swapped, handed to the strategy as the image
     * bounds.
     */
    private Rect mPreviewRect = new Rect();

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    private FaceUiRoundView mFaceUiView;

    private FrameLayout mDisplayView;

    private TextView tvFaceTip;
    private TextView tvFaceResult;

    /**
     * Measured size of this view. The surface size is first derived in addSurfaceView, then
     * replaced by the real size in surfaceChanged.
     */
    private int mDisplayWidth, mDisplayHeight;
    private int mSurfaceWidth, mSurfaceHeight;

    /**
     * Tracks whether the music stream volume is above zero, and is read whenever a new strategy is
     * built.
     */
    protected volatile boolean mIsEnableSound = true;

    protected BroadcastReceiver mVolumeReceiver;

    /**
     * Set when the strategy reports OK. While it is true, onPreviewFrame drops frames and
     * onLivenessCompletion ignores results.
     */
    private boolean mIsCompletion = false;

    public boolean isCompletion() {
        return mIsCompletion;
    }

    /**
     * Passing false lets frame processing resume after a successful result, because the next frame
     * builds or reuses a strategy again.
     */
    public void setIsCompletion(boolean completion) {
        this.mIsCompletion = completion;
    }

    public FaceGatherView(Context context) {
        this(context, null);
    }

    public FaceGatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated first, since later steps use mFaceUiView and mDisplayView.
     */
    public FaceGatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLayout();
        initFaceStrategy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mDisplayWidth = getMeasuredWidth();
        mDisplayHeight = getMeasuredHeight();
        // onMeasure runs many times, so the child-count check adds the surface and starts the
        // preview only once. A zero size is skipped because the surface size is derived from it.
        if (mDisplayWidth != 0 && mDisplayHeight != 0 && mDisplayView.getChildCount() == 0) {
            addSurfaceView();
            startPreview();
        }
    }

    /**
     * Loads the SDK string resources and the shared FaceConfig, whose liveness type list is later
     * handed to the strategy.
     */
    private void initFaceStrategy() {
        FaceSDKResSettings.initializeResId();// 初始化string资源
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        AudioManager audioManager =
                (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    }

    private void addLayout() {
        if (mView == null) {
            // Inflated with this view as the root, so the layout's views become children of this
            // FrameLayout.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_face_gather, this);
        }
        mFaceUiView = (FaceUiRoundView) mView.findViewById(R.id.faceUiView);
        mDisplayView = (FrameLayout) mView.findViewById(R.id.displayView);
        tvFaceTip = (TextView) mView.findViewById(R.id.tvFaceTip);
        tvFaceResult = (TextView) mView.findViewById(R.id.tvFaceResult);
    }

    private void addSurfaceView() {
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        // Routes surface events here, so surfaceChanged can restart the preview with the real
        // surface size.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(
                SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The surface width is the round frame's size, and its height keeps this view's
        // height/width ratio. For example, a 1080x1920 view gives a ratio of about 1.778,
        // so a 732 px frame gives a 732x1301 surface.
        float previewRatio = mDisplayHeight * 1.0f / mDisplayWidth;

        // getViewSize is the frame's side in pixels (244 dp unless changed), so the surface is
        // exactly as wide as the round frame.
        mSurfaceWidth = (int) mFaceUiView.getViewSize();
        mSurfaceHeight = (int) (mSurfaceWidth * previewRatio);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(mSurfaceWidth, mSurfaceHeight, Gravity.CENTER);
        mSurfaceView.setLayoutParams(params);
        // Centered in mDisplayView, and this child is what the onMeasure check counts.
        mDisplayView.addView(mSurfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsCreateSuccess = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The real size is stored before restarting, so preview size selection and the detection
        // rectangle use it.
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        if (holder.getSurface() == null) {
            return;
        }
        // Each size change restarts the preview on the camera that is already open, with a preview
        // size picked for the new surface.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsCreateSuccess = false;
    }

    /**
     * The context must be an Activity, or the cast throws. Volume keys then adjust the music
     * stream, and the registered receiver reports changes to volumeChanged.
     */
    public void onResume() {
        ((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mVolumeReceiver = VolumeUtils.registerVolumeReceiver(getContext(), this);
        startPreview();
    }

    /**
     * Resets and drops the strategy, stops volume updates and releases the camera. onResume opens
     * the camera again.
     */
    public void onStop() {
        if (mILivenessStrategy != null) {
            mILivenessStrategy.reset();
        }
        VolumeUtils.unRegisterVolumeReceiver(getContext(), mVolumeReceiver);
        mVolumeReceiver = null;
        stopPreView();
    }

    /**
     * Can be called repeatedly: an open camera and the cached parameters are reused, and a running
     * preview is stopped before it starts again with the current surface size.
     */
    private void startPreview() {
        mFaceUiView.setOpenCamera(true);
        // stopPreView removes this callback, so it is added back here to receive surface events
        // again.
        if (mSurfaceView != null) {
            if (mSurfaceView.getHolder() != null) {
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.addCallback(this);
            }
        }

        if (mCamera == null) {
            try {
                mCamera = open();
            } catch (RuntimeException re) {
                re.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no camera (none present, or the open failed) there is no preview, and the next call
        // tries again.
        if (mCamera == null) {
            return;
        }

        if (mCameraParam == null) {
            mCameraParam = mCamera.getParameters();
        }
        // 设置照片格式为jpg
        mCameraParam.setPictureFormat(ImageFormat.JPEG);
        int displayOrientation = 0;
        // Must come after open(), because the orientation depends on mCameraId.
        displayOrientation = displayOrientation(getContext());
        mCamera.setDisplayOrientation(displayOrientation);
        mCameraParam.set("rotation", displayOrientation);
        mPreviewDegree = displayOrientation;
        // The surface size goes in with height first, and the rect below swaps the chosen size
        // too, so both use the camera's width-by-height terms. For example, a 1280x720 pick gives
        // mPreviewRect 0,0,720,1280.
        Point bestPreview = CameraPreviewUtils.getBestPreview(mCameraParam,
                new Point(mSurfaceHeight, mSurfaceWidth));
        mPreviewWidth = bestPreview.x;
        mPreviewHeight = bestPreview.y;
        if (mILivenessStrategy != null) {
            mILivenessStrategy.setPreviewDegree(displayOrientation);
        }
        mPreviewRect.set(0, 0, mPreviewHeight, mPreviewWidth);
        mCameraParam.setPreviewSize(mPreviewWidth, mPreviewHeight);
        mCamera.setParameters(mCameraParam);
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            // Stopping first lets a running preview restart with the new parameters and surface.
            // Both callbacks are set before startPreview so frames and errors reach this view from
            // the start.
            mCamera.stopPreview();
            mCamera.setErrorCallback(this);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException re) {
            re.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
    }

    /**
     * Turns the display rotation into the camera display angle. For a front camera mounted at 270
     * with rotation 0, it returns (360 - 270) % 360 = 90. For a back camera at 90 with rotation 0,
     * it returns (90 - 0 + 360) % 360 = 90.
     */
    private int displayOrientation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int displayRotation = (360 - degrees) % 360;
        // CameraInfo is unavailable before Gingerbread, so only the inverse screen rotation is
        // used there.
        if (!APIUtils.hasGingerbread()) {
            return displayRotation;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, cameraInfo);
        // The front camera's image is mirrored, so the angles are summed and then inverted instead
        // of subtracted.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayRotation = (cameraInfo.orientation + degrees) % 360;
            displayRotation = (360 - displayRotation) % 360;
        } else {
            displayRotation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return displayRotation;
    }

    private void stopPreView() {
        mFaceUiView.setOpenCamera(false);
        if (mCamera != null) {
            try {
                // Callbacks are removed before stopping, so no frame or error reaches this view
                // during release. The finally block releases the camera even if stopping throws.
                mCamera.setErrorCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CameraUtils.releaseCamera(mCamera);
                mCamera = null;
            }
        }
        if (mSurfaceHolder != null) {
            // Without this, a later surfaceChanged would restart the preview after stop.
            mSurfaceHolder.removeCallback(this);
        }
        if (mILivenessStrategy != null) {
            // The next frame after a restart builds a new strategy with fresh rectangles.
            mILivenessStrategy = null;
        }
    }

    /**
     * Returns the first front-facing camera, or camera 0 if there is none. For example, with a
     * back camera at 0 and a front camera at 1 it opens 1. It returns null when there are no
     * cameras, and Camera.open exceptions reach startPreview.
     */
    private Camera open() {
        Camera camera;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
            index++;
        }
        if (index < numCameras) {
            camera = Camera.open(index);
            mCameraId = index;
        } else {
            camera = Camera.open(0);
            mCameraId = 0;
        }
        return camera;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // After an OK result, frames are dropped without touching the strategy.
        if (mIsCompletion) {
            return;
        }
        // Built lazily because the preview size, rotation and surface size are only known once
        // frames arrive. The sound flag is copied here, and volumeChanged pushes later changes.
        if (mILivenessStrategy == null) {
            mILivenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            mILivenessStrategy.setPreviewDegree(mPreviewDegree);
            mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
            // Arguments are passed height first to match the swapped mPreviewRect, so the
            // detection square sits in the same rotated image space.
            Rect detectRect = mFaceUiView.getPreviewRect(mPreviewHeight, mPreviewWidth, mSurfaceHeight, mSurfaceWidth);
            Log.d("TAG", "detectRect: " + detectRect.toString());
            Log.d("TAG", "mPreviewRect: " + mPreviewRect.toString());
            mILivenessStrategy.setLivenessStrategyConfig(mFaceConfig.getLivenessTypeList(),
                    mPreviewRect, detectRect, this);
        }
        mILivenessStrategy.livenessStrategy(bytes);
    }

    @Override
    public void onError(int i, Camera camera) {
    }

    @Override
    public void volumeChanged() {
        // Sound is on exactly when the music stream volume is above zero. The flag is stored even
        // with no strategy, so a strategy built later starts with it.
        try {
            AudioManager audioManager =
                    (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mIsEnableSound = currentVolume > 0;
                if (mILivenessStrategy != null) {
                    mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        // Results that arrive after an OK are dropped, so the listener sees only one success.
        if (mIsCompletion) {
            return;
        }

        onRefreshView(status, message);
        // OK freezes processing. The three timeouts reset and drop the strategy, so the next frame
        // starts a fresh check. Other statuses leave the strategy running.
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            if (mILivenessStrategy != null) {
                mILivenessStrategy.reset();
                mILivenessStrategy = null;
            }
        }
        // Every status that is not ignored is forwarded, including timeouts and progress statuses,
        // but only if a listener was set.
        if (faceDetectionResult != null) {
            faceDetectionResult.onDetect(status, message, base64ImageMap);
            Log.d("TAG", "onLivenessCompletion: " + status);
        }
    }

    private FaceDetectionResult faceDetectionResult;

    public void setFaceDetectionResultCallback(FaceDetectionResult faceDetectionResult) {
        this.faceDetectionResult = faceDetectionResult;
    }

    /**
     * Receives each liveness status with its message and the image map from the strategy.
     */
    public interface FaceDetectionResult {
        void onDetect(FaceStatusEnum status, String message,
                      HashMap<String, String> base64ImageMap);
    }

    /**
     * Shows the message as the tip, except on timeouts, where the tip keeps its previous text.
     */
    private void onRefreshView(FaceStatusEnum status, String livenessType) {
        switch (status) {
            case Error_DetectTimeout:
            case Error_LivenessTimeout:
            case Error_Timeout:
                break;
            default:
                tvFaceTip.setText(livenessType);
                break;
        }
    }
}
