/*
 * Lists the user's thought reports through ThoughtReportListView and opens
 * AddThoughtReportActivity from the add button. The list reloads in onResume, which covers the
 * first display after onCreate and every return from another screen such as the add form, so a
 * newly written report shows up without extra wiring.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.widget.ThoughtReportListView;

/**
 * 思想汇报列表（未审核 / 已审核），可新建汇报；回到本页时刷新
 */
@Route(path = "/me/ThoughtReportListActivity")
public class ThoughtReportListActivity extends BaseActivity {
    private ThoughtReportListView thoughtReportListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_thought_list);
        thoughtReportListView = (ThoughtReportListView) findViewById(R.id.thoughtReportLv);
        // An optional "info_title" extra replaces the layout's heading; a null or empty value
        // keeps the heading.
        String title = getIntent().getStringExtra("info_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.thoughtTitleTv)).setText(title);
        }
        ImageView backIv = (ImageView) findViewById(R.id.thoughtBackIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.thoughtAddTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThoughtReportListActivity.this, AddThoughtReportActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does no refresh, so this call alone loads the list.
        thoughtReportListView.refresh();
    }
}
