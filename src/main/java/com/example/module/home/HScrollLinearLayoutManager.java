/*
 * A GridLayoutManager that passes every constructor through unchanged but reports that it can
 * never scroll vertically, whatever its orientation.
 */
package com.example.module.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class HScrollLinearLayoutManager  extends GridLayoutManager {
    public HScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HScrollLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public HScrollLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView ignore vertical drags and flings, so a vertical grid made
     * with the two-argument constructor does not scroll at all.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
