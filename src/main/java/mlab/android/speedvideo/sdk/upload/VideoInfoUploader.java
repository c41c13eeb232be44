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
     * Only the context is kept from the event message. It is needed later to register upload
     * servers.
     */
    public VideoInfoUploader(EventMessage eventMessage) {
        context = eventMessage.getContext();
    }

    /**
     * Copies every recorder's latest values into one new record, then sets the abnormal flag and
     * washes it. Any exception ends the copying where it occurs, and the partly filled record is
     * still returned, never null.
     */
    public VideoInfoNew buildVideoInfo(IndexSetRecorder indexSetRecorder, DeviceInfoRecorder deviceInfoRecorder, PingRecorder pingRecorder, VmosRecorder vmosRecorder, LocationRecorder locationRecorder, EventRecorder eventRecorder) {
        VideoInfoNew videoInfo = new VideoInfoNew();
        try {
            // The temporary start time comes from getStartTime, while the next line takes
            // getStartCreateTime. These are two different recorder values, not one value copied
            // twice.
            videoInfo.setTmpStartCreateTime(indexSetRecorder.getData().getStartTime());
            videoInfo.setStartCreateTime(indexSetRecorder.getData().getStartCreateTime());
            videoInfo.setTotalRxBytes(indexSetRecorder.getData().getTotalRxBytes());
            videoInfo.setPlayRxBytes(indexSetRecorder.getData().getPlayRxBytes());
            videoInfo.setDlSpeedForPlay(indexSetRecorder.getData().getDlSpeedForPlay());
            videoInfo.setDLSpeedForTotalProcessFromCreate(indexSetRecorder.getData().getDLSpeedForTotalProcessFromCreate());
            videoInfo.setFirstBufRxBytesFromCreateOTT(indexSetRecorder.getData().getFirstBufRxBytesFromCreateOTT());
            videoInfo.setStopPlayTime(indexSetRecorder.getData().getStopPlayTime());
            videoInfo.setStartPlayTime(indexSetRecorder.getData().getStartPlayTime());
            videoInfo.setDlSpeedForPlayUserPercept(indexSetRecorder.getData().getDlSpeedForPlayUserPercept());
            videoInfo.setDLSpeedForTotalProcessFromCreateUserPercept(indexSetRecorder.getData().getDLSpeedForTotalProcessFromCreateUserPercept());
            // The setter name uses underscores but reads getCreateToPlayTimeOTT. Both names must
            // be changed together if either is renamed.
            videoInfo.setCreate_to_play_timeOTT(indexSetRecorder.getData().getCreateToPlayTimeOTT());
            videoInfo.setInitEndDLSpeed(indexSetRecorder.getData().getInitEndDLSpeed());
            videoInfo.setCreateToPlayLatency(indexSetRecorder.getData().getCreateToPlayLatency());
            videoInfo.setFirstBufRxBytesFromCreate(indexSetRecorder.getData().getFirstBufRxBytesFromCreate());
            videoInfo.setBufferEndTime4Seconds(indexSetRecorder.getData().getBufferEndTime4Seconds());
            videoInfo.setInitPeekDLSpeed4Seconds(indexSetRecorder.getData().getInitPeekDLSpeed4Seconds());

            videoInfo.setCountRebufTimes(indexSetRecorder.getData().getCountRebufTimes());
            videoInfo.setTotalRebufLatency(indexSetRecorder.getData().getTotalRebufLatency());
            videoInfo.setMaxSingleRebufLatency(indexSetRecorder.getData().getMaxSingleRebufLatency());

            videoInfo.setTotalPlayDuration(indexSetRecorder.getData().getTotalPlayDuration());
            videoInfo.setPeekDlSpeed(indexSetRecorder.getData().getPeekDlSpeed());
            videoInfo.setBitRate(indexSetRecorder.getData().getBitRate());
            videoInfo.setVideoEncoding(indexSetRecorder.getData().getVideoEncoding());
            videoInfo.setVideoDuration(indexSetRecorder.getData().getVideoDuration());
            videoInfo.setVideoSize(indexSetRecorder.getData().getVideoSize());
            videoInfo.setHeight(indexSetRecorder.getData().getHeight());
            videoInfo.setWidth(indexSetRecorder.getData().getWidth());

            videoInfo.setVideoURL(indexSetRecorder.getData().getVideoURL());
            videoInfo.setPlaySuccessFlag(indexSetRecorder.getData().getPlaySuccessFlag());

            videoInfo.setVideoURL(indexSetRecorder.getData().getVideoURL());

            videoInfo.setOriginalURL(indexSetRecorder.getData().getOriginalURL());
            videoInfo.setVipUserId(indexSetRecorder.getData().getVipUserId());
            videoInfo.setVideoSourceType(indexSetRecorder.getData().getVideoSourceType());
            videoInfo.setVideoFormat(indexSetRecorder.getData().getVideoFormat());

            videoInfo.setAccessID(indexSetRecorder.getData().getAccessID());
            videoInfo.setContentID(indexSetRecorder.getData().getContentID());
            // Whole-stage stalling duration takes the same source as TotalRebufLatency above. The
            // two fields always carry equal values in this record.
            videoInfo.setStallingDurationWholeStage(indexSetRecorder.getData().getTotalRebufLatency());

            videoInfo.setStartCreateTimeSeq(indexSetRecorder.getData().getStartCreateTimeSeq());
            videoInfo.setCurrentTimeSeq(indexSetRecorder.getData().getCurrentTimeSeq());

            videoInfo.setPlaySuccessFlagSeq(indexSetRecorder.getData().getPlaySuccessFlagSeq());

            videoInfo.setEPGSuccessFlag(indexSetRecorder.getData().getEPGSuccessFlag());
            videoInfo.setEPGCauseCode(indexSetRecorder.getData().getEPGCauseCode());
            videoInfo.setEPGDelay(indexSetRecorder.getData().getEPGDelay());
            videoInfo.setContentName(indexSetRecorder.getData().getContentName());
            videoInfo.setVideoHMSIPs(indexSetRecorder.getData().getVideoHMSIPs());

            // Location fields are copied only while AuthFlag.initialized is false. Otherwise they
            // stay at the record's defaults, and the abnormal check below sees those defaults.
            if (!AuthFlag.initialized) {
                videoInfo.setGPSLatitude(locationRecorder.getLocationData().getGPSLatitude());
                videoInfo.setGPSLongitude(locationRecorder.getLocationData().getGPSLongitude());
                videoInfo.setBaiduLat(locationRecorder.getLocationData().getBaiduLat());
                videoInfo.setBaiduLon(locationRecorder.getLocationData().getBaiduLon());
                videoInfo.setCity(locationRecorder.getLocationData().getCity());
                videoInfo.setProvince(locationRecorder.getLocationData().getProvince());
                videoInfo.setCountry(locationRecorder.getLocationData().getCountry());
                videoInfo.setStreet(locationRecorder.getLocationData().getStreet());
                videoInfo.setLocType(locationRecorder.getLocationData().getLocType());
                videoInfo.setLocAccuracy(locationRecorder.getLocationData().getLocAccuracy());
            }

            videoInfo.setPingNumBytesVideoServerAvgRTT(pingRecorder.getPingData().getPingNumBytesVideoServerAvgRTT());
            videoInfo.setNumBytesVideoServerIPs(pingRecorder.getPingData().getNumBytesVideoServerIPs());
            videoInfo.setFirstReachableHopIp(pingRecorder.getPingData().getFirstReachableHopIp());
            videoInfo.setFirstReachableHopAvgRtt(pingRecorder.getPingData().getFirstReachableHopAvgRtt());
            videoInfo.setVideoServerISPName(pingRecorder.getPingData().getVideoServerISPName());

            // The same gate as the location block applies here. When AuthFlag.initialized is true,
            // no device, cell or WiFi field reaches the record.
            if (!AuthFlag.initialized) {
                videoInfo.setAPPVersionName(deviceInfoRecorder.getDeviceInfo().getAPPVersionName());
                videoInfo.setIMEI(deviceInfoRecorder.getDeviceInfo().getIMEI());
                videoInfo.setUEModel(deviceInfoRecorder.getDeviceInfo().getUEModel());
                videoInfo.setOSNum(deviceInfoRecorder.getDeviceInfo().getOSNum());
                videoInfo.setNetworkType(deviceInfoRecorder.getDeviceInfo().getNetworkType());
                videoInfo.setPLMN(deviceInfoRecorder.getDeviceInfo().getPLMN());
                videoInfo.setNetworkOperatorName(deviceInfoRecorder.getDeviceInfo().getNetworkOperatorName());
                videoInfo.setLAC(deviceInfoRecorder.getDeviceInfo().getLAC());
                videoInfo.setCellSignalStrength(deviceInfoRecorder.getDeviceInfo().getCellSignalStrength());
                videoInfo.setSINR(deviceInfoRecorder.getDeviceInfo().getSINR());
                videoInfo.setENodeBID(deviceInfoRecorder.getDeviceInfo().getENodeBID());
                videoInfo.setLocalCellID(deviceInfoRecorder.getDeviceInfo().getLocalCellID());
                videoInfo.setIMSI(deviceInfoRecorder.getDeviceInfo().getIMSI());
                videoInfo.setUEIP(deviceInfoRecorder.getDeviceInfo().getUEIP());
                videoInfo.setAPN(deviceInfoRecorder.getDeviceInfo().getAPN());
                videoInfo.setMCC(deviceInfoRecorder.getDeviceInfo().getMCC());
                videoInfo.setMNC(deviceInfoRecorder.getDeviceInfo().getMNC());

                
                videoInfo.setUEResolution(deviceInfoRecorder.getDeviceInfo().getUEResolution());
                videoInfo.setCellID(deviceInfoRecorder.getDeviceInfo().getCellID());
                videoInfo.setNetworkTypeSeq(deviceInfoRecorder.getDeviceInfo().getNetworkTypeSeq());

                videoInfo.setCPURate(deviceInfoRecorder.getDeviceInfo().getCPURate());
                videoInfo.setMemRate(deviceInfoRecorder.getDeviceInfo().getMemRate());

                videoInfo.setWiFiSignalStrength(deviceInfoRecorder.getDeviceInfo().getWiFiSignalStrength());
                videoInfo.setWiFiSSID(deviceInfoRecorder.getDeviceInfo().getWiFiSSID());
                videoInfo.setWiFiMAC(deviceInfoRecorder.getDeviceInfo().getWiFiMAC());
                videoInfo.setNeighbourWiFiInfo(deviceInfoRecorder.getDeviceInfo().getNeighbourWiFiInfo());
            }

            // The VMOS scores are copied as computed by the recorder. Nothing here recomputes them
            // from the rebuffer or speed fields set above.
            videoInfo.setVMOS4Seconds(vmosRecorder.getVmosResult().getVMOS4Seconds());
            videoInfo.setSQuality4Seconds(vmosRecorder.getVmosResult().getSQuality4Seconds());
            videoInfo.setSLoading4Seconds(vmosRecorder.getVmosResult().getSLoading4Seconds());
            videoInfo.setSStalling4Seconds(vmosRecorder.getVmosResult().getSStalling4Seconds());
            videoInfo.setInitialBufferingDownlinkRateUserperceived4Seconds(vmosRecorder.getVmosResult().getInitialBufferingDownlinkRateUserperceived4Seconds());
            videoInfo.setInitialBufferingDurationUserPercept4Seconds(vmosRecorder.getVmosResult().getInitialBufferingDurationUserPercept4Seconds());
            videoInfo.setStallingRatio(vmosRecorder.getVmosResult().getStallingRatio());
            videoInfo.setQuality(vmosRecorder.getVmosResult().getQuality());
            videoInfo.setVMOSFullInfo(vmosRecorder.getVmosResult().getVMOSFullInfo());
            videoInfo.setInitBufPeekThr(vmosRecorder.getVmosResult().getInitBufPeekThr());



            // Event-derived values are read from the recorder's current state at build time. A
            // later state change does not update this record.
            videoInfo.setNetworkInfoDetail(eventRecorder.getRecordState().getNetworkInfoDetail());
            videoInfo.setSDKEventFullInfo(eventRecorder.getRecordState().getSDKEventFullInfo());
            videoInfo.setVideoAccessDelay(eventRecorder.getRecordState().getVideoAccessDelay());
            videoInfo.setPauseDurationWholeStage(eventRecorder.getRecordState().getPauseDurationWholeStage());
            videoInfo.setBufferedDuration(eventRecorder.getRecordState().getBufferedDuration());
            videoInfo.setRebufferInfo(eventRecorder.getRecordState().getRebufferInfo());
            videoInfo.setSeekDelay(eventRecorder.getRecordState().getSeekDelay());
            videoInfo.setSeekCount(eventRecorder.getRecordState().getSeekCount());
            videoInfo.setTotalPlayDurationWholeStage(eventRecorder.getRecordState().getTotalPlayDurationWholeStage());
            videoInfo.setTotalRxBytesWholeStage(eventRecorder.getRecordState().getTotalRxBytesWholeStage());
            
            // This must follow every setter so the check sees the complete record. It also runs
            // before wash, so it judges the values as copied rather than the washed ones.
            videoInfo.setAbnormalFlag(AbnormalDataChecker.checkDataAbnormal(videoInfo));
            // Runs last, after the abnormal flag is already stored, so washing cannot change that
            // flag's inputs.
            videoInfo.wash();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return videoInfo;
    }

    /**
     * The primary and alternate uploads are gated by independent config flags. Both, one, or
     * neither may run for the same message.
     */
    public void upload(String jsonMessage) {
        if (SVConfig.ENABLE_DATA_UPLOAD) {
            // The server is registered before the task is queued under the same URL string, with
            // "1" as its tag. The two strings must match exactly for the task to pair with its
            // server entry.
            UploadTaskManager.getInstance().pushToServerList(context, "https://www.qoeserver.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload", "1");
            UploadTaskManager.getInstance().addToUploadTask(jsonMessage, "https://www.qoeserver.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
        }

        if (SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP) {
            String serverURL = SVConfig.ALTERNATE_SERVER_ADDRESS;
            // Java strings are immutable, so the replacements below build a new string. The
            // message already queued for the primary server keeps the original names.
            String jsonMessage2 = jsonMessage;
            // The replace acts on the whole JSON text, so every occurrence changes, including any
            // inside field values. For example, a URL value containing "remoteqoe" would also be
            // rewritten to DB_NAME.
            jsonMessage2 = jsonMessage2.replace("remoteqoe", SVConfig.DB_NAME);
            // This follows the database-name replace. If DB_NAME itself contained this table name,
            // the first replace's output would be rewritten again here.
            jsonMessage2 = jsonMessage2.replace("clean_videoinfocollection_export", SVConfig.DB_TABLE_NAME);

            // The alternate server is registered under tag "2" before its task is queued, using
            // the same serverURL string for both calls.
            UploadTaskManager.getInstance().pushToServerList(context, serverURL, "2");
            UploadTaskManager.getInstance().addToUploadTask(jsonMessage2, serverURL);
        }
    }

    private static final String TAG = VideoInfoUploader.class.getName();
    private Context context;
}
