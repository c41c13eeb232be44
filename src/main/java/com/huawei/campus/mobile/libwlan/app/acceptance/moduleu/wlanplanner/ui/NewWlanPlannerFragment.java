/*
 * Shows one floor's WLAN plan: a floor image with AP markers drawn by OpenDeployView, plus
 * optional RSSI, SINR and phys overlays produced by a server-side emulation. Loading is a chain of
 * asynchronous calls: downloadFinish picks a floor from the local building and floor tables,
 * getMapThread resolves its map id, getProjectMapByte loads the floor image, getApInfoThread loads
 * the APs, and setDrawView renders them. Clicking the image-type button starts an emulation, polls
 * progress on a one-second Timer, then fetches the three overlays through getSimulationPicUrl.
 * Most requests have two paths chosen by the isV2 preference: gateway calls through
 * HttpRequestManager, or token posts through RequestManager on an executor thread. Shared state
 * such as emulationStatus, progress, imageType and the image byte arrays is written from network
 * callbacks, timer ticks and click handlers alike.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.FloorPickDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.MyFragmentPagerAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.AppImage;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildFloorBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.popupwindow.ChooseImageTypePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetProgressRes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetmapRes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.Ap;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.OpenDeployView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.TipsConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.GsonUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpResultCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.IPicCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.CheckView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * Serves as the click listener for the controls bound in initView and as the Handler.Callback for
 * mHandler. The host must call setOrientationCallBack before the rotate button is used, because
 * the rotate branch of onClick calls that callback directly.
 */
