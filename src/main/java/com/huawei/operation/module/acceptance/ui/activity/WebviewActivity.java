/*
 * Single-screen page viewer: all setup happens once in onCreate, and the title bar's back button
 * closes the activity.
 */
package com.huawei.operation.module.acceptance.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * A web page inside the app: the address comes in the intent's "extra", the title in its
 * "hot_map_style".
 */
public class WebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_webview);
        ((TextView) findViewById(R.id.titlebar_txt_title)).setText(getIntent().getStringExtra("hot_map_style"));
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.acceptance_webview);
        // With a WebViewClient set, links the page opens load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("extra");
        // Without a URL the WebView stays blank; the title and back button still work.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
