package com.huawei.mlab;

/**
 * Holds the values describing one video session, passed as an array to vMOS.mCalcVMOSValue_Full.
 * Setters store values exactly as given, with no range or null checks.
 */
public class VideoFullInfo {
    /**
     * Unset numeric fields stay at 0 or 0.0, so callers must set every field they rely on before
     * the calculation.
     */
    double initialBufferTime;	//初始缓冲时间
    double stallingRatio;		//卡顿因子
    double videoBitrate;		//视频码率
    int videoCode;	//视频编码方式
    int videoCodeProfile;		//视频编码级别
    double videoPlayDuration;	//视频播放时间
    int videoResolution;		//视频分辨率

    /**
     * @return double
     * @category 获取视频初始缓冲时间
     */
    public double getInitialBufferTime() {
        return initialBufferTime;
    }

    /**
     * @param initialBufferTime
     * @return void
     * @category 设置视频初始缓冲时间
     */

    public void setInitialBufferTime(double initialBufferTime) {
        this.initialBufferTime = initialBufferTime;
    }

    /**
     * @return double
     * @category 获取视频卡顿因子
     */
    public double getStallingRatio() {
        return stallingRatio;
    }

    /**
     * @param stallingRatio
     * @return void
     * @category 设置视频卡顿因子
     */

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    /**
     * @return double
     * @category 获取视频码率
     */
    public double getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * @param videoBitrate
     * @return void
     * @category 设置视频码率
     */

    public void setVideoBitrate(double videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    /**
     * @return int
     * @category 获取视频编码方式
     */
    public int getVideoCode() {
        return videoCode;
    }

    /**
     * @param videoCode
     * @return void
     * @category 设置视频编码方式
     */

    public void setVideoCode(int videoCode) {
        this.videoCode = videoCode;
    }

    /**
     * @return int
     * @category 获取视频的编码级别
     */
    public int getVideoCodeProfile() {
        return videoCodeProfile;
    }

    /**
     * @param videoCodeProfile
     * @return void
     * @category 设置视频编码级别
     */
    public void setVideoCodeProfile(int videoCodeProfile) {
        this.videoCodeProfile = videoCodeProfile;
    }

    /**
     * @return double
     * @category 获取视频播放时间
     */
    public double getVideoPlayDuration() {
        return videoPlayDuration;
    }

    /**
     * @param videoPlayDuration
     * @return void
     * @category 设置视频播放时间
     */

    public void setVideoPlayDuration(double videoPlayDuration) {
        this.videoPlayDuration = videoPlayDuration;
    }

    /**
     * @return int
     * @category 获取视频分辨率
     */
    public int getVideoResolution() {
        return videoResolution;
    }

    /**
     * @param videoResolution
     * @return void
     * @category 设置视频分辩率
     */

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

}
