/*
 * A GridView that measures itself tall enough to show every cell, for use inside a scrolling
 * container where its own scrolling would be cut short.
 */
package com.example.module_plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*************************
 *继承GridView重写onMeasure方法，按全部内容高度展开
 ************************/

public class ScrollGrideView extends GridView {

    public ScrollGrideView(Context context) {
        super(context);
    }

    public ScrollGrideView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public ScrollGrideView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The right shift by two keeps the size clear of the spec's two mode bits; an AT_MOST
        // limit this large lets GridView report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
