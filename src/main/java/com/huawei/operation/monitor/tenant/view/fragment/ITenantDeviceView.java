/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.huawei.operation.monitor.tenant.view.fragment;

public interface ITenantDeviceView {

}
