/*
 * Implements the two hooks of KeyUpdateHandler: the before hook vetoes by returning false, and the
 * after hook always reports success once KeyStore has reloaded.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

/**
 * Root key update handler of the work keys: no update while a work key is being replaced, and
 * the key store is read again afterwards, the work keys then being stored under the new root key.
 */
public class RKUpdateHandler implements KeyUpdateHandler {
    @Override
    public boolean doBeforeUpdate(String oldKeyValue) {
        return !WorkKey.isUpdating();
    }

    @Override
    public boolean doAfterUpdate(String oldKeyValue) {
        KeyStore.getInstance().reload();
        return true;
    }
}
