/*
 * Loads the tenant home page's terminal statistics and user experience score as background tasks,
 * and turns client-count time series into chart points. Each task reads its request entity from
 * the home view and calls the tenant model. It updates the view only when the result passes a
 * check, and then calls afterAllFinished either way. getTimeMap fills runs of -1 client counts in
 * place through getNegetiveClient and getPositiveClient, then has getTimeStampMap key the counts
 * by HH:mm. compareLeftNum finds the largest count.
 */
package com.huawei.operation.monitor.tenant.presenter;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.TerminalStatBean;
import com.huawei.operation.monitor.common.bean.TimeStampValue;
import com.huawei.operation.monitor.common.bean.UserExpirenceResult;
import com.huawei.operation.monitor.tenant.model.ITenantModel;
import com.huawei.operation.monitor.tenant.model.TenantModelImpl;
import com.huawei.operation.monitor.tenant.view.fragment.ITenantHomeView;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page presenter
 *
 */
public class TenantHomePresenter extends BasePresenter {

    private final ITenantModel tenantModelImpl = new TenantModelImpl();


    private final ITenantHomeView tenantHomeView;

    public TenantHomePresenter(IView viewObj) {
        super(viewObj);
        // The cast fails unless the view is an ITenantHomeView.
        tenantHomeView = (ITenantHomeView) getView();
    }


    /**
     * 查询终端数量信息.
     */
    public void getTerminalData() {
        TerminalStatExecutor terminalStatExecutor = new TerminalStatExecutor(tenantHomeView.getFragment());
        terminalStatExecutor.execute();
    }


    public void getUserExpirenceData() {
        UserExpirenceExecutor userExpirenceExecutor = new UserExpirenceExecutor(tenantHomeView.getFragment());
        userExpirenceExecutor.execute();
    }

    /**
     * 在固定的时间点获取真实的接入量数据.
     *
     * @return map键时间，值是数量
     */
    public Map<String, Float> getTimeMap(List<TimeStampValue> sourceData) {
        // Returns null, not an empty map, for a null or empty list; otherwise the caller's list
        // itself is changed, every -1 count being replaced before the map is built.
        Map<String, Float> dataMap = new LinkedHashMap<>();
        Map<String, Float> timeStampMap = null;
        if (sourceData != null && !sourceData.isEmpty()) {
            // Index where the current run of -1 counts began, or -1 when no run is open; the two
            // helpers pass it back and forth through their return values.
            int frontPoi = -1;
            int size = sourceData.size();
            for (int i = 0; i < sourceData.size(); i++) {
                TimeStampValue timeValue = sourceData.get(i);
                if (timeValue.getClients() == -1) {
                    frontPoi = getNegetiveClient(sourceData, frontPoi, size, i);
                } else {
                    frontPoi = getPositiveClient(sourceData, frontPoi, i);
                }
            }
            timeStampMap = getTimeStampMap(sourceData, dataMap);

        }
        return timeStampMap;
    }

    /**
     * 获取 -1 数量
     *
     * @param sourceData 数据集合
     * @param frontPoi   集合前面一个元素
     * @param size       结合所有数量
     * @param i          循环索引
     * @return 整形
     */
    public int getNegetiveClient(List<TimeStampValue> sourceData, int frontPoi, int size, int i) {
        // The first -1 after a known count opens a run; later -1 values keep its start.
        if (frontPoi == -1) {
            frontPoi = i;
        }
        // A run still open at the last element has no later value to interpolate toward, so it is
        // zeroed; for example [5, -1, -1] becomes [5, 0, 0].
        if (i == (size - 1)) {
            for (int m = frontPoi; m < size; m++) {
                sourceData.get(m).setClients(0);
            }
        }
        return frontPoi;
    }

