/*
 * Searches equipment groups loaded from the local database, shows matching groups or past
 * keywords, and opens the chosen group's device screen. Typing a non-blank word lists groups whose
 * name contains it, and a blank word shows the search history for the current search type.
 * Choosing a group saves the choice to shared preferences, stores selectEquipment and asks the
 * presenter for building and floor status. A non-empty reply replaces the local building-floor
 * table on a worker thread, then a message to mHandler dismisses the dialog, opens
 * DeviceManagerActivity and finishes this activity. searchType, either 7 or 8, keys the history
 * rows and picks the result layout and the preference values.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.BanFloorService;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.controllerservice.presenter.SearchEquipmentPresenter;
import com.huawei.operation.module.controllerservice.view.ISearchEquipmentView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.host.service.SearchViewListener;
import com.huawei.operation.module.host.ui.view.SearchView;
import com.huawei.operation.module.localap.ui.view.SearchEquipmentResultView;
import com.huawei.operation.module.localap.ui.view.SearchEquipmentView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.service.SearchChooseEquipmentListener;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchEquipmentActivity extends BaseActivity
        implements ISearchEquipmentView, SearchViewListener, View.OnClickListener, SearchChooseEquipmentListener {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * seach layout
     */
    private SearchView searchView;

    /**
     * cancel search
     */
    private ImageView backImg;

    /**
     * input
     */
    private EditText editEdt;

    /**
     * history content
     */
    private LinearLayout historyContentLayout;

    /**
     * history layout
     */
    private LinearLayout historyLayout;

    /**
     * result content
     */
    private LinearLayout resultContentLayout;

    /**
     * result layout
     */
    private LinearLayout resultLayout;

    /**
     * clear history
     */
    private TextView clearTxt;

    /**
     * Loaded once in onCreate and not reloaded; every search filters this list, and
     * chooseEquipment stores a chosen entity's index within it.
     */
    private List<EquipmentEntity> allEquipmentList;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * 8 when the intent's tenant type is "1", otherwise 7; it selects the history rows, the result
     * layout and the preference values written on a choice.
     */
    private int searchType;

    /**
     * Set in chooseEquipment before the presenter call, then read by getBanAndFloorStatusData and
     * by the handler when it builds the DeviceManagerActivity intent.
     */
    private EquipmentEntity selectEquipment;

    private SearchEquipmentPresenter presenter;

    /**
     * Any value other than "1", including a missing extra, is replaced by "2" in onCreate.
     */
    private String tenantType;
    private DbBanFloorHandle dbBanFloorHandle;
    private BanFloorService banFloorDbService;
    private DbSearchHandle mDbHandle = null;

    // 楼宇清单信息下载完成后,Progressbar显示,并进行数据库操作,操作完成后,跳转
    private IntentRequestLoadDialog intentDialog = null;

    /**
     * Created with the activity, so it runs on the main thread; the worker in dbHandle sends
     * message 0 here so the dialog and the activity start are handled on the UI thread. Other
     * message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private  final  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                intentDialog.dismiss(); // 关闭对话框
                Intent intent = new Intent(SearchEquipmentActivity.this, DeviceManagerActivity.class);
                intent.putExtra("equipment", selectEquipment.getEquipmentName());
                intent.putExtra("groupid", selectEquipment.getEquipmentId());
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_equipment);
        // The search handle must exist before allEquipmentList is loaded from it a few lines
        // below.
        mDbHandle = new DbSearchHandle(this);
        inflater = LayoutInflater.from(this);
        if (getIntent() != null)
            tenantType = getIntent().getStringExtra("tenant_type");
        presenter = new SearchEquipmentPresenter(this);
        dbBanFloorHandle = new DbBanFloorHandle(this);
        banFloorDbService = new BanFloorService();
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        // Example: tenant_type "1" gives searchType 8; null or "3" gives tenantType "2" and
        // searchType 7.
        if ("1".equals(tenantType)) {
            searchType = 8;
        } else {
            tenantType = "2";
            searchType = 7;
        }
        allEquipmentList = mDbHandle.searchEquipmentData(); // 从数据库中获取数据
        findView();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        searchView = (SearchView) findViewById(R.id.mspequipment_search_layout);
        backImg = (ImageView) findViewById(R.id.backbtn);
        editEdt = (EditText) findViewById(R.id.search_et_input);
        historyLayout = (LinearLayout) findViewById(R.id.mspequipment_search_history_layout);
        historyContentLayout = (LinearLayout) findViewById(R.id.mspequipment_search_history_content);
        clearTxt = (TextView) findViewById(R.id.mspequipment_search_history_clear);
        resultLayout = (LinearLayout) findViewById(R.id.mspequipment_search_result_layout);
        resultContentLayout = (LinearLayout) findViewById(R.id.mspequipment_search_result_content);
        searchView.setHint(R.string.wlan_msp_equipment_search_hint);
        searchView.setSearchViewListener(this);
        backImg.setOnClickListener(this);
        clearTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbtn) {
            finish();
        } else if (v.getId() == R.id.mspequipment_search_history_clear) {
            // Deletes history only for the current searchType, then shows the same empty
            // placeholder and hidden clear button that initHistoryList shows for an empty list.
            mDbHandle.deleteSearchHistory(searchType);
            historyContentLayout.removeAllViews();
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_empty_result_layout, null);
            historyContentLayout.addView(layout);
            clearTxt.setVisibility(View.GONE);// 隐藏清空按钮
        }
    }

    /**
     * 搜索
     *
     * @param word 搜索关键字
     */
    @Override
    public void onRefreshAutoComplete(String word) {
        // The word is trimmed only for this test: a whitespace-only word shows history, while
        // searchColorLay receives the untrimmed word, so "AP " matches only names containing "AP
        // ".
        if (!StringUtils.isEmpty(word.trim())) {
            searchColorLay(word);
        } else {
            initHistoryList();
        }
    }

    /**
     * 初始化历史纪录列表
     */
    private void initHistoryList() {
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        clearTxt.setVisibility(View.GONE);// 隐藏清空按钮
        historyContentLayout.removeAllViews();
        // A null list leaves the history area blank with the clear button hidden; an empty list
        // shows the empty placeholder.
        List<SearchHistoryEntity> tempList = new SearchEquipmentView(this).getHistoryData(searchType);
        if (null != tempList) {
            if (tempList.isEmpty()) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_empty_result_layout, null);
                historyContentLayout.addView(layout);
            } else {
                clearTxt.setVisibility(View.VISIBLE);
                int size = tempList.size();
                for (int i = 0; i < size; i++) {
                    SearchHistoryEntity entity = tempList.get(i);
                    LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.item_search_history, null);
                    TextView title = (TextView) rootLayout.findViewById(R.id.txt);
                    // The entry is trimmed for display, but clickEvent receives the untrimmed
                    // string.
                    title.setText(entity.getmHistoryStr().trim());

                    historyContentLayout.addView(rootLayout);
                    clickEvent(rootLayout, entity.getmHistoryStr());
                }
            }
        }
    }

    /**
     * Tapping a history row focuses the search box, puts the keyword in it, runs the search, and
     * records the keyword only when no stored entry for this search type matches it after
     * trimming.
     */
    private void clickEvent(LinearLayout rootLayout, final String keyword) {
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();

                editEdt.setText(keyword);
                searchColorLay(keyword);

                if (!isHistory(keyword)) {
                    SearchHistoryEntity searchEntity = new SearchHistoryEntity(searchType, keyword);
                    mDbHandle.addSearchHistory(searchEntity);
                }
            }
        });
    }

    /**
     * 根据关键字显示搜索结果
     *
     * @param word 要搜索的关键字
     */
    private void searchColorLay(String word) {
        // If allEquipmentList is null or empty, the result area is left blank with no empty
        // placeholder.
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        resultContentLayout.removeAllViews();
        if ((null != allEquipmentList) && (!allEquipmentList.isEmpty())) {
            List<EquipmentEntity> resultList = containEquipment(word, allEquipmentList);
            if (resultList.isEmpty()) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_empty_result_layout, null);
                resultContentLayout.addView(layout);
            } else {
                int size = resultList.size();
                LinearLayout tempLayout;
                // The same shared result view is reused on every search, and passing this routes a
                // row choice to chooseEquipment.
                SearchEquipmentResultView resultView = SearchEquipmentResultView.shareInstance();
                resultView.setListener(this);
                // Type 7 builds one row per matching group; type 8 rebuilds the matches as tenant
                // headers followed by their groups.
                if (searchType == 7) {
                    for (int i = 0; i < size; i++) {
                        tempLayout = resultView.initNormalEquipmentLayout(resultList.get(i), inflater, word);
                        resultContentLayout.addView(tempLayout);
                    }
                }
                if (searchType == 8) {
                    List<EquipmentEntity> mspList = getMspList(resultList);
                    size = mspList.size();
                    for (int i = 0; i < size; i++) {
                        tempLayout = resultView.initMspEquipmentLayout(mspList.get(i), inflater, word);
                        resultContentLayout.addView(tempLayout);
                    }
                }
            }
        }
    }

    /**
     * 获取MSP用户列表
     *
     * @param resultList 搜索结果列表
     * @return List<EquipmentEntity>
     */
    private List<EquipmentEntity> getMspList(List<EquipmentEntity> resultList) {
        // First collects distinct tenant names in first-seen order, then emits a type 1 header for
        // each name followed by type 2 copies of the results with that name. Example: A(t1),
        // B(t2), C(t1) gives [t1 header, A, C, t2 header, B].
        int size = resultList.size();
        List<String> typeList = new ArrayList<>(16);
        for (int i = 0; i < size; i++) {
            EquipmentEntity entity = resultList.get(i);
            String strType = entity.getTenantName();
            // ArrayList.contains compares with equals, so duplicate names produce one header, and
            // groups without a tenant name share one null header.
            if (!typeList.contains(strType)) {
                typeList.add(strType);
            }
        }
        List<EquipmentEntity> list = new ArrayList<>(16);
        int nameTypeSize = typeList.size();
        for (int i = 0; i < nameTypeSize; i++) {
            String type = typeList.get(i);
            // 添加type
            EquipmentEntity search = new EquipmentEntity();
            search.setType(1);
            search.setTenantName(type);
            list.add(search);

            // 添加归属该类型的设备
            for (int j = 0; j < size; j++) {
                EquipmentEntity entity = resultList.get(j);
                // type comes from getTenantName and is null for groups kept without a tenant name.
                if (StringUtils.isEquals(type, entity.getTenantName())) {
                    // The copies carry only the tenant name, id and name, so chooseEquipment
                    // receives an entity with just those fields set.
                    EquipmentEntity device = new EquipmentEntity();
                    device.setType(2);
                    device.setTenantName(entity.getTenantName());
                    device.setEquipmentId(entity.getEquipmentId());
                    device.setEquipmentName(entity.getEquipmentName());
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * Case-sensitive substring match on the group name that keeps list order; "AP" matches
     * "Office-AP" but not "office-ap", and a null group name throws NullPointerException.
     */
    private List<EquipmentEntity> containEquipment(String keyWord, List<EquipmentEntity> allEquipments) {
        List<EquipmentEntity> list = new ArrayList<EquipmentEntity>(16);
        int size = allEquipments.size();
        for (int i = 0; i < size; i++) {
            EquipmentEntity entity = allEquipments.get(i);
            String strName = entity.getEquipmentName();
            if (strName.contains(keyWord)) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Empty: results are refreshed as the text changes, through onRefreshAutoComplete.
     */
    @Override
    public void onSearch(String word) {

    }

    @Override
    public void onEditInput() {
        initHistoryList();
    }

    @Override
    public void onRecorde() {

    }

    @Override
    public void chooseEquipment(EquipmentEntity entity) {
        // The current box text is recorded as typed, and only when no stored entry matches it
        // after trimming.
        String keyword = editEdt.getText().toString();
        if (!isHistory(keyword)) {
            SearchHistoryEntity searchEntity = new SearchHistoryEntity(searchType, keyword);
            mDbHandle.addSearchHistory(searchEntity);
        }
        if (searchType == 7) {
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("switch_equiment_group", entity.getEquipmentName(), true);
            // Stores the position that indexOf finds in allEquipmentList, which is -1 when no
            // element there equals the chosen entity.
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putInt("int_switch_equiment_group", allEquipmentList.indexOf(entity), true);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("device_group_id", entity.getEquipmentId(), true);
            selectEquipment = entity;
            presenter.getBanAndFloorStatus();
        }
        if (searchType == 8) {
            // Type 8 writes fixed values for the group name, group id and group position (-1), and
            // keeps the chosen group's id and tenant name under separate keys.
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("switch_equiment_group", "apptest", true);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("choose_mspequipment_id", entity.getEquipmentId(), true);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("choose_mspequipment_tenant_name", entity.getTenantName(), true);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("device_group_id", "c9229e89-6a17-413e-a101-fd8892f8de70", true);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putInt("choose_mspequipment_group", -1, true);
            selectEquipment = entity;
            // As for type 7 the activity stays open: navigation happens later, from
            // dealBanAndFloorData through the handler.
            presenter.getBanAndFloorStatus();
        }
    }

    /**
     * Compares trimmed strings, so " ab" matches a stored "ab "; a null history list counts as no
     * match.
     */
    private boolean isHistory(String keyword) {
        List<SearchHistoryEntity> searchList = mDbHandle.searchHistories(searchType);
        if (null != searchList) {
            int lenght = searchList.size();
            for (int i = 0; i < lenght; i++) {
                SearchHistoryEntity entity = searchList.get(i);
                String historyStr = entity.getmHistoryStr();
                if (keyword.trim().equals(historyStr.trim())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public ImageStatusByIdBean getBanAndFloorStatusData() {
        ImageStatusByIdBean imageStatusByIdBean = new ImageStatusByIdBean();
        if (searchType == 8) {
            imageStatusByIdBean.setDeviceGroupId("c9229e89-6a17-413e-a101-fd8892f8de70");
        } else {
            imageStatusByIdBean.setDeviceGroupId(selectEquipment.getEquipmentId());
        }
        return imageStatusByIdBean;
    }

    @Override
    public void dealBanAndFloorData(BaseResult<ImageStatusByIdBean> baseResult) {
        // The dialog and database step run only for present, non-empty data, which dbHandle then
        // reads on the worker thread.
        if (null != baseResult && null != baseResult.getData() && !baseResult.getData().isEmpty()) {
            intentDialog.show();
            dbHandle(baseResult);
        } else {
            EasyToast.getInstence().showShort(this, getString(R.string.wlan_data_is_empty));
            LOGGER.log("info", SearchEquipmentActivity.class.getName(), "Access to the corresponding building floor information failed, The obtained data is empty");
        }
    }

    /**
     * Runs on a new thread: deletes every existing building-floor row, inserts rows built from the
     * first data item's floor list, then signals the handler. Callers must pass non-empty data,
     * since item 0 is read.
     */
    private void dbHandle(final BaseResult<ImageStatusByIdBean> baseResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BanFloorEntity> entitys = dbBanFloorHandle.queryAllEntitys();
                if (!entitys.isEmpty()) {
                    dbBanFloorHandle.deleteAll(entitys);
                }

                List<BanFloorEntity> newEntitys = banFloorDbService.getEntitys(baseResult.getData().get(0).getFloorAndBanList());
                if (newEntitys.isEmpty()) {
                    // The message is sent even when nothing is inserted, so navigation still
                    // happens with an empty table.
                    mHandler.sendEmptyMessage(0);
                } else {
                    int entityLength = newEntitys.size();
                    for (int i = 0; i < entityLength; i++) {
                        dbBanFloorHandle.insertEntity(newEntitys.get(i));
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    public SearchEquipmentActivity getControllerActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a message already sent by the worker is not handled after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
