/*
 * Lets the user search planned APs or deployed (real) APs and shows either saved search history or
 * the matches in one result layout. onCreate reads both AP lists from DbSearchHandle once and
 * drops real APs whose deploy status is 4. Each later search filters these in-memory lists. mFlage
 * picks the mode (1 planned, 2 real) and also keys the history, so reading, adding and clearing
 * history all apply to the current mode. Tapping a result calls back into choosePlanAp or
 * chooseRealAp through SearchChooseApListener. That stores a type-8 record with floor and
 * coordinates, saves the keyword to history if it is new, then opens the screen chosen by the
 * incoming "style" extra and finishes.
 */
package com.huawei.operation.module.opening.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.host.service.SearchViewListener;
import com.huawei.operation.module.host.ui.view.SearchView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.view.SearchApResultView;
import com.huawei.operation.module.mine.ui.view.SearchMapApView;
import com.huawei.operation.module.opening.service.SearchChooseApListener;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索View对应一个Activity
 * 搜索地图上的规划ap和实际ap
 */
public class SearchMapApActivity extends BaseActivity implements
        SearchViewListener, OnClickListener, SearchChooseApListener {
    /** 上一个界面传过来的标志 */
    private int flag;

    private SearchView mSearchView;

    private TextView mRemoteSearchBtn;

    private TextView mInfactSearchBtn;

    private TextView mClearBtn;

    private ImageView mbackBtn;

    private LinearLayout mResultLayout;

    private LinearLayout mContentLayout;

    private EditText mEditTxt;

    private TextView mTextResult;

    /**
     * Search mode: 1 searches planned APs, any other value searches real APs, and the same value
     * is passed as the history type. It starts at 1 and initView sets it to 2 when the caller
     * passed style 2.
     */
    private int mFlage = 1;

    private LayoutInflater mInflater;

    /**
     * Created in onCreate before anything reads history or AP data; every history and AP lookup
     * goes through it.
     */
    private DbSearchHandle mDbHandle = null;

    /**
     * Overwritten on each row built by initHistoryList; every row's click listener receives its
     * own copy of the keyword through clickEvent, so rows do not share this field's last value.
     */
    private String mHistoryTxt = null;

    /** 存放真实存在的ap */
    private List<SearchRealAPEntity> allRealAPList = null;

    /** 存放规划ap */
    private List<SearchPlanAPEntity> allPlanApList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_search_ap);
        mInflater = LayoutInflater.from(this);
        mDbHandle = new DbSearchHandle(this);
        // Both lists are loaded only here, and searches filter these snapshots rather than
        // querying the database again.
        allRealAPList = mDbHandle.searchRealApDate();
        allPlanApList = mDbHandle.searchPlanApTypeDate();
        // Runs before initView wires any input, so a status-4 AP can never reach a real-AP result.
        deleteFreeAp();
        initView();
    }

    /**
     * 从真实ap列表中去掉部署状态为4的ap
     */
    private void deleteFreeAp() {
        // Kept entities go into a new list, and the original list is then cleared and refilled in
        // place. For example, statuses [1, 4, 2] leave [1, 2] in the same list object.
        int size = allRealAPList.size();
        List<SearchRealAPEntity> newAllRealAPList = new ArrayList<SearchRealAPEntity>(16);
        for (int i = 0; i < size; i++) {
            SearchRealAPEntity entity = allRealAPList.get(i);
            if (entity.getApDeployStatus() != 4) {
                newAllRealAPList.add(entity);
            }
        }
        allRealAPList.clear();
        allRealAPList.addAll(newAllRealAPList);
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        if (getIntent() != null) {
            // A missing extra leaves -1, which matches no case in the back-button or choose
            // switches, so those paths only finish the activity.
            flag = getIntent().getIntExtra("style", -1);
        }
        mSearchView = (SearchView) findViewById(R.id.main_search_layout);
        mRemoteSearchBtn = (TextView) findViewById(R.id.remote_search);
        mInfactSearchBtn = (TextView) findViewById(R.id.infact_search);
        mClearBtn = (TextView) findViewById(R.id.clear_history);
        mbackBtn = (ImageView) findViewById(R.id.backbtn);
        mResultLayout = (LinearLayout) findViewById(R.id.history_content);
        mContentLayout = (LinearLayout) findViewById(R.id.search_history);
        mTextResult = (TextView) findViewById(R.id.search_result);
        mEditTxt = (EditText) findViewById(R.id.search_et_input);
        mSearchView.setSearchViewListener(this);

        mClearBtn.setOnClickListener(this);
        mRemoteSearchBtn.setOnClickListener(this);
        mInfactSearchBtn.setOnClickListener(this);
        mbackBtn.setOnClickListener(this);

        // The drawable and colour setup repeats changeState(1), so real-AP mode looks selected
        // from the start.
        if (2 == flag) {// flag为2时只搜索实际ap，规划ap按钮不可点
            mFlage = 2;
            Drawable targetUnselected = getResources().getDrawable(
                    R.drawable.search_target_unseclet);
            Drawable infactSelected = getResources().getDrawable(R.drawable.search_infact_seclet);
            /** 这一步必须要做,否则不会显示. */
            targetUnselected.setBounds(0, 0, targetUnselected.getMinimumWidth(),
                    targetUnselected.getMinimumHeight());
            // setCompoundDrawables draws each drawable with the bounds it already has, and a
            // freshly loaded drawable has empty bounds until setBounds sizes it to its minimum
            // width and height.
            infactSelected.setBounds(0, 0, infactSelected.getMinimumWidth(),
                    infactSelected.getMinimumHeight());
            mRemoteSearchBtn.setCompoundDrawables(null, targetUnselected, null, null);
            mInfactSearchBtn.setCompoundDrawables(null, infactSelected, null, null);
            mRemoteSearchBtn.setTextColor(GetRes.getColor(R.color.word_gray));
            mInfactSearchBtn.setTextColor(GetRes.getColor(R.color.word_blue));
            // This must come after setOnClickListener, which makes a view clickable again; in this
            // order the planned-AP button stays inert in real-only mode.
            mRemoteSearchBtn.setClickable(false);
            mFlage = 2;
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // Whitespace-only input shows history. Non-blank input is searched untrimmed, so leading
        // or trailing spaces take part in the substring match.
        if (!StringUtils.isEmpty(text.trim())) {
            // 更新autoComplete数据
            getDateByStr(text);
        } else {
            initHistoryList();
        }

    }

    @Override
    public void onSearch(String text) {

    }

    @Override
    public void onEditInput() {
        // Focusing the input reveals the content area and shows this mode's history before
        // anything is typed.
        mContentLayout.setVisibility(View.VISIBLE);
        initHistoryList();
    }

    @Override
    public void onRecorde() {
    }

    /**
     * 判断是否有相同的搜索记录
     * 
     * @param searStr
     * @return
     */
    private boolean judeSameHistory(String searStr) {
        // Entries are compared after trimming both sides, so "ap1" and " ap1 " count as the same
        // record. A null list from the database counts as no match.
        List<SearchHistoryEntity> searchList = mDbHandle.searchHistories(mFlage);

        if (null != searchList) {
            int lenght = searchList.size();
            for (int i = 0; i < lenght; i++) {
                String historyStr = searchList.get(i).getmHistoryStr();
                if (searStr.trim().equals(historyStr.trim())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Switching mode updates the content area and button styling, then reruns the current
        // input under the new mode, showing either history or fresh results.
        switch (v.getId()) {
        case R.id.remote_search:// 远程搜索ap
            mFlage = 1;
            mContentLayout.setVisibility(View.VISIBLE);
            changeState(0);
            judeStrSearch();
            break;
        case R.id.infact_search:// 实际热点
            mContentLayout.setVisibility(View.VISIBLE);
            mFlage = 2;
            changeState(1);
            judeStrSearch();
            break;
        case R.id.clear_history:// 清除全部记录
            // Deletes only the history of the current mode; the other mode's entries remain.
            mDbHandle.deleteSearchHistory(mFlage);
            mContentLayout.setVisibility(View.INVISIBLE);
            break;
        case R.id.backbtn:
            // The back target depends on the caller's style: 0 to 2 return to DeviceDeployActivity
            // with the same turnFlag, and 3 returns to CheckWholenessActivity. finish runs in
            // every case.
            switch (flag) {// 后退需要先判断，该页面是来自那个界面的。
            case 0:
            case 1:
            case 2:// 设备部署
                Intent intent = new Intent(this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", flag);
                startActivity(intent);
                break;
            case 3:// 完整性检查
                Intent in = new Intent(this, CheckWholenessActivity.class);
                startActivity(in);
                break;
            default:
                break;
            }
            finish();
            break;
        default:
            break;
        }
    }

    /** 初始化搜索热点界面 */
    private void initHistoryList() {
        // The list is rebuilt from scratch each time, so no rows from an earlier search or history
        // view remain.
        mResultLayout.removeAllViews();
        List<SearchHistoryEntity> tempList = new SearchMapApView(this).getHistoryData(mFlage);
        if (tempList != null) {
            // An empty history shows a placeholder and hides the clear button. A null result
            // leaves the layout empty and does not change the header.
            if (tempList.isEmpty()) {
                LinearLayout emptyResult = (LinearLayout) mInflater.inflate(
                        R.layout.item_empty_result_layout, null);
                mClearBtn.setVisibility(View.INVISIBLE);
                mResultLayout.addView(emptyResult);
            } else {
                // Shows the recent-search header and the clear button whenever at least one entry
                // exists.
                changeTextState(5);
                int length = tempList.size();
                for (int i = 0; i < length; i++) {
                    LinearLayout rootLayout = (LinearLayout) mInflater.inflate(
                            R.layout.item_search_history, null);
                    TextView title = (TextView) rootLayout.findViewById(R.id.txt);
                    mHistoryTxt = tempList.get(i).getmHistoryStr();
                    // Rows display the trimmed text, but the untrimmed stored string is what a tap
                    // searches with and compares.
                    title.setText(tempList.get(i).getmHistoryStr().trim());
                    mResultLayout.addView(rootLayout);
                    clickEvent(rootLayout, mHistoryTxt);
                }
            }
        }
    }

    /**
     * Tapping a history row puts its keyword into the input, runs the search and records the
     * keyword for the current mode only if no trimmed-equal entry exists.
     */
    private void clickEvent(LinearLayout rootLayout, final String keyword) {
        rootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mSearchView.setFocusable(true);
                mSearchView.setFocusableInTouchMode(true);
                mSearchView.requestFocus();
                mSearchView.requestFocusFromTouch();
                mEditTxt.setText(keyword);
                mContentLayout.setVisibility(View.VISIBLE);
                getDateByStr(keyword);
                if (!judeSameHistory(keyword)) {

                    SearchHistoryEntity searchEntity = new SearchHistoryEntity(mFlage, keyword);
                    mDbHandle.addSearchHistory(searchEntity);
                }

            }
        });
    }

    /**
     * 判断搜索内容是否为空，为空则显示搜索历史。否则。进行搜索
     */
    private void judeStrSearch() {
        // The raw text is passed on, so spaces the user typed are part of the search.
        String keyword = mEditTxt.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            initHistoryList();
        } else {
            getDateByStr(keyword);
        }
    }

    /**
     * 返回结果的总函数
     * 
     * @param subStr
     */
    private void getDateByStr(String subStr) {
        // Results replace whatever the result layout showed, whether history or an earlier search.
        mContentLayout.setVisibility(View.VISIBLE);
        mResultLayout.removeAllViews();
        LinearLayout resultLinear = searchColorLay(subStr, mInflater);
        if (resultLinear != null) {
            mResultLayout.addView(resultLinear);
        }

    }

    /**
     * 切换规划ap和实际ap按钮的选中状态
     */
    private void changeState(int index) {
        // Index 0 styles the planned-AP button as selected and index 1 the real-AP button; any
        // other index leaves both unchanged.
        if (index == 0) {
            Drawable targetSelected = getResources().getDrawable(R.drawable.search_target_seclet);
            targetSelected.setBounds(0, 0, targetSelected.getMinimumWidth(),
                    targetSelected.getMinimumHeight());
            Drawable infactUnselected = getResources().getDrawable(R.drawable.search_infact_unseclet);
            infactUnselected.setBounds(0, 0, infactUnselected.getMinimumWidth(),
                    infactUnselected.getMinimumHeight());
            mRemoteSearchBtn.setCompoundDrawables(null, targetSelected, null, null);
            mInfactSearchBtn.setCompoundDrawables(null, infactUnselected, null, null);
            mRemoteSearchBtn.setTextColor(GetRes.getColor(R.color.word_blue));
            mInfactSearchBtn.setTextColor(GetRes.getColor(R.color.word_gray));
        } else if (index == 1) {// 实际热点
            Drawable targetUnselected = getResources().getDrawable(
                    R.drawable.search_target_unseclet);
            Drawable infactSelected = getResources().getDrawable(R.drawable.search_infact_seclet);
            /** 这一步必须要做,否则不会显示. */
            targetUnselected.setBounds(0, 0, targetUnselected.getMinimumWidth(),
                    targetUnselected.getMinimumHeight());
            infactSelected.setBounds(0, 0, infactSelected.getMinimumWidth(),
                    infactSelected.getMinimumHeight());
            mRemoteSearchBtn.setCompoundDrawables(null, targetUnselected, null, null);
            mInfactSearchBtn.setCompoundDrawables(null, infactSelected, null, null);
            mRemoteSearchBtn.setTextColor(GetRes.getColor(R.color.word_gray));
            mInfactSearchBtn.setTextColor(GetRes.getColor(R.color.word_blue));
        }
    }

    /**
     * 改变最近搜索文字的状态
     * 
     * @param state
     */
    public void changeTextState(int state) {
        // State 5 shows the header with the history label plus the clear button. State 6 removes
        // the header from layout but only hides the clear button, which keeps its space. Other
        // values do nothing.
        switch (state) {
        case 5:
            mTextResult.setVisibility(View.VISIBLE);
            mTextResult.setText(getResources().getString(R.string.wlan_menu_search_history));
            mClearBtn.setVisibility(View.VISIBLE);
            break;
        case 6:
            mTextResult.setVisibility(View.GONE);
            mClearBtn.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * 搜索结果，写入不同的item
     * 
     * @param inputStr
     * @param inflatte
     * @return
     */
    public LinearLayout searchColorLay(String inputStr, LayoutInflater inflatte) {
        List<SearchPlanAPEntity> plannedApList = null;
        List<SearchRealAPEntity> realApList = null;
        // Exactly one of the two lists becomes non-null, so only one of the blocks below runs for
        // a given search.
        if (mFlage == 1) {
            plannedApList = containPlanAp(allPlanApList, inputStr);
        } else {
            realApList = containRealAp(allRealAPList, inputStr);
        }
      
        LinearLayout tempLinear = (LinearLayout) inflatte.inflate(R.layout.layout_content, null);

        // While results are shown, the history header and clear button are hidden.
        changeTextState(6);

        if (plannedApList != null) {
            // No planned match returns the container holding only the empty-result placeholder.
            if (plannedApList.isEmpty()) {
                LinearLayout emptyResult = (LinearLayout) inflatte.inflate(
                        R.layout.item_empty_result_layout, null);
                tempLinear.addView(emptyResult);
                return tempLinear;
            }
            int length = plannedApList.size();

            // A shared result-view instance builds each row; setting this activity as its listener
            // routes taps to choosePlanAp or chooseRealAp.
            SearchApResultView resultView = SearchApResultView.shareInstance();
            resultView.setListener(this);
            for (int i = 0; i < length; i++) {
                LinearLayout tempRelate = resultView
                        .initPlanApItem(plannedApList.get(i), inflatte, inputStr);
                tempLinear.addView(tempRelate);
            }
        }

        if (realApList != null) {
            // Unlike the planned branch, this falls through to the final return, which gives the
            // same result: a container with one placeholder.
            if (realApList.isEmpty()) {
                LinearLayout emptyResult = (LinearLayout) inflatte.inflate(
                        R.layout.item_empty_result_layout, null);
                tempLinear.addView(emptyResult);
            } else {
                int length = realApList.size();
                SearchApResultView resultView = SearchApResultView.shareInstance();
                resultView.setListener(this);
                for (int i = 0; i < length; i++) {
                    LinearLayout tempRelate = resultView.initRealApItem(realApList.get(i), inflatte,
                            inputStr);
                    tempLinear.addView(tempRelate);
                }
            }

        }

        return tempLinear;
    }

    /**
     * 将包含搜索内容的规划ap放入临时的列表中
     * 
     * @param allPlanAp
     * @param inputStr
     * @return
     */
    private List<SearchPlanAPEntity> containPlanAp(List<SearchPlanAPEntity> allPlanAp,
            String inputStr) {
        List<SearchPlanAPEntity> tempList = new ArrayList<SearchPlanAPEntity>(16);
        int size = allPlanAp.size();
        for (int i = 0; i < size; i++) {
            SearchPlanAPEntity entity = allPlanAp.get(i);
            // Matching is a case-sensitive substring test on name, ESN or style, so "AP" matches
            // "AP-01" but not "ap-01", and an empty string matches every entity. The contains
            // check skips any entity equal to one already collected.
            if ((entity.getPlanPointName().contains(inputStr)
                    || entity.getPlanPointEsn().contains(inputStr) || entity.getPlanPointStyle()
                    .contains(inputStr)) && !tempList.contains(entity)) {
                tempList.add(entity);
            }
        }
        return tempList;
    }

    /**
     * 将包含搜索内容的，真实ap放入临时的列表中
     * 
     * @param allPlanAp
     * @param inputStr
     * @return
     */
    private List<SearchRealAPEntity> containRealAp(List<SearchRealAPEntity> allPlanAp,
            String inputStr) {
        List<SearchRealAPEntity> tempList = new ArrayList<SearchRealAPEntity>(16);
        int size = allPlanAp.size();
        for (int i = 0; i < size; i++) {
            SearchRealAPEntity entity = allPlanAp.get(i);
            // Same rule as containPlanAp, applied to the real AP's name, ESN and style.
            if ((entity.getApName().contains(inputStr) || entity.getApEsn().contains(inputStr) || entity
                    .getApStyle().contains(inputStr)) && !tempList.contains(entity)) {
                tempList.add(entity);
            }
        }
        return tempList;
    }

    @Override
    public void choosePlanAp(SearchPlanAPEntity planEntity) {
        // The stored record always has AP type 8 and carries only floor and X/Y position, copied
        // from the chosen planned point.
        SearchPlanAPEntity searchRecord = new SearchPlanAPEntity();
        searchRecord.setApType(8);
        searchRecord.setFloorIdss(planEntity.getFloorIdss());
        searchRecord.setPlanpointX(planEntity.getPlanpointX());
        searchRecord.setPlanpointY(planEntity.getPlanpointY());
        mDbHandle.addSearchPlannAp(searchRecord);
        // The keyword is read from the input at the moment of choosing and saved under the current
        // mode unless a trimmed-equal entry already exists.
        String keyword = mEditTxt.getText().toString();
        if (!judeSameHistory(keyword)) {
            
            SearchHistoryEntity searchEntity = new SearchHistoryEntity(mFlage, keyword);
            mDbHandle.addSearchHistory(searchEntity);
        }
        switch (flag) {
        case 0:
        case 1:
        case 2:// 设备部署
            Intent intent = new Intent(this, DeviceDeployActivity.class);
            intent.putExtra("turnFlag", flag);
            // Both targets receive the chosen AP's floor ID as selectfloorID. Only the deployment
            // screen also gets turnFlag.
            intent.putExtra("selectfloorID", planEntity.getFloorIdss());
            startActivity(intent);
            break;
        case 3:
            Intent intents = new Intent(this, CheckWholenessActivity.class);
            intents.putExtra("selectfloorID", planEntity.getFloorIdss());
            startActivity(intents);
            break;
        default:
            break;
        }
        this.finish();
    }

    @Override
    public void chooseRealAp(SearchRealAPEntity realEntity) {
        // Real coordinates are written into the planned-point X/Y fields of the same type-8 record
        // that choosePlanAp stores, so both choices are saved in the same shape.
        SearchPlanAPEntity searchRecord = new SearchPlanAPEntity();
        searchRecord.setApType(8);
        searchRecord.setFloorIdss(realEntity.getFloorId());
        searchRecord.setPlanpointX(realEntity.getApRealX());
        searchRecord.setPlanpointY(realEntity.getApRealY());
        String keyword = mEditTxt.getText().toString();
        mDbHandle.addSearchPlannAp(searchRecord);
        if (!judeSameHistory(keyword)) {// 不保存相同的搜索记录

            SearchHistoryEntity searchEntity = new SearchHistoryEntity(mFlage, keyword);
            mDbHandle.addSearchHistory(searchEntity);
        }
        // Navigation mirrors choosePlanAp, using the real AP's floor ID. A style outside 0 to 3
        // skips navigation and only finishes.
        switch (flag) {
        case 0:
        case 1:
        case 2:// 设备部署
            Intent intent = new Intent(this, DeviceDeployActivity.class);
            intent.putExtra("turnFlag", flag);
            intent.putExtra("selectfloorID", realEntity.getFloorId());
            startActivity(intent);
            break;
        case 3:// 完整性检测
            Intent it = new Intent(this, CheckWholenessActivity.class);
            it.putExtra("selectfloorID", realEntity.getFloorId());
            startActivity(it);
            break;
        default:
            break;
        }
        finish();
    }

}
