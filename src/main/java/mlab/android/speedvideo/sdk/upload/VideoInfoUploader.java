/*
 * Collects playback, ping, VMOS, event, location and device metrics from six recorder objects into
 * one VideoInfoNew record, and queues JSON report strings for upload. buildVideoInfo copies
 * indicator, ping, VMOS and event values every time, but copies location and device values only
 * while AuthFlag.initialized is false. It then marks the record abnormal or not and calls wash.
 * upload queues a JSON string for a fixed endpoint, an alternate server, both or neither,
 * depending on two SVConfig switches. The Context taken in the constructor is the only state kept
 * between calls, so one instance can build and upload any number of records.
 */
package mlab.android.speedvideo.sdk.upload;

import android.content.Context;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.recorder.DeviceInfoRecorder;
import mlab.android.speedvideo.sdk.recorder.EventRecorder;
import mlab.android.speedvideo.sdk.recorder.IndexSetRecorder;
import mlab.android.speedvideo.sdk.recorder.LocationRecorder;
import mlab.android.speedvideo.sdk.recorder.PingRecorder;
import mlab.android.speedvideo.sdk.recorder.VmosRecorder;

public class VideoInfoUploader {
    /**
     * The Context is read once here, so eventMessage must be non-null. Later changes to the
     * message's context are not seen by this uploader.
     */
    public VideoInfoUploader(EventMessage eventMessage) {
        context = eventMessage.getContext();
    }

