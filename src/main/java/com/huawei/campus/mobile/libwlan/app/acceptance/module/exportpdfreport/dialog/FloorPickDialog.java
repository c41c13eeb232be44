/*
 * Builds a bottom-anchored dialog with two wheel pickers: buildings on one wheel, and the floors
 * of the chosen building on the other. Both constructors copy names, ids and floor lists from the
 * BuildFloorBean list into parallel lists and id-keyed maps, then call builder, which inflates the
 * layout, binds the views, fills the wheels and wires the listeners. The last building and floor
 * positions are kept in SharedPreferences under "banpost" and "floorpost" and restored on the next
 * open; a floor id that matches overrides the saved floor position. Confirming reports the choice
 * through IFloorSelectListener, so setListener must be called before the user cancels or confirms.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildFloorBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼宇楼层选择
 *
 */
public class FloorPickDialog {
    public static final String FLOOR = "F";
    private IFloorSelectListener mListetner;
    private Activity context;
    /**
     * Parallel lists indexed by building wheel position; index i in mBanIds and mBanNames
     * describes the same building.
     */
    private List<String> mBanIds = new ArrayList<String>(16);
    private List<String> mBanNames = new ArrayList<String>(16);

    // 楼宇是否大众部署列表
    private List<Boolean> mBanDeployList = null;
    private TextView mcancalBtn;
    private TextView mSureBtn;
    private WheelView banView;
    private WheelView floorView;
    private Dialog dialog;
    private String mSelectFloorId = "";
    private String mSelectBanId = "";

    /**
     * One shared list stored in mFloorMap for every building whose floor list is empty.
     */
    private List<FloorInfo> emptyList = new ArrayList<FloorInfo>(16);
    /**
     * When equal to "project", confirm on a building without floors reports empty floor name and
     * id instead of showing a toast.
     */
    private String extraTag = "";

    /**
     * 楼宇楼层选择构造方法
     *
     * @param activity 当前activity
     * @param list 楼宇楼层列表
     * @param floorId id
     */
    public FloorPickDialog(Activity activity, List<BuildFloorBean> list, final String floorId) {
        // mBanIdBanNameMap and mFloorMap are declared further down, but field initializers run
        // before the constructor body, so they already exist here. A null or empty list leaves
        // banLength at 0, giving empty wheels and a confirm button that only dismisses.
        extraTag = "";
        context = activity;
        int banLength = 0;
        if (list != null && !list.isEmpty()) {
            banLength = list.size();
        }
        for (int i = 0; i < banLength; i++) {
            mBanNames.add(list.get(i).getBuild().getBuildingName());
            mBanIds.add(list.get(i).getBuild().getBuildingId());
            mBanIdBanNameMap.put(list.get(i).getBuild().getBuildingId(), list.get(i).getBuild().getBuildingName());
            // Empty floor lists become the shared emptyList and null lists are stored as null;
            // confirm treats both as a building with no floors.
            if (list.get(i) != null && list.get(i).getFloorList() != null && list.get(i).getFloorList().isEmpty()) {
                mFloorMap.put(list.get(i).getBuild().getBuildingId(), emptyList);
            }else{
                mFloorMap.put(list.get(i).getBuild().getBuildingId(), list.get(i).getFloorList());
            }
        }
        // Must be set before builder, because initDataView reads it to pick the starting floor.
        mSelectFloorId = floorId;
        builder();
    }

    /**
     * Same as the first constructor, except that the caller's tag is kept in extraTag for the
     * confirm handler.
     */
    public FloorPickDialog(Activity activity, List<BuildFloorBean> list, final String floorId, final String tag) {
        context = activity;
        extraTag = tag;
        int banLength = 0;
        if (list != null && !list.isEmpty()) {
            banLength = list.size();
        }
        for (int i = 0; i < banLength; i++) {
            mBanNames.add(list.get(i).getBuild().getBuildingName());
            mBanIds.add(list.get(i).getBuild().getBuildingId());
            mBanIdBanNameMap.put(list.get(i).getBuild().getBuildingId(), list.get(i).getBuild().getBuildingName());
            if (list.get(i) != null && list.get(i).getFloorList() != null && list.get(i).getFloorList().isEmpty()) {
                mFloorMap.put(list.get(i).getBuild().getBuildingId(), emptyList);
            }else{
                mFloorMap.put(list.get(i).getBuild().getBuildingId(), list.get(i).getFloorList());
            }
        }
        mSelectFloorId = floorId;
        builder();
    }