    /**
     * 获取 > = 0 数量
     *
     * @param sourceData 数据集合
     * @param frontPoi   集合前面一个元素
     * @param i          循环索引
     * @return 整形
     */
    public int getPositiveClient(List<TimeStampValue> sourceData, int frontPoi, int i) {
        if (frontPoi != -1) {
            // A run that starts at index 0 has no earlier value, so every element before i is set
            // to 0; for example [-1, -1, 8] becomes [0, 0, 8].
            if (frontPoi == 0) {
                for (int m = 0; m < i; m++) {
                    sourceData.get(m).setClients(0);
                }
                frontPoi = -1;
            } else {
                float frontVal = (float) sourceData.get(frontPoi - 1).getClients();
                float behindVal = (float) sourceData.get(i).getClients();
                // Linear interpolation across the run: for [10, -1, -1, 40] at i=3 with
                // frontPoi=1, skipVal=(40-10)/3=10, so indexes 1 and 2 become 20 and 30; the long
                // cast drops any fraction.
                float skipVal = (behindVal - frontVal) / (i - frontPoi + 1);
                int skipNum = i - frontPoi;
                if (skipNum > 0) {
                    for (int m = 0; m < skipNum; m++) {
                        sourceData.get(frontPoi + m).setClients((long) ((m + 1) * skipVal + frontVal));
                    }
                }
                // Closing the run lets the next -1 open a new one.
                frontPoi = -1;
            }
        }
        return frontPoi;
    }

    /**
     * Get time stamp map
     *
     * @param sourceData data Collection
     * @param dataMap    collection data map
     * @return 时间戳 Map
     */
    public Map<String, Float> getTimeStampMap(List<TimeStampValue> sourceData, Map<String, Float> dataMap) {
        // Formats in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        for (int j = 0; j < sourceData.size(); j++) {
            TimeStampValue timeValue = sourceData.get(j);
            // Timestamps are in seconds and are scaled to milliseconds for the formatter.
            final String dateStr = sdf.format(timeValue.getTimestamp() * 1000L);
            // Samples that share an HH:mm, such as the same clock minute on different days, share
            // a key: the later count wins, while the key keeps its first position in the
            // LinkedHashMap.
            dataMap.put(dateStr, (float) timeValue.getClients());
        }
        return dataMap;
    }

    /**
     * 比较获取最大数量.
     *
     * @param sourceData 数据集合
     * @return 最大数量
     */
    public long compareLeftNum(List<TimeStampValue> sourceData) {
        // Starting at 0 means an empty list, or one with no positive count, yields 0.
        long maxLeft = 0;
        for (int i = 0; i < sourceData.size(); i++) {
            TimeStampValue timeStampValue = sourceData.get(i);
            if (maxLeft < timeStampValue.getClients()) {
                maxLeft = (long) timeStampValue.getClients();
            }
        }
        return maxLeft;
    }

    @Override
    protected void doOnTaskFinished() {
        tenantHomeView.finishRefresh();
    }

    private final class TerminalStatExecutor extends AsyncTaskExecutor<BaseResult<TerminalStatBean>> {

        public TerminalStatExecutor(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TerminalStatBean> onExecute() {
            return tenantModelImpl.getTsData(tenantHomeView.getTenantEntity());
        }

        @Override
        public void onFinished(BaseResult<TerminalStatBean> result) {
            // Only the first bean of the reply's list is shown; afterAllFinished below runs even
            // when the check fails.
            if (checkResult(result, true)) {
                List<TerminalStatBean> statBeanList = result.getData();
                tenantHomeView.initTerminalStatView(statBeanList.get(0));
            }
            afterAllFinished(this);
        }
    }

    private final class UserExpirenceExecutor extends AsyncTaskExecutor<UserExpirenceResult> {

        public UserExpirenceExecutor(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public UserExpirenceResult onExecute() {
            return tenantModelImpl.getUeData(tenantHomeView.getExpirenceEntity());
        }

        @Override
        public void onFinished(UserExpirenceResult result) {
            if (checkResult(result)) {
                String score = result.getScore();
                tenantHomeView.initUserExpirenceView(score);
            }
            afterAllFinished(this);
        }

        /**
         * True only for a non-null result that has a score and reports remote server stats; any
         * other reply skips the view update.
         */
        private boolean checkResult(UserExpirenceResult result) {
            boolean flag;
            if (result == null) {
                flag = false;
            } else if (result.getScore() == null || !result.isRemoteServerStats()) {
                flag = false;
            } else {
                flag = true;
            }
            return flag;
        }
    }
}
