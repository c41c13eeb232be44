/*
 * Implements the wireless group statistics queries. Most methods hand a fixed REST path, a verb,
 * the request entity and a target bean class to RequestHelp.rest, which maps the reply. getTsData
 * is different: it POSTs a GroupTrendEntity, reads the raw JSON "data" array itself into
 * TimeStampValue samples, and works out the average, maximum, minimum and latest terminal counts
 * for one DevicesTeminalBean. In getTsData a null return means an empty reply or JSON that could
 * not be parsed.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.common.bean.TimeStampValue;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.TopTerminalEntity;
import com.huawei.operation.monitor.wireless.bean.TopTrafficApp;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.bean.TopTrafficTerminal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * <p>
 * 描述: 所有流量排名流量图兑现--实现类
 * </p>
 */
public class GroupStatModelImpl implements IGroupStatModel {
    /**
     * 获取终端数量趋势数据
     *
     * @param entity
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<DevicesTeminalBean> getTsData(GroupTrendEntity entity) {
        BaseResult<DevicesTeminalBean> result = null;

        // restService returns the raw reply text, which this method parses itself instead of
        // relying on generic mapping.
        String resultStr = RequestHelp.restService(RestType.POST,
                "/controller/campus/v2/performance/wireless/terminalNumbersTrend", entity);
        if (!StringUtil.isEmpty(resultStr)) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);

                // A raw BaseResult is created here, which is why the method suppresses unchecked
                // warnings.
                result = new BaseResult();
                DevicesTeminalBean devicesTeminalBean = new DevicesTeminalBean();
                // The list only ever holds the one summary bean built below.
                List<DevicesTeminalBean> devicesTeminalBeanList = new ArrayList<DevicesTeminalBean>(2);
                List<TimeStampValue> timeStampValueList = new ArrayList<TimeStampValue>(20);

                // Start values are chosen so the first sample sets both max and min. With no
                // samples both are reported as 0, as the average is.
                long terminalNumMax = Long.MIN_VALUE;
                long terminalNumMin = Long.MAX_VALUE;
                long terminalNumNow = 0;
                long totalterminalNum = 0;

                // getJSONArray throws JSONException when "data" is missing or is not an array, so
                // such a reply yields null.
                JSONArray jsonarray = jsonObj.getJSONArray("data");
                int count = jsonarray.length();
                for (int i = 0; i < count; i++) { // 遍历jsonarray数组
                    JSONObject jobj = jsonarray.getJSONObject(i);
                    TimeStampValue timeStampValue = new TimeStampValue();
                    // Each sample must carry timestamp, user5G and user24G. Missing any of these
                    // throws and discards the whole result, not just that sample.
                    timeStampValue.setTimestamp(jobj.getLong("timestamp"));
                    timeStampValue.setUser5G(jobj.getString("user5G"));
                    timeStampValue.setUser24G(jobj.getString("user24G"));

                    // The count for each sample is read back from the TimeStampValue, cast to
                    // long, and added to the running total used for the average.
                    terminalNumNow = (long) timeStampValue.getClients();
                    totalterminalNum += terminalNumNow;

                    if (terminalNumMax < terminalNumNow) {
                        terminalNumMax = terminalNumNow;
                    }
                    if (terminalNumMin > terminalNumNow) {
                        terminalNumMin = terminalNumNow;
                    }

                    timeStampValueList.add(timeStampValue);
                }

                // Integer division truncates: samples 3, 4 and 4 total 11, and 11 / 3 gives 3. The
                // count > 0 guards avoid dividing by zero and replace the Long.MIN_VALUE and
                // Long.MAX_VALUE start values with 0 when there are no samples.
                devicesTeminalBean.setTerminalNumAverage(count > 0 ? totalterminalNum / count : 0);
                devicesTeminalBean.setTerminalNumMax(count > 0 ? terminalNumMax : 0);
                devicesTeminalBean.setTerminalNumMin(count > 0 ? terminalNumMin : 0);
                // After the loop this holds the last sample's count, or 0 when the array is empty.
                devicesTeminalBean.setTerminalNumNow(terminalNumNow);
                devicesTeminalBean.setTerminalNumDistribution(timeStampValueList);
                devicesTeminalBeanList.add(devicesTeminalBean);

                result.setData(devicesTeminalBeanList);
            } catch (JSONException e) {
                // Any result built before the exception is dropped, so callers see either a
                // complete summary or null.
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 获取流量统计信息
     *
     * @param entity
     * @return
     */
    @Override
    public BaseResult<TrafficStatBean> getTcData(GroupTrendEntity entity) {
        // The entity argument is not passed on; the request carries null in its place.
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/performance/home/flow", null, BaseResult.class, TrafficStatBean.class);
    }

    /**
     * 首页获取最忙应用接口
     *
     * @return 最忙无线应用信息
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TopTrafficApp> getTopTrafficApp(DeviceGroupNumEntity entity) {
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/terminalApps/topNFlowApps", entity, BaseResult.class, TopTrafficApp.class);
    }

    /**
     * 首页获取最忙设备接口
     *
     * @return 最忙设备信息
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TopTrafficDevice> getTopTrafficDevice(DeviceGroupNumEntity entity) {
        String urlTmp = "/controller/campus/v3/performanceservice/pm/site/{siteId}/topnDeviceTraffic/history";
        // The site id comes from the entity's device group id. String.replace throws
        // NullPointerException on a null replacement, so the id must be set.
        String url = urlTmp.replace("{siteId}", entity.getDeviceGroupId());
        return RequestHelp.rest(RestType.POST, url, entity, BaseResult.class, TopTrafficDevice.class);
    }

    /**
     * 首页获取最忙终端接口
     *
     * @return 最忙无线终端信息
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TopTrafficTerminal> getTopTrafficTerminal(TopTerminalEntity entity) {
        // The same entity is sent as the POST request; the reply is mapped into
        // TopTrafficTerminal.
        return RequestHelp.rest(RestType.POST, "/controller/cloudmanager/ui/terminalmgr/topntraffic", entity, BaseResult.class, TopTrafficTerminal.class);
    }

    /**
     * 最忙接口采用有线模块接口
     *
     * @return 最忙接口信息
     */
    @Override
    public BaseResult<TopNFlowInterfaceBean> getTopNFlow(DeviceGroupNumEntity entity) {
        // The busiest-interface ranking is mapped into TopNFlowInterfaceBean, a bean from the
        // wired monitor package.
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/performance/performance/topNFlowInterfaces", entity,
                BaseResult.class, TopNFlowInterfaceBean.class);
    }
}
