package mlab.android.speedvideo.plus.sdk.videoplay;

public interface PlayerControl {

    public void stopPlay();

    public boolean isStopped();
}
