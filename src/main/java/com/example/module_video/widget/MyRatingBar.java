/*
 * Draws five stars, each centred in an equal-width cell of the content area. Each star is drawn
 * whole in the off paint, then again in the on paint, clipped to the part of the score that star
 * covers. setStar is the only input; it clamps the value and redraws. onMeasure asks for a size
 * fixed by screen density, while onDraw scales to whatever size the view actually gets.
 */
package com.example.module_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing a score (0 to 5, halves and other fractions filled in part); display only.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path reused for every star; buildStar resets it before each star.
     */
    private final Path starPath = new Path();
    private float star = 0;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FFB400"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setStar(float star) {
        // Clamped to 0..5, so 7 draws five full stars and -1 draws none.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Natural size is 14dp stars with 3dp gaps; at density 2 that is 5*28 + 4*6 = 164 px wide
        // and 28 px high, plus padding, and resolveSize lets the parent's spec cap or override it.
        int starSize = (int) (14 * density);
        int gap = (int) (3 * density);
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gap from onMeasure is not used here: each star is centred in a fifth of the content
        // width, and sized to 90% of the smaller of the cell width and the content height.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f * 0.9f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, offPaint);
            // For a score of 3.5, stars 0 to 2 get 1, star 3 gets 0.5, and star 4 gets 0 and keeps
            // only the off paint.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // The filled part of the star, clipped from its left edge.
                canvas.save();
                // With fill 0.5 the clip runs from the star's left edge to its centre, cx.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawPath(starPath, onPaint);
                // Restoring removes the clip so the next star is not cut.
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Ten vertices alternate between tip and notch, with the notch at 0.4 of the tip radius.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Starts at 90 degrees (the top tip) and steps 36 degrees; y is subtracted because
            // canvas y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
