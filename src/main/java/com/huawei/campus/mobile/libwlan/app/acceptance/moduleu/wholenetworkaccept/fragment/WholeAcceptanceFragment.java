/*
 * Lists the signed-in user's WLAN projects, lets the user filter, refresh and page through them,
 * and, once a project is picked, downloads its buildings and floors into the BuildingDao and
 * FloorDao tables before opening WholeNetManagerActivity. Each load picks one of two back ends
 * from the stored "isv2" flag. V2 issues GET calls through HttpRequestManager, while the other
 * path first fetches a user id and then POSTs through RequestManager from executor threads.
 * Results go to handle*Success and handle*Fail methods, which return early if the host activity is
 * gone and otherwise update the shared lists, counters and loading dialog. A missing user name or
 * a failed call leads to LoginWlanActivity with request code HANDLER_WHAT, and a successful login
 * result restarts the load.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.adapter.ProjectAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BulidingInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.GetBuilding;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.GetFloor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetUserId;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.Getproject;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.ProjectInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.TipsConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.GsonUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpResultCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.commview.CustomRefreshListView;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Acts as its own click listener, dialog callbacks, pull-to-refresh listener and Handler callback,
 * so all of those events arrive in the methods below and share the fields of one instance.
 */
public class WholeAcceptanceFragment extends Fragment implements View.OnClickListener, ConfirmCallBack,
        TipsConfirmCallBack, CustomRefreshListView.OnRefreshListener, Handler.Callback {
    /**
     * Time in milliseconds; refreshProjectThread waits this long before its refresh times out.
     */
    private static final int REFRESH_DELAY_TIME = 8000;

    /**
     * Legacy project-list path, relative to the server URL; onLoadingMore appends WLAN_PROJECT,
     * the page number and PAGE_SIZE, so page 2 gives .../list/wlanProject?pageIndex=2&pageSize=10.
     */
    private static final String MORE_PROJECT_URL =
            "/controller/campus/v2/cloud/list/wlanProject"
            + "?";

    private static final String PAGE_SIZE = "&pageSize=10";
    /**
     * Page size shared by the V2 pageSize parameter and checkLoadMore, which treats a total below
     * loadCount times this value as the last page.
     */
    private static final int PAGE_SIZE_COUNT = 10;
    private static final String WLAN_PROJECT = "pageIndex=";
    /**
     * Serves both as the request code for LoginWlanActivity and as the Message.what of the delayed
     * refresh timeout; the two uses arrive through different callbacks, onActivityResult and
     * handleMessage.
     */
    private static final int HANDLER_WHAT = 1000;

    private View rootView;
    private TextView LoginTv;
    private RelativeLayout initWholeLayout;
    private RelativeLayout rlSearchLayout;
    private RelativeLayout rlNoProject;
    private EditText etFindProject;
    private CommonTipsDialog tipsDialog;
    private RequestManager manager;
    private String userName;
    private String accountType;
    private ProjectAdapter adapter;

    /**
     * Every project loaded so far, in server order. The first page replaces it, later pages are
     * appended to it, and the search filters from it.
     */
    private List<ProjectInfoBean> projectlist = new ArrayList<>(16);

    /**
     * Building nodes of the selected project; its size becomes downSize.
     */
    private List<BulidingInfoBean> bulidinglist = new ArrayList<>(16);
    /**
     * Number of nodes in the last building response, including those of type "3" that get no floor
     * request.
     */
    private int downSize = 0;
    private Context context;
    private CustomRefreshListView list;
    private View footView;

    private String userType;
    private String userId;
    private LoadingDialog mDialog;
    private String projectId;
    private Handler handler;
    private String projectName;
    private CommonTipsDialog projectDialog;
    /**
     * Count of floor responses, successes and errors alike, received for the selected project;
     * getProjectInfoThread resets it to 0.
     */
    private int currentNum = 0;
    private List<FloorInfoBean> floorlist = null;

    /**
     * Legacy page number. It is 1 after a refresh, raised before each load-more request and
     * lowered again if that request fails.
     */
    private int loadCount = 1;
    /**
     * Set when checkLoadMore sees fewer projects than loadCount full pages; it stops further
     * load-more requests and lets the footer be shown.
     */
    private boolean isAllLoad = false;
    /**
     * Set by any refresh response, success or error; while it is false, the delayed HANDLER_WHAT
     * message ends the refresh itself.
     */
    private boolean isRefreshSuccess = false;
    /**
     * 是否使用V2接口
     */
    private boolean isV2 = false;
    /**
     * V2接口分页页码
     */
    private int index = 0;
    private int pageSize = PAGE_SIZE_COUNT;

    /**
     * Number of building nodes of type "3" in the current response. These get no floor request, so
     * completion comes after downSize - num floor responses.
     */
    private int num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; views are looked up in initView from onActivityCreated, once the
        // host activity exists.
        rootView = inflater.inflate(R.layout.fragment_whole_acceptance, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and handler must be set before initView, which inflates the footer with context,
        // and before any request whose result posts to handler.
        context = getActivity();
        handler = new Handler(this);
        // This local shadows the userName field; the field is filled later by initData during
        // uploadWlanProject.
        String userName = WlanDataManager.getInstance().getUserName();
        initView();
        if (userName == null) {
            // initView has already shown the loading dialog, so it is closed before switching to
            // login; the login result returns to onActivityResult with HANDLER_WHAT.
            mDialog.dismiss();
            Intent intent1 = new Intent(getActivity(), LoginWlanActivity.class);
            intent1.putExtra("wholenet", "orin");
            startActivityForResult(intent1, HANDLER_WHAT);
        } else {
            uploadWlanProject();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests tagged with the host activity on both HTTP clients, so their
        // callbacks do not arrive after the fragment is gone.
        HttpRequestManager.getInstance(getActivity()).cancel(getActivity());
        if (manager != null) {
            manager.cancel(getActivity());
        }
        super.onDestroy();
    }

    /**
     * Starts a project load. It reads the back-end choice, swaps the login prompt layout for the
     * search layout, loads credentials via initData and binds the adapter before any request can
     * deliver results. V2 goes straight to the project list; the legacy path needs a user id
     * first, so getUserId chains into getProjectThread.
     */
    private void uploadWlanProject() {
        isV2 = SharedPreferencesUtil.getInstance(context).getBoolean("isv2", false);
        initWholeLayout.setVisibility(View.GONE);
        rlSearchLayout.setVisibility(View.VISIBLE);
        initData();
        initProjectAdapter();
        manager = RequestManager.getInstance(getActivity());
        if (isV2) {
            getProjectThread();
        } else {
            getUserId();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (HANDLER_WHAT == requestCode && resultCode == Activity.RESULT_OK) {
            // Only a result whose "login" extra equals "success" reloads; any other result code or
            // value leaves the screen as it is.
            String loginStatus = data.getExtras().getString("login");
            if (!StringUtils.isEmpty(loginStatus) && "success".equals(loginStatus)) {
                mDialog.show();
                uploadWlanProject();
            }
        }
    }

    /**
     * 获取USERID
     */
    private void getUserId() {
        // The legacy init endpoint takes the user name and the role string that initData derived
        // from userType.
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName", userName);
        titleMap.put("role", accountType);
        Log.e("zyq", "getUserId: userName == " + userName);
        Log.e("zyq", "getUserId: accountType == " + accountType);
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.postRequestWithToken(titleMap,
                        LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/userLoginInit", new ICallBack() {

                    @Override
                    public void onSuccess(String result) {
                        String token =
                                WlanDataManager.getInstance().getCsrfToken();
                        GetUserId userData = GsonUtil.parseJsonWithGson(result, GetUserId.class);
                        // A response with data stores userId, which the legacy project, refresh
                        // and load-more requests all send, and then loads the first page.
                        if (userData != null && userData.getData() != null) {
                            userId = userData.getData().getUserId();
                            getProjectThread();
                            Log.e("WholeAcceptanceFragment", "onSuccess: userId" + userId);
                        } else {
                            // With no user id and no CSRF token, a failure toast is shown. With a
                            // token, message what 10000 is sent at once, and handleMessage
                            // replaces the list with the no-project view if the loading dialog is
                            // still up.
                            if (StringUtils.isEmpty(token)) {
                                mDialog.dismiss();
                                EasyToast.getInstence().showShort(getActivity(),
                                        getResources().getString(R.string.acceptance_getinfo_fail));
                            } else {
                                Log.e("WlanProjectActivity", "sendEmptyMessageDelayed");
                                handler.sendEmptyMessage(10 * 1000);
                            }
                        }
                        Log.e("WlanProjectActivity", "post onSuccess");
                    }

                    @Override
                    public void onFail(String result) {
                        // A failed call clears the stored session and shows the timeout dialog,
                        // whose confirm button calls confirm() and reopens the login screen.
                        loginAgain();
                        tipsDialog.show();
                        Log.e("WlanProjectActivity", "post failed");
                    }
                }, getActivity());
            }
        });
    }

    /**
     * Loads the first page of projects. Resetting index to 0 makes V2 ask for page 0, and
     * handleGetProjectSuccess then raises it, so the next V2 load-more asks for page 1. The legacy
     * POST always requests pageIndex=1 with 10 items, in step with loadCount starting at 1.
     */
    private void getProjectThread() {
        index = 0;
        if (isV2) {
            // For user "u" and the default size, this requests
            // projects?pageIndex=0&pageSize=10&userId=u; the user name is what is sent as userId.
            HttpRequestManager.getInstance(getActivity()).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/projects?" + WLAN_PROJECT + index
                    + "&pageSize=" + pageSize + "&userId=" + userName
                    , new HttpResultCallback<ProjectInfoBean>() {
                @Override
                public void onResponseArray(int code, String result, List<ProjectInfoBean> responseArray) {
                    super.onResponseArray(code, result, responseArray);
                    handleGetProjectSuccess(responseArray);
                }

                @Override
                public void onError(int code, String result, Exception e) {
                    super.onError(code, result, e);
                    handleGetProjectFail();
                }
            }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/list/wlanProject" + "?pageIndex" +
                                    "=1&pageSize=10", new ICallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    Getproject getprojectRes =
                                            GsonUtil.parseJsonWithGson(result, Getproject.class);
                                    // A null parse result becomes a null list, which
                                    // handleGetProjectSuccess routes to the no-project view.
                                    List<ProjectInfoBean> list =
                                            getprojectRes == null ? null : getprojectRes.getData();
                                    handleGetProjectSuccess(list);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetProjectFail();
                                }
                            },
                            getActivity());
                }
            });
        }
    }

    /**
     * Looks up the views and builds the dialogs. It also shows the loading dialog immediately, and
     * each load path dismisses it later. footView is inflated here but attached only once all
     * pages are loaded.
     */
    private void initView() {
        LoginTv = (TextView) rootView.findViewById(R.id.login_tv);
        LoginTv.setOnClickListener(this);
        initWholeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_init_wholenet);
        rlSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_wholenet);
        rlNoProject = (RelativeLayout) rootView.findViewById(R.id.rl_no_project);
        etFindProject = (EditText) rootView.findViewById(R.id.et_find_project);
        mDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
        mDialog.setCancelable(true);
        list = (CustomRefreshListView) rootView.findViewById(R.id.acceptance_projectl_list);
        list.setOnRefreshListener(this);
        etFindProject.addTextChangedListener(textWatcher);
        mDialog.show();
        // tipsDialog reports a login timeout and has this fragment as its TipsConfirmCallBack, so
        // its confirm button lands in confirm().
        tipsDialog = new CommonTipsDialog(getActivity(), getString(R.string.acceptance_login_timeout),
                getString(R.string.acceptance_confirm_button),
                this);
        footView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);

    }

    /**
     * Re-filters after every edit, so typing, deleting and clearing the field all go through
     * showSearchResult.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

            showSearchResult(etFindProject);
        }
    };

    /**
     * Lower-cased current search text; an empty value means no filter.
     */
    private String keyWord = "";
    /**
     * The list the adapter shows. It starts as the instance passed to ProjectAdapter, is later
     * replaced in showSearchResult, and is cleared and refilled in place by the load handlers.
     */
    private List<ProjectInfoBean> showList = new ArrayList<ProjectInfoBean>(16);

    /**
     * Case-insensitive substring filter over projectlist: keyword "lab" matches "Main LAB" but not
     * "Lobby", and an empty keyword copies every project. When projectlist is empty nothing
     * changes, so the previous list stays visible.
     */
    private void showSearchResult(EditText editSearch) {
        if (TextUtils.isEmpty(editSearch.getText())) {
            keyWord = "";
        } else {
            keyWord = editSearch.getText().toString().toLowerCase();
        }
        int size = projectlist.size();
        if (projectlist != null && !projectlist.isEmpty()) {
            List<ProjectInfoBean> tempList = new ArrayList<>(16);
            for (int i = 0; i < size; i++) {
                ProjectInfoBean projectResult = projectlist.get(i);
                if (TextUtils.isEmpty(keyWord)) {
                    tempList.add(projectResult);
                } else {
                    String proName = projectResult.getProjectName().toLowerCase();
                    if (proName.contains(keyWord)) {
                        tempList.add(projectResult);
                    }
                }
            }
            // The adapter receives the new list through setList, and showList is pointed at the
            // same list so item clicks index into what is on screen.
            showList = tempList;
            adapter.setList(tempList);
        }
    }

    /**
     * Binds the adapter to showList and turns a list click into a project selection followed by
     * the building download.
     */
    private void initProjectAdapter() {
        adapter = new ProjectAdapter(getActivity(), showList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("WlanProjectActivity", "position---" + position);
                int index;
                // Position 0 is used as is. Higher positions are shifted down by one and capped at
                // the last shown item, so with five projects shown, position 3 selects index 2 and
                // position 9 selects index 4.
                if (position > 0) {
                    if (position <= showList.size()) {
                        index = position - 1;
                    } else {
                        index = showList.size() - 1;
                    }
                } else {
                    index = position;
                }
                projectId = showList.get(index).getProjectId();
                projectName = showList.get(index).getProjectName();
                getProjectInfoThread();
            }
        });
    }

    /**
     * Fetches the building nodes of projectId and resets currentNum, so floor responses for this
     * project count from zero. V2 sends projectId as both projectId and parentId; the legacy call
     * POSTs it with the user name.
     */
    private void getProjectInfoThread() {
        mDialog.show();
        currentNum = 0;
        if (isV2) {
            HttpRequestManager.getInstance(getActivity()).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/buildings?projectId=" + projectId
                            + "&parentId=" + projectId, new HttpResultCallback<BulidingInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result, List<BulidingInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetBuildInfoSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetBuildingFail();
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("projectId", projectId);
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {

                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/list/floorProjectById",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    GetBuilding getbuildingRes = GsonUtil.parseJsonWithGson(result,
                                            GetBuilding.class);
                                    // A null parse result passes null on, which leads to the
                                    // export tip dialog.
                                    List<BulidingInfoBean> list = getbuildingRes == null ? null :
                                            getbuildingRes
                                                    .getPrjFloorList();
                                    handleGetBuildInfoSuccess(list);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetBuildingFail();
                                }
                            }, getActivity());
                }
            });
        }
    }

    /**
     * Replaces the stored buildings and floors of any earlier project: both DAO tables are
     * emptied, then one floor request starts for each node whose type is not "3". buildNum = i -
     * num keeps the stored building indexes contiguous; for node types [1, 3, 1] the requests get
     * 0 and 1, and num ends at 1.
     */
    private void handleGetBuildInfoSuccess(List<BulidingInfoBean> list) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            bulidinglist = list;
            downSize = bulidinglist.size();
            BuildingDao buildingDao = new BuildingDao(getActivity());
            FloorDao floorDao = new FloorDao(getActivity());
            buildingDao.deleteAll();
            floorDao.deleteAll();
            num = 0;
            for (int i = 0; i < downSize; i++) {
                if (!bulidinglist.get(i).getNodeType().equals("3")) {
                    getFloorInfoThread(bulidinglist.get(i), i - num);
                } else {
                    num++;
                }
            }
            // When every node is skipped, no floor response will arrive to close the loading
            // dialog, so it is closed here, together with a non-cancelable tip dialog.
            if (num == downSize) {
                projectDialog = new CommonTipsDialog(getActivity(),
                        GetRes.getString(R.string.acceptance_project_export),
                        GetRes.getString(R.string.acceptance_confirm_button));
                projectDialog.setCancelable(false);
                projectDialog.show();
                mDialog.dismiss();
            }
        } else {
            // A null or empty building list gets the same tip dialog, and loading stops.
            projectDialog = new CommonTipsDialog(getActivity(), GetRes.getString(R.string.acceptance_project_export),
                    GetRes.getString(R.string.acceptance_confirm_button));
            projectDialog.setCancelable(false);
            projectDialog.show();
            mDialog.dismiss();
        }
    }

    private void handleGetBuildingFail() {
        // The session is cleared before the activity check, so the user is logged out even when no
        // dialog can be shown.
        loginAgain();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mDialog.dismiss();
        tipsDialog.show();
    }

    /**
     * Requests the floors under one building. bean and buildNum are carried into the callback so
     * the rows stored by handleGetFloorSuccess belong to the right building. The legacy call sends
     * the building id under the "projectId" key.
     */
    private void getFloorInfoThread(final BulidingInfoBean bean, final int buildNum) {
        if (isV2) {
            HttpRequestManager.getInstance(getActivity()).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors?parentId="
                    + bean.getId(), new HttpResultCallback<FloorInfoBean>() {
                @Override
                public void onResponseArray(int code, String result, List<FloorInfoBean> responseArray) {
                    super.onResponseArray(code, result, responseArray);
                    handleGetFloorSuccess(responseArray, bean, buildNum);
                }

                @Override
                public void onError(int code, String result, Exception e) {
                    super.onError(code, result, e);
                    handleGetFloorError();
                }
            }, getActivity());
        } else {
            final String bulidingId = bean.getId();
            final HashMap<String, String> titleFloor = new HashMap<>();
            titleFloor.put("userName", userName);
            titleFloor.put("projectId", bulidingId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleFloor,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/list/floorChildById",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    GetFloor getFloorRes = GsonUtil.parseJsonWithGson(result, GetFloor.class);
                                    List<FloorInfoBean> list = getFloorRes == null ? null :
                                            getFloorRes.getPrjFloorList();
                                    handleGetFloorSuccess(list, bean, buildNum);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetFloorError();
                                }
                            }, getActivity());
                }
            });
        }
    }

    /**
     * Stores one building and its floors, then counts the response. A floor with no node name
     * falls back to its floor number, and its index follows response order. When currentNum
     * reaches downSize - num, the manager activity opens with the project, user and type 2 extras;
     * with 4 nodes and 1 skipped, it opens on the third response.
     */
    private void handleGetFloorSuccess(List<FloorInfoBean> list, BulidingInfoBean bean, int buildNum) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null floor list stores nothing for this building but still counts toward completion.
        if (list != null) {
            BuildingInfo buildingInfo = new BuildingInfo();
            BuildingDao buildingDao = new BuildingDao(getActivity());
            buildingInfo.setBuildingId(bean.getId());
            buildingInfo.setBuildingName(bean.getNodeName());
            buildingInfo.setIndex(buildNum);
            buildingDao.add(buildingInfo);
            floorlist = list;
            int floorSize = floorlist.size();
            for (int i = 0; i < floorSize; i++) {
                FloorInfo floorInfo = new FloorInfo();
                FloorDao floorDao = new FloorDao(getActivity());
                floorInfo.setTitle(buildingInfo);
                floorInfo.setFloorId(floorlist.get(i).getId());
                if (StringUtils.isEmpty(floorlist.get(i).getNodeName())) {
                    floorInfo.setFloorName(floorlist.get(i).getFloorNumber());
                    floorInfo.setIndex(i);
                } else {
                    floorInfo.setFloorName(floorlist.get(i).getNodeName());
                    floorInfo.setIndex(i);
                }
                floorDao.add(floorInfo);
            }
        }
        currentNum++;
        if (currentNum == downSize - num) {
            mDialog.dismiss();
            Intent intent = new Intent(getActivity(), WholeNetManagerActivity.class);
            intent.putExtra("username", userName);
            intent.putExtra("ProjectID", projectId);
            intent.putExtra("userId", userId);
            intent.putExtra("projectname", projectName);
            intent.putExtra("type", 2);
            Log.e("sym", "Fragment-----------------------");
            Log.e("sym", "username :" + userName);
            Log.e("sym", "projectId :" + projectId);
            Log.e("sym", "userId :" + userId);
            Log.e("sym", "projectname:" + projectName);
            Log.e("sym", "Fragment-----------------------");
            startActivity(intent);
        }
    }

    private void handleGetFloorError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // An error is counted too, so currentNum stays comparable with downSize - num, and the
        // loading dialog closes; only handleGetFloorSuccess opens the next screen.
        currentNum++;
        mDialog.dismiss();
    }

    /**
     * 清空登录信息并登出
     */
    private void loginAgain() {
        // Resets the user name that onActivityCreated checks, along with the type, CSRF token,
        // cookie and selected names held in WlanDataManager, before calling Lark.logout().
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setUserType(null);
        WlanDataManager.getInstance().setCsrfToken(null);
        WlanDataManager.getInstance().setCookie(null);
        WlanDataManager.getInstance().setFloorName(null);
        WlanDataManager.getInstance().setProjectName(null);
        Lark.logout();
    }

    /**
     * Reads the credentials used by the requests. userType "1" maps to "W3_ACCOUNT", and any other
     * value, null included, maps to "CHANELPARTNER_ACCOUNT", which getUserId sends as the role.
     */
    private void initData() {
        userName = WlanDataManager.getInstance().getUserName();
        userType = WlanDataManager.getInstance().getUserType();
        if ("1".equals(userType)) {
            accountType = "W3_ACCOUNT";
        } else {
            accountType = "CHANELPARTNER_ACCOUNT";
        }
    }

    /**
     * Runs on the thread that created handler in onActivityCreated, and always returns false.
     */
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Sent by getUserId when no user id came back but a CSRF token exists; it acts only
            // while the loading dialog is still showing.
            case 10 * 1000: {
                Log.e("WlanProjectActivity", "handleMessage");
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    list.setVisibility(View.GONE);
                    rlNoProject.setVisibility(View.VISIBLE);
                }
                break;
            }
            // The refresh timeout that refreshProjectThread posts after REFRESH_DELAY_TIME. If no
            // refresh response has set isRefreshSuccess, it ends the pull animation when there is
            // something to show, and otherwise shows the no-project view.
            case HANDLER_WHAT: {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (!isRefreshSuccess) {
                    if (!showList.isEmpty()) {
                        adapter.notifyDataSetChanged();
                        list.completeRefresh(false);
                    } else {
                        list.setVisibility(View.GONE);
                        rlNoProject.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The login prompt opens LoginWlanActivity for a result; onActivityResult reloads the
        // projects when the login succeeds.
        if (id == R.id.login_tv) {
            Intent intent = new Intent(getActivity(), LoginWlanActivity.class);
            intent.putExtra("wholenet", "orin");
            startActivityForResult(intent, HANDLER_WHAT);
        }
    }

    /**
     * The two ConfirmCallBack methods do nothing here.
     */
    @Override
    public void confirm(int id) {

    }

    @Override
    public void cancel(int id) {

    }

    /**
     * Called by tipsDialog's confirm button. It reopens login with the same request code, so a
     * successful login reloads the list.
     */
    @Override
    public void confirm() {
        Intent intent = new Intent(getActivity(), LoginWlanActivity.class);
        intent.putExtra("wholenet", "orin");
        startActivityForResult(intent, HANDLER_WHAT);
    }

    //刷新
    @Override
    public void onPullRefresh() {
        // When WifiUtil.isConnect reports no connection, only the tips dialog is shown; the
        // refresh request is still made.
        if (!WifiUtil.isConnect(context)) {
            tipsDialog.show();
        }
        // The footer marks the last page, so it is removed while paging restarts at page 1 and
        // isAllLoad is cleared.
        int size = list.getFooterViewsCount();
        if (size > 0) {
            list.removeFooterView(footView);
        }
        refreshProjectThread();
        loadCount = 1;
        isAllLoad = false;
    }

    /**
     * Shows the no-project view in place of the list; does nothing when the host activity is gone
     * or finishing.
     */
    private void handleGetProjectFail() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        list.setVisibility(View.GONE);
        rlNoProject.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the response list itself the new projectlist, so later pages are appended to it,
     * refills showList in place and shows the list. A null or empty result shows the no-project
     * view instead. index++ moves the V2 page cursor past the page just received, and
     * checkLoadMore then marks the end if fewer than loadCount full pages came back.
     */
    private void handleGetProjectSuccess(List<ProjectInfoBean> listResult) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (listResult != null && !listResult.isEmpty()) {
            index++;
            projectlist = listResult;
            Log.e("zyq", "onSuccess: projectlist " + projectlist);
            showList.clear();
            showList.addAll(projectlist);
            list.setVisibility(View.VISIBLE);
            rlNoProject.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            handleGetProjectFail();
        }
        checkLoadMore();
    }

    //刷新功能中的获取项目信息
    private void refreshProjectThread() {
        // Sends the same requests as getProjectThread, but each response also ends the pull
        // animation and sets isRefreshSuccess; for V2, index restarts at 0.
        index = 0;
        if (isV2) {
            HttpRequestManager.getInstance(getActivity()).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/projects?" + WLAN_PROJECT + index
                            + "&pageSize=" + pageSize + "&userId=" + userName
                    , new HttpResultCallback<ProjectInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result, List<ProjectInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetProjectSuccess(responseArray);
                            // The pull animation ends here only when projects came back; an empty
                            // result leaves handleGetProjectSuccess to show the no-project view.
                            if (responseArray != null && !responseArray.isEmpty()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        list.completeRefresh(false);
                                    }
                                });
                            }
                            isRefreshSuccess = true;
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            isRefreshSuccess = true;
                            handleGetProjectFail();
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/list/wlanProject" + "?pageIndex=1&pageSize=10",
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    Getproject getprojectRes = GsonUtil.parseJsonWithGson(result, Getproject.class);
                                    List<ProjectInfoBean> list = getprojectRes == null ? null : getprojectRes.getData();
                                    handleGetProjectSuccess(list);
                                    if ((list != null) && !list.isEmpty()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                WholeAcceptanceFragment.this.list.completeRefresh(false);
                                            }
                                        });
                                    }
                                    isRefreshSuccess = true;
                                }

                                @Override
                                public void onFail(String result) {
                                    isRefreshSuccess = true;
                                    handleGetProjectFail();
                                }
                            }, getActivity());
                }
            });
        }
        // Posted on both paths; after 8000 ms, handleMessage ends the refresh if no response has
        // set isRefreshSuccess by then.
        Message message = handler.obtainMessage();
        message.what = HANDLER_WHAT;
        handler.sendMessageDelayed(message, REFRESH_DELAY_TIME);
    }

    //上拉加载更多
    @Override
    public void onLoadingMore() {
        // As in onPullRefresh, a missing connection only shows the tips dialog and does not stop
        // the request.
        if (!WifiUtil.isConnect(context)) {
            tipsDialog.show();
        }
        // loadCount rises before the isAllLoad check, for example from 1 to 2 for the second page;
        // handleGetMoreProjectFail lowers it back.
        loadCount++;
        if (!isAllLoad) {
            Log.e("WlanProjectActivity", "isAllLoad--" + isAllLoad);
            Log.e("WlanProjectActivity", "loadCount--" + loadCount);
            // Builds the legacy URL for the page, so loadCount 2 gives
            // .../wlanProject?pageIndex=2&pageSize=10. The V2 branch of getMoreProjectThread
            // ignores this URL and uses index instead.
            String loadMoreProject = LoginWlanActivity.getServerUrl(getActivity()) + MORE_PROJECT_URL + WLAN_PROJECT + loadCount + PAGE_SIZE;
            getMoreProjectThread(loadMoreProject);
        } else {
            list.completeRefresh(false);
        }
    }

    /**
     * Requests the next page. V2 builds its own URL from index and pageSize, while the legacy path
     * POSTs the user name and id to url.
     */
    private void getMoreProjectThread(final String url) {
        if (isV2) {
            HttpRequestManager.getInstance(getActivity()).get(
                    LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/projects?" + WLAN_PROJECT + index
                            + "&pageSize=" + pageSize + "&userId=" + userName
                    , new HttpResultCallback<ProjectInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result, List<ProjectInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetMoreProjectSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetMoreProjectFail();
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap, url,
                            new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    Getproject getprojectRes = GsonUtil.parseJsonWithGson(result, Getproject.class);
                                    List<ProjectInfoBean> list = getprojectRes == null ? null : getprojectRes.getData();
                                    handleGetMoreProjectSuccess(list);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetMoreProjectFail();
                                }
                            }, getActivity());
                }
            });
        }
    }

    /**
     * Appends another page. The footer is removed first; a non-empty result is added to
     * projectlist, copied into showList, and advances index for V2, while an empty or null result
     * adds nothing. checkLoadMore then decides whether this was the last page: with loadCount 2
     * and 17 projects in total, 17 < 20, so isAllLoad turns true and the footer is added back.
     */
    private void handleGetMoreProjectSuccess(List<ProjectInfoBean> listResult) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final int size = list.getFooterViewsCount();
        if (size > 0) {
            list.removeFooterView(footView);
        }
        if (listResult != null && !listResult.isEmpty()) {
            index++;
            if (projectlist != null) {
                projectlist.addAll(listResult);
            }
            Log.e("zyq", "onSuccess: projectlist " + projectlist);
            if (projectlist != null && !projectlist.isEmpty()) {
                showList.clear();
                for (int i = 0; i < projectlist.size(); i++) {
                    showList.add(projectlist.get(i));
                }
                adapter.notifyDataSetChanged();
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        list.completeRefresh(false);
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.completeRefresh(true);
                    }
                });
                isAllLoad = true;
            }
        }

        checkLoadMore();
        if (isAllLoad) {
            list.addFooterView(footView);
        }
        // The pull-up animation ends here on every path that gets past the activity check.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.completeRefresh(false);
            }
        });
    }

    /**
     * Restores loadCount so the next pull-up asks for the same page again, and clears isAllLoad so
     * that request is allowed.
     */
    private void handleGetMoreProjectFail() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("zyq", "fail projectlist ");
        adapter.notifyDataSetChanged();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                list.completeRefresh(false);
            }
        });
        isAllLoad = false;
        loadCount--;
    }

    /**
     * Marks the end of paging when the total falls short of loadCount full pages. With loadCount
     * 1, a total of 10 keeps paging open (10 < 10 is false) and a total of 7 closes it, so a full
     * final page is only detected by the next, empty, request.
     */
    private void checkLoadMore() {
        if (projectlist != null && projectlist.size() < loadCount * PAGE_SIZE_COUNT) {
            isAllLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When WlanDataManager's finish flag is set, the flag is cleared so this runs once, login
        // is opened and the host activity is finished.
        boolean isFinish = WlanDataManager.getInstance().isFinish();
        if (isFinish) {
            WlanDataManager.getInstance().setFinish(false);
            Intent intent = new Intent(getActivity(), LoginWlanActivity.class);
            intent.putExtra("wholenet", "orin");
            startActivityForResult(intent, HANDLER_WHAT);
            getActivity().finish();
        }
    }
}
