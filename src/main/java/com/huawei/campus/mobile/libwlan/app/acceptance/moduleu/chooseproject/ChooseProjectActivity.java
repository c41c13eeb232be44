/*
 * Lets the user pick the current project and building floor before returning to MainActivity.
 * onCreate reads the user name, finds the views and then reads the launch intent. The order
 * matters because getIntentValue uses mContext, which initView sets. With tag "wlanproject",
 * buildings and floors are loaded from the local database and a floor is preselected. Tapping the
 * floor row rebuilds the building-to-floor list and opens FloorPickDialog, and the chosen floor
 * updates WlanDataManager and the screen. Login, project choice and confirm each start another
 * activity with tag "project".
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.chooseproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.FloorPickDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildFloorBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.TipsConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: ChooseProjectActivity
 */
public class ChooseProjectActivity extends BaseActivity implements View.OnClickListener, TipsConfirmCallBack {
    private RelativeLayout rlLogin;
    private RelativeLayout rlNoUser;
    private RelativeLayout rlUser;
    private ImageView ivHead;
    private LinearLayout llProject;
    private LinearLayout llFloor;
    private TextView tvProject;
    private TextView tvFloor;
    private TitleBar tbTitle;
    private LoadingDialog loadingDialog = null;
    /**
     * Refreshed in onResume from WlanDataManager. While it is empty, tapping the floor row only
     * shows a toast.
     */
    private String projectName = "";
    private String floorName = "";
    private String buldingStr = "";
    private String floorStr = "";
    private LinearLayout titleInfoLayout;
    private ChooseProjectDialog chooseTipDialog;
    /**
     * Holds buildings sorted by ascending getIndex and is reassigned from BuildingDao.queryAll on
     * each load.
     */
    private List<BuildingInfo> bulidinglist = new ArrayList<>(16);
    private List<FloorInfo> floorlist = new ArrayList<>(16);
    /**
     * Pairs each sorted building with its sorted floors in the same order as bulidinglist, so an
     * index here is also a building index.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<>(16);

    /**
     * Set by the preselection in getIntentValue, passed to FloorPickDialog and replaced on each
     * selection. Stays null when no floor was found or when the tag is not "wlanproject".
     */
    private String floorId;
    /**
     * Keeps the empty string only when there is no intent, and becomes null when the intent lacks
     * the "tag" extra. The value "wlanproject" turns on floor preselection and makes onResume skip
     * the stored floor name.
     */
    private String extraTag = "";
    private String userName;
    private Context mContext;
    private LinearLayout bottomLayout;
    private TextView tvBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chooseproject);
        initData();
        initView();
        getIntentValue();
        loadingDialog = new LoadingDialog(ChooseProjectActivity.this, "",
                R.style.dialog);
        loadingDialog.setCancelable(true);
        // A blank user name shows the not-logged-in block and hides the bottom bar, so choose_ok
        // can be tapped only by a logged-in user.
        if (StringUtils.isEmpty(userName)) {
            rlNoUser.setVisibility(View.VISIBLE);
            rlUser.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            rlNoUser.setVisibility(View.GONE);
            rlUser.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentValue() {
        if (getIntent() != null) {
            extraTag = getIntent().getStringExtra("tag");
            if (StringUtils.isEquals(extraTag, "wlanproject")) {
                BuildingDao buildingDao = new BuildingDao(this);
                FloorDao floorDao = new FloorDao(this);
                bulidinglist = buildingDao.queryAll();
                // A null or empty building list leaves floorId null and buildFloorList empty, and
                // no message is shown.
                if (!(bulidinglist == null || bulidinglist.isEmpty())) {
                    int size = bulidinglist.size();
                    // Sorts buildings by ascending getIndex, so indexes 3, 1, 2 become 1, 2, 3,
                    // and the floor lists built below follow that order.
                    Collections.sort(bulidinglist, new Comparator<BuildingInfo>() {
                        @Override
                        public int compare(BuildingInfo p1, BuildingInfo p2) {
                            return p1.getIndex() > p2.getIndex() ? 1 : (
                                p1.getIndex() == p2.getIndex() ? 0 : -1);
                        }
                    });
                    // Appends without clearing buildFloorList. That keeps positions aligned here
                    // because this runs once from onCreate while the list is still empty.
                    for (int i = 0; i < size; i++) {
                        BuildFloorBean buildFloor = new BuildFloorBean();
                        floorlist = floorDao.getListByTitle(bulidinglist.get(i));
                        Collections.sort(floorlist, comparator);
                        buildFloor.setBuild(bulidinglist.get(i));
                        buildFloor.setFloorList(floorlist);
                        buildFloorList.add(buildFloor);
                    }

                    // 从最后一栋楼开始，选中第一个有楼层的楼栋
                    for (int i = size - 1; i >= 0; i--) {
                        // For example, with three buildings where building 2 has no floors and
                        // building 1 has some, i=2 is skipped. At i=1, floorId becomes building
                        // 1's first floor, banpost is saved as 1 and floorpost as 0. The toast
                        // appears only when i reaches 0 without a match.
                        if (null != buildFloorList.get(i) && !buildFloorList.get(i).getFloorList().isEmpty()
                                && null != buildFloorList.get(i).getFloorList().get(0)) {
                            floorId = buildFloorList.get(i).getFloorList().get(0).getFloorId();

                            // The saved values are indexes into the sorted building and floor
                            // lists. The first floor is always the one taken, so floorpost is
                            // always 0.
                            SharedPreferencesUtil.getInstance(mContext).putInt("floorpost", 0);
                            SharedPreferencesUtil.getInstance(mContext).putInt("banpost", i);
                            break;
                        } else {
                            if (i == 0) {
                                EasyToast.getInstence().showShort(mContext,
                                        getResources().getString(R.string.acceptance_null_floor));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a project name changed while this screen was paused shows on
        // return.
        projectName = WlanDataManager.getInstance().getProjectName();
        if (!StringUtils.isEmpty(projectName)) {
            tvProject.setText(projectName);
        }
        if (StringUtils.isEquals(extraTag, "wlanproject")) {
            floorName = "";
        } else {
            floorName = WlanDataManager.getInstance().getFloorName();
        }
        // An empty name leaves tvFloor's previous text in place instead of clearing it.
        if (!StringUtils.isEmpty(floorName)) {
            tvFloor.setText(floorName);
        }
    }

    private void initView() {
        mContext = ChooseProjectActivity.this;
        tbTitle = (TitleBar) findViewById(R.id.ll_title);
        tbTitle.setTitleClickListener(mContext.getString(R.string.choose_project_choose_project), this);
        rlNoUser = (RelativeLayout) findViewById(R.id.no_user_layout);
        rlUser = (RelativeLayout) findViewById(R.id.user_layout);
        rlLogin = (RelativeLayout) findViewById(R.id.login_button);
        ivHead = (ImageView) findViewById(R.id.head_icon);
        llProject = (LinearLayout) findViewById(R.id.ll_project);
        llFloor = (LinearLayout) findViewById(R.id.ll_floor);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvFloor = (TextView) findViewById(R.id.tv_floor);
        titleInfoLayout = (LinearLayout) findViewById(R.id.title_info);
        // Created once and reused. The title-info click shows it only when it is not already
        // showing, so repeated taps do not stack dialogs.
        chooseTipDialog = new ChooseProjectDialog(mContext);
        chooseTipDialog.setCanceledOnTouchOutside(true);
        titleInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sym", "点击了");
                if (!chooseTipDialog.isShowing()) {
                    chooseTipDialog.show();
                }
            }
        });
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        tvBottom = (TextView)findViewById(R.id.choose_ok);

        tvBottom.setOnClickListener(this);
        rlNoUser.setOnClickListener(this);
        rlUser.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        llProject.setOnClickListener(this);
        llFloor.setOnClickListener(this);
    }

    private void initData() {
        userName = WlanDataManager.getInstance().getUserName();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish: it starts MainActivity with tag "project" and then finishes
        // this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tag", "project");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id1 = view.getId();
        // A click carrying the tv_title id takes the same path as the system back key.
        if (id1 == R.id.tv_title) {
            this.onBackPressed();
        } else if (id1 == R.id.head_icon || id1 == R.id.login_button) {// 未登录
            Intent intent = new Intent(this, LoginWlanActivity.class);
            intent.putExtra("tag", "project");
            startActivity(intent);
        } else if (id1 == R.id.ll_project) {// 点击项目

            Intent intent2 = new Intent(ChooseProjectActivity.this, WlanProjectActivity.class);
            intent2.putExtra("tag", "project");
            startActivity(intent2);

        } else if (id1 == R.id.ll_floor) {// 点击楼层
            // projectName is set in onResume, and floor selection is refused with a toast until a
            // project is chosen.
            if (StringUtils.isEmpty(projectName)) {
                EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.choose_project_no_project));
                return;
            }
            BuildingDao buildingDao = new BuildingDao(this);
            FloorDao floorDao = new FloorDao(this);
            bulidinglist = buildingDao.queryAll();
            if (!(bulidinglist == null || bulidinglist.isEmpty())) {
                int size = bulidinglist.size();
                Collections.sort(bulidinglist, new Comparator<BuildingInfo>() {
                    @Override
                    public int compare(BuildingInfo p1, BuildingInfo p2) {
                        return p1.getIndex() > p2.getIndex() ? 1 : (p1.getIndex() == p2.getIndex() ? 0 : -1);
                    }
                });
                // Cleared before rebuilding, unlike in getIntentValue, because this branch can run
                // many times and would otherwise append the buildings again.
                buildFloorList.clear();
                for (int i = 0; i < size; i++) {
                    BuildFloorBean buildFloor = new BuildFloorBean();
                    floorlist = floorDao.getListByTitle(bulidinglist.get(i));
                    Collections.sort(floorlist, comparator);
                    buildFloor.setBuild(bulidinglist.get(i));
                    buildFloor.setFloorList(floorlist);
                    buildFloorList.add(buildFloor);
                }
                // Receives the rebuilt list, the current floorId and the tag "project". If the
                // building list is null or empty, no dialog opens at all.
                final FloorPickDialog floorDialog = new FloorPickDialog(ChooseProjectActivity.this, buildFloorList, floorId, "project");

                floorDialog.show();
                floorDialog.setListener(new IFloorSelectListener() {
                    @Override
                    public void setDismiss() {
                    }

                    @Override
                    public void selectFloor(String banId, String floor, String floorIdd) {
                        Log.e("sym", "banId :" + banId + " floor :" + floor + " floorIdd :" + floorIdd);
                        buldingStr = banId;
                        floorStr = floor;
                        // Joins building and floor with one space, so "B1" and "2F" give "B1 2F".
                        // The result is stored in WlanDataManager so that onResume can show it
                        // again, except under tag "wlanproject".
                        String buildingdetail = buldingStr + " " + floorStr;
                        WlanDataManager.getInstance().setFloorName(buildingdetail);
                        tvFloor.setText(buildingdetail);
                        // Kept so the next FloorPickDialog opens with this floor passed in.
                        floorId = floorIdd;
                    }
                });
            }
        } else if (id1 == R.id.choose_ok) {
            // Confirm returns to MainActivity with tag "project" and finishes, the same path that
            // back takes.
            Intent intent1 = new Intent(ChooseProjectActivity.this, MainActivity.class);
            intent1.putExtra("tag", "project");
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Orders floors by ascending getIndex, returning -1, 0 or 1. As an instance field it is set
     * before onCreate, so it is ready when either list-building path sorts with it.
     */
    private Comparator<FloorInfo> comparator = new Comparator<FloorInfo>() {
        @Override
        public int compare(FloorInfo p1, FloorInfo p2) {

            return p1.getIndex() > p2.getIndex() ? 1 : (p1.getIndex() == p2.getIndex() ? 0 : -1);
        }
    };

    @Override
    public void confirm() {
        Intent intent = new Intent(ChooseProjectActivity.this, LoginWlanActivity.class);
        intent.putExtra("tag", "project");
        startActivity(intent);
        finish();
    }
}
