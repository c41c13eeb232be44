/*
 * Fetches the wireless terminal list for an Android screen, turns the raw JSON responses into
 * TerminalInfoQueryResultBean objects, and lets the user re-sort the list. Three background
 * executors share one mutable query entity taken from the view. The refresh and detail executors
 * reset it to page 1, and the list executor advances it from the adapter's row count. The sort
 * popup callback rewrites its sort fields before starting a refresh. Each executor keeps the raw
 * response string during onExecute, parses it in onFinished, and then reports to afterAllFinished.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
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
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryResultBean;
import com.huawei.operation.monitor.wireless.model.ITerminalModel;
import com.huawei.operation.monitor.wireless.model.TerminalModelImpl;
import com.huawei.operation.monitor.wireless.view.activity.ITerminalView;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;
import com.huawei.operation.util.commonutil.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalPresenter extends BasePresenter {

    private final ITerminalView view;
    private final ITerminalModel model;
    /**
     * This query state belongs to the view and is changed in place here, so a sort chosen in the
     * popup carries into every later page and refresh request.
     */
    private final TerminalInfoQueryBean terminalRequestEntity;
    private final TerminalAdapter terminalAdapter;
    /**
     * Set only by showSortSequence and null until then, which is why the refresh path checks it
     * before calling refreshSortText.
     */
    private TextView textView = null;

    public TerminalPresenter(ITerminalView view) {
        super(view);
        this.view = view;
        model = new TerminalModelImpl();
        terminalRequestEntity = view.getTerminalListEntity();
        terminalAdapter = view.getAdapter();
    }

    /**
     * Returns null for an empty response or when JSON parsing fails, including when errcode,
     * errmsg, total or data is absent, because getString throws JSONException for missing keys.
     */
    public TerminalInfoQueryResultBean getTerminalInfoQueryResultBean(String result) {
        TerminalInfoQueryResultBean bean;
        if (StringUtil.isEmpty(result)) {
            bean = null;
        } else {
            bean = new TerminalInfoQueryResultBean();
            try {
                JSONObject jsonString = new JSONObject(result);
                bean.setErrcode(jsonString.getString("errcode"));
                bean.setErrmsg(jsonString.getString("errmsg"));
                bean.setTotal(Integer.valueOf(jsonString.getString("total")));
                String value = jsonString.getString("data");
                if (StringUtil.isEmpty(value)) {
                    bean.setData(null);
                }
                // Keeps only the text from the first "[" to the last "]", so a data value such as
                // {"rows":[{...},{...}],"n":2} becomes [{...},{...}] before conversion to a
                // TerminalInfo list; a value that is already an array passes through unchanged.
                if (value.contains("[") && value.contains("]")) {
                    value = value.substring(value.indexOf("["), value.lastIndexOf("]") + 1);
                }
                List<TerminalInfo> terminalsList = JsonUtil.jsonToList(value, new TypeToken<List<TerminalInfo>>() {
                }.getType());
                bean.setData(terminalsList);
            } catch (JSONException e) {
                bean = null;
            }
        }
        return bean;
    }

    public void queryTerminals() {
        new TerminalRefreshExecutor(view.getFragment()).execute();
    }

    public void queryDetailTerminal() {
        new TerminalDetailExecutor(view.getFragment()).execute();
    }

    public void loadMoreTerminals() {
        new TerminalListExecutor(view.getFragment()).execute();
    }

    private boolean checkResult(BaseResult<? extends Object> result) {
        return result != null && result.isRemoteServerStats();
    }

    /**
     * Requires textView to be non-null. With a sort chosen, the label turns white and gets the
     * direction icons; with none, it reverts to the normal color and shows the entity's first
     * string.
     */
    private void refreshSortText() {
        if (!StringUtil.isEmpty(terminalRequestEntity.getSort())) {
            textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
            setSortImg();
        } else {
            textView.setTextColor(GetResourcesUtil.getColor(R.color.msp_fragment_order_normal_color));
            textView.setText(terminalRequestEntity.getFirstStr());
        }
    }

    @Override
    protected void doOnTaskFinished() {
        view.finishRefresh();
    }

    public void showSortSequence() {
        // Captured before the double-click check, so even an ignored fast tap records the current
        // sort view.
        textView = (TextView)view.getSortView();
        if (!ClickUtil.isFastDoubleClick()) {
            if (terminalRequestEntity.getItems() == null) {
                List<OrderItem> list = new ArrayList<OrderItem>();
                list.addAll(SortManager.getWirelessTerminalOrderItem());
                terminalRequestEntity.setItems(list);
            }
            // Ticks every option whose attribute equals the current sort and clears all others, so
            // the popup opens showing the active choice.
            for (OrderItem orderItem : terminalRequestEntity.getItems()) {
                if (orderItem.getAttr().equals(terminalRequestEntity.getSort())) {
                    orderItem.setChecked(true);
                } else {
                    orderItem.setChecked(false);
                }
            }
            OrderByPopupWindow orderPop = new OrderByPopupWindow(view.getBaseActivity());
            orderPop.init(new PopupwinCallback() {
                @Override
                public void queryCondition(Map<String, String> orderHashMap) {
                    terminalRequestEntity.setSort(orderHashMap.get("orderby"));
                    // Boolean.valueOf gives true only for the text "true" in any letter case, so a
                    // missing or other value means ascending.
                    terminalRequestEntity.setDesc(Boolean.valueOf(orderHashMap.get("desc")));
                    // The key prefixes the field with its direction; for example, sort "name" with
                    // desc true gives "-name", and with desc false gives "+name".
                    if (terminalRequestEntity.isDesc()) {
                        terminalRequestEntity.setSortKey("-" + terminalRequestEntity.getSort());
                    } else {
                        terminalRequestEntity.setSortKey("+" + terminalRequestEntity.getSort());
                    }
                    String shortconditionName = orderHashMap.get("shortconditionName");
                    textView.setText(shortconditionName);
                    textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
                    setSortImg();
                    new TerminalRefreshExecutor(view.getFragment()).execute();
                }
            }, terminalRequestEntity.getItems());
            orderPop.showPopupWindow(textView);
        }
    }

    /**
     * The left icon follows the sort direction, and the right icon is the same in both branches;
     * the label text is not changed here.
     */
    private void setSortImg() {
        if (terminalRequestEntity.isDesc()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(GetResourcesUtil.getDrawable(R.drawable.order_imgv_ico_esc1),
                    null,
                    GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(GetResourcesUtil.getDrawable(R.drawable.order_imgv_ico_desc1),
                    null,
                    GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        }
    }

    private final class TerminalRefreshExecutor extends AsyncTaskExecutor<BaseResult<TerminalInfoQueryResultBean>> {

        /**
         * onFinished works from this string, since onExecute returns null as its typed result.
         */
        String queryResult;

        public TerminalRefreshExecutor(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public BaseResult<TerminalInfoQueryResultBean> onExecute() {
            // Every refresh requests the first page, however far the user has scrolled.
            terminalRequestEntity.setPageIndex(1);
            queryResult = model.queryTerminals(terminalRequestEntity);
            return null;
        }

        @Override
        public void onFinished(BaseResult<TerminalInfoQueryResultBean> result) {
            // An empty response shows the no-data state, and a parse failure leaves the list as it
            // was. After a successful parse, a null or empty list shows no-data and any other list
            // goes to the view. The sort label is redrawn only after a successful parse and once
            // textView has been set.
            if (StringUtil.isNotEmpty(queryResult)) {
                TerminalInfoQueryResultBean bean = getTerminalInfoQueryResultBean(queryResult);
                if (bean != null) {
                    List<TerminalInfo> list = bean.getData();
                    if (list == null || list.isEmpty()) {
                        terminalAdapter.loadNoData();
                    } else {
                        view.refreshTerminalListView(list);
                    }

                    if (textView != null) {
                        refreshSortText();
                    }
                }
            } else {
                if (terminalAdapter != null) {
                    terminalAdapter.loadNoData();
                }
            }
            afterAllFinished(this);
        }
    }

    private final class TerminalListExecutor extends AsyncTaskExecutor<BaseResult<TerminalInfoQueryResultBean>> {
        String queryResult;

        public TerminalListExecutor(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public BaseResult<TerminalInfoQueryResultBean> onExecute() {
            // Row count minus one goes to setPageIndexNext; for example, an adapter holding 21
            // entries passes 20. This reads the adapter from the view, not from the cached field.
            int dataSize = view.getAdapter().getCount() - 1;
            terminalRequestEntity.setPageIndexNext(dataSize);
            queryResult = model.queryTerminals(terminalRequestEntity);
            return null;
        }

        @Override
        public void onFinished(BaseResult<TerminalInfoQueryResultBean> result) {
            if (StringUtil.isNotEmpty(queryResult)) {
                // The bean may be null after a parse failure and is handed to the view as it is;
                // an empty response skips the view call.
                TerminalInfoQueryResultBean bean = getTerminalInfoQueryResultBean(queryResult);
                view.setAdapterData(bean);
            }
            afterAllFinished(this);
        }
    }

    private final class TerminalDetailExecutor extends AsyncTaskExecutor<BaseResult<TerminalInfoQueryResultBean>> {
        String queryResult;

        public TerminalDetailExecutor(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public BaseResult<TerminalInfoQueryResultBean> onExecute() {
            // Fetches the first page like a refresh, but the parsed result goes to setAdapterData
            // and the sort label is left alone.
            terminalRequestEntity.setPageIndex(1);
            queryResult = model.queryTerminals(terminalRequestEntity);
            return null;
        }

        @Override
        public void onFinished(BaseResult<TerminalInfoQueryResultBean> result) {
            if (StringUtil.isNotEmpty(queryResult)) {
                TerminalInfoQueryResultBean bean = getTerminalInfoQueryResultBean(queryResult);

                view.setAdapterData(bean);

            }
            afterAllFinished(this);
        }
    }

}
