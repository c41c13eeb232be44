package com.huawei.operation.module.tool.sshcommand.service;

/**
 * TODO
 */
public interface ConnectionStatusListener {
}
