/*
 * A GridView that measures itself with a near-unbounded AT_MOST height, so it takes the full
 * height of all its rows and can sit inside a scrolling parent.
 */
package com.example.module_service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec leaves for size, since
      // the top two bits hold the mode.
      int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec+30);
    }
}
