/*
 * Loads the page given in the intent into a WebView with JavaScript and DOM storage on, keeps
 * every link it follows inside that same view, and shows each page's title as it arrives. The
 * bar's back button and the system back key both go through onBackPressed. Both therefore step
 * back through the page's history before leaving the screen.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.http.OkHttpUtil;

/**
 * Hosts one of the web app's pages (extra "H5PageUrl", which carries the user's token) as a
 * screen of the app: the page's own title in the bar, back through the page's history first.
 */
public class H5blendActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_h5blend);
        webView = (WebView) findViewById(R.id.common_h5_web_view);
        final TextView titleTv = (TextView) findViewById(R.id.common_h5_title);
        findViewById(R.id.common_h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the button steps back in the page history just
                // like the system back key.
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page that loads replaces the bar's title with its own.
                titleTv.setText(title);
            }
        });
        String url = getIntent().getStringExtra("H5PageUrl");
        // Without an address the view stays blank.
        if (url != null) {
            webView.loadUrl(OkHttpUtil.route(url));
        }
    }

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
        // The WebView is destroyed before the activity so that it releases its resources.
        webView.destroy();
        super.onDestroy();
    }
}
