/*
 * Sends device operations as single HTTP requests through RequestHelp and returns each response
 * body as an unparsed string. Every method passes its request bean on unchanged, together with
 * either an Android Context (login) or a caller-supplied token (all other operations). The class
 * keeps no state between calls, so the only link between calls is the token string the caller
 * supplies. Methods differ only in the RequestHelp entry point, the RestType and the CGI path. The
 * DeviceUtil helpers in this package accept response strings of this kind as input.
 */
package com.huawei.operation.module.deviceservice;

import android.content.Context;

import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.devicebean.DeviceDataRuBean;
import com.huawei.operation.module.devicebean.DeviceDataSecBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceDisconnectBean;
import com.huawei.operation.module.devicebean.DeviceEsnBean;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceLoginBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceModifyPasswordBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.devicebean.DeviceRestartBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceSaveConfigBean;
import com.huawei.operation.module.devicebean.DeviceSystemNameAndUptimeBean;
import com.huawei.operation.module.devicebean.DeviceTracerouteBean;
import com.huawei.operation.module.devicebean.PingBean;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

/**
 * Stateless, so one instance can serve any number of calls; all behaviour is delegated to
 * RequestHelp.
 */
public class DeviceModelImpl implements IDeviceModel {

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#deviceLogin(DeviceLoginBean, Context)
     */
    @Override
    public String deviceLogin(DeviceLoginBean entity, Context context) {
        // Login is the only call that goes through restLogin with DEVICEGET and a Context instead
        // of a token, and it is the only one aimed at /login.cgi.
        return RequestHelp.restLogin(RestType.DEVICEGET, "/login.cgi", entity, context);
    }

    /**
     * (non-Javadoc)
     *
     * @see IDeviceModel#getDeviceDataFirst(DeviceDatafirstBean, String)
     */
    @Override
    public String getDeviceDataFirst(DeviceDatafirstBean entity, String token) {
        // This and the next two methods send different bean types to the same path with the same
        // RestType, so the bean contents alone tell the device which data is wanted.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see IDeviceModel#getDeviceSystemNameAndUptime(DeviceSystemNameAndUptimeBean, String)
     */
    @Override
    public String getDeviceSystemNameAndUptime(DeviceSystemNameAndUptimeBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see IDeviceModel#getDeviceDataSec(DeviceDataSecBean, String)
     */
    @Override
    public String getDeviceDataSec(DeviceDataSecBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String deviceOpenConfiguration(DeviceOpenConfigurationBean entity, String token) {
        // Routed the same way as the read requests; only the bean separates an open-configuration
        // request from a query.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#deviceJudge(DeviceDiagnoseBean, String)
     */
    @Override
    public String deviceJudge(DeviceDiagnoseBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String getDeviceApData(DeviceDataBean entity, String token) {

        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     * 
     * @see IDeviceModel#deviceFlash(DeviceFlashBean, String)
     */
    @Override
    public String deviceFlash(DeviceFlashBean entity, String token) {
        // Goes to /customize.cgi, whereas deviceRuFlash sends the same bean type to /config.cgi.
        return RequestHelp.rest(RestType.DEVICEPOST, "/customize.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#deviceRestart(DeviceRestartBean, String)
     */
    @Override
    public String deviceRestart(DeviceRestartBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String devicePing(PingBean entity, String token) {

        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String deviceTraceroute(DeviceTracerouteBean entity, String token) {

        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String restoreSetting(DeviceRestorebean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#getDeviceData(DeviceDatafirstBean, String)
     */
    @Override
    public String getDeviceData(DeviceDatafirstBean entity, String token) {
        // Takes the same bean type, path and RestType as getDeviceDataFirst, so both produce
        // identical requests for the same bean.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#deviceModifyPassword(DeviceModifyPasswordBean, String)
     */
    @Override
    public String deviceModifyPassword(DeviceModifyPasswordBean entity, String token) {
        // One of only two calls that use DEVICEMODIFY, and the only DEVICEMODIFY call aimed at
        // /customize.cgi.
        return RequestHelp.rest(RestType.DEVICEMODIFY, "/customize.cgi", entity, token);
    }

    @Override
    public String deviceQuit(DeviceQuitBean entity, String token) {
        // Uses DEVICEMODIFY on /config.cgi, while every other /config.cgi call uses DEVICEPOST.
        return RequestHelp.rest(RestType.DEVICEMODIFY, "/config.cgi", entity, token);
    }

    @Override
    public String getDeviceConfigMessage(DeviceConfigMessageBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.huawei.operation.module.deviceservice.IDeviceModel#deviceModifyConfigConfiguration(DeviceModifyConfigurationBean,
     *      String)
     */
    @Override
    public String deviceModifyConfigConfiguration(DeviceModifyConfigurationBean entity, String token) {
        // deviceSecondOpenConfiguration below accepts the same bean type and sends an identical
        // request, so the two differ only in how callers use them.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String deviceSecondOpenConfiguration(DeviceModifyConfigurationBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String deviceDisconnect(DeviceDisconnectBean entity, String token) {
        // The only call aimed at /disconnect.cgi; it still needs the token like the other
        // non-login calls.
        return RequestHelp.rest(RestType.DEVICEPOST, "/disconnect.cgi", entity, token);
    }

    @Override
    public String getRuMac(DeviceGetRuMacBean entity, String token) {

        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String deviceRuFlash(DeviceFlashBean entity, String token) {

        // Same bean type as deviceFlash, but sent to /config.cgi instead of /customize.cgi.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String getRuData(DeviceDataRuBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String getDeviceEsn(DeviceEsnBean entity, String token) {
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }

    @Override
    public String saveConfig(DeviceSaveConfigBean entity, String token) {
        // As with the other /config.cgi calls, whether the configuration is saved is decided by
        // the bean contents; the raw reply is returned without being checked.
        return RequestHelp.rest(RestType.DEVICEPOST, "/config.cgi", entity, token);
    }
}
