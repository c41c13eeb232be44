/*
 * Holds the collectors for a single video session and drives them through its lifecycle: init
 * info, initial buffering, first play, rebuffering, SDK events, then completion and destroy. The
 * constructor creates each recorder with this instance as its provider and registers them in a map
 * keyed by class, which getRecorders exposes. Boolean flags guard the order: rebuffer events count
 * only after play start, and onComplete runs at most once because every caller checks finished
 * first. On destroy the collected data is turned into JSON, reported and possibly uploaded. When
 * the process is killed, the JSON is only saved locally.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;
import mlab.android.speedvideo.sdk.events.metrics.AppInBackgroundObserver;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.metrics.ResultReporter;
import mlab.android.speedvideo.sdk.upload.UploadTaskManager;
import mlab.android.speedvideo.sdk.upload.VideoInfoUploader;

public class VideoStateInstance implements RecorderProvider {
    private static final String tag = VideoStateInstance.class.getName();

    // 当前存储的数据分别对应于视频分界点，作为单独的内容被处理。
    private IndexSetRecorder videoInfoCollector;     // 视频指标信息记录
    private PingRecorder networkCollector;           // 网络状况记录
    private VmosRecorder playbackCollector;          // 播放质量记录
    private DeviceInfoRecorder deviceCollector;      // 设备信息记录
    private LocationRecorder locationCollector;              // 定位信息记录
    private EventRecorder bufferCollector;           // Buffer 事件记录
    private PlaybackStateRecorder sessionCollector;  // Session 全生命周期状态信息默认信息收集
    private AppInBackgroundObserver uploadTrigger;   // 进入后台时的日志上传触发
    /**
     * Recorders keyed by their class; this map is what getRecorders hands out, and location and
     * device recorders appear in it only when AuthFlag.initialized is false.
     */
    private Map<Class, Object> extraData;
    private SVInitInfo initInfo;

    /**
     * created and destroyed decide how forceStopOnErr and onKillProcess behave; played and
     * rebuffering gate the rebuffer handlers; finished keeps onComplete to a single run.
     */
    private boolean created;        // 收到过 onInitBufferStart
    private boolean inited;         // currentVideoState instance has been initialized
    private boolean completed;
    private boolean played;         // 视频是否已开始播放
    private boolean finished;       // 是否已执行 onComplete
    private boolean destroyed;      // if VideoStateInstance has already destroyed
    private boolean rebuffering;    // 卡顿是否开始

    public VideoStateInstance() {
        videoInfoCollector = new IndexSetRecorder(this);
        networkCollector = new PingRecorder(this);
        playbackCollector = new VmosRecorder(this);
        deviceCollector = new DeviceInfoRecorder(this);
        bufferCollector = new EventRecorder(this);
        sessionCollector = new PlaybackStateRecorder(this);
        uploadTrigger = new AppInBackgroundObserver();
        extraData = new HashMap<>();
        initInfo = new SVInitInfo();

        created = false;
        inited = false;
        completed = false;
        played = false;
        finished = false;
        destroyed = false;
        rebuffering = false;

        Log.i(tag, "VideoStateInstance onConstruct");

        // 标志未置位时才登记定位与设备信息记录
        if (!AuthFlag.initialized) {
            locationCollector = new LocationRecorder(this);
            extraData.put(locationCollector.getClass(), locationCollector);
            extraData.put(deviceCollector.getClass(), deviceCollector);
        }

        extraData.put(videoInfoCollector.getClass(), videoInfoCollector);
        extraData.put(networkCollector.getClass(), networkCollector);
        extraData.put(playbackCollector.getClass(), playbackCollector);
        extraData.put(bufferCollector.getClass(), bufferCollector);
        extraData.put(sessionCollector.getClass(), sessionCollector);
    }

    /**
     * Debug-only extra upload of the same JSON, renamed to a different table and carrying the
     * bitrate tracker log as an additional index.
     */
    private void uploadTestResult(Context context, String json) {
        SVVideoResult svVideoResult = new SVVideoResult();
        svVideoResult.setUploadJsonContent(json);
        svVideoResult.changeUploadTableName("vmos_test_guangdong");
        svVideoResult.addUploadIndex("HDVerifyDebugInfo", videoInfoCollector.getBitrateTracker().getLog());
        SpeedSDKAgent.uploadTestResult(context, svVideoResult, "https://records.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
    }

    /**
     * Always reports the result first; the upload only happens when one of the two upload switches
     * is on and the session recorded a start time.
     */
    private void onDestroyed(EventMessage eventMessage, String json) {
        ResultReporter reporter = new ResultReporter(eventMessage);
        reporter.report(videoInfoCollector, deviceCollector, networkCollector, playbackCollector, locationCollector, json);
        if (SVConfig.ENABLE_DATA_UPLOAD || SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP) {
            // A start time of 0 means the video info collector never recorded a start, so the
            // upload is skipped but the report above has already been made.
            if (videoInfoCollector.getData().getStartMillis() == 0) {
                Log.i(tag, "VideoStateInstance onDestroyed: startcreatetime is zero, will not upload");
            } else {
                VideoInfoUploader videoInfoUploader = new VideoInfoUploader(eventMessage);
                videoInfoUploader.upload(json);
            }
        }
        if(SVConfig.DEBUG){
            uploadTestResult(eventMessage.getContext(),json);
        }
    }

    /**
     * Builds the session JSON from all six collectors through a throwaway uploader; used by
     * destroy, kill and background delivery alike.
     */
    private String buildJsonContent(EventMessage eventMessage) {
        VideoInfoUploader videoInfoUploader = new VideoInfoUploader(eventMessage);
        return videoInfoUploader.buildVideoInfo(videoInfoCollector, deviceCollector, networkCollector, playbackCollector, locationCollector, bufferCollector).toJSONQuietly();
    }

    /**
     * Stops or ends every collector in turn and notifies the upload trigger; both onVideoDestroy
     * and onKillProcess rely on this sequence.
     */
    private void collectOnDestroy(EventMessage eventMessage) {
        sessionCollector.onEnd(eventMessage);
        bufferCollector.onVideoStop(eventMessage);
        // 收集VideoIndex信息
        videoInfoCollector.onDestroyed(eventMessage);
        // 停止设备信息收集
        if (!AuthFlag.initialized) deviceCollector.stop(eventMessage);
        // 通知 Session 结束
        uploadTrigger.onSessionDestroy(eventMessage);
        // 释放定位
        if (!AuthFlag.initialized && SVConfig.OBTAIN_PERMISSION_LOCATION && (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION || SVConfig.ENABLE_AMAP_LOCATION))
            locationCollector.onRelease(eventMessage);

        // If the session was not already completed by a stop request or a move to the background,
        // completion runs here, after the collectors above have been stopped.
        if(!finished){
            onComplete(eventMessage);
        }
    }

    /**
     * finished is set first so that no caller can run completion a second time.
     */
    private void onComplete(EventMessage eventMessage) {
        finished = true;
        Log.i(tag, "VideoStateInstance onComplete");
        // 结束 buffer 记录
        bufferCollector.onVideoEnd(eventMessage);
        videoInfoCollector.onComplete(eventMessage, sessionCollector);
        // 暂停设备信息收集
        if (!AuthFlag.initialized) deviceCollector.onPause(eventMessage);
        // 收集网络信息
        networkCollector.onStart(eventMessage);
        // 计算 VMOS 质量
        playbackCollector.onStart(videoInfoCollector, networkCollector, bufferCollector, sessionCollector);
    }

    /**
     * Returns the map itself rather than a copy, so recorders that receive this provider see the
     * same registered instances.
     */
    @Override
    public Map<Class, Object> getRecorders() {
        return extraData;
    }

    /**
     * Setting created here is what later lets forceStopOnErr and onKillProcess run the full
     * destroy collection instead of only reporting an error.
     */
    public void onInitBufferStart(EventMessage eventMessage) {
        created = true;
        // 开始记录
        sessionCollector.onPrepare(eventMessage);
        // 开启 Session 第一次记录
        videoInfoCollector.onInitBuffer(eventMessage);
        // 开始收集设备信息
        if (!AuthFlag.initialized) deviceCollector.onInitBuffer(eventMessage);
        // 记录初始缓冲
        bufferCollector.onInitBuffer(eventMessage);
        // 启动定位信息收集
        if (!AuthFlag.initialized && SVConfig.OBTAIN_PERMISSION_LOCATION && (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION || SVConfig.ENABLE_AMAP_LOCATION))
            locationCollector.onInitBuffer(eventMessage);
        // 通知 Session 开始
        uploadTrigger.onSessionStart(eventMessage);
    }

    // 视频首次播放
    public void onPlayStart(EventMessage eventMessage) {
        // Only the first play start is recorded; later ones are logged and ignored, so the session
        // keeps its original start.
        if (played) {
            // 如果已经播放了，则忽略
            Log.w(tag, "VideoStateInstance onPlay Video is already played, will ignore");
        } else {
            played = true;
            // 开始记录
            sessionCollector.onStart(eventMessage);
            // 第一次收集视频播放信息
            videoInfoCollector.onPlayStart(eventMessage);
            // 第一次播放执行内容
            bufferCollector.onVideoStart(eventMessage);
        }
    }

    /**
     * The rebuffering flag pairs starts with ends: for start, start, end only the first start and
     * the end are recorded; an end with no open start, or any rebuffer event before play, is
     * ignored.
     */
    public void onRebufferStart(EventMessage eventMessage) {
        if (!played) {
            Log.w(tag, "VideoStateInstance onRebufferStart Video is not Played, will ignore");
        } else if (rebuffering) {
            Log.w(tag, "VideoStateInstance onRebufferStart Video Buffer is in progress, will ignore.");
        } else {
            rebuffering = true;
            // 记录卡顿开始
            sessionCollector.onPause(eventMessage);
            // 为VideoIndex收集置[buffer指标]
            videoInfoCollector.onRebufferStart(eventMessage);
            // 记录播放暂停
            bufferCollector.onVideoPause(eventMessage);
        }
    }

    public void onRebufferEnd(EventMessage eventMessage) {
        if (!played) {
            Log.w(tag, "VideoStateInstance onRebufferStart Video is not Played, will ignore");
        } else if (!rebuffering) {
            Log.w(tag, "VideoStateInstance onRebufferEnd will ignore, because rebuffer is not started.");
        } else {
            rebuffering = false;
            // 记录卡顿结束
            sessionCollector.onResume(eventMessage);
            // 停止卡顿
            videoInfoCollector.onRebufferEnd(eventMessage);
            // 再次开启视频播放执行内容
            bufferCollector.onVideoResume(eventMessage);
        }
    }

    /**
     * Rebuffer info is passed to the video info collector without the played or rebuffering
     * checks.
     */
    public void onRebufferInfo(EventMessage eventMessage) {
        videoInfoCollector.onRebufferInfo(eventMessage);
    }

    public void onNetworkInfo(EventMessage eventMessage) {
        bufferCollector.onNetworkInfo(eventMessage);
    }

    /**
     * Each SDK event updates the session, buffer and upload-trigger state before the checks below,
     * so a stop request or background flag raised by this event is seen right away.
     */
    public void onSdkInterfaceEvent(EventMessage eventMessage) {
        // 记录属性切换
        sessionCollector.onEvent(eventMessage);
        // 记录播放器事件
        bufferCollector.onSdkEvent(eventMessage);
        // 通知上传触发器 SDK 事件
        uploadTrigger.callSDKEventInterface(eventMessage);
        // A stop request completes the session early; the finished check keeps a later background
        // event or the destroy from completing it again.
        boolean stopRequested = sessionCollector.isStopRequested();
        if (stopRequested && !finished) {
            // 可停止且尚未完成时结束
            onComplete(eventMessage);
        }
        // 进入后台且尚未完成时结束
        if(uploadTrigger.getEnteredBackground() && !finished){
            onComplete(eventMessage);
        }
        // 进入后台时交付当前数据
        if (uploadTrigger.getEnteredBackground()) {
            String json = buildJsonContent(eventMessage);
            uploadTrigger.deliverUploadJsonContent(eventMessage.getContext(), json);
        }
    }

    /**
     * destroyed is set before collection, so a forceStopOnErr that arrives afterwards only reports
     * an error.
     */
    public void onVideoDestroy(EventMessage eventMessage) {
        destroyed = true;
        collectOnDestroy(eventMessage);
        String json = buildJsonContent(eventMessage);
        onDestroyed(eventMessage, json);
    }

    // 出错时强制结束：已创建且未销毁时按销毁流程处理，否则只报告错误
    public void forceStopOnErr(EventMessage eventMessage) {
        // Three cases: created and still alive runs the full destroy and upload; already destroyed
        // only reports an error; never created (no initial buffering) also only reports an error.
        if (created && !destroyed) {
            onVideoDestroy(eventMessage);
        } else if (destroyed) {
            Log.i(tag, "VideoStateInstance forceStopOnErr: instance is already destroyed, will do nothing.");
            ResultReporter reporter = new ResultReporter(eventMessage);
            reporter.reportError("instance is already destroyed, will do nothing");
        } else {
            Log.e(tag, "VideoStateInstance forceStopOnErr: instance not initialized, will not complete!");
            ResultReporter reporter = new ResultReporter(eventMessage);
            reporter.reportError("instance not initialized, will not complete!");
        }
    }

    // 处理 SDK 传入的视频初始化信息
    public void onVideoInitInfo(EventMessage eventMessage) {
        // Messages without init info are rejected and inited stays false; the collectors are not
        // touched.
        if (eventMessage != null && eventMessage.getInitInfo() != null) {
            SVInitInfo nInitInfo1 = eventMessage.getInitInfo();
            // The duration is scaled by 1000 in place on the message's own info object, e.g. 12
            // becomes 12000, so every collector below reads the scaled value.
            nInitInfo1.setDuration(nInitInfo1.getDuration() * 1000L);
            initInfo = initInfo.refreshValuesWithNewInfo(nInitInfo1);
            // The stored info is refreshed from the new one, and the new one is then refreshed
            // from that result before the collectors read the message.
            nInitInfo1.refreshValuesWithNewInfo(initInfo);
            // SVInitInfoInstance to interface VideoInfoCollector
            videoInfoCollector.onInitInfo(eventMessage);
            // VideoName to interface NetworkTestCollector
            networkCollector.onInitInfo(eventMessage);
            // VideoResolution to interface VMOSDataInput
            playbackCollector.onSdkInit(eventMessage);
            // 更新 CPU 与内存信息
            if (!AuthFlag.initialized) deviceCollector.onCpuMemoryUpdate(eventMessage);
            // 设置VideoName到bufferInfo
            bufferCollector.onInitInfo(eventMessage);
            // 完成初始化
            inited = true;
        } else {
            // 判断InitInfo是否传入值，null不让通过
            Log.e(tag, "VideoStateInstance： Video Init Info Not Valid");
        }
    }

    // 进程被杀时收集数据并仅保存到本地
    public void onKillProcess(EventMessage eventMessage) {
        Log.i(tag, "VideoStateInstance onKillProcess");
        long start = System.currentTimeMillis();
        // Nothing is collected if initial buffering never started or the session was already
        // destroyed, since there is no unfinished data to save.
        if (!created || destroyed) {
            Log.i(tag, "VideoStateInstance onKillProcess data up-to-date, " + "isCreated(" + created + "), isDestroyed(" + destroyed + ")");
        } else {
            collectOnDestroy(eventMessage);
            String json = buildJsonContent(eventMessage);
            // Here the JSON is only queued for local saving under the "on_kill_process" tag; it is
            // not reported or uploaded as in onDestroyed.
            UploadTaskManager.getInstance().addToUploadTaskOnlySaveLocal(eventMessage.getContext(), json, "on_kill_process");
            Log.i(tag, "VideoStateInstance onKillProcess execute success");
        }
        Log.i(tag, "VideoStateInstance finish executing onKillProcess time: " + (System.currentTimeMillis() - start));
    }
}
