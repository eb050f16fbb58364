/*
 * Shows a single notice. The header (title, date, author name, avatar and read count) is filled
 * from intent extras, and the page at the "URL" extra is loaded into a WebView. The WebView has
 * JavaScript, DOM storage, zoom without the on-screen controls, and an app cache in the app's
 * cache directory. Links clicked inside the page load in the same WebView, and the back area
 * closes the activity.
 */
package com.example.module_news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.widget.CircleImageView;
import com.example.module_news.R;

public class NoticeWebActivity extends NewsBaseActivity {


    TextView notice_title;
    TextView notice_name;
    CircleImageView notice_Head;
    TextView notice_DataIv;
    WebView webView;
    String url;
    Button infodetail_ClickCount;
    RelativeLayout backRat;
    TextView webTitleTv;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__web);
        notice_title = (TextView) findViewById(R.id.notice_title);
        notice_name = (TextView) findViewById(R.id.notice_name);
        notice_Head = (CircleImageView) findViewById(R.id.notice_Head);
        notice_DataIv = (TextView) findViewById(R.id.notice_DataIv);
        webView = (WebView) findViewById(R.id.webViewCommon);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        webTitleTv = (TextView) findViewById(R.id.webTitleTv);
        // This looks up the same view id as webTitleTv, so title and webTitleTv refer to one view.
        title=(TextView) findViewById(R.id.webTitleTv);


        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDomStorageEnabled(true);
        // The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB).
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // Cached files go into the app's private cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);

        infodetail_ClickCount = (Button) findViewById(R.id.infodetail_ClickCount);


        Intent intent = getIntent();
        if (intent != null) {

            url = intent.getStringExtra("URL");
            String mClickCount = intent.getStringExtra("ClickCount");
            String mTitle = intent.getStringExtra("Title");
            String mDate = intent.getStringExtra("Date");
            String mName = intent.getStringExtra("name");
            String mage = intent.getStringExtra("mage");

            notice_title.setText(mTitle);
            notice_DataIv.setText(mDate);
            notice_name.setText(mName);
            // Glide loads the avatar from the "mage" extra and shows the avatar drawable as a
            // placeholder while it loads.
            Glide.with(this).load(mage).placeholder(R.drawable.avatar).into(notice_Head);


            // When a read count is given, it is shown with a suffix. Otherwise the button is made
            // INVISIBLE, which hides it but keeps its space in the layout, unlike GONE.
            if (mClickCount != null) {

                infodetail_ClickCount.setVisibility(View.VISIBLE);

                infodetail_ClickCount.setText(mClickCount+"阅读");

            } else {
                infodetail_ClickCount.setVisibility(View.INVISIBLE);
            }
        }
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // This overload of onReceivedError exists only from API 23 on, which the annotation
            // records; it only passes the error on to the default handling.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
            }
        });

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
