/*
 * Backs the tenant list with an in-memory list of TenantBean rows. resetAllTenantInfos replaces
 * the list after a fresh query and addMoreTenantInfos appends the next page. getView shows a
 * fixed-height no-data view whenever totalSize is 0, otherwise it inflates or reuses a row whose
 * ItemHolder fills logo, name, counts, license date and a score badge. orderByFiled, set from
 * outside, decides whether the fault count in each row is drawn in the highlight color, so it
 * should be set before the list redraws.
 */
package com.huawei.operation.monitor.agent.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ThumbanilUtils;
import com.huawei.operation.R;
import com.huawei.operation.monitor.agent.bean.TenantBean;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TenantListAdapter extends BaseAdapter {

    private static final int TYPEMAXCOUNT = 1;

    private static final int TYPEITEM = 1;
    
    /**
     * Target thumbnail size passed to ThumbanilUtils.zoomImg for every tenant logo.
     */
    private static final int WIDTH = 80;
    
    private static final int HEIGHT = 60;
    
    private final List<Object> datas = new ArrayList<Object>();

    private final LayoutInflater template;

    private final Activity activity;

    /**
     * Total tenant count set by the caller, separate from the number of rows held; a value of 0
     * makes every row render as the no-data view.
     */
    private int totalSize;

    /**
     * Name of the current sort field; only the value "numofFaultDevice" changes rendering, by
     * highlighting the fault count.
     */
    private String orderByFiled;

    public TenantListAdapter(Activity activity) {
        this.activity = activity;
        template = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Only TenantBean entries are clickable; any other object in the list is shown but ignores
     * taps.
     */
    @Override
    public boolean isEnabled(int position) {
        Object data = datas.get(position);
        if (data instanceof TenantBean) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. position 5 with 3 rows
        // returns null.
        return position >= 0 && datas.size() > position
            ? datas.get(position)
            : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click handling has to work from the position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPEMAXCOUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPEITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getTotalSize() == 0
            ? getNoDateView(convertView)
            : getTypeItemView(position, convertView);
    }

    /**
     * The no-data view tags itself under R.id.nodata, so a recycled view carrying that tag is
     * reused instead of inflated again.
     */
    private View getNoDateView(View convertView) {
        View view;
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        } else {
            view = template.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly =
                (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    private View getTypeItemView(int position, View convertView) {
        View view;
        ItemHolder itemHolder = null;
        // Reuse needs the R.id.numone holder tag; a recycled no-data view lacks it, so a fresh row
        // is inflated in its place.
        if (convertView != null && convertView.getTag(R.id.numone) != null) {
            view = convertView;
            itemHolder = (ItemHolder) view.getTag(R.id.numone);
            itemHolder.updateView(view, (TenantBean) datas.get(position));
        } else {
            view = template.inflate(R.layout.tenant_list_item, null);
            itemHolder =
                new ItemHolder(view, (TenantBean) datas.get(position));
            view.setTag(R.id.numone, itemHolder);
        }
        return view;
    }

    private class ItemHolder {

        private final TextView name;

        private final TextView circleValue;

        private final ImageView logo;

        private final TextView equCount;

        private final TextView branch;

        private final TextView license;

        /**
         * Looks up each child view once per inflated row and fills it at once; later reuse only
         * calls updateView.
         */
        @SuppressLint("NewApi")
        public ItemHolder(View convertView, TenantBean tenantBean) {
            name =
                (TextView) convertView
                    .findViewById(R.id.tenant_list_item_name_text);
            circleValue =
                (TextView) convertView.findViewById(R.id.tenant_list_item_circle);
            logo =
                (ImageView) convertView.findViewById(R.id.tenant_list_item_logo);
            equCount =
                (TextView) convertView
                    .findViewById(R.id.tenant_list_item_equcount_text);
            branch =
                (TextView) convertView
                    .findViewById(R.id.tenant_list_item_branch_text);
            license =
                (TextView) convertView
                    .findViewById(R.id.tenant_list_item_license_text);
            updateView(convertView, tenantBean);
        }

        public void updateView(View view, TenantBean tenantBean) {
            // Decodes everything after the first comma as Base64; with no comma, indexOf gives -1,
            // so the start index is 0 and the whole string is decoded.
            if (tenantBean.getPhoto() != null) {
                byte[] bytes =
                    Base64.decode(tenantBean.getPhoto().substring(
                        tenantBean.getPhoto().indexOf(",") + 1), Base64.DEFAULT);
                Bitmap bitmap =
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                logo.setImageBitmap(ThumbanilUtils.zoomImg(bitmap,
                        WIDTH,
                        HEIGHT));
            }
            else {
                // Tenants without a photo get the bundled placeholder, scaled to the same 80 by 60
                // thumbnail.
                InputStream is =
                    activity.getResources().openRawResource(
                        R.drawable.logonodata);
                Bitmap mBitmap = BitmapFactory.decodeStream(is);
                logo.setImageBitmap(ThumbanilUtils.zoomImg(mBitmap,
                        WIDTH,
                        HEIGHT));
            }
            name.setText(tenantBean.getTenantName());
            // Both device counts must be integer strings; Integer.parseInt throws
            // NumberFormatException otherwise.
            equCount.setText(String.format(GetResourcesUtil.getString(
                    R.string.tenant_list_item_equcount),
                    Integer.parseInt(tenantBean.getNumofFaultDevice()),
                    Integer.parseInt(tenantBean.getNumofTotalDevice())));
            branch.setText(String.format(GetResourcesUtil.getString(
                    R.string.tenant_list_item_bracnhcount),
                    tenantBean.getLicenseDeatName()));
            String time = tenantBean.getLicenseDeatline();
            String dateLine = "";
            // The deadline is read as milliseconds since the epoch, e.g. "86400000" formats as
            // 1970-01-02 in a UTC time zone; an empty value leaves the license text unset.
            if (!StringUtil.isEmpty(time)) {
                Long longTime = Long.valueOf(time);
                if (longTime == null) {
                    longTime = Long.valueOf("0");
                }
                dateLine = stampToString(longTime);
                license.setText(String.format(GetResourcesUtil
                        .getString(R.string.tenant_list_item_license), dateLine));
            }
            // Colors two ranges of the count text: from the start up to the first "/", and from
            // just after the first ":" up to the last "/". For text "x:3/10" both spans cover the
            // fault number, and the text must contain both characters or the span bounds fail.
            if (orderByFiled != null
                && orderByFiled.equals("numofFaultDevice")) {
                String equCountStr = equCount.getText().toString();
                int selectColor = GetResourcesUtil.getColor(R.color.select);
                SpannableStringBuilder style =
                    new SpannableStringBuilder(equCountStr);
                style.setSpan(new ForegroundColorSpan(selectColor),
                    0,
                    equCountStr.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(selectColor),
                    equCountStr.indexOf(":") + 1,
                    equCountStr.lastIndexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                equCount.setText(style);
            }
            // Chooses the badge color by score: below the red threshold it is red, below the
            // orange threshold it is orange, otherwise green. mutate gives this row its own copy
            // of the background, so setting the color does not tint badges in other rows.
            int score = Integer.parseInt(tenantBean.getAccessScore());
            circleValue.setText(String.valueOf(score));
            GradientDrawable scoreGrad =
                (GradientDrawable) circleValue.getBackground().mutate();
            if (score < GetResourcesUtil.getInteger(R.id.tenent_score_red)) {
                scoreGrad.setColor(GetResourcesUtil
                        .getColor(R.color.list_item_red));
            } else if (score >= GetResourcesUtil
                    .getInteger(R.id.tenent_score_red)
                && score < GetResourcesUtil
                    .getInteger(R.id.tenent_score_orange)) {
                scoreGrad.setColor(GetResourcesUtil
                        .getColor(R.color.list_item_orange));
            } else {
                scoreGrad.setColor(GetResourcesUtil
                        .getColor(R.color.list_item_green));
            }
        }
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty; notifyDataSetInvalidated
     * then makes the list rebuild its rows.
     */
    public void resetAllTenantInfos(List<TenantBean> tenantListAll) {
        datas.clear();
        if (!CollectionUtil.isEmpty(tenantListAll)) {
            int count = tenantListAll.size();
            for (int i = 0; i < count; i++) {
                datas.add(tenantListAll.get(i));
            }
        }
        this.notifyDataSetInvalidated();
    }

    /**
     * Appends after the rows already held, so page order follows call order; the list is notified
     * even when nothing was added.
     */
    public void addMoreTenantInfos(List<TenantBean> tenantListAll) {
        if (!CollectionUtil.isEmpty(tenantListAll)) {
            int count = tenantListAll.size();
            for (int i = 0; i < count; i++) {
                datas.add(tenantListAll.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    @SuppressLint("SimpleDateFormat")
    public static String stampToString(long stamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date(stamp));
        return date;
    }

    public int getTotalSize() {
        return totalSize;
    }

    // 客户列表总条数
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public final String getOrderByFiled() {
        return orderByFiled;
    }

    /**
     * Only read in updateView, so a change shows on rows as they are next bound.
     */
    public final void setOrderByFiled(String orderByFiled) {
        this.orderByFiled = orderByFiled;
    }
}