    /**
     * locationRecorder and deviceInfoRecorder are dereferenced only when AuthFlag.initialized is
     * false, so they may be null otherwise. A null among the other recorders throws
     * NullPointerException. The catch below swallows it and the partly filled record is still
     * returned.
     */
    public VideoInfoNew buildVideoInfo(IndexSetRecorder indexSetRecorder, DeviceInfoRecorder deviceInfoRecorder, PingRecorder pingRecorder, VmosRecorder vmosRecorder, LocationRecorder locationRecorder, EventRecorder eventRecorder) {
        // Created outside the try so it can be returned even when filling stops part way.
        VideoInfoNew videoInfo = new VideoInfoNew();
        // Setters run top to bottom, and an exception stops the sequence at that point. Every
        // field after the failing line keeps its VideoInfoNew default, and the abnormal check and
        // wash are skipped as well.
        try {
            // The temporary start time comes from getStartTime (formatted), while the next line
            // takes getStartMillis. These are two forms of the session start, not one value
            // copied twice.
            videoInfo.setTmpStartCreateTime(indexSetRecorder.getData().getStartTime());
            videoInfo.setStartCreateTime(indexSetRecorder.getData().getStartMillis());
            videoInfo.setTotalRxBytes(indexSetRecorder.getData().getTxBytes());
            videoInfo.setPlayRxBytes(indexSetRecorder.getData().getRxBytes());
            videoInfo.setDlSpeedForPlay(indexSetRecorder.getData().getRxSpeed());
            videoInfo.setDLSpeedForTotalProcessFromCreate(indexSetRecorder.getData().getTxSpeed());
            videoInfo.setFirstBufRxBytesFromCreateOTT(indexSetRecorder.getData().getErrorCount());
            videoInfo.setStopPlayTime(indexSetRecorder.getData().getCompleteMillis());
            videoInfo.setStartPlayTime(indexSetRecorder.getData().getPlayStartMillis());
            videoInfo.setDlSpeedForPlayUserPercept(indexSetRecorder.getData().getRxAverageSpeed());
            videoInfo.setDLSpeedForTotalProcessFromCreateUserPercept(indexSetRecorder.getData().getTxAverageSpeed());
            // The setter name uses underscores; the create-to-play time is held in droppedFrames
            // until onComplete stores the initial-buffer time there.
            videoInfo.setCreate_to_play_timeOTT(indexSetRecorder.getData().getDroppedFrames());
            videoInfo.setInitEndDLSpeed(indexSetRecorder.getData().getPeakRate());
            videoInfo.setCreateToPlayLatency(indexSetRecorder.getData().getDroppedFrames());
            videoInfo.setFirstBufRxBytesFromCreate(indexSetRecorder.getData().getErrorCount());
            videoInfo.setBufferEndTime4Seconds(indexSetRecorder.getData().getFirstFrameMillis());
            videoInfo.setInitPeekDLSpeed4Seconds(indexSetRecorder.getData().getAverageRate());

            // Rebuffer statistics: how many stalls occurred, their summed duration, and the
            // longest single one.
            videoInfo.setCountRebufTimes(indexSetRecorder.getData().getRebufferCount());
            videoInfo.setTotalRebufLatency(indexSetRecorder.getData().getRebufferTotal());
            videoInfo.setMaxSingleRebufLatency(indexSetRecorder.getData().getStallDuration());

            videoInfo.setTotalPlayDuration(indexSetRecorder.getData().getComputedRebufferTime());
            videoInfo.setPeekDlSpeed(indexSetRecorder.getData().getPlayRate());
            videoInfo.setBitRate(indexSetRecorder.getData().getBitrate());
            videoInfo.setVideoEncoding(indexSetRecorder.getData().getVideoCodec());
            videoInfo.setVideoDuration(indexSetRecorder.getData().getDuration());
            videoInfo.setVideoSize(indexSetRecorder.getData().getVideoSize());
            videoInfo.setHeight(indexSetRecorder.getData().getHeight());
            videoInfo.setWidth(indexSetRecorder.getData().getWidth());

            videoInfo.setVideoURL(indexSetRecorder.getData().getVideoUrl());
            videoInfo.setPlaySuccessFlag(indexSetRecorder.getData().isFinished());

            videoInfo.setVideoURL(indexSetRecorder.getData().getVideoUrl());

            videoInfo.setOriginalURL(indexSetRecorder.getData().getOriginalUrl());
            videoInfo.setVipUserId(indexSetRecorder.getData().getVipUserId());
            videoInfo.setVideoSourceType(indexSetRecorder.getData().getSourceType());
            videoInfo.setVideoFormat(indexSetRecorder.getData().getVideoFormat());

            videoInfo.setAccessID(indexSetRecorder.getData().getAccessId());
            videoInfo.setContentID(indexSetRecorder.getData().getContentId());
            // The same rebuffer total feeds both TotalRebufLatency above and this whole-stage
            // stalling duration, so the two fields always carry equal values.
            videoInfo.setStallingDurationWholeStage(indexSetRecorder.getData().getRebufferTotal());

            // The sequence start time reuses getStartMillis, the same value given to
            // StartCreateTime.
            videoInfo.setStartCreateTimeSeq(indexSetRecorder.getData().getStartMillis());
            videoInfo.setCurrentTimeSeq(indexSetRecorder.getData().getLastFrameTs());

            videoInfo.setPlaySuccessFlagSeq(indexSetRecorder.getData().getVideoType());

            videoInfo.setEPGSuccessFlag(indexSetRecorder.getData().getEpgSuccessFlag());
            videoInfo.setEPGCauseCode(indexSetRecorder.getData().getEpgCauseCode());
            videoInfo.setEPGDelay(indexSetRecorder.getData().getEpgDelay());
            videoInfo.setContentName(indexSetRecorder.getData().getContentName());
            videoInfo.setVideoHMSIPs(indexSetRecorder.getData().getVideoHmsIps());

            // When the flag is true, the whole location block is skipped and these fields stay at
            // their defaults. This is not treated as an error.
            if (!AuthFlag.initialized) {
                videoInfo.setGPSLatitude(locationRecorder.getLocationData().getLatitude());
                videoInfo.setGPSLongitude(locationRecorder.getLocationData().getLongitude());
                videoInfo.setBaiduLat(locationRecorder.getLocationData().getCityLatitude());
                videoInfo.setBaiduLon(locationRecorder.getLocationData().getCityLongitude());
                videoInfo.setCity(locationRecorder.getLocationData().getCity());
                videoInfo.setProvince(locationRecorder.getLocationData().getProvince());
                videoInfo.setCountry(locationRecorder.getLocationData().getDistrict());
                videoInfo.setStreet(locationRecorder.getLocationData().getStreet());
                videoInfo.setLocType(locationRecorder.getLocationData().getCityCode());
                videoInfo.setLocAccuracy(locationRecorder.getLocationData().getAccuracy());
            }

            // Ping results are copied regardless of AuthFlag, unlike the location and device
            // blocks around them.
            videoInfo.setPingNumBytesVideoServerAvgRTT(pingRecorder.getPingData().getMinRtt());
            videoInfo.setNumBytesVideoServerIPs(pingRecorder.getPingData().getHost());
            videoInfo.setFirstReachableHopIp(pingRecorder.getPingData().getLocation());
            videoInfo.setFirstReachableHopAvgRtt(pingRecorder.getPingData().getHops());
            videoInfo.setVideoServerISPName(pingRecorder.getPingData().getRoute());

            // The same flag gates every device, SIM, cell, CPU/memory and Wi-Fi field below, so
            // they are all filled or all left at defaults together.
            if (!AuthFlag.initialized) {
                videoInfo.setAPPVersionName(deviceInfoRecorder.getDeviceInfo().getAppId());
                videoInfo.setIMEI(deviceInfoRecorder.getDeviceInfo().getImei());
                videoInfo.setUEModel(deviceInfoRecorder.getDeviceInfo().getDeviceModel());
                videoInfo.setOSNum(deviceInfoRecorder.getDeviceInfo().getOsVersion());
                videoInfo.setNetworkType(deviceInfoRecorder.getDeviceInfo().getNetworkType());
                videoInfo.setPLMN(deviceInfoRecorder.getDeviceInfo().getCarrier());
                videoInfo.setNetworkOperatorName(deviceInfoRecorder.getDeviceInfo().getIpAddress());
                videoInfo.setLAC(deviceInfoRecorder.getDeviceInfo().getCellInfo());
                videoInfo.setCellSignalStrength(deviceInfoRecorder.getDeviceInfo().getLac());
                videoInfo.setSINR(deviceInfoRecorder.getDeviceInfo().getCellId());
                videoInfo.setENodeBID(deviceInfoRecorder.getDeviceInfo().getNetworkGeneration());
                videoInfo.setLocalCellID(deviceInfoRecorder.getDeviceInfo().getSignalLevel());
                videoInfo.setIMSI(deviceInfoRecorder.getDeviceInfo().getImsi());
                videoInfo.setUEIP(deviceInfoRecorder.getDeviceInfo().getProvince());
                videoInfo.setAPN(deviceInfoRecorder.getDeviceInfo().getPhoneType());
                videoInfo.setMCC(deviceInfoRecorder.getDeviceInfo().getOperatorCode());
                videoInfo.setMNC(deviceInfoRecorder.getDeviceInfo().getOperatorName());

                
                videoInfo.setUEResolution(deviceInfoRecorder.getDeviceInfo().getRadioType());
                // CellID receives the cell id as text via String.valueOf, so a value of 12345 is
                // sent as "12345". SINR above receives the same getter's raw value.
                videoInfo.setCellID(String.valueOf(deviceInfoRecorder.getDeviceInfo().getCellId()));
                videoInfo.setNetworkTypeSeq(deviceInfoRecorder.getDeviceInfo().getSimState());

                videoInfo.setCPURate(deviceInfoRecorder.getDeviceInfo().getCpuRate());
                videoInfo.setMemRate(deviceInfoRecorder.getDeviceInfo().getMemRate());

                videoInfo.setWiFiSignalStrength(deviceInfoRecorder.getDeviceInfo().getRssi());
                videoInfo.setWiFiSSID(deviceInfoRecorder.getDeviceInfo().getSsid());
                videoInfo.setWiFiMAC(deviceInfoRecorder.getDeviceInfo().getBssid());
                videoInfo.setNeighbourWiFiInfo(deviceInfoRecorder.getDeviceInfo().getWifiStatus());
            }

            // VMOS results are always copied; no AuthFlag check applies to them.
            videoInfo.setVMOS4Seconds(vmosRecorder.getVmosResult().getVmos());
            videoInfo.setSQuality4Seconds(vmosRecorder.getVmosResult().getVmosLower());
            videoInfo.setSLoading4Seconds(vmosRecorder.getVmosResult().getVmosUpper());
            videoInfo.setSStalling4Seconds(vmosRecorder.getVmosResult().getVmosMargin());
            videoInfo.setInitialBufferingDownlinkRateUserperceived4Seconds(vmosRecorder.getVmosResult().getResolution());
            videoInfo.setInitialBufferingDurationUserPercept4Seconds(vmosRecorder.getVmosResult().getCodecLevel());
            videoInfo.setStallingRatio(vmosRecorder.getVmosResult().getStallingRatio());
            videoInfo.setQuality(vmosRecorder.getVmosResult().getResolutionLabel());
            videoInfo.setVMOSFullInfo(vmosRecorder.getVmosResult().getCalcInfo());
            videoInfo.setInitBufPeekThr(vmosRecorder.getVmosResult().getCodecProfile());



            // Event recorder state is copied last, so a failure here still leaves the indicator,
            // location, device, ping and VMOS fields filled.
            videoInfo.setNetworkInfoDetail(eventRecorder.getRecordState().getUrl());
            videoInfo.setSDKEventFullInfo(eventRecorder.getRecordState().getHost());
            videoInfo.setVideoAccessDelay(eventRecorder.getRecordState().getBufferedDuration2());
            videoInfo.setPauseDurationWholeStage(eventRecorder.getRecordState().getPlayDuration());
            videoInfo.setBufferedDuration(eventRecorder.getRecordState().getStartTime());
            videoInfo.setRebufferInfo(eventRecorder.getRecordState().getIp());
            videoInfo.setSeekDelay(eventRecorder.getRecordState().getDelay());
            videoInfo.setSeekCount(eventRecorder.getRecordState().getBitrate());
            videoInfo.setTotalPlayDurationWholeStage(eventRecorder.getRecordState().getStallCount());
            videoInfo.setTotalRxBytesWholeStage(eventRecorder.getRecordState().getSeekCount());
            
            // The abnormal check runs only after every field is set, so it judges the complete
            // record. It also runs before wash, so it sees the values as copied, not as washed.
            videoInfo.setAbnormalFlag(AbnormalDataChecker.checkDataAbnormal(videoInfo));
            videoInfo.wash();
        } catch (Exception ex) {
            // The failure is only printed. The caller receives the record with no sign that
            // filling stopped early.
            ex.printStackTrace();
        }
        return videoInfo;
    }

