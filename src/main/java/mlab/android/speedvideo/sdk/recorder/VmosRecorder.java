/*
 * Computes a video quality score and related figures once the other recorders hand over their
 * data. onSdkInit stores the init info; onStart then takes the index set, ping and event data. It
 * picks adaptive scoring when the playback recorder saw a resolution change, and otherwise
 * single-resolution scoring from the init info. calcSteadySpeed then stores a steady speed in the
 * result, and implementQuality fills a missing height from the bitrate. The public getters read
 * basicIndexSet and qualityIndexSet, so they need onStart to have set both.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.util.Log;

import com.huawei.mlab.VideoFullInfo;

import java.util.ArrayList;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.buffer.PlaybackStats;
import mlab.android.speedvideo.sdk.buffer.SpeedEstimatorFacade;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.events.metrics.SDKEventFullInfoLogger;
import mlab.android.speedvideo.sdk.util.DecimalUtils;
import mlab.android.speedvideo.sdk.metrics.InitialBufferCalculator;
import mlab.android.speedvideo.sdk.metrics.VideoQualityCalculator;
import mlab.android.speedvideo.sdk.metrics.VideoQualityScorer;

public class VmosRecorder {

	private static final String LOG_TAG = VmosRecorder.class.getName();

    /**
     * One engine reused for every calculation. Its scores are read through getters right after
     * each calc call.
     */
    private VideoQualityScorer vmosCalculator = new VideoQualityScorer();
    /**
     * 初缓冲时间计算时，RTT取值因子
     */
    public static long RTT_FACTOR = 8;
    /**
     * 初缓冲时间，最大值限制
     */
    public static long MAX_DELAY_MS = 10 * 60 * 1000L;

    /**
     * Replaced wholesale in onStart by whichever calculation runs. calcSteadySpeed and
     * implementQuality then write into that new object.
     */
    private VmosResult vmosResult = new VmosResult();

    /**
     * Starts non-null, so the null checks in the calc methods trigger only after onSdkInit stored
     * a null init info.
     */
    private SVInitInfo svInitInfo = new SVInitInfo();

    private PingRecorder.PingData qualityIndexSet;

    private SDKEventFullInfoLogger eventSource = null;

    private PlaybackStateRecorder playbackState = null;

    private IndexSetRecorder indexSetSource;
    private IndexSetRecorder.BasicIndexSetData basicIndexSet;

    /**
     * The listener argument is not kept.
     */
    public VmosRecorder(RecorderProvider listener){

    }

    /**
     * Fills the result's codecProfile with a steady download speed. In the adaptive path,
     * basicIndexSet was already rewritten by calcAdaptiveVmos, so the inputs read here are those
     * rewritten values. qualityIndexSet must be set, which onStart does before calling this.
     */
    private void calcSteadySpeed(){
        if(this.basicIndexSet == null){
            Log.e(LOG_TAG, "VMOSIndexSetRecorder calcSteadySpeed basicIndexSet is null");
            return;
        }
        int rtt  = this.qualityIndexSet.getMinRtt();
        if(rtt <= 0){
            Log.i(LOG_TAG, "VMOSIndexSetRecorder calcSteadySpeed, rtt is 0, will use 50ms");
            // A non-positive minimum RTT is replaced by 50 ms before it is passed on as the
            // average ping RTT.
            rtt = 50;  //fixed for some corner case.
        }

        PlaybackStats dataInfo = new PlaybackStats();
        // The first-buffer byte count is read through getErrorCount, and the create-to-play time
        // through getDroppedFrames.
        dataInfo.setFirstBufRxBytes(this.basicIndexSet.getErrorCount());
        dataInfo.setInitialBufferSize(4);
        String videoUrl = this.basicIndexSet.getVideoUrl();
        // The site name is picked by whether the URL contains "m3u8", ignoring case; a null URL
        // takes the second name.
        if (videoUrl != null && videoUrl.toLowerCase().contains("m3u8")) {dataInfo.setWebsiteName("youku");} else {dataInfo.setWebsiteName("youku_hpd");}
        dataInfo.setCreateToPlayTime(this.basicIndexSet.getDroppedFrames());
        dataInfo.setPingAvgRtt(rtt + "");
        dataInfo.setStartCreateTime(this.basicIndexSet.getStartMillis());

        SpeedEstimatorFacade estimator = new SpeedEstimatorFacade();
        ArrayList hdVerifyResult = this.indexSetSource.getStallTracker().getCumulativeTraffic();
        estimator.setSegments(hdVerifyResult, dataInfo);

        // For example, a bitrate of 1000 gives 1000 * 4 / 8 = 500.
        int averageBitrateBytes = (int)(this.basicIndexSet.getBitrate() * 4 / 8);

        int steadySpeed = estimator.calcSteadySpeed(averageBitrateBytes);

        if(hdVerifyResult != null && hdVerifyResult.size() > 1){
            Log.i(LOG_TAG, "calcSteadySpeed result: "+ steadySpeed
                    +", dataInfo: "+ dataInfo + ", bitrate:"+ this.basicIndexSet.getBitrate() +", hdVerifyResult: "+ hdVerifyResult.get(0)
                    +", hdVerifyResult size: "+ hdVerifyResult.size());
        }
        // When the estimator gives zero or less, the average rate from the index set is used
        // instead, truncated to int.
        if(steadySpeed <= 0){
            steadySpeed = (int)this.basicIndexSet.getAverageRate();
        }
        this.vmosResult.setCodecProfile(steadySpeed);
    }


    /**
     * Returns a new result and leaves the field untouched; onStart assigns it. eventSource must be
     * non-null, because its infos feed the calculator.
     */
    private VmosResult calcAdaptiveVmos(){
        VmosResult vmosResult = new VmosResult();

        if(svInitInfo == null){ //缺少SDK输入数据，则不计算
            Log.e(LOG_TAG, "VMOSCalculator calcVMOSFull svInitInfo is null");
        }else if(this.basicIndexSet == null){
            Log.e(LOG_TAG, "VMOSCalculator calcVMOSFull basicIndexSet is null");
        }else {
            VideoQualityCalculator calculator = new VideoQualityCalculator(basicIndexSet, eventSource.getInfos());
            double firstBitrateKbps = calculator.getFirstBitrate();
            int firstBitrateBytes = 0;
            // A first bitrate of 0 or less leaves 0. For example, 800 gives 800 * 4 / 8 = 400.
            if(firstBitrateKbps > 0){
                firstBitrateBytes = (int)(firstBitrateKbps * 4 / 8);
            }

            // The initial buffer results are written back into basicIndexSet: speed, buffer time,
            // buffer bytes, time and quality score. Later calls to getInitialBufferTime,
            // calcBitrate and calcSteadySpeed read these new values, so this must come before
            // setInitialBufferTime below.
            InitialBufferCalculator initialBufferCalculator = new InitialBufferCalculator(this.basicIndexSet.getStartMillis(),
                    firstBitrateBytes, this.indexSetSource.getStallTracker().getSamples(),
                    this.indexSetSource.getBitrateTracker().getLog());

            InitialBufferCalculator.CalcResult result =  initialBufferCalculator.calculate();
            basicIndexSet.setPeakRate(result.getSpeed());
            basicIndexSet.setBufferedCount(result.getBufferTime());
            basicIndexSet.setErrorCount(result.getBufferBytes());
            basicIndexSet.setDroppedFrames((int) result.getTime());
            basicIndexSet.setAverageRate(result.getQualityScore());

            calculator.setInitialBufferTime(getInitialBufferTime() / 1000.0);
            calculator.calculate();
            String csvSummary =calculator.getCsvSummary();
            int averageResolution = calculator.getAverageResolution();
            double averageBitrate = calculator.getAverageBitrate();

            VideoFullInfo[] videoFullInfoArray = calculator.getVideoInfos();
            // With no video infos, the result keeps its default zeros. With infos but no scoring
            // engine, the scores stay 0 while bitrate, buffer time and stalling ratio are still
            // filled.
            if(videoFullInfoArray != null && videoFullInfoArray.length > 0) {
                double vmos ;
                if(SVEnv.isVmosAvailable()) {
                    vmosCalculator.calcScoreFromInfos(videoFullInfoArray);
                    vmos = vmosCalculator.getMosScore();
                    vmosResult.setVmos(vmos);
                    vmosResult.setVmosLower(vmosCalculator.getBufferScore());
                    vmosResult.setVmosUpper(vmosCalculator.getStallingScore());
                    vmosResult.setVmosMargin(vmosCalculator.getBitrateScore());
                } else {
                    Log.e(LOG_TAG,"vMOS engine lib check failed or SDK not init, will not calc vMOS");
                }
                vmosResult.setResolution(calcBitrate());
                vmosResult.setCodecLevel(getInitialBufferTime());
                vmosResult.setStallingRatio(getStallingRatio());
                // Width 0 plus the averaged height and bitrate mark a multi-resolution session.
                // implementQuality later replaces the height only if it is not positive.
                this.basicIndexSet.setHeight(averageResolution); // for auto
                this.basicIndexSet.setWidth(0); //for auto
                this.basicIndexSet.setBitrate(averageBitrate);
                vmosResult.setCalcInfo(csvSummary);
            }else {
                Log.e(LOG_TAG,"VMOSIndexSetRecorder calcVMOSFullAdaptive videoFullInfoArray is null");
            }
        }
        return  vmosResult;
    }

    /**
     * Acts only when the bitrate is positive and the height is not. Bitrates below 317, 999 and
     * 1499 map to 360P, 480P and 720P, and anything higher maps to 1080P. For example, a bitrate
     * of 800 sets a height of 480, a width of 848 and the label "480P".
     */
    private void implementQuality(){ //视频分辨率补充
        if(this.basicIndexSet != null){
            int resolution = this.basicIndexSet.getHeight();
            double averageBitrate = this.basicIndexSet.getBitrate();
            if(averageBitrate > 0 && resolution <= 0){
                Log.e(LOG_TAG,"VMOSIndexSetRecorder implementQuality: detect bitrate > 0, but height = 0, will overrite height");
                if(averageBitrate < 317){
                    this.basicIndexSet.setHeight(360);
                    this.basicIndexSet.setWidth(480);
                    this.vmosResult.setResolutionLabel("360P");
                }else if(averageBitrate < 999){
                    this.basicIndexSet.setHeight(480);
                    this.basicIndexSet.setWidth(848);
                    this.vmosResult.setResolutionLabel("480P");
                }else if(averageBitrate < 1499){
                    this.basicIndexSet.setHeight(720);
                    this.basicIndexSet.setWidth(1080);
                    this.vmosResult.setResolutionLabel("720P");
                }else{
                    this.basicIndexSet.setHeight(1080);
                    this.basicIndexSet.setWidth(1920);
                    this.vmosResult.setResolutionLabel("1080P");
                }
            }
        }
    }

    /**
     * Single-resolution scoring from the SDK init info. The smaller of height and width is used,
     * but height alone when width is not positive. For example, 1080x1920 in either order gives
     * 1080, index 3 and "1080P".
     */
    public VmosResult calcVmos(){
        VmosResult vmosResult = new VmosResult();

        if(svInitInfo == null){ //缺少SDK输入数据，则不计算
            Log.e(LOG_TAG, "VMOSCalculator calcVMOSFull svInitInfo is null");
        }else if(this.basicIndexSet == null){
            Log.e(LOG_TAG, "VMOSCalculator calcVMOSFull basicIndexSet is null");
        }else{
            int height = svInitInfo.getHeight();
            int width = svInitInfo.getWidth();
            int finalWidth = height; //分辨率为height与width的较小值，即宽
            if(height > width && width > 0){
                finalWidth = width;
            }
            double bitrate = svInitInfo.getBitrate();
            int tempInteger = svInitInfo.getVideoCodec().getIndex();
            int codecLevel = tempInteger;
            tempInteger = svInitInfo.getVideoProfile().getIndex();
            int codecProfile = tempInteger;
            int createToPlay = this.basicIndexSet.getDroppedFrames();
            int resolution = -1;
            // A size above 2160 or below 0 leaves the index at -1 and sets no label.
            if(finalWidth <= 360 && finalWidth >= 0) {
                resolution = 0; //360P
                vmosResult.setResolutionLabel("360P");
            }else if(finalWidth <= 480 && finalWidth > 360){
                resolution = 1;//480P
                vmosResult.setResolutionLabel("480P");
            }else if(finalWidth <= 720 && finalWidth > 480) {
                resolution = 2;//720P
                vmosResult.setResolutionLabel("720P");
            }else if(finalWidth <= 1080 && finalWidth > 720) {
                resolution = 3;//1080P
                vmosResult.setResolutionLabel("1080P");
            }else if(finalWidth <= 1440 && finalWidth > 1080){
                resolution = 4;// 2K
                vmosResult.setResolutionLabel("2K");
            }else if(finalWidth <= 2160 && finalWidth > 1440){
                resolution = 5;// 4K
                vmosResult.setResolutionLabel("4K");
            }
            // Scoring is skipped when the bitrate or create-to-play time is not positive, or when
            // the chosen size is 100 or less. The returned result then holds only the label, if
            // one was set.
            if(bitrate <= 0 || createToPlay <= 0 || finalWidth <= 100) {
                Log.e(LOG_TAG, "VMOSCalculator calcVMOSFull data not valid [createToPlayTime: "+ createToPlay
                        +", actualResolution:"+ finalWidth +", bitrate:"+ bitrate +"]");
            }else {
                // The engine takes times in seconds, so both millisecond values are divided by
                // 1000.
                double initialBufferTime = getInitialBufferTime() / 1000.0;
                double videoPlayDuration = getVideoPlayDuration() / 1000.0;
                double stallingRatio = getStallingRatio();
                double vmos;
                if(SVEnv.isVmosAvailable()) {
                    // The codec and profile enum indexes go to the engine as codec level and codec
                    // profile.
                    vmosCalculator.calcScore(initialBufferTime, videoPlayDuration, stallingRatio, bitrate, resolution, codecLevel, codecProfile);
                    vmos = vmosCalculator.getMosScore();
                    vmosResult.setVmos(vmos);
                    vmosResult.setVmosLower(vmosCalculator.getBufferScore());
                    vmosResult.setVmosUpper(vmosCalculator.getStallingScore());
                    vmosResult.setVmosMargin(vmosCalculator.getBitrateScore());
                    if(vmosResult.getVmos() <= 0){
                            Log.i(LOG_TAG, "VMOSIndexSetRecorder calcVMOSFull, vMOS is "+ vmosResult.getVmos()+", params: "
                                    + initialBufferTime + "(initialBufferTime)," + videoPlayDuration + "(video_play_duration)," + stallingRatio +"(stallingRatio),"
                                    + bitrate + "(bitrate)," + resolution + "(resolution)," + codecLevel + "(codeLevel)," + codecProfile + "(codeProfile);");

                    }
                } else {
                    Log.e(LOG_TAG,"vMOS engine lib check failed or SDK not init, will not calc vMOS");
                }
                // The result's resolution field takes the calcBitrate value in kbps, and
                // codecLevel takes the initial buffer time in ms.
                vmosResult.setResolution(calcBitrate());
                vmosResult.setCodecLevel(getInitialBufferTime());
                vmosResult.setStallingRatio(getStallingRatio());
            }
        }
        return vmosResult;
    }

    /**
     * A null message is ignored. A message whose init info is null stores null, which makes both
     * calc methods skip scoring.
     */
    public void onSdkInit(EventMessage enhancedMessage){
        if(enhancedMessage != null){
            this.svInitInfo = enhancedMessage.getInitInfo();
        }
    }
    /**
     * 当所有相关模块对象初始化完毕时，执行该地方
     */
    public void onStart(IndexSetRecorder indexSetRecorder, PingRecorder pingRecorder, EventRecorder eventRecorder, PlaybackStateRecorder playbackState) {
        // eventRecorder is not null-checked; a null value throws a NullPointerException here.
        if(indexSetRecorder != null  && pingRecorder != null ) {
            this.indexSetSource = indexSetRecorder;
            basicIndexSet = indexSetRecorder.getData();
            qualityIndexSet = pingRecorder.getPingData();
            eventSource = eventRecorder.getEventDispatcher();
            this.playbackState = playbackState;
            if(this.playbackState != null && this.playbackState.isSizeChanged()){
                vmosResult = calcAdaptiveVmos();
            }else {
                // Steady speed and the quality fill-in run after either calculation, because both
                // write into the result just assigned.
                vmosResult = calcVmos();
            }
            this.calcSteadySpeed();
            this.implementQuality();
        } else {
            Log.e(LOG_TAG, "VMOSIndexSetRecorder onDestroyed input params are null");
        }
    }

    /**
     * 根据初缓冲数据量和初缓冲时间计算码率
     * @return int kbps
     */
    public int calcBitrate() {
        // For example, 500000 bytes over 2000 ms gives 8 * 500000 / 2000 = 2000. The arithmetic is
        // done in long, and the result is -1 when bytes or time is not positive.
        int bitrate = -1;
        long bytes = basicIndexSet.getErrorCount();
        if(bytes > 0) {
            long periodMs = getInitialBufferTime();
            if(periodMs > 0) {
                bitrate = (int) (8 * bytes / periodMs);
            }
        }
        return bitrate;
    }

    /**
     * 初缓冲时间，包含RTT修正
     * @return int ms
     */
    public int getInitialBufferTime() {
        // For example, a create-to-play time of 1200 ms with a minimum RTT of 40 ms gives 1200 + 8
        // * 40 = 1520 ms.
        long createTime = basicIndexSet.getDroppedFrames();
        if(createTime > 0 && createTime <= MAX_DELAY_MS)
            return (int)(createTime + RTT_FACTOR * qualityIndexSet.getMinRtt());
        else
            return 0;
    }

    /**
     * 视频播放时长
     * @return int ms
     */
    public int getVideoPlayDuration() {
        // Play duration is the computed rebuffer time; values of 0 or less become 0.
        long videoActTime = basicIndexSet.getComputedRebufferTime();
        if (videoActTime <= 0) {
            return 0;
        }
        return (int)videoActTime;
    }

    /**
     * 卡顿时长占播放时长的比例，保留3位小数
     * @return double
     */
    public double getStallingRatio() {
        // For example, 1500 ms of stalling over 60000 ms gives 0.025. A zero duration or negative
        // stall time gives 0.0.
        long bufferingTime = basicIndexSet.getRebufferTotal();
        int totalTime = getVideoPlayDuration();
        if(totalTime <= 0 || bufferingTime < 0){
            return  0.0;
        }else {
            double stallingRatio = 1.0 * bufferingTime / totalTime;
            return DecimalUtils.round(stallingRatio, 3);
        }
    }

    public VmosResult getVmosResult(){
        return this.vmosResult;
    }


    /**
     * Holder of the computed figures. Fields default to 0 or null, so a skipped calculation yields
     * zeros. vmosLower, vmosUpper and vmosMargin receive the engine's buffer, stalling and bitrate
     * sub-scores.
     */
    public class VmosResult implements IndexSetData{

        private int resolution;
        private int codecLevel;
        private double vmos;   //vmos

        private int codecProfile; //此字段临时用于记录平滑速度
        private String resolutionLabel;
        private double vmosMargin;
        private double stallingRatio;
        private double vmosLower;
        private double vmosUpper;
        private String calcInfo;

        public double getVmos() {
            return vmos;
        }

        public void setVmos(double vmos) {
            this.vmos = vmos;
        }

        public void setResolution(int resolution){this.resolution = resolution;}

        public void setResolutionLabel(String resolutionLabel){this.resolutionLabel = resolutionLabel;}

        public double getVmosLower() {
            return vmosLower;
        }

        public void setVmosLower(double vmosLower){this.vmosLower = vmosLower;}

        public void setCodecLevel(int codecLevel){this.codecLevel = codecLevel;}

        public void setCalcInfo(String calcInfo){this.calcInfo = calcInfo;}

        public double getVmosUpper() {
            return vmosUpper;
        }

        public void setVmosUpper(double vmosUpper){this.vmosUpper = vmosUpper;}

        public void setCodecProfile(int codecProfile){ this.codecProfile = codecProfile;}

        public double getVmosMargin() {
            return vmosMargin;
        }

        public void setVmosMargin(double vmosMargin){this.vmosMargin = vmosMargin;}

        public int getResolution() {
            return resolution;
        }

        public void setStallingRatio(double stallingRatio){this.stallingRatio = stallingRatio;}

        public int getCodecLevel() {
            return codecLevel;
        }

        public double getStallingRatio() {
            return stallingRatio;
        }

        public String getResolutionLabel() {
            return resolutionLabel;
        }

        public String getCalcInfo() {
            return calcInfo;
        }

        public int getCodecProfile() {
            return this.codecProfile;
        }

    }

}
