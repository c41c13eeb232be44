/*
 * SessionController calls onConnected once the shell opens, and onDisconnected when login fails or
 * the shell's output ends.
 */
package com.huawei.operation.module.tool.sshcommand.service;

/**
 * Told on the main thread when the SSH session to the device comes up or goes down (a refused
 * login counts as down).
 */
public interface ConnectionStatusListener {
    void onDisconnected();

    void onConnected();
}
