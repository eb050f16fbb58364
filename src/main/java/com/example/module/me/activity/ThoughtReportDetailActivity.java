/*
 * Shows one thought report passed in the "DATA" extra as a Serializable ThoughtReport: its title,
 * author, time, a status word and the content. Nothing is fetched from the network.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.bean.ThoughtReport;

/**
 * 思想汇报详情：显示列表传来的汇报（extra "DATA"）
 */
public class ThoughtReportDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_thought_detail);
        ImageView backIv = (ImageView) findViewById(R.id.thoughtDetailBackIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ThoughtReport data = (ThoughtReport) getIntent().getSerializableExtra("DATA");
        // getSerializableExtra returns null when the extra is missing; the layout then stays as
        // inflated, and the back button still works because it was wired above.
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.thoughtDetailTitleTv)).setText(data.getTitle());
        ((TextView) findViewById(R.id.thoughtDetailNameTv)).setText("作者：" + data.getUserName());
        ((TextView) findViewById(R.id.thoughtDetailTimeTv)).setText("时间：" + data.getCreateTime());
        String status;
        // 1 shows as not reviewed and 3 as not passed; every other value, including 2 and 4, shows
        // as passed.
        if (data.getStatus() == 1) {
            status = "未审核";
        } else if (data.getStatus() == 3) {
            status = "未通过";
        } else {
            status = "已通过";
        }
        ((TextView) findViewById(R.id.thoughtDetailStatusTv)).setText(status);
        ((TextView) findViewById(R.id.thoughtDetailContentTv)).setText(data.getContent());
    }
}
