/*
 * Draws a rounded track whose color and white knob position follow the checked flag. The view
 * registers itself as its own click listener, so a tap goes through onClick, which reuses
 * setChecked to store the state and request a redraw before it calls the listener.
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
 * 开关按钮：点击切换并通知监听器；代码中 setChecked 不通知
 */
public class SwitchButton extends View implements View.OnClickListener {
    private boolean checked;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View holds a single OnClickListener, so a later setOnClickListener from outside
        // replaces this one and taps would stop toggling.
        setOnClickListener(this);
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Flipping the state comes before the callback, so the listener receives the new value and
        // the redraw is already requested.
        setChecked(!checked);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.OnCheckedChanged(checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        // Half the height makes both ends fully round; e.g. a 60×30 view gives radius 15 and a
        // knob centre x of 15 when unchecked or 45 when checked.
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.parseColor("#43A047") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? getWidth() - radius : radius;
        // The knob is 3 px smaller than the track's end radius, so a ring of track color stays
        // visible around it; e.g. radius 15 draws a knob of radius 12.
        canvas.drawCircle(cx, radius, radius - 3, paint);
    }
}
