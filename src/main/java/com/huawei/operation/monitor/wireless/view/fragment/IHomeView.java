/*
 * Declares no methods and extends no other interface.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

public interface IHomeView {

}
