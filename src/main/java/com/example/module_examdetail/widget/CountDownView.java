/*
 * Draws a circular countdown: a light grey full ring, a coloured arc that is eaten away clockwise
 * from 12 o'clock, and the seconds left in the middle. Layout attributes give colours, ring width,
 * text size and total seconds. onLayout fixes the drawing rectangle, so it must run before onDraw.
 * startCountDown hooks an animator whose updates turn its value into the angle mCurrentProgress
 * and call invalidate, and onDraw derives both the arc and the number from that angle. When the
 * animation ends, the listener hears countDownFinished if the angle reached 360 and the view's tag
 * equals the count passed in, otherwise countDownCancel.
 */
package com.example.module_examdetail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.example.module_examdetail.R;
import com.example.module_examdetail.ValueAnimatorUtil;

public class CountDownView extends View {
    private int mRingColor;
    private float mRingWidth;
    private int mRingProgessTextSize;
    private int mProgessTextColor;
    private int mCountdownTime;

    private Paint mPaint;
    private Paint mBackPaint;
    private RectF mRectF;

    private int mWidth;
    private int mHeight;

    private float mCurrentProgress;
    ValueAnimator valueAnimator;

    private OnCountDownFinishListener mListener;
    boolean isEnd=false;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ringWidth is read with getFloat, not as a dimension, so the stroke width is raw pixels
        // with no density scaling; the text size default of 12 is likewise pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        //默认的颜色
        mRingColor = ta.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.colorPrimary));
        //设置默认值为20
        mRingWidth = ta.getFloat(R.styleable.CountDownView_ringWidth, 20);
        //设置默认值为12
        mRingProgessTextSize = ta.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, 12);

        mProgessTextColor = ta.getColor(R.styleable.CountDownView_progressTextColor, context.getResources().getColor(R.color.colorPrimary));
        //设置默认值为30s
        mCountdownTime = ta.getInteger(R.styleable.CountDownView_countdownTime, 30);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setAntiAlias(true);

        // Keeps the view's own drawing switched on so onDraw renders the ring and text.
        setWillNotDraw(false);
    }

    public void setCountdownTime(int time) {
        // Only changes the number the text is derived from; the arc's pace still comes from the
        // animator.
        this.mCountdownTime = time;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The rectangle is built here, not in onDraw, so drawing before the first layout has no
        // rectangle; e.g. a 200×200 view with ring width 20 gives a rectangle from 10 to 190,
        // keeping the whole stroke inside the view.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        //由于是圆环是在View中间，所以要考虑到环弧的宽度占得大小
        mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The coloured arc sweeps mCurrentProgress − 360 degrees, a negative sweep from −90: at
        // angle 0 it is a full ring, at 90 three quarters remain, at 360 nothing is drawn.
        mPaint.setColor(mRingColor);
        //圆环空心显示
        mPaint.setStyle(Paint.Style.STROKE);
        //设置圆弧的宽度
        mPaint.setStrokeWidth(mRingWidth);

        //底下的环设置浅灰色
        mBackPaint.setColor(Color.parseColor("#EAEAEA"));
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mRingWidth);

        //底下的环先画
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);

        //画圆弧，-90是从12点开始画，
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);

        //创建画笔
        Paint textPaint = new Paint();
        //字体加粗
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        //设置抗锯齿
        textPaint.setAntiAlias(true);
        //设置文本居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With 30 seconds: angle 0 shows 30, angle 180 shows 30 − 15 = 15, angle 359 shows 30 − 29
        // = 1 because the cast truncates, and only 360 shows 0.
        String progress = "" + (mCountdownTime-(int) (mCurrentProgress / 360 * mCountdownTime));
        //设置字体大小
        textPaint.setTextSize(mRingProgessTextSize);
        //设置文字颜色
        textPaint.setColor(mProgessTextColor);

        // baseline
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        //按字体度量计算基线，使文字在圆环中垂直居中
        int baseline = (int) ((mRectF.bottom + mRectF.top - fontMetrics.bottom - fontMetrics.top) / 2);

        // Example: rectangle 10..190, font top −12 and bottom 3 give baseline (200 + 12 − 3) / 2 =
        // 104; with CENTER alignment the x coordinate is the text's midpoint.
        canvas.drawText(progress, mRectF.centerX(), baseline, textPaint);
    }

    /**
     * 停止下来，并且变成归零的状态，供手动调用
     */
    public void stopCountDown() {
        // Does nothing if no countdown was ever started. cancel() runs the end listener before the
        // angle is reset, so that listener still sees the partial angle and reports
        // countDownCancel.
        if (null != valueAnimator) {
            valueAnimator.cancel();
            mCurrentProgress = 0;
        }
    }

    public void startCountDown(final int count) {
        // Clicks stay disabled while the countdown runs and are restored in the end listener.
        setClickable(false);
        if (null == valueAnimator) {
            valueAnimator = ValueAnimatorUtil.getInstance();
        }

        // Earlier update and end listeners are removed before this call adds its own to the
        // shared animator.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Going through a String accepts whatever numeric type the animated value has;
                // value 50 gives angle 180, and the int cast makes value 100 exactly 360, which
                // the end check compares against.
                float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                //由于ValueAnimator的最小值是0，最大值是100，所以根据百分比算出对应的角度
                mCurrentProgress = (int) ((value / 100) * 360);

                invalidate();
            }
        });

        // Reset on every start so each run can report countDownFinished once.
        isEnd=false;
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != mListener) {
                    // The caller must have set an Integer tag on this view; it is compared with
                    // the count captured by this start call.
                    int pos = (Integer) getTag();
                    if (mCurrentProgress == 360) {
                        // Only a view whose tag matches the count reports finishing, and isEnd
                        // stops a second finished callback for the same run.
                        if (pos == count&&!isEnd) {
                            mListener.countDownFinished();
                            isEnd = !isEnd;
                        }
                    } else {
                        // Any end short of 360 degrees, such as one caused by stopCountDown, is
                        // reported as a cancel.
                        mListener.countDownCancel();
                    }
                }

                setClickable(true);
            }
        });
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();

        void countDownCancel();
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.mListener = listener;

    }
}
