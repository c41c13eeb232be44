/*
 * Shows the device-management menu for the device group stored in shared preferences, and opens
 * deploy, SSID, quick-deploy, replace, acceptance and group-switch screens. On creation it builds
 * a DeviceManagerPresenter on this view and asks it for device status. The response comes back
 * through dealApList. The first status entry's real and planned AP points are then rewritten into
 * the local search tables through DbSearchHandle. Switch-type ("LSW") groups hide the SSID and
 * quick-deploy entries, and planned points are stored only when the data-manager version contains
 * "V300R002C00".
 */
package com.huawei.operation.module.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.acceptance.ui.activity.SceneAcceptanceActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.controllerbean.DeviceStatusPlanPointBean;
import com.huawei.operation.module.controllerbean.DeviceStatusRealPointBean;
import com.huawei.operation.module.controllerservice.presenter.DeviceManagerPresenter;
import com.huawei.operation.module.controllerservice.view.IDeviceManagerView;
import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.List;

/**
 * 设备管理列表页面
 */
public class DeviceManagerActivity extends BaseActivity implements IDeviceManagerView
{
    private RelativeLayout deployLayout;
    
    private RelativeLayout replaceLayout;
    
    private RelativeLayout quckLayout;
    
    private RelativeLayout manageSSID;
    
    private RelativeLayout checkLayout;
    
    private OperationLogger logger = OperationLogger.getInstence();

    /**
     * Device group id read in onCreate with an empty-string default, so it is never null after
     * creation; it is sent with status requests and passed on to the acceptance screen.
     */
    private String groupId = null;
    
    private RelativeLayout swirchGroupLayout;
    private TextView textEquiment;
    
    private ImageView image;
    
    private TextView back;
    
    private TextView title;
    
    private TextView contentTxt = null;
    
    private TextView typeTxt = null;
    
    /**
     * Local search store; initPointNume clears and refills its plan and real AP tables on every
     * successful status response.
     */
    private DbSearchHandle mDbHandle = null;
    
