/*
 * Binds a list of ToolEntity items to cells that show an icon found by its drawable name, a title
 * and a "new" badge, and turns a tap on a cell into opening the screen for that tool. getView
 * reuses recycled cells through a Holder kept as the view tag, and it rebinds the click listener
 * to the current item, which passes the item's string id to gotoToolActivity. gotoToolActivity
 * picks a target by comparing that id with fixed strings. Some targets first need a network
 * connection or a logged-in session, and terminal search is rate-limited through a last-open time
 * held in the WlanDataManager singleton. setEdit and endEdit flip a flag and ask the list to
 * redraw.
 */
package com.huawei.operation.home.view.fragment.toolbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.apcal.boqcal.BOQMainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.VmosTestConfigActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.RoamNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity.SearchApAndBluetoothActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service.SearchTerminalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeddActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestInfoActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeQuickActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.module.tool.sshcommand.activity.SSHCommand;
import com.huawei.operation.util.commonutil.EasyToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolBoxAdapter extends BaseAdapter
{
    /**
     * Used to inflate cells, to resolve drawable names against this app's package, and passed to
     * gotoToolActivity when a cell is tapped.
     */
    private Context context;

    private boolean isEdit = false;

    /**
     * The 16-capacity list is only a placeholder; the constructor replaces it with the caller's
     * list.
     */
    private List<ToolEntity> datas = new ArrayList<ToolEntity>(16);

    public ToolBoxAdapter(Context context, List<ToolEntity> datas)
    {
        this.context = context;
        // Keeps the caller's list by reference, so later changes to that list show up after
        // notifyDataSetChanged; a null list makes getCount throw.
        this.datas = datas;
    }

    @Override
    public int getCount()
    {
        return datas.size();
    }

    @Override
    public ToolEntity getItem(int position)
    {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id shifts when items are inserted, removed
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Log.e("fxf", "refresh  myadapter");
        Holder holder = null;
        final ToolEntity bean = datas.get(position);
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null)
        {
            holder = new Holder();

            // With a null parent, the layout attributes on the root of tool_items are not turned
            // into layout params for the container.
            convertView = LayoutInflater.from(context).inflate(R.layout.tool_items, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);

            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.container = convertView.findViewById(R.id.item_container);
            holder.updateImg = (ImageView) convertView.findViewById(R.id.icon_update);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled cell still shows an earlier item, so every view in its Holder is
            // overwritten below.
            holder = (Holder) convertView.getTag();
        }

        // getIdentifier returns 0 when no drawable carries the name returned by getIco.
        int drawableId = context.getResources().getIdentifier(bean.getIco(), "drawable", context.getPackageName());
        holder.iconImg.setImageResource(drawableId);
        // The badge is hidden first and shown again only for new items, because a recycled cell
        // may still show the badge of the item it held before.
        holder.updateImg.setVisibility(View.GONE);
        // A fresh listener is set on every bind so the captured bean is the item now at this
        // position, not the one the recycled cell showed earlier.
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gotoToolActivity(context, bean.getId());
            }
        });
        if (bean.isNew())
        {
            holder.updateImg.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(bean.getTitle(context));
        holder.container.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    private class Holder
    {
        private ImageView iconImg, updateImg;

        private TextView nameTv;

        private View container;

    }

    /**
     * Sets the edit flag and calls notifyDataSetChanged so visible cells are rebound; endEdit
     * clears the flag the same way.
     */
    public void setEdit()
    {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit()
    {
        isEdit = false;
        notifyDataSetChanged();

    }

    /**
     * Matches the id by exact, case-sensitive string comparison, and id must not be null because
     * equals is called on it. An id that matches no branch leaves intent null, so nothing starts,
     * and the branches that return early also start nothing.
     */
    public void gotoToolActivity(Context context, String id)
    {
        Intent intent = null;
        if (id.equals("TOOLID_SPEED"))
        {
            intent = new Intent(context, SpeedTestActivity.class);
            // setComponent replaces the target given to the constructor with this explicit package
            // and class pair, so the class string must stay in step with where the class really
            // lives.
            ComponentName activityName = new ComponentName("com.huawei.operation",
                    "com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity");
            intent.setComponent(activityName);
        }
        else if (id.equals("TOOLID_SEE_INTERFREENCE"))
        {
            intent = new Intent(context, SeeInterferenceActivity.class);
        }
        else if (id.equals("TOOLID_PING"))
        {
            intent = new Intent(context, PingActivity.class);
        }
        else if (id.equals("TOOLID_MULTITEST"))
        {
            intent = new Intent(context, WholeQuickActivity.class);
        }
        else if (id.equals("TOOLID_FIND_AP"))
        {
            intent = new Intent(context, SearchApAndBluetoothActivity.class);
        }
        else if (id.equals("TOOLID_SEARCH_TERMINAL"))
        {
            // The current time becomes a 14-digit yyyyMMddHHmmss string, the same shape as the
            // value stored below, so the two can be compared as numbers.
            Date toDay = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String now = sdf.format(toDay);
            // The value is shared through the WlanDataManager singleton; null means no earlier
            // open was recorded, so the first open is stored and allowed.
            String last = WlanDataManager.getInstance().getLastTime();
            if (last == null)
            {
                WlanDataManager.getInstance().setLastTime(now);
            }
            else
            {
                BigDecimal lastTime = new BigDecimal(now);
                BigDecimal nowTime = new BigDecimal(last);
                // lastTime holds now and nowTime holds the stored value, so test is now minus last
                // taken as plain decimals, not as time. Within one minute it equals the seconds
                // elapsed. Across a minute change the seconds digits jump from 59 to 00, which
                // adds 40: going from ...1258 to ...1301 gives 1301 − 1258 = 43, inside the 42–43
                // band, so it is rejected just as 3 seconds within one minute would be.
                int test = lastTime.subtract(nowTime).intValue();
                // Reject repeated opens within a few seconds, also across a minute boundary
                if (test < 4 || (test < 44 && test > 41))
                {
                    // A rejected open shows a toast and returns without updating the stored time,
                    // so the next try is still measured from the last accepted open.
                    EasyToast.getInstence().showShort(context, R.string.acceptance_frequent_operation);
                    return;
                }
                else
                {
                    WlanDataManager.getInstance().setLastTime(now);
                }
            }

            // The open time is already stored by this point, so a tap that fails the connection
            // check still counts toward the rate limit.
            if (!WifiUtil.isWifiOrMobileConnect(context))
            {
                return;
            }
            intent = new Intent(context, SearchTerminalActivity.class);
        }
        else if (id.equals("TOOLID_DRIVE_TEST"))
        {
            intent = new Intent(context, DriveTitleActivity.class);
        }
        else if (id.equals("TOOLID_ROAM_TEST"))
        {
            intent = new Intent(context, RoamNewActivity.class);
        }
        else if (id.equals("TOOLID_TRACERT"))
        {
            intent = new Intent(context, TraceRouteActivity.class);
        }
         else if (id.equals("TOOLID_SCANCODE"))
        {
            intent = new Intent(context, ScanCodeSettingActivity.class);
            intent.putExtra("turnFlag", 1);
        }
        else if (id.equals("TOOLID_ANTENNA_ALIGNMENT"))
        {
            // The target is named only by package and class strings, so a wrong string is not
            // caught when compiling and fails only when startActivity runs.
            intent = new Intent();
            ComponentName activityName = new ComponentName("com.huawei.operation",
                    "com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity");
            intent.setComponent(activityName);
        }
        else if (id.equals("TOOLID_VMOS"))
        {
            // Like terminal search and the acceptance tool, this branch starts nothing when
            // WifiUtil.isWifiOrMobileConnect returns false.
            if (!WifiUtil.isWifiOrMobileConnect(context))
            {
                return;
            }
            intent = new Intent(context, VmosTestConfigActivity.class);
        }
        else if (id.equals("TOOLID_GAME_SPEED"))
        {
            intent = new Intent(context, GameSpeddActivity.class);
        }
        else if (id.equals("TOOLID_TIMING_TEST"))
        {

            intent = new Intent(context, TimingTestInfoActivity.class);
        }
        else if (id.equals("TOOLID_COMMAND_TOOL"))
        {

            intent = new Intent(context, SSHCommand.class);
        }
        else if (id.equals("TOOLID_ACCEPTANCE_TOOL"))
        {
            if (!WifiUtil.isWifiOrMobileConnect(context))
            {
                return;
            }
            intent = new Intent(context, WifiMonitorTestActivity.class);
            intent.putExtra("IsDefault", true);
        }
        else if (id.equals("TOOLID_AP_CACULATOR"))
        {

            // As with the speed test, an explicit component naming the same class overrides the
            // class given to the constructor.
            intent = new Intent(context, BOQMainActivity.class);
            ComponentName activityName = new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.apcal.boqcal.BOQMainActivity");
            intent.setComponent(activityName);
        }
        else if(id.equals("TOOLID_SCAN_REPLACE")){
            // Only a logged-in session goes straight to device replacement; otherwise the login
            // screen opens with loginturn 6, while the barcode branch below passes 2.
            if (SingleApplication.isLogined())
            {
                intent = new Intent(context, DeviceReplaceActivity.class);

            }
            else
            {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginturn", 6);
            }
        }
        else if(id.equals("TOOLID_SCAN_BARCODE")){
            if (SingleApplication.isLogined())
            {
                intent = new Intent(context, MipcaCaptureActivity.class);
            }
            else
            {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginturn", 2);
            }
        }
        // intent is still null here when the id matched no branch.
        if (null != intent)
        {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, which no branch adds, so callers should pass an Activity.
            context.startActivity(intent);
        }
    }
}
