/*
 * Loads the statistics for a group monitoring screen and converts client-count series for
 * charting. getContentData starts the SSID list request and then the data requests of
 * getChangeContentData. Each request runs as a background executor that queries a model with an
 * entity taken from the view and pushes the result back into the view. The count executors share
 * taskCount: each one increments it when it finishes, so the listener gets onFinish(true) once the
 * last task of a round of three, or four when the view status is six, has completed. A separate
 * group of helpers turns a TimeStampValue series into an ordered map from time label to client
 * count, filling values marked -1 by interpolation or with zero.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.bean.TimeStampValue;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.common.model.ISSIDListModel;
import com.huawei.operation.monitor.common.model.SSIDListModelImpl;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.bean.TopTrafficTerminal;
import com.huawei.operation.monitor.wireless.model.GroupStatModelImpl;
import com.huawei.operation.monitor.wireless.model.IGroupStatModel;
import com.huawei.operation.monitor.wireless.view.fragment.IGroupStatView;
import com.huawei.operation.monitor.wireless.view.fragment.OnAsyncTaskFinishListener;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: group presenter.<br/>
 */
public class GroupStatPresenter extends BasePresenter {
    /**
     * Model for terminal, traffic and top-N queries; every data executor except the SSID one calls
     * it from onExecute.
     */
    private final IGroupStatModel groupStatModelImpl;

    private final ISSIDListModel ssidModel;

    /**
     * The presenter's view cast once to the group statistics interface; a view that does not
     * implement IGroupStatView fails here with a ClassCastException.
     */
    private final IGroupStatView view;

    /**
     * Finished-task counter for the current round, incremented by the terminal stat, top device,
     * top terminal and top-N flow executors and reset to 0 when a round completes.
     */
    private int taskCount = 0;

    /**
     * THREE and FOUR are the round sizes compared with taskCount, and SIX is the view status that
     * adds the top-N flow task to a round.
     */
    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int SIX = 6;

    /**
     * While null, the executors send no onFinish calls and also skip their reset of taskCount,
     * since that reset happens only inside the listener check.
     */
    private OnAsyncTaskFinishListener mOnAsyncTaskFinishListener = null;

    public GroupStatPresenter(IView viewObj) {
        super(viewObj);
        groupStatModelImpl = new GroupStatModelImpl();
        ssidModel = new SSIDListModelImpl();
        view = (IGroupStatView) getView();
    }

    /**
     * Starts the SSID list load after the other requests; the SSID executor does not touch
     * taskCount, so it plays no part in the finish callback.
     */
    @Override
    public void getContentData() {
        getChangeContentData();
        SSIDListExecutor ssidListExecutor = new SSIDListExecutor(view.getFragment());
        ssidListExecutor.execute();
    }

    /**
     * Method description:  get view change data
     */
    public void getChangeContentData() {
        // The executors only clear taskCount while a listener is set, so without one the count can
        // stay at the round size; this resets it before the new round starts. For example, with
        // status 3 and a count left at 3, the next round counts 1, 2, 3 from zero again.
        if (taskCount == THREE && SIX != view.getStatus()) {
            taskCount = 0;
        } else if (taskCount == FOUR && SIX == view.getStatus()) {
            taskCount = 0;
        }
        TerminalStatExecutor terminalStatExecutor = new TerminalStatExecutor(view.getFragment());
        terminalStatExecutor.execute();
        TopTrafficDeviceExecutor topTrafficDeviceExecutor = new TopTrafficDeviceExecutor(view.getFragment());
        topTrafficDeviceExecutor.execute();
        TopTrafficTerminalExecutor topTrafficTerminalExecutor = new TopTrafficTerminalExecutor(view.getFragment());
        topTrafficTerminalExecutor.execute();
        // The top-N flow task joins the round only for status six, which is why the round size
        // becomes FOUR in that case.
        if (SIX == view.getStatus()) {
            TopNFlowInterfacesExecutor topNFlowInterfacesExecutor = new TopNFlowInterfacesExecutor(view.getFragment());
            topNFlowInterfacesExecutor.execute();
        }
    }

