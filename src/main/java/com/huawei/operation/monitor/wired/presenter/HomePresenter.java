/*
 * Loads two rankings for the wired home view: top interfaces by flow and top devices by traffic.
 * getContentData starts one AsyncTaskExecutor for each ranking. Each executor reads the same
 * DeviceGroupNumEntity from the view, queries its model in onExecute, and in onFinished pushes a
 * non-empty list to the view. Each executor then calls afterAllFinished, and doOnTaskFinished is
 * the hook that ends the view's refresh.
 */
package com.huawei.operation.monitor.wired.presenter;

import android.support.v4.app.Fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wired.model.IWiredEquipmentModel;
import com.huawei.operation.monitor.wired.model.WiredEquipmentModelImpl;
import com.huawei.operation.monitor.wired.view.fragment.IHomeView;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.model.GroupStatModelImpl;
import com.huawei.operation.monitor.wireless.model.IGroupStatModel;

import java.util.List;

/**
 * Wired Home Presenter
 */
public class HomePresenter extends BasePresenter
{
   
    
    private final IWiredEquipmentModel topNFlowInterfacesImpl = new WiredEquipmentModelImpl();

    private final IGroupStatModel groupStatModelImpl = new GroupStatModelImpl();
    
    private final IHomeView homeView;
    
    /**
     * Construction method
     * @param viewObj view
     */
    public HomePresenter(final IView viewObj)
    {
        super(viewObj);
        // The view must implement IHomeView, otherwise this cast throws ClassCastException while
        // the presenter is being built.
        homeView = (IHomeView) getView();
    }
    
    @Override
    protected void doOnTaskFinished()
    {
        homeView.finishRefresh();
    }
    
    @Override
    public void getContentData()
    {
        // Both tasks start together and may finish in either order; each one updates only its own
        // part of the view.
        TopNFlowInterfacesExecutor topNFlowInterfacesExecutor = new TopNFlowInterfacesExecutor(homeView.getFragment());
        topNFlowInterfacesExecutor.execute();
        
        TopNFlowDevicesExecutor topNFlowDevicesExecutor = new TopNFlowDevicesExecutor(homeView.getFragment());
        topNFlowDevicesExecutor.execute();
    }
    
    /**
     * Get top flow interfaces.
     */
    private final class TopNFlowInterfacesExecutor extends AsyncTaskExecutor<BaseResult<TopNFlowInterfaceBean>>
    {
        
        public TopNFlowInterfacesExecutor(final BaseFragment fagement)
        {
            super(fagement);
        }
        
        @Override
        public BaseResult<TopNFlowInterfaceBean> onExecute()
        {
            return topNFlowInterfacesImpl.getTopNFlow(homeView.getDeviceGroupNumEntity());
        }
        
        @Override
        public void onFinished(final BaseResult<TopNFlowInterfaceBean> result)
        {
            // Only a result accepted by checkResult is used, and a null or empty list leaves the
            // view's current entries unchanged.
            if (checkResult(result, false))
            {
                List<TopNFlowInterfaceBean> tfBeanList = result.getData();
                if(tfBeanList != null && ! tfBeanList.isEmpty()){
                    homeView.updateTopNFlowInterfaces(tfBeanList);
                }
            }
            
            // Reached whether or not the result was accepted, so a failed request still reports
            // completion.
            afterAllFinished(this);
        }
        
    }
    
   
    
    /**
     * Get top flow devices.
     */
    private final class TopNFlowDevicesExecutor extends AsyncTaskExecutor<BaseResult<TopTrafficDevice>>
    {
        
        public TopNFlowDevicesExecutor(Fragment fagement)
        {
            super(fagement);
        }
        
        @Override
        public BaseResult<TopTrafficDevice> onExecute()
        {
            // The device ranking comes from the wireless group statistics model, using the same
            // group entity as the interface request.
            return groupStatModelImpl.getTopTrafficDevice(homeView.getDeviceGroupNumEntity());
        }
        
        @Override
        public void onFinished(final BaseResult<TopTrafficDevice> result)
        {
            if (checkResult(result, false))
            {
                List<TopTrafficDevice> tfBeanList = result.getData();
                if(tfBeanList != null && ! tfBeanList.isEmpty()){
                    homeView.updateTopNFlowDevices(tfBeanList);
                }
            }
            
            afterAllFinished(this);
        }
        
    }
}
