/*
 * Supplies Html.fromHtml with an image for each img tag. getDrawable returns an empty placeholder
 * at once and has Glide load the bitmap. When the bitmap arrives, the placeholder takes it and its
 * size, and the TextView's text is set again so the layout makes room for it.
 */
package com.example.module.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html 中 <img> 的图片：先放一个空的占位，图片下载完后换上，并让 TextView 重新排版
 */
public class URLImageParser implements Html.ImageGetter {

    private TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // 按 TextView 的宽度等比缩放
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Only images wider than the content width shrink, e.g. 1200x800 into 600 gives
                // 600x400. While the view has no width yet (0 or less), the original size is kept.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                urlDrawable.drawable = new BitmapDrawable(textView.getResources(), resource);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the TextView lay it out anew with the
                // placeholder's new bounds.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    private static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
