/*
 * Shows a bottom sheet with a scrolling wheel of strings, so the user can pick one value or open a
 * dialog to type their own. The constructor builds everything and show displays it. Scrolling
 * updates position and enlarges the text of the selected entry. The confirm text passes nameList
 * at position, trimmed, to the DialogCallbackImp. Tapping the input text opens CustomTimesDialog
 * with the same callback in place of this dialog.
 */
package com.huawei.acceptance.module.host.dialog;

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

import com.huawei.acceptance.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.DialogCallbackImp;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;

import java.util.List;

/**
 * 选择数据的弹出框。
 * 
 */

public class ChooseTimesDialog
{
    private Dialog mDialog;
    
    private TextView mCancleTxt;
    
    private TextView mSureTxt;
    
    private TextView mInputTxt;
    
    private WheelView mPickView;
    
    private RelativeLayout mTitleLayout;
    
    /**
     * Wheel entries. PickTextAdapter reads the same list, so wheel indexes and indexes into this
     * list match.
     */
    private List<String> nameList;
    
    /**
     * Cast from the constructor's Context, so callers must pass an Activity. Its WindowManager is
     * used to size the dialog.
     */
    private Activity context;
    
    /**
     * Index of the selected wheel entry. It starts at lastPosition, is updated by the change
     * listener, and is read by the confirm click.
     */
    private int position;
    
    private View mViewOne;
    
    private View mViewTwo;
    
    private View mViewThree;
    
    private PickTextAdapter mAdapter;
    
    /**
     * Text shown in mInputTxt; initView turns null or empty into "".
     */
    private String inputText;
    
    private DialogCallbackImp callback;
    
    public ChooseTimesDialog(Context context, List<String> nameList, int lastPosition, String inputText,
            DialogCallbackImp callback)
    {
        this.context = (Activity)context;
        this.nameList = nameList;
        this.position = lastPosition;
        this.inputText = inputText;
        this.callback = callback;
        // -1 means there is no earlier choice, so the wheel opens on the first entry.
        if (-1 == this.position)
        {
            this.position = 0;
        }
        initView();
        
    }
    
    private void initView()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_apname, null);
        mSureTxt = (TextView)view.findViewById(R.id.devicename_sure);
        mCancleTxt = (TextView)view.findViewById(R.id.devicename_cancle);
        mPickView = (WheelView)view.findViewById(R.id.devicename_wv);
        mInputTxt = (TextView)view.findViewById(R.id.devicename_edit);
        mTitleLayout = (RelativeLayout)view.findViewById(R.id.dialog_title_layout);
        mViewOne = view.findViewById(R.id.view1);
        mViewTwo = view.findViewById(R.id.view2);
        mViewThree = view.findViewById(R.id.view3);
        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Touching outside does not cancel, so the dialog closes only through its own cancel,
        // confirm and input texts.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        // Pinned to the bottom-left and stretched to the full display width, so it spans the
        // screen as a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mViewOne.setVisibility(View.VISIBLE);
        mViewTwo.setVisibility(View.VISIBLE);
        mPickView.setVisibility(View.VISIBLE);
        mViewThree.setVisibility(View.VISIBLE);
        mInputTxt.setVisibility(View.VISIBLE);
        // initDialog and initListener run only after the views are found, since both use them.
        initDialog();
        initListener();
        if (TextUtils.isEmpty(inputText))
        {
            inputText = "";
        }
        mInputTxt.setText(inputText);
        
    }
    
    private void initDialog()
    {
        // Five rows of the wheel are visible at once.
        mPickView.setVisibleItems(5);
        mAdapter = new PickTextAdapter(context, nameList, position);
        mPickView.setViewAdapter(mAdapter);
        // Scrolls the wheel to the saved position; PickTextAdapter also receives that index as its
        // current item.
        mPickView.setCurrentItem(position);
        mPickView.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
                
            }
            
            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Only the end of a scroll is handled here; the start handler does nothing.
                int curNumnber = wheel.getCurrentItem();
                // The same isEmpty guard as in onChanged keeps an empty list away from
                // nameList.get.
                if (!nameList.isEmpty() && !StringUtils.isEmpty(nameList.get(curNumnber)))
                {
                    setTextviewSize(nameList.get(curNumnber), mAdapter);
                }
            }
        });
        mPickView.addChangingListener(new OnWheelChangedListener()
        {
            
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                int currentItem = wheel.getCurrentItem();
                // Stored in the field so the confirm click sends the entry the wheel last moved
                // to.
                position = currentItem;
                if (!nameList.isEmpty() && !StringUtils.isEmpty(nameList.get(currentItem)))
                {
                    setTextviewSize(nameList.get(currentItem), mAdapter);
                }
            }
        });
    }
    
    private void initListener()
    {
        mCancleTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });
        
        mSureTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With an empty list, confirming sends nothing and only closes the dialog.
                if (!nameList.isEmpty())
                {
                    // Example: with entries "10 " and "20" and position 0, the callback receives
                    // "10".
                    callback.setString(nameList.get(position).toString().trim());
                }
                mDialog.dismiss();
            }
        });
        mInputTxt.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // A typed value reaches the same callback as a wheel choice. This dialog is
                // dismissed right after the new one is shown.
                CustomTimesDialog customTimesDialog = new CustomTimesDialog(context, callback);
                customTimesDialog.setCanceledOnTouchOutside(false);
                customTimesDialog.show();
                mDialog.dismiss();
            }
            
        });
        
    }
    
    /**
     * 放大当前选中项的字体，其余项恢复默认字体大小。
     * 
     * @param curriteItemText 当前选中项的文本
     * @param adapter 滚轮适配器
     */
    public void setTextviewSize(String curriteItemText, PickTextAdapter adapter)
    {
        // Matching is by displayed text, not by index, so every cached view whose text equals the
        // chosen entry is enlarged; duplicate entries would all grow. The sizes 24 and 14 are in
        // sp, the default unit of setTextSize(float).
        List<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++)
        {
            TextView textvew = (TextView)arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText))
            {
                textvew.setTextSize(24);
            }
            else
            {
                textvew.setTextSize(14);
            }
        }
    }
    
    public void show()
    {
        mDialog.show();
    }
    
    /**
     * TextView 滚动显示。
     */
    private static final class PickTextAdapter extends AbstractWheelTextAdapter
    {
        /**
         * The same list object as the dialog's nameList, so item count and texts follow it.
         */
        private List<String> list;
        
        PickTextAdapter(Context context, List<String> list, int currentItem)
        {
            super(context, R.layout.item_pickdialog, 0, currentItem);
            this.list = list;
            // Tells the base adapter which view inside item_pickdialog receives each entry's text.
            setItemTextResource(R.id.tempValue);
        }
        
        /**
         * 设置显示内容。
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            // Delegates unchanged to the base adapter.
            return super.getItem(index, cachedView, parent);
        }
        
        @Override
        public int getItemsCount()
        {
            return list.size();
        }
        
        @Override
        protected CharSequence getItemText(int index)
        {
            // Concatenating with "" turns a null entry into the text "null" instead of failing.
            return "" + list.get(index);
        }

        @Override
        protected boolean setImgVisiable(int index)
        {
            return false;
        }
    }
    
}