    /**
     * 楼宇楼层选择回调事件
     *
     * @param listener IFloorSelectListener
     */
    public void setListener(IFloorSelectListener listener) {
        mListetner = listener;
    }

    /**
     * The order matters: findViews needs the inflated view, initDataView needs the wheels it
     * binds, and eventClickListener needs both the dialog and the buttons.
     */
    private FloorPickDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pop_floor_wlan, null);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // 控制dialog的宽度
        view.setMinimumWidth(display.getWidth());
        // 设置自定义的样式
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Taps outside do not close the sheet, but the back key still cancels it, which reaches
        // the OnCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        // 定义Dialog布局和参数
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Left and bottom gravity with x and y set to 0 pins the window to the bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        findViews(view);
        initDataView();
        eventClickListener();
        return this;
    }

    private void findViews(View view) {
        mcancalBtn = (TextView)view.findViewById(R.id.btn_cancel);
        mSureBtn = (TextView)view.findViewById(R.id.btn_sure);
        banView = (WheelView)view.findViewById(R.id.wv_province);
        floorView = (WheelView)view.findViewById(R.id.city_province);
    }

    private List<String> mFloorNameList = new ArrayList<String>(16);
    private Map<String, String> mBanIdBanNameMap = new HashMap<String, String>(16);
    private Map<String, List<FloorInfo>> mFloorMap = new HashMap<String, List<FloorInfo>>(16);

    /**
     * Maps floors to their names, then shortens them with getViewBanName; a null list yields an
     * empty list.
     */
    private List<String> floorNamesByBanId(List<FloorInfo> beans) {
        List<String> floorNames = new ArrayList<String>(16);
        if (beans != null) {
            int floorLength = beans.size();
            for (int i = 0; i < floorLength; i++) {
                floorNames.add(beans.get(i).getFloorName());
            }
        }
        List<String> viewBanNameList = getViewBanName(floorNames);
        return  viewBanNameList;
    }

    /**
     * Returns one false per floor, so the list has the same length as the name list.
     */
    private List<Boolean> floorDeployByBanId(List<FloorInfo> beans) {
        List<Boolean> floorDeploy = new ArrayList<Boolean>(16);
        if (beans != null) {
            int floorLength = beans.size();
            for (int i = 0; i < floorLength; i++) {
                floorDeploy.add(false);
            }
        }
        return floorDeploy;
    }

    private PickTextAdapter mBanAdapter;
    private PickTextAdapter mFloorAdapter;
    private int banSelectPosition;
    private int floorSelectPosition;
    private List<String> mBanIdNames = new ArrayList<String>(16);

    /**
     * Restores the saved positions, then overrides them with the building and floor ids when these
     * match, and finally binds adapters and listeners.
     */
    private void initDataView() {
        floorSelectPosition = SharedPreferencesUtil.getInstance(context).getInt("floorpost", -1);
        banSelectPosition = SharedPreferencesUtil.getInstance(context).getInt("banpost", -1);
        // If either key is missing, both positions restart at 0, so a saved floor is never paired
        // with a default building.
        if (floorSelectPosition == -1 || banSelectPosition == -1) {
            floorSelectPosition = 0;
            banSelectPosition = 0;
        }
        mBanIdNames = getBanNamesById();
        int banSize = mBanIds.size();
        // A building position saved by an earlier dialog may be out of range for the current list.
        // The building index is clamped here; the floor index is clamped once the floor list of
        // the building is known.
        if (banSelectPosition >= banSize) {
            // For example, a saved banpost of 3 with only two buildings becomes 0.
            banSelectPosition = 0;
        }
        String banId;
        if (!mBanIds.isEmpty()) {
            banId = mBanIds.get(banSelectPosition);
        } else {
            // A blank placeholder that matches no key in mFloorMap, so every floor lookup below
            // yields null.
            banId = " ";
        }
        // A non-empty mSelectBanId takes priority over the saved building position.
        if (!StringUtils.isEmpty(mSelectBanId)) {
            banId = mSelectBanId;
        }
        if (null == banId) {
            return;
        }
        int mSize = mBanIds.size();
        // Converts banId back to a wheel index; with duplicate ids the last match wins. Saving
        // here persists the position even if the dialog is later cancelled.
        for (int i = 0; i < mSize; i++) {
            if (mBanIds.get(i).equals(banId)) {
                banSelectPosition = i;
                saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);
            }
        }
        if (!StringUtils.isEmpty(mSelectFloorId) && mFloorMap.get(banId) != null) {
            // Skipped when banId has no floor list, for example when mBanIds is empty and banId
            // is " ".
            int size = mFloorMap.get(banId).size();
            // The last floor whose id equals mSelectFloorId sets the position, which is saved at
            // once.
            for (int i = 0; i < size; i++) {
                if (mFloorMap.get(banId).get(i).getFloorId().equals(mSelectFloorId)) {
                    floorSelectPosition = i;
                    saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);
                }
            }
        }

        mFloorNameList = floorNamesByBanId(mFloorMap.get(banId));
        // For example, a saved floorpost of 7 for a building with three floors becomes 0.
        if (floorSelectPosition >= mFloorNameList.size()) {
            floorSelectPosition = 0;
        }
        List<Boolean> floorDeployList = floorDeployByBanId(mFloorMap.get(banId));

        mBanAdapter = new PickTextAdapter(context, mBanIdNames, mBanDeployList, banSelectPosition, R.layout
                .item_banpick_wlan);
        mFloorAdapter = new PickTextAdapter(context, mFloorNameList, floorDeployList, floorSelectPosition, R.layout
                .item_floorpick_wlan);
        banView.setVisibleItems(5);
        banView.setAddText("ban");
        banView.setViewAdapter(mBanAdapter);
        banView.setCurrentItem(banSelectPosition);
        floorView.setVisibleItems(5);
        floorView.setAddText("floor");
        floorView.setViewAdapter(mFloorAdapter);
        floorView.setCurrentItem(floorSelectPosition);

        initListener();
    }

    private void initListener() {
        // When a fling ends, the selected building label is enlarged and the others are reset.
        banView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int selectedIndex = wheel.getCurrentItem();
                if (!StringUtils.isEmpty(mBanIdNames.get(selectedIndex))) {
                    setTextviewSize(mBanIdNames.get(selectedIndex), mBanAdapter);
                }
            }
        });
        /*
         * 楼宇滚动监听
         */
        banView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new building invalidates the floor wheel: its names and adapter are rebuilt
                // and the floor position goes back to 0.
                int selectedIndex = wheel.getCurrentItem();
                banSelectPosition = selectedIndex;
                String banId = mBanIds.get(banSelectPosition);
                if (null == banId) {
                    return;
                }
                mFloorNameList = floorNamesByBanId(mFloorMap.get(banId));
                if (mFloorNameList != null && !mFloorNameList.isEmpty()) {
                    // setCurrentItem is skipped for a building without floors, but
                    // floorSelectPosition is still reset below.
                    floorView.setCurrentItem(0);
                }
                floorSelectPosition = 0;
                List<Boolean> floorDeployList = floorDeployByBanId(mFloorMap.get(banId));

                mFloorAdapter = new PickTextAdapter(context, mFloorNameList, floorDeployList,
                        floorSelectPosition, R.layout.item_banpick_wlan);
                floorView.setViewAdapter(mFloorAdapter);
                if (!StringUtils.isEmpty(mBanIdNames.get(selectedIndex))) {
                    setTextviewSize(mBanIdNames.get(selectedIndex), mBanAdapter);
                }
            }
        });

        /*
         * 楼层滚动监听
         */
        floorView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int selectedIndex = wheel.getCurrentItem();
                // The emptiness check guards get for a building whose floor list is empty.
                if (!mFloorNameList.isEmpty() && !StringUtils.isEmpty(mFloorNameList.get(selectedIndex))) {
                    setTextviewSize(mFloorNameList.get(selectedIndex), mFloorAdapter);
                }
            }
        });
        floorView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the position is tracked here; the floor name and id are read from mFloorMap
                // at confirm time.
                int selectedIndex = wheel.getCurrentItem();
                floorSelectPosition = selectedIndex;
                if (!StringUtils.isEmpty(mFloorNameList.get(selectedIndex))) {
                    setTextviewSize(mFloorNameList.get(selectedIndex), mFloorAdapter);
                }
            }
        });
    }

    /**
     * Looks up each building's name through its id in mBanIds order; with duplicate ids, the map
     * holds the last name stored for that id.
     */
    private List<String> getBanNamesById() {
        List<String> defaultList = new ArrayList<String>(16);
        int banLength = mBanIds.size();
        if (banLength > 0) {
            for (int i = 0; i < banLength; i++) {
                defaultList.add(mBanIdBanNameMap.get(mBanIds.get(i)));
            }
        }

        List<String> viewBanNameList = getViewBanName(defaultList);
        return  viewBanNameList;
    }

    /**
     * Names longer than 10 characters become their first 10 characters plus "...". If that makes
     * two labels equal, all names are redone keeping the last 10 characters. For example,
     * "Building A North Wing" and "Building A South Wing" both give "Building A...", so they
     * become "...North Wing" and "...South Wing". A second clash is kept as is.
     */
    private List<String> getViewBanName(final List<String> defaultList) {
        List<String> list = new ArrayList<String>(16);
        int size = defaultList.size();
        for (int i = 0; i < size; i++) {
            String viewName = defaultList.get(i);
            if (viewName.length() > 10) {
                viewName = viewName.substring(0, 10) + "...";
            }
            list.add(viewName);
        }

        // 截取前缀后出现重名时改为保留名称末尾
        if (!checkList(list)) {
            list.clear();
            for (int i = 0; i < size; i++) {
                String viewName = defaultList.get(i);
                if (viewName.length() > 10) {
                    viewName = "..." + viewName.substring(viewName.length() - 10, viewName.length());
                }
                list.add(viewName);
            }
        }

        return list;
    }
    /**
     * Returns true when all entries are distinct and false at the first equal pair, comparing each
     * pair once.
     */
    private boolean checkList(List<String> list) {
        boolean result = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String viewName = list.get(i);
            for (int j = i + 1; j < size; j++) {
                if (viewName.equals(list.get(j))) {
                    return result;
                }
            }
        }

        return true;
    }

    private void eventClickListener() {
        // Only a real cancel, such as the back key, notifies setDismiss; dismiss from the buttons
        // does not fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mListetner.setDismiss();
            }
        });
        // Closes the dialog without calling the listener.
        mcancalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no buildings there is nothing to report, so the dialog just closes.
                if (!mBanIds.isEmpty()) {
                    String banId = mBanIds.get(banSelectPosition);
                    // Reports the full name from mBanNames, not the shortened label shown on the
                    // wheel.
                    String banNe = mBanNames.get(banSelectPosition);

                    if (mFloorMap.get(banId) == null || mFloorMap.get(banId).isEmpty()) {
                        // Outside "project" mode, a building without floors shows a toast and
                        // returns early, keeping the dialog open so the user can choose another
                        // building.
                        if (!StringUtils.isEquals(extraTag, "project")) {
                            EasyToast.getInstence().showShort(context, context.getResources()
                                    .getString(R.string.acceptance_null_floor));
                            return;
                        } else {
                            mListetner.selectFloor(banNe, "", "");
                        }
                    } else {
                        // Positions are saved only on a real selection, and floorSelectPosition
                        // indexes the same list that filled the floor wheel.
                        saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);
                        mListetner.selectFloor(banNe, mFloorMap.get(banId).get(floorSelectPosition)
                                .getFloorName(), mFloorMap.get(banId).get(floorSelectPosition).getFloorId());
                    }

                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 设置当前选中项TextView的大小，其他TextView恢复默认大小
     */
    public void setTextviewSize(String curriteItemText, PickTextAdapter adapter) {
        // Items are matched by displayed text, so any item whose text equals the selected label
        // gets 18 and the rest get 14.
        List<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView)arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(18);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * 保存楼层楼宇信息
     *
     * @param floorPost 楼层
     * @param banPost 楼宇
     */
    private void saveBanAndFloorPoition(int banPost, int floorPost) {
        // Both keys are written together so that initDataView's check for either missing value
        // stays consistent.
        SharedPreferencesUtil.getInstance(context).putInt("floorpost", floorPost);
        SharedPreferencesUtil.getInstance(context).putInt("banpost", banPost);
    }

    /**
     * 显示楼宇楼层选择对话框
     *
     * @return FloorPickDialog
     */
    public FloorPickDialog show() {
        // Returns this so a call can be chained straight after the constructor.
        dialog.show();
        return this;
    }

    public int getBanSelectPosition() {
        return banSelectPosition;
    }
    public String setFloorSelectID(String selectId) {
        return mSelectFloorId;
    }

    public int getFloorSelectPosition() {
        return floorSelectPosition;
    }

    /**
     * Wheel adapter backed by a list of labels; each label is written into the view with id
     * tempValue of the given layout.
     */
    private class PickTextAdapter extends AbstractWheelTextAdapter {
        private List<String> list;
        private List<Boolean> visibleList;

        PickTextAdapter(Context context, List<String> list, List<Boolean> visibleList, int currentItem,
                               int layoutResourceID) {
            super(context, layoutResourceID, 0, currentItem);
            this.list = list;
            this.visibleList = visibleList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected boolean setImgVisiable(int index) {
        	return false;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // String concatenation turns a null entry into the text "null" instead of failing.
            return "" + list.get(index);
        }
    }
}
