/*
 * LinearLayout that paints its own white background: a rounded rectangle whose top edge starts
 * 35dp down, plus a circle of the same 35dp radius centred on the middle of that top edge, so a
 * round bump rises to the top of the view. The size comes from onSizeChanged, and onDraw paints
 * this shape before the layout's normal drawing, so children appear on top of it.
 */
package com.example.module_examdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.module.common.utils.DensityUtil;
import com.example.module_examdetail.R;

public class ExamLinearLayout extends LinearLayout {
    private int mBackgroundCorner;
    private int mDefaultUpBackgroundColor;
    private Paint mBackgroundPaint;
    /** 弧形画笔 */
    private Paint mArcPaint;
    /**
     * Stay 0 until the first onSizeChanged, so a draw before that paints a shape with no width.
     */
    int width, height;

    public ExamLinearLayout(Context context) {
        this(context,null);
    }

    public ExamLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        mDefaultUpBackgroundColor = context.getResources().getColor(R.color.white);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mDefaultUpBackgroundColor);

        //半圆
        mArcPaint = new Paint();
        mArcPaint.setColor(mDefaultUpBackgroundColor);
        //抗锯齿
        mArcPaint.setAntiAlias(true);
        //空心
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setDither(true);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setPathEffect(new CornerPathEffect(10));


        mBackgroundCorner = DensityUtil.dip2px(context,15);
        // ViewGroups skip onDraw by default; clearing this flag is what makes the custom
        // background draw at all.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top offset equals the circle radius, so the circle's highest point lands exactly at
        // y = 0.
        drawBelowBackground(0, DensityUtil.dip2px(getContext(), 35), width, height, mBackgroundCorner, canvas, mBackgroundPaint);
        mBackgroundPaint.setColor(mDefaultUpBackgroundColor);
        super.onDraw(canvas);
    }

    /**
     * 绘制圆角背景，顶边中间带一个圆
     */
    private void drawBelowBackground(int left, int top, int right, int bottom, int corner, Canvas canvas, Paint paint) {
        int lineWidth = DensityUtil.dip2px(getContext(), 35);

        Path path = new Path();
        path.moveTo(left, top);
        //顶边中间的圆
        path.addCircle(right/2, top, lineWidth, Path.Direction.CW);

        // Each corner is a quadratic curve that uses the true rectangle corner as its control
        // point, giving a 15dp rounding. The circle centre uses integer division, e.g. width 301
        // gives x = 150.
        path.lineTo(right - corner, top);
        path.quadTo(right, top, right, top + corner);
        path.lineTo(right, bottom - corner);
        path.quadTo(right, bottom, right - corner, bottom);
        path.lineTo(left + corner, bottom);
        path.quadTo(left, bottom, left, bottom - corner);

        path.lineTo(left, top + corner);
        path.quadTo(left, top, left + corner, top);

        canvas.drawPath(path, paint);
    }
}
