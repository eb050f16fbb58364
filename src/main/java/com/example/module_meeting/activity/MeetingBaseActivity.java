/*
 * Shared base for the meeting screens. On creation it tints the status bar with the primary colour
 * on API levels above 21, hides the support action bar and locks the screen to portrait.
 * Subclasses pass their inflated title bar to initTitleView, which binds its views into the
 * protected fields and makes the back area call onBackPressed.
 */
package com.example.module_meeting.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_meeting.R;

public class MeetingBaseActivity extends BaseActivity {
    protected TextView titleName;
    protected TextView titleSubName;
    protected ImageView titleBackBtn;
    protected TextView titleLeftFun;
    protected TextView titleRightFun1;
    protected TextView titleRightFun2;
    protected RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing translucent status and enabling system-bar-background drawing are both needed
        // for setStatusBarColor to take effect, and the check keeps these calls off API levels 21
        // and below.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Call after setContentView so the title views exist. A null view returns early and leaves the
     * title fields unset, so later uses of those fields need a real view here.
     */
    protected void initTitleView(View v) {
        if (v == null)
            return;
        titleName = (TextView) v.findViewById(R.id.tv_title_name);
        titleSubName = (TextView) v.findViewById(R.id.tv_title_sub_name);
        titleBackBtn = (ImageView) v.findViewById(R.id.tv_title_back);
        titleLeftFun = (TextView) v.findViewById(R.id.tv_title_left_fun);
        titleRightFun1 = (TextView) v.findViewById(R.id.tv_title_right_fun1);
        titleRightFun2 = (TextView) v.findViewById(R.id.tv_title_right_fun2);
        rl_back = (RelativeLayout) v.findViewById(R.id.img_back);
        // A subclass can still swap the back icon after this call, as the detail screen does.
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackBtn.setBackgroundResource(R.mipmap.hq_back_arrow);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

    }
}
