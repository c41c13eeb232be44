/*
 * Shows a title and subtitle with OK and Cancel buttons; a subclass supplies response(), which
 * runs when OK is tapped, just before dismissal, while Cancel only dismisses. The texts reach the
 * views only in onCreate, so setTitleContent and setSubTitleContent must be called before the
 * dialog is first shown; later calls leave the created views unchanged. Both texts default to
 * empty.
 */
package com.huawei.operation.module.diagnosis.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * @ClassName: CommonDialog
 * @Description: 带标题、副标题和确定/取消按钮的通用对话框
 * 
 */
public abstract class CommonDialog extends AlertDialog
{
    
    // 界面控件
    private Button ok, cancel;
    
    private TextView title, subTitle;

	private String titleContent = "";
	
	private String subTitleContent = "";

	private Context mContext;
    
    /**
     * @MethodName:CommonDialog
     * @param context context
     */
    public CommonDialog(Context context)
    {
        super(context);
        // 设置空背景
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view is inflated with mContext and no parent; findView must run on it before
        // initView sets the texts and before the listeners are attached to ok and cancel.
        View dialogView = LayoutInflater.from(mContext).inflate(
        		R.layout.view_locdevconfigdialog, null);      
        this.setContentView(dialogView);
        findView(dialogView);
        initView();
        
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// response runs first, so if it throws, dismiss is skipped and the dialog stays
            	// open.
            	response();
                dismiss();
            }
        });
        
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

	/**
	 *@Title: initView
	 *@Description: view
	 */
	private void initView() 
	{		
		title.setText(titleContent);
		subTitle.setText(subTitleContent);
	}

    /**
     *@Title: findView
     */
    private void findView(View dialogView)
    {

        title = (TextView) dialogView.findViewById(R.id.title);
        subTitle = (TextView) dialogView.findViewById(R.id.sub_title);
        ok = (Button) dialogView.findViewById(R.id.btn_config_ok);
        cancel = (Button) dialogView.findViewById(R.id.btn_config_cancel);
    }

	/**
	 * @return the titleContent
	 */
	public String getTitleContent()
	{
		return titleContent;
	}

	/**
	 * @param titleContent the titleContent to set
	 */
	public void setTitleContent(String titleContent)
	{
		this.titleContent = titleContent;
	}

	/**
	 * @return the subTitleContent
	 */
	public String getSubTitleContent()
	{
		return subTitleContent;
	}

	/**
	 * @param subTitleContent the subTitleContent to set
	 */
	public void setSubTitleContent(String subTitleContent)
	{
		this.subTitleContent = subTitleContent;
	}

	public abstract void response();

}
