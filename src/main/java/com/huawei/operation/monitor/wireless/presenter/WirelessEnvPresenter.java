/*
 * Loads a paged list of radio entries for the wireless environment screen and lets the user change
 * its sort order. The refresh and load-more executors both query RadioListModelImpl with one
 * request entity taken from the view. Refresh resets to page 1 and shows either the list or the
 * adapter's no-data state. Load-more asks from the adapter's row count and passes on only
 * successful, non-empty results. The sort popup callback writes the new order into the entity and
 * starts a refresh.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.ClickUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderByPopupWindow;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;
import com.huawei.campus.mobile.widget.orderpopupwindow.PopupwinCallback;
import com.huawei.operation.R;
import com.huawei.operation.base.SortManager;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.common.model.IRadioListModel;
import com.huawei.operation.monitor.common.model.RadioListModelImpl;
import com.huawei.operation.monitor.wireless.view.activity.IWirelessEnvView;
import com.huawei.operation.monitor.wireless.view.adapter.WirelessEnvAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WirelessEnvPresenter extends BasePresenter {

    private final IWirelessEnvView view;
    private final IRadioListModel model;
    /**
     * Shared query state: sort and page changes made here carry into every later request.
     */
    private final RadioRequestEntity requestEntity;
    private final WirelessEnvAdapter wirelessEnvAdapter;
    private TextView textView = null;

    public WirelessEnvPresenter(IWirelessEnvView view) {
        super(view);
        this.view = view;
        model = new RadioListModelImpl();
        requestEntity = view.getRadioEntity();
        wirelessEnvAdapter = view.getAdapter();
    }

    public void refreshList() {
        new RefreshTaskExecutor(view.getFragment()).execute();
    }

    /**
     * Adds rows only when the result passes checkResult and holds at least one entry; otherwise
     * the view gets nothing and the existing rows stay.
     */
    private void doLoadMore(BaseResult<RadioBean> result) {
        if (checkResult(result)) {
            final List<RadioBean> list = result.getData();
            if (list != null && !list.isEmpty()) {
                view.loadMoreRadioListView(result);
            }
        }
    }

    /**
     * A result is usable only when it is non-null and isRemoteServerStats reports true.
     */
    private boolean checkResult(BaseResult<? extends Object> result) {
        return result != null && result.isRemoteServerStats();
    }

    /**
     * Needs textView to be set. A chosen sort gives white text plus direction icons; no sort
     * restores the normal color and the entity's first string.
     */
    private void refreshSortText() {
        if (!StringUtil.isEmpty(requestEntity.getSort())) {
            textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
            setSortImg();
        } else {
            textView.setTextColor(GetResourcesUtil.getColor(R.color.msp_fragment_order_normal_color));
            textView.setText(requestEntity.getFirstStr());
        }
    }

    public void loadMoreList() {
        new LoadMoreTaskExecutor(view.getFragment()).execute();
    }

    public void showSortSequence() {
        // Stored before the fast-double-click check, so an ignored tap still records the sort view
        // for later label updates.
        textView = (TextView)view.getSortView();
        if (!ClickUtil.isFastDoubleClick()) {
            if (requestEntity.getItems() == null) {
                List<OrderItem> list = new ArrayList<OrderItem>();
                list.addAll(SortManager.getWirelessEnvOrderItem());
                requestEntity.setItems(list);
            }
            // Ticks every option whose attribute equals the current sort and clears the rest, so
            // reopening the popup shows the active choice.
            for (OrderItem orderItem : requestEntity.getItems()) {
                if (orderItem.getAttr().equals(requestEntity.getSort())) {
                    orderItem.setChecked(true);
                } else {
                    orderItem.setChecked(false);
                }
            }
            OrderByPopupWindow orderPop = new OrderByPopupWindow(view.getBaseActivity());
            orderPop.init(new PopupwinCallback() {
                @Override
                public void queryCondition(Map<String, String> orderHashMap) {
                    requestEntity.setSort(orderHashMap.get("orderby"));
                    // Boolean.valueOf gives true only for the text "true" in any letter case, so a
                    // missing flag means ascending.
                    requestEntity.setDesc(Boolean.valueOf(orderHashMap.get("desc")));
                    String shortconditionName = orderHashMap.get("shortconditionName");
                    textView.setText(shortconditionName);
                    textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
                    setSortImg();
                    new RefreshTaskExecutor(view.getFragment()).execute();
                }
            }, requestEntity.getItems());
            orderPop.showPopupWindow(textView);
        }
    }

    /**
     * The left icon depends on isDesc; the right icon is the same either way.
     */
    private void setSortImg() {
        if (requestEntity.isDesc()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(GetResourcesUtil.getDrawable(R.drawable.order_imgv_ico_esc1),
                    null,
                    GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(GetResourcesUtil.getDrawable(R.drawable.order_imgv_ico_desc1),
                    null,
                    GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        }
    }

    /**
     * Left empty because RefreshTaskExecutor ends the view's refresh itself, and neither executor
     * calls afterAllFinished.
     */
    @Override
    protected void doOnTaskFinished() {

    }

    private class RefreshTaskExecutor extends AsyncTaskExecutor<BaseResult<RadioBean>> {

        public RefreshTaskExecutor(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<RadioBean> onExecute() {
            // Page index returns to 1, so a refresh or a new sort always fetches the first page.
            requestEntity.setPageIndex(1);
            return model.queryGroupRadioList(requestEntity);
        }

        @Override
        public void onFinished(BaseResult<RadioBean> result) {
            // A null or failed result and an empty list both show the adapter's no-data state. The
            // sort label is redrawn only after success and once textView exists, and finishRefresh
            // runs in every case.
            if (checkResult(result)) {
                final List<RadioBean> list = result.getData();
                if (list == null || list.isEmpty()) {
                    wirelessEnvAdapter.loadNoData();
                } else {
                    view.refreshRadioListView(result);
                }
                if (textView != null) {
                    refreshSortText();
                }
            } else {
                wirelessEnvAdapter.loadNoData();
            }
            view.finishRefresh();
        }
    }

    private class LoadMoreTaskExecutor extends AsyncTaskExecutor<BaseResult<RadioBean>> {

        public LoadMoreTaskExecutor(BaseFragment fargment) {
            super(fargment);
        }

        @Override
        public BaseResult<RadioBean> onExecute() {
            // Adapter count minus one is handed to setPageIndexNext; for example, 31 rows gives
            // 30.
            final int dataSize = wirelessEnvAdapter.getCount() - 1;
            requestEntity.setPageIndexNext(dataSize);
            return model.queryGroupRadioList(requestEntity);
        }

        @Override
        public void onFinished(BaseResult<RadioBean> result) {
            // stopLoad runs whatever doLoadMore decided, so the view leaves its loading state even
            // when no rows were added.
            doLoadMore(result);
            view.stopLoad();
        }


    }
}
