/*
 * Tracks one video session at a time as a small state machine and passes each incoming event
 * message to the current VideoStateInstance. The state moves 0 (idle) → 1 (initial buffering,
 * after ON_INIT_BUFFER_START) → 3 (playing, after ON_PLAY_START), and ON_VIDEO_DESTROY returns it
 * to 0. An event that arrives out of this order force-stops the current instance and resets the
 * state to 0. Destroy and reset then replace the instance with a fresh one for the next session.
 * The init-info message is cached so that destroy can check it was received first.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.util.Log;

import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.message.EventType;

/**
 * 管理视频状态及用户相关事件
 * 提供Session状态流程的校验，以及Session状态与用户行为动作的切换
 */
public class VideoSessionManager {
    private static final String tag = VideoSessionManager.class.getName();

    // 保存当前视频状态的数据实例
    private VideoStateInstance currentVideoState;

    // 保存视频状态（0：空闲状态；1：初始化状态；3：播放状态。）
    private int priorState;

    // 视频初始化信息消息，销毁时用于校验是否已收到初始化信息
    private EventMessage initInfoEvent;

    private volatile static VideoSessionManager instance = null;

    /**
     * A new manager starts idle, with no cached init info and an empty instance ready for the
     * first session.
     */
    public VideoSessionManager() {
        priorState = 0;
        initInfoEvent = null;
        currentVideoState = new VideoStateInstance();
    }

