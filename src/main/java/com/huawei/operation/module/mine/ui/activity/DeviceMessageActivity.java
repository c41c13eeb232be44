/*
 * Compares an old and a new device by serial number and then replaces the old one with the new
 * one. On start it reads both serials and the placement data from the launching intent. It then
 * asks the presenter for device info twice in a row, first for the old serial and then for the new
 * one, and uses deviceEsn and mTestNum to know which answer has arrived. setDeviceData shows the
 * type and icon for each side and builds the upload bean for the new device. The replace button
 * sends the pair to the presenter, and on success the local search database drops the old entry
 * and gains the new one, either at once or after an upload step chosen by a stored replace style.
 * A missing lookup result offers to register the new device as unregistered, and the lookup is
 * repeated after that.
 */
package com.huawei.operation.module.mine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadReplaceApDataBean;
import com.huawei.operation.module.controllerservice.presenter.DeviceMessagePresenter;
import com.huawei.operation.module.controllerservice.view.IDeviceMessageView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.EnterInfoEmpttMesDialog;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.module.scancode.view.CommonTipsDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetApTypeUtil;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * 设备返回的图标和型号显示
 * 
 */
public class DeviceMessageActivity extends BaseActivity implements IDeviceMessageView, TipDialog.OnTipDialogInterface
{

    private OperationLogger logger = OperationLogger.getInstence();
    
    /**
     * 返回按钮
     */
    private TextView btnBack;
    
    /**
     * 旧设备SN
     */
    private TextView textOldESSN;
    
    // 旧设备类型
    private TextView textOldType;
    
    // 新设备SN
    private TextView textNewESSN;
    
    // 新设备类型
    private TextView textNewType;
    
    // 换装按钮
    private Button downLoad;
    
    // X坐标
    private float pointX;
    
    // Y坐标
    private float pointY;
    
    // 旧设备圖標
    private ImageView oldDeviceType;
    
    // 新设备图片
    private ImageView newDeviceType;
    
    // 新SN
    private String newEsn;
    
    // 旧SN
    private String oldEsn;
    
    // 当前查询的SN（先旧后新）
    private String deviceEsn;
    
    // 设备信息查询步骤计数
    private int mTestNum = 0;
    
    // 标题
    private TextView title;
    
    // 进度条
    private IntentRequestLoadDialog intentDialog;
    
    /**
     * Runs the device lookups, the replacement, the upload and the unregistered registration, and
     * its results come back through the deal and set methods of this activity.
     */
    private DeviceMessagePresenter presenter;
    
    // 上报后台的新AP信息
    private UploadApDataBean mAPInfo;
    
    // 未注册的AP信息(上报后台的信息)
    private UploadApUnregisterBean mAPUnregister;
    
    // 设备未注册提示框
    private TipDialog tipDialog;
    
    // 提示框
    private CommonTipsDialog mTipDialog;
    
    // 数据查询类
    private DbSearchHandle mSearchHandle = null;
    
    // 新设备的型号
    private String mNewType = "";
    
    // 新设备的mac地址
    private String mNewMAC = "";
    
    // 楼层Id
    private String floorId;

    // 待替换的AP的原因
    private int reason;

    /**
     * Set to this activity in onCreate and used only for the string lookup in the replace click
     * handler.
     */
    private Context mConText;
    
