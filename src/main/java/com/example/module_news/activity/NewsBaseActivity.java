package com.example.module_news.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_news.R;

/**
 * Base for the news screens: hides the action bar, locks portrait, and wires the title bar that
 * subclasses hand to initTitleView.
 */
public class NewsBaseActivity extends BaseActivity {
    protected TextView titleName;
    protected RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar handed to initTitleView takes the action bar's place.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Looks up the title text and the back area inside v; a title bar without a back area (the
     * channel news screen has its own) is left as it is.
     */
    protected void initTitleView(RelativeLayout v) {
        // With a null bar, titleName and rl_back stay null, so a subclass that sets the title must
        // pass a real bar.
        if (v == null)
            return;
        titleName = (TextView) v.findViewById(R.id.tv_title_name);
        // The view with id img_back must be a RelativeLayout, or this cast throws.
        rl_back = (RelativeLayout) v.findViewById(R.id.img_back);
        if (rl_back != null) {
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
