/*
 * Shows a two-wheel picker pinned to the bottom of the screen. The left wheel chooses an index in
 * leftList, and the right wheel shows rightList1 or rightList2 depending on that index. The
 * constructor stores the lists and start positions, then builder inflates the layout, sets up the
 * window, binds the views, fills the wheels through initDataView and wires the buttons. The change
 * listeners keep banSelectPosition and floorSelectPosition current, and a change on the left wheel
 * refills the shared rightShowList in place and resets the right wheel to 0. Call setmListetner
 * before the user cancels or confirms, because both paths call the listener.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview;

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
import com.huawei.campus.mobile.libwlan.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * ApcalDialog
 * ApcalDialog Builder
 */
public class ApcalDialog {

    /**
     * Receives the title text in the constructor; it can only be set after builder has assigned it
     * in findViews.
     */
    private TextView mTitleBtn;
    private TextView mSureBtn;

    private TextView mcancalBtn;

    private Activity context;
    private Dialog dialog;

    private WheelView banView;
    private WheelView floorView;

    /**
     * The constructor replaces this empty list with the caller's list, so its size decides how the
     * right list is chosen.
     */
    private List<String> leftList = new ArrayList<>(16);

    /**
     * Current left index: initDataView reads it to pick the first right list, the left change
     * listener updates it, and confirm reports it.
     */
    private int banSelectPosition;
    private int floorSelectPosition;
    /**
     * mFloorAdapter holds this exact list, so it is refilled with clear and addAll rather than
     * replaced; that lets the right wheel show new entries without a new adapter.
     */
    private List<String> rightShowList = new ArrayList<>(16);
    /**
     * Shown on the right when leftList has one entry or the left index is 0.
     */
    private List<String> rightList1 = new ArrayList<>(16);
    private List<String> rightList2 = new ArrayList<>(16);

    private PickTextAdapter mBanAdapter;
    private PickTextAdapter mFloorAdapter;

    /**
     * Set only through setmListetner, so it stays null until the caller provides one.
     */
    private IWheelSelectListener mListetner;

    /**
     * ApcalDialog
     * @param context context
     * @param title title
     * @param leftList leftList
     * @param rightList1 rightList1
     * @param rightList2 rightList2
     * @param leftSelect leftSelect
     * @param rightSelect rightSelect
     */
    public ApcalDialog(Activity context, String title, List<String> leftList, List<String> rightList1, List<String> rightList2, int leftSelect, int rightSelect) {
        this.context = context;
        this.leftList = leftList;
        this.rightList1 = rightList1;
        // A null rightList2 is kept as null, so the right wheel shows no entries when the left
        // wheel switches to index 1 with no second list.
        if (rightList2 != null) {
            this.rightList2 = rightList2;
        } else {
            this.rightList2 = null;
        }
        banSelectPosition = leftSelect;
        floorSelectPosition = rightSelect;
        // builder must run before the title is set, because mTitleBtn is assigned inside builder.
        builder();
        mTitleBtn.setText(title);
    }

