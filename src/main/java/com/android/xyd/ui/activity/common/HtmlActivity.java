package com.android.xyd.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.xyd.R;
import com.base.library.ui.activity.BaseFragmentActivity;

/**
 * Shows one web page (a remote url or a file:///android_asset/ page) under a bar with the given
 * title.
 */
public class HtmlActivity extends BaseFragmentActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, HtmlActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public String getBarTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }
}