    /**
     * Description: set async task listener.<br/>
     *
     * @param listener listener 使用异步处理的时候执行的逻辑
     */
    public void setOnFinishListener(OnAsyncTaskFinishListener listener) {
        this.mOnAsyncTaskFinishListener = listener;
    }

    @Override
    protected void doOnTaskFinished() {
    }

    /**
     * Single-argument check used only by the SSID executor; a null result counts as a failure.
     */
    private boolean checkResult(BaseResult<? extends Object> result) {
        return result != null && result.isRemoteServerStats();
    }

    /**
     * Method description:  get the time and client number entity
     *
     * @return the time and client number Map
     */
    public Map<String, Float> getTimeMap(List<TimeStampValue> sourceData, int tag) {
        // frontPoi holds the start index of the current run of -1 values, with -1 meaning that no
        // run is open.
        int frontPoi = -1;
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        // Null or empty input returns null instead of an empty map, so callers must check for
        // null.
        if (null == sourceData || sourceData.isEmpty()) {
            return null;
        } else {
            int size = sourceData.size();
            // Fills gaps in sourceData in place. Leading runs and trailing runs become 0, and runs
            // between two known values are interpolated, so after this loop no client value is -1.
            for (int i = 0; i < sourceData.size(); i++) {
                TimeStampValue timeValue = sourceData.get(i);
                if(timeValue.getClients() == -1) {
                    frontPoi = getNegetiveClient(sourceData, frontPoi, size, i);
                } else {
                    frontPoi = getPositiveClient(sourceData, frontPoi, i);
                }
            }
            // dataMap is a LinkedHashMap, so the labels keep the series order.
            return getTimeStampMap(sourceData, dataMap, tag);
        }
    }

    /**
     * Method description:  process a missing client value (-1)
     * @param sourceData the source data
     * @param frontPoi start index of the current run of missing values, or -1
     * @param size size
     * @param i i
     * @return the start index of the current run of missing values
     * */
    public int getNegetiveClient(List<TimeStampValue> sourceData, int frontPoi, int size, int i) {
        // Opens a run at the first -1 and keeps the same start index for later -1 values in that
        // run.
        if(frontPoi == -1) {
            frontPoi = i;
        }
        // A run still open at the last index has no right-hand value, so it is set to 0. For
        // example, [5, -1, -1] becomes [5, 0, 0], and a list made only of -1 values becomes all
        // zeros.
        if(i == size -1 ) {
            for(int m = frontPoi;m < size;m++) {
                sourceData.get(m).setClients(0);
            }    
        }        
        return frontPoi;
    }

    /**
    * Method description:  process a present client value, filling the preceding missing values
    * @param sourceData the source data
    * @param frontPoi start index of the current run of missing values, or -1
    * @param i i
    * @return -1 once the missing values are filled
    * */
    public int getPositiveClient(List<TimeStampValue> sourceData, int frontPoi, int i) {
        float frontVal;
        float skipVal;
        float afterVal;
        if(frontPoi != -1) {
            // A run that starts at index 0 has no left-hand value, so it is set to 0. For example,
            // [-1, -1, 5] becomes [0, 0, 5].
            if(frontPoi == 0) {
                for(int m = 0;m < i;m++) {
                    sourceData.get(m).setClients(0);
                }
                frontPoi = -1;
            } else {
                // linear interpolation between the last known value and the current one
                frontVal = (float) sourceData.get(frontPoi - 1).getClients();
                afterVal = (float) sourceData.get(i).getClients();
                // The step divides the difference by the run length plus one. For [10, -1, -1, 40]
                // at i=3 with frontPoi=1, skipVal = (40-10)/3 = 10, so the run becomes 20 and 30.
                skipVal = (afterVal - frontVal) / (i - frontPoi + 1);
                int skipNum = i - frontPoi;
                if(skipNum > 0) {
                    for(int m = 0;m < skipNum;m++) {
                        // The cast to long truncates the result. For example, a gap between 10 and
                        // 11 of length 2 gives a step of 1/3, and both filled values become 10.
                        sourceData.get(frontPoi + m).setClients((long) ((m + 1) * skipVal + frontVal));
                    }
                }
                frontPoi = -1;
            }
        }
        return frontPoi;
    }

