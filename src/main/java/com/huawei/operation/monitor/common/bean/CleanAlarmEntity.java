/*
 * Builds the JSON body for a request that clears a list of alarms. Each AlarmBean in dtoList
 * becomes one object under the dtoList key, with its alarmID and alarmLevel, plus mac and sn when
 * present. The URL and string forms are not provided and return null.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanAlarmEntity extends RequestEntity {

    /**
     * data list of alarm
     */
    List<AlarmBean> dtoList;
    public List<AlarmBean> getDtoList() {
        return dtoList;
    }
    public void setDtoList(List<AlarmBean> dtoList) {
        this.dtoList = dtoList;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        JSONObject postData = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // With no alarms to clear, no body is built: a null or empty list returns null before
            // any JSON is created.
            if (dtoList == null || dtoList.isEmpty()) {
                return null;
            }
            for (AlarmBean alarmBean : dtoList) {
                JSONObject jsonData = new JSONObject();
                jsonData.put("alarmID", alarmBean.getAlarmID());
                jsonData.put("alarmLevel", alarmBean.getAlarmLevel());
                String mac = alarmBean.getMac();
                // A null or empty MAC or serial number is left out, so an alarm with neither is
                // sent with only alarmID and alarmLevel.
                if (mac != null && !mac.isEmpty()) {
                    jsonData.put("mac", mac);
                }
                String sn = alarmBean.getSn();
                if (sn != null && !sn.isEmpty()) {
                    jsonData.put("sn", sn);
                }
                jsonArray.put(jsonData);
            }
            postData.put("dtoList", jsonArray);
            StringEntity entity = new StringEntity(postData.toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("CleanAlarmEntity getHttpEntity", "UnsupportedEncodingException");
        } catch (JSONException e) {
            LogUtil.error("CleanAlarmEntity getHttpEntity", "JSONException");
        }
        // Reached only when JSON building or the UTF-8 entity fails; the error is logged by type,
        // and the caller gets null, as for an empty list.
        return null;
    }
}
