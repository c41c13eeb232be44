/*
 * Gives copies of three sort-option lists, each parsed from its own XML resource into OrderItem
 * objects. The first call to each getter parses its XML and stores the result in a static field.
 * Later calls reuse that field and pass it to copyList, which returns a new list of clones, so
 * callers can change the items they get without touching the stored ones.
 */
package com.huawei.operation.base;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.XmlUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;
import com.huawei.operation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源的管理配置，提供了xml中item的映射。
 */
public final class SortManager {
    /**
     * Stored parsed lists, filled on first use by their getters; they start as null.
     */
    private static List<OrderItem> mspOrderItem = null;

    private static List<OrderItem> envOrderItem = null;

    private static List<OrderItem> terminalOrderItem = null;

    private SortManager() {

    }

    /**
     * 获取msp下的排序对象
     *
     * @return OrderItem list collection
     */
    public static List<OrderItem> getMSPOrderItem() {
        // The list is parsed again whenever CollectionUtil.isEmpty reports the stored list as
        // empty, so an XML file that yields no items is parsed on every call.
        if (CollectionUtil.isEmpty(mspOrderItem)) {
            mspOrderItem = XmlUtil.parseXml(R.xml.msp_ordercondition_items, OrderItem.class);
        }
        return copyList(mspOrderItem);
    }

    /**
     * 获取无线环境的排序条件
     *
     * @return OrderItem list
     */
    public static List<OrderItem> getWirelessEnvOrderItem() {
        if (CollectionUtil.isEmpty(envOrderItem)) {
            envOrderItem = XmlUtil.parseXml(R.xml.wirelessenv_ordercondition_items, OrderItem.class);
        }
        return copyList(envOrderItem);
    }

    /**
     * 获取无线终端的排序类型的信息
     *
     * @return OrderItem list
     */
    public static List<OrderItem> getWirelessTerminalOrderItem() {
        if (CollectionUtil.isEmpty(terminalOrderItem)) {
            terminalOrderItem = XmlUtil.parseXml(R.xml.wireless_terminal_ordercondition_items, OrderItem.class);
        }
        return copyList(terminalOrderItem);
    }

    /**
     * Clones each item into a new ArrayList. Any item whose clone throws
     * CloneNotSupportedException is logged and left out, so the result can be shorter than the
     * input, and an empty input gives an empty list.
     */
    protected static List<OrderItem> copyList(List<OrderItem> orderList) {
        List<OrderItem> orders = new ArrayList<>();
        for (OrderItem orderItem : orderList) {
            try {
                OrderItem item = (OrderItem) orderItem.clone();
                orders.add(item);
            } catch (CloneNotSupportedException e) {
                LogUtil.error("copyList", "copyList exception");
            }
        }
        return orders;
    }
}
