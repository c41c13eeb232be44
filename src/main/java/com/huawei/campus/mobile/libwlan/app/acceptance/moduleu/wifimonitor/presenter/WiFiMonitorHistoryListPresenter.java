/*
 * Exports stored Wi-Fi monitor test histories to an Excel workbook and then opens it. createExcel
 * builds a time-stamped file name for the report type and has CreateWiFiTestXLS create the
 * workbook in that type's directory. It then calls addCell, which loads each history's stored
 * result and passes it to dealWifiMonitorResult. That method flattens the result into an
 * ExcelWiFiTestDataBean row and hands the row to CreateWiFiTestXLS.addCell. After the last row the
 * book is closed and opened through PDFUtil. The type field selects the directory, the name prefix
 * and the query variant; currentPath is set by createExcel and later read by addCell, so
 * createExcel must run first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelWiFiTestDataBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.CreateWiFiTestXLS;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortByFrequency;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Turns saved monitor results into spreadsheet rows: one row per history title, with cells left
 * empty, filled with failure text or filled with values depending on which test modules ran.
 */
public class WiFiMonitorHistoryListPresenter {
    /**
     * Target directory for type 1 exports, built once when the class loads; the file name from
     * createExcel is appended to it when the file is opened.
     */
    public static final String SAVE_XLS_DIR_WIFI =
            FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance/WiFiTest/XLS/";
    /**
     * Target directory for type 2 exports, joined the same way with the file name.
     */
    public static final String SAVE_XLS_DIR_TIMING =
            FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance/TimingTest/XLS/";
    /**
     * Timestamp part of the file name, regenerated on every createExcel call.
     */
    private String timeFile = "";
    /**
     * File name only, without directory; set by createExcel for type 1 or 2 and combined with the
     * matching directory in addCell.
     */
    private String currentPath;
    private Context mContext;
    /**
     * Localized failure text, loaded once in the constructor and written into cells of modules
     * that ran but produced no usable result.
     */
    private String excelFailValue = "";
    /**
     * 1 selects the Wi-Fi test layout and directory, 2 the timing test ones; every branch in this
     * class checks only these two values.
     */
    private int type;
    public WiFiMonitorHistoryListPresenter(Context context, int type) {
        this.mContext = context;
        // The context is also needed later for every suggestion string and for opening the
        // finished file.
        this.excelFailValue = context.getString(R.string.acceptance_export_project_failed);
        this.type = type;
    }

