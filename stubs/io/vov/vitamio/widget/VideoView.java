/*
 * Stand-in for the Vitamio video player (io.vov.vitamio), which no registry serves: only the
 * members the app calls. It hands on to android.media.MediaPlayer and android.widget.VideoView.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.OnBeforeOpenListener;

/**
 * A video view: Android's VideoView, telling Vitamio's listeners. As Vitamio does, it reports
 * buffering start (701) when it opens a video and buffering end (702) once the video is ready to
 * play, besides the buffering events of Android's player.
 */
public class VideoView extends android.widget.VideoView {
    private OnBeforeOpenListener mBeforeOpenListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer mPlayer;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                MediaPlayer player = wrap(mp);
                mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(android.media.MediaPlayer m, int percent) {
                        MediaPlayer p = wrap(m);
                        p.setBufferProgress(percent);
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(p, percent);
                        }
                    }
                });
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
        super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(wrap(mp), what, extra);
            }
        });
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(wrap(mp));
                }
            }
        });
    }

    private MediaPlayer wrap(android.media.MediaPlayer mp) {
        if (mPlayer == null) {
            mPlayer = MediaPlayer.wrap(mp);
        }
        return mPlayer;
    }

    /**
     * Called before each video is opened.
     */
    public void setDebugBeforeVitamioOpenFile(OnBeforeOpenListener listener) {
        mBeforeOpenListener = listener;
    }

    private void beforeOpen() {
        mPlayer = null;
        if (mBeforeOpenListener != null) {
            mBeforeOpenListener.onBeforeOpen();
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        beforeOpen();
        super.setVideoURI(uri);
        if (mOnInfoListener != null) {
            // The listener gets a null player here, since none is prepared yet; Vitamio's info
            // events carry the player.
            mOnInfoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        }
    }

    @Override
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }
}
