/*
 * Shows a bitmap in a dialog. Tapping the picture hands the stored url to ShareManager to send by
 * email, or shows a failure toast when the url is null or empty. The constructor only stores the
 * bitmap, context and url, and the view is built in onCreate, so these values are first read when
 * the dialog is created.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

public class ShareAppDialog extends Dialog {

    private Bitmap bitmap;
    private ImageView mIvPic;
    private String url;
    private Context context;

    public ShareAppDialog(Context context, Bitmap bitmap,String url) {
        super(context, R.style.dialog);
        this.bitmap = bitmap;
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_app);
        initView();
    }

    private void initView() {
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mIvPic.setImageBitmap(bitmap);
        mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(url)) {
                    EasyToast.getInstence().showShort(context, GetRes.getString(R.string.acceptance_single_test_picture_fail));
                } else {
                    // Only the context and url vary here; the two trailing empty strings are
                    // always passed as they are.
                    ShareManager.getInstance().sendEmailSingal(context,url,"","");
                }
            }
        });
    }
}
