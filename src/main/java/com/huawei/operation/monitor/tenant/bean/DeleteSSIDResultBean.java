package com.huawei.operation.monitor.tenant.bean;

/**
 * Reply to deleting SSIDs of the current site; nothing reads its fields.
 */
public class DeleteSSIDResultBean {
}
