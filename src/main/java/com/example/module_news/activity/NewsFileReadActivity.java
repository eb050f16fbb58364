/*
 * Previews an attachment: onCreate reads the "url" extra, then initView sets up the inherited
 * title bar with the preview title and loads that URL into an X5 WebView.
 */
package com.example.module_news.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.example.module_news.R;
import com.tencent.smtt.sdk.WebView;

public class NewsFileReadActivity extends NewsBaseActivity {

    //附件阅读
    WebView NewsFileWebView;
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_file_reader);

        url = getIntent().getStringExtra("url");
        initView();
    }


    private void initView() {
        initTitleView((RelativeLayout) findViewById(R.id.news_file_read_title));
        titleName.setText("文件预览");
        NewsFileWebView = (WebView) findViewById(R.id.wv_news_file_reader);

        NewsFileWebView.loadUrl(url);
    }
}
