/*
 * Asks whether to fetch the location and offers an optional remember toggle. initView reads the
 * "NextDialog" preference and hides the toggle when the value is "1"; tapping the toggle flips
 * flag between 0 and 1. On either button, if flag is 1, the choice is saved in the shared
 * preference file under a key taken from the stored "tenantId" value: "1" for cancel and "2" for
 * confirm. Confirm also calls initLocation on the host, so the context must be an EnterInformation
 * activity.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

/**
 * 文件描述：定位信息提示对话框
 */

public class WhetherToGetLocation extends BaseDialog {
    private TextView cancelTxt;
    private TextView confirmTxt;
    private ImageView isRemeber;

    private Context mContext;

    /**
     * 1 while the remember toggle is selected and 0 otherwise; reset to 0 each time the view is
     * created.
     */
    private int flag;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public WhetherToGetLocation(Context context) {
        super(context, R.style.dialog);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whether_to_get_location);
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        String nextDialog = SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file")
                .getString("NextDialog", "2");
        cancelTxt = (TextView) findViewById(R.id.get_location_cancel);
        confirmTxt = (TextView) findViewById(R.id.get_location_confirm);

        isRemeber = (ImageView) findViewById(R.id.is_remeber);
        flag = 0;
        // With the toggle hidden, flag stays 0, so neither button saves a choice.
        if ("1".equals(nextDialog)) {
            isRemeber.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        isRemeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state and flag change together, so flag mirrors what the user sees.
                if (flag == 0) {
                    isRemeber.setSelected(true);
                    flag = 1;
                } else {
                    isRemeber.setSelected(false);
                    flag = 0;
                }
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (flag == 1) {
                    String value = SharedPreferencesUtil.getInstance(mContext,
                            "sharedpreference_file").getString("tenantId", "");
                    // The key is the tenant id read just above, so the remembered answer is stored
                    // per tenant.
                    SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString
                            (value, "1", true);
                }
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves "2" when remembering, then starts location through the host activity
                // before closing; the cast requires an EnterInformation context.
                if (flag == 1) {
                    String value = SharedPreferencesUtil.getInstance(mContext,
                            "sharedpreference_file").getString("tenantId", "");
                    SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString
                            (value, "2", true);
                }
                ((EnterInformation) mContext).initLocation();
                dismiss();
            }
        });
    }
}
