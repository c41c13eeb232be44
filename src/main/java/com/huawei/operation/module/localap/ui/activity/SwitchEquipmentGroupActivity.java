/*
 * Lets the user pick one of the tenant's device groups, loads that group's building and floor data
 * into the local database, and then opens the screen chosen by an intent extra. On create,
 * getExtra reads the stored tenant and passes it to getDevice, which asks the presenter for the
 * device list. getDevicelist then refills the shared list field, copies each group into the local
 * equipment table and refreshes the adapter. Tapping a row stores its index in tag, saves the
 * selection and requests image status. dealImageData then rewrites the floor table on a worker
 * thread, which posts message 0 to mHandler. The handler builds its intent from list.get(tag), so
 * list and tag must not change between the tap and that message.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.module.acceptance.ui.activity.SceneAcceptanceActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceBean;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.BanFloorService;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.controllerservice.presenter.SwitchEquipmentPresenter;
import com.huawei.operation.module.controllerservice.view.ISwitchEquipmentView;
import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.adapter.EquipmentAdapter;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.module.scan.ui.activity.CreateDialog;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.monitor.tenant.view.activity.NetworkActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.TimeQueryService;
import com.huawei.operation.util.logutil.OperationLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换设备组界面代码
 *
 */
public class SwitchEquipmentGroupActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, ISwitchEquipmentView {
    /**
     * Log变量
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Device groups shown in the list view. The same instance is handed to EquipmentAdapter in
     * initData, so new data reaches the screen by clearing and refilling it in place and then
     * calling notifyDataSetChanged.
     */
    private List<DeviceBean> list = new ArrayList<DeviceBean>(16);

    /**
     * 显示设备组的列表
     */
    private ListView listView;

    /**
     * Index into list of the last tapped row, starting at -1. getImageStatusData and the handler
     * both read list.get(tag), so they depend on onItemClick having set it first.
     */
    private int tag = -1;

    /**
     *返回按钮
     **/
    private TextView textCancle;

    /**
     *站点创建
     **/
    private TextView siteCreate;

    /**
     *适配器
     **/
    private EquipmentAdapter adapter;

    /**
     * intent请求等待框
     */
    private IntentRequestLoadDialog intentDialog = null;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据库Handle对象
     */
    private DbSearchHandle mDbHandle = null;

    /**
     * 从视图创建跳转终端
     */
    private boolean mSwitchToTerminals = false;

    /**
     * 站点创建跳转标志
     */
    private boolean turnFlagSite = false;

    /**
     * SSID配置跳转标志
     */
    private boolean turnFlagSSID = false;

    /**
     * 搜索图标所需要的相对布局
     **/
    private RelativeLayout searchLayout;

    /**
     * 持久化楼层数据库
     */
    private DbBanFloorHandle dbBanFloorHandle;

    /**
     * 楼层服务类,实现楼层转存功能
     */
    private BanFloorService banFloorDbService;

    /**
     * 租户类型
     */
    private String tenantType;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * Title text, set in findView to the site-creation title or the change-equipment title
     * depending on turnFlagSite.
     */
    private TextView title;

