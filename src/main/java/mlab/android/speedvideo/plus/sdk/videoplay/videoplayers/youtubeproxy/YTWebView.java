/*
 * A WebView subclass whose three constructors pass straight to the matching WebView constructors,
 * so it can be built in code or inflated from layout XML with attributes and a style.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.youtubeproxy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Use this for a WebView which should display Youtube videos.
 */
public class YTWebView extends WebView {

    public YTWebView(Context context) {
        super(context);
    }

    public YTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YTWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only calls the parent; any cleanup added here belongs before super.destroy(), since the
     * WebView must not be used after it.
     */
    @Override
    public void destroy() {
        super.destroy();
    }


}
