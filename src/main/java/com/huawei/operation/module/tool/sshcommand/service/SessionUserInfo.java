/*
 * Immutable login details: the constructor fixes all four values, and SessionController.connect
 * reads them at the start of each connection attempt. Nothing here checks any of the values.
 */
package com.huawei.operation.module.tool.sshcommand.service;

/**
 * Where and as whom to log in over SSH: user, host, password and port.
 */
public class SessionUserInfo {
    private final String user;

    private final String host;

    private final String password;

    /**
     * Passed as is to JSch's getSession together with the host; its range is not checked here.
     */
    private final int port;

    public SessionUserInfo(String user, String host, String password, int port) {
        this.user = user;
        this.host = host;
        this.password = password;
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }
}