    /**
     * Method description:  get client by time
     * @param sourceData the source data
     * @param dataMap the result map
     * @param tag the time range tag
     * @return the result map
     * */
    @SuppressLint("SimpleDateFormat")
    public Map<String, Float> getTimeStampMap(List<TimeStampValue> sourceData, Map<String, Float> dataMap, int tag) {
        SimpleDateFormat sdf = null;
        // Tag 1 labels points with time of day only, and tag 7 adds month and day.
        if (tag == 1) {
            sdf = new SimpleDateFormat("HH:mm");
        } else if (tag == 7) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        }
        for (int j = 0; j < sourceData.size(); j++) {
            TimeStampValue timeValue = sourceData.get(j);
            // Timestamps are treated as seconds and multiplied by 1000 into the milliseconds that
            // SimpleDateFormat expects.
            String dateStr = sdf.format(Long.valueOf(timeValue.getTimestamp() * 1000L));
            // Points that format to the same label overwrite the earlier value, so only the last
            // one is kept. With "HH:mm", two points exactly one day apart collapse into one entry.
            dataMap.put(dateStr, (float) timeValue.getClients());
        }
        return dataMap;
    }

    /**
     * Returns the largest client count in the series. Because it starts from 0, an empty list or a
     * list with no positive counts gives 0.
     */
    public long compareLeftNum(List<TimeStampValue> sourceData) {
        long   maxLeft = 0;        
        for(int i = 0; i < sourceData.size(); i ++) {
            TimeStampValue timeStampValue = sourceData.get(i);
            if(maxLeft < timeStampValue.getClients()) {
                maxLeft = (long)timeStampValue.getClients();
            }
        }
        return maxLeft;
    }

    /**
     * Description: Get SSID List.<br/>
     *
     */
    private final class SSIDListExecutor extends AsyncTaskExecutor<BaseResult<SSIDBean>> {
        /**
         * Loads the SSID list for the view and shows the no-data view on failure or when the list
         * is empty.
         */
        public SSIDListExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<SSIDBean> onExecute() {
            SSIDRequestEntity ssidRequestEntity = view.getSSIDEntity();
            // The type is set to 3 on the entity returned by the view before the query is sent.
            ssidRequestEntity.setType(3);
            return ssidModel.querySSIDList(ssidRequestEntity);
        }

        @Override
        public void onFinished(BaseResult<SSIDBean> result) {
            if (checkResult(result)) {
                List<SSIDBean> list = result.getData();
                if (list == null || list.isEmpty()) {
                    view.getAdapter().loadNoView();
                } else {
                    view.initSSIDList(list);
                }
            } else {
                view.getAdapter().loadNoView();
            }
            afterAllFinished(this);
        }
    }

    /**
     * Description: async get TerminalStat.<br/>
     *
     */
    private final class TerminalStatExecutor extends AsyncTaskExecutor<BaseResult<DevicesTeminalBean>> {
        public TerminalStatExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<DevicesTeminalBean> onExecute() {
            return groupStatModelImpl.getTsData(view.getTrendEntity());
        }

        @Override
        public void onFinished(BaseResult<DevicesTeminalBean> result) {
            // The listener is notified before the view is updated, and it gets onFinish(false) for
            // every task that is not the last of its round.
            taskCount++;
            if (mOnAsyncTaskFinishListener != null) {
                if (SIX != view.getStatus() && taskCount == THREE) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else if (SIX == view.getStatus() && taskCount == FOUR) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else {
                    mOnAsyncTaskFinishListener.onFinish(false);
                }
            }

            // Only the first bean of the returned list is shown, and an empty list leaves the view
            // unchanged.
            if (checkResult(result, false)) {
                List<DevicesTeminalBean> beanList = result.getData();
                if (beanList != null && !beanList.isEmpty()) {
                    view.initTerminalStatView(beanList.get(0));
                }
            }
            afterAllFinished(this);
        }
    }

    /**
     * Description: asyn get TrafficStat .<br/>
     *
     */
    private final class TrafficStatExecutor extends AsyncTaskExecutor<BaseResult<TrafficStatBean>> {
        public TrafficStatExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TrafficStatBean> onExecute() {
            // Uses the same trend entity as the terminal stat query and, like it, shows only the
            // first returned bean.
            return groupStatModelImpl.getTcData(view.getTrendEntity());
        }

        @Override
        public void onFinished(BaseResult<TrafficStatBean> result) {
            if (checkResult(result, false)) {
                List<TrafficStatBean> beanList = result.getData();
                if (beanList != null && !beanList.isEmpty()) {
                    view.initTrafficStatView(beanList.get(0));
                }
            }
            afterAllFinished(this);
        }
    }

    /**
     * Description: async get TopN flow interfaces .<br/>
     *
     */
    private final class TopNFlowInterfacesExecutor extends AsyncTaskExecutor<BaseResult<TopNFlowInterfaceBean>> {
        public TopNFlowInterfacesExecutor(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TopNFlowInterfaceBean> onExecute() {
            // Uses the group number entity, the same request entity as the top traffic device
            // query.
            return groupStatModelImpl.getTopNFlow(view.getGroupNumEntity());
        }

        @Override
        public void onFinished(BaseResult<TopNFlowInterfaceBean> result) {
            taskCount++;
            if (mOnAsyncTaskFinishListener != null) {
                if (SIX != view.getStatus() && taskCount == THREE) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else if (SIX == view.getStatus() && taskCount == FOUR) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else {
                    mOnAsyncTaskFinishListener.onFinish(false);
                }
            }

            if (checkResult(result, false)) {
                List<TopNFlowInterfaceBean> tfBeanList = result.getData();
                if (tfBeanList != null && !tfBeanList.isEmpty()) {
                    // The whole list is passed to the view, but only when it is non-empty.
                    view.updateTopNFlowInterfaces(tfBeanList);
                }
            }
            afterAllFinished(this);
        }
    }

    /**
     * Description: asyn get TopTrafficTerminal .<br/>
     *
     */
    private final class TopTrafficTerminalExecutor extends AsyncTaskExecutor<BaseResult<TopTrafficTerminal>> {
        public TopTrafficTerminalExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TopTrafficTerminal> onExecute() {
            return groupStatModelImpl.getTopTrafficTerminal(view.getTopTerminalEntity());
        }

        @Override
        public void onFinished(BaseResult<TopTrafficTerminal> result) {
            taskCount++;
            if (mOnAsyncTaskFinishListener != null) {
                if (SIX != view.getStatus() && taskCount == THREE) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else if (SIX == view.getStatus() && taskCount == FOUR) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else {
                    mOnAsyncTaskFinishListener.onFinish(false);
                }
            }


            if (checkResult(result, false)) {
                List<TopTrafficTerminal> beanList = result.getData();
                // Unlike the terminal stat executor, this passes an empty list through to the
                // view, so the view is updated even when no terminals are returned.
                if (beanList != null) {
                    view.initTopTrafficTerminal(beanList);
                }
            }
            afterAllFinished(this);
        }
    }

    /**
     * Description: asyn get TopTrafficDevice .<br/>
     *
     */
    private final class TopTrafficDeviceExecutor extends AsyncTaskExecutor<BaseResult<TopTrafficDevice>> {
        public TopTrafficDeviceExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TopTrafficDevice> onExecute() {
            // Counts toward the same round as the other executors, so the order in which the tasks
            // finish does not matter; only the number of finished tasks is checked.
            return groupStatModelImpl.getTopTrafficDevice(view.getGroupNumEntity());
        }

        @Override
        public void onFinished(BaseResult<TopTrafficDevice> result) {
            taskCount++;
            if (mOnAsyncTaskFinishListener != null) {
                if (SIX != view.getStatus() && taskCount == THREE) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else if (SIX == view.getStatus() && taskCount == FOUR) {
                    taskCount = 0;
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else {
                    mOnAsyncTaskFinishListener.onFinish(false);
                }
            }

            if (checkResult(result, false)) {
                List<TopTrafficDevice> beanList = result.getData();
                // An empty but non-null list is still passed to the view.
                if (beanList != null) {
                    view.initTopTrafficDevice(beanList);
                }
            }
            afterAllFinished(this);
        }
    }
}
