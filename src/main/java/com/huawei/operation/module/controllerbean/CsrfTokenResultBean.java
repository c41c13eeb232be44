/*
 * Plain holder for a user name and a token, with getters and setters only; both stay null until
 * set, and nothing here checks or sends them.
 */
package com.huawei.operation.module.controllerbean;

/**
 * The signed-in user and the Csrf-Token of the session.
 */
public class CsrfTokenResultBean {
    private String userName;
    private String csrfToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}
