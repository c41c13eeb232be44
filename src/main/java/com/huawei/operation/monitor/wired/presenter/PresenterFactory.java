/*
 * Keeps one HomePresenter, which is created on the first getTopNFlowInterfacesPresenter call.
 */
package com.huawei.operation.monitor.wired.presenter;

import com.huawei.campus.mobile.common.base.IPresenter;
import com.huawei.campus.mobile.common.base.IView;

/**
 * Presenter Factory
 *
 */

public class PresenterFactory
{
    
    private IPresenter presenter;
    
    private static final PresenterFactory INSTANCE = new PresenterFactory();
    
    public PresenterFactory getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Get top interface flow presenter
     * @param view  View
     * @return IPresenter instance
     */
    public IPresenter getTopNFlowInterfacesPresenter(IView view)
    {
        // The view matters only on the first call; later calls return the presenter bound to that
        // first view.
        if (presenter == null)
        {
            presenter = new HomePresenter(view);
        }
        return presenter;
    }
}
