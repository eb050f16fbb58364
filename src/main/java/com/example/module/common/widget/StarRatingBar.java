/*
 * Measures itself to fit five fixed-size stars, draws each star as a filled path and maps touch
 * positions to a whole-star rating. onDraw and onTouchEvent both split the inner width into five
 * equal cells through cellWidth, so a touch lands on the star drawn in that cell. rating is the
 * only state they share: touches write it and invalidate, and onDraw fills every star whose index
 * is below it. The rating starts at 0 with all stars unfilled, but a touch can only set 1 to 5.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn in a row; touching or dragging across them sets the rating in whole stars
 * (1 to 5) and reports it to the OnRatingChangeListener.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public StarRatingBar(Context context) {
        super(context);
        init();
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        onPaint.setColor(Color.parseColor("#FFB400"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (24 * density);
        int gap = (int) (6 * density);
        // The wanted size is five 24dp stars with four 6dp gaps: at density 2 that is 5 * 48 + 4 *
        // 12 = 288px plus padding; resolveSize lets the parent's spec cap or override it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        // Each star fits the smaller of its cell and the inner height, and its outer radius is 90%
        // of half that size.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f * 0.9f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            // Star i is filled when i is below rating, so a rating of 3 fills the first three.
            canvas.drawPath(starPath, i < rating ? onPaint : offPaint);
        }
    }

    /**
     * Traces ten points around the centre, alternating the outer radius and an inner one 0.4 times
     * as large, starting straight up at 90 degrees and stepping 36 degrees; y is subtracted
     * because screen y grows downward.
     */
    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cell = cellWidth();
                // Rounds up to the cell under the finger: with 60px cells an x of 130 gives
                // ceil(2.17) = 3; touches left of the first cell or past the last are clamped to 1
                // or 5.
                int stars = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
                stars = Math.max(1, Math.min(STAR_COUNT, stars));
                if (stars != rating) {
                    rating = stars;
                    invalidate();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
                // Each event is consumed so the view keeps receiving the rest of the gesture; the
                // listener is called only when the whole-star value changes.
                return true;
            default:
                return true;
        }
    }
}
