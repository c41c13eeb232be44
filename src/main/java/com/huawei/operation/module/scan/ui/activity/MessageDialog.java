/*
 * Shows a modal dialog and blocks the calling code until the user acts on it. show() builds either
 * a text alert or, when list data was given, a plain list, then runs a nested Looper.loop() on the
 * current thread. Cancelling, pressing the cancel button or tapping a list row stores a code in
 * dialogResult and posts a message to InnerHandler. Its handler throws, so startLoop leaves the
 * nested loop in its catch block, dismisses the dialog and drops the handler, and show() returns
 * the stored code.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.mathutil.CollectionUtil;

import java.util.List;

/**
 * 消息对话框，阻塞等待用户操作后返回结果.
 */
public class MessageDialog implements DialogInterface.OnCancelListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    
    
    /**
     * 选择类型对话框.
     */
    public static final int SELECT = 0;
    
    
    
    /**
     * 标题 .
     */
    private final String mTitle;
    
    /**
     * 异常消息文本 .
     */
    private String mMsg;
    
    
    /**
     * 上下文.
     */
    private final Context mContext;
    
    
    /**
     * Handler.
     */
    private Handler mHandler;
    
    /**
     * 列表数据.
     */
    private List<String> mData;
    
    
    /**
     * 对话框类型 1:有取消按钮,有文字内容 .
     */
    private int mType;
    
    
    /**
     * 无确认按钮,有文字内容,可以取消.
     */
    public static final int WARNING = 1;
    
    /**
     * 图片提示类型.
     */
    public static final int IMAGEWARNING = 2;
    
   
    /**
     * 内部Handler，收到消息时抛出异常以结束loop.
     * 
     */
    private static class InnerHandler extends Handler {
        /**
         * Looper.loop() does not return on its own, so this throw is what unwinds it into the
         * catch in startLoop; any message sent to this handler ends the wait.
         */
        @Override
        public void handleMessage(final Message mesg) {
            throw new AndroidRuntimeException();
        }
    }
    
    
    /**
     * 创建信息对象.
     * 
     * @param context
     *            上下文对象
     * @param title
     *            标题
     * @param msg
     *            消息
     * @param type
     *            对话框类型
     *            1:有取消按钮,有文字内容
     */
    public MessageDialog(Context context, String title, String msg, int type) {
        // Text-mode constructor: mData stays null, so startLoop takes the alert path, and mType
        // picks whether createAlertViews builds a view at all.
        mTitle = title;
        mMsg = msg;
        mContext = context;
        mType = type;
        // The no-argument Handler binds to the constructing thread's Looper, so build the dialog
        // on the thread that will call show() and run the nested loop.
        mHandler = new InnerHandler();
    }
    
    /**
     * 列表信息.
     * 
     * @param context
     *            上下文.
     * @param title
     *            标题.
     * @param data
     *            数据.
     */
    public MessageDialog(Context context, String title, List<String> data) {
        // List-mode constructor: mType keeps its default 0 (SELECT) and mMsg stays null, so an
        // empty list falls back to an alert that shows only the title.
        mTitle = title;
        mContext = context;
        mData = data;
        mHandler = new InnerHandler();
    }
    
    /**
     * 开启loop，让messageHandler取得消息.
     */
    
    private void startLoop() {
        Dialog dialog = new Dialog(mContext, R.style.MessageDialog);
        View view = null;
        // When list data is present a plain list view is built; otherwise the text alert path
        // creates content.
        if (CollectionUtil.isEmpty(mData)) {
            view = createAlertViews();
        } else {
            ListView listView = new ListView(mContext);
            listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mData));
            listView.setOnItemClickListener(this);
            view = listView;
        }
         
        dialog.setContentView(view);
        // Back-press or outside-touch cancels also end the loop, through onCancel.
        dialog.setOnCancelListener(this);
        dialog.show();
        try {
            // The nested loop keeps dispatching this thread's messages, so the dialog stays
            // responsive while show() has not yet returned.
            Looper.loop();
        } catch (AndroidRuntimeException e) {
            // Only AndroidRuntimeException is caught here; pending messages are removed before the
            // handler is dropped.
            dialog.dismiss();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }
    
    /**
     * 创建提示视图.
     * 
     * @return 提示视图，类型不支持时为null
     */
    private View createAlertViews() {
        ViewGroup viewGroup = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // This dialog has no image or confirm layout, so SELECT and IMAGEWARNING show their text
        // in the WARNING layout too; any other type returns null.
        if (WARNING == mType || SELECT == mType || IMAGEWARNING == mType) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.dialog_type_one, null);
        }
        if (viewGroup != null) {
            TextView tvAlertTitle = (TextView) viewGroup.findViewById(R.id.dialog_txt_title);
            TextView tvAlertMsg = (TextView) viewGroup.findViewById(R.id.dialog_txt_msg);
            viewGroup.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
            // An empty or missing title or message hides its TextView instead of showing a blank
            // line.
            if (!StringUtil.isEmpty(mTitle)) {
                tvAlertTitle.setText(mTitle);
            } else {
                tvAlertTitle.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(mMsg)) {
                tvAlertMsg.setText(mMsg);
            } else {
                tvAlertMsg.setVisibility(View.GONE);
            }
        }
        return viewGroup;
    }
    
    /**
     * 显示对话框并等待用户操作.
     * 
     * @return 返回处理结果
     */
    public int show() {
        // Returns only after a user action has ended the nested loop.
        startLoop();
        return dialogResult;
    }
    
    /**
     * 返回处理结果 -1 列表取消; 0 按钮或提示取消; 其他为列表选中位置.
     */
    private int dialogResult;
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Example: a text dialog cancelled by back-press returns 0, while a list dialog cancelled
        // the same way returns -1, so list callers can tell a cancel from row 0.
        if (CollectionUtil.isEmpty(mData)) {
            dialogResult = 0;
        } else {
            dialogResult = - 1;
        }
       
        final Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }
    
    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored and the dialog stays open.
        if(view.getId() == R.id.dialog_btn_cancel){
            dialogResult = 0;
            final Message m = mHandler.obtainMessage();
            mHandler.sendMessage(m);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is returned as is, so the first row yields 0.
        dialogResult = position;
        final Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }
}
