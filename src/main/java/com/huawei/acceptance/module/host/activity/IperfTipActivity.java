/*
 * Displays a bandwidth-test help page from a bundled HTML asset in a WebView, picking the Chinese
 * or English file from the app language. A close image finishes the screen.
 */
package com.huawei.acceptance.module.host.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.languageutil.LanguageUtil;

/**
 * 带宽测试提示
 */
public class IperfTipActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iperf_tip);
        initView();
    }
    
    /**
     * 初始化布局
     */
    private void initView()
    {
        ImageView closeImg = (ImageView)findViewById(R.id.innernet_tip_close);
        WebView webView = (WebView)findViewById(R.id.iperf_web);
        // 禁止js执行
        webView.getSettings().setJavaScriptEnabled(false);
        // Besides switching scripts off, the three named JavaScript bridge objects are removed
        // from the WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Any language not detected as Chinese falls back to the English page.
        if(LanguageUtil.getInstance().isChinese(this)){
            webView.loadUrl("file:///android_asset/iperf_tip_cn.htm");
        }else{
            webView.loadUrl("file:///android_asset/iperf_tip_en.htm");
        }
        closeImg.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                IperfTipActivity.this.finish();
            }
        });
        
    }
    
}
