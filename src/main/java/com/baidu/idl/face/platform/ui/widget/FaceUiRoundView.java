/*
 * Draws the camera overlay: a solid background, a frame bitmap scaled to mViewSize and centered,
 * and a transparent circle of mClearRadius through which the preview behind shows. setOpenCamera
 * picks the open or closed frame image and starts an endless rotation whose angle is applied on
 * each redraw. getPreviewRect maps the on-screen frame size into preview image coordinates for
 * face detection.
 */
package com.baidu.idl.face.platform.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.idl.face.platform.ui.R;
import com.baidu.idl.face.platform.utils.DensityUtils;

public class FaceUiRoundView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * mViewSize is the frame's side in pixels. mClearRadius is the hole radius in raw pixels, not
     * scaled by density.
     */
    private float mViewSize, mClearRadius;
    private Rect mFrameRect;

    private boolean isCameraOpen;
    private Paint mCameraFramePaint;

    private Bitmap mBgCameraFrameOpen;
    private Bitmap mBgCameraFrameClose;
    private Paint mCameraClear;
    private ValueAnimator rotateAnimation;

    /**
     * Current rotation angle in degrees, from 0 to 360, set by the animator.
     */
    private float offset;

    public FaceUiRoundView(Context context) {
        this(context, null);
    }

    public FaceUiRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceUiRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A software layer keeps the CLEAR circle in onDraw erasing to transparent pixels inside
        // this view's own layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initParameter();
        createRotateAnim();

        mCameraFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCameraFramePaint.setDither(true);
        mBgCameraFrameOpen = BitmapFactory.decodeResource(getResources(),
                R.mipmap.bg_face_ui_camera_open);
        mBgCameraFrameClose = BitmapFactory.decodeResource(getResources(),
                R.mipmap.bg_face_ui_camera_close);

        mCameraClear = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCameraClear.setDither(true);
        mCameraClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCameraClear.setColor(Color.TRANSPARENT);
    }

    private void initParameter() {
        mViewSize = DensityUtils.dip2px(getContext(), 244);
        mClearRadius = 200;
        offset = 0;
        isCameraOpen = false;
        mFrameRect = new Rect();
    }

    public void setOpenCamera(boolean openCamera) {
        isCameraOpen = openCamera;
        if (isCameraOpen) {
            // The rotation starts only once. Closing the camera keeps it running and only swaps
            // the image.
            if (rotateAnimation != null && !rotateAnimation.isStarted()) {
                rotateAnimation.start();
            }
        }
        invalidate();
    }

    public void setViewSize(float viewSize) {
        this.mViewSize = viewSize;
        invalidate();
    }

    public void setClearRadius(float clearRadius) {
        this.mClearRadius = clearRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#ecf2fe"));
        // The circle is cleared after the frame is drawn, so the frame bitmap's pixels inside the
        // radius are erased too.
        drawCameraFrame(canvas, isCameraOpen);
        // 画透明区域
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mClearRadius, mCameraClear);
    }

    private void drawCameraFrame(Canvas canvas, boolean open) {
        Bitmap frameBm;
        if (open) {
            frameBm = mBgCameraFrameOpen;
        } else {
            frameBm = mBgCameraFrameClose;
        }

        // Scaling fits the bitmap to an mViewSize square, preRotate turns it about its own center
        // before scaling, and postTranslate centers it. For example, a 488 px bitmap with
        // mViewSize 732 scales by 1.5 and lands at x = width/2 - 366.
        Matrix bgMatrix = new Matrix();

        // 缩放
        bgMatrix.setScale(mViewSize / frameBm.getWidth(), mViewSize / frameBm.getHeight());
        // 旋转
        bgMatrix.preRotate(offset, frameBm.getWidth() / 2, frameBm.getHeight() / 2);
        // 偏移
        bgMatrix.postTranslate((getWidth() / 2 - mViewSize / 2), getHeight() / 2 - mViewSize / 2);

        canvas.drawBitmap(frameBm, bgMatrix, mCameraFramePaint);
    }

    /**
     * Scales the frame side by pvWidth/viewWidth and centers a square of that side in a pvWidth by
     * pvHeight image. With 720, 1280, 1301 and mViewSize 732, the factor is 0.5534 and the side
     * 405.1, giving 157, 437, 562, 842. Each call overwrites and returns the shared mFrameRect.
     */
    public Rect getPreviewRect(int pvWidth, int pvHeight, float viewWidth, float viewHeight) {
        float changeHeight = (float) pvWidth / viewWidth;

        int left = (int) (pvWidth / 2 - (mViewSize * changeHeight) / 2);
        int top = (int) (pvHeight / 2 - (mViewSize * changeHeight) / 2);
        int right = (int) (left + mViewSize * changeHeight);
        int bottom = (int) (top + mViewSize * changeHeight);

        mFrameRect.set(left, top, right, bottom);
        return mFrameRect;
    }

    private void createRotateAnim() {
        if (rotateAnimation == null) {
            // Runs 0 to 360 degrees over 30 s, linear and restarting, so the frame turns once
            // every 30 seconds with no jump at the wrap.
            rotateAnimation = ValueAnimator.ofFloat(0f, 360);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimation.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimation.setDuration(30000);
            rotateAnimation.addUpdateListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is ended and dropped on detach and is never created again, so calling
        // setOpenCamera after reattaching does not rotate the frame.
        if (rotateAnimation != null) {
            if (rotateAnimation.isStarted()) {
                rotateAnimation.end();
            }
            rotateAnimation = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 当前旋转角度
        offset = (float) animation.getAnimatedValue();
        invalidate();
    }

    public float getViewSize() {
        return mViewSize;
    }

}
