package com.huawei.operation.util.httpclient;

import org.apache.sshd.server.sftp.SftpSubsystem;

/**
 * SFTP子系统：设备通过手机上的SFTP服务上传、下载配置文件
 */
public class SftpUtil extends SftpSubsystem {
    /**
     * SFTP子系统工厂
     */
    public static class Factory extends SftpSubsystem.Factory {
    }
}
