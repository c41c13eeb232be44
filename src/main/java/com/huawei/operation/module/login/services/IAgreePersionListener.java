/*
 * Callback with a single no-argument void method, for an implementer to run when consent is given.
 */
package com.huawei.operation.module.login.services;

public interface IAgreePersionListener {

    /**
     *同意获取权限
    
    */
    void agressObtainPersiom();
    
}
