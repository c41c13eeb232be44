/*
 * Shows the tenant's device groups in a list and hands the group the user taps back to the calling
 * activity. On creation it reads tenant id, type and name from the "share_data" preferences. For
 * tenant types other than "0" and "1", it asks SelectGroupPresenter for the group list, which
 * comes back as JSON to getDevicelist; that method fills the list and mirrors each group into the
 * local search table. A tap on a row with a non-empty group id returns its name, id and type as
 * RESULT_OK and finishes. Other presenter callbacks handle the SSID check, tenant lookup and
 * drawing data; drawing data is written to the floor/building table on a new thread, and the
 * tapped row in tag is needed first.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceBean;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.BanFloorService;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.controllerservice.presenter.SelectGroupPresenter;
import com.huawei.operation.module.controllerservice.view.ISelectGroupView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;
import com.huawei.operation.module.localap.ui.adapter.EquipmentAdapter;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.monitor.common.view.activity.SSIDConfigureActivity;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.TimeQueryService;
import com.huawei.operation.util.logutil.OperationLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 给设备选择管理设备组
 */
public class SelectGroupN extends BaseActivity
        implements AdapterView.OnItemClickListener, ISelectGroupView {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Request code for SSIDConfigureActivity; onActivityResult does not check it and looks only at
     * the result code.
     */
    private static final int RESULTCODE = 100;


    private EquipmentAdapter adapter;

    private ListView listView;

    private TextView textCancle;

    private TextView title;

    private RelativeLayout searchLayout;

    private TextView siteCreate;

    private Context context;

    /**
     * 广场图服务
     */
    private BanFloorService banFloorDbService;

    /**
     * 广场图信息数据库
     */
    private DbBanFloorHandle dbBanFloorHandle;


    private SelectGroupPresenter presenter;

    /**
     * Rows shown by the adapter; getDevicelist clears and refills this same list object instead of
     * replacing it, then notifies the adapter.
     */
    private List<DeviceBean> list = new ArrayList<>(16);

    /**
     * Position of the last tapped row, -1 until onItemClick runs; the handler and
     * getImageStatusData index list with it, so both need a tap first.
     */
    private int tag = -1;

    /**
     * Loading dialog shown while dbHandle rewrites the floor table and dismissed by the handler;
     * it is created in onCreate, before any presenter callback can use it.
     */
    private IntentRequestLoadDialog intentDialog = null;

    /**
     * Local search table of equipment, emptied and refilled by getDevicelist with one type-2 entry
     * per group.
     */
    private DbSearchHandle mDbHandle = null;

    /**
     * Set by getDevice or dealTenantId, sent by getDeviceListData, and also saved as "tenantId" in
     * "sharedpreference_file".
     */
    private String tenantId;
    private String deviceGroupType;
    private String tenantType;

    /**
     * Together with deviceGroupType these hold the tapped row and are what setIntentData returns;
     * deviceGroupId is also the group handed to SSIDConfigureActivity.
     */
    private String deviceGroupId;
    private String deviceGroupName;

    private String ssidId;
    private String ssidName;

    private boolean mSwitchToTerminals = false;

    /**
     * Created on the main thread during field setup, so handleMessage runs on the main thread even
     * when message 0 is sent from the dbHandle thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 means the floor table is rewritten: dismiss the loader, open
            // DeviceManagerActivity for the tapped group and close this screen; list.get(tag)
            // needs tag to still be a valid row.
            if (msg.what == 0) {
                intentDialog.dismiss();
                Intent intent = new Intent(SelectGroupN.this, DeviceManagerActivity.class);
                intent.putExtra("equipment", list.get(tag).getName());
                intent.putExtra("groupid", list.get(tag).getDeviceGroupId());
                startActivity(intent);
                finish();

            }
        }
    };

    /**
     * Order matters: findView must run before initData, which attaches the adapter to listView,
     * and presenter must exist before getExtra, which may call presenter.getDeviceList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        SingleApplication.getInstance().initialize(getApplicationContext());
        context = this;
        dbBanFloorHandle = new DbBanFloorHandle(this);
        mDbHandle = new DbSearchHandle(this);
        findView();
        initData();
        banFloorDbService = new BanFloorService();
        presenter = new SelectGroupPresenter(this);
        initBanFloorId();
        intentDialog = new IntentRequestLoadDialog(SelectGroupN.this, R.style.dialog);
        // Starts TimeQueryService with no extras each time this screen is created.
        Intent intent = new Intent(this, TimeQueryService.class);
        startService(intent);
        getExtra();
    }

    /**
     * Builds a TenantIdBean from the "share_data" preferences, each value defaulting to an empty
     * string, and hands it to getDevice; it runs again whenever the create dialog is dismissed.
     */
    private void getExtra() {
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
     * Stores the tenant and saves its id, then loads groups only for types other than "0" and "1":
     * type "1" only toasts and logs, while type "2" or the empty default "" calls
     * presenter.getDeviceList. A null bean does nothing.
     */
    public void getDevice(final TenantIdBean bean) {
        if (bean != null) {
            tenantType = bean.getTenantType();
            tenantId = bean.getTenantId();
            SharedPreferencesUtil.getInstance(this,
                    "sharedpreference_file")
                    .putString("tenantId", tenantId, true);
            if ("1".equals(bean.getTenantType())
                    || "0".equals(bean.getTenantType())) {
                EasyToast.getInstence().showShort(this, getResources().getString(R.string.wlan_msp_tenatn_not_deploy));
                LOGGER.log("info", SelectGroupN.class.getName(),
                        "Failed to get device group id,"
                                + " This account does not support device deployment");
            } else {
                presenter.getDeviceList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化广场图floorId和banID为空
     */
    private void initBanFloorId() {
        // Clears the stored floor and building selection, ids to empty strings and both positions
        // to -1, so no earlier choice carries into this screen.
        SharedPreferencesUtil.getInstance(SelectGroupN.this, "sharedpreference_file").putString("floorId", "");
        SharedPreferencesUtil.getInstance(SelectGroupN.this, "sharedpreference_file").putString("banID", "");
        SharedPreferencesUtil.getInstance(SelectGroupN.this, "sharedpreference_file").putInt("floorpost", -1);
        SharedPreferencesUtil.getInstance(SelectGroupN.this, "sharedpreference_file").putInt("banpost", -1);
    }


    private void initData() {
        adapter = new EquipmentAdapter(this, list);
        mSwitchToTerminals = (getIntent().getIntExtra("toTerminals", 0) == 1);

        // Preselects the row saved under "int_switch_equiment_group"; the default -1 means no row
        // is selected.
        int flag = SharedPreferencesUtil.getInstance(SelectGroupN.this, "sharedpreference_file").getInt("int_switch_equiment_group", -1);
        if (flag > -1) {
            adapter.setSelectID(flag);
            adapter.notifyDataSetChanged();
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Selections made inside the adapter's rows update the highlighted row the same way a list
        // click does.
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
        searchLayout = (RelativeLayout) findViewById(R.id.titlebar_search_btn);
        siteCreate = (TextView) findViewById(R.id.site_create);
        searchLayout.setVisibility(View.VISIBLE);
        textCancle.setCompoundDrawables(null, null, null, null);
        textCancle.setText(R.string.wlan_operation_return);
        title.setText(R.string.wlan_change_site);

        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with tenantType as last set by getDevice or
                // dealTenantId.
                Intent intent = new Intent();
                intent.setClass(SelectGroupN.this, SearchEquipmentActivity.class);
                intent.putExtra("tenant_type", tenantType);
                startActivity(intent);
            }
        });
        siteCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil filters fast repeated taps so only one create dialog opens at a time.
                if (!ClickUtil.isFastDoubleClick()) {
                    showMessageWindow();
                }
            }
        });
        // The final title depends on the version string: one containing "V300R002C00" gets
        // wlan_change_equipment, any other wlan_change_site, overriding the text set above.
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            title.setText(R.string.wlan_change_equipment);
        } else {
            title.setText(R.string.wlan_change_site);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tag and the highlight are set before the id check, so a row with a null or empty group
        // id becomes selected but does not close the screen.
        tag = position;
        adapter.setSelectID(position);
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            deviceGroupName = list.get(position).getName();
            deviceGroupId = list.get(position).getDeviceGroupId();
            deviceGroupType = list.get(position).getGroupType();
            if (deviceGroupId != null && !deviceGroupId.equals("")) {
                setIntentData();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any started activity returns the current group; result code 1 only shows
        // the SSID error toast, and other codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            setIntentData();
            return;
        }

        if (resultCode == 1) {
            EasyToast.getInstence().showShort(context, GetResourcesUtil.getString(R.string.wlan_ssid_error_msg));
        }
    }

    /**
     * 设置返回值
     */
    private void setIntentData() {
        // Returns the tapped group under "group", "groupid" and "groupType" and closes the screen.
        Intent newintent = new Intent();
        newintent.putExtra("group", deviceGroupName);
        newintent.putExtra("groupid", deviceGroupId);
        newintent.putExtra("groupType", deviceGroupType);
        setResult(Activity.RESULT_OK, newintent);
        finish();

    }

    /**
     * 实现了页面获取控制的接口
     *
     * @return controllerActivity
     */
    @Override
    public SelectGroupN getControllerActivity() {
        return this;
    }

    /**
     * 构造请求的参数
     *
     * @return 参数
     */
    @Override
    public ImageStatusByIdBean getImageStatusData() {
        // Builds the drawing-status request for the tapped group, so tag must already be set by
        // onItemClick.
        ImageStatusByIdBean bean = new ImageStatusByIdBean();
        bean.setDeviceGroupId(list.get(tag).getDeviceGroupId());
        return bean;
    }

    /**
     * 处理获取到的数据
     */
    @Override
    public void dealImageData(BaseResult<ImageStatusByIdBean> result) {
        // A null result or a null or empty data list ends here with a toast.
        if (result == null
                || result.getData() == null || result.getData().isEmpty()) {
            EasyToast.getInstence().showShort(this,
                    getString(R.string.wlan_data_is_empty));
            LOGGER.log("info", SelectGroupN.class.getName(),
                    "Failed to get the corresponding drawing and element information of the device group,"
                            + " The obtained data is empty");
        } else {
            // The loader is shown before the thread starts; the handler dismisses it when message
            // 0 arrives.
            intentDialog.show();
            dbHandle(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late message 0 from dbHandle does not open
        // DeviceManagerActivity after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * On a new thread, deletes every stored floor/building row, converts only the first data
     * item's floor and building list with BanFloorService, inserts each entity in order, then
     * posts message 0. Both branches post message 0, so an empty new list still leaves the table
     * empty and opens DeviceManagerActivity.
     */
    private void dbHandle(final BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BanFloorEntity> entitys = dbBanFloorHandle.queryAllEntitys();
                if (!entitys.isEmpty()) {
                    dbBanFloorHandle.deleteAll(entitys);
                }

                List<BanFloorEntity> newEntitys = banFloorDbService.getEntitys(
                        result.getData().get(0).getFloorAndBanList());
                if (newEntitys.isEmpty()) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    int entityLength = newEntitys.size();
                    for (int i = 0; i < entityLength; i++) {
                        dbBanFloorHandle.insertEntity(newEntitys.get(i));
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }


    /**
     * 请求之后的回调
     */
    @Override
    public void getDevicelist(String deviceListJson) {
        // MyTypeToken supplies the List<DeviceBean> type so Gson builds typed elements.
        List<DeviceBean> deviceList =
                JsonUtil.jsonToList(deviceListJson, new MyTypeToken().getType());

        // A null parse result opens a relogin dialog that neither back nor an outside touch can
        // cancel; an empty list only toasts and keeps the current rows.
        if (deviceList == null) {
            ReloginDialog dialog = new ReloginDialog(SelectGroupN.this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (deviceList.isEmpty()) {
            EasyToast.getInstence().showShort(this,
                    getString(R.string.wlan_device_group_is_nulll));
            LOGGER.log("info", SelectGroupN.class.getName(),
                    "Failed to get the list of device groups for the tenant,"
                            + " The obtained device group is empty");
        } else {
            // Old search entries and rows are cleared only once new data arrived. Each group then
            // goes into list and into the search table, with group id and name as equipment id and
            // name and type 2; three groups give three rows and three entries.
            mDbHandle.deleteAllEquipment();
            list.clear();

            int size = deviceList.size();
            boolean flag = DataManager.getInstance().getVersion().contains("V300R002C00");
            if (!flag) {
            }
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

    /**
     * 实现获取接口
     */
    @Override
    public DeviceGroupBean getDeviceListData() {
        // Request body for presenter.getDeviceList; only the tenant id is set.
        DeviceGroupBean bean = new DeviceGroupBean();
        bean.setTenantId(tenantId);
        return bean;
    }

    /**
     * 实现获取接口
     */
    @Override
    public TenantIdBean getTenantId() {
        // Returns a bean with no fields set.
        return new TenantIdBean();
    }

    /**
     * 获取tenantId的回调
     */
    @Override
    public void dealTenantId(BaseResult<TenantIdBean> result) {
        // A null result or a null or empty data list is ignored.
        if (result != null && result.getData() != null && !result.getData().isEmpty()
                && result.getData().get(0) != null) {
            // Same handling as getDevice, using the first item of the result.
            TenantIdBean bean = result.getData().get(0);
            tenantType = bean.getTenantType();
            tenantId = bean.getTenantId();
            SharedPreferencesUtil.getInstance(this,
                    "sharedpreference_file")
                    .putString("tenantId", tenantId, true);
            if ("1".equals(bean.getTenantType())
                    || "0".equals(bean.getTenantType())) {
                EasyToast.getInstence().showShort(this, getResources().getString(R.string.wlan_msp_tenatn_not_deploy));
                LOGGER.log("info", SelectGroupN.class.getName(),
                        "Failed to get device group id,"
                                + " This account does not support device deployment");
            } else {
                presenter.getDeviceList();
            }
        }
    }

    @Override
    public void dealWithGetCurrentSiteSSIDListResult(List<SSIDBean> listSSIDBean) {
        // null means the group has no SSID: the group id is stored on BaseApplication and
        // SSIDConfigureActivity is started for a result, whose RESULT_OK later returns the group
        // via onActivityResult. Any non-null list, even an empty one, returns the group at once.
        if (listSSIDBean == null) {
            //需要创建配置SSID
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.wlan_no_ssid_tip));

            BaseApplication.getInstance().setDeviceGroupId(deviceGroupId);

            Intent nIntent = new Intent(this, SSIDConfigureActivity.class);
            nIntent.putExtra("siteId", "device_group_id");
            nIntent.putExtra("deviceGroupId", deviceGroupId);
            startActivityForResult(nIntent, RESULTCODE);
            return;
        } else {
            setIntentData();
        }
    }

    private void showMessageWindow() {
        CreateDialog messDialog = new CreateDialog(this, R.style.dialog);
        messDialog.setMessage(R.string.monitor_site_create_title);
        messDialog.show();
        // Dismissing the dialog by any path re-reads the tenant and reloads the group list through
        // getExtra.
        messDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getExtra();
            }
        });
    }


    /**
     * Subclassing TypeToken keeps the generic List<DeviceBean> type available at runtime for Gson.
     */
    public static class MyTypeToken extends TypeToken<List<DeviceBean>> {
    }
}
