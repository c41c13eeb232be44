/*
 * Shows a full-width dialog at the bottom of the screen with two linked wheels: one lists bans and
 * one lists the floors of the selected ban, both built from the BanFloorInfo given to the
 * constructor. The constructor stores that data and calls builder, which inflates the layout,
 * finds the views, fills both wheels and wires the buttons, so the dialog is ready before show is
 * called. Ban and floor indexes are saved in shared preferences and restored the next time the
 * dialog opens, unless the caller passes a ban id or floor id that overrides them. Scrolling the
 * ban wheel rebuilds the floor wheel. Confirming reports the chosen ban id and floor id to the
 * listener, which setListener must supply before the user taps a button or cancels, since every
 * handler calls it directly.
 */
package com.huawei.operation.module.mine.ui.dialog;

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

import com.huawei.operation.R;
import com.huawei.operation.model.mine.BanFloorInfo;
import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;
import com.huawei.operation.module.mine.services.IFloorSelectListener;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.view.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.operation.view.wheelview.services.OnWheelChangedListener;
import com.huawei.operation.view.wheelview.services.OnWheelScrollListener;
import com.huawei.operation.view.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼层选择弹框
 */
public class FloorPickDialog {
    /**
     * Ban ids in wheel order; index i here matches index i in mBanIdNames and in mBanDeployList.
     */
    private List<String> mBanIds = new ArrayList<>(16); // banID

    /**
     * Shortened display names produced by getBanNamesById; the scroll handlers match against these
     * strings to pick which row to enlarge.
     */
    private List<String> mBanIdNames = new ArrayList<>(16); // ban名称

    private Map<String, String> mBanIdBanNameMap = new HashMap<>(16); // banID 对应ban名字

    /**
     * Floor beans for each ban id; looked up with the current ban id to build both the floor names
     * and the floor deploy flags.
     */
    private Map<String, List<ImageStatusFloorBean>> mFloorMap = new HashMap<>(16); // banID
                                                                                   // 对应楼层数据

    private List<String> mFloorNameList = new ArrayList<>(16); // 当前banID对应的楼层名称

    /**
     * Called by the cancel listener and both buttons with no null check, so it must be set before
     * the dialog is shown.
     */
    private IFloorSelectListener mListetner;

    private TextView mcancalBtn;

    private TextView mSureBtn;

    private WheelView banView;

    private WheelView floorView;

    private PickTextAdapter mBanAdapter;

    private PickTextAdapter mFloorAdapter;

    private Activity context;

    private Dialog dialog;

    /**
     * Index into mBanIds, kept in step with the ban wheel by its change listener.
     */
    private int banSelectPosition;

    /**
     * Index into the current ban's floor list; reset to 0 whenever the ban changes.
     */
    private int floorSelectPosition;

    /**
     * Per-ban image flags in mBanIds order, given to the ban adapter; images only appear in
     * device-accept mode.
     */
    private List<Boolean> mBanDeployList = null;

    /**
     * Device-accept mode shows the red tip, uses the picture item layouts and turns on per-item
     * images in both adapters.
     */
    private boolean isDeviceAccept;

    /**
     * Floor id requested by the caller; when non-empty, its position within the selected ban
     * overrides the saved floor index.
     */
    private String mSelectFloorId = "";

    /**
     * Ban id from BanFloorInfo; when non-empty, its position overrides the saved ban index.
     */
    private String mSelectBanId = "";

    /**
     * PickDialog实例化构造方法
     *
     * @param activity Activity
     * @param banFloorInfo 站点
     * @param isDeviceAccept boolean
     * @param selectFloorID 选中楼层
     */
    public FloorPickDialog(Activity activity, BanFloorInfo banFloorInfo, boolean isDeviceAccept, String selectFloorID) {
        this.context = activity;
        this.mBanIds = banFloorInfo.getBanIds();
        this.mBanIdBanNameMap = banFloorInfo.getBanIdBanNameMap();
        this.mFloorMap = banFloorInfo.getFloorMap();
        this.isDeviceAccept = isDeviceAccept;
        this.mBanDeployList = banFloorInfo.getBanDeployList();
        this.mSelectFloorId = selectFloorID;
        this.mSelectBanId = banFloorInfo.getmSelectBanID();
        // All views and adapters are built here, so only setListener and show remain for the
        // caller.
        builder();
    }