    /**
     * OnCreate
     * 
     * @param savedInstanceState
     *            Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_message);
        // The presenter must exist before initData, because initData starts the first lookup
        // through it.
        presenter = new DeviceMessagePresenter(DeviceMessageActivity.this);
        mSearchHandle = new DbSearchHandle(DeviceMessageActivity.this);
        // initView has to run before initData, since initData writes to the serial text views and
        // shows intentDialog.
        initView();
        mConText = this;
        initData();
        downLoad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // endStr stays empty when the old serial is shorter than the new one, so the
                // same-device check below cannot match unless the new serial is empty too.
                String endStr = "";
                // If either displayed type names an AR or USG device, only a tip is shown and no
                // replacement starts.
                boolean isExecu = isArOrFw();
                if (isExecu){
                    mTipDialog = new CommonTipsDialog(DeviceMessageActivity.this, getResources()
                            .getString(R.string.wlan_only_support_ap_lsw), getResources().getString(
                            R.string.wlan_me_know));
                    mTipDialog.show();
                }else{
                /**
                 * 当旧的ESN长度小于新的SN长度时，直接跳过该条件判断
                 */
                if (oldEsn.length() >= newEsn.length())
                {
                    // Takes the tail of the old serial that has the same length as the new one.
                    // Example: old "ABC12345" and new "12345" give endStr "12345", which counts as
                    // the same device.
                    endStr = oldEsn.substring(oldEsn.length() - newEsn.length(), oldEsn.length());
                }
                
