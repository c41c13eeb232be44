/*
 * Builds a bottom sheet with a title, a five-row wheel of names and a tappable custom-text line,
 * and reports the choice through a SelectWebSiteDialogCallbackImp together with the bean's id. The
 * constructor reads the title, last position and custom text from a SelectDialogBean and builds
 * the whole dialog at once; show only displays it. The wheel's change listener stores the current
 * index in position, which the confirm button reads. Both wheel listeners enlarge the matching
 * item's text through setTextSize. Tapping the custom line hands control to the callback's click
 * method and closes the dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SelectDialogBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SelectWebSiteDialogCallbackImp;
import com.huawei.campus.mobile.libwlan.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.List;

public class SelectWebSiteDialog {
    private Dialog dialog;
    private Activity context;
    private WheelView mWheelView;
    private TextView mTitleTxt, cancleTxt, sureTxt, mInputTxt;
    private RelativeLayout titleLayout;
    private View mViewOne, mViewTwo, mViewThree;
    private String title;
    // 选择框中item的名字
    private List<String> nameList;
    // 选择框上一次的位置
    private int position;
    // 自定义的名字
    private String inputText;

    private SelectWebSiteDialogCallbackImp callback;

    private PickTextAdapter mAdapter;

    /**
     * Copied from the bean and passed back unchanged as the second argument of each callback call.
     */
    private int id;

    public SelectWebSiteDialog(Context context, List<String> nameList, SelectDialogBean bean,
                               SelectWebSiteDialogCallbackImp callback) {
        this.context = (Activity) context;
        this.title = bean.getTitle();
        this.nameList = nameList;
        this.position = bean.getLastPos();
        this.inputText = bean.getCustomize();
        this.callback = callback;
        this.id = bean.getId();
        // A last position of -1 is treated as the first item, so the wheel starts at index 0, and
        // confirm picks nameList.get(0) if the wheel is never moved.
        if (-1 == position) {
            this.position = 0;
        }
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_apname, null);
        sureTxt = (TextView) view.findViewById(R.id.devicename_sure);
        cancleTxt = (TextView) view.findViewById(R.id.devicename_cancle);
        mTitleTxt = (TextView) view.findViewById(R.id.tv_dialog_title);
        mWheelView = (WheelView) view.findViewById(R.id.devicename_wv);
        mInputTxt = (TextView) view.findViewById(R.id.devicename_edit);
        titleLayout = (RelativeLayout) view.findViewById(R.id.dialog_title_layout);
        mViewOne = view.findViewById(R.id.view1);
        mViewTwo = view.findViewById(R.id.view2);
        mViewThree = view.findViewById(R.id.view3);

        // The dialog is configured through this local, then stored in the field used by show and
        // by the button listeners.
        Dialog dialog = new Dialog(context,
                R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        this.dialog = dialog;
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        // Anchoring to the bottom-left and setting the width to the display width makes the sheet
        // span the bottom edge, e.g. 1080 pixels wide on a 1080-pixel-wide display.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        mViewOne.setVisibility(View.VISIBLE);
        mViewTwo.setVisibility(View.VISIBLE);
        mWheelView.setVisibility(View.VISIBLE);
        mViewThree.setVisibility(View.VISIBLE);
        mInputTxt.setVisibility(View.VISIBLE);
        
        // initDialog must follow the view lookups above because it fills the title and the wheel;
        // the custom line is filled after it, with null or empty text shown as an empty line.
        initDialog();
        initListener();
        if (TextUtils.isEmpty(inputText)) {
            inputText = "";
        }
        mInputTxt.setText(inputText);
    }

    private void initDialog() {
        mTitleTxt.setText(title);
        mWheelView.setVisibleItems(5);
        // The adapter and the wheel both receive the same start index, so the first styled item
        // and the selection agree.
        mAdapter = new PickTextAdapter(context, nameList, position);
        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCurrentItem(position);

        /** 滚动监听 **/
        mWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // The end of a scroll only restyles the text and leaves position unchanged; the
                // change listener below keeps position up to date.
                int n = wheel.getCurrentItem();
                // Like the change listener, an empty list yields no text.
                String text = "";
                if (!nameList.isEmpty()) {
                    text = nameList.get(n);
                }
                if (!StringUtils.isEmpty(text)) {
                    setTextSize(nameList.get(n), mAdapter);
                }
            }
        });

        /** 改变监听 **/
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n = wheel.getCurrentItem();
                // position follows the wheel on every change, so confirm sends the item the wheel
                // is currently on.
                position = n;
                String text = "";
                if (!nameList.isEmpty()) {
                    text = nameList.get(n);
                }
                if (!StringUtils.isEmpty(text)) {
                    setTextSize(nameList.get(n), mAdapter);
                }
            }
        });
    }

    private void initListener() {
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, confirm just closes the dialog and does not call the
                // callback.
                if (!nameList.isEmpty()) {
                    callback.setString(nameList.get(position).toString().trim(), id);
                }
                dialog.dismiss();
            }
        });

        mInputTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view's id and the dialog id, then closes, leaving any text
                // entry to the caller.
                callback.click(v.getId(), id);
                dialog.dismiss();
            }
        });

    }

    /**
     * 布局展示
     */
    public void show() {
        dialog.show();
    }

    /**
     * Compares the given text with the trimmed text of every view that getTestViews returns,
     * setting matches to size 24 and all others to 14, so two equal names would both be enlarged.
     */
    public void setTextSize(String curriteItemText, PickTextAdapter adapter) {
        List<View> list = adapter.getTestViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) list.get(i);
            String currText = tv.getText().toString().trim();
            if (curriteItemText.equals(currText)) {
                tv.setTextSize(24);
            } else {
                tv.setTextSize(14);
            }
        }
    }

    /**
     * Wheel adapter over the name list: it inflates item_pickdialog rows, puts each name in the
     * tempValue text view, and passes the current item to the base class at construction.
     */
    private final static class PickTextAdapter extends AbstractWheelTextAdapter {

        private List<String> numbers;

        PickTextAdapter(Context context, List<String> lists, int currentItem) {
            super(context, R.layout.item_pickdialog, 0, currentItem);
            this.numbers = lists;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return numbers.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns the element into text, so a null entry
            // displays as "null".
            return "" + numbers.get(index);
        }

        @Override
        protected boolean setImgVisiable(int index) {
            return false;
        }
    }
}
