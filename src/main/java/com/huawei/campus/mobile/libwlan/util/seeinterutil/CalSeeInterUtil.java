/*
 * Scores radio channels by how much power the scanned access points put on each one. A constructor
 * removes near-duplicate APs from the Signal list, can drop the connected AP by BSSID, and fills
 * channelCountList from the Constants table picked by the port number. A channel's position in
 * that list is the index that every per-channel result uses. getPowerEveryChannel adds the linear
 * power of each AP to its own channel and to the channels its bandwidth spans.
 * getPowerInterEveryChannel adds attenuated power that leaks onto neighbouring channels.
 * getRecommendChannelScore runs both, adds their values at one index, and turns the sum into a
 * bounded score.
 */
package com.huawei.campus.mobile.libwlan.util.seeinterutil;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.util.Constants;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 计算同频干扰工具类
 */
public class CalSeeInterUtil {
    /**
     * 当前进行同频干扰计算的AP列表
     */
    private List<Signal> list = new ArrayList<Signal>(16);

    /**
     * 无干扰的功率情况记录列表
     */
    private List<Float> powerNoInter = new ArrayList<Float>(16);

    /**
     * 有干扰的功率情况记录列表
     */
    private List<Float> powerByInter = new ArrayList<Float>(16);

    /**
     * 当前使用的信道编号列表
     */
    private List<Integer> channelCountList = new ArrayList<Integer>(16);

    /**
     * BSSID of the connected AP as passed to the first constructor, which uses it to take that AP
     * out of list before any power is computed.
     */
    private String currentBssid;

    /**
     * 当前正在使用的信道端口，4个可选的值：0（2.4G），1、2、3（5G的三段信道）
     */
    private int currentChannelPort;

    private Context mContext;

