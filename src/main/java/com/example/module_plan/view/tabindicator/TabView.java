/*
 * Sets text, size and colours from the TabConfig, recolours itself in setSelected, and draws the
 * underline in onDraw as wide as the text.
 */
package com.example.module_plan.view.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The view of one tab of an EasyIndicator: its title, coloured by the TabConfig, underlined while
 * selected when the config shows a line.
 */
public class TabView extends TextView {

    private final int index;
    private final TabConfig config;
    private final Paint linePaint = new Paint();

    public TabView(Context context, TabBean tab, int index, TabConfig config) {
        super(context);
        this.index = index;
        this.config = config;
        setText(tab.getName());
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        // The underline always takes the selected text colour, fixed at construction.
        linePaint.setColor(ContextCompat.getColor(context, config.textColorSel));
        // Applies the normal colours, since config is assigned by now.
        setSelected(false);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // If the TextView constructor calls this override, config is still null; the guard skips
        // colouring, and the constructor's later call applies it.
        if (config == null) {
            return;
        }
        setTextColor(ContextCompat.getColor(getContext(), selected ? config.textColorSel : config.textColorNor));
        setBackgroundColor(ContextCompat.getColor(getContext(), selected ? config.bgColorSel : config.bgColorNor));
        // Redraws so onDraw adds or removes the underline.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && config.showLine) {
            float textWidth = getPaint().measureText(getText().toString());
            float center = getWidth() / 2f;
            // Example: width 200 and text width 60 give a bar from x 70 to 130, lineHight px tall
            // at the bottom edge.
            canvas.drawRect(center - textWidth / 2, getHeight() - config.lineHight, center + textWidth / 2,
                    getHeight(), linePaint);
        }
    }
}
