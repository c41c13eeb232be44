/*
 * Hands out one cached TenantHomePresenter through a single shared factory instance.
 */
package com.huawei.operation.monitor.tenant.presenter;

import com.huawei.campus.mobile.common.base.IPresenter;
import com.huawei.campus.mobile.common.base.IView;

/**
 * Presenter Factory
 *
 */
public class PresenterFactory {

    private static final PresenterFactory INSTANCE = new PresenterFactory();

    private IPresenter presenter;

    public PresenterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Get Presenter Instance.
     *
     * @param view Presenter binding View.
     * @return Presenter Instance
     */
    public IPresenter getTenantHomePresenter(IView view) {
        // Built on the first call only; later calls return the same presenter and ignore their
        // view argument, so it stays bound to the first view.
        if (presenter == null) {
            presenter = new TenantHomePresenter(view);
        }
        return presenter;
    }

}
