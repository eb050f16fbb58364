/*
 * Draws a pill-shaped progress bar: a light rounded rectangle across the full width and, over it,
 * a darker one whose width is progress's share of max. Each setter stores its value and calls
 * invalidate, so onDraw repaints.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角矩形进度条：灰色底，红色为已完成部分
 */
public class RoundedRectangleView extends View {
    private int max = 100;
    private int progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public RoundedRectangleView(Context context) {
        super(context);
    }

    public RoundedRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With max or progress at 0 or below, only the background is drawn; progress above max is
        // clamped to max. For example, width 300, progress 40 and max 100 give a right edge of 300
        // * 40 / 100 = 120.
        if (max > 0 && progress > 0) {
            rect.right = getWidth() * Math.min(progress, max) / (float) max;
            paint.setColor(Color.parseColor("#D32F2F"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
