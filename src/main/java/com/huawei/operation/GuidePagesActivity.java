/*
 * First-run guide screen that pages through images in a ViewPager. When the start button is
 * pressed, it stores a false first-launch flag and opens HomeActivity. onCreate reads the saved
 * language, builds one ImageView for each image except the last, then inflates a last page that
 * holds the final image and the start button. The image set is chosen once: language code 0 picks
 * the English images, and any other value picks the Chinese ones.
 */
package com.huawei.operation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.menu.ui.adapter.GuidePageAdapter;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //引导页图片(中文)
    private static final int[] PICS_ZH =
        new int[]{R.drawable.guide_page_1_zh, R.drawable.guide_page_2_zh};

    //引导页图片(英文)
    private static final int[] PICS_EN =
        new int[]{R.drawable.guide_page_1_en, R.drawable.guide_page_2_en};

    private ViewPager vp;
    private GuidePageAdapter vpAdapter;
    private List<View> views;
    //开始按钮
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        views = new ArrayList<>(16);

        //初始化引导页视图列表
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // A missing language entry reads as -1, which falls to the Chinese images like any value
        // other than 0.
        int lanType = SharedPreferencesUtil.getInstance(GuidePagesActivity.this, "share_data")
            .getInt("language", -1);

        // Stops one short of the end because the last image goes on the inflated last page. With
        // two images this makes one plain page. Indexes of PICS_ZH are used on PICS_EN too, so
        // both arrays need equal length.
        for (int i = 0; i < PICS_ZH.length - 1; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            if (lanType == 0) {
                iv.setBackgroundResource(PICS_EN[i]);
            } else {
                iv.setBackgroundResource(PICS_ZH[i]);
            }
            views.add(iv);
        }

        // Inflated without a parent. Its start button is looked up from this view, not from the
        // activity layout.
        View mLastView = getLayoutInflater().inflate(R.layout.view_guide_last_pages, null);
        RelativeLayout mRLLastView = (RelativeLayout) mLastView.findViewById(R.id.rl_last_page);
        if (lanType == 0) {
            mRLLastView.setBackgroundResource(PICS_EN[PICS_EN.length - 1]);
        } else {
            mRLLastView.setBackgroundResource(PICS_ZH[PICS_ZH.length - 1]);
        }
        views.add(mLastView);

        vp = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new GuidePageAdapter(views);
        vp.setAdapter(vpAdapter);
        //绑定回调
        vp.addOnPageChangeListener(this);

        startBtn = (Button) mLastView.findViewById(R.id.start_btn);
        startBtn.setOnClickListener(this);

        isNeedCheckPermission = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {

    }

    @Override
    public void onClick(View view) {
        // Only the start button is registered, so any click here ends the guide: the flag is saved
        // as false, the home screen starts, and finish removes this screen from the back stack.
        SharedPreferencesUtil.getInstance(GuidePagesActivity.this, "share_data")
            .putBoolean("first_launcher_app", false);
        Intent intent = new Intent(GuidePagesActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
