/*
 * Shows a full-width sheet along the bottom of the screen with a scrolling wheel of names, so the
 * user can pick one or switch to typing a new name. The constructor clamps the starting index,
 * inflates the layout and builds the dialog window, then fills the wheel and attaches listeners.
 * The wheel's change listener keeps the shared position field in step with the selected item, and
 * the change and scroll-finished listeners enlarge the text of the matching visible entries.
 * Confirming hands the chosen name and its index to the hosting EnterInformation activity; the
 * input option replaces this sheet with EditDeviceNameDialog.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.view.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.operation.view.wheelview.services.OnWheelChangedListener;
import com.huawei.operation.view.wheelview.services.OnWheelScrollListener;
import com.huawei.operation.view.wheelview.view.WheelView;

import java.util.List;

/**
 * AP名称选择框
 */
public class ChooseDeviceNameDialog {
    /**
     * Wheel adapter over a plain string list that draws each entry with the item layout and writes
     * the entry into its text view.
     */
    private static final class PickTextAdapter extends AbstractWheelTextAdapter {
        private List<String> list;

        PickTextAdapter(final Context context, final List<String> ssidList,
                final int currentItem) {
            // The current item is passed on so the adapter starts on the same entry the wheel is
            // set to.
            super(context, R.layout.item_wlan_pickdialog, 0,
                    currentItem);
            list = ssidList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(final int index, final View cachedView,
                final ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(final int index) {
            // Concatenating with an empty string turns a null entry into the text "null" instead
            // of throwing.
            return "" + list.get(index);
        }

        @Override
        protected boolean setImgVisiable(final int index) {
            // No entry shows an image.
            return false;
        }
    }

    private PickTextAdapter mAdapter;

    private TextView mCancleTxt;

    /**
     * Held as an Activity so its window manager can size the dialog; confirm also casts it to
     * EnterInformation, so the caller must pass that activity.
     */
    private Activity context;

    private Dialog mDialog;

    private List<String> nameList;

    /**
     * Index of the chosen name, rewritten on every wheel change and read when the user confirms.
     */
    private int position;

    private TextView mSureTxt;

    private TextView mInputTxt;

    private WheelView mPickView;

    private RelativeLayout layout;

    /**
     * 顶部
     */
    private View mViewOne;

    /**
     * 中间
     */
    private View mViewTwo;

    /**
     * 底部
     */
    private View mViewThree;

    /**
     * <构造函数>
     * 
     * @param nContext
     *            nContext
     * @param ssidList
     *            ssidList
     * @param lastPosition
     *            lastPosition
     */
    public ChooseDeviceNameDialog(final Context nContext,
            final List<String> ssidList, int lastPosition) {
        context = (Activity) nContext;
        nameList = ssidList;
        position = lastPosition;
        // -1 means there is no earlier choice (EditDeviceNameDialog reports -1 for a typed name),
        // so the wheel starts on the first entry instead.
        if (-1 == position) {
            position = 0;
        }
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_wlan_pick_apname, null);
        mSureTxt = (TextView) view.findViewById(R.id.devicename_sure);
        mCancleTxt = (TextView) view.findViewById(R.id.devicename_cancle);
        mPickView = (WheelView) view.findViewById(R.id.devicename_wv);
        mInputTxt = (TextView) view.findViewById(R.id.devicename_edit);
        layout = (RelativeLayout) view.findViewById(R.id.dialog_title_layout);
        mViewOne = view.findViewById(R.id.view1);
        mViewTwo = view.findViewById(R.id.view2);
        mViewThree = view.findViewById(R.id.view3);

        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Touches outside do not close the sheet; only cancel, confirm and the input option do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the window to the display width; with bottom-left gravity it sits as a sheet
        // along the bottom edge.
        lp.width = display.getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);

        layout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        mViewOne.setVisibility(View.VISIBLE);
        mViewTwo.setVisibility(View.VISIBLE);
        mPickView.setVisibility(View.VISIBLE);
        mViewThree.setVisibility(View.VISIBLE);
        mInputTxt.setVisibility(View.VISIBLE);

        initDialog();
        initListener();
    }

    private void initDialog() {
        // Five rows of the wheel are visible at a time.
        mPickView.setVisibleItems(5);
        mAdapter = new PickTextAdapter(context, nameList, position);
        mPickView.setViewAdapter(mAdapter);
        // Selects the starting entry so the wheel opens on the previous choice.
        mPickView.setCurrentItem(position);

        mPickView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(final WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(final WheelView wheel) {
                // Like the change listener, this checks for an empty list before calling get.
                int selectedIndex = wheel.getCurrentItem();
                // The emptiness check guards get() on an empty list, and a null or empty name
                // leaves the text sizes unchanged.
                if (!nameList.isEmpty() && !StringUtils.isEmpty(nameList.get(selectedIndex))) {
                    setTextviewSize(nameList.get(selectedIndex), mAdapter);
                }
            }
        });
        mPickView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(final WheelView wheel,
                    final int oldValue, final int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                // Stored here so the confirm button always reads the latest selection.
                position = selectedIndex;

                if (!nameList.isEmpty()) {
                    if (!StringUtils.isEmpty(nameList.get(selectedIndex))) {
                        setTextviewSize(nameList.get(selectedIndex), mAdapter);
                    }
                }
            }
        });

    }

    private void initListener() {
        mCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing is reported and the sheet just closes.
                if (!nameList.isEmpty()) {
                    ((EnterInformation) context).setDeviceName(
                            nameList.get(position), position);
                }
                mDialog.dismiss();
            }
        });

        mInputTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditDeviceNameDialog editDeviceNameDialog = new EditDeviceNameDialog(
                        context);
                editDeviceNameDialog.setCanceledOnTouchOutside(false);
                editDeviceNameDialog.show();
                // The edit dialog reports its result to the host itself, so this sheet is closed
                // and plays no further part.
                mDialog.dismiss();
            }
        });
    }

    /**
     * 改变选中文字样式
     * 
     * @param curriteItemText
     *            curriteItemText
     * @param adapter
     *            adapter
     */
    public void setTextviewSize(final String curriteItemText,
            final PickTextAdapter adapter) {
        // Walks every view the adapter returns; each view whose text equals the selected name gets
        // size 24 and every other view gets 14, so repeated names are all enlarged. For example,
        // selecting "AP-2" among visible "AP-1", "AP-2" and "AP-3" enlarges only the middle one.
        List<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * 展开
     */
    public void show() {
        // The dialog and its views are built once in the constructor, so show can be called again
        // after a cancel and the wheel keeps its last position.
        mDialog.show();
    }
}