    /**
     * builder
     * @return ApcalDialog
     */
    private ApcalDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apcal_wheel, null);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Making the content at least as wide as the display lets the sheet span the full screen
        // width.
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Left and bottom gravity with x and y offsets of 0 anchor the window to the bottom-left
        // corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Order matters: initDataView and eventClickListener use the wheels and buttons that
        // findViews assigns.
        findViews(view);
        initDataView();


        eventClickListener();
        return this;
    }

    /**
     * findViews
     * @param view view
     */
    private void findViews(View view) {
        mTitleBtn = (TextView) view.findViewById(R.id.dialog_title);
        mcancalBtn = (TextView) view.findViewById(R.id.btn_cancel);
        mSureBtn = (TextView) view.findViewById(R.id.btn_sure);
        banView = (WheelView) view.findViewById(R.id.wv_province);
        floorView = (WheelView) view.findViewById(R.id.city_province);
    }

    /**
     * eventClickListener
     */
    private void eventClickListener() {
        // Runs when the dialog is cancelled, either by the cancel button or by the back key;
        // touching outside is disabled above.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListetner.setDismiss();
            }
        });
        mcancalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the OnCancelListener runs and the listener
                // receives setDismiss.
                dialog.cancel();
            }
        });

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes the label at the confirmed right index, e.g. a right list ["1F","2F","3F"]
                // with position 2 gives "3F", and sends it together with both indices.
                String floorStr = rightShowList.get(floorSelectPosition);
                mListetner.setFloor(floorStr, banSelectPosition, floorSelectPosition);

                // dismiss does not fire the OnCancelListener, so a confirm calls only setFloor and
                // never setDismiss.
                dialog.dismiss();
            }
        });
    }

    /**
     * initDataView
     */
    private void initDataView() {
        // Picks the first right list: with one left entry, always rightList1; otherwise index 0
        // gives rightList1 and any other index gives rightList2, and a null rightList2 leaves the
        // list empty.
        if (leftList.size() == 1) {
            rightShowList.clear();
            rightShowList.addAll(rightList1);
        } else {
            if (banSelectPosition == 0) {
                rightShowList.clear();
                rightShowList.addAll(rightList1);
            } else {
                if (rightList2 != null) {
                    rightShowList.clear();
                    rightShowList.addAll(rightList2);
                }
            }
        }
        // Each adapter gets its wheel's start position as its current index.
        mBanAdapter = new PickTextAdapter(context, leftList, banSelectPosition, R.layout.item_pick);
        mFloorAdapter = new PickTextAdapter(context, rightShowList, floorSelectPosition, R.layout.item_pick);

        // Both wheels show five rows.
        banView.setVisibleItems(5);
        banView.setViewAdapter(mBanAdapter);
        banView.setCurrentItem(banSelectPosition);
        floorView.setVisibleItems(5);
        floorView.setViewAdapter(mFloorAdapter);
        floorView.setCurrentItem(floorSelectPosition);

        // Listeners are attached only after both wheels have their start items.
        initListener();
    }

    /**
     * setmListetner
     * @param mListetner mListetner
     */
    public void setmListetner(IWheelSelectListener mListetner) {
        this.mListetner = mListetner;
    }

    /**
     * initListener
     */
    private void initListener() {
        // Read once, because leftList is not replaced after the constructor.
        final int size = leftList.size();
        banView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When a fling or drag ends, the adapter is told which item is current and the
                // wheel is redrawn.
                int selectItem = wheel.getCurrentItem();
                mBanAdapter.refreshCurrentIndex(selectItem);
                banView.invalidateWheel(true);
            }
        });

        banView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Uses the wheel's current item rather than newValue, and stores it for confirm.
                int selectedIndex = wheel.getCurrentItem();
                banSelectPosition = selectedIndex;
                mBanAdapter.refreshCurrentIndex(selectedIndex);
                banView.invalidateWheel(true);
                if (size == 1) {
                    rightShowList.clear();
                    rightShowList.addAll(rightList1);
                } else {
                    // Index 0 shows rightList1 and index 1 shows rightList2 (empty if null); for
                    // indices above 1 the right list keeps what it showed before.
                    if (selectedIndex == 0) {
                        rightShowList.clear();
                        rightShowList.addAll(rightList1);
                    } else if (selectedIndex == 1) {
                        rightShowList.clear();
                        if (rightList2 != null) {
                            rightShowList.addAll(rightList2);
                        }
                    }
                }
                // Resets the right wheel to its first row, so an index from the previous list is
                // not carried into the new one, e.g. position 5 when the new list has 3 entries.
                floorSelectPosition = 0;
                mFloorAdapter.refreshCurrentIndex(floorSelectPosition);
                floorView.setCurrentItem(floorSelectPosition);
                floorView.invalidateWheel(true);

            }
        });

        floorView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same as the left wheel: after scrolling stops, the adapter is told which item is
                // current and the wheel is redrawn.
                int selectedIndex = wheel.getCurrentItem();
                mFloorAdapter.refreshCurrentIndex(selectedIndex);
                floorView.invalidateWheel(true);
            }
        });

        floorView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                mFloorAdapter.refreshCurrentIndex(selectedIndex);
                floorView.invalidateWheel(true);
                // Keeps the confirm handler's position in step with the wheel.
                floorSelectPosition = selectedIndex;
            }
        });
    }

    /**
     * show
     * @return ApcalDialog
     */
    public ApcalDialog show() {
        // Shows the dialog that was already built in the constructor and returns this, so calls
        // can be chained.
        dialog.show();
        return this;
    }

    /**
     * PickTextAdapter
     */
    private class PickTextAdapter extends AbstractWheelTextAdapter {

        private List<String> list;

        PickTextAdapter(Context context, List<String> list, int currentItem, int layoutResourceID) {
            super(context, layoutResourceID, 0, currentItem);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count is read from the list on each call, so in-place changes to rightShowList
            // show up after the wheel is invalidated.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" turns a null entry into the text "null" instead of failing.
            return "" + list.get(index);
        }

        @Override
        protected boolean setImgVisiable(int index) {
            return false;
        }
    }
}
