/*
 * Shows a blocking dialog and hands the user's choice back to the caller of show(). show() builds
 * either a button dialog or a list dialog, shows it, and then runs a nested Looper.loop() on the
 * calling thread, so the call does not return while the dialog is up. Each listener stores a
 * result in dialogResult and posts a message to InnerHandler, whose handleMessage throws
 * AndroidRuntimeException. startLoop catches that exception to leave the nested loop and dismisses
 * the dialog, and show() then returns the stored result. The handler binds to the constructing
 * thread's Looper, so the exception only unwinds show() when both run on that same thread.
 */
package com.huawei.campus.mobile.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;
import com.huawei.campus.mobile.common.adapter.AlertViewAdapter;

import java.util.List;

/**
 * 消息提示框Dialog
 * <功能详细描述>
 */
public class MessageDialog implements DialogInterface.OnCancelListener, View.OnClickListener,
        AdapterView.OnItemClickListener
{
    /**
     * dialogResult
     */
    private int dialogResult;
    
    /**
     * mHandler
     */
    private Handler mHandler;
    
    /**
     * mTitle
     */
    private final String mTitle;
    
    /**
     * mMsg
     */
    private String mMsg;
    
    /**
     * mContext
     */
    private final Context mContext;
    
    /**
     * mType
     */
    private int mType;
    
    /**
     * image
     */
    private Drawable mImage;
    
    /**
     * mData
     */
    private List<String> mData;
    
    /**
     * mDefault
     */
    private String mDefault;
    
    /**
     * select
     */
    public static final int SELECT = 0;
    
    /**
     * warning
     */
    public static final int WARNING = 1;
    
    /**
     * imageWarning
     */
    public static final int IMAGEWARNING = 2;
    
    /**
     * 构造方法
     * @param context 上下文信息
     * @param title 提示框标题
     * @param msg 提示框内容
     * @param type 提示框类型
     */
    public MessageDialog(Context context, String title, String msg, int type)
    {
        // Message dialogs built this way leave mData null, so startLoop uses the button layout
        // that mType selects.
        mTitle = title;
        mMsg = msg;
        mContext = context;
        mType = type;
        mHandler = new InnerHandler();
    }
    
    /**
     * 构造方法
     * @param context 上下文信息
     * @param title 提示框标题
     * @param msg 提示框内容
     * @param image 图片
     * @param type 提示框类型
     */
    public MessageDialog(Context context, String title, String msg,
            Drawable image, int type)
    {
        mTitle = title;
        mMsg = msg;
        mContext = context;
        mType = type;
        mImage = image;
        mHandler = new InnerHandler();
    }
    
    /**
     * 构造方法
     * @param context 上下文信息
     * @param title 提示框标题
     * @param data 数据
     * @param defaultValue 默认值
     */
    public MessageDialog(Context context, String title, List<String> data,
            String defaultValue)
    {
        // mMsg and mType stay unset here, and mType defaults to 0. If data is empty, the dialog
        // therefore falls back to the two-button layout with no message text.
        mTitle = title;
        mContext = context;
        mData = data;
        mDefault = defaultValue;
        mHandler = new InnerHandler();
    }
    
    /**
     * handler，收到消息时抛出异常以结束消息循环
     */
    private static class InnerHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Any message, whatever its content, ends the wait: the exception propagates out of
            // the Looper.loop() call in startLoop, which catches it.
            throw new AndroidRuntimeException();
        }
    }
    
    /**
     * 提示框主流程
     */
    private void startLoop()
    {
        Dialog alertDialog = new Dialog(mContext, R.style.MessageDialog);
        
        View view;
        // When CollectionUtil.isEmpty reports mData as empty, as it is for both message
        // constructors, the button layout is used; otherwise the list layout is used.
        if (CollectionUtil.isEmpty(mData))
        {
            view = createAlertViews();
        }
        else
        {
            view = createListView();
        }
        
        alertDialog.setContentView(view);
        // Cancelling the dialog goes through onCancel, which sets a cancel result and posts the
        // same message that ends the loop.
        alertDialog.setOnCancelListener(this);
        alertDialog.show();
        
        try
        {
            // Blocks here, dispatching input and drawing for the dialog, until a listener posts to
            // mHandler and handleMessage throws.
            Looper.loop();
        }
        catch (AndroidRuntimeException exception)
        {
            alertDialog.dismiss();
            if (mHandler != null)
            {
                // Drops any further messages already queued, for example from a second quick tap.
                // Left in the queue, they would reach handleMessage after this method returned and
                // throw outside this try block.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }
    
    /**
     * 创建普通提示框
     * @return ViewGroup
     */
    private View createAlertViews()
    {
        ViewGroup alertView = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View btnOk;
        View btnCancel;
        ImageView alertImage = null;
        
        // WARNING inflates dialog_type_one, where only the cancel button gets a listener, so a tap
        // there yields 0.
        if (WARNING == mType)
        {
            alertView = (ViewGroup) inflater.inflate(
                    R.layout.dialog_type_one, null);
            btnCancel = alertView.findViewById(R.id.dialog_btn_cancel);
        }
        else if (IMAGEWARNING == mType)
        {
            alertView = (ViewGroup) inflater.inflate(
                    R.layout.dialog_type_four, null);
            alertImage = (ImageView) alertView.findViewById(R.id.dialog_image);
            // A missing image collapses the ImageView with GONE so it takes no space.
            if (mImage != null)
            {
                alertImage.setImageDrawable(mImage);
                
            }
            else
            {
                alertImage.setVisibility(View.GONE);
            }
            
            btnCancel = alertView.findViewById(R.id.dialog_btn_cancel);
        }
        else
        {
            // SELECT and any unknown type use dialog_type_two, the only layout whose OK button is
            // wired to onClick.
            alertView = (ViewGroup) inflater.inflate(
                    R.layout.dialog_type_two, null);
            btnCancel = alertView.findViewById(R.id.dialog_btn_cancel);
            btnOk = alertView.findViewById(R.id.dialog_btn_ok);
            btnOk.setOnClickListener(this);
        }
        
        TextView tvAlertTitle = (TextView) alertView
                .findViewById(R.id.dialog_txt_title);
        TextView tvAlertMsg = (TextView) alertView
                .findViewById(R.id.dialog_txt_msg);
        btnCancel.setOnClickListener(this);
        
        // 如果传入的标题为空 隐藏标题
        if (!StringUtil.isEmpty(mTitle))
        {
            tvAlertTitle.setText(mTitle);
        }
        else
        {
            tvAlertTitle.setVisibility(View.GONE);
        }
        
        // 如果传入的内容为空 隐藏内容
        if (!StringUtil.isEmpty(mMsg))
        {
            tvAlertMsg.setText(mMsg);
        }
        else
        {
            tvAlertMsg.setVisibility(View.GONE);
        }
        
        return alertView;
    }
    
    /**
     * 创建列表提示框
     * @return ViewGroup
     */
    private View createListView()
    {
        ViewGroup listView = null;
        
        LayoutInflater inflater = LayoutInflater.from(mContext);
        listView = (ViewGroup) inflater
                .inflate(R.layout.dialog_type_three, null);
        TextView tvAlertTitle = (TextView) listView
                .findViewById(R.id.dialog_txt_title);
        
        // 如果传入的标题为空 隐藏标题
        if (!StringUtil.isEmpty(mTitle))
        {
            tvAlertTitle.setText(mTitle);
        }
        else
        {
            tvAlertTitle.setVisibility(View.GONE);
        }
        
        ListView alertButtonListView = (ListView) listView
                .findViewById(R.id.dialog_list);
        // The adapter gets the full list and the default value; the position of a tapped row
        // becomes the result in onItemClick.
        AlertViewAdapter adapter = new AlertViewAdapter(mData, mDefault);
        alertButtonListView.setAdapter(adapter);
        alertButtonListView.setOnItemClickListener(this);
        return listView;
    }
    
    /**
     * 显示提示框
     * @return int 创建的类型
     * 0:取消按钮
     * 1:确定按钮
     */
    public int show()
    {
        // Does not return until the dialog closes, because startLoop blocks in the nested loop.
        startLoop();
        // Results are 1 for OK, and 0 for the cancel button or for cancelling a button dialog.
        // Cancelling a list dialog gives -1, and a list tap gives the zero-based row index.
        return dialogResult;
    }
    
    /**
     * 对话框被取消时处理
     * @param dialog dialog
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // -1 cannot clash with a row index, which starts at 0, so list callers can tell a cancel
        // from choosing the first row. Button dialogs map cancel to 0, like the cancel button.
        if (CollectionUtil.isEmpty(mData))
        {
            dialogResult = 0;
        }
        else
        {
            dialogResult = -1;
        }
        
        Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }
    
    /**
     * 重写onclick方法
     *@param view view
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        
        // OK yields 1, the value of WARNING, and cancel yields 0, the value of SELECT; here the
        // constants serve as result codes, not dialog types.
        if (viewId == R.id.dialog_btn_ok)
        {
            dialogResult = WARNING;
            Message m = mHandler.obtainMessage();
            mHandler.sendMessage(m);
        }
        else if (viewId == R.id.dialog_btn_cancel)
        {
            dialogResult = SELECT;
            Message m = mHandler.obtainMessage();
            mHandler.sendMessage(m);
        }
        else
        {
            // do nothing
        }
    }
    
    /**
     * 列表项点击监听实现方法
     * <一句话功能简述>
     * <功能详细描述>
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick
     * (android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // position is zero-based, so the first row returns 0.
        dialogResult = position;
        Message msg = mHandler.obtainMessage();
        mHandler.sendMessage(msg);
    }
}