    /**
     * Created in onCreate before getExtra runs, because getDevice may call presenter.getDeviceList
     * straight away.
     */
    private SwitchEquipmentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);

        //获取Application实例,并完成初始化操作
        SingleApplication app = SingleApplication.getInstance();
        app.initialize(getApplicationContext());
        context = this;
        dbBanFloorHandle = new DbBanFloorHandle(this);
        this.mDbHandle = new DbSearchHandle(this);

        // An extra "loginturn" of 134 turns on site mode; otherwise an extra "1" of 135 turns on
        // SSID mode. Because of the else-if, the two modes are exclusive and site mode wins. Both
        // flags must be set before findView and initData, which read them.
        if (134 == getIntent().getIntExtra("loginturn",0)) {
            turnFlagSite = true;
        } else if (135 == getIntent().getIntExtra("1", 0)) {
            turnFlagSSID = true;
        }

        // findView must come before initData, because initData calls listView.setAdapter and needs
        // the bound list view.
        findView();
        initData();
        banFloorDbService = new BanFloorService();
        presenter = new SwitchEquipmentPresenter(this);
        // Clears any stored building and floor selection before the new group's data is loaded.
        initBanFloorId();
        // Built here so that dealImageData can show it and the handler can later dismiss it.
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        Intent intent = new Intent(this, TimeQueryService.class);
        startService(intent);
        getExtra();
    }

    /**
     * 处理message
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //取消请求等待框
                    intentDialog.dismiss();
                    //设备部署跳转判断
                    int turnFlag = getIntent().getIntExtra("1", 0);
                    if (turnFlag == 111) {
                        Intent intent = new Intent(SwitchEquipmentGroupActivity.this,
                            QuicklyDeployActivity.class);
                        intent.putExtra("equipment", list.get(tag).getName());
                        intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                        startActivity(intent);
                    } else if (turnFlag == 112) {
                        Intent intent = new Intent(SwitchEquipmentGroupActivity.this,
                            DeviceDeployActivity.class);
                        intent.putExtra("turnFlag", 0);
                        intent.putExtra("equipment", list.get(tag).getName());
                        intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                        startActivity(intent);
                    } else if (turnFlag == 113) {
                        Intent intent = new Intent(SwitchEquipmentGroupActivity.this,
                            DeviceDeployActivity.class);
                        intent.putExtra("equipment", list.get(tag).getName());
                        intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                        intent.putExtra("turnFlag", 1);
                        intent.setClass(SwitchEquipmentGroupActivity.this,
                            DeviceDeployActivity.class);
                        startActivity(intent);
                    } else if (turnFlag == 114) {
                        Intent intent = new Intent(SwitchEquipmentGroupActivity.this,
                            SceneAcceptanceActivity.class);
                        intent.putExtra("equipment", list.get(tag).getName());
                        intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                        startActivity(intent);
                    } else if (turnFlag == 135){
                        Intent intent = new Intent(SwitchEquipmentGroupActivity.this,
                            NetworkActivity.class);
                        intent.putExtra("equipment", list.get(tag).getName());
                        intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                        // Forwards the same "1" value of 135 that this screen received, so
                        // NetworkActivity sees the same entry key.
                        intent.putExtra("1",135);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从本地存储读取租户信息并获取设备
     */
    public void getExtra() {
        // Reads TenantId, TenantType and TenantName from the "share_data" preferences, defaulting
        // each to "". This also runs again when the site-creation dialog is dismissed, so the
        // group list is fetched again.
        TenantIdBean bean = new TenantIdBean();
        String id = SharedPreferencesUtil.getInstance(context, "share_data")
            .getString("TenantId", "");
        String type = SharedPreferencesUtil.getInstance(context, "share_data")
            .getString("TenantType", "");
        String name = SharedPreferencesUtil.getInstance(context, "share_data")
            .getString("TenantName", "");
        bean.setTenantId(id);
        bean.setTenantName(name);
        bean.setTenantType(type);
        getDevice(bean);
    }

    /**
     * 获取设备信息
     * @param bean tenantIdBean
     */
    public void getDevice(TenantIdBean bean) {
        // Stores the tenant type and id in fields, since getDeviceListData later reads tenantId,
        // and saves the id to "sharedpreference_file".
        if (bean != null) {
            tenantType = bean.getTenantType();
            tenantId = bean.getTenantId();
            SharedPreferencesUtil.getInstance(this,
                "sharedpreference_file")
                .putString("tenantId", tenantId, true);
            // Tenant types "1" and "0" get a not-supported toast and no request is sent. Any other
            // value leads to presenter.getDeviceList, for example type "2".
            if ("1".equals(bean.getTenantType()) || "0".equals(bean.getTenantType())) {
                EasyToast.getInstence().showShort(this,
                    this.getResources().getString(R.string.wlan_msp_tenatn_not_deploy));
                LOGGER.log("info", SwitchEquipmentGroupActivity.class.getName(),
                    "Failed to get device group id, This account does not support device deployment");
                return;
            } else {
                presenter.getDeviceList();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化楼层id
     */
    private void initBanFloorId() {
        // Resets floorId and banID to "" and floorpost and banpost to -1, so each visit starts
        // with no building or floor selected.
        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putString("floorId", "");

        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putString("banID", "");

        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putInt("floorpost", -1);

        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putInt("banpost", -1);
    }

    /**
     * Builds the adapter over list, reads the "toTerminals" extra and restores the highlighted row
     * from "int_switch_equiment_group", which onItemClick saves. For example, a stored value of 2
     * outside site mode highlights row 2 at start, but tag stays -1 until a row is actually
     * tapped.
     */
    private void initData() {
        adapter = new EquipmentAdapter(this, list);

        mSwitchToTerminals = (getIntent().getIntExtra("toTerminals", 0) == 1);

        int flag = SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .getInt("int_switch_equiment_group", -1);
        //站点创建跳转置灰标志
        if (turnFlagSite) {
            // In site mode, any stored selection is ignored and no row is highlighted.
            adapter.setSelectID(-1);
            adapter.notifyDataSetChanged();
        } else if (flag > -1) {
            adapter.setSelectID(flag);
            adapter.notifyDataSetChanged();
        }

        listView.setAdapter(adapter);

        // onItemClick is attached only outside site mode, so in site mode a tap neither starts an
        // image-status request nor opens another screen.
        if (turnFlagSite) {
            listView.setClickable(false);
        } else {
            listView.setOnItemClickListener(this);
        }
        // When the adapter reports a check change, only the highlight moves. Unlike onItemClick,
        // this does not set tag or save the selection.
        adapter.setOnCheckChanged(new EquipmentAdapter.CheckChangeListener() {
            @Override
            public void setSelectID(int selectID) {
                adapter.setSelectID(selectID);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.listview_equipment_group);
        textCancle = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        siteCreate = (TextView) findViewById(R.id.site_create);
        searchLayout = (RelativeLayout) findViewById(R.id.titlebar_search_btn);

        // The back button shows text only, and it opens HomeActivity and finishes this screen
        // instead of just popping the back stack.
        textCancle.setCompoundDrawables(null, null, null, null);
        textCancle.setText(R.string.wlan_operation_return);
        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchEquipmentGroupActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        siteCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated rapid taps are filtered, so a fast double tap opens only one dialog.
                if (!ClickUtil.isFastDoubleClick()) {
                    showMessageWindow();
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SwitchEquipmentGroupActivity.this, SearchEquipmentActivity.class);
                // Sends the tenant type last stored by getDevice or dealTenantId.
                intent.putExtra("tenant_type", tenantType);
                startActivity(intent);
            }
        });

        // Site mode uses the site-configuration title and hides search. Otherwise the title is the
        // change-equipment text, search is shown, and SSID mode also hides the site-creation
        // button.
        if (turnFlagSite) {
            title.setText(R.string.new_guide_configure_sitetitle);
            searchLayout.setVisibility(View.GONE);
        } else {
            if (turnFlagSSID) {
                siteCreate.setVisibility(View.GONE);
            }
            title.setText(R.string.wlan_change_equipment);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showMessageWindow() {
        CreateDialog messDialog = new CreateDialog(this, R.style.dialog);
        messDialog.setMessage(R.string.monitor_site_create_title);
        messDialog.show();
        // The listener calls getExtra once the dialog closes, which reloads the tenant and then
        // the device groups.
        messDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getExtra();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tag must be set before presenter.getImageStatus, because the request is built in
        // getImageStatusData from list.get(tag).
        tag = position;

        adapter.setSelectID(position);
        adapter.notifyDataSetChanged();

        // Saves the group's name, row index and id to "sharedpreference_file". The index is what
        // initData restores as the highlighted row next time.
        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putString("switch_equiment_group",
                list.get(position).getName(),
                true);

        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putInt("int_switch_equiment_group", position, true);

        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putString("device_group_id",
                list.get(tag).getDeviceGroupId(), true);

        // Also publishes the group type and id to the shared DataManager and BaseApplication
        // instances.
        DataManager.getInstance().setGroupType(list.get(tag).getGroupType());
        BaseApplication.getInstance().setDeviceGroupId(list.get(tag).getDeviceGroupId());

        presenter.getImageStatus();
    }

    @Override
    public SwitchEquipmentGroupActivity getControllerActivity() {
        return this;
    }

    @Override
    public ImageStatusByIdBean getImageStatusData() {
        ImageStatusByIdBean bean = new ImageStatusByIdBean();
        bean.setDeviceGroupId(list.get(tag).getDeviceGroupId());
        return bean;
    }

    @Override
    public void dealImageData(BaseResult<ImageStatusByIdBean> result) {
        // A null result, null data or an empty data list shows a toast and returns before the
        // dialog is shown, so no floor data is written and no screen is opened.
        if (result == null || result.getData() == null
            || result.getData().isEmpty()) {
            EasyToast.getInstence().showShort(this, getString(R.string.wlan_data_is_empty));
            LOGGER.log("info", SwitchEquipmentGroupActivity.class.getName(),
                "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
            return;
        }

        //获取到数据后显示加载对话框，成功获取数据后取消显示
        intentDialog.show();
        //启用线程处理与本地数据库的操作
        dbHandle(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending message 0 so the handler does not dismiss the dialog or start an
        // activity after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs off the main thread. It deletes every stored floor entity, converts the
     * floor-and-building list of the first result element into entities, inserts them one at a
     * time, and then sends message 0. For example, 3 new entities give 3 inserts and then message
     * 0, while 0 entities send message 0 straight away. Only element 0 is read; dealImageData has
     * already checked that the list is not empty.
     */
    private void dbHandle(final BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除数据库bao涵所有楼层信息的表
                List<BanFloorEntity> entitys = dbBanFloorHandle.queryAllEntitys();
                // Skips deleteAll when the table is already empty.
                if (!entitys.isEmpty()) {
                    dbBanFloorHandle.deleteAll(entitys);
                }
                //插入新获取的楼栋楼层数据
                List<BanFloorEntity> newEntitys = banFloorDbService
                    .getEntitys(result.getData().get(0).getFloorAndBanList());

                if (newEntitys.isEmpty()) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    int floorEntity = newEntitys.size();
                    for (int i = 0; i < floorEntity; i++) {
                        dbBanFloorHandle.insertEntity(newEntitys.get(i));
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    public void getDevicelist(String json) {
        // Parses the JSON into a List of DeviceBean using MyTypeToken's type. A null result leads
        // to the relogin dialog.
        List<DeviceBean> deviceList = JsonUtil
            .jsonToList(json, new MyTypeToken().getType());
        if (deviceList == null) {
            // 弹出重新登录框
            ReloginDialog dialog = new ReloginDialog(this);
            // The relogin dialog cannot be dismissed with back or an outside tap.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (deviceList.isEmpty()) {
            // An empty group list only shows a toast and logs it. The current list and the local
            // table are left unchanged.
            EasyToast.getInstence().showShort(this, getString(R.string.wlan_device_group_is_nulll));
            LOGGER.log("info", SwitchEquipmentGroupActivity.class.getName(),
                "Failed to get the list of device groups for the tenant, The obtained device group is empty");
        } else {
            // Clears the local equipment table and list before the loop, so a repeat load, such as
            // after the site dialog, replaces the rows instead of adding duplicates.
            mDbHandle.deleteAllEquipment();
            list.clear();
            int size = deviceList.size();

            String version = DataManager.getInstance().getVersion();

            if (!version.contains("V300R002C00")) {
            }

            // Each group goes into list for the adapter and is also saved as an EquipmentEntity of
            // type 2, holding the group's id and name.
            for (int i = 0; i < size; i++) {
                DeviceBean bean = deviceList.get(i);
                EquipmentEntity equipmentEntity = new EquipmentEntity();
                equipmentEntity.setEquipmentId(bean.getDeviceGroupId());
                equipmentEntity.setEquipmentName(bean.getName());
                equipmentEntity.setType(2);
                list.add(deviceList.get(i));
                mDbHandle.addEquipment(equipmentEntity);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public DeviceGroupBean getDeviceListData() {
        DeviceGroupBean bean = new DeviceGroupBean();
        bean.setTenantId(tenantId);
        return bean;
    }


    @Override
    public TenantIdBean getTenantId() {
        // Returns a new bean with no fields set.
        return new TenantIdBean();
    }

    @Override
    public void dealTenantId(BaseResult<TenantIdBean> result) {
        // Returns silently on a null result, null or empty data, or a null first element, so no
        // fields change and no request is made.
        if (result == null || result.getData() == null || result.getData().isEmpty()
            || result.getData().get(0) == null) {
            return;
        }
        // Uses only the first element. It applies the same type check and saving as getDevice, but
        // takes the tenant from the server result instead of local preferences.
        TenantIdBean bean = result.getData().get(0);
        tenantType = bean.getTenantType();
        tenantId = bean.getTenantId();
        SharedPreferencesUtil.getInstance(this,
            "sharedpreference_file")
            .putString("tenantId", tenantId, true);
        if ("1".equals(bean.getTenantType()) || "0".equals(bean.getTenantType())) {
            EasyToast.getInstence().showShort(this,
                this.getResources().getString(R.string.wlan_msp_tenatn_not_deploy));
            LOGGER.log("info", SwitchEquipmentGroupActivity.class.getName(),
                "Failed to get device group id, This account does not support device deployment");
        } else {
            presenter.getDeviceList();
        }
    }

    // 获取deviceBean类型内容
    private static class MyTypeToken extends TypeToken<List<DeviceBean>> {
    }
}
