/*
 * Reads the page, the title and an optional read count from the intent. It then either loads the
 * address or renders the text as HTML, in a WebView that keeps followed links inside itself. The
 * system back key steps back through the page history first, while the bar's back button closes
 * the screen at once.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.http.OkHttpUtil;

/**
 * Shows a page under a title bar: extra "URL" is either an address or the page's HTML itself,
 * "Title" the bar's title and, when given, "ClickCount" the times it was read.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_web);
        webView = (WebView) findViewById(R.id.common_web_view);
        TextView titleTv = (TextView) findViewById(R.id.common_web_title);
        TextView clickCountTv = (TextView) findViewById(R.id.common_web_click_count);
        findViewById(R.id.common_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes straight away, unlike the system back key, which first walks the page
                // history.
                finish();
            }
        });

        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("Title");
        String clickCount = getIntent().getStringExtra("ClickCount");
        titleTv.setText(title);
        if (clickCount != null) {
            // For example, a ClickCount of "12" shows as "12阅读". Without the extra, the view keeps
            // the visibility set in its layout.
            clickCountTv.setText(clickCount + "阅读");
            clickCountTv.setVisibility(View.VISIBLE);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps followed links in this view instead of opening a browser.
                view.loadUrl(url);
                return true;
            }
        });
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(OkHttpUtil.route(url));
        } else {
            // Anything else, such as "<p>Hi</p>", is rendered as HTML, and a missing extra gives
            // an empty page.
            webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "utf-8", null);
        }
    }

    /** Back goes back in the page's own history first. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
