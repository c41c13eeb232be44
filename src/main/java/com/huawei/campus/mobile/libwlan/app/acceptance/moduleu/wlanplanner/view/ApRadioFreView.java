/*
 * Inflates a container and fills it with one collapsible row per radio of an ApInfoRadio, showing
 * the radio's index, band, channel, power and bandwidth mode. Rows are built once, in the
 * constructor, and only when the ApInfoRadio is non-null. Tapping a row's header toggles that
 * row's own detail area.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoRadio;

public class ApRadioFreView {
    private LinearLayout llRadioFreParent;
    private View view;
    private Context context;
    private ApInfoRadio apInfoDetail;

    public ApRadioFreView(Context context, ApInfoRadio apInfoDetail) {
        this.context = context;
        this.apInfoDetail = apInfoDetail;
        // Inflated without a parent, so the caller attaches it through getView. llRadioFreParent
        // is looked up even when no data is given.
        view = LayoutInflater.from(context).inflate(R.layout.module_export_report_background_image_view, null);
        llRadioFreParent = (LinearLayout) view.findViewById(R.id.device_map);
        if (apInfoDetail != null) {
            initView();
        }
    }

    private void initView() {
        int size = apInfoDetail.getApFrequencyDtos().size();
        // Clears whatever children the container already holds, so it ends up with exactly one row
        // per radio, in list order.
        llRadioFreParent.removeAllViews();
        for (int i = 0; i < size; i++) {
            ApInfoFrequency apInfoFrequency = apInfoDetail.getApFrequencyDtos().get(i);
            // These views are final because the click listener below captures them. Each listener
            // therefore holds only its own row's views.
            final View tempView = LayoutInflater.from(context).inflate(R.layout.whole_net_work_accept_view_radio_frequency_info, null);
            final LinearLayout llRadioFre = (LinearLayout) tempView.findViewById(R.id.ll_radio_frequency);
            final LinearLayout llRadioFreDetail = (LinearLayout) tempView.findViewById(R.id.ll_radio_frequency_detail);
            final ImageView ivRadioFre = (ImageView) tempView.findViewById(R.id.iv_radio_fre);
            TextView tvFreTitle = (TextView) tempView.findViewById(R.id.tv_fre_title);
            tvFreTitle.setText(context.getString(R.string.acceptance_planner_rd) + i);
            TextView tvRadioFreType = (TextView) tempView.findViewById(R.id.tv_radio_fre_type);
            // Only code "2" is shown as 5G; any other value, null included, shows 2.4G.
            if ("2".equals(apInfoFrequency.getApFrequency())) {
                tvRadioFreType.setText("5G");
            } else {
                tvRadioFreType.setText("2.4G");
            }
            TextView tvRadioFreChannel = (TextView) tempView.findViewById(R.id.tv_radio_fre_channel);
            tvRadioFreChannel.setText(apInfoFrequency.getApChannel());
            TextView tvRadioFrePower = (TextView) tempView.findViewById(R.id.tv_radio_fre_power);
            // String.valueOf hands setText text, so a numeric power is shown as its digits rather
            // than being read as a resource id.
            tvRadioFrePower.setText(String.valueOf(apInfoFrequency.getApPower()));
            TextView tvRadioFreBrand = (TextView) tempView.findViewById(R.id.tv_radio_fre_brand);
            String apFreBand = apInfoFrequency.getFreband();
            // Preset to HT20 so that codes outside "1" to "5", or null, still show HT20. For
            // example, "3" shows HT40-.
            String freBand = "HT20";
            if ("1".equals(apFreBand)) {
                freBand = "HT20";
            } else if ("2".equals(apFreBand)) {
                freBand = "HT40+";
            } else if ("3".equals(apFreBand)) {
                freBand = "HT40-";
            } else if ("4".equals(apFreBand)) {
                freBand = "HT80";
            } else if ("5".equals(apFreBand)) {
                freBand = "HT160";
            }
            tvRadioFreBrand.setText(freBand);
            llRadioFre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles on the current visibility: a shown detail area is hidden and the
                    // arrow set to point down; otherwise the area is shown and the arrow set to
                    // point up. The arrow bitmap is decoded again from resources on every tap.
                    if (llRadioFreDetail.getVisibility() == View.VISIBLE) {
                        llRadioFreDetail.setVisibility(View.GONE);
                        ivRadioFre.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_down));
                    } else {
                        llRadioFreDetail.setVisibility(View.VISIBLE);
                        ivRadioFre.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_up));
                    }
                }
            });
            llRadioFreParent.addView(tempView);
        }
    }

    public View getView() {
        return this.view;
    }
}