    /**
     * Built with this activity as its view, so it can call back into dealApList and
     * getDeviceStatusData.
     */
    private DeviceManagerPresenter presenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        // The database handle is created before the status request, since the response handler
        // writes through it.
        mDbHandle = new DbSearchHandle(this);
        findView();
        addLisener();
        presenter = new DeviceManagerPresenter(this);
        // groupId is assigned before getDeviceStatus runs, so getDeviceStatusData sees the stored
        // id rather than null.
        groupId = SharedPreferencesUtil.getInstance(this,
                "sharedpreference_file").getString("device_group_id", "");
        presenter.getDeviceStatus();
        // Constant-first equals, so a null group type takes the AP branch instead of throwing.
        if("LSW".equals(DataManager.getInstance().getGroupType()))
        {
            manageSSID.setVisibility(View.GONE);
            quckLayout.setVisibility(View.GONE);
            contentTxt.setText(R.string.wlan_inforenter_deploy_content_lsw);
        }
        else
        {
            contentTxt.setText(R.string.wlan_inforenter_deploy_content_ap);
        }
    }
    
    private void findView()
    {
        // The group name shown as the small title comes from the same preference file under a
        // separate key, defaulting to empty text.
        String equiment = SharedPreferencesUtil.getInstance(
                DeviceManagerActivity.this, "sharedpreference_file")
                .getString("switch_equiment_group", "");
        back = (TextView)findViewById(R.id.title_bar_back);
        deployLayout = (RelativeLayout) findViewById(R.id.layout_deploy);
        quckLayout = (RelativeLayout) findViewById(R.id.quik_deploy);
        replaceLayout = (RelativeLayout) findViewById(R.id.layout_replace);
        manageSSID = (RelativeLayout)findViewById(R.id.layout_SSID_deploy);
        checkLayout = (RelativeLayout)findViewById(R.id.layout_site_acceptance);
        swirchGroupLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        textEquiment = (TextView) findViewById(R.id.title_bar_smalltitle);
        title = (TextView)findViewById(R.id.titlebar_txt_title);
        image = (ImageView)findViewById(R.id.title_bar_imgequigment);
        title.setText(R.string.wlan_start_and_acceptance);
        contentTxt = (TextView)findViewById(R.id.deploy_txt);
        typeTxt = (TextView)findViewById(R.id.title_bar_minortitle);
        swirchGroupLayout.setVisibility(View.VISIBLE);
        textEquiment.setText(equiment);
        image.setVisibility(View.VISIBLE);
        // The site subtitle is set only for versions not containing "V300R002C00"; otherwise the
        // layout's own text stays.
        if(!(DataManager.getInstance().getVersion().contains("V300R002C00")))
        {
            typeTxt.setText(R.string.wlan_sub_title_content_site);
        }
    }
    
    private void addLisener()
    {
        swirchGroupLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The activity list is cleared and this screen finished, so the group picker
                // starts a fresh stack; the integer extra 5 tells it which screen launched it.
                SingleApplication.getInstance().clearActivityList();
                Intent intent = new Intent(DeviceManagerActivity.this, SwitchEquipmentGroupActivity.class);
                intent.putExtra("DeviceManagerActivity_to_SwitchEquipmentGroupActivity", 5);
                startActivity(intent);
                DeviceManagerActivity.this.finish();
            }
        });
        quckLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent scanIntent = new Intent(DeviceManagerActivity.this,QuicklyDeployActivity.class);
                DeviceManagerActivity.this.startActivity(scanIntent);
            }
        });
        // Title-bar back mirrors the hardware back key in onKeyDown: open the group picker without
        // an extra, then finish.
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DeviceManagerActivity.this, SwitchEquipmentGroupActivity.class);
                startActivity(intent);
                DeviceManagerActivity.this.finish();
            }
        });
        deployLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DeviceManagerActivity.this, DeviceDeployActivity.class);
                // DeviceDeployActivity serves two entries: turnFlag 0 here for device deployment,
                // turnFlag 1 from the SSID entry.
                intent.putExtra("turnFlag", 0);
                startActivity(intent);
                
            }
        });
        manageSSID.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent();
                intent.putExtra("turnFlag", 1);
                intent.setClass(DeviceManagerActivity.this, DeviceDeployActivity.class);
                startActivity(intent);
            }
        });
        
        replaceLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
              Intent intent = new Intent(DeviceManagerActivity.this, DeviceReplaceActivity.class);
              startActivity(intent);
            }
        });
        
        checkLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DeviceManagerActivity.this, SceneAcceptanceActivity.class);
                // Passes the stored group id, possibly empty, under the key "groupid".
                intent.putExtra("groupid", groupId);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to this screen, not only the first show.
        SingleApplication.getInstance().clearActivityList();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public DeviceManagerActivity getControllerActivity()
    {
        return this;
    }
    
    @Override
    public DeviceStatusBean getDeviceStatusData()
    {
        // Request bean carrying only the group id.
        DeviceStatusBean mDeviceStatusBean = new DeviceStatusBean();
        mDeviceStatusBean.setDeviceGroupId(groupId);
        return mDeviceStatusBean;
    }
    
    @Override
    public void dealApList(BaseResult<DeviceStatusBean> deviceStatusBean)
    {
        // An empty data list shows a toast and logs, and a non-empty one is stored; a null result
        // does neither.
        if(null != deviceStatusBean && deviceStatusBean.getData().isEmpty())
        {
            EasyToast.getInstence().showShort(DeviceManagerActivity.this, getString(R.string.wlan_data_is_empty));
            logger.log("info", DeviceManagerActivity.class.getName(),
                "failed to get device status within a device group, get data is empty");
        }
        if(null != deviceStatusBean && !deviceStatusBean.getData().isEmpty())
        {
            // Only the first DeviceStatusBean in the list is used; any further entries are
            // ignored.
            initPointNume(deviceStatusBean.getData().get(0).getRealPointList(),
                          deviceStatusBean.getData().get(0).getPlanPointList());
            logger.log("info", DeviceManagerActivity.class.getName(),
                "gets the device status within the device group successfully");
        }
    }
    
    private void initPointNume(List<DeviceStatusRealPointBean> RealAPPointList,List<DeviceStatusPlanPointBean> plannedAPPointList)
    {
        // The tables are cleared before the null check, so a response with a null list leaves them
        // empty. The type values cleared, 1 for plan rows and 0 and 4 for real rows, match those
        // set on insert below.
        mDbHandle.deleteSearchPlanAp(1);
        mDbHandle.deleteSearchRealAp(0);
        mDbHandle.deleteSearchRealAp(4);
        mDbHandle.deleteSearchRealAp(3);
        mDbHandle.deleteSearchRealAp(2);
        mDbHandle.deleteSearchHistory(2);
        
        if(RealAPPointList != null && plannedAPPointList != null)
        {
            // Planned points are inserted only on "V300R002C00", while real points are inserted on
            // every version; on other versions, real entries without an ESN can still add plan
            // rows.
            if(DataManager.getInstance().getVersion().contains("V300R002C00"))
            {
                insertPlannedApDataInfo(plannedAPPointList);
            }
            insertRealAPApDataInfo(RealAPPointList);
        }
    }
    
    private void insertPlannedApDataInfo(List<DeviceStatusPlanPointBean> plannedPointList)
    {
        DeviceStatusPlanPointBean pointBean = null;
        // Size is read once before the loop; an empty list inserts nothing.
        int length = plannedPointList.size();
        SearchPlanAPEntity tempApEntity;
        for (int i = 0; i < length; i++)
        {
            pointBean = plannedPointList.get(i);
            tempApEntity = new SearchPlanAPEntity();
            tempApEntity.setPlanPointEsn(pointBean.getPlanPointEsn());
            tempApEntity.setPlanPointName(pointBean.getPlanPointName());
            tempApEntity.setPlanpointX(pointBean.getPlanpointX());
            tempApEntity.setPlanpointY(pointBean.getPlanpointY());
            tempApEntity.setPlanpointStatus(pointBean.getPlanpointStatus());
            tempApEntity.setPlanPointStyle(pointBean.getPlanPointStyle());
            tempApEntity.setPlanPointId(pointBean.getPlanPointId());
            tempApEntity.setFloorIdss(pointBean.getFloorId());
            // Plan rows are tagged type 1, matching the deleteSearchPlanAp(1) cleanup.
            tempApEntity.setApType(1);
            mDbHandle.addSearchPlannAp(tempApEntity);
        }
    }
    
    private void insertRealAPApDataInfo(List<DeviceStatusRealPointBean> realPointList)
    {
        DeviceStatusRealPointBean pointBean = null;
        int length = realPointList.size();
        SearchRealAPEntity tempApEntity;
        for (int i = 0; i < length; i++)
        {
            pointBean = realPointList.get(i);
            tempApEntity = new SearchRealAPEntity();
            tempApEntity.setApName(pointBean.getApName());
            tempApEntity.setApRealX(pointBean.getApRealX());
            tempApEntity.setApRealY(pointBean.getApRealY());
            tempApEntity.setApStatus(pointBean.getApStatus());
            tempApEntity.setApStyle(pointBean.getApStyle());
            tempApEntity.setMac(pointBean.getMac());
            tempApEntity.setPlanPointId(pointBean.getPlanPointId());
            tempApEntity.setReason(pointBean.getReason());
            tempApEntity.setTrunk(pointBean.isTrunk());
            tempApEntity.setApDeployStatus(pointBean.getApDeployStatus());
            // The ESN decides the table. With an ESN, the entry is a placed AP saved to the real
            // table. Without one (null or empty, per StringUtils.isEmpty), it becomes a plan row
            // built from the planned position.
            if(!(StringUtils.isEmpty(pointBean.getApEsn())))
            {
                // deploy status 4 is stored as AP type 4, everything else as a real AP (type 0)
                if(pointBean.getApDeployStatus() == 4)
                {
                    tempApEntity.setApTpye(4);
                }
                else
                {
                    tempApEntity.setApTpye(0);
                }
                tempApEntity.setFloorId(pointBean.getFloorId());
                tempApEntity.setApEsn(pointBean.getApEsn());
                // A real AP is stored only if its name is under 64 characters and both coordinates
                // are positive. For example, name length 10, X 5 and Y 0 is skipped because Y is
                // not greater than 0, while X 5 and Y 3 is stored.
                if((pointBean.getApName().length()<64)
                        &&(pointBean.getApRealX()>0)&&(pointBean.getApRealY()>0))
                {
                    mDbHandle.addSearchAp(tempApEntity);
                }
            }
            else
            {
                SearchPlanAPEntity tempApNoEntity = new SearchPlanAPEntity();
                // No ESN yet: stored as empty text, which the map search matches against.
                tempApNoEntity.setPlanPointEsn("");
                tempApNoEntity.setPlanPointName(pointBean.getApName());
                // Uses the planned position fields, not the real coordinates copied above, because
                // the AP has not been placed yet.
                tempApNoEntity.setPlanpointX(pointBean.getPlanPositionX());
                tempApNoEntity.setPlanpointY(pointBean.getPlanPositionY());
                tempApNoEntity.setPlanPointStyle(pointBean.getApStyle());
                // The device id stands in as the plan point id for these rows.
                tempApNoEntity.setPlanPointId(pointBean.getDeviceId());
                tempApNoEntity.setFloorIdss(pointBean.getFloorId());
                tempApNoEntity.setApType(1);
                mDbHandle.addSearchPlannAp(tempApNoEntity);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        // Only the first back press is handled (repeat count 0); held-key repeats and other keys
        // go to the superclass. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            startActivity(intent);
            this.finish();
            flag = true;
        }
        else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
