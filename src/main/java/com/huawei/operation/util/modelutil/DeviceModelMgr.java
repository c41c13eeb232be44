/*
 * Holds the device model catalogue, mapping a device PN to its type and model.
 * queryDeviceModelInfo fetches the catalogue from the controller on a background thread, keeps the
 * parsed result in memory and saves the raw JSON to SharedPreferences under deviceModel.
 * getAllDeviceModels serves from memory and falls back to that saved JSON. getDeviceModelInfo
 * scans the catalogue case-insensitively, and answers from three hard-coded PNs only when no
 * catalogue is available at all. getDeviceModel and getDevicType reduce a match to a string, or to
 * an empty string when nothing matches.
 */
package com.huawei.operation.util.modelutil;

import android.content.Context;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.campus.mobile.common.util.OperationLogger;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.devicebean.DeviceModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * This file is used to get model
 */
public class DeviceModelMgr {
    private static final String TAG = "DeviceModelMgr";

    /**
     * Built from the application context when the class loads; callers reach it only through
     * getsInstance.
     */
    private static final DeviceModelMgr sInstance = new DeviceModelMgr(BaseApplication.getInstance().getApplicationContext());

    private static final OperationLogger LOGGER = OperationLogger
            .getInstence();

    private Context context;

    //设备型号信息
    private BaseResult<DeviceModelBean> deviceModels;

    public static DeviceModelMgr getsInstance()
    {
        return sInstance;
    }

    private DeviceModelMgr(Context context)
    {
        this.context = context;
    }

    /**
     * 获取所有设备型号信息
     */
    public void queryDeviceModelInfo()
    {
        new Thread()
        {
            @Override
            public synchronized void run()
            {
                // The failure message is the default and is replaced only when the reply parses
                // into a result with data, so an empty reply or a parse failure logs failure.
                String strLog = "get device model info fail";
                String strResult = RequestHelp.restService(
                        RestType.GET,"/controller/cloud/v2/mobile/devicemanager/device-models", null);
                LOGGER.log("info",TAG,"get device model info, result: " + strResult);

                if (!StringUtil.isEmpty(strResult)) {
                    BaseResult<DeviceModelBean> result = RequestHelp.jsonToClass(strResult, BaseResult.class, DeviceModelBean.class);
                    if ((null != result) && (null != result.getData())) {
                        // The in-memory copy and the saved JSON are replaced only on a usable
                        // reply, so a failed refresh keeps the previous catalogue.
                        deviceModels = result;
                        //保存至SharedPreferences
                        SPUtils.put(context, "deviceModel", strResult);

                        strLog = "get device model info success";
                    }
                }

                LOGGER.log("info",TAG,strLog);
            }
        }.start();
    }

    public List<DeviceModelBean> getAllDeviceModels()
    {
        // Stays null when there is neither an in-memory catalogue nor a parsable saved one;
        // getDeviceModelInfo treats null as no catalogue.
        List<DeviceModelBean> beanList = null;

        if(null != deviceModels)
        {
            beanList = deviceModels.getData();
        }
        else
        {
            String strResult = (String) SPUtils.get(context, "deviceModel", "");
            if (!StringUtil.isEmpty(strResult)) {
                BaseResult<DeviceModelBean> result = RequestHelp.jsonToClass(strResult, BaseResult.class, DeviceModelBean.class);
                if ((null != result) && (null != result.getData())) {
                    // A successful load from preferences is cached, so later calls skip the JSON
                    // parse.
                    deviceModels = result;
                    beanList = deviceModels.getData();
                }
            }
        }

        return beanList;
    }

    /**
     * 构建设备型号信息
     *
     * @param strPN 设备PN
     * @param strType  设备类型
     * @param strModel 设备型号类型
     * @return
     */
    public DeviceModelBean buildModelInfo(String strPN,String strType,String strModel)
    {
        // Wraps the single PN in a one-element list because the bean stores PNs as a list.
        DeviceModelBean bean = new DeviceModelBean();
        List<String> devicePN = new ArrayList<String>();
        devicePN.add(strPN);
        bean.setDevicePN(devicePN);
        bean.setDeviceType(strType);
        bean.setDeviceModel(strModel);
        return bean;
    }

    /**
     * 获取设备型号信息
     *
     * @param strPN 设备PN
     * @return
     */
    public DeviceModelBean getDeviceModelInfo(String strPN)
    {
        List<DeviceModelBean> beanList = getAllDeviceModels();

        // A catalogue that exists but lacks the PN yields null; the built-in entries below apply
        // only when beanList is null.
        if(null != beanList)
        {
            for (DeviceModelBean bean : beanList) {
                for (String pn : bean.getDevicePN()) {
                    if (pn.equalsIgnoreCase(strPN)) {
                        return bean;
                    }
                }
            }
        }
        else
        {
            // Example: with no catalogue, 02351ytv matches case-insensitively and returns type AC,
            // model AC6508.
            if("02351YUA".equalsIgnoreCase(strPN))
            {
                return buildModelInfo("02351YUA","AC","AC6805");
            }
            else if("02351YTV".equalsIgnoreCase(strPN))
            {
                return buildModelInfo("02351YTV","AC","AC6508");
            }
            else if("02351YTW".equalsIgnoreCase(strPN))
            {
                return buildModelInfo("02351YTW","AC","AC6507S");
            }
        }
        return null;
    }

    /**
     * 获取设备型号
     *
     * @param strPN 设备PN
     * @return
     */
    public String getDeviceModel(String strPN)
    {
        DeviceModelBean bean = getDeviceModelInfo(strPN);
        if(null != bean)
        {
            LOGGER.log("info",TAG,"getDeviceModel(" + strPN + "): " + bean.getDeviceModel());
            return bean.getDeviceModel();
        }
        LOGGER.log("info",TAG,"getDeviceModel(" + strPN + "): no found");
        // An unknown PN returns an empty string, never null.
        return "";
    }

    /**
     * 获取设备类型
     *
     * @param strPN 设备PN
     * @return
     */
    public String getDevicType(String strPN)
    {
        DeviceModelBean bean = getDeviceModelInfo(strPN);
        if(null != bean)
        {
            LOGGER.log("info",TAG,"getDevicType(" + strPN + "): " + bean.getDeviceType());
            return bean.getDeviceType();
        }
        LOGGER.log("info",TAG,"getDevicType(" + strPN + "): no found");
        return "";
    }

}
