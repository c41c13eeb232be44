/*
 * Screen that shows a local HTML operation guide in a WebView. It picks the Chinese or English
 * asset from the "language" value in the "share_data" preferences, and its back area closes the
 * screen.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;

public class AboutActivity extends BaseActivity {
    /**
     * These codes match the values read from "language": 1 selects the Chinese guide and 0 the
     * English one.
     */
    private static final int LANGUAGE_CHINESE = 1;
    private static final int LANGUAGE_ENGLISH = 0;
    private LinearLayout mBack;
    private SharedPreferences mSharedPreferences;

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = getSharedPreferences("share_data", 0);
        setContentView(R.layout.about_layout);
        mBack = (LinearLayout) findViewById(R.id.back_layout);
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.webview_compontent);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(false);
        // The default of 1 shows the Chinese guide when nothing is saved. Any value other than 0
        // or 1 leaves the WebView without a page.
        int language = mSharedPreferences.getInt("language", 1);
        if( language == LANGUAGE_CHINESE ){
            webView.loadUrl("file:///android_asset/Antennaligment_Operation_Guide.html");
        } else if( language == LANGUAGE_ENGLISH ){
            webView.loadUrl("file:///android_asset/Antennaligment_Operation_Guide_en.html");
        }
    }

}
