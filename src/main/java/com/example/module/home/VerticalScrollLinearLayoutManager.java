/*
 * A LinearLayoutManager that lays items out as its parent does but reports that it can never
 * scroll vertically. The constructors pass their arguments straight through.
 */
package com.example.module.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class VerticalScrollLinearLayoutManager extends LinearLayoutManager {
    public VerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public VerticalScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VerticalScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false, whatever the orientation, stops the RecyclerView from scrolling its own
     * items up or down in response to drags.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
