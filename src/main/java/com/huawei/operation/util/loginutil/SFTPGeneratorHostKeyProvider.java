/*
 * Passes the key file path and algorithm name straight to SimpleGeneratorHostKeyProvider and adds
 * no behaviour of its own.
 */
package com.huawei.operation.util.loginutil;

import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * SFTP服务的主机密钥：首次使用时生成并保存在给定文件中，之后从该文件读取
 */
public class SFTPGeneratorHostKeyProvider extends SimpleGeneratorHostKeyProvider {
    public SFTPGeneratorHostKeyProvider(String path, String algorithm) {
        super(path, algorithm);
    }
}