    /**
     * 创新excel数据
     * @param wiftTitleHistoryList tab标题
     */
    public void createExcel(List<WifiMonitorTitleHistory> wiftTitleHistoryList) {
        // The pattern gives names such as 14-05-09 followed by the date in parentheses; the full
        // name becomes prefix + timestamp + "@" + app name + ".xls".
        timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
        if (type == 1) {
            currentPath = mContext.getResources().getString(R.string.wifi_test_excel_front) + timeFile
                    + "@" + mContext.getResources().getString(R.string.acceptance_app_name) + ".xls";
        } else if (type == 2) {
            currentPath = mContext.getResources().getString(R.string.acceptance_timing_test_by_time) + timeFile
                    + "@" + mContext.getResources().getString(R.string.acceptance_app_name) + ".xls";
        }

        // The workbook must exist before addCell writes rows into it; an I/O failure is only
        // logged, so no rows are written and no file is opened.
        try {
            if (type == 1) {
                CreateWiFiTestXLS.createXLS(mContext, SAVE_XLS_DIR_WIFI, currentPath, type);
            } else if (type == 2) {
                CreateWiFiTestXLS.createXLS(mContext, SAVE_XLS_DIR_TIMING, currentPath, type);
            }
            addCell(wiftTitleHistoryList);
        } catch (FileNotFoundException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "DriveLineCharFragment", "FileNotFoundException");
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "DriveLineCharFragment", "IOException");
        }
    }

    /**
     * 添加单元格
     * @param wiftTitleHistoryList tab标题
     */
    public void addCell(List<WifiMonitorTitleHistory> wiftTitleHistoryList) {
        // A single bean is reused for all rows; setNumber stores the zero-based position of the
        // history in the list.
        ExcelWiFiTestDataBean excelBean = new ExcelWiFiTestDataBean();
        int size = wiftTitleHistoryList.size();
        WifiMonitorResult wifiMonitorResult = null;
        for (int i = 0; i < size; i++) {
            excelBean.setNumber(i);
            WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
            // 查询综合得分相关
            if (type == 1) {
                wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(mContext,
                        wiftTitleHistoryList.get(i).getTitle());
            } else if (type == 2) {
                wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(mContext,
                        wiftTitleHistoryList.get(i).getTitle(),
                        wiftTitleHistoryList.get(i).getVmosHistoryInfoTitle());
            }
            // 处理wifi诊断结果
            dealWifiMonitorResult(wifiMonitorResult, excelBean);
        }
        // The book is closed once, after every row has been added, and only then is the file
        // opened by directory plus currentPath.
        CreateWiFiTestXLS.closeBook();

        if (type == 1) {
            PDFUtil.openExcelFile(mContext, (SAVE_XLS_DIR_WIFI + currentPath));
        } else if (type == 2) {
            PDFUtil.openExcelFile(mContext, (SAVE_XLS_DIR_TIMING + currentPath));
        }
    }

    /**
     * 处理wifi诊断结果
     * @param wifiMonitorResult wifi诊断结果
     * @param excelBean 存入excel的数据对象
     */
    public synchronized void dealWifiMonitorResult(WifiMonitorResult wifiMonitorResult,
                                                      ExcelWiFiTestDataBean excelBean) {
        // 运行了哪些模块
        WifiMonitorChecked checked = wifiMonitorResult.getChecked();
        // title
        excelBean.setInfoLocation(wifiMonitorResult.getTitle().getAddress());
        // Each section below follows one rule: if the module was not checked its cells are empty,
        // if its record is missing or failed the cells get failure text, and otherwise they get
        // the values plus a suggestion chosen by score bands of 85 and above (excellent), 70 to 84
        // (good) and below 70 (bad).
        excelBean.setInfoTime(wifiMonitorResult.getTitle().getTime());

        // Basic Information
        excelBean.setInfoModel(wifiMonitorResult.getInfoBean().getModel());
        excelBean.setInfoMac(wifiMonitorResult.getInfoBean().getMac());
        excelBean.setInfoIp(wifiMonitorResult.getInfoBean().getIp());
        excelBean.setInfoGateway(wifiMonitorResult.getInfoBean().getGateway());
        excelBean.setInfoDns(wifiMonitorResult.getInfoBean().getDns());
        excelBean.setInfoBrand(wifiMonitorResult.getInfoBean().getFactory());
        excelBean.setInfoSSID(wifiMonitorResult.getInfoBean().getSsid());
        excelBean.setInfoBSSID(wifiMonitorResult.getInfoBean().getBssid());
        // The negotiated link speed is written as plain text, with no unit appended.
        String linkSpeedString = String.valueOf(wifiMonitorResult.getInfoBean().getNegotiationSpeed());
        excelBean.setLinkSpeed(linkSpeedString);
        excelBean.setTotalScore(String.valueOf(wifiMonitorResult.getTitle().getScore()));
        // 信号测试
        if(wifiMonitorResult.getSignal() != null) {
            if (wifiMonitorResult.getSignal().isSuccess()) {
                String signalSuggest;
                int signalScore = wifiMonitorResult.getSignal().getScore();
                // For example, a score of 85 gives the excellent text, 72 the good text and 69 the
                // bad text.
                if (signalScore >= 85) {
                    signalSuggest = mContext.getString(R.string.acceptance_wifi_monitor_signal_excellent_suggest);
                } else if (signalScore < 85 && signalScore >= 70) {
                    signalSuggest = mContext.getString(R.string.acceptance_wifi_monitor_signal_good_suggest);
                } else {
                    signalSuggest = mContext.getString(R.string.acceptance_wifi_monitor_signal_bad_suggest);
                }
                excelBean.setSignalStrength(String.valueOf(wifiMonitorResult.getSignal().getRssi()));
                excelBean.setSignalChannel("CH " + wifiMonitorResult.getInfoBean().getChannel());
                int bandWidth = wifiMonitorResult.getInfoBean().getBandWidth();
                // A bandwidth of 0 is shown as "Fail"; any other value gets a unit, e.g. 40
                // becomes "40MHz".
                excelBean.setSignalBrand((bandWidth == 0)? "Fail" : bandWidth + "MHz");
                excelBean.setSignalSuggest(signalSuggest);
            } else {
                excelBean.setSignalStrength(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setSignalChannel(excelFailValue);
                excelBean.setSignalBrand(excelFailValue);
                excelBean.setSignalSuggest(mContext.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
            }
        } else {
            excelBean.setSignalStrength("");
            excelBean.setSignalChannel("");
            excelBean.setSignalBrand("");
            excelBean.setSignalSuggest("");
        }


        // 同频干扰
        int sameScore = 0;
        // These scores stay 0 when a module did not run or failed; interferenceCount counts how
        // many of the two interference modules were checked (0 to 2) and later serves as the
        // divisor for the channel averages.
        int adjustanceScore = 0;
        int sameChannelScore = 0;
        int adjustanceChannelScore = 0;
        int interferenceCount = 0;
        List<WifiMonitorFrequencySignal> frequencySignalList = wifiMonitorResult.getFrequencySignalList();
        List<WifiMonitorFrequencySignal> sameFrequencyList = new ArrayList<>();
        List<WifiMonitorFrequencySignal> adjustFrequencyList = new ArrayList<>();
        // The count rises whenever the module was checked, even if it failed, so a failed test
        // adds 0 to the average: same-channel score 90 with a failed adjacent test gives (90 + 0)
        // / 2 = 45.
        if (checked.isSameFre()) {
            interferenceCount++;
            if(wifiMonitorResult.getSameFrequency() != null
                    && wifiMonitorResult.getSameFrequency().isSuccess()) {
                int sameFrequencyNum = wifiMonitorResult.getSameFrequency().getNum();
                sameScore = wifiMonitorResult.getSameFrequency().getMaxScore();
                sameChannelScore = wifiMonitorResult.getSameFrequency().getRecommendChScore();
                // A count of 0 or less leaves the max-signal cell empty instead of showing the
                // stored maximum.
                if (sameFrequencyNum <= 0) {
                    excelBean.setFreSameMax("");
                } else {
                    excelBean.setFreSameMax(String.valueOf(wifiMonitorResult.getSameFrequency().getMax()));
                }
                excelBean.setFreSameCount(String.valueOf(sameFrequencyNum));
                // 最大信号的AP
                int sameFreid = wifiMonitorResult.getSameFrequency().getId();
                // 据ID查询相应的频率
                if (!frequencySignalList.isEmpty()) {
                    // Only scan entries whose frequency record id equals the id of the co-channel
                    // record are kept as candidates.
                    for (WifiMonitorFrequencySignal bean : frequencySignalList) {
                        if (sameFreid == bean.getWifiMonitorFrequency().getId()) {
                            sameFrequencyList.add(bean);
                        }
                    }
                }

                // 对拿到的信号列表排序后取第一个
                if (!sameFrequencyList.isEmpty()) {
                    // The row reports the first entry after sorting with SortByFrequency; the
                    // channel here is written as "CH" without a space, unlike the signal channel
                    // cell.
                    Collections.sort(sameFrequencyList, new SortByFrequency());
                    excelBean.setFreSameMaxSSID(sameFrequencyList.get(0).getSsid());
                    excelBean.setFreSameMaxBSSID(sameFrequencyList.get(0).getBssid());
                    excelBean.setFreSameMaxChannel("CH" + sameFrequencyList.get(0).getChannel());
                    excelBean.setFreSameMaxFreBand(sameFrequencyList.get(0).getFreBand() + "MHz");
                } else {
                    excelBean.setFreSameMaxSSID("");
                    excelBean.setFreSameMaxBSSID("");
                    excelBean.setFreSameMaxChannel("");
                    excelBean.setFreSameMaxFreBand("");
                }
            } else {
                // On failure the SSID, BSSID, channel and band cells are blanked.
                excelBean.setFreSameCount("Fail");
                excelBean.setFreSameMax(excelFailValue);
                excelBean.setFreSameMaxSSID("");
                excelBean.setFreSameMaxBSSID("");
                excelBean.setFreSameMaxChannel("");
                excelBean.setFreSameMaxFreBand("");
            }
        } else {
            excelBean.setFreSameCount("");
            excelBean.setFreSameMax("");
            excelBean.setFreSameMaxSSID("");
            excelBean.setFreSameMaxBSSID("");
            excelBean.setFreSameMaxChannel("");
            excelBean.setFreSameMaxFreBand("");
        }

        // 邻频干扰
        if (checked.isAdjustFre()) {
            interferenceCount++;
            if(wifiMonitorResult.getAdjustanceFrequency() != null
                    && wifiMonitorResult.getAdjustanceFrequency().isSuccess()) {
                int adjustanceFrequencyNum = wifiMonitorResult.getAdjustanceFrequency().getNum();
                adjustanceScore = wifiMonitorResult.getAdjustanceFrequency().getMaxScore();
                adjustanceChannelScore = wifiMonitorResult.getAdjustanceFrequency().getRecommendChScore();
                if (adjustanceFrequencyNum <= 0) {
                    excelBean.setFreNeiMax("");
                } else {
                    excelBean.setFreNeiMax(String.valueOf(wifiMonitorResult.getAdjustanceFrequency().getMax()));
                }
                excelBean.setFreNeiCount(String.valueOf(adjustanceFrequencyNum));

                // 最大信号的AP
                int neiFreid = wifiMonitorResult.getAdjustanceFrequency().getId();
                // 据ID查询相应的频率
                if (!frequencySignalList.isEmpty()) {
                    for (WifiMonitorFrequencySignal bean : frequencySignalList) {
                        // Adjacent-channel candidates must also sit on a channel different from
                        // the connected AP's, so an AP on the same channel is not reported as
                        // adjacent interference.
                        if (neiFreid == bean.getWifiMonitorFrequency().getId()
                                && bean.getChannel() != wifiMonitorResult.getInfoBean().getChannel()) {
                            adjustFrequencyList.add(bean);
                        }
                    }
                }

                // 对拿到的信号列表排序后取第一个
                if (!adjustFrequencyList.isEmpty()) {
                    Collections.sort(adjustFrequencyList, new SortByFrequency());
                    excelBean.setFreNeiMaxSSID(adjustFrequencyList.get(0).getSsid());
                    excelBean.setFreNeiMaxBSSID(adjustFrequencyList.get(0).getBssid());
                    excelBean.setFreNeiMaxChannel("CH" + adjustFrequencyList.get(0).getChannel());
                    excelBean.setFreNeiMaxFreBand(adjustFrequencyList.get(0).getFreBand() + "MHz");
                } else {
                    excelBean.setFreNeiMaxSSID("");
                    excelBean.setFreNeiMaxBSSID("");
                    excelBean.setFreNeiMaxChannel("");
                    excelBean.setFreNeiMaxFreBand("");
                }
            } else {
                // As in the co-channel failure branch, the AP detail cells are blanked.
                excelBean.setFreNeiCount("Fail");
                excelBean.setFreNeiMax(excelFailValue);
                excelBean.setFreNeiMaxSSID("");
                excelBean.setFreNeiMaxBSSID("");
                excelBean.setFreNeiMaxChannel("");
                excelBean.setFreNeiMaxFreBand("");
            }
        } else {
            excelBean.setFreNeiMax("");
            excelBean.setFreNeiCount("");
            excelBean.setFreNeiMaxSSID("");
            excelBean.setFreNeiMaxBSSID("");
            excelBean.setFreNeiMaxChannel("");
            excelBean.setFreNeiMaxFreBand("");
        }

        // SINR
        if (checked.isSignal() && checked.isSameFre() && checked.isAdjustFre()) {
            // SINR is reported only when the signal, co-channel and adjacent modules all ran; a
            // missing record or an SINR of exactly 0 is shown as failure text.
            if (wifiMonitorResult.getWifiMonitorSINR() == null
                    || wifiMonitorResult.getSinr() == 0) {
                excelBean.setFreRoute(excelFailValue);
            } else {
                // The pattern prints a whole number with no decimals, so an SINR of 12.6 is
                // written as "13".
                DecimalFormat df = new DecimalFormat("######0");
                String tempValue = df.format(wifiMonitorResult.getSinr());
                excelBean.setFreRoute(tempValue);
            }
        } else {
            excelBean.setFreRoute("");
        }

        // 处理相关推荐信道
        int needDivide = 0;
        // Both averages use integer division, e.g. scores 90 and 60 from two checked modules give
        // 75; when neither module ran, channelScore falls back to 0 and the channel score cell
        // stays empty.
        int channelScore;
        excelBean.setChannelScore("");
        if (interferenceCount > 0) {
            channelScore = (sameScore + adjustanceScore) / interferenceCount;
            excelBean.setChannelScore(String.valueOf((sameChannelScore + adjustanceChannelScore) / interferenceCount));
        } else {
            channelScore = needDivide;
        }

        String freSgg;
        // A successful SINR record takes precedence: 15 or more gives excellent, 5 up to 15 good
        // and below 5 bad, so an SINR of 10 yields the good text whatever the channel score;
        // otherwise channelScore is banded at 85 and 70.
        if (wifiMonitorResult.getWifiMonitorSINR() != null
            && wifiMonitorResult.getWifiMonitorSINR().isSuccess()) {
            double sinrScore = wifiMonitorResult.getSinr();
            if (sinrScore >= 15.0) {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
            } else if (sinrScore < 15.0 & sinrScore >= 5.0) {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
            } else {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
            }
        } else {
            if (channelScore >= 85) {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
            } else if (channelScore < 85 && channelScore >= 70) {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
            } else {
                freSgg = mContext.getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
            }
        }

        excelBean.setFreSuggest(freSgg);
        // The interference tip text is written on every row, whether or not any interference
        // module ran.
        excelBean.setFreTips(mContext.getString(R.string.acceptance_wifi_monitor_fre_fail_suggest));

        // PING
        if (checked.isPing()) {
            // Gateway and target addresses are taken from the ping record whenever it exists, even
            // if the pings failed; latency and loss depend on their own separate success flags.
            if (wifiMonitorResult.getPing() != null) {
                excelBean.setGatewayName(wifiMonitorResult.getPing().getGatewayAdd());
                excelBean.setGatewayDNSAdress(wifiMonitorResult.getPing().getPingAdd());
            } else {
                excelBean.setGatewayName(excelFailValue);
                excelBean.setGatewayDNSAdress(excelFailValue);
            }

            if (wifiMonitorResult.getPing() != null
                    && wifiMonitorResult.getPing().isGatewaySuccess()) {
                excelBean.setGatewayDelay(wifiMonitorResult.getPing().getGatewayAvg());
                // Loss values get a percent sign appended, so a loss of 2 is written as "2%".
                excelBean.setGatewayPingDNSLost(wifiMonitorResult.getPing().getGatewayLostAvg() + "%");
            } else {
                excelBean.setGatewayDelay(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setGatewayPingDNSLost(excelFailValue);
            }

            if (wifiMonitorResult.getPing() != null
                    && wifiMonitorResult.getPing().isPingSuccessResult()) {
                int pingScore = wifiMonitorResult.getPing().getPingScroe();
                excelBean.setGatewayDNSDely(wifiMonitorResult.getPing().getPingAvg());
                excelBean.setGatewayPingLost(wifiMonitorResult.getPing().getPingLostAvg() + "%");
                String suggest;
                if (pingScore >= 85) {
                    suggest = mContext.getString(R.string.acceptance_wifi_monitor_ping_delay_excellent_suggest);
                } else if (pingScore < 85 && pingScore >= 70) {
                    suggest = mContext.getString(R.string.acceptance_wifi_monitor_ping_delay_good_suggest);
                } else {
                    suggest = mContext.getString(R.string.acceptance_wifi_monitor_ping_delay_bad_suggest);
                }
                excelBean.setGatewaySuggest(suggest);
            } else {
                excelBean.setGatewayDNSDely(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setGatewayPingLost(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setGatewaySuggest(mContext.getString(R.string.acceptance_wifi_monitor_ping_fail_suggest));
            }

            // The second and third ping targets are reported only when their address is non-null
            // and non-empty; otherwise their three cells stay empty even though ping was checked.
            if (wifiMonitorResult.getPing() != null
                    && wifiMonitorResult.getPing().getPingAddOther() != null
                    && !wifiMonitorResult.getPing().getPingAddOther().isEmpty()) {
                excelBean.setPingAddress2(wifiMonitorResult.getPing().getPingAddOther());
                if (wifiMonitorResult.getPing().isPingSuccessOther()) {
                    excelBean.setPingAvg2(wifiMonitorResult.getPing().getPingAvgOther());
                    excelBean.setPingLost2(wifiMonitorResult.getPing().getPingLostAvgOther() + "%");
                } else {
                    excelBean.setPingAvg2(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                    excelBean.setPingLost2(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                }
            } else {
                excelBean.setPingAddress2("");
                excelBean.setPingAvg2("");
                excelBean.setPingLost2("");
            }

            if (wifiMonitorResult.getPing() != null
                    && wifiMonitorResult.getPing().getPingAddAnother() != null
                    && !wifiMonitorResult.getPing().getPingAddAnother().isEmpty()) {
                excelBean.setPingAddress3(wifiMonitorResult.getPing().getPingAddAnother());
                if (wifiMonitorResult.getPing().isPingSuccessAnother()) {
                    excelBean.setPingAvg3(wifiMonitorResult.getPing().getPingAvgAnother());
                    excelBean.setPingLost3(wifiMonitorResult.getPing().getPingLostAvgAnother() + "%");
                } else {
                    excelBean.setPingAvg3(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                    excelBean.setPingLost3(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                }
            } else {
                excelBean.setPingAddress3("");
                excelBean.setPingAvg3("");
                excelBean.setPingLost3("");
            }

            excelBean.setGatewayTips(mContext.getString(R.string.acceptance_wifi_monitor_ping_suggest));
        } else {
            excelBean.setGatewayName("");
            excelBean.setGatewayDNSAdress("");
            excelBean.setGatewayDelay("");
            excelBean.setGatewayPingDNSLost("");
            excelBean.setGatewayDNSDely("");
            excelBean.setGatewayPingLost("");
            excelBean.setGatewaySuggest("");
            excelBean.setPingAddress2("");
            excelBean.setPingAvg2("");
            excelBean.setPingLost2("");
            excelBean.setPingAddress3("");
            excelBean.setPingAvg3("");
            excelBean.setPingLost3("");
        }

        // Speed
        String excelSpeedSgg;
        if (checked.isInternet()) {
            // A missing internet record or an empty sponsor name both lead to the get-fail text in
            // the server cell.
            String serverName = "";
            if (wifiMonitorResult.getInternet() != null) {
                serverName = wifiMonitorResult.getInternet().getServerSponsor();
            }
            if (TextUtils.isEmpty(serverName)) {
                excelBean.setSpeedServer(mContext.getString(R.string.acceptance_wifi_monitor_get_fail));
            } else {
                excelBean.setSpeedServer(serverName);
            }

            if (wifiMonitorResult.getInternet() != null
                    && wifiMonitorResult.getInternet().isSuccess()) {
                int downScore = wifiMonitorResult.getInternet().getDownloadScore();
                int upScore = wifiMonitorResult.getInternet().getUploadScore();
                // The two scores are averaged with integer division, e.g. download 90 and upload
                // 75 give 82, which falls in the good band.
                int speedScore = (upScore + downScore) / 2;
                if (speedScore >= 85) {
                    excelSpeedSgg = mContext.getString(R.string.acceptance_wifi_monitor_internet_excellent_suggest);
                } else if (speedScore < 85 && speedScore >= 70) {
                    excelSpeedSgg = mContext.getString(R.string.acceptance_wifi_monitor_internet_good_suggest);
                } else {
                    excelSpeedSgg = mContext.getString(R.string.acceptance_wifi_monitor_internet_bad_suggest);
                }
                excelBean.setSpeedDown(String.valueOf(wifiMonitorResult.getInternet().getDownAvg()));
                excelBean.setSpeedUp(String.valueOf(wifiMonitorResult.getInternet().getUpAvg()));
                excelBean.setSpeedSuggest(excelSpeedSgg);
            } else {
                excelBean.setSpeedDown(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setSpeedUp(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setSpeedSuggest(mContext.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
            }
        } else {
            excelBean.setSpeedServer("");
            excelBean.setSpeedDown("");
            excelBean.setSpeedUp("");
            excelBean.setSpeedSuggest("");
        }

        // The speed tip is written on every row, regardless of whether the internet module ran.
        excelBean.setSpeedTips(mContext.getString(R.string.acceptance_wifi_monitor_internet_suggest));

        // WEB
        if (checked.isWebConnect()) {
            if(wifiMonitorResult.getWebConnect() != null) {
                excelBean.setWebSite(wifiMonitorResult.getWebConnect().getUrl());
                excelBean.setWebSiteOther(wifiMonitorResult.getWebConnect().getUrlOther());
                excelBean.setWebSiteAnother(wifiMonitorResult.getWebConnect().getUrlAnother());
            } else {
                // Only the first site is marked failed. The other site cells are blanked.
                excelBean.setWebSite(excelFailValue);
                excelBean.setWebSiteOther("");
                excelBean.setWebSiteAnother("");
            }
            String webSuggest;
            if(wifiMonitorResult.getWebConnect() != null) {
                // The web score uses the same 85 and 70 bands as the other sections.
                int webScore =  wifiMonitorResult.getWebConnect().getScore();
                if (webScore >= 85) {
                    webSuggest = mContext.getString(R.string.acceptance_wifi_monitor_web_connect_excellent_suggest);
                } else if (webScore < 85 && webScore >= 70) {
                    webSuggest = mContext.getString(R.string.acceptance_wifi_monitor_web_connect_good_suggest);
                } else {
                    webSuggest = mContext.getString(R.string.acceptance_wifi_monitor_web_connect_bad_suggest);
                }
                WifiMonitorWeb wifiMonitorWeb = wifiMonitorResult.getWebConnect();
                String web1 = wifiMonitorResult.getWebConnect().getUrl();
                String web2 = wifiMonitorResult.getWebConnect().getUrlOther();
                String web3 = wifiMonitorResult.getWebConnect().getUrlAnother();
                // Load times of 0 or less are treated as timeouts for all three sites.
                String timeOut = mContext.getString(R.string.acceptance_wifi_monitor_test_time_out);
                // Load-time cells are filled only for configured sites and blanked otherwise. A
                // time of 0 or less is shown as timeout.
                if (!StringUtils.isEmpty(web1)) {
                    int webTime = wifiMonitorWeb.getTime();
                    excelBean.setWebLoadTime((webTime <= 0) ? timeOut : String.valueOf(webTime));
                } else {
                    excelBean.setWebLoadTime("");
                }
                // The second and third sites are also skipped when their URL equals the fixed
                // placeholder string, whereas the first site is only checked for emptiness.
                if (!StringUtils.isEmpty(web2) && !"\u2014\u2014".equals(web2)) {
                    int webTime2 = wifiMonitorWeb.getTimeOther();
                    excelBean.setWebLoadTimeOther((webTime2 <= 0) ? timeOut : String.valueOf(webTime2));
                } else {
                    excelBean.setWebLoadTimeOther("");
                }
                if (!StringUtils.isEmpty(web3) && !"\u2014\u2014".equals(web3)) {
                    int webTime3 = wifiMonitorWeb.getTimeAnother();
                    excelBean.setWebLoadTimeAnother((webTime3 <= 0) ? timeOut : String.valueOf(webTime3));
                } else {
                    excelBean.setWebLoadTimeAnother("");
                }
                excelBean.setWebSuggest(webSuggest);
            } else {
                excelBean.setWebLoadTime(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setWebLoadTimeOther(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setWebLoadTimeAnother(mContext.getString(R.string.acceptance_wifi_monitor_test_time_out));
                excelBean.setWebSuggest(mContext.getString(R.string.acceptance_wifi_monitor_web_connect_fail_suggest));
            }
        } else {
            excelBean.setWebSite("");
            excelBean.setWebSiteOther("");
            excelBean.setWebSiteAnother("");
            excelBean.setWebSiteAnother("");
            excelBean.setWebLoadTime("");
            excelBean.setWebLoadTimeOther("");
            excelBean.setWebLoadTimeAnother("");
            excelBean.setWebSuggest("");
        }

        excelBean.setWebTips(mContext.getString(R.string.acceptance_wifi_monitor_web_connect_suggest));


        // AP
        if (!checked.isApRelate()) {
            // For AP association, a failed or missing record leaves the cell empty rather than
            // writing failure text, and a successful record with a time of 0 or less shows the
            // fail-get text.
            excelBean.setApAVG("");
        } else {
            WifiMonitorApRelate apRelate = wifiMonitorResult.getApRelate();
            if(apRelate != null && apRelate.isSuccess()) {
                if (apRelate.getTime() <= 0) {
                    excelBean.setApAVG(mContext.getString(R.string.acceptance_fail_get));
                } else {
                    long apTime = apRelate.getTime();
                    excelBean.setApAVG(String.valueOf(apTime));
                }
            } else {
                excelBean.setApAVG("");
            }
        }

        excelBean.setApTips(mContext.getString(R.string.acceptance_wifi_monitor_ap_relate_suggest));
        // Security
        if (checked.isSafety()) {
            // The safety score decides only between the safe and not-safe texts (below 85 counts
            // as not safe); the suggestion cell holds the capabilities string from the record.
            if (wifiMonitorResult.getSafety() != null
                    && wifiMonitorResult.getSafety().isSuccess()) {
                String securitySuggest = wifiMonitorResult.getSafety().getCapabilities();
                if (wifiMonitorResult.getSafety().getScore() < 85) {
                    excelBean.setSecurityWhether(mContext.getString(R.string.acceptance_ac_not_safe));
                } else {
                    excelBean.setSecurityWhether(mContext.getString(R.string.acceptance_ac_safe));
                }
                excelBean.setSecuritySuggest(securitySuggest);
            } else {
                excelBean.setSecurityWhether(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setSecuritySuggest(mContext.getString(R.string.acceptance_wifi_monitor_check_connect));
            }
        } else {
            excelBean.setSecurityWhether("");
            excelBean.setSecuritySuggest("");
        }

        // VMOS
        if (!checked.isVmos()) {
            excelBean.setVmosValue("");
            excelBean.setsQuality("");
            excelBean.setsLoading("");
            excelBean.setsStalling("");
        } else {
            if (wifiMonitorResult.getVmosHistoryInfoTitle() == null
                    || wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() == -1.0
                    || wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() == 0) {
                // A VMOS result counts as failed when the history title is missing or its vMOS
                // value is -1.0 or 0; all four VMOS cells then get the failure title.
                excelBean.setVmosValue(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setsQuality(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setsLoading(mContext.getString(R.string.acceptance_speed_fail_title));
                excelBean.setsStalling(mContext.getString(R.string.acceptance_speed_fail_title));
            } else {
                // Concatenating with an empty string writes each number in its default Java text
                // form, e.g. a double 3.5 becomes "3.5".
                String strVmosValue = wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() + "";
                String strQuality = wifiMonitorResult.getVmosHistoryInfoTitle().getsQuality() + "";
                String strLoading = wifiMonitorResult.getVmosHistoryInfoTitle().getsLoading() + "";
                String strStalling = wifiMonitorResult.getVmosHistoryInfoTitle().getsStalling() + "";
                excelBean.setVmosValue(strVmosValue);
                excelBean.setsQuality(strQuality);
                excelBean.setsLoading(strLoading);
                excelBean.setsStalling(strStalling);
            }
        }

        // The row is appended only after every section has set its fields; the report type is
        // passed along with the bean.
        CreateWiFiTestXLS.addCell(excelBean, type);
    }
}
