/*
 * Hosts a scene-based calculator screen: a title bar with history and back buttons, a scene
 * picker, and a content area holding one fragment per scene type. onCreate loads the picker lists
 * and the shared preferences helper, runs DatabaseManager.dealUpdate while a stored flag is unset,
 * discards restored fragments and shows scene 0. Picking in ApcalDialog records both wheel
 * positions and passes the right one to setSelection, which hides existing fragments and shows or
 * adds the one for that index. Touch-downs that KeyboardUtil judges should close the keyboard hide
 * it.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.BaseActivity;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment.HDCoverageFragment;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment.HoteldormitoryFragment;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment.MobileFragment;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment.WirelessLocationFragment;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.datamanage.DataSave;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.ApcalDialog;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.IWheelSelectListener;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.KeyboardUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BOQMainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView historyView = null;

	private ImageView backView;

    private TextView rightSpinner;

    /**
     * Static, so every instance shares it. It is set in initData, which must run before the
     * dealServer check reads it.
     */
    private static SharedPreferencesUtil spUtils;

    private Context mContext;

    private FragmentManager fragmentManager;

    private MobileFragment mobileFragment;

    private HoteldormitoryFragment htFragment;

    private HDCoverageFragment hdFragment;

    private WirelessLocationFragment wlctFragment;

    /**
     * Left-wheel items for the scene dialog; initData replaces this list with the fixed-size list
     * built from R.array.scene_choose.
     */
    private List<String> leftList = new ArrayList<String>(16);

    /**
     * Right-wheel items from R.array.scenario_List; the right position picked from them selects
     * the fragment in setSelection.
     */
    private List<String> rightList1 = new ArrayList<String>(16);

    /**
     * The last picked wheel positions, passed back to the dialog so it reopens on the current
     * choice; both start at 0.
     */
    private int leftSelectPosition, rightSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.boqactivity_main);
        mContext = this;
        findView();
        initData();

        // dealUpdate runs only while the "dealServer" flag is false. The flag is then stored as
        // true, so later launches skip the update.
        boolean dealServer = spUtils.getBoolean("dealServer",false);
        if (!dealServer){
            DatabaseManager.getInstance(this).dealUpdate();
            spUtils.putBoolean("dealServer",true);
        }

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the old fragments, but this new
        // instance's fragment fields are null, so hideFragments could not hide them. Removing
        // every restored fragment lets setSelection(0) start from an empty container.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            FragmentTransaction restored = fragmentManager.beginTransaction();
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != null) {
                    restored.remove(f);
                }
            }
            restored.commit();
        }
        setSelection(0);

    }

    private void findView() {
        historyView = (ImageView) findViewById(R.id.title_right_img);
        historyView.setOnClickListener(this);

        backView = (ImageView) findViewById(R.id.tv_title);
        backView.setOnClickListener(this);

        rightSpinner = (TextView) findViewById(R.id.apcal_righttv);
        rightSpinner.setOnClickListener(this);

        leftSelectPosition = 0;
        rightSelectPosition = 0;

    }

    private void initData(){
        spUtils = SharedPreferencesUtil.getInstance(mContext);

        String[] leftItems=getResources().getStringArray(R.array.scene_choose);
        leftList = Arrays.asList(leftItems);
        String[] rightItems1=getResources().getStringArray(R.array.scenario_List);
        rightList1 = Arrays.asList(rightItems1);

        leftSelectPosition = 0;
        rightSelectPosition = 0;

    }

    @Override
    public void onClick(View view) {

        if (ClickUtil.isFastClick()) {
            return;
        }

        int viewID = view.getId();
        if (viewID == R.id.title_right_img) {
            transform2history();
        } else if (viewID == R.id.tv_title) {
            finish();
        } else if (viewID == R.id.apcal_righttv) {
            String title =  getResources().getString(R.string.scenetype);
            // The dialog is built anew on each tap, seeded with the stored positions.
            ApcalDialog apcal = new ApcalDialog(this,title,leftList,rightList1,null,leftSelectPosition,rightSelectPosition);
            apcal.show();
            apcal.setmListetner(new IWheelSelectListener() {
                @Override
                public void setFloor(String str, int leftPostion, int rightPosition) {
                    // setSelection below overwrites this text with the label for the chosen index.
                    rightSpinner.setText(str);
                    leftSelectPosition = leftPostion;
                    rightSelectPosition = rightPosition;
                    // Only the right position drives the switch; the left one is just remembered
                    // for the next dialog.
                    setSelection(rightSelectPosition);// 根据右边的rightPosition的值进行切换，适配不同场景的界面
                }

                @Override
                public void setDismiss() {

                }
            });
        }

    }

    private void transform2history() {
        Intent intent = new Intent(this, BOQHistoryActivity.class);
        startActivity(intent);
    }

    // select 监听进来，点击选中就切换
    private void setSelection(int i) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment created so far is hidden first, so only the one shown or added below
        // stays visible. An index outside 0 to 4 leaves all of them hidden.
        hideFragments(transaction);
        switch (i) {
            case 0:
            {
                // Scenes 0 and 2 both add a fresh MobileFragment. The scene tag stored in the
                // DataSave singleton just before is the only difference; index 2, for example,
                // stores the R.string.sclass text.
                rightSpinner.setText(getResources().getString(R.string.smobile));
                DataSave.getInstance().setSceneTag(mContext.getResources().getString(R.string.smobile));
                mobileFragment = new MobileFragment();
                transaction.add(R.id.content, mobileFragment);
                break;
            }
            case 1:
            {
                rightSpinner.setText(getResources().getString(R.string.shotel));
                // The hotel, location and high-density fragments are created on first selection
                // and are only shown again afterwards.
                if (htFragment == null) {
                    htFragment = new HoteldormitoryFragment();
                    transaction.add(R.id.content, htFragment);
                } else {
                    transaction.show(htFragment);
                }
                break;
            }
            case 2:
            {
                rightSpinner.setText(getResources().getString(R.string.sclass));
                DataSave.getInstance().setSceneTag(mContext.getResources().getString(R.string.sclass));
                mobileFragment = new MobileFragment();
                transaction.add(R.id.content, mobileFragment);
                break;
            }
            case 3:
            {
                rightSpinner.setText(getResources().getString(R.string.swlct));
                if (wlctFragment == null) {
                    wlctFragment = new WirelessLocationFragment();
                    transaction.add(R.id.content, wlctFragment);
                } else {
                    transaction.show(wlctFragment);
                }
                break;
            }
            case 4:
            {
                rightSpinner.setText(getResources().getString(R.string.shdconverage));
                if (hdFragment == null) {
                    hdFragment = new HDCoverageFragment();
                    transaction.add(R.id.content, hdFragment);
                } else {
                    transaction.show(hdFragment);
                }
                break;
            }
            default:
                break;
        }
        transaction.commit();
    }

    // 隐藏所以的fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Each field stays null until its scene is first selected, hence the null checks.
        if (mobileFragment != null)
            transaction.hide(mobileFragment);
        if (htFragment != null)
            transaction.hide(htFragment);
        if (hdFragment != null)
            transaction.hide(hdFragment);
        if (wlctFragment != null)
            transaction.hide(wlctFragment);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. The event is always passed to the superclass afterwards,
        // so views still receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
