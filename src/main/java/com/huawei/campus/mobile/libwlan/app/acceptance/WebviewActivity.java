/*
 * Screen with a title bar and a WebView. The title text and the page address come from the intent
 * extras "type" and "extra", and the title bar's click listener finishes the activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;

/**
 * 网页页面：标题取 intent 的 "type"，加载 intent 的 "extra" 地址
 */
public class WebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_webview);
        TitleBar titleBar = (TitleBar) findViewById(R.id.wlan_webview_title);
        titleBar.setTitleClickListener(getIntent().getStringExtra("type"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wlan_webview);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("extra");
        // When no "extra" is supplied, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
