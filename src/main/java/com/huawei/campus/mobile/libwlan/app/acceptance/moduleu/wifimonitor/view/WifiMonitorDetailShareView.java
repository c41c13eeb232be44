package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;

/**
 * 一次Wi-Fi监控的详细结果：SSID、地点、总分，以及每一项已测项目的得分。
 * testItemId为-1时显示全部项目，否则只显示该项目（与报告对比的项目类型一致：1信号 2同频 3邻频
 * 4 Ping 5外网 6网页连接 7 AP关联 8网络安全 9体验）；index不小于0时标题显示测试点序号
 */
public class WifiMonitorDetailShareView {
    private static final int ALL_ITEMS = -1;

    private final Context mContext;

    private final WifiMonitorResult result;

    private final int testItemId;

    private final int index;

    private View mView;

    private LinearLayout llItems;

    public WifiMonitorDetailShareView(Context context, WifiMonitorResult result, int testItemId, int index) {
        this.mContext = context;
        this.result = result;
        this.testItemId = testItemId;
        this.index = index;
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_wifimonitor_detail_share_view, null);
        llItems = (LinearLayout) mView.findViewById(R.id.ll_detail_items);
        initViews();
    }

    private void initViews() {
        if (result == null || result.getTitle() == null) {
            return;
        }
        TextView tvHeader = (TextView) mView.findViewById(R.id.tv_detail_header);
        String header = result.getInfoBean() == null ? "" : result.getInfoBean().getSsid();
        if (index >= 0) {
            header = String.format(mContext.getString(R.string.acceptance_point_detail), index + 1) + " " + header;
        }
        tvHeader.setText(header);
        ((TextView) mView.findViewById(R.id.tv_detail_address)).setText(result.getTitle().getAddress());
        ((TextView) mView.findViewById(R.id.tv_detail_score)).setText(String.valueOf(result.getTitle().getScore()));
        WifiMonitorChecked checked = result.getChecked();
        if (checked == null) {
            return;
        }
        if (checked.isSignal() && result.getSignal() != null) {
            addItem(1, R.string.wifimonitor_detail_signal, result.getSignal().getScore());
        }
        if (checked.isSameFre() && result.getSameFrequency() != null) {
            addItem(2, R.string.wifimonitor_detail_same, result.getSameFrequency().getScore());
        }
        if (checked.isAdjustFre() && result.getAdjustanceFrequency() != null) {
            addItem(3, R.string.wifimonitor_detail_adjust, result.getAdjustanceFrequency().getScore());
        }
        if (checked.isPing() && result.getPing() != null) {
            addItem(4, R.string.wifimonitor_detail_ping, result.getPing().getPingScoreResult());
        }
        if (checked.isInternet() && result.getInternet() != null) {
            addItem(5, R.string.wifimonitor_detail_internet, result.getInternet().getDownloadScore());
        }
        if (checked.isWebConnect() && result.getWebConnect() != null) {
            addItem(6, R.string.wifimonitor_detail_web, result.getWebConnect().getScore());
        }
        if (checked.isApRelate() && result.getApRelate() != null) {
            addItem(7, R.string.wifimonitor_detail_ap_relate, result.getApRelate().getScore());
        }
        if (checked.isSafety() && result.getSafety() != null) {
            addItem(8, R.string.wifimonitor_detail_safety, result.getSafety().getScore());
        }
        if (checked.isVmos() && result.getVmosHistoryInfoTitle() != null && (testItemId == ALL_ITEMS || testItemId == 9)) {
            TextView tv = new TextView(mContext);
            tv.setText(mContext.getString(R.string.wifimonitor_detail_vmos) + ": "
                    + result.getVmosHistoryInfoTitle().getVideoQuality());
            llItems.addView(tv);
        }
    }

    private void addItem(int type, int nameId, int score) {
        if (testItemId != ALL_ITEMS && testItemId != type) {
            return;
        }
        TextView tv = new TextView(mContext);
        tv.setText(mContext.getString(nameId) + ": " + score);
        llItems.addView(tv);
    }

    public View getView() {
        return mView;
    }
}
