/*
 * Stand-in for the Vitamio video player (io.vov.vitamio), which no registry serves: only the
 * members the app calls. It hands on to android.media.MediaPlayer and android.widget.VideoView.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * A player: Android's MediaPlayer under Vitamio's listener types.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private final android.media.MediaPlayer mPlayer;
    private int mBufferProgress;

    /**
     * Told how much of the stream is buffered, in percent.
     */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /**
     * Told when playback reaches the end.
     */
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    /**
     * Told of player events such as buffering start (701) and end (702).
     */
    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /**
     * Told when the player is ready to play.
     */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    /**
     * Told of a playback error.
     */
    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public MediaPlayer(Context context) {
        this(new android.media.MediaPlayer());
    }

    MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    /**
     * Wraps a player of Android's.
     */
    public static MediaPlayer wrap(android.media.MediaPlayer player) {
        return new MediaPlayer(player);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        mPlayer.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    /**
     * The long is cast to int for Android's player; Vitamio's own seekTo takes it as a long.
     */
    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    /**
     * Gives only what setBufferProgress last stored, 0 before any update; Vitamio asks its own
     * player.
     */
    public int getBufferProgress() {
        return mBufferProgress;
    }

    /**
     * Sets the buffered percent, as the view hands on Android's buffering updates.
     */
    public void setBufferProgress(int percent) {
        mBufferProgress = percent;
    }
}