    /**
     * The two switches are independent. When both are on, the same report is queued twice: once
     * unchanged for the fixed endpoint, and once rewritten for the alternate server.
     */
    public void upload(String jsonMessage) {
        if (SVConfig.ENABLE_DATA_UPLOAD) {
            // The endpoint is registered in the server list under label "1" with the stored
            // Context, then the message is queued for that same URL. The two URL strings must stay
            // identical for the queued task to match its registered server.
            UploadTaskManager.getInstance().pushToServerList(context, "https://www.qoeserver.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload", "1");
            UploadTaskManager.getInstance().addToUploadTask(jsonMessage, "https://www.qoeserver.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
        }

        if (SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP) {
            // The alternate server address comes from configuration at call time, so a change to
            // SVConfig affects later uploads.
            String serverURL = SVConfig.ALTERNATE_SERVER_ADDRESS;
            String jsonMessage2 = jsonMessage;
            // String.replace swaps every literal occurrence, not just the first. For example, a
            // message containing "remoteqoe" twice gets DB_NAME in both places. Strings are
            // immutable, so jsonMessage itself stays unchanged for the first branch.
            jsonMessage2 = jsonMessage2.replace("remoteqoe", SVConfig.DB_NAME);
            // The export table name is swapped for the configured table name in the same
            // all-occurrences way. If the text is absent, the message passes through unchanged.
            jsonMessage2 = jsonMessage2.replace("clean_videoinfocollection_export", SVConfig.DB_TABLE_NAME);

            // The alternate server is registered under label "2" before its rewritten message is
            // queued, mirroring the order used for the fixed endpoint.
            UploadTaskManager.getInstance().pushToServerList(context, serverURL, "2");
            UploadTaskManager.getInstance().addToUploadTask(jsonMessage2, serverURL);
        }
    }

    private static final String TAG = VideoInfoUploader.class.getName();
    /**
     * Set only in the constructor and used only when registering servers in upload; buildVideoInfo
     * does not touch it.
     */
    private Context context;
}
