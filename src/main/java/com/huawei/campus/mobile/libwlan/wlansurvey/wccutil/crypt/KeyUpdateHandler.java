/*
 * Two boolean callbacks, each given the old key value as a string.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

public interface KeyUpdateHandler {

    boolean doBeforeUpdate(String oldKeyValue);

    boolean doAfterUpdate(String oldKeyValue);

}
