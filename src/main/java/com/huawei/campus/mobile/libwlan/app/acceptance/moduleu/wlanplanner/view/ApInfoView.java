/*
 * Inflates the AP information layout and, only when an ApInfoRadio is supplied, finds its fields
 * and fills them from that object, turning the mount-type code and the per-radio frequency codes
 * into display text. The constructor does all the work in order: inflate, then findView, then
 * initView. getView returns the inflated root whether or not it was filled.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoRadio;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

public class ApInfoView implements View.OnClickListener {
    private View view;
    private Context context;
    private ApInfoRadio apInfoRadio;
    private EditText etApName;
    private TextView tvApType;
    private TextView tvApSetType;
    private TextView tvApHigh;
    private TextView tvApFreBrand;
    private TextView tvApIp;
    private EditText etApMac;
    private EditText etApSn;
    private EditText etApRemark;

    public ApInfoView(Context context, ApInfoRadio apInfoRadio) {
        this.context = context;
        this.apInfoRadio = apInfoRadio;
        // Inflated with no parent, so the caller must attach the returned root itself through
        // getView.
        this.view = LayoutInflater.from(context).inflate(R.layout.whole_net_work_accept_view_ap_info, null);
        // With a null ApInfoRadio the widget fields stay null and the layout is shown unfilled.
        // findView must run before initView, because initView writes into the widgets that
        // findView looks up.
        if (apInfoRadio != null) {
            findView();
            initView();
        }
    }

    /**
     * 控件初始化
     */
    private void findView() {
        etApName = (EditText) this.view.findViewById(R.id.et_ap_name);
        tvApType = (TextView) this.view.findViewById(R.id.tv_ap_type);
        tvApSetType = (TextView) this.view.findViewById(R.id.tv_ap_set_type);
        tvApHigh = (TextView) this.view.findViewById(R.id.tv_ap_high);
        tvApFreBrand = (TextView) this.view.findViewById(R.id.tv_ap_fre_brand);
        tvApIp = (TextView) this.view.findViewById(R.id.tv_ap_ip);
        etApMac = (EditText) this.view.findViewById(R.id.et_ap_mac);
        etApRemark = (EditText) this.view.findViewById(R.id.et_ap_remark);
        etApSn = (EditText) this.view.findViewById(R.id.et_ap_sn);
    }

    /**
     * 填充AP信息
     */
    private void initView() {
        etApName.setText(apInfoRadio.getApName());
        tvApType.setText(apInfoRadio.getApType());
        String setType = apInfoRadio.getApSetType();
        String apScene = apInfoRadio.getApScene();
        // Scene code "2" allows only two labels: setType "1" gives type1, and any other value,
        // null included, gives type5. Other scenes map "1", "2" and "3" to type1 to type3 and
        // anything else to type4, so scene "1" with setType "7" shows type4.
        if ("2".equals(apScene)) {
            if ("1".equals(setType)) {
                setType = context.getString(R.string.acceptance_planner_type1);
            } else {
                setType = context.getString(R.string.acceptance_planner_type5);
            }
        } else {
            if ("1".equals(setType)) {
                setType = context.getString(R.string.acceptance_planner_type1);
            } else if ("2".equals(setType)) {
                setType = context.getString(R.string.acceptance_planner_type2);
            } else if ("3".equals(setType)) {
                setType = context.getString(R.string.acceptance_planner_type3);
            } else {
                setType = context.getString(R.string.acceptance_planner_type4);
            }
        }
        tvApSetType.setText(setType);
        tvApHigh.setText(apInfoRadio.getApHigh());
        // Builds one entry per radio, numbered by its list index from 0. Frequency code "1" is
        // labelled 2.4G and every other code 5G, so two radios with codes "1" and "2" give the rd
        // label plus "0(2.4G)", a full-width comma, then the rd label plus "1(5G)". The frequency
        // list must be non-null.
        int size = apInfoRadio.getApFrequencyDtos().size();
        StringBuffer apFre = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if ("1".equals(apInfoRadio.getApFrequencyDtos().get(i).getApFrequency())) {
                // The full-width comma is added only once the buffer already holds text, so no
                // separator comes before the first entry.
                if (!StringUtils.isEmpty(apFre.toString())) {
                    apFre.append('，');
                }
                apFre.append(context.getString(R.string.acceptance_planner_rd) + i + "(2.4G)");
            } else {
                if (!StringUtils.isEmpty(apFre.toString())) {
                    apFre.append('，');
                }
                apFre.append(context.getString(R.string.acceptance_planner_rd) + i + "(5G)");
            }
        }
        tvApFreBrand.setText(apFre.toString());
        tvApIp.setText(apInfoRadio.getApIp());
        etApMac.setText(apInfoRadio.getApMAC());
        etApSn.setText(apInfoRadio.getApSN());
        etApRemark.setText(apInfoRadio.getApRemark());
    }

    @Override
    public void onClick(View view) {
    }

    public View getView() {
        return this.view;
    }
}
