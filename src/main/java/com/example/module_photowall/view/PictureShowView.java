/*
 * Shows up to five images in a strip whose height comes from its width: one large square on the
 * left, with up to four half-size squares in a two-by-two grid to its right. setData rebuilds the
 * child ImageViews from a URL list. onMeasure sizes each child and starts a Glide load into it,
 * and onLayout places the children. A click reports the child's index and URL to a registered
 * listener.
 */
package com.example.module_photowall.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 照片墙图片展示
 */
public class PictureShowView extends ViewGroup {
    /**
     * mWidth and mHeight are recalculated on every onMeasure pass and are not set anywhere else.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Holds the URL list; child i shows mDatas.get(i).
     */
    private List<String> mDatas;
    /**
     * The gap, in pixels, between the columns and between the two grid rows.
     */
    private int dividerSpace;
    private OnItemClickListener mListener;

    public PictureShowView(@NonNull Context context) {
        super(context);
        init();
    }

    public PictureShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDatas = new ArrayList<>();
        // 5dp is converted to pixels, so the gap looks the same on screens with different
        // densities.
        dividerSpace = DensityUtil.dip2px(getContext(), 5);
    }


    /**
     * The list is stored by reference, so later changes to the caller's list affect Glide loads
     * and clicks. Old children are removed and new ones created before requestLayout triggers a
     * new measure.
     */
    public void setData(List<String> data) {
        this.mDatas = data;
        if (getChildCount() != 0) {
            removeAllViews();
        }
        createImageView();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec's size is used whatever its mode. For example, a width of 1000 with a gap of 15
        // gives a height of (1000 - 30) / 2 = 485.
        mWidth = (View.MeasureSpec.getSize(widthMeasureSpec));
        mHeight = (mWidth - dividerSpace * 2) / 2;
        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));


        // createImageView creates at most five children and keeps them in step with mDatas, so
        // index i is valid for both. A Glide load is started on every measure pass.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(0, 0);
            }

            // Child 0 fills the full height as a square, for example 485 with no padding. The
            // others are half that size, 242, so the total width is 485 + 15 + 242 + 15 + 242 =
            // 999.
            if (i == 0) {
                lp.width = mHeight - getPaddingLeft() - getPaddingLeft();
                lp.height = mHeight - getPaddingLeft() - getPaddingLeft();
            } else {
                lp.width = (mHeight - getPaddingLeft() - getPaddingLeft()) / 2;
                lp.height = (mHeight - getPaddingLeft() - getPaddingLeft()) / 2;
            }

            getChildAt(i).setLayoutParams(lp);

            Glide.with(getContext()).load(mDatas.get(i)).into(((ImageView) getChildAt(i)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int maxLeft = childLeft;
        // maxLeft records where the grid column starts after the large image. For example, child 1
        // goes at (500, 0), child 2 at (757, 0), child 3 at (500, 257) and child 4 at (757, 257).
        for (int i = 0; i < Math.min(mDatas.size(), 5); i++) {
            ImageView mVIew = (ImageView) getChildAt(i);
            LayoutParams params = mVIew.getLayoutParams();
            if (i == 0) {
                mVIew.layout(childLeft, childTop, childLeft + params.width, childTop + params.height);
                childLeft += params.width + dividerSpace;
                maxLeft = childLeft;
            } else {
                mVIew.layout(childLeft, childTop, childLeft + params.width, childTop + params.height);
                childLeft += params.width + dividerSpace;
                // After each even index from 2 onward, placement moves down one row and back to
                // the grid's left edge.
                if (i % 2 == 0) {
                    childTop += params.height + dividerSpace;
                    childLeft = maxLeft;
                }
            }
        }
    }

    private void createImageView() {
        for (int i = 0; i < Math.min(5, mDatas.size()); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is copied into a final local so the listener can use it, and the URL is
            // read from mDatas at click time.
            final int finalI = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(finalI, mDatas.get(finalI));
                    }
                }
            });
            addView(imageView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The listener receives the clicked image's position and the URL it was loaded from.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }
}