    /**
     * 设置楼层选择监听
     *
     * @param listener IFloorSelectListener
     */
    public void setListener(IFloorSelectListener listener) {
        this.mListetner = listener;
    }

    /**
     * 初始化底部默认样式 dialog弹窗
     *
     * @return FloorPickDialog
     */
    private FloorPickDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pop_floor, null);
        // WindowManager：窗口管理者,通过他用来管理窗口。
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 通过WindowManager获得当前屏幕
        Display display = windowManager.getDefaultDisplay();
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth()); // display.getWidth() 屏幕宽度

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // 设置点击外部不消失
        dialog.setCanceledOnTouchOutside(false);
        // 设置Dialog布局
        dialog.setContentView(view);
        // 获取Dialog布局参数，到Window
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗口底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        // With BOTTOM | LEFT gravity, x and y are offsets from that corner, so zero pins the
        // window to the bottom-left edge; the minimum width set above makes it span the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 计算xy坐标
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Order matters: initDataView fills banView and floorView, which findViews must look up
        // first, and eventClickListener needs both buttons and the dialog.
        findViews(view);

        initDataView();

        eventClickListener();

        return this;
    }

    /**
     * 根据布局文件实例化控件
     *
     * @param dialogView 弹窗view
     */
    private void findViews(View dialogView) {
        mcancalBtn = (TextView) dialogView.findViewById(R.id.btn_cancel);
        mSureBtn = (TextView) dialogView.findViewById(R.id.btn_sure);
        banView = (WheelView) dialogView.findViewById(R.id.wv_province);
        floorView = (WheelView) dialogView.findViewById(R.id.city_province);
        // 设备验收红色tip提示
        TextView tipTxt = (TextView) dialogView.findViewById(R.id.deviceacceptance_tip);
        // The tip is only made visible here; otherwise it keeps the visibility the layout gives
        // it.
        if (isDeviceAccept) {
            tipTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据ban的楼层数据 获得楼层名称列表
     *
     * @param banFloorList ban的楼层数据
     * @return List<String> List<String>
     */
    private List<String> floorNamesByBanId(List<ImageStatusFloorBean> banFloorList) {
        // Prefixes each floor number with "F", for example numbers 1, 2 and -1 give "F1", "F2" and
        // "F-1"; a null list gives an empty list, so the wheel shows no rows.
        List<String> floorNames = new ArrayList<>(16);
        if (banFloorList != null) {
            int floorLength = banFloorList.size();
            for (int i = 0; i < floorLength; i++) {
                floorNames.add("F" + banFloorList.get(i).getFloorNumber());
            }
        }
        return floorNames;
    }

    /**
     * 根据ban的楼层数据 获得楼层部署状态列表
     *
     * @param banFloorList ban的楼层数据
     * @return 楼层部署状态列表
     */
    private List<Boolean> floorDeployByBanId(List<ImageStatusFloorBean> banFloorList) {
        // Built in the same order as floorNamesByBanId, so index i in both lists describes the
        // same floor.
        List<Boolean> floorDeploy = new ArrayList<>(16);
        if (banFloorList != null) {
            int floorLength = banFloorList.size();
            for (int i = 0; i < floorLength; i++) {
                floorDeploy.add(Boolean.valueOf(banFloorList.get(i).isDeployWholes()));
            }
        }
        return floorDeploy;
    }

    /**
     * 初始化控件数据
     */
    private void initDataView() {
        // 获得缓存中保存的楼层索引
        floorSelectPosition = SharedPreferencesUtil.getInstance(context, "sharedpreference_file").getInt("floorpost",
                -1);
        // A value of -1 means nothing was saved yet.
        banSelectPosition = SharedPreferencesUtil.getInstance(context, "sharedpreference_file").getInt("banpost", -1);
        // Either stored index being -1, or a ban index past the current ban list, resets both to 0,
        // so a ban index is never paired with a floor index saved for a different ban.
        if (floorSelectPosition == -1 || banSelectPosition == -1 || banSelectPosition >= mBanIds.size()) {
            floorSelectPosition = 0;
            banSelectPosition = 0;
        }
        mBanIdNames = getBanNamesById();
        String banId;
        if (!mBanIds.isEmpty()) {
            // The stored ban index was reset above if the ban list shrank since it was saved.
            banId = mBanIds.get(banSelectPosition);
        } else {
            // A blank id matches no entry in mBanIds; the ban index stays 0, as the check above
            // resets it for an empty ban list.
            banId = " ";
        }
        // A ban id supplied through BanFloorInfo takes precedence over the saved ban index.
        if (!StringUtils.isEmpty(mSelectBanId)) {
            banId = mSelectBanId;
        }
        if (banId != null) {
            // Linear search turns the id into a wheel index and saves it at once; if no id
            // matches, banSelectPosition keeps the saved or reset value, and with duplicate ids
            // the last match wins.
            int mSize = mBanIds.size();
            for (int i = 0; i < mSize; i++) {
                if (mBanIds.get(i).equals(banId)) {
                    banSelectPosition = i;
                    saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);
                }
            }
            // The floor id is searched only within the chosen ban's floors, and a match is saved
            // together with the ban index.
            if (!StringUtils.isEmpty(mSelectFloorId)) {
                int size = mFloorMap.get(banId).size();
                for (int i = 0; i < size; i++) {
                    if (mFloorMap.get(banId).get(i).getFloorId().equals(mSelectFloorId)) {
                        floorSelectPosition = i;
                        saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);
                    }
                }
            }
            mFloorNameList = floorNamesByBanId(mFloorMap.get(banId));
            // A floor position saved by an earlier dialog may be out of range for this ban.
            if (floorSelectPosition >= mFloorNameList.size()) {
                floorSelectPosition = 0;
            }
            List<Boolean> floorDeployList = floorDeployByBanId(mFloorMap.get(banId));
            // Device-accept mode uses the picture item layouts; both adapters start at the
            // positions resolved above.
            if (isDeviceAccept) {
                mBanAdapter = new PickTextAdapter(context, mBanIdNames, mBanDeployList, banSelectPosition, R.layout.item_banpick_pic);
                mFloorAdapter = new PickTextAdapter(context,
                        mFloorNameList,
                        floorDeployList,
                        floorSelectPosition,
                        R.layout.item_floorpick_pic);
            } else {
                mBanAdapter = new PickTextAdapter(context, mBanIdNames, mBanDeployList, banSelectPosition, R.layout.item_banpick);
                mFloorAdapter = new PickTextAdapter(context,
                        mFloorNameList,
                        floorDeployList,
                        floorSelectPosition,
                        R.layout.item_floorpick);
            }

            banView.setVisibleItems(5);
            banView.setAddText("ban");
            banView.setViewAdapter(mBanAdapter);
            // Set after setViewAdapter so the index refers to the new adapter's rows.
            banView.setCurrentItem(banSelectPosition);

            floorView.setVisibleItems(5);
            floorView.setAddText("floor");
            floorView.setViewAdapter(mFloorAdapter);
            floorView.setCurrentItem(floorSelectPosition);

            // Listeners are registered after the initial setCurrentItem calls, so restoring the
            // positions runs none of the change handlers.
            initListener();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        banView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When a fling ends, the row whose text equals the selected name is drawn larger.
                int selectedIndex = wheel.getCurrentItem();
                if (!StringUtils.isEmpty(mBanIdNames.get(selectedIndex))) {
                    // 设置ban选中的item字体大小
                    setTextviewSize(mBanIdNames.get(selectedIndex), mBanAdapter);
                }
            }
        });

        banView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // The wheel's current item is read instead of newValue, and it also becomes the
                // ban index that is saved on confirm.
                int selectedIndex = wheel.getCurrentItem();
                banSelectPosition = selectedIndex;
                String banId = mBanIds.get(banSelectPosition);

                if (banId != null) {
                    mFloorNameList = floorNamesByBanId(mFloorMap.get(banId));
                    // Floor goes back to 0 because the previous floor index may not exist in the
                    // new ban.
                    floorView.setCurrentItem(0); // ban改变时楼层重置为0
                    floorSelectPosition = 0;
                    List<Boolean> floorDeployList = floorDeployByBanId(mFloorMap.get(banId));
                    if (isDeviceAccept) {
                        mFloorAdapter = new PickTextAdapter(context,
                                mFloorNameList,
                                floorDeployList,
                                floorSelectPosition,
                                R.layout.item_floorpick_pic);
                    } else {
                        mFloorAdapter = new PickTextAdapter(context,
                                mFloorNameList,
                                floorDeployList,
                                floorSelectPosition,
                                R.layout.item_banpick);
                    }
                    // Replacing the adapter makes the wheel show the new ban's floors; because
                    // mFloorAdapter is reassigned, later size updates act on the new adapter's
                    // views.
                    floorView.setViewAdapter(mFloorAdapter);
                    if (!StringUtils.isEmpty(mBanIdNames.get(selectedIndex))) {
                        setTextviewSize(mBanIdNames.get(selectedIndex), mBanAdapter);
                    }
                }
            }

        });

        floorView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int selectedIndex = wheel.getCurrentItem();
                // Same enlargement for the floor wheel, using the current ban's floor names.
                if (!StringUtils.isEmpty(mFloorNameList.get(selectedIndex))) {
                    // 设置floor选中的item 字体大小
                    setTextviewSize(mFloorNameList.get(selectedIndex), mFloorAdapter);
                }
            }
        });

        floorView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                // Tracks the floor wheel on every change, but the value is only saved when the
                // confirm button is tapped.
                floorSelectPosition = selectedIndex;
                // 设置floor选中的item 字体大小
                if (!StringUtils.isEmpty(mFloorNameList.get(selectedIndex))) {
                    setTextviewSize(mFloorNameList.get(selectedIndex), mFloorAdapter);
                }
            }
        });

    }

    /**
     * 通过banID获得banID对应的name
     *
     * @return banName list
     */
    private List<String> getBanNamesById() {
        // Names are looked up per id in mBanIds order, so the name list lines up index for index
        // with the ids.
        List<String> defaultList = new ArrayList<>(16);
        int banLength = mBanIds.size();
        if (banLength > 0) {
            for (int i = 0; i < banLength; i++) {
                defaultList.add(mBanIdBanNameMap.get(mBanIds.get(i)));
            }
        }

        return getViewBanName(defaultList);
    }

    /**
     * 计算显示的名字长度 超过10 截取10
     *
     * @return banName list
     */
    private List<String> getViewBanName(List<String> defaultList) {
        // Names longer than 10 characters keep their first 10 plus "...", for example
        // "Building-Alpha-01" becomes "Building-A..."; names of 10 characters or fewer are kept as
        // they are.
        List<String> list = new ArrayList<>(16);
        int size = defaultList.size();
        for (int i = 0; i < size; i++) {
            String viewName = defaultList.get(i);
            if (viewName.length() > 10) {
                viewName = viewName.substring(0, 10) + "...";
            }
            list.add(viewName);
        }
        // If cutting the ends made two names equal, the list is rebuilt keeping the last 10
        // characters, so "Building-Alpha-01" and "Building-Alpha-02" become "...g-Alpha-01" and
        // "...g-Alpha-02".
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
     * banName是否重复
     *
     * @param list 名字列表
     * @return 是否重复
     */
    private boolean checkList(List<String> list) {
        // Compares every pair, returning false at the first duplicate; an empty or single-item
        // list returns true.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String viewName = list.get(i);
            for (int j = i + 1; j < size; j++) {
                if (viewName.equals(list.get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 弹框的点击事件
     */
    private void eventClickListener() {
        // Runs when the dialog is cancelled, such as by the back key, since touching outside is
        // disabled; nothing is saved and nothing is selected.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListetner.setDismiss();
            }
        });

        // 取消按钮的监听
        mcancalBtn.setOnClickListener(new View.OnClickListener() {
            // 设置点击事件
            @Override
            public void onClick(View v) {
                // 这里控制dialog的dismiss，当然也可以控制dialog的show
                mListetner.setDismiss();
                // dismiss does not fire the cancel listener, so setDismiss runs only once on this
                // path.
                dialog.dismiss();
            }
        });

        // 确定按钮的监听
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            // 设置点击事件
            @Override
            public void onClick(View v) {

                // The dialog closes and the listener is told before the selection is saved and
                // reported.
                dialog.dismiss();

                mListetner.setDismiss();
                if (!mBanIds.isEmpty()) {

                    // Saved so the next dialog opens on the same ban and floor.
                    saveBanAndFloorPoition(banSelectPosition, floorSelectPosition);

                    String banId = mBanIds.get(banSelectPosition);
                    List<ImageStatusFloorBean> banFloors = mFloorMap.get(banId);
                    // A ban without floors selects nothing.
                    if (banFloors != null && floorSelectPosition < banFloors.size()) {
                        // 调用外界接口，设置选中的ban和floor
                        mListetner.selectFloor(banId, banFloors.get(floorSelectPosition).getFloorId());
                    }
                }
            }
        });

    }

    /**
     * Description：设置当前选中项的字体大小.
     *
     * <p> 与当前选中文字相同的item字体设为18，其余设为14。
     * 其中耦合一个getTestViews()（在监听处使用）、setTextviewSize()方法
     * </p>
     *
     * @param curriteItemText String
     * @param adapter PickTextAdapter
     */
    public void setTextviewSize(String curriteItemText, PickTextAdapter adapter) {
        // Matches rows by their text, so every row showing the selected string gets 18 sp and all
        // other rows get 14 sp.
        List<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(18.0F);
            } else {
                textvew.setTextSize(14.0F);
            }
        }
    }

    /**
     * 保存ban和楼层index到缓存
     *
     * @param banPost 站点index
     * @param floorPost 楼层index
     */
    private void saveBanAndFloorPoition(int banPost, int floorPost) {
        // Both keys go to the same preferences file that initDataView reads from.
        SharedPreferencesUtil.getInstance(context, "sharedpreference_file").putInt("floorpost", floorPost);
        SharedPreferencesUtil.getInstance(context, "sharedpreference_file").putInt("banpost", banPost);
    }

    /**
     * 显示弹框
     *
     * @return FloorPickDialog
     */
    public FloorPickDialog show() {
        // 显示dialog
        dialog.show();
        // Returns this so it can be chained after the constructor.
        return this;
    }

    /**
     * 滚轮文字适配器
     */
    private class PickTextAdapter extends AbstractWheelTextAdapter {

        /**
         * Rows shown by the wheel; the item count is its size.
         */
        private List<String> list;

        /**
         * Per-row image flags, read by index in the same order as list.
         */
        private List<Boolean> visibleList;

        /**
         * Constructor
         *
         * @param context Context
         * @param list 显示文字列表
         * @param visibleList 图片是否显示列表
         * @param currentItem int
         * @param textViewResourceId 资源id
         */
        PickTextAdapter(Context context, List<String> list, List<Boolean> visibleList, int currentItem, int textViewResourceId) {
            super(context, textViewResourceId, 0, currentItem);
            this.list = list;
            this.visibleList = visibleList;
            setItemTextResource(R.id.tempValue); // 指定flag(textview)的id
            // The image id is only set in device-accept mode, which matches setImgVisiable
            // returning false in every other case.
            if (FloorPickDialog.this.isDeviceAccept) {
                // 设置闪光图片
                setItemImageResourceId(R.id.iscomplete);
            }
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenation with "" turns the stored element into a String.
            return "" + list.get(index);
        }

        @Override
        protected boolean setImgVisiable(int index) {
            // An empty flag list hides every image; otherwise index must fall within visibleList,
            // and for floors it does, because the flags and names come from the same beans.
            if (isDeviceAccept && !visibleList.isEmpty()) {
                return visibleList.get(index);
            }
            return false;
        }
    }

    /**
     * 获得楼层index
     *
     * @return 楼层索引 int
     */
    public int getFloorSelectPosition() {
        // Reflects the floor wheel as the user scrolls, not only after confirm.
        return this.floorSelectPosition;
    }

    /**
     * 获得站点index
     *
     * @return 站点索引 int
     */
    public int getBanSelectPosition() {
        // Reflects the ban wheel as the user scrolls, not only after confirm.
        return this.banSelectPosition;
    }

    /**
     * 返回当前选中楼层id，参数未使用
     *
     * @param mSelectFloorId 楼层id
     * @return 当前选中楼层id
     */
    public String setFloorSelectID(String mSelectFloorId) {
        return this.mSelectFloorId;
    }
}
