/*
 * Supplies a fixed list of wireless security entries, each with a MAC address, device name, attack
 * type and status.
 */
package com.huawei.operation.monitor.wireless.presenter;

import com.huawei.operation.monitor.wireless.bean.WirelessSecBean;

import java.util.ArrayList;
import java.util.List;

public class WirelessSecPresenter {

    /**
     * Creates a new list of three fixed entries on each call, in insertion order. The first has
     * attack type 0 and status "0", the second type 1 and status "0", and the third type 1 and
     * status "1".
     */
    public List<WirelessSecBean> queryAttacks() {
        List<WirelessSecBean> list = new ArrayList<WirelessSecBean>();

        WirelessSecBean bean = new WirelessSecBean();
        bean.setMac("C1-00-01-D2-47-55");
        bean.setDeviceName("AP-Nanjing-N3");
        bean.setAttackType(0);
        bean.setStatus("0");
        WirelessSecBean bean2 = new WirelessSecBean();
        bean2.setMac("FF-00-01-D2-47-55");
        bean2.setDeviceName("AP-Nanjing-N4");
        bean2.setAttackType(1);
        bean2.setStatus("0");
        WirelessSecBean bean3 = new WirelessSecBean();
        bean3.setMac("90-00-01-D2-47-55");
        bean3.setDeviceName("AP-Nanjing-N5");
        bean3.setAttackType(1);
        bean3.setStatus("1");
        list.add(bean);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

}
