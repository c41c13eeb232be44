/*
 * Declares a view interface with no methods, so implementing it requires nothing.
 */
package com.huawei.operation.monitor.wired.view.fragment;

public interface IDeviceView {
}
