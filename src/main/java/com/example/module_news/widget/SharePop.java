/*
 * Popup that shows a news item's title, link and an icon the caller can supply, and hands title
 * and link to the system share chooser. The constructor inflates the layout and fills the texts
 * once; setIconBitmap and setClickShareListener can be called afterwards. A click on either the
 * share view or the cancel view dismisses the popup, and the listener is told only when a share
 * was started.
 */
package com.example.module_news.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module_news.R;

/**
 * 分享弹窗：显示新闻的图标、标题和链接，点击“分享”交给系统的分享面板。
 */
public class SharePop extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private String title;
    private String url;
    private ImageView ivIcon;
    private ClickShareListener clickShareListener;

    public SharePop(Activity activity, String title, String url) {
        // Full width and content height; the final true makes the popup focusable so it takes
        // touches and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.news_pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.title = title;
        this.url = url;
        View view = getContentView();
        ivIcon = (ImageView) view.findViewById(R.id.news_share_icon);
        ((TextView) view.findViewById(R.id.news_share_title)).setText(title);
        ((TextView) view.findViewById(R.id.news_share_url)).setText(url);
        view.findViewById(R.id.news_share_btn).setOnClickListener(this);
        view.findViewById(R.id.news_share_cancel).setOnClickListener(this);
        // An opaque background drawable, together with setOutsideTouchable, lets a tap outside the
        // popup close it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
    }

    public void setIconBitmap(Bitmap bitmap) {
        ivIcon.setImageBitmap(bitmap);
    }

    public void setClickShareListener(ClickShareListener clickShareListener) {
        this.clickShareListener = clickShareListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_share_btn) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The subject holds the title alone; the body is the title, a line break and then the
            // link, for apps that read only the text.
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
            // createChooser makes the picker appear each time, even if the user has set a default
            // app for ACTION_SEND.
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            if (clickShareListener != null) {
                clickShareListener.onClickShare();
            }
        }
        // This sits outside the if, so share and cancel both close the popup.
        dismiss();
    }

    public interface ClickShareListener {
        void onClickShare();
    }
}