    /**
     * 带有连接AP信息的AP列表构造函数
     *
     * @param context 上下文信息
     * @param list AP列表
     * @param currentChannelPort 当前端口
     * @param currentBssid 当前连接AP的bssid
     */
    public CalSeeInterUtil(Context context, List<Signal> list, int currentChannelPort,
            String currentBssid) {
        Log.e("sym", "CalSeeInterUtil1 list" + (list == null ? 0 : list.size()));
        this.currentBssid = currentBssid;
        this.currentChannelPort = currentChannelPort;
        mContext = context;
        // Starts as an empty list so that a null input still leaves the instance with an empty AP
        // list rather than null.
        List<Signal> res = new ArrayList<Signal>(16);
        if (list != null) {
            // delSameApList builds a new list, so the removal done by delCurrentList below changes
            // that new list and not the caller's list.
            res = delSameApList(list);
            Log.e("sym", "CalSeeInterUtil1 res" + res.size());
        }
        // Only a non-empty BSSID triggers removal; otherwise every deduplicated AP stays,
        // including the connected one.
        if (!StringUtils.isEmpty(currentBssid)) {
            this.list = delCurrentList(res, currentBssid);
        } else {
            this.list = res;
        }
        if (this.list == null) {
            this.list = new ArrayList<Signal>(16);
        }
        // The port picks which channel table fills channelCountList. A port other than 0–3 leaves
        // it empty, and then the frequency count and both power lists come back empty. Table order
        // matters, because the 40/80/160 block logic below groups channels by their index in this
        // list.
        switch (currentChannelPort) {
            case 0:
                for (int j = 0; j < Constants.CHANNEL24G_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL24G_ARR[j]));
                }
                break;
            case 1:
                for (int j = 0; j < Constants.CHANNEL5ST_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ST_ARR[j]));
                }
                break;
            case 2:
                for (int j = 0; j < Constants.CHANNEL5ND_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ND_ARR[j]));
                }
                break;
            case 3:
                for (int j = 0; j < Constants.CHANNEL5RD_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5RD_ARR[j]));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用AP列表计算信道当前环境的构造函数
     *
     * @param context 上下文信息
     * @param list AP列表
     * @param currentChannelPort 当前端口
     */
    public CalSeeInterUtil(Context context, List<Signal> list, int currentChannelPort) {
        // Same setup as the first constructor, except that no AP is removed by BSSID.
        this.currentChannelPort = currentChannelPort;
        mContext = context;
        // A null list skips deduplication, and the field keeps its initial empty list.
        if (list != null) {
            this.list = delSameApList(list);
        }
        if (this.list == null) {
            this.list = new ArrayList<Signal>(16);
        }
        switch (currentChannelPort) {
            case 0:
                for (int j = 0; j < Constants.CHANNEL24G_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL24G_ARR[j]));
                }
                break;
            case 1:
                for (int j = 0; j < Constants.CHANNEL5ST_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ST_ARR[j]));
                }
                break;
            case 2:
                for (int j = 0; j < Constants.CHANNEL5ND_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ND_ARR[j]));
                }
                break;
            case 3:
                for (int j = 0; j < Constants.CHANNEL5RD_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5RD_ARR[j]));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 带有连接AP列表
     *
     * @param context 上下文信息
     * @param list AP列表
     */
    public CalSeeInterUtil(Context context, List<Signal> list) {
        // Keeps the given list as is, with no deduplication. channelCountList is never filled
        // here, so the per-channel methods return empty lists, and getRecommendChannelScore adds
        // nothing to allPower.
        this.list = list;
        mContext = context;
    }

    /**
     * 根据当前连接的AP的bssid去除本系统连接AP信息
     *
     * @param list 所有的AP列表
     * @param currentBssid 当前连接的AP的bssid
     * @return list AP集合
     */
    public List<Signal> delCurrentList(List<Signal> list, String currentBssid) {
        // Removes only the first entry whose BSSID matches, and it changes the passed list itself
        // and returns that same object. With no match the list comes back unchanged.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            Signal temp = list.get(i);
            if (StringUtils.isEquals(temp.getBssid(), currentBssid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        return list;
    }

    /**
     * 去除AP列表中bssid前16个字符相同的AP，只保留信号较强的一个
     *
     * @param list 原始AP信息
     * @return 去重后的AP信息
     */
    public static List<Signal> delSameApList(List<Signal> list) {
        // Holds the BSSIDs that lost a comparison. Filtering later goes by this string set, so
        // every entry carrying a listed BSSID is dropped, including exact repeats of it.
        HashSet<String> removeBssid = new HashSet<String>(16);
        ArrayList<Signal> res = new ArrayList<Signal>(16);
        // Null or empty input gives a new empty list, never null.
        if (list == null || list.size() == 0) {
            return res;
        }
        // Compares each pair once (i < j). Two BSSIDs count as the same AP when their first 16
        // characters match. For the usual 17-character colon-separated form, that ignores only the
        // last hex digit.
        for (int i = 0; i < list.size() - 1; i++) {
            Signal temp = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                if (isSameBefor16(temp.getBssid(), list.get(j).getBssid())) {
                    // The weaker of the pair is marked. On equal RSSI the earlier entry (temp)
                    // loses, so for A(-50) then B(-50), A is removed and B kept. An entry can lose
                    // to one AP while beating another, and it is removed anyway.
                    if (temp.getRssi() > list.get(j).getRssi()) {
                        removeBssid.add(list.get(j).getBssid());
                    } else {
                        removeBssid.add(temp.getBssid());
                    }
                }
            }
        }
        // A second pass keeps the original order of the surviving entries.
        for (int i = 0; i < list.size(); i++) {
            Signal temp = list.get(i);
            if (!removeBssid.contains(temp.getBssid())) {
                res.add(temp);
            }
        }
        return res;
    }

    /**
     * 统计每个信道上的AP数量
     *
     * @return 每个信道的AP数量列表
     */
    public List<Integer> getfrequencyNum() {
        // For each channel in channelCountList order, counts the APs whose channel equals it. APs
        // on channels not in the table are not counted anywhere. Unlike the power methods, weak
        // signals below -85 are still counted.
        List<Integer> tempFrequencyNumList = new ArrayList<Integer>(16);
        int channelSize = channelCountList.size();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            int channel = channelCountList.get(i);
            int num = 0;
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                if (signal.getChannel() == channel) {
                    num++;
                }
            }
            tempFrequencyNumList.add(num);
        }
        return tempFrequencyNumList;
    }

    /**
     * 功率叠加无同频干扰情况
     *
     * @return 功率列表
     */
    public List<Float> getPowerEveryChannel() {
        int channelSize = channelCountList.size();
        int spectrum = 1;
        // More than 12 channel entries selects spectrum 0, where each AP counts only on its own
        // index and bandwidth is ignored. Otherwise spectrum 1 applies the 40/80/160 block
        // spreading.
        if (channelSize > 12) {
            spectrum = 0;
        }
        // Clears and refills the same field each call, so a list returned by an earlier call is
        // changed by a later one, and getRecommendChannelScore calls this again.
        powerNoInter.clear();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            powerNoInter.add(0F);
        }
        // Each AP is dispatched once, from the index of the channel it reports. Its bandwidth then
        // decides which other indices also receive its power.
        for (int i = 0; i < channelSize; i++) {
            int channel = channelCountList.get(i);
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                int level = signal.getRssi();
                int freBand = signal.getFreBand();
                if (signal.getChannel() == channel) {
                    dealpowerNoInter(i, freBand, level, spectrum, signal);
                }
            }
        }
        return powerNoInter;
    }

    /**
     * 处理无干扰情况下，功率列表属性支持
     *
     * @param num 信道索引
     * @param freBand 频宽
     * @param rssi 信号强度
     * @param spectrum 计算方式，信道数大于12时为0，否则为1
     * @param signal 信号信息
     */
    private void dealpowerNoInter(int num, int freBand, int rssi, int spectrum, Signal signal) {
        int size = channelCountList.size();
        // Signals weaker than -85 dBm contribute nothing.
        if (rssi < -85) {
            return;
        }
        float yval = powerNoInter.get(num);
        // In spectrum 0 the AP adds to its own index whatever its bandwidth.
        if (spectrum == 0) {
            yval += calPowerFromSignal(rssi);
            powerNoInter.set(num, yval);
        } else if (spectrum == 1) {
            // Power is summed in linear units from calPowerFromSignal, so two APs at -50 dBm on
            // one index give 2 × 10^-5, not -100.
            if (freBand == 20) {
                yval += calPowerFromSignal(rssi);
                powerNoInter.set(num, yval);
            } else if (freBand == 40) {
                // 40 MHz covers an aligned pair of indices (0,1), (2,3) and so on. An even index
                // adds to itself and the next one, an odd index to itself and the previous one.
                if (num % 2 == 0) {
                    float tempVal = powerNoInter.get(num);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num, tempVal);
                    tempVal = powerNoInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 1, tempVal);
                } else {
                    float tempVal = powerNoInter.get(num);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num, tempVal);
                    tempVal = powerNoInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 1, tempVal);
                }
            } else if (freBand == 80) {
                // APs reporting channel 132, 136 or 165 with 80 MHz bandwidth contribute nothing
                // here.
                if (signal.getChannel() == 132 || signal.getChannel() == 136
                        || signal.getChannel() == 165) {
                    return;
                }
                if (num % 4 == 0) {
                    yval += calPowerFromSignal(rssi);
                    powerNoInter.set(num, yval);
                    float tempVal = powerNoInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 1, tempVal);
                    tempVal = powerNoInter.get(num + 2);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 2, tempVal);
                    tempVal = powerNoInter.get(num + 3);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 3, tempVal);
                } else if (num % 4 == 1) {
                    yval += calPowerFromSignal(rssi);
                    powerNoInter.set(num, yval);
                    float tempVal = powerNoInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 1, tempVal);
                    tempVal = powerNoInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 1, tempVal);
                    tempVal = powerNoInter.get(num + 2);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 2, tempVal);
                } else if (num % 4 == 2) {
                    yval += calPowerFromSignal(rssi);
                    powerNoInter.set(num, yval);
                    float tempVal = powerNoInter.get(num - 2);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 2, tempVal);
                    tempVal = powerNoInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 1, tempVal);
                    tempVal = powerNoInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num + 1, tempVal);
                } else if (num % 4 == 3) {
                    yval += calPowerFromSignal(rssi);
                    powerNoInter.set(num, yval);
                    float tempVal = powerNoInter.get(num - 3);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 3, tempVal);
                    tempVal = powerNoInter.get(num - 2);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 2, tempVal);
                    tempVal = powerNoInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 1, tempVal);
                }
            } else if (freBand == 160) {
                // Channel lists with fewer than 6 entries, and APs on channel 132 or 136, get no
                // 160 MHz contribution.
                if (size < 6) {
                    return;
                }
                if (signal.getChannel() == 132 || signal.getChannel() == 136) {
                    return;
                }
                float temVal;
                if (num % 8 == 0) {
                    for (int i = 0; i < 8; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 1) {
                    temVal = powerNoInter.get(num - 1);
                    temVal += calPowerFromSignal(rssi);
                    powerNoInter.set(num - 1, temVal);
                    for (int i = 0; i < 7; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 2) {
                    for (int i = 1; i < 3; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 6; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 3) {
                    for (int i = 1; i < 4; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 5; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 4) {
                    for (int i = 1; i < 5; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 4; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 5) {
                    for (int i = 1; i < 6; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 3; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 6) {
                    for (int i = 1; i < 7; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 2; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                } else if (num % 8 == 7) {
                    for (int i = 1; i < 8; i++) {
                        temVal = powerNoInter.get(num - i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num - i, temVal);
                    }
                    for (int i = 0; i < 1; i++) {
                        temVal = powerNoInter.get(num + i);
                        temVal += calPowerFromSignal(rssi);
                        powerNoInter.set(num + i, temVal);
                    }
                }
            }
        }
    }

    /**
     * 获取支持同频干扰情况下的功率信息
     *
     * @return 功率列表
     */
    public List<Float> getPowerInterEveryChannel() {
        int channelSize = channelCountList.size();
        int spectrum = 1;
        if (channelSize > 12) {
            spectrum = 0;
        }
        // Same reset-and-refill pattern as getPowerEveryChannel, on the separate powerByInter
        // field. The returned list is that field, and the next call changes it.
        powerByInter.clear();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            powerByInter.add(0F);
        }
        // Each AP is passed with the index of its own channel. dealpowerByInter then spreads
        // attenuated power to other indices, never to that own index, which getPowerEveryChannel
        // already covers.
        for (int i = 0; i < channelSize; i++) {
            int channel = channelCountList.get(i);
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                int level = signal.getRssi();
                int freBand = signal.getFreBand();
                if (signal.getChannel() == channel) {
                    dealpowerByInter(i, freBand, level, spectrum, signal);
                }
            }
        }
        return powerByInter;
    }

    /**
     * 处理有同频干扰情况下功率计算
     *
     * @param num 信道索引，从0开始编号
     * @param freBand 频宽
     * @param rssi 信号强度
     * @param spectrum 计算方式，信道数大于12时为0，否则为1
     * @param signal 信号信息
     */
    private void dealpowerByInter(int num, int freBand, int rssi, int spectrum, Signal signal) {
        int size = channelCountList.size();
        // The same -85 dBm cutoff as the no-interference sum, so an AP counted in one list is
        // counted in the other.
        if (rssi < -85) {
            return;
        }
        float tempVal;
        if (spectrum == 0) {
            // In spectrum 0 a 20 MHz AP leaks onto up to five indices on each side, attenuated by
            // 4, 8, 16, 30 and 35 dB with distance. For example, RSSI -50 at index 3 adds
            // 10^(-5.4) to indices 2 and 4, and 10^(-8.5) to index 8 if it exists. The bounds
            // checks drop neighbours outside the list.
            if (freBand == 20) {
                if (num + 1 < size) {
                    tempVal = powerByInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi - 4);
                    powerByInter.set(num + 1, tempVal);
                }
                if (num + 2 < size) {
                    tempVal = powerByInter.get(num + 2);
                    tempVal += calPowerFromSignal(rssi - 8);
                    powerByInter.set(num + 2, tempVal);
                }
                if (num + 3 < size) {
                    tempVal = powerByInter.get(num + 3);
                    tempVal += calPowerFromSignal(rssi - 16);
                    powerByInter.set(num + 3, tempVal);
                }
                if (num + 4 < size) {
                    tempVal = powerByInter.get(num + 4);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num + 4, tempVal);
                }
                if (num + 5 < size) {
                    tempVal = powerByInter.get(num + 5);
                    tempVal += calPowerFromSignal(rssi - 35);
                    powerByInter.set(num + 5, tempVal);
                }
                if (num - 1 >= 0) {
                    tempVal = powerByInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi - 4);
                    powerByInter.set(num - 1, tempVal);
                }
                if (num - 2 >= 0) {
                    tempVal = powerByInter.get(num - 2);
                    tempVal += calPowerFromSignal(rssi - 8);
                    powerByInter.set(num - 2, tempVal);
                }
                if (num - 3 >= 0) {
                    tempVal = powerByInter.get(num - 3);
                    tempVal += calPowerFromSignal(rssi - 16);
                    powerByInter.set(num - 3, tempVal);
                }
                if (num - 4 >= 0) {
                    tempVal = powerByInter.get(num - 4);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num - 4, tempVal);
                }
                if (num - 5 >= 0) {
                    tempVal = powerByInter.get(num - 5);
                    tempVal += calPowerFromSignal(rssi - 35);
                    powerByInter.set(num - 5, tempVal);
                }
            } else {
                // Any bandwidth other than 20 in spectrum 0 leaks farther, to up to seven indices
                // per side, with smaller attenuation steps of 2, 4, 6, 8, 16, 30 and 35 dB.
                if (num + 1 < size) {
                    tempVal = powerByInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi - 2);
                    powerByInter.set(num + 1, tempVal);
                }
                if (num + 2 < size) {
                    tempVal = powerByInter.get(num + 2);
                    tempVal += calPowerFromSignal(rssi - 4);
                    powerByInter.set(num + 2, tempVal);
                }
                if (num + 3 < size) {
                    tempVal = powerByInter.get(num + 3);
                    tempVal += calPowerFromSignal(rssi - 6);
                    powerByInter.set(num + 3, tempVal);
                }
                if (num + 4 < size) {
                    tempVal = powerByInter.get(num + 4);
                    tempVal += calPowerFromSignal(rssi - 8);
                    powerByInter.set(num + 4, tempVal);
                }
                if (num + 5 < size) {
                    tempVal = powerByInter.get(num + 5);
                    tempVal += calPowerFromSignal(rssi - 16);
                    powerByInter.set(num + 5, tempVal);
                }
                if (num + 6 < size) {
                    tempVal = powerByInter.get(num + 6);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num + 6, tempVal);
                }
                if (num + 7 < size) {
                    tempVal = powerByInter.get(num + 7);
                    tempVal += calPowerFromSignal(rssi - 35);
                    powerByInter.set(num + 7, tempVal);
                }
                if (num - 1 >= 0) {
                    tempVal = powerByInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi - 2);
                    powerByInter.set(num - 1, tempVal);
                }
                if (num - 2 >= 0) {
                    tempVal = powerByInter.get(num - 2);
                    tempVal += calPowerFromSignal(rssi - 4);
                    powerByInter.set(num - 2, tempVal);
                }
                if (num - 3 >= 0) {
                    tempVal = powerByInter.get(num - 3);
                    tempVal += calPowerFromSignal(rssi - 6);
                    powerByInter.set(num - 3, tempVal);
                }
                if (num - 4 >= 0) {
                    tempVal = powerByInter.get(num - 4);
                    tempVal += calPowerFromSignal(rssi - 8);
                    powerByInter.set(num - 4, tempVal);
                }
                if (num - 5 >= 0) {
                    tempVal = powerByInter.get(num - 5);
                    tempVal += calPowerFromSignal(rssi - 16);
                    powerByInter.set(num - 5, tempVal);
                }
                if (num - 6 >= 0) {
                    tempVal = powerByInter.get(num - 6);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num - 6, tempVal);
                }
                if (num - 7 >= 0) {
                    tempVal = powerByInter.get(num - 7);
                    tempVal += calPowerFromSignal(rssi - 35);
                    powerByInter.set(num - 7, tempVal);
                }
            }
        } else if (spectrum == 1) {
            if (freBand == 20) {
                if (num + 1 < size) {
                    tempVal = powerByInter.get(num + 1);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num + 1, tempVal);
                }
                if (num - 1 >= 0) {
                    tempVal = powerByInter.get(num - 1);
                    tempVal += calPowerFromSignal(rssi - 30);
                    powerByInter.set(num - 1, tempVal);
                }
            } else if (freBand == 40) {
                // For 40 MHz the span is the aligned pair, so an even index reaches num-1 and
                // num+2, and an odd index reaches num-2 and num+1. For example, num = 3 (pair 2–3)
                // adds to 1 and 4. The guards keep both targets inside 0..size-1.
                if (num % 2 == 0) {
                    if (num > 0) {
                        tempVal = powerByInter.get(num - 1);
                        tempVal += calPowerFromSignal(rssi - 30);
                        powerByInter.set(num - 1, tempVal);
                    }
                    if (num < size - 2) {
                        tempVal = powerByInter.get(num + 2);
                        tempVal += calPowerFromSignal(rssi - 30);
                        powerByInter.set(num + 2, tempVal);
                    }
                } else {
                    if (num > 1) {
                        tempVal = powerByInter.get(num - 2);
                        tempVal += calPowerFromSignal(rssi - 30);
                        powerByInter.set(num - 2, tempVal);
                    }
                    if (num < size - 1) {
                        tempVal = powerByInter.get(num + 1);
                        tempVal += calPowerFromSignal(rssi - 30);
                        powerByInter.set(num + 1, tempVal);
                    }
                }
            } else if (freBand == 80) {
                // For 80 MHz the span is the aligned block of four starting at s = num - num%4,
                // and the leak goes to s-1 and s+4. For example, num = 6 (block 4–7) adds to 3,
                // and to 8 when size > 8. As in the other sum, channels 132, 136 and 165 are
                // skipped.
                if (!(signal.getChannel() == 132 || signal.getChannel() == 136
                        || signal.getChannel() == 165)) {
                    if (num % 4 == 0) {
                        if (num > 0) {
                            tempVal = powerByInter.get(num - 1);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num - 1, tempVal);
                        }
                        if (num < size - 4) {
                            tempVal = powerByInter.get(num + 4);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num + 4, tempVal);
                        }
                    } else if (num % 4 == 1) {
                        if (num > 1) {
                            tempVal = powerByInter.get(num - 2);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num - 2, tempVal);
                        }
                        if (num < size - 3) {
                            tempVal = powerByInter.get(num + 3);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num + 3, tempVal);
                        }

                    } else if (num % 4 == 2) {
                        if (num > 2) {
                            tempVal = powerByInter.get(num - 3);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num - 3, tempVal);
                        }
                        if (num < size - 2) {
                            tempVal = powerByInter.get(num + 2);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num + 2, tempVal);
                        }
                    } else if (num % 4 == 3) {
                        if (num > 3) {
                            tempVal = powerByInter.get(num - 4);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num - 4, tempVal);
                        }
                        if (num < size - 1) {
                            tempVal = powerByInter.get(num + 1);
                            tempVal += calPowerFromSignal(rssi - 30);
                            powerByInter.set(num + 1, tempVal);
                        }
                    }
                }
            } else if (freBand == 160) {
                // 160 MHz leakage goes only to index 8, and only when the list has more than 8
                // entries. It applies only when the AP's channel is the one listed for its num%8
                // case (100 for 0, 104 for 1, and so on up to 128 for 7). All other 160 MHz APs
                // add nothing here.
                if (size < 6) {
                    return;
                }
                if (signal.getChannel() != 132 && signal.getChannel() != 136) {
                    if (num % 8 == 0) {
                        if (signal.getChannel() == 100) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 1) {
                        if (signal.getChannel() == 104) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 2) {
                        if (signal.getChannel() == 108) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 3) {
                        if (signal.getChannel() == 112) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 4) {
                        if (signal.getChannel() == 116) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 5) {
                        if (signal.getChannel() == 120) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 6) {
                        if (signal.getChannel() == 124) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    } else if (num % 8 == 7) {
                        if (signal.getChannel() == 128) {
                            if (size > 8) {
                                tempVal = powerByInter.get(8);
                                tempVal += calPowerFromSignal(rssi - 30);
                                powerByInter.set(8, tempVal);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算dBm信号的功率
     *
     * @param signal 信号强度（dBm）
     * @return 对应的功率
     */
    public float calPowerFromSignal(int signal) {
        // Converts dBm to linear power as 10^(dBm/10). For example, -50 becomes 1e-5 and -30
        // becomes 1e-3. Each 10 dB drop divides the power by ten, which is why sums from different
        // APs are made in this form.
        return MathUtils.double2Float(Math.pow(10, MathUtils.intToDouble(signal) / 10));
    }

    /**
     * 功率计算dBm信号
     *
     * @param power 计算得到的功率
     * @return 对应信号的强度
     */
    public int calSignalFromPower(float power) {
        // Multiplies MathUtils.log of the summed power by 10 and casts to int, which truncates
        // toward zero. For example, -50.7 becomes -50.
        return (int) (10 * MathUtils.log(power));
    }

    /**
     * 计算信号强度
     *
     * @param signal 信号强度
     * @return 转换后的信号强度
     */
    public int calRecordFromSignal(int signal) {
        int vol;
        // Maps a signal level to a score in 5..98. Above -31 it is fixed at 98 and below -87 at 5.
        // Between those it is linear, (signal + 90) / 60 × 100 truncated: -60 gives 50, -87 gives
        // 5, and -31 gives 98.33, truncated to 98, so the pieces meet at the ends.
        if (signal > -31) {
            vol = 98;
        } else if (signal < -87) {
            vol = 5;
        } else {
            vol = (int) (((double) (signal + 90) / 60) * 100);
        }
        return vol;
    }

    /**
     * 判断两个字符串之前16个字符是否相同
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return 是否相同
     */
    private static boolean isSameBefor16(String str1, String str2) {
        // Both strings must be longer than 16 characters. Otherwise the result is false, so short
        // or malformed BSSIDs never count as duplicates of anything.
        if (str1.length() > 16 && str2.length() > 16) {
            str1 = str1.substring(0, 16);
            str2 = str2.substring(0, 16);
            return StringUtils.isEquals(str1, str2);
        }
        return false;
    }

    /**
     * 计算整个AP列表功率
     *
     * @param list AP列表
     * @return 整体功率
     */
    @SuppressWarnings("unused") private float getPowerFromList(List<Signal> list) {
        // Adds the linear power of every AP in the given list, with no -85 dBm cutoff and no
        // per-channel split.
        float power = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            power += calPowerFromSignal(list.get(i).getRssi());
        }
        return power;
    }

    /**
     * 计算对应index的信道分数
     *
     * @param index 信道list中的index
     * @return 信道评分，是0~100之间的分数
     */
    public int getRecommendChannelScore(int index) {
        // Sums, at one channel index, the power that lands on that channel directly and the power
        // leaking onto it from neighbours. That sum is converted to a dB-style value and then to
        // the bounded score.
        float allPower = 0;
        // Both lists are recomputed here, which also overwrites the lists that earlier callers of
        // the two getters hold.
        List<Float> everyChannelNoInterList = getPowerEveryChannel();
        List<Float> everyChannelByInterList = getPowerInterEveryChannel();
        // When the channel list is empty, both lists are empty and allPower stays 0. Otherwise
        // index must lie within the channel list, or get throws IndexOutOfBoundsException.
        if (everyChannelNoInterList != null && !everyChannelNoInterList.isEmpty()) {
            allPower += everyChannelNoInterList.get(index);
        }
        if (everyChannelByInterList != null && !everyChannelByInterList.isEmpty()) {
            allPower += everyChannelByInterList.get(index);
        }
        // Higher combined power gives a higher signal value and so a higher score, up to the 98
        // cap.
        int signal = calSignalFromPower(allPower);
        return calRecordFromSignal(signal);
    }

}
