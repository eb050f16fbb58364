/*
 * Builds a full-screen Dialog holding a black FrameLayout with a ViewPager and, if configured, the
 * index label, and then pages through the configured URLs with Glide. apply must come before show,
 * and show does nothing without a non-empty URL list. Each page first shows the drawable from the
 * bound list's item view at the same position, which Glide keeps as placeholder until the full
 * image arrives, with a progress view over the page meanwhile. The adapter tracks the current
 * position and which created pages have started loading, so each page loads at most once for each
 * time it is created.
 */
package com.example.module.common.transferee.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Full-screen image preview: a black overlay with the configured images side by side to swipe
 * through, opened at the configured index. Tapping an image closes it.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    /**
     * This is replaced on each show, so dismiss only closes the latest dialog.
     */
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || config.sourceImageList == null || config.sourceImageList.isEmpty()) {
            return;
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager viewPager = new ViewPager(context);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }
        final ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onPageSelected(position, config.sourceImageList.size());
                }
                adapter.load(position);
            }
        });
        // Clamps the start index into range: with 5 URLs, index 7 opens the last page and -1 opens
        // the first.
        int index = Math.max(0, Math.min(config.nowThumbnailIndex, config.sourceImageList.size() - 1));
        // Set before setCurrentItem so that pages created in the first layout know which one is
        // current when justLoadHitImage limits loading.
        adapter.current = index;
        viewPager.setCurrentItem(index, false);
        // The page-change listener does not fire when the start index is 0, the pager's current
        // item already, so the label is set here directly.
        if (config.indexIndicator != null) {
            config.indexIndicator.onPageSelected(index, config.sourceImageList.size());
        }
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The thumbnail the list item at this position shows, or null.
     */
    private Drawable thumbnail(int position) {
        if (config.listView == null) {
            return null;
        }
        // The list's children are only its visible rows, so the adapter position is shifted by the
        // first visible position, and rows scrolled off give null.
        View item = config.listView.getChildAt(position - config.listView.getFirstVisiblePosition());
        View image = item == null ? null : item.findViewById(config.imageId);
        // Anything other than an ImageView under imageId gives no thumbnail.
        return image instanceof ImageView ? ((ImageView) image).getDrawable() : null;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * The pages the pager has created, by position; load needs the page to exist.
         */
        private final SparseArray<FrameLayout> pages = new SparseArray<>();
        /**
         * Positions whose Glide request has already started for the page now alive; an entry is
         * cleared when that page is created again or destroyed.
         */
        private final SparseArray<Boolean> loaded = new SparseArray<>();
        /**
         * The position last passed to load or set by show; with justLoadHitImage on, it decides
         * which page loads when created.
         */
        int current;

        @Override
        public int getCount() {
            return config.sourceImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page starts with the list's thumbnail, which load then passes to Glide as the
            // placeholder.
            imageView.setImageDrawable(thumbnail(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(page);
            pages.put(position, page);
            // A recreated page is a fresh view, so any earlier load mark for the position no
            // longer applies.
            loaded.remove(position);
            // With justLoadHitImage off, every page loads as the pager creates it; with it on,
            // only the current page does, and the others wait for onPageSelected.
            if (!config.justLoadHitImage || position == current) {
                load(position);
            }
            return page;
        }

        void load(int position) {
            // current moves even when the page does not exist yet, so that the page loads as soon
            // as it is created.
            current = position;
            FrameLayout page = pages.get(position);
            // Returns for a page not yet created or already loading.
            if (page == null || loaded.get(position) != null) {
                return;
            }
            loaded.put(position, true);
            ImageView imageView = (ImageView) page.getChildAt(0);
            // A progress view is added over the image for each load and removed by whichever
            // callback below runs.
            final View progress = config.progressIndicator == null ? null : config.progressIndicator.attach(page);
            Drawable placeholder = imageView.getDrawable();
            Glide.with(context).load(config.sourceImageList.get(position))
                    .placeholder(placeholder)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (progress != null) {
                                config.progressIndicator.detach(progress);
                            }
                            // Returning false leaves Glide to do its usual handling of the target
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            if (progress != null) {
                                config.progressIndicator.detach(progress);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the page's entries keeps load from reaching a removed view.
            container.removeView((View) object);
            pages.remove(position);
            loaded.remove(position);
        }
    }
}