public class NewWlanPlannerFragment extends Fragment
        implements View.OnClickListener, Handler.Callback {
    /**
     * Set in init; carries every non-V2 token request, the map and overlay downloads, and the
     * cancel request, and is canceled in onDestroy.
     */
    private RequestManager manager = null;
    /**
     * Shown when a map load starts; closed by whichever step ends the chain: empty map id, map
     * error, AP handling, or the first overlay result.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * One entry per stored building in index order, each with its floors sorted by index; filled
     * by downloadFinish and handed to FloorPickDialog.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<BuildFloorBean>(16);
    /**
     * APs of the current floor; replaced only by a non-null AP reply and cleared on a floor
     * change. Its emptiness decides the no-AP status 3.
     */
    private List<ApInfoBean> aplist = new ArrayList<ApInfoBean>(16);
    private String userName;
    private TextView tvTips;

    /**
     * Cleared by onBackPressed; while false, setDrawView returns at once, so callbacks that arrive
     * after leaving draw nothing.
     */
    private boolean isExist = true;
    /**
     * Counts finished overlay downloads, success or failure, for the current round;
     * getSimulationPicUrl resets it to 0 and both result handlers act only when it reaches 3.
     */
    private int resultNum = 0;
    /**
     * Emulation state read by the image-type button: -1 before a run or after a canceled one, 0
     * requested, 1 all three overlays loaded, 2 failed, 3 no APs on the floor. Only -1 and 2 let a
     * click start a new run.
     */
    private int emulationStatus = -1;
    /**
     * Created on the first showPopupWindow call and reused afterwards; its callback changes
     * imageType and redraws.
     */
    private ChooseImageTypePopupWindow popupWindow;
    private View rootView;
    /**
     * Map view; null means the next setDrawView builds a new one, which onFloorSelect relies on to
     * drop the previous floor's view.
     */
    private OpenDeployView deviceConfigView;
    private ImageView ivVir;
    // projectId
    private String projectId;
    /**
     * Read from the "isv2" preference in onActivityCreated; selects the gateway or controller path
     * of every request that has both.
     */
    private boolean isV2 = false;

    private Context mContext;

    // 该数据的作用是保存所有的building和floor信息
    private List<BuildingInfo> bulidinglist = new ArrayList<BuildingInfo>(16);
    /**
     * Reassigned for each building in downloadFinish, so after the loop it refers to the last
     * building's floor list.
     */
    private List<FloorInfo> floorlist = new ArrayList<FloorInfo>(16);
    /**
     * Orders floors by ascending getIndex; comparing rather than subtracting keeps large index
     * values from overflowing.
     */
    private Comparator<FloorInfo> comparator = new Comparator<FloorInfo>() {
        @Override
        public int compare(FloorInfo lhs, FloorInfo rhs) {
            return lhs.getIndex() > rhs.getIndex() ? 1 :
                    (lhs.getIndex() == rhs.getIndex() ? 0 : -1);
        }
    };
    private TextView tvProgress;

    // UI
    private RelativeLayout mMapLinear;
    private Handler mHandler;
    private ImageView ivImageType;
    private View ivCloseTips;
    private View flRotating;
    private View flChangeFloor;
    private View tvApChannel;

    /**
     * Floor image bytes; null makes setDrawView fall back to the built-in background. Set by
     * handleGetMapImgSuccess and cleared on a floor change.
     */
    private byte[] picMap;
    /**
     * Overlay bytes for image types 1, 2 and 3 in turn; all three are set back to null at the
     * start of each getSimulationPicUrl round.
     */
    private byte[] simulationPicMapRssi;
    private byte[] simulationPicMapSinr;
    private byte[] simulationPicMapPhys;

    // ProgressBar
    private RelativeLayout rlProgress;
    private ProgressBar pbProgress;
    /**
     * A new Timer is created by every getProgress call; stopTimer and onDestroy cancel it.
     */
    private Timer timer;
    /**
     * Percentage on the progress panel; 15 is the start value restored by hideProgress and on poll
     * errors. A value outside 0..100 makes showProgressValue stop the timer instead of showing it.
     */
    private int progress = 15;
    /**
     * Number of local progress steps taken; while progress is below 30, each tick sets progress to
     * 15 + 2 * this count.
     */
    private int progressStatusBefore = 0;
    // 是否因为取消而结束
    private boolean isCancel = false;
    private TextView tvCancel;
    private String floorId;
    private String userId;
    /**
     * Map id saved by handleGetApsSuccess and passed to emulationAction on a click; it stays null
     * until the first AP load has finished.
     */
    private String emulationActionId;
    /**
     * Set once a floor image request has finished. When a round of overlays ends incomplete, true
     * means report the failure, false means run emulationAction once more.
     */
    private boolean hasRequest = false;
    /**
     * Set when a run completes with all three overlays; showPopupWindow then switches to overlay 1
     * once and clears it.
     */
    private boolean needHand = false;
    /**
     * True while the progress panel is shown; the timer advances progress locally only while it is
     * set.
     */
    private boolean hasShowProgress = false;
    /**
     * Set by cancelEmulation and cleared by showProgress or a new image-type click; while set,
     * showPopupWindow does nothing.
     */
    private boolean hasCancelProgress = false;
    // 用来判断是否要弹出进度条
    private boolean emulationClick = true;
    // 当前平面图
    private int imageType;
    /**
     * Streams handed to OpenDeployView; setDrawView builds new ones from the byte arrays on every
     * call.
     */
    private InputStream picStream = null;
    private InputStream simulationStream = null;
    private CheckView checkviewPoint;
    private CheckView checkviewCh;
    private boolean tipsShowing = true;
    private boolean isShowCH = true;
    private boolean isshowApName = true;
    /**
     * 1 for landscape, 2 for portrait, taken from the requested orientation in showPopupWindow and
     * passed to setVirPic.
     */
    private int currentScreen = 1;
    private FrameLayout flVir;
    private String projectName;

    //是否锁屏之后
    private boolean isStop=false;
    private MyFragmentPagerAdapter.OrientationCallBack orientationCallBack;

    public void setOrientationCallBack(MyFragmentPagerAdapter.OrientationCallBack orientationCallBack){
        this.orientationCallBack = orientationCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_wlanplanner, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The call order below matters: isV2 must be known before downloadFinish picks a request
        // path, and init and getData must run first because getMapThread uses loadingDialog,
        // manager, userId and userName.
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        isV2 = SharedPreferencesUtil.getInstance(mContext).getBoolean("isv2", false);
        initView();
        init();
        getData();
        // mHandler is only used by getProgress ticks to post UI work to the main thread; it must
        // exist before the first emulation click.
        mHandler = new Handler(this);
        downloadFinish();
    }

    /**
     * Builds buildFloorList from the local tables, then opens the first floor of the last building
     * that has floors. Example with three buildings holding 2, 0 and 0 floors: k runs 2 and 1,
     * both skipped, then 0, which has floors, so its first floor loads with banpost 0. The
     * empty-floor toast appears only when k reaches 0 and building 0 is empty too, which means no
     * building had floors.
     */
    private void downloadFinish() {
        Log.e("NewWlanPlannerFragment", "downloadFinish");
        BuildingDao buildingDao = new BuildingDao(mContext);
        FloorDao floorDao = new FloorDao(mContext);
        //获取buindingList集合
        bulidinglist = buildingDao.queryAll();
        // With no buildings nothing loads and the loading dialog is never shown.
        if (bulidinglist == null || bulidinglist.isEmpty()) {
            return;
        }
        int size = bulidinglist.size();

        //获取buildingList排序
        Collections.sort(bulidinglist, new Comparator<BuildingInfo>() {
            @Override
            public int compare(BuildingInfo lhs, BuildingInfo rhs) {
                return lhs.getIndex() > rhs.getIndex() ? 1 :
                        (lhs.getIndex() == rhs.getIndex() ? 0 : -1);
            }
        });

        // 并通过binding对象查询出来Floor的信息

        for (int i = 0; i < size; i++) {
            BuildFloorBean bt = new BuildFloorBean();
            // Sorted by index, so get(0) below is the floor with the lowest index.
            floorlist = floorDao.getListByTitle(bulidinglist.get(i));
            //排序
            Collections.sort(floorlist, comparator);
            bt.setBuild(bulidinglist.get(i));
            bt.setFloorList(floorlist);
            buildFloorList.add(bt);
        }
        for (int k = size - 1; k >= 0; k--) {
            if (buildFloorList.get(k) == null || buildFloorList.get(k).getFloorList().isEmpty()
                    || buildFloorList.get(k).getFloorList().get(0) == null) {
                if (k == 0) {
                    EasyToast.getInstence()
                            .showShort(mContext, getResources().getString(R.string.acceptance_null_floor));
                }
                continue;
            }
            // 显示地图
            floorId = buildFloorList.get(k).getFloorList().get(0).getFloorId();
            getMapThread();
            // Saves the chosen positions, floor 0 within building k; onBackPressed sets both back
            // to -1.
            SharedPreferencesUtil.getInstance(mContext).putInt("floorpost", 0);
            SharedPreferencesUtil.getInstance(mContext).putInt("banpost", k);
            break;
        }
    }

    /**
     * Resolves floorId to a map id and passes it to handleGetMapSuccess, or goes to
     * handleGetMapError. Setting imageType to 0 means no overlay is drawn until the AP step sets
     * 4.
     */
    private void getMapThread() {
        loadingDialog.show();
        imageType = 0;
        if (isV2) {
            HttpRequestManager.getInstance(mContext).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors?floorId=" + floorId,
                    new HttpResultCallback<GetmapRes>() {
                        @Override
                        public void onResponseArray(int responseCode, String msg,
                                                    List<GetmapRes> response) {
                            super.onResponseArray(responseCode, msg, response);
                            String mapId = "";
                            // An empty list leaves an empty id, which handleGetMapSuccess treats
                            // as a floor without a map image.
                            if (!response.isEmpty()) {
                                mapId = response.get(0).getId();
                            }
                            handleGetMapSuccess(mapId);
                        }

                        @Override
                        public void onError(int responseCode, String msg, Exception e) {
                            super.onError(responseCode, msg, e);
                            handleGetMapError();
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>(10);
            titleMap.put("userName", userName);
            titleMap.put("subImgId", floorId);
            titleMap.put("userId", userId);
            // The token request runs on a new single-thread executor, off the calling thread.
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/queryNodeById",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    GetmapRes getmapRes = GsonUtil
                                            .parseJsonWithGson(result, GetmapRes.class);
                                    // A reply that does not parse gives an empty id, the same as a
                                    // floor with no map.
                                    String mapId = (getmapRes == null) ? "" : getmapRes.getId();
                                    handleGetMapSuccess(mapId);
                                }

                                @Override
                                public void onFail(String msg) {
                                    handleGetMapError();
                                }
                            }, getActivity());
                }
            });
        }
    }

    private void handleGetMapSuccess(String mapId) {
        // The activity may finish while the request is out; the result is then dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(mapId)) {
            getProjectMapByte(mapId);
        } else {
            // No map id: draw at once with whatever picMap holds (null gives the default
            // background), skipping the image and AP loads.
            loadingDialog.dismiss();
            setDrawView();
        }
    }

    private void handleGetMapError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Any map lookup failure is handled as an expired login: session data is cleared and the
        // dialog's confirm closes the activity.
        CommonTipsDialog commonTipsDialog = new CommonTipsDialog(mContext,
                getResources().getString(R.string.acceptance_login_timeout),
                getResources().getString(R.string.acceptance_confirm_button), new TipsConfirmCallBack() {
            @Override
            public void confirm() {
                WlanDataManager.getInstance().setFinish(true);
                getActivity().finish();
            }
        });
        loginAgain();
        loadingDialog.dismiss();
        commonTipsDialog.show();
    }

    /**
     * Asks the server to run emulation for floorId; success always continues to the three overlay
     * downloads for mapId, failure goes to handleEmulationFail. Status 0 is set first so clicks
     * during the run only show the wait toast.
     */
    private void emulationAction(final String mapId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        emulationStatus = 0;
        // With no APs there is nothing to emulate: status 3 makes later clicks show the no-AP
        // toast, and stopTimer hides the panel the click opened.
        if (aplist.isEmpty()) {
            EasyToast.getInstence().showShort(mContext,
                    getResources().getString(R.string.acceptance_current_noap));
            emulationStatus = 3;
            loadingDialog.dismiss();
            stopTimer();
            return;
        }

        if (isV2) {
            // The V2 body sends userName in its userId field, floorId as subImgId and an empty
            // apIdList.
            String postData =
                    "{\"apIdList\":[],\"subImgId\":\"" + floorId + "\",\"userId\":\"" + userName
                            + "\",\"scenesFlag\":\"7\",\"emulationFre\":\"3\"}";
            HttpRequestManager.getInstance(mContext)
                    .post(LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/emulationservice/emulations", postData,
                            new HttpResultCallback() {
                                @Override
                                public void onResponse(int responseCode, String msg, Object response) {
                                    super.onResponse(responseCode, msg, response);
                                    getSimulationPicUrl(mapId);
                                }

                                @Override
                                public void onError(int responseCode, String msg, Exception e) {
                                    super.onError(responseCode, msg, e);
                                    handleEmulationFail();
                                }
                            }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>(10);
            // The controller form sends emulationFre and logNodeName as empty strings.
            titleMap.put("emulationFre", "");
            titleMap.put("subImgId", floorId);
            titleMap.put("userId", userId);
            titleMap.put("userName", userName);
            titleMap.put("logNodeName", "");
            titleMap.put("projectName", projectName);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/getEmulationGraphi",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    getSimulationPicUrl(mapId);
                                }

                                @Override
                                public void onFail(String msg) {
                                    handleEmulationFail();
                                }
                            }, getActivity());
                }
            });
        }
    }

    /**
     * After a cancel, a failure sets status -1 and clears isCancel; otherwise it sets 2. Both
     * values let the next click start a new run.
     */
    private void handleEmulationFail() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        EasyToast.getInstence().showShort(mContext,
                getResources().getString(R.string.acceptance_getem_fail));
        if (isCancel) {
            emulationStatus = -1;
            isCancel = false;
        } else {
            emulationStatus = 2;
        }
        loadingDialog.dismiss();
        stopTimer();
    }

    /**
     * Ticks every second, the first at once. Each tick posts a local step to the main thread, then
     * polls the server unless progress has reached 100. Example with the panel shown and no server
     * value: progress goes 17, 19, 21 up to 29, then 31 on the eighth tick, and stays there until
     * a polled value replaces it.
     */
    private void getProgress() {
        final HashMap<String, String> titleMap = new HashMap<String, String>(10);
        // 需要标注访问那个方法
        titleMap.put("function", "getEmulationGraphi");
        titleMap.put("userId", userId);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // UI changes go through mHandler because the TimerTask runs on the Timer's own
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (hasShowProgress && progress < 30) {
                            // 进度低于30时按固定步长推进
                            progressStatusBefore++;
                            progress = 15 + progressStatusBefore * 2;
                        }
                        showProgressValue();
                    }
                });

                // Reaching 100, whether from a poll or from handleSimulationMapSuccess, ends
                // polling and puts the value back to 15.
                if (progress >= 100) {
                    Log.e("test", "stopTimer");
                    progress = 15;
                    stopTimer();
                } else {
                    if (isV2) {
                        HttpRequestManager.getInstance(mContext)
                                .get(LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/emulationservice/emulations/getStatus?userId="
                                        + userName, new HttpResultCallback<GetProgressRes>() {
                                    @Override
                                    public void onResponse(int responseCode, String msg,
                                                           GetProgressRes response) {
                                        super.onResponse(responseCode, msg, response);
                                        // A null response is ignored and polling continues on the
                                        // next tick.
                                        if (response != null) {
                                            String s = response.getLoadStatus();
                                            handleGetProgressSuccess(s);
                                        }
                                    }

                                    @Override
                                    public void onError(int responseCode, String msg, Exception e) {
                                        super.onError(responseCode, msg, e);
                                        // A poll error ends the progress display but leaves
                                        // emulationStatus unchanged; the emulation request and
                                        // overlay downloads carry on.
                                        progress = 15;
                                        stopTimer();
                                    }
                                }, getActivity());
                    } else {
                        manager.postRequestWithToken(titleMap,
                                LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/queryFunctionState",
                                new ICallBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        GetProgressRes getProgressRes = GsonUtil
                                                .parseJsonWithGson(result, GetProgressRes.class);
                                        // The controller reply carries the value in getState, the
                                        // gateway reply in getLoadStatus.
                                        String s = getProgressRes == null ? null : getProgressRes.getState();
                                        handleGetProgressSuccess(s);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        progress = 15;
                                        stopTimer();
                                    }

                                }, getActivity());
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Shows progress only within 0..100; any other value stops the timer, which also hides the
     * panel.
     */
    private void showProgressValue() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progress >= 0 && progress <= 100) {
            tvProgress.setText(progress + "%");
            pbProgress.setProgress(progress);
        } else {
            stopTimer();
        }
    }

    private void handleGetProgressSuccess(String s) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null or empty state keeps the current value; otherwise the server value replaces it,
        // e.g. "60" sets 60, after which the local step stops because progress is no longer below
        // 30.
        if (s != null && !StringUtils.isEmpty(s)) {
            progress = MathUtils.stringToInt(s);
        }
    }

    /**
     * Stops polling first, then asks the server to close the emulation. Whatever the reply, it
     * sets isCancel, calls cancelCall(null) on RequestManager and hides the panel; isCancel makes
     * the fail handlers set status -1 instead of 2, and hasCancelProgress keeps the chooser from
     * opening if overlays still arrive.
     */
    private void cancelEmulation() {
        hasCancelProgress = true;
        stopTimer();
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The close request always uses the controller URL and the shared manager, in V2
                // mode too.
                String url = LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/closeEmulationState?userId="
                        + userId + "&userName=" + userName + "&nodeType=7";
                manager.cancelEmulation(url, new IPicCallBack() {
                    @Override
                    public void onSuccess(byte[] result) {
                        isCancel = true;
                        RequestManager.getInstance(mContext).cancelCall(null);
                        hideProgress();
                        Log.e("zyq", "cancel success");
                    }

                    @Override
                    public void onFail(String result) {
                        isCancel = true;
                        RequestManager.getInstance(mContext).cancelCall(null);
                        hideProgress();
                        Log.e("zyq", "cancel fail");
                    }

                }, getActivity());
            }
        });
    }

    /**
     * Timer.cancel prevents further ticks; hideProgress then resets the flags and hides the panel,
     * so every stop also re-enables the image-type button.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        hideProgress();
    }

    @Override
    public void onDestroy() {
        // Requests tied to the activity are canceled before the fragment is torn down; the timer
        // is canceled after.
        HttpRequestManager.getInstance(mContext).cancel(getActivity());
        if (manager != null) {
            manager.cancel(getActivity());
        }
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Fetches the floor image for map id bathPath. V2 asks the gateway for image "<id>.jpg" and
     * gets Base64 text; the controller path downloads /floorimages/<projectId>/<id>/<id>.jpg
     * directly. A failure on either path passes null, so the chain still moves on to the AP load.
     */
    private void getProjectMapByte(final String bathPath) {
        if (isV2) {
            HttpRequestManager.getInstance(mContext).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors/queryImgForApp?projectId="
                            + projectId + "&nodeId=" + floorId + "&imageName=" + bathPath + ".jpg",
                    new HttpResultCallback<AppImage>() {
                        @Override
                        public void onResponse(int responseCode, String msg, AppImage response) {
                            super.onResponse(responseCode, msg, response);
                            byte[] result = null;
                            // An empty image string also leaves result null, which gives the
                            // default background.
                            if (response != null && !TextUtils.isEmpty(response.getImageStream())) {
                                result = Base64.decode(response.getImageStream(), Base64.DEFAULT);
                            }
                            handleGetMapImgSuccess(result, bathPath);
                        }

                        // A V2 image error is treated like a missing image, so the built-in
                        // background is used.
                        @Override
                        public void onError(int responseCode, String msg, Exception e) {
                            super.onError(responseCode, msg, e);
                            handleGetMapImgSuccess(null, bathPath);
                        }
                    }, getActivity());
        } else {
            final String bath =
                    LoginWlanActivity.getServerUrl(getActivity()) + "/floorimages/" + projectId + "/" + bathPath + "/" + bathPath
                            + ".jpg";
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postGetMap(bath, new IPicCallBack() {
                        @Override
                        public void onSuccess(byte[] result) {
                            handleGetMapImgSuccess(result, bathPath);
                        }

                        @Override
                        public void onFail(String result) {
                            handleGetMapImgSuccess(null, bathPath);
                        }
                    }, getActivity());
                }
            });
        }
    }

    /**
     * Setting hasRequest here means an incomplete overlay round after this point is reported as a
     * failure rather than retried.
     */
    private void handleGetMapImgSuccess(byte[] result, String bathPath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        picMap = result;
        hasRequest = true;
        getApInfoThread(bathPath);
    }

    /**
     * Resets the round counter and overlay arrays, then starts three downloads tagged 1 for rssi,
     * 2 for sinr and 3 for phys, matching imageType. For V2 only the file name is built, because
     * getSimulationMapByte adds the gateway query; the controller path builds full URLs under the
     * map's folder.
     */
    private void getSimulationPicUrl(String mapId) {
        resultNum = 0;
        simulationPicMapRssi = null;
        simulationPicMapSinr = null;
        simulationPicMapPhys = null;
        // 定义热力图的URL
        String picUrl1;
        if (isV2) {
            picUrl1 = "rssi245.png";
        } else {
            picUrl1 = LoginWlanActivity.getServerUrl(getActivity()) + "/floorimages/" + projectId + "/" + mapId + "/rssi245.png";
        }
        String picUrl2;
        if (isV2) {
            picUrl2 = "sinr245.png";
        } else {
            picUrl2 = LoginWlanActivity.getServerUrl(getActivity()) + "/floorimages/" + projectId + "/" + mapId + "/sinr245.png";
        }
        String picUrl3;
        if (isV2) {
            picUrl3 = "phys245.png";
        } else {
            picUrl3 = LoginWlanActivity.getServerUrl(getActivity()) + "/floorimages/" + projectId + "/" + mapId + "/phys245.png";
        }
        // The three requests may finish in any order; the handlers count with resultNum and do not
        // depend on order.
        getSimulationMapByte(picUrl1, 1, mapId);
        getSimulationMapByte(picUrl2, 2, mapId);
        getSimulationMapByte(picUrl3, 3, mapId);
    }

    /**
     * Fetches one overlay. A V2 reply with an empty image string still goes to the success
     * handler, with null bytes.
     */
    private void getSimulationMapByte(final String picUrl, final int type, final String mapId) {
        if (isV2) {
            HttpRequestManager.getInstance(mContext).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors/queryImgForApp?projectId="
                            + projectId + "&nodeId=" + floorId + "&imageName=" + picUrl,
                    new HttpResultCallback<AppImage>() {
                        @Override
                        public void onResponse(int responseCode, String msg, AppImage response) {
                            super.onResponse(responseCode, msg, response);
                            byte[] result = null;
                            if (response != null && !TextUtils.isEmpty(response.getImageStream())) {
                                result = Base64.decode(response.getImageStream(), Base64.DEFAULT);
                            }
                            handleSimulationMapSuccess(result, type, mapId);
                        }

                        @Override
                        public void onError(int responseCode, String msg, Exception e) {
                            super.onError(responseCode, msg, e);
                            handleSinulationMapFail();
                        }
                    }, getActivity());
        } else {
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postGetMap(picUrl, new IPicCallBack() {
                        @Override
                        public void onSuccess(byte[] result) {
                            handleSimulationMapSuccess(result, type, mapId);
                        }

                        @Override
                        public void onFail(String result) {
                            handleSinulationMapFail();
                        }
                    }, getActivity());
                }
            });
        }
    }

    /**
     * Stores one overlay by its type and acts on the third result. Example: rssi and sinr succeed,
     * phys fails. If the failure comes last, handleSinulationMapFail sees resultNum 3 and sets
     * status 2; if a success comes last, the phys array is null, so with hasRequest true
     * notifyUIStatus sets 2, or 3 when there are no APs. Only three non-null overlays give status
     * 1.
     */
    private void handleSimulationMapSuccess(byte[] result, int type, String mapId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The first overlay result of any kind closes the loading dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        if (type == 1) {
            simulationPicMapRssi = result;
            resultNum++;
        } else if (type == 2) {
            simulationPicMapSinr = result;
            resultNum++;
        } else if (type == 3) {
            simulationPicMapPhys = result;
            resultNum++;
        }

        if (resultNum == 3) {
            if (simulationPicMapRssi != null && simulationPicMapSinr != null
                    && simulationPicMapPhys != null) {
                emulationStatus = 1;
                progress = 100;
                showProgressValue();
                stopTimer();
                // needHand makes showPopupWindow switch to overlay 1 when hideProgressSuccess
                // opens it one second later.
                needHand = true;
                hideProgressSuccess();
            } else if (hasRequest) {
                notifyUIStatus();
            } else {
                hasRequest = true;
                // Runs emulation once more for the same map; hasRequest now true keeps this from
                // repeating.
                emulationAction(mapId);
            }
        }
    }

    /**
     * Counts a failed overlay toward the three; when it is the third result, status goes to -1
     * after a cancel or to 2 otherwise.
     */
    private void handleSinulationMapFail() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        resultNum++;
        if (resultNum == 3) {
            if (isCancel) {
                emulationStatus = -1;
                isCancel = false;
            } else {
                emulationStatus = 2;
            }
        }
    }

    /**
     * Picks status 3 with the no-AP toast or status 2 with the failure toast, depending only on
     * whether aplist is empty.
     */
    private void notifyUIStatus() {
        if (aplist.isEmpty()) {
            EasyToast.getInstence().showShort(mContext,
                    getResources().getString(R.string.acceptance_current_noap));
            emulationStatus = 3;
        } else {
            EasyToast.getInstence().showShort(mContext,
                    getResources().getString(R.string.acceptance_getem_fail));
            emulationStatus = 2;
        }
    }

    /**
     * Binds views and listeners. The image-type icon starts as the unselected icon until the AP
     * step replaces it, and hideProgress at the end starts with the panel hidden and the button
     * enabled.
     */
    private void initView() {
        tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
        ivCloseTips =  rootView.findViewById(R.id.iv_close_tips);
        flRotating = rootView.findViewById(R.id.fl_rotating);
        ivCloseTips.setOnClickListener(this);
        tvTips.setText(getResources().getString(R.string.acceptance_seemore_tips));
        mMapLinear = (RelativeLayout) rootView.findViewById(R.id.map_container);
        flChangeFloor = rootView.findViewById(R.id.fl_change_floor);
        flChangeFloor.setOnClickListener(this);
        flRotating.setOnClickListener(this);
        View ivApName = rootView.findViewById(R.id.iv_ap_name);
        ivApName.setOnClickListener(this);
        tvApChannel =  rootView.findViewById(R.id.tv_ap_channel);
        tvApChannel.setOnClickListener(this);

        ivImageType = (ImageView) rootView.findViewById(R.id.iv_image_type);
        ivImageType.setOnClickListener(this);
        ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.wlan_planner_dismiss_unselect_icon));
        checkviewPoint = (CheckView) rootView.findViewById(R.id.checkview_point);
        checkviewCh = (CheckView) rootView.findViewById(R.id.checkview_ch);
        flVir = (FrameLayout) rootView.findViewById(R.id.fl_virture);
        ivVir = (ImageView) rootView.findViewById(R.id.iv_virture);

        // ProgressBar
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.rl_progress);
        pbProgress = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvProgress = (TextView) rootView.findViewById(R.id.tv_progress);
        tvCancel.setOnClickListener(this);
        hideProgress();
    }

    /**
     * Blocks further starts through emulationClick, clears any earlier cancel, and shows the panel
     * at 15%.
     */
    private void showProgress() {
        emulationClick = false;
        hasShowProgress = true;
        hasCancelProgress = false;
        progress = 15;
        showProgressValue();
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Flags are reset at once on the calling thread; the view change goes through runOnUiThread
     * because callers include the Timer thread and network callbacks. Nothing is shown or hidden
     * once the activity is finishing.
     */
    private void hideProgress() {
        emulationClick = true;
        hasShowProgress = false;
        progressStatusBefore = 0;
        progress = 15;

        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress = 15;
                    showProgressValue();
                    rlProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Leaves the panel at 100% for one second, then hides it and opens the overlay chooser. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private void hideProgressSuccess() {
        hasShowProgress = false;
        if (ivImageType != null) {
            ivImageType.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.wlan_planner_ap_icon));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showPopupWindow();
            }
        }, 1000);
    }

    /**
     * Must run before downloadFinish, because getMapThread calls loadingDialog.show.
     */
    private void init() {
        manager = RequestManager.getInstance(getActivity());
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
        loadingDialog.setCancelable(true);
    }

    /**
     * Reads "ProjectID", "userId", "username" and "projectname"; without arguments all four stay
     * null. floorId is not chosen yet, so the log shows null here.
     */
    private void getData() {
        if (getArguments() != null){
            projectId = getArguments().getString("ProjectID");
            userId = getArguments().getString("userId");
            userName = getArguments().getString("username");
            projectName = getArguments().getString("projectname");
        }
        Log.e("11", "floorId--" + floorId);
    }

    /**
     * Loads the APs of floorId; bathPath is the map id, passed through so handleGetApsSuccess can
     * keep it for emulation. Errors and unparsable replies give a null list.
     */
    private void getApInfoThread(final String bathPath) {
        if (isV2) {
            HttpRequestManager.getInstance(mContext)
                    .get(LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/devicelayingservice/aps?subImgId="
                            + floorId, new HttpResultCallback<ApInfoBean>() {
                        @Override
                        public void onResponseArray(int responseCode, String msg,
                                                    List<ApInfoBean> response) {
                            super.onResponseArray(responseCode, msg, response);
                            handleGetApsSuccess(response, bathPath);
                        }

                        @Override
                        public void onError(int responseCode, String msg, Exception e) {
                            super.onError(responseCode, msg, e);
                            handleGetApsSuccess(null, bathPath);
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<String, String>(10);
            titleMap.put("userName", userName);
            titleMap.put("subImgId", floorId);
            titleMap.put("userId", userId);
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/queryApInfoInitListBySubImgId",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    GetApinfoRes getApinfoRes = GsonUtil
                                            .parseJsonWithGson(result, GetApinfoRes.class);
                                    Log.e("zyq", "apInfo == " + getApinfoRes);
                                    List<ApInfoBean> response = (getApinfoRes == null) ? null
                                            : getApinfoRes.getData();
                                    handleGetApsSuccess(response, bathPath);
                                }

                                @Override
                                public void onFail(String msg) {
                                    handleGetApsSuccess(null, bathPath);
                                }
                            }, getActivity());
                }
            });
        }
    }

    /**
     * A null list keeps the previous aplist. This happens when the request fails or its reply
     * cannot be parsed.
     */
    private void handleGetApsSuccess(List<ApInfoBean> response, String bathPath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (response != null) {
            aplist = response;
        }
        //  获取AP信息成功，显示地图及配置信息
        setDrawView();

        // The map was just drawn with imageType still 0, so without an overlay. Both marker
        // toggles are reset to shown with their check views, and imageType 4 applies to later
        // draws.
        isshowApName = true;
        checkviewPoint.setRefreshChecked(isshowApName);
        isShowCH = true;
        checkviewCh.setRefreshChecked(isShowCH);
        imageType = 4;
        ivImageType.setImageBitmap(
                BitmapFactory.decodeResource(getResources(), R.mipmap.wlan_planner_dismiss_icon));
        loadingDialog.dismiss();

        // Saved after the AP step succeeds or fails alike, so the click handler always has a map
        // id once a floor image request has finished.
        emulationActionId = bathPath;
    }

    /**
     * Builds new input streams from the byte arrays on each call. The first call after a reset
     * creates OpenDeployView with the AP markers; later calls hand only the overlay stream to the
     * existing view, and marker changes go through refeshAPList instead.
     */
    private void setDrawView() {
        if (!isExist) {
            return;
        }
        simulationStream = null;

        if (null == picMap) {
            picStream = getResources().openRawResource(R.mipmap.wlanplanner_bac);
        } else {
            picStream = BitmapUtils.byteTOInputStream2(picMap);
        }

        // Types 1 to 3 use their overlay when it was downloaded; a missing overlay, type 4 and
        // type 0 all leave simulationStream null, meaning map only.
        if (imageType == 1) {
            if (simulationPicMapRssi == null) {
                simulationStream = null;
            } else {
                simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapRssi);
            }
        } else if (imageType == 2) {
            if (simulationPicMapSinr == null) {
                simulationStream = null;
            } else {
                simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapSinr);
            }
        } else if (imageType == 3) {
            if (simulationPicMapPhys == null) {
                simulationStream = null;
            } else {
                simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapPhys);
            }
        } else if (imageType == 4) {
            simulationStream = null;
        }

        List<Ap> apList = initAp();
        if (deviceConfigView == null) {
            deviceConfigView =
                    new OpenDeployView(this, apList, picStream, simulationStream, userName);
            deviceConfigView.setStartDraw(true);
            mMapLinear.removeAllViews();
            mMapLinear.addView(deviceConfigView);
        } else {
            refreshConfigView(simulationStream);
        }
    }

    private void refreshConfigView(InputStream simulationStream) {
        deviceConfigView.refeshBackgoundView(simulationStream);
        deviceConfigView.setStartDraw(true);
    }

    /**
     * Rebuilds the markers with the current toggles and passes them to the existing view; with no
     * view yet, the toggles only take effect when the next view is created.
     */
    private void refeshAPList() {
        List<Ap> apList = initAp();
        if (deviceConfigView != null) {
            deviceConfigView.initViewDate(apList);
        }
    }

    /**
     * Turns aplist into markers. Controller data labels an AP "CH<channel2>/CH<channel5>"; V2 data
     * joins every entry of getApFreList, e.g. channels 6 and 149 give "CH6/CH149". The color code
     * picks the bitmap: null becomes "1", "2" to "5" give red, green, yellow and black, and any
     * other value gives blue.
     */
    private List<Ap> initAp() {
        List<Ap> tempList = new ArrayList<Ap>(16);
        int apCount = aplist.size();
        Log.e("test", "aplist----" + aplist.toString());
        String apCH = "";
        ApInfoBean apInfo = new ApInfoBean();
        ApInfoFrequency apInfoFrequency = new ApInfoFrequency();
        for (int i = 0; i < apCount; i++) {
            apInfo = aplist.get(i);
            String apName = apInfo.getApName();
            String apType = apInfo.getApTypeName();
            if (!isV2) {
                apCH = "CH" + apInfo.getChannel2() + "/CH" + apInfo.getChannel5();
            } else {
                List<ApInfoFrequency> apFreList = apInfo.getApFreList();
                if (apFreList != null && !apFreList.isEmpty()) {
                    int size = apFreList.size();
                    for (int j = 0; j < size; j++) {
                        apInfoFrequency = apFreList.get(j);
                        if (j == 0) {
                            apCH = "CH" + apInfoFrequency.getApChannel();
                        } else {
                            apCH = apCH + "/CH" + apInfoFrequency.getApChannel();
                        }

                    }
                }
            }
            float apPointX = apInfo.getApPointX();
            float apPointY = apInfo.getApPointY();
            String color = apInfo.getColor();
            // A missing color is stored as "1" on the marker and drawn blue.
            if (color == null) {
                color = "1";
            }

            Bitmap bitmapType;
            if ("2".equals(color)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.planner_uninstall_red);
            } else if ("3".equals(color)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.planner_uninstall_green);
            } else if ("4".equals(color)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.planner_uninstall_yellow);
            } else if ("5".equals(color)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.planner_uninstall_black);
            } else {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.planner_uninstall_blue);
            }
            Ap ap = new Ap(mContext, bitmapType);
            ap.setApCH(apCH);
            ap.setApTypeName(apType);
            ap.setApName(apName);
            ap.setApId(aplist.get(i).getApElementId());
            ap.setPointX(apPointX);
            ap.setPointY(apPointY);
            ap.setShowApName(isshowApName);
            ap.setShowCH(isShowCH);
            ap.setColor(color);
            tempList.add(ap);
        }
        return tempList;
    }

    /**
     * Called by the host; stops all further drawing and sets both saved positions to -1.
     */
    public void onBackPressed() {
        isExist = false;
        SharedPreferencesUtil.getInstance(mContext).putInt("floorpost", -1);
        SharedPreferencesUtil.getInstance(mContext).putInt("banpost", -1);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_change_floor) {
            // floorId marks the current floor in the dialog; a pick calls onFloorSelect with the
            // listener's floorName value.
            FloorPickDialog dialog = new FloorPickDialog(getActivity(), buildFloorList, floorId);
            dialog.show();
            dialog.setListener(new IFloorSelectListener() {
                @Override
                public void selectFloor(String banId, String buildName, String floorName) {
                    onFloorSelect(floorName);
                }

                @Override
                public void setDismiss() {
                }
            });
        } else if (i == R.id.iv_close_tips) {
            if (tipsShowing) {
                tvTips.setVisibility(View.GONE);
                tipsShowing = false;
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tipsShowing = true;
            }

        } else if (i == R.id.fl_rotating) {
            // Flips the requested orientation and shows the legend variant for it: screen 2 for
            // portrait, 1 for landscape. currentScreen itself changes only in showPopupWindow.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setVirPic(imageType, 2);
                orientationCallBack.isOrientationChange(false);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setVirPic(imageType, 1);
                orientationCallBack.isOrientationChange(true);
            }

        } else if (i == R.id.iv_ap_name) {
            // Toggling names or channels rebuilds only the markers; the map and overlay stay as
            // they are.
            isshowApName = !isshowApName;
            checkviewPoint.setRefreshChecked(isshowApName);
            refeshAPList();
        } else if (i == R.id.tv_ap_channel) {
            isShowCH = !isShowCH;
            checkviewCh.setRefreshChecked(isShowCH);
            refeshAPList();
        } else if (i == R.id.iv_image_type) {
            // Clearing the cancel flag here lets the chooser open again after an earlier cancel.
            hasCancelProgress = false;
            // Clicks are ignored while the progress panel is shown.
            if (emulationClick) {
                if (emulationStatus == -1 || emulationStatus == 2) {
                    // 用来判断是否要弹出进度条
                    showProgress();
                    getProgress();
                    emulationAction(emulationActionId);
                } else if (emulationStatus == 0) {
                    EasyToast.getInstence().showShort(mContext,
                            getResources().getString(R.string.acceptance_please_wait_emu));
                } else if (emulationStatus == 3) {
                    EasyToast.getInstence().showShort(mContext,
                            getResources().getString(R.string.acceptance_current_noap));
                } else {
                    // Status 1: overlays are ready, so only the chooser opens.
                    showPopupWindow();
                }
            }
        } else if (i == R.id.tv_cancel) {
            cancelEmulation();
        }
    }

    /**
     * Does nothing after a cancel. After a fresh run it switches to overlay 1 and shows its legend
     * once. The chooser is anchored to the channel button in landscape and to the image-type
     * button in portrait, and currentScreen is set to match.
     */
    private void showPopupWindow() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        progress = 15;
        if (!hasCancelProgress) {
            if (needHand) {
                imageType = 1;
                setDrawView();
                setVirPic(imageType, currentScreen);
                needHand = false;
            }
            if (popupWindow == null) {
                popupWindow = new ChooseImageTypePopupWindow(mContext,
                        new ChooseImageTypePopupWindow.ChooseImageCallBack() {
                            @Override
                            public void setChooseType(int type) {
                                // The chosen type updates the legend and the button icon, then
                                // setDrawView redraws with that overlay.
                                imageType = type;
                                setVirPic(imageType, currentScreen);
                                if (imageType == 1) {
                                    ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.wlan_planner_ap_icon));
                                } else if (imageType == 2) {
                                    ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.wlan_planner_snr_icon));
                                } else if (imageType == 3) {
                                    ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.wlan_planner_speed_icon));
                                } else if (imageType == 4) {
                                    ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.wlan_planner_dismiss_icon));
                                }
                                setDrawView();
                            }
                        });
            }

            if (getActivity().getRequestedOrientation()
                    == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                currentScreen = 1;
                popupWindow.showPopupWindow(tvApChannel, imageType, false);
            } else {
                currentScreen = 2;
                popupWindow.showPopupWindow(ivImageType, imageType, true);
            }
        }
    }

    /**
     * Shows the legend for overlay types 1 to 3, using the "_hen" resources for screen 1 and the
     * plain ones for any other screen; every other type hides the legend frame.
     */
    private void setVirPic(int imageType, int screen) {
        if (imageType == 1) {
            if (screen == 1) {
                setVirPic(R.mipmap.pic_dbm_hen);
            } else {
                setVirPic(R.mipmap.pic_dbm);
            }
        } else if (imageType == 2) {
            if (screen == 1) {
                setVirPic(R.mipmap.pic_db_hen);
            } else {
                setVirPic(R.mipmap.pic_db);
            }
        } else if (imageType == 3) {
            if (screen == 1) {
                setVirPic(R.mipmap.pic_mbps_hen);
            } else {
                setVirPic(R.mipmap.pic_mbps);
            }
        } else {
            flVir.setVisibility(View.GONE);
        }
    }

    private void setVirPic(int resId) {
        flVir.setVisibility(View.VISIBLE);
        ivVir.setImageResource(resId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view gets the current overlay stream again and re-lays itself out for the new
        // configuration.
        if (deviceConfigView != null) {
            deviceConfigView.refreshSimulationView(simulationStream);
            deviceConfigView.refreshConfigchange();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("NewWlanPlannerFragment","onStop");
        isStop=true;
    }

    /**
     * After a stop, builds a new OpenDeployView from the current streams, then setDrawView,
     * finding that view, refreshes it with a new overlay stream made from the byte arrays. With no
     * map stream yet, nothing is rebuilt. Without an earlier stop, the existing view is only
     * re-laid out.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("NewWlanPlannerFragment","onResume");
        if (isStop) {
            if(mMapLinear!=null&&picStream!=null) {
                List<Ap> apList = initAp();
                deviceConfigView =
                        new OpenDeployView(this, apList, picStream, simulationStream, userName);
                deviceConfigView.setStartDraw(true);
                mMapLinear.removeAllViews();
                mMapLinear.addView(deviceConfigView);
                setDrawView();
            }
        }else {
            if (deviceConfigView != null) {
                deviceConfigView.refreshConfigchange();
            }
        }
    }

    /**
     * Returning false consumes no message; mHandler is only used for post calls.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }


    /**
     * 重新登录
     */
    private void loginAgain() {
        // Clears the shared session fields, cookie and CSRF token included, then logs out of Lark;
        // called only from handleGetMapError.
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setUserType(null);
        WlanDataManager.getInstance().setCsrfToken(null);
        WlanDataManager.getInstance().setCookie(null);
        WlanDataManager.getInstance().setFloorName(null);
        WlanDataManager.getInstance().setProjectName(null);
        Lark.logout();
    }

    /**
     * Lets the host switch to a floor id. When the id differs, onFloorSelect sets the view to null
     * and the refresh below is skipped; it only reaches a view when the id is unchanged.
     */
    public void refresh(String floorName){
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
            onFloorSelect(floorName);
            if (deviceConfigView != null) {
                deviceConfigView.refreshSimulationView(simulationStream);
                deviceConfigView.refreshConfigchange();
            }

    }

    /**
     * The argument is compared with and stored as floorId; a null or unchanged id does nothing.
     * Otherwise the host, which must be a WholeNetManagerActivity, gets the new id, floor state is
     * dropped and getMapThread reloads. Status -1 lets the next click emulate the new floor,
     * though emulationActionId keeps the old map id until the new AP step finishes.
     */
    private void onFloorSelect(String floorName) {
        if (floorName != null && !floorName.equals(floorId)) {
        ((WholeNetManagerActivity)getActivity()).setFloorIdTmp(floorName);
        floorId = floorName;
        deviceConfigView = null;
        picMap = null;
        aplist.clear();
        isshowApName = true;
        isShowCH = true;
        getMapThread();
        emulationStatus = -1;
        }
    }
}
