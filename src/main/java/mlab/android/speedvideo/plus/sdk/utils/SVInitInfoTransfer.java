/*
 * Copies the playback fields of an SVInputInfo into a fresh SVInitInfo through a lazily created,
 * shared converter.
 */
package mlab.android.speedvideo.plus.sdk.utils;

import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.sdk.SVInitInfo;

/**
 * 转换类：SVInputInfo转换为SVInitInfo
 */
public class SVInitInfoTransfer {
    /**
     * Created on the first getInstance call; the converter holds no per-call state, so sharing it
     * does not affect results.
     */
    private static SVInitInfoTransfer transferUtil;

    public static SVInitInfoTransfer getInstance() {
        if (transferUtil == null) {
            transferUtil = new SVInitInfoTransfer();
        }
        return transferUtil;
    }

    /**
     * Builds a new SVInitInfo on every call and copies bitrate, duration, dimensions, video size,
     * both URLs, codec, profile, source type, format and the HMS IP list. A null svInputInfo
     * throws NullPointerException at the first getter.
     */
    public SVInitInfo getInitInfo(SVInputInfo svInputInfo) {
        SVInitInfo svInitInfo = new SVInitInfo();
        if (svInitInfo != null) {
            svInitInfo.setBitrate(svInputInfo.getBitrate());
            svInitInfo.setDuration(svInputInfo.getDuration());
            svInitInfo.setHeight(svInputInfo.getHeight());
            svInitInfo.setOriginalUrl(svInputInfo.getOriginalUrl());
            svInitInfo.setWidth(svInputInfo.getWidth());
            svInitInfo.setVideoUrl(svInputInfo.getVideoUrl());
            svInitInfo.setVideoCodec(svInputInfo.getVideoCodec());
            svInitInfo.setVideoProfile(svInputInfo.getVideoProfile());
            svInitInfo.setVideoSourceType(svInputInfo.getVideoSourceType());
            svInitInfo.setVideoFormat(svInputInfo.getVideoFormat());
            svInitInfo.setVideoHMSIPs(svInputInfo.getVideoHMSIPs());
            svInitInfo.setOriginalUrl(svInputInfo.getOriginalUrl());
            svInitInfo.setVideoSize(svInputInfo.getVideoSize());
            svInitInfo.setDuration(svInputInfo.getDuration());
        }
        return svInitInfo;
    }
}
