/*
 * Scans the device's regular codec list for a decoder of the VP9 video MIME type and reports
 * whether one exists.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.youtube;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Which YouTube stream family the device can play: VP9 when a VP9 decoder is present, else H.264.
 */
public class YouTubeQuality {
    public static boolean isVp9Supported() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders are skipped, since only decoding matters for playback.
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/x-vnd.on2.vp9".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
