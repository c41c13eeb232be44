/*
 * Shows the inner-network test help page in a WebView from a local HTML asset, picking the Chinese
 * or English file by LanguageUtil's language check. initView hides the title bar's back button and
 * shows a close icon in its place that finishes the activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;

/**
 * 内网测试说明页面
 */
public class IperfTipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iperf_tip);

        initView();
    }

    private void initView() {
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setVisibility(View.GONE);
        final ImageView closeImg = (ImageView) findViewById(R.id.iv_settings);
        closeImg.setVisibility(View.VISIBLE);
        closeImg.setImageResource(R.mipmap.innernet_close);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(GetRes.getString(R.string.acceptance_innernet_title));
        WebView webView = (WebView) findViewById(R.id.iperf_web);
        // The page loads with JavaScript off, and these three named JavaScript interfaces are
        // removed from the WebView, so the page has no Java bridge.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // A Chinese locale loads iperf_tip_cn.htm; any other language falls back to the English
        // page.
        if (LanguageUtil.getInstance().isChinese(this)) {
            webView.loadUrl("file:///android_asset/iperf_tip_cn.htm");
        } else {
            webView.loadUrl("file:///android_asset/iperf_tip_en.htm");
        }
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
