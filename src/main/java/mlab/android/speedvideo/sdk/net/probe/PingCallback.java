package mlab.android.speedvideo.sdk.net.probe;

import mlab.android.speedvideo.sdk.net.DnsPingInfo;

/**
 * Called once with the ping summary when a probe ends.
 */
public interface PingCallback {

    /**
     * 探测完成
     * @param status 状态码
     * @param jsonObject DNS解析信息
     */
    void onPingResult(final int status, DnsPingInfo jsonObject);
}
