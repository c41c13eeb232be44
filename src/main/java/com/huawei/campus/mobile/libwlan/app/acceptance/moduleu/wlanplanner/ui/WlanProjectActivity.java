/*
 * Lists the current user's WLAN planning projects, lets the user filter and page through them, and
 * on a tap saves the chosen project's buildings and floors to local storage before opening the
 * next screen. Every server call has two paths, chosen by the stored "isv2" flag. One is a GET
 * through HttpRequestManager; the other is a token-carrying POST through RequestManager run on an
 * executor, and on that legacy path a login-init call must first supply userId. Results go to
 * shared handle methods that update projectlist, showList and the adapter, while index, loadCount
 * and isAllLoad decide whether another page is requested. A Handler delivers messages that stop a
 * stalled pull-to-refresh or show the empty view, and session failures clear stored login data and
 * show a timeout dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.chooseproject.ChooseProjectActivity;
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

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements Handler.Callback so that messages sent through the handler built in onCreate, both
 * the refresh timeout and code 10000 from getUserId_2, come back to handleMessage on this
 * activity.
 */
public class WlanProjectActivity extends BaseActivity
                                   implements View.OnClickListener,
                                   ConfirmCallBack,
                                   TipsConfirmCallBack,
                                   CustomRefreshListView.OnRefreshListener, Handler.Callback {
    /**
     * 页面大小
     */
    private static final int PAGE_SIZE_COUNT = 10;
    /**
     * Repeats the page size of PAGE_SIZE_COUNT for legacy URLs, and checkLoadMore assumes both are
     * 10, so changing only one breaks the end-of-list test.
     */
    private static final String PAGE_SIZE = "&pageSize=10";
    /**
     * With MORE_PROJECT_URL and PAGE_SIZE, page 2 becomes
     * "/controller/campus/v2/cloud/list/wlanProject?pageIndex=2&pageSize=10" after the server
     * address.
     */
    private static final String WLAN_PROJECT = "pageIndex=";
    private static final String MORE_PROJECT_URL = "/controller/campus/v2/cloud/list/"
            + "wlanProject?";
    /**
     * What code of the delayed refresh-timeout message; handleMessage tells it apart from the
     * literal 10000 sent by getUserId_2.
     */
    private static final int HANDLER_WHAT = 1000;
    /**
     * 8 * 1000 ms, so a pull refresh that gets no answer is ended by handleMessage after eight
     * seconds.
     */
    private static final int REFRESH_DELAY_TIME = 8 * 1000;
    private TitleBar tbTitle;
    private CustomRefreshListView listView;
    private RequestManager manager;
    private EditText etFindProject;
    /**
     * Every project loaded so far. The first load and each refresh replace it, load-more appends
     * to it, and search and checkLoadMore both read it.
     */
    private List<ProjectInfoBean> projectlist = new ArrayList<>(16);
    private List<BulidingInfoBean> bulidinglist = new ArrayList<>(16);
    /**
     * Number of nodes in the last building response, including those of nodeType "3" that get no
     * floor request.
     */
    private int downSize = 0;
    /**
     * Count of floor responses, successful or failed, for the current project;
     * getProjectInfoThread resets it and handleGetFloorSuccess compares it with downSize - num.
     */
    private int currentNum = 0;
    private List<FloorInfoBean> floorlist = null;
    private ProjectAdapter adapter;
    private CommonTipsDialog tipsDialog;
    private String projectId;
    private String projectName;
    private Context context;
    private LoadingDialog mDialog;
    private String userId;
    private String userType;
    private String accountType;
    private RelativeLayout rlNoProject;
    /**
     * Number of nodeType "3" nodes skipped in the last building response; it shifts the stored
     * building index and lowers the expected response count.
     */
    private int num;
    private CommonTipsDialog projectDialog;
    /**
     * Legacy page number of the last page loaded, starting at 1 (a failed load-more steps it
     * back). It also sets the expected total in checkLoadMore.
     */
    private int loadCount = 1;
    /**
     * Once true, onLoadingMore sends no request. checkLoadMore sets it, and only pull refresh or a
     * failed load-more clears it.
     */
    private boolean isAllLoad = false;
    /**
     * Set when a refresh answer arrives, success or failure, so the eight-second timeout in
     * handleMessage leaves the list alone.
     */
    private boolean isRefreshSuccess = false;
    private View footView;
    /**
     * Value of the "tag" extra. "project" sends a chosen project to ChooseProjectActivity and is
     * passed on to the login screen in onResume.
     */
    private String extraTag = "";
    /**
     * Read once in onCreate from SharedPreferences key "isv2" (default false); it picks the
     * request path in every loading method.
     */
    private boolean isV2 = false;
    private Handler handler;
    /**
     * Re-filters the visible list after every edit of the search box; the other two callbacks do
     * nothing.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            showSearchResult(etFindProject);
        }
    };
    /**
     * Lower-cased search text; empty means no filter.
     */
    private String keyWord = "";

    /**
     * 列表当前显示的项目
     */
    private List<ProjectInfoBean> showList = new ArrayList<>(16);
    /**
     * Zero-based page number for v2 requests. It is set to 0 before the first load or a refresh
     * and grows by one for each non-empty page, so it always names the next page to ask for.
     */
    private int index = 0;
    private String userName;

    /**
     * Page size placed in v2 URLs; legacy URLs use PAGE_SIZE instead.
     */
    private int pageSize = PAGE_SIZE_COUNT;
    /**
     * Order matters here: views exist before the adapter is attached to listView, and manager is
     * obtained before the legacy requests that use it. The legacy path needs userId, so
     * getUserId_2 runs first and only calls getProjectThread once it succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_project);
        context = this;
        handler = new Handler(this);
        isV2 = SharedPreferencesUtil.getInstance(context).getBoolean(
                "isv2", false);
        initView();
        initData();
        initProjectAdapter();
        getIntentValue();
        manager = RequestManager.getInstance(this);
        if (isV2) {
            getProjectThread();
        } else {
            getUserId_2();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests in both clients that were registered with this activity, so no
        // result handler runs after the screen is gone.
        HttpRequestManager.getInstance(this).cancel(this);
        if (manager != null) {
            manager.cancel(this);
        }
        super.onDestroy();
    }

    private void getIntentValue() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so extraTag can become null
            // here.
            extraTag = getIntent().getStringExtra("tag");
        }
    }

    private void initView() {
        tbTitle = findViewById(R.id.title_bar);
        etFindProject = findViewById(R.id.et_find_project);
        tbTitle.setTitleClickListener(
                getResources().getString(R.string.acceptance_wlan_planner), this);
        // Cancelable loading dialog shared by the project, building and floor loads. It is shown
        // at once for the first project request and dismissed by the result handlers or by
        // handleMessage.
        mDialog = new LoadingDialog(this, "", R.style.dialog);
        mDialog.setCancelable(true);
        listView = findViewById(R.id.acceptance_projectl_list);
        listView.setOnRefreshListener(this);
        rlNoProject = findViewById(R.id.ll_no_project);
        etFindProject.addTextChangedListener(textWatcher);
        mDialog.show();
        // Login-timeout dialog. It is reused after a failed building load, a failed login-init,
        // and as a warning when Wi-Fi is off before refresh or load-more.
        tipsDialog = new CommonTipsDialog(this,
                getString(R.string.acceptance_login_timeout),
                getString(R.string.acceptance_confirm_button), this);
        // Inflated once. It is added when every page is loaded and removed first whenever a
        // refresh or load-more result arrives, so it is never added twice.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);
    }

    /**
     * Case-insensitive substring match of the lower-cased text against each loaded project name.
     * For example, "Lib" becomes "lib", which matches "Main Library" but not "Lab".
     */
    private void showSearchResult(EditText editSearch) {
        if (TextUtils.isEmpty(editSearch.getText())) {
            keyWord = "";
        } else {
            keyWord = editSearch.getText().toString().toLowerCase();
        }
        int size = projectlist.size();

        // When nothing is loaded yet, the filter does nothing and the rows shown earlier stay.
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
            // showList now points at the filtered list the adapter shows, so item clicks index the
            // rows the user actually sees.
            showList = tempList;
            adapter.setList(tempList);
        }

    }

    private void initData() {
        userName = WlanDataManager.getInstance().getUserName();
        userType = WlanDataManager.getInstance().getUserType();
        // Only "1" maps to W3_ACCOUNT; any other value, null included, gives
        // CHANELPARTNER_ACCOUNT. getUserId_2 sends it as "role".
        if ("1".equals(userType)) {
            accountType = "W3_ACCOUNT";
        } else {
            accountType = "CHANELPARTNER_ACCOUNT";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    private void initProjectAdapter() {
        adapter = new ProjectAdapter(this, showList);
        listView.setAdapter(adapter);
        // Turns a list position into a showList index and starts loading that project's buildings.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("WlanProjectActivity", "position---" + position);
                int index;
                // A position above 0 is moved down by one and capped at the last entry, and
                // position 0 maps to 0. With 5 entries, position 3 gives index 2 and position 6
                // gives index 4.
                if (position > 0) {
                    if (position <= showList.size()) {
                        index = position - 1;
                    } else {
                        index = showList.size() - 1;
                    }
                } else {
                    index = position;
                }
                // Kept in fields because the building and floor handlers read them later to build
                // the next screen's Intent.
                projectId = showList.get(index).getProjectId();
                projectName = showList.get(index).getProjectName();
                getProjectInfoThread();
            }

        });
    }

    /**
     * 获取楼宇信息的线程
     */
    private void getProjectInfoThread() {

        // Resetting currentNum starts the floor-response tally for this project at zero. Both
        // paths end in handleGetBuildInfoSuccess or handleGetBuildingFail.
        mDialog.show();
        currentNum = 0;
        if (isV2) {
            HttpRequestManager.getInstance(this).get(
                    LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/projectmanagerservice/buildings?projectId="
                    + projectId + "&parentId=" + projectId,
                    new HttpResultCallback<BulidingInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                List<BulidingInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetBuildInfoSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetBuildingFail();
                        }
                    }, this);
        } else {
            // The legacy call asks for the project's top nodes by sending the user name and the
            // project id as form fields.
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("projectId", projectId);
            ExecutorService service = Executors.newCachedThreadPool();
            service.submit(new Runnable() {
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getApplicationContext()) + "/controller/campus/v2/cloud/list/floorProjectById",
                            new ICallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    GetBuilding getbuildingRes = GsonUtil.parseJsonWithGson(result,
                                            GetBuilding.class);
                                    // A body that fails to parse gives null, which the success
                                    // handler treats like an empty list and answers with the
                                    // export tip.
                                    List<BulidingInfoBean> list = getbuildingRes == null ? null :
                                            getbuildingRes.getPrjFloorList();
                                    handleGetBuildInfoSuccess(list);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetBuildingFail();
                                }
                            }, WlanProjectActivity.this);
                }
            });
        }
    }

    /**
     * Saves the building list and starts one floor request per usable node. Each floor response
     * then writes its building and floors to the database.
     */
    private void handleGetBuildInfoSuccess(List<BulidingInfoBean> list) {
        if (!isFinishing()) {
            if (list != null && !list.isEmpty()) {
                bulidinglist = list;
                downSize = bulidinglist.size();
                final BuildingDao buildingDao = new BuildingDao(this);
                final FloorDao floorDao = new FloorDao(this);
                // Both tables are emptied before any floor request starts, so the database holds
                // only the selected project's data.
                buildingDao.deleteAll();
                floorDao.deleteAll();
                // num counts the nodeType "3" nodes skipped so far. Passing i - num keeps stored
                // building indexes consecutive: types ["1","3","1"] are saved as indexes 0 and 1.
                num = 0;
                for (int i = 0; i < downSize; i++) {
                    if (!bulidinglist.get(i).getNodeType().equals("3")) {
                        getFloorInfoThread(bulidinglist.get(i), i - num);
                    } else {
                        num++;
                    }
                }
                // When every node was skipped, no floor response will come to end loading. The tip
                // is shown and the loading dialog dismissed here instead.
                if (num == downSize) {
                    projectDialog = new CommonTipsDialog(this, GetRes
                        .getString(R.string.acceptance_project_export), GetRes.getString
                        (R.string.acceptance_confirm_button));
                    projectDialog.setCancelable(false);
                    projectDialog.show();
                    mDialog.dismiss();
                }
            } else {
                projectDialog = new CommonTipsDialog(this, GetRes
                    .getString(R.string.acceptance_project_export), GetRes.getString
                    (R.string.acceptance_confirm_button));
                projectDialog.setCancelable(false);
                projectDialog.show();
                mDialog.dismiss();
            }
        }
    }
    /**
     * Clears the stored session before showing the timeout dialog, and does so even when the
     * activity is finishing.
     */
    private void handleGetBuildingFail() {
        loginAgain();
        if (!isFinishing()) {
            mDialog.dismiss();
            tipsDialog.show();
        }
    }
    /**
     * The building bean and its index go into the callback, so each response is saved under its
     * own building whatever order the responses arrive in.
     */
    private void getFloorInfoThread(final BulidingInfoBean bean, final int buildNum) {
        if (isV2) {
            HttpRequestManager.getInstance(this).get(
                    LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/projectmanagerservice/floors?parentId="
                    + bean.getId(),
                    new HttpResultCallback<FloorInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                List<FloorInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetFloorSuccess(responseArray, bean, buildNum);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetFloorError();
                        }
                    }, this);
        } else {
            String bulidingId = bean.getId();
            final HashMap<String, String> titleFloor = new HashMap<>();
            titleFloor.put("userName", userName);
            // The legacy floor call sends the building id under the "projectId" key.
            titleFloor.put("projectId", bulidingId);
            ExecutorService threadFloor = Executors.newSingleThreadExecutor();
            threadFloor.submit(new Runnable() {

                public void run() {
                    manager.postRequestWithToken(titleFloor,
                            LoginWlanActivity.getServerUrl(getApplicationContext()) + "/controller/campus/v2/cloud/list/floorChildById",
                            new ICallBack() {

                                @Override
                                public void onSuccess(String result) {

                                    GetFloor getFloorRes = GsonUtil.parseJsonWithGson(result,
                                            GetFloor.class);
                                    List<FloorInfoBean> list = getFloorRes == null ? null :
                                            getFloorRes.getPrjFloorList();
                                    handleGetFloorSuccess(list, bean, buildNum);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetFloorError();
                                }
                            }, WlanProjectActivity.this);
                }
            });
        }
    }

    /**
     * Adds one building row, then one floor row per entry, each carrying its position in the
     * response as index.
     */
    private void handleGetFloorSuccess(List<FloorInfoBean> list, BulidingInfoBean bean, int buildNum) {
        if (!isFinishing()) {
            // A null list saves nothing but still counts toward currentNum below.
            if (list != null) {
                BuildingInfo buildingInfo = new BuildingInfo();
                BuildingDao buildingDao = new BuildingDao(this);
                buildingInfo.setBuildingId(bean.getId());
                buildingInfo.setBuildingName(bean.getNodeName());
                buildingInfo.setIndex(buildNum);
                buildingDao.add(buildingInfo);
                floorlist = list;
                int floorSize = floorlist.size();
                for (int i = 0; i < floorSize; i++) {
                    FloorInfo floorInfo = new FloorInfo();
                    FloorDao floorDao = new FloorDao(this);
                    floorInfo.setTitle(buildingInfo);
                    floorInfo.setFloorId(floorlist.get(i).getId());
                    // An empty node name falls back to the floor number as the shown name.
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
            // Navigation happens once responses equal the requested buildings. With 3 nodes and 1
            // skipped, that is after the 2nd response. Failed floor requests also increment
            // currentNum, but only a success can reach this check.
            if (currentNum == (downSize - num)) {
                mDialog.dismiss();
                // The "project" tag opens the project chooser with tag "wlanproject"; any other
                // tag opens the whole-network screen with user, project and type 1 extras.
                if (StringUtils.isEquals(extraTag, "project")) {
                    Intent intent = new Intent(WlanProjectActivity.this,
                            ChooseProjectActivity.class);
                    WlanDataManager.getInstance().setProjectName(projectName);
                    intent.putExtra("tag", "wlanproject");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WlanProjectActivity.this,
                            WholeNetManagerActivity.class);
                    intent.putExtra("username", userName);
                    intent.putExtra("ProjectID", projectId);
                    intent.putExtra("userId", userId);
                    intent.putExtra("projectname", projectName);
                    intent.putExtra("type", 1);
                    WlanDataManager.getInstance().setProjectName(projectName);
                    Log.e("zyq", "projectName === " + projectName);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Counts the failure so later successes can still reach the total, and closes the loading
     * dialog. No screen is opened from here.
     */
    private void handleGetFloorError() {
        if (!isFinishing()) {
            currentNum++;
            mDialog.dismiss();
        }
    }

    /**
     * 获取项目信息
     */
    private void getProjectThread() {
        // Requests the first page. v2 uses the zero-based index with userName as userId. The
        // legacy path always asks for pageIndex=1 with the userId set by getUserId_2.
        index = 0;
        if (isV2) {
            HttpRequestManager.getInstance(this)
                    .get(LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                            + index + "&pageSize=" + pageSize + "&userId=" + userName,
                            new HttpResultCallback<ProjectInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                List<ProjectInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetProjectSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetProjectFail();
                        }
                    }, this);
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            ExecutorService service = Executors.newCachedThreadPool();
            service.submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getApplicationContext()) + MORE_PROJECT_URL + WLAN_PROJECT + "1" + PAGE_SIZE,
                            new ICallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    Getproject getprojectRes = GsonUtil.parseJsonWithGson(result,
                                            Getproject.class);
                                    List<ProjectInfoBean> list = getprojectRes == null ? null :
                                            getprojectRes.getData();
                                    handleGetProjectSuccess(list);
                                }

                                @Override
                                public void onFail(String result) {
                                    handleGetProjectFail();
                                }
                            },WlanProjectActivity.this);
                }
            });
        }
    }
    /**
     * Hides the list and shows the no-project layout but leaves projectlist as it was.
     */
    private void handleGetProjectFail() {
        if (!isFinishing()) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            listView.setVisibility(View.GONE);
            rlNoProject.setVisibility(View.VISIBLE);
        }
    }
    /**
     * A non-empty result replaces projectlist and the visible rows. index becomes 1, so the next
     * v2 load-more asks for the second page.
     */
    private void handleGetProjectSuccess(List<ProjectInfoBean> listResult) {
        if (!isFinishing()) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (listResult != null && !listResult.isEmpty()) {
                index ++;
                projectlist =  listResult;
                Log.e("zyq", "onSuccess: projectlist " + projectlist);
                showList.clear();
                showList.addAll(projectlist);
                listView.setVisibility(View.VISIBLE);
                rlNoProject.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                handleGetProjectFail();
            }
            // Runs even after an empty result, so an unchanged short list still marks paging as
            // complete.
            checkLoadMore();
        }
    }

    /**
     * Same first-page requests as getProjectThread. On a non-empty answer it also ends the pull
     * animation, and it sets isRefreshSuccess on both success and failure.
     */
    private void refreshProjectThread() {
        index = 0;
        if (isV2) {
            HttpRequestManager.getInstance(this)
                    .get(LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                            + index + "&pageSize=" + pageSize + "&userId=" + userName,
                            new HttpResultCallback<ProjectInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                List<ProjectInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetProjectSuccess(responseArray);
                            // Ending the refresh is posted with runOnUiThread so the list's state
                            // changes on the main thread.
                            if (responseArray != null && !responseArray.isEmpty()) {
                                WlanProjectActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.completeRefresh(false);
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
                    }, this);
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.submit(new Runnable() {
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getApplicationContext()) + MORE_PROJECT_URL + WLAN_PROJECT + "1" + PAGE_SIZE, new ICallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    Getproject getprojectRes = GsonUtil.parseJsonWithGson(result,
                                            Getproject.class);
                                    List<ProjectInfoBean> list = getprojectRes == null ? null :
                                            getprojectRes.getData();
                                    handleGetProjectSuccess(list);
                                    if (list != null && !list.isEmpty()) {
                                        WlanProjectActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listView.completeRefresh(false);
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
                            },WlanProjectActivity.this);
                }
            });
        }
        //发送延时，N秒后列表停止刷新
        Message message = handler.obtainMessage();
        // This message is sent on every refresh and not removed when the answer arrives.
        // handleMessage checks isRefreshSuccess to decide whether to act.
        message.what = HANDLER_WHAT;
        handler.sendMessageDelayed(message, REFRESH_DELAY_TIME);
    }

    /**
     * The url argument is used only on the legacy path; v2 builds its URL from index, which
     * handleGetProjectSuccess leaves at 1 after the first page.
     */
    private void getMoreProjectThread(String url) {
        if (isV2) {
            HttpRequestManager.getInstance(this)
                    .get(LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                            + index + "&pageSize=" + pageSize + "&userId=" + userName,
                            new HttpResultCallback<ProjectInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                List<ProjectInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetMoreProjectSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetMoreProjectFail();
                        }
                    }, this);
        } else {
            final HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("userName", userName);
            titleMap.put("userId", userId);
            final String requestUrl = url;
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.submit(new Runnable() {
                public void run() {
                    manager.postRequestWithToken(titleMap, requestUrl, new ICallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Getproject getprojectRes = GsonUtil.parseJsonWithGson(result,
                                    Getproject.class);
                            List<ProjectInfoBean> list = getprojectRes == null ? null :
                                    getprojectRes.getData();
                            handleGetMoreProjectSuccess(list);
                        }

                        @Override
                        public void onFail(String result) {
                            handleGetMoreProjectFail();
                        }
                    }, WlanProjectActivity.this);
                }
            });
        }
    }
    private void handleGetMoreProjectSuccess(List<ProjectInfoBean> listResult) {
        if (!isFinishing()) {
            // The end-of-list footer is removed first and added back below only if checkLoadMore
            // still finds everything loaded.
            int size = listView.getFooterViewsCount();
            if (size > 0) {
                listView.removeFooterView(footView);
            }
            if (listResult != null && !listResult.isEmpty()) {
                // Counts the page for the next v2 request, appends it, then rebuilds showList from
                // all loaded projects.
                index ++;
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
                    WlanProjectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.completeRefresh(false);
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                    WlanProjectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.completeRefresh(true);
                        }
                    });
                    isAllLoad = true;
                }
            }
            // Compares the total with loadCount full pages. With loadCount 3 and 20 projects, 20 <
            // 30 marks everything loaded and adds the footer. An empty page appends nothing and
            // stops further requests the same way.
            checkLoadMore();
            if (isAllLoad) {
                listView.addFooterView(footView);
            }
            // The loading-more state is ended after every successful answer, empty or not.
            WlanProjectActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.completeRefresh(false);
                }
            });
        }
    }
    /**
     * Leaves isAllLoad false so the next scroll asks again. loadCount is stepped back, so the
     * legacy path requests the failed page again.
     */
    private void handleGetMoreProjectFail() {
        if (!isFinishing()) {
            Log.e("zyq", "fail projectlist ");
            loadCount--;
            adapter.notifyDataSetChanged();
            WlanProjectActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.completeRefresh(false);
                }
            });
            isAllLoad = false;
        }
    }
    /**
     * The shared finish flag is cleared before redirecting, so returning to this screen sends the
     * user to login only once per flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isFinish = WlanDataManager.getInstance().isFinish();
        if (isFinish) {
            WlanDataManager.getInstance().setFinish(false);
            Intent intent = new Intent(WlanProjectActivity.this,
                    LoginWlanActivity.class);
            // Passes the "project" tag on so the login screen can come back to the chooser flow.
            if (StringUtils.isEquals(extraTag, "project")) {
                intent.putExtra("tag", "project");
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * 鉴权
     */
    private void getUserId_2() {
        // Legacy sign-in step that sends the user name and account role. Its success is the only
        // place where the legacy path starts the first project load.
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName",userName);
        titleMap.put("role",accountType);
        Log.e("zyq", "getUserId: userName == " + userName);
        Log.e("zyq", "getUserId: accountType == " + accountType);
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            @Override
            public void run() {
                manager.postRequestWithToken(titleMap,
                        LoginWlanActivity.getServerUrl(getApplicationContext()) + "/controller/campus/v2/cloud/userLoginInit", new ICallBack() {

                    @Override
                    public void onSuccess(String result) {
                        String token = WlanDataManager.getInstance().getCsrfToken();
                        GetUserId userData = GsonUtil.parseJsonWithGson(result,
                                GetUserId.class);
                        // User data in the reply supplies userId, which the legacy project
                        // requests send.
                        if (userData != null && userData.getData() != null) {
                            userId = userData.getData().getUserId();
                            getProjectThread();
                            Log.e("WlanProjectActivity", "onSuccess: userId" + userId);
                        } else if (StringUtils.isEmpty(token)) {
                            mDialog.dismiss();
                            EasyToast.getInstence().showShort(WlanProjectActivity.this,
                                    getResources().getString(R.string.acceptance_getinfo_fail));
                        } else {
                            Log.e("WlanProjectActivity", "sendEmptyMessageDelayed");
                            // With a token but no user data, message 10000 makes handleMessage
                            // show the no-project view.
                            handler.sendEmptyMessage(10000);
                        }
                        Log.e("WlanProjectActivity", "post onSuccess");
                    }
                    @Override
                    public void onFail(String result) {
                        // Clears the session and shows the timeout dialog; the loading dialog is
                        // not dismissed here.
                        loginAgain();
                        tipsDialog.show();
                        Log.e("WlanProjectActivity", "post failed");
                    }
                }, WlanProjectActivity.this);
            }
        });

    }

    /**
     * 重新登录
     */
    private void loginAgain() {
        // Clears the user name, user type, CSRF token, cookie, floor name and project name held by
        // WlanDataManager, then logs out through Lark.
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setUserType(null);
        WlanDataManager.getInstance().setCsrfToken(null);
        WlanDataManager.getInstance().setCookie(null);
        WlanDataManager.getInstance().setFloorName(null);
        WlanDataManager.getInstance().setProjectName(null);
        Lark.logout();
    }

    /**
     * base64解码
     * @param bytes 字符串
     * @return byte[]
     */
    public static byte[] decode(String bytes) {
        // Decodes with Base64.DEFAULT flags; Android's decoder throws IllegalArgumentException on
        // malformed input.
        return Base64.decode(bytes, Base64.DEFAULT);
    }

    /**
     * byte[]转inputstream
     * @param in 数组
     * @return InputStream
     */
    public static InputStream byteTOInputStream2(byte[] in) {
        // Null or empty input gives null instead of an empty stream, so callers must check the
        // result.
        if (in == null || in.length == 0) {
            return null;
        } else {
            return new ByteArrayInputStream(in);
        }
    }

    /**
     * ConfirmCallBack's confirm and cancel are left empty on purpose.
     */
    @Override
    public void confirm(int id) {
        //不处理
        return;
    }

    @Override
    public void cancel(int id) {
        //不处理
        return;
    }

    /**
     * Opens the login screen and closes this one.
     */
    @Override
    public void confirm() {
        Intent intent = new Intent(this, LoginWlanActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Without Wi-Fi the dialog only warns, and the refresh request is still sent.
     */
    @Override
    public void onPullRefresh() {
        if (!WifiUtil.isConnect(context)) {
            tipsDialog.show();
        }
        int size = listView.getFooterViewsCount();
        if (size > 0) {
            listView.removeFooterView(footView);
        }
        // Cleared before the request so the eight-second timer can tell whether an answer came in
        // time.
        isRefreshSuccess = false;
        refreshProjectThread();
        // Paging goes back to one page once the refresh request has been started.
        loadCount = 1;
        isAllLoad = false;
    }

    @Override
    public void onLoadingMore() {
        if (!WifiUtil.isConnect(context)) {
            tipsDialog.show();
        }
        // loadCount is raised before the isAllLoad check, so it grows even when no request is
        // sent. After the first page, 1 becomes 2 and the legacy URL asks for pageIndex=2.
        loadCount ++;
        if (!isAllLoad) {
            Log.e("WlanProjectActivity", "isAllLoad--" + isAllLoad);
            Log.e("WlanProjectActivity", "loadCount--" + loadCount);
            String loadMoreProject = LoginWlanActivity.getServerUrl(getApplicationContext()) + MORE_PROJECT_URL + WLAN_PROJECT + loadCount + PAGE_SIZE;
            getMoreProjectThread(loadMoreProject);
        } else {
            // Nothing left to load, so the loading-more state ends at once.
            listView.completeRefresh(false);
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
     * defines.
     */
    @Override
    public boolean handleMessage(Message message) {
        // The no-project view is shown only if the loading dialog is still open, meaning no
        // project result has arrived yet.
        if (message.what == 10000) {
            Log.e("WlanProjectActivity", "handleMessage");
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                listView.setVisibility(View.GONE);
                rlNoProject.setVisibility(View.VISIBLE);
            }
        } else if (message.what == HANDLER_WHAT) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The refresh got no answer within eight seconds. Rows already shown are kept and the
            // pull ends; with no rows, the empty view is shown.
            if (!isRefreshSuccess) {
                if (!showList.isEmpty()) {
                    adapter.notifyDataSetChanged();
                    listView.completeRefresh(false);
                } else {
                    listView.setVisibility(View.GONE);
                    rlNoProject.setVisibility(View.VISIBLE);
                }
            }
        }

        return false;
    }

    /**
     * Expects loadCount full pages of 10. With loadCount 1 and 7 projects, 7 < 10 marks everything
     * loaded; exactly 10 leaves paging open.
     */
    private void checkLoadMore() {
        if (projectlist != null && projectlist.size() < loadCount * PAGE_SIZE_COUNT) {
            isAllLoad = true;
        }
    }
}
