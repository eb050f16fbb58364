/*
 * Gives each RecyclerView item left and right insets chosen by its adapter position modulo 4, so
 * every run of four items repeats the same pattern; top and bottom stay untouched.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module.common.utils.DensityUtil;

/**
 * 类描述：RecyclerView的间隔
 */

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    Context context;
    public RecyclerItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For position 6, 6 % 4 is 2, giving 5dp left and 2.5dp right; a view with no adapter
        // position (-1) gives -1, matches no branch and keeps outRect unchanged.
        int position = parent.getChildAdapterPosition(view)%4;
        if (position == 0) {
            // A raw 10 pixels rather than a dp conversion, so this inset varies with screen
            // density.
            outRect.left = 10;
            outRect.right = DensityUtil.dip2px(context,7.5f);
        } else if (position == 1) {
            outRect.left = DensityUtil.dip2px(context,2.5f);
            outRect.right = DensityUtil.dip2px(context,5f);
        } else if(position == 2) {
            outRect.left = DensityUtil.dip2px(context,5f);
            outRect.right = DensityUtil.dip2px(context,2.5f);
        }else if(position == 3) {
            outRect.left = DensityUtil.dip2px(context,7.5f);
            outRect.right = 0;
        }

    }
}