                if (endStr.equals(newEsn))
                {
                    EasyToast.getInstence().showShort(DeviceMessageActivity.this, mConText.getString(R.string.wlan_device_same_not_replace));
                }
                else if (mAPInfo != null)
                {
                    intentDialog.show();
                    presenter.replaceDevice();
                }
                }
            }
        });
        
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 判断是否是AR或者USG设备
     * @return 新旧设备中有AR或USG设备时返回true
     */
    private boolean isArOrFw()
    {
        String oldType = textOldType.getText().toString();
        String newType = textNewType.getText().toString();
        // Plain substring matching on the type text that setDeviceData fills in, so any type
        // containing "AR" or "USG" anywhere, such as "AR1220", matches.
        return oldType.contains("AR") || oldType.contains("USG") || newType.contains("AR") || newType.contains("USG");
    }

    /**
     * 获取新旧SN，初始化数据
     * 
     */
    private void initData()
    {
        // Starts as an empty bean so uploadUnregisterData never returns null; doTipConfirm
        // replaces it with a filled one.
        mAPUnregister = new UploadApUnregisterBean();
        Intent intent = getIntent();
        if (intent != null)
        {
            oldEsn = intent.getStringExtra("old_esn");
            newEsn = intent.getStringExtra("new_esn");
            mNewMAC = intent.getStringExtra("new_mac");
            // The coordinates default to 0 when the extras are missing.
            pointX = intent.getFloatExtra("pointx",0);
            pointY = intent.getFloatExtra("pointy",0);
            floorId = intent.getStringExtra("floorId");
            // When the extra is missing, the reason defaults to 6 and is later copied into
            // mAPInfo.
            reason=getIntent().getIntExtra("reson_uninstall_ap",6);
        }
        textOldESSN.setText(oldEsn);
        textNewESSN.setText(newEsn);
        // The first lookup is for the old serial. Raising mTestNum to 1 lets setDeviceData treat
        // the first answer as the old device's data.
        deviceEsn = oldEsn;
        presenter.getDeviceInfoByEsn();
        intentDialog.show();
        mTestNum = mTestNum + 1;
    }

    /**
     * 初始化控件
     * 
     */
    @SuppressLint("HandlerLeak")
    private void initView()
    {
        btnBack = (TextView)findViewById(R.id.title_bar_back);
        textOldESSN = (TextView)findViewById(R.id.old_tv_esn);
        textOldType = (TextView)findViewById(R.id.old_tv_deviceMessage);
        textNewESSN = (TextView)findViewById(R.id.new_tv_esn);
        textNewType = (TextView)findViewById(R.id.new_tv_deviceMessage);
        downLoad = (Button)findViewById(R.id.btn_down);
        oldDeviceType = (ImageView)findViewById(R.id.old_device_type);
        newDeviceType = (ImageView)findViewById(R.id.new_device_type);
        title = (TextView)findViewById(R.id.titlebar_txt_title);
        title.setText(R.string.wlan_inforenter_device_message);
        // The dialogs are created once and reused. The tip dialog cannot be dismissed by touching
        // outside it, and it reports back through doTipConfirm and doTipCancel.
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        tipDialog = new TipDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
    }
    
    @Override
    public DeviceMessageActivity getCurrentActivity()
    {
        return this;
    }
    
    /**
     * 获取Esn 进行换装操作
     * 
     * @return UploadReplaceApDataBean
     */
    @Override
    public UploadReplaceApDataBean getReplaceApData()
    {
        // Carries only the two serials for the replace request.
        UploadReplaceApDataBean bean = new UploadReplaceApDataBean();
        bean.setNewEsn(newEsn);
        bean.setOldEsn(oldEsn);
        return bean;
    }
    
    /**
     * 增加一个新的AP放置图标
     */
    private void addNewAP()
    {
        // Builds the local record for the new AP from mAPInfo, so mAPInfo must already be set.
        // Both callers run only after a replace that was started with mAPInfo not null. The
        // status, deploy status and type codes are fixed values.
        SearchRealAPEntity tempApEntity = new SearchRealAPEntity();
        tempApEntity.setApEsn(mAPInfo.getApEsn());
        tempApEntity.setApName(mAPInfo.getApName());
        tempApEntity.setApRealX(mAPInfo.getApRealX());
        tempApEntity.setApRealY(mAPInfo.getApRealY());
        tempApEntity.setApStatus(3);
        tempApEntity.setApStyle(mNewType);
        // Uses the MAC taken from the lookup answer when there was one, otherwise the intent's
        // "new_mac" extra.
        tempApEntity.setMac(mNewMAC);
        tempApEntity.setPlanPointId(mAPInfo.getPlanPointId());
        tempApEntity.setReason(mAPInfo.getReason());
        tempApEntity.setTrunk(mAPInfo.isTrunk());
        tempApEntity.setApDeployStatus(3);
        tempApEntity.setApTpye(2);
        tempApEntity.setFloorId(floorId);
        mSearchHandle.addSearchAp(tempApEntity);
    }
    
    /**
     * 替换成功以后 显示提示信息
     * 
     * @param result
     *            BaseResult<UploadReplaceApDataBean>
     */
    @Override
    public void dealReplceReuslt(BaseResult<UploadReplaceApDataBean> result)
    {
        // The loading dialog is closed first. A null result ends here with no message.
        intentDialog.dismiss();
        if (result != null)
        {
            if ("0".equals(result.getErrcode()))
            {
                // Reads replaceStyle from the shared preference file. Values 1 and 2 finish the
                // replacement locally, while any other value, including the default -1 when the
                // key is missing, goes on to an upload whose result arrives in dealUpResult.
                int replaceType =
                    SharedPreferencesUtil.getInstance(DeviceMessageActivity.this, "sharedpreference_file")
                        .getInt("replaceStyle",
                            -1);
                if (replaceType == 1 || replaceType == 2)
                {
                    // The old device's local record and search history are removed before the new
                    // AP is added, so the floor never shows both.
                    mSearchHandle.deleteRealApByEsn(oldEsn);
                    mSearchHandle.deleteSearchHistory(2);
                    addNewAP();
                    EasyToast.getInstence().showShort(DeviceMessageActivity.this,
                        R.string.wlan_replace_success);
                    finish();
                    logger.log("info", DeviceMessageActivity.class.getName(),
                        "replace old and new equipment successfully");
                }
                else
                {
                    logger.log("info", DeviceMessageActivity.class.getName(), "upload ap data while dealReplceReuslt.");
                    presenter.uploadApData();
                }
            }
            else
            {
                String errorString = DeviceMessageActivity.this.getResources().getString(
                        R.string.wlan_inforenter_replacing_faild2);
                // The toast joins the fixed failure text with the message kept in DataManager.
                EasyToast.getInstence().showShort(DeviceMessageActivity.this,
                        errorString + DataManager.getInstance().getMessage());
                logger.log("info", DeviceMessageActivity.class.getName(), "replacement of old and new devices failed");
            }
        }
    }

    /**
     * 获取SN
     * 
     * @return DeviceDataByEsnBean
     */
    @Override
    public DeviceDataByEsnBean getDeviceDataByEsnData()
    {
        // Sends whichever serial is being looked up now: the old one first, then the new one after
        // setDeviceData switches deviceEsn.
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(deviceEsn);
        return bean;
    }
    
    /**
     * 获取Esn后相应的图标替换
     * 
     * @param bean
     *            DeviceDataByEsnBean
     */
    @Override
    public void setDeviceData(DeviceDataByEsnBean bean)
    {
        if (intentDialog.isShowing())
        {
            intentDialog.dismiss();
        }
        if (bean != null)
        {
            // Only the first answer, given while the old serial is current and mTestNum is 1, is
            // taken as the old device. Any later answer falls to the else branch as the new
            // device, including the repeat lookup after an unregistered upload.
            if (StringUtils.isEquals(deviceEsn, oldEsn) && mTestNum == 1)
            {
                textOldType.setText(bean.getType());
                // The serial is switched before the second request is sent, so
                // getDeviceDataByEsnData returns the new serial. The loading dialog is not shown
                // again for this request.
                deviceEsn = newEsn;
                presenter.getDeviceInfoByEsn();
                oldDeviceType.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(bean.getType()));
                mTestNum = mTestNum + 1;
            }
            else
            {
                // The lookup's MAC replaces the one passed in the intent, and doTipConfirm sends
                // it if registration is needed later.
                mNewType = bean.getType();
                mNewMAC = bean.getMac();
                textNewType.setText(bean.getType());
                newDeviceType.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(bean.getType()));
                // From here the replace button is active. The bean uses the intent's position,
                // floor and reason with an empty plan point id, and mTestNum is reset to 0.
                mAPInfo = new UploadApDataBean();
                mAPInfo.setApEsn(newEsn);
                mAPInfo.setApName(bean.getDeviceName());
                mAPInfo.setApRealX(pointX);
                mAPInfo.setApRealY(pointY);
                mAPInfo.setPlanPointId("");
                mAPInfo.setReason(reason);
                mAPInfo.setFloorId(floorId);
                mTestNum = 0;
            }
            logger.log("info", DeviceMessageActivity.class.getName(),
                "according to Esn access to equipment information success");
        }
        else
        {
            // A null answer for either serial shows the unregistered prompt. Confirming it runs
            // doTipConfirm.
            tipDialog.show();
            tipDialog.setShowMessage(R.string.wlan_upload_unregister);
        }
    }
    
    /**
     * 上报新设备数据
     * 
     * @return UploadApDataBean
     */
    @Override
    public UploadApDataBean uploadApData()
    {
        // Returns null until the new device's lookup has succeeded.
        return mAPInfo;
    }
    
    /**
     * 上报新设备的结果处理
     * 
     * @param result
     *            BaseResult<String>
     */
    @Override
    public void dealUpResult(BaseResult<String> result)
    {
        // Success means the first element of the result data is exactly "success". Anything else
        // shows the DataManager message, opens DeviceReplaceActivity and closes this screen.
        if (result != null && "success".equals(result.getData().get(0)))
        {
            // The same local cleanup and insert as the direct path in dealReplceReuslt.
            mSearchHandle.deleteRealApByEsn(oldEsn);
            mSearchHandle.deleteSearchHistory(2);
            addNewAP();
            EasyToast.getInstence().showShort(DeviceMessageActivity.this,
                GetRes.getString(R.string.wlan_replace_success, DeviceMessageActivity.this));
            finish();
            logger.log("info", DeviceMessageActivity.class.getName(),
                "the basic information of the AP is uploaded successfully");
        }
        else
        {
            EasyToast.getInstence().showShort(this, DataManager.getInstance().getMessage());
            Intent intent = new Intent(this, DeviceReplaceActivity.class);
            startActivity(intent);
            finish();
        }
    }
    
    /**
     * 获取ESN，调用清除安装信息接口
     * 
     * @return DeviceDataByEsnBean
     */
    @Override
    public DeviceDataByEsnBean getApDataInfo()
    {
        // The request that clears install info always uses the old serial.
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(oldEsn);
        return bean;
    }
    
    /**
     * 清除安装信息
     * 
     * @param message
     *            String
     */
    @Override
    public void dealClearInstallInfo(String message)
    {
        intentDialog.dismiss();
        // Only the exact message "success!" moves on to the upload. Any other message just closes
        // the loading dialog.
        if ("success!".equals(message))
        {
            logger.log("info", DeviceMessageActivity.class.getName(),
                "The old device's installation information is cleared successfully");
            logger.log("info", DeviceMessageActivity.class.getName(), "upload ap data while dealClearInstallInfo.");
            presenter.uploadApData();
        }
    }
    
    /**
     * 上报未注册AP数据
     * 
     * @return UploadApUnregisterBean
     */
    @Override
    public UploadApUnregisterBean uploadUnregisterData()
    {
        return mAPUnregister;
    }
    
    /**
     * 上报未注册AP结果处理
     * 
     * @param result
     *            BaseResult<UploadApUnregisterResultBean>
     */
    @Override
    public void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> result)
    {
        // A nonzero errcode or a null result shows an error dialog. Errcode "0" repeats the lookup
        // with the current deviceEsn, which by then is the new serial if the old one was already
        // found.
        if (result != null)
        {
            if (!StringUtils.isEquals("0", result.getErrcode()))
            {
                showErrInfoDialog(DataManager.getInstance().getMessage());
            }
            else if (StringUtils.isEquals("0", result.getErrcode()))
            {
                presenter.getDeviceInfoByEsn();
            }
            else
            {
                String errmsg = GetRes.getString(R.string.wlan_mac4, DeviceMessageActivity.this);
                showErrInfoDialog(errmsg);
            }
        }
        else
        {
            showErrInfoDialog(DataManager.getInstance().getMessage());
        }
    }
    
    /**
     * 显示错误信息对话框
     * 
     * @param errmsg
     *            String
     */
    private void showErrInfoDialog(String errmsg)
    {
        // The loading dialog is dismissed here because every caller reaches this point while a
        // request is still showing it.
        intentDialog.dismiss();
        EnterInfoEmpttMesDialog enterInfoEmpttMesDialog = new EnterInfoEmpttMesDialog(DeviceMessageActivity.this);
        enterInfoEmpttMesDialog.setErrorInfo(errmsg);
        enterInfoEmpttMesDialog.show();
    }
    
    /**
     * Cancelling the unregistered prompt does nothing here, so no lookup is retried and the
     * replace button stays inactive if the new device was never found.
     */
    @Override
    public void doTipCancel()
    {
    }
    
    /**
     * 弹出提示框点击确定
     * 
     */
    @Override
    public void doTipConfirm()
    {
        // The loading dialog is shown only if it is hidden, so repeat confirms do not stack shows.
        if (!intentDialog.isShowing())
        {
            intentDialog.show();
        }
        // The group id comes from the shared preference file and is an empty string if it was
        // never stored.
        String groupId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
            "device_group_id", "");
        mAPUnregister = new UploadApUnregisterBean();
        mAPUnregister.setDeviceEsn(newEsn);
        mAPUnregister.setDeviceGroupId(groupId);
        // The serial also serves as the device name. The MAC is passed through
        // StringUtils.formateMac before upload.
        mAPUnregister.setDeviceName(newEsn);
        mAPUnregister.setDeviceMac(StringUtils.formateMac(mNewMAC));
        presenter.uploadUnregisterData();
    }
}