    /**
     * Lazily creates the shared manager using double-checked locking, so the lock is taken only
     * while the field is still null; the field is volatile so other threads see a fully built
     * object.
     */
    public static VideoSessionManager getInstance() {
        if (instance == null) {
            synchronized (VideoSessionManager.class) {
                if (instance == null) {
                    instance = new VideoSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 对外接受Message入口
     *
     * @param eventMessage 事件消息
     */
    public void onMessage(EventMessage eventMessage) {
        // Any exception, including one from a collector, is only logged, so a bad message is
        // dropped while whatever state changes happened before it stay in place.
        try {
            // 对外来Message分析
            EventType stateType = eventMessage.getEventType();
            // The text is used only for logging and falls back to the event's toString when there
            // is no text.
            String stateMsg = eventMessage.getText();
            if (stateMsg == null) {
                stateMsg = eventMessage.getEvent() != null ? eventMessage.getEvent().toString() : null;
            }
            // The state is logged in binary, so state 3 appears as "11" and state 1 as "1".
            Log.i(tag, "State Received: " + stateType.name() + " Prior State:" + Integer.toBinaryString(priorState) + "(" + stateMsg + ") Thread-id: " + Thread.currentThread().getId());
            long start = System.currentTimeMillis();

            switch (stateType) {
                case ON_VIDEO_INIT_INFO:
                    // Init info is accepted in any state and does not move the state machine; the
                    // cached message is what the destroy branch checks later.
                    initInfoEvent = eventMessage;
                    currentVideoState.onVideoInitInfo(eventMessage);
                    break;
                case ON_INIT_BUFFER_START:
                    // Initial buffering is valid only from idle, e.g. a second
                    // ON_INIT_BUFFER_START while in state 1 force-stops the session and drops back
                    // to 0; unlike destroy and reset, this branch keeps the same instance.
                    if (priorState == 0) {
                        currentVideoState.onInitBufferStart(eventMessage);
                        priorState = 1;
                    } else {
                        Log.e(tag, "state error in ON_INIT_BUFFER_START，" + " current State: " + Integer.toBinaryString(priorState));
                        priorState = 0;
                        // 使用强制停止，优先上传已收到的数据
                        if (currentVideoState != null) {
                            currentVideoState.forceStopOnErr(eventMessage);
                        }
                    }
                    break;
                case ON_PLAY_START:
                    // Play start is valid only right after initial buffering (state 1 → 3); from 0
                    // or 3 it force-stops and resets to 0.
                    if (priorState == 1) {
                        currentVideoState.onPlayStart(eventMessage);
                        priorState = 3;
                    } else {
                        Log.e(tag, "state error in ON_PLAY_START," + " current State: " + Integer.toBinaryString(priorState));
                        priorState = 0;
                        // 使用强制停止，优先上传已收到的数据
                        if (currentVideoState != null) {
                            currentVideoState.forceStopOnErr(eventMessage);
                        }
                    }
                    break;
                case ON_REBUFFER_START:
                    // Rebuffer events are forwarded whatever the state is; the instance itself
                    // ignores them until playback has started.
                    currentVideoState.onRebufferStart(eventMessage);
                    break;
                case ON_REBUFFER_END:
                    currentVideoState.onRebufferEnd(eventMessage);
                    break;
                case ON_REBUFFER_INFO:
                    if (currentVideoState != null) {
                        currentVideoState.onRebufferInfo(eventMessage);
                    }
                    break;
                case ON_TRIGER_NETWORKINFO_EVENT:
                    // 网络信息事件
                    if (currentVideoState != null) {
                        currentVideoState.onNetworkInfo(eventMessage);
                    }
                    break;
                case ON_SDK_INTERFACE_EVENT:
                    // SDK回调的事件
                    if (currentVideoState != null) {
                        currentVideoState.onSdkInterfaceEvent(eventMessage);
                    }
                    break;
                case ON_VIDEO_DESTROY:
                    // 未收到初始化信息，按照Reset处理
                    if (initInfoEvent == null) {
                        Log.e(tag, "Video Init Info not initialized, Cannot calculate video experience info");
                        priorState = 0;
                        // 使用强制停止，优先上传已收到的数据
                        if (currentVideoState != null) {
                            currentVideoState.forceStopOnErr(eventMessage);
                        }
                        currentVideoState = new VideoStateInstance();
                        return;
                    }
                    // A normal destroy is accepted from state 1 or 3, so a session destroyed
                    // during initial buffering is still reported through the regular path.
                    if (priorState == 1 || priorState == 3) {
                        currentVideoState.onVideoDestroy(eventMessage);
                        priorState = 0;
                    } else {
                        Log.e(tag, "state error in ON_VIDEO_DESTROY，" + " current State: " + Integer.toBinaryString(priorState));
                        priorState = 0;
                        // 使用强制停止，优先上传已收到的数据
                        if (currentVideoState != null) {
                            currentVideoState.forceStopOnErr(eventMessage);
                        }
                    }
                    // The cached init info is cleared, so the next session must send
                    // ON_VIDEO_INIT_INFO again before its destroy is handled normally.
                    initInfoEvent = null;
                    currentVideoState = new VideoStateInstance();
                    break;
                case ON_VIDEO_STATE_RESET:
                    // 错误状态，重置当前实例
                    priorState = 0;
                    // 使用强制停止，优先上传已收到的数据
                    if (currentVideoState != null) {
                        currentVideoState.forceStopOnErr(eventMessage);
                    }
                    currentVideoState = new VideoStateInstance();
                    break;
                default:
                    break;
            }
            Log.i(tag, "State End:  " + (System.currentTimeMillis() - start) + "ms: " + stateType.name() + " After State:" + Integer.toBinaryString(priorState) + " Thread-id: " + Thread.currentThread().getId());

        } catch (Exception ex) {
            Log.e(tag, "VideoSessionManager onMessage fatal error: ", ex);
        }
    }

    /**
     * 进程被杀时，将当前 Instance 未结束的数据保存到本地。
     *
     * @param eventMessage 测试结果附加信息
     */
    public void onKillProcess(EventMessage eventMessage) {
        // Only the current instance is told about the kill; the manager's own state and cached
        // init info are left unchanged.
        if (currentVideoState != null) {
            currentVideoState.onKillProcess(eventMessage);
        } else {
            Log.i(tag, "VideoSessionManager onKillProcess: currentVideoStateInstance is null, will not save data to local");
        }
    }
}
