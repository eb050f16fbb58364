package com.example.module_news.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView embedded in a scrolling page: it measures every row at full height and leaves the
 * scrolling to its parent.
 */
public class EmRecyclerView extends RecyclerView {

    public EmRecyclerView(Context context) {
        super(context);
    }

    public EmRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is measured AT_MOST with a huge size, so the list grows to the full height of all
        // its rows. MeasureSpec keeps the mode in the top two bits, so the size must fit in 30
        // bits. Integer.MAX_VALUE >> 2 is 536870911, which does.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
