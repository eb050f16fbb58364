/*
 * A ListView that measures itself at the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.example.module_plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*************************
 *继承ListView重写onMeasure方法，按全部内容高度展开
 ************************/
public class NoScrollLiistView extends ListView {
    public NoScrollLiistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollLiistView(Context context) {
        super(context);
    }

    public NoScrollLiistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting Integer.MAX_VALUE right by
        // two gives the largest size that fits; AT_MOST with that limit makes ListView report its
        // whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
