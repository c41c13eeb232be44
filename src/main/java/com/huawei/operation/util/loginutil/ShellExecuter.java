/*
 * Drives a network device over SSH from an Android phone: it reads the device's serial number, MAC
 * and type from CLI output, blinks its LED, and pushes a generated configuration file to it. Every
 * CLI exchange opens a fresh JSch shell through connect(), writes a command, sleeps, and then
 * reads only what is already buffered, matching fixed label text in the reply. Upload works in the
 * other direction. uploadConfig writes the configuration to external storage and starts a local
 * Apache SSHD server on port 8022 with one-time credentials. It then makes the device's own sftp
 * client log in to the phone, fetch the file, and run the mode switch that names that file. The
 * current file name, retry counter and last error message pass between these steps through fields,
 * so the steps rely on running in the order uploadConfig calls them.
 */
package com.huawei.operation.util.loginutil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.SftpUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Properties;

import org.apache.sshd.SshServer;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.file.FileSystemFactory;
import org.apache.sshd.common.file.FileSystemView;
import org.apache.sshd.server.command.ScpCommandFactory;
import org.apache.sshd.common.file.nativefs.NativeFileSystemView;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * 通过SSH在AP上执行命令并下发配置文件
 * <p>
 */
public class ShellExecuter {
    /**
     * Failures in this class are logged here and not thrown, so callers see them only as null or
     * false results and through errorMsg.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**
     * Milliseconds to wait after writing a command and again after flushing, before checking what
     * the device has sent back; output that arrives later is picked up by the next read instead.
     */
    private static final long INTERVAL = 1500;

    /**
     * Created once per object. openServer configures and starts this same instance, and
     * closeServer stops it.
     */
    private final SshServer sshd = SshServer.setUpDefaultServer();

    /**
     * Password the device must present to the local server; initPort sets it to "acme" plus a
     * random number from 0 to 9998 before openServer and loginSftp use it.
     */
    private String sftpPassword;

    /**
     * User name for the local server, set by initPort, e.g. "admin42".
     */
    private String sftpUserName;

    /**
     * Raw channel from the most recent connect(); disconnect() closes it.
     */
    private Channel channel;

    /**
     * Must be an EnterInformation for uploadConfig and getContent, which cast it to read the form
     * data and report the result; the other uses are preferences, the files folder and the Wi-Fi
     * service.
     */
    private Context context;

    /**
     * Device login name, used by both connect() and login().
     */
    private final String username;

    /**
     * Device login password, paired with username on every session.
     */
    private final String password;

    /**
     * Default device address, kept only when the preferences hold no deviceip.
     */
    private String host = "169.254.2.1"; // 设置登录IP地址

    /**
     * Default SSH port, replaced when a devicesshport preference exists.
     */
    private int port = 22; // 主机远程连接端口号

    /**
     * Path of the local server's host key file in the app's private files folder; set in
     * uploadConfig and deleted by closeServer.
     */
    private String hostKey;

    /**
     * Shell channel kept from the last connect(). connect() returns this field, so after a failed
     * connection it can still hold an earlier channel.
     */
    private ChannelShell mChannel = null; // 和服务器交互的通道

    /**
     * Session from the most recent connect() or login(); each call replaces it, and disconnect()
     * reaches only the latest.
     */
    private Session sshSession = null;

    /**
     * Config file name used both on the phone and in the device's get and ap-mode-switch commands.
     * getConfig may change it to wlanCloudN.cfg, and switchMode then uses the new name.
     */
    private String name = "wlanCloud.cfg";

    /**
     * External storage root set in uploadConfig; makeConfigFile writes below it.
     */
    private String filePath;

    /**
     * Full path of the config file last written by writeTxtToFile; closeServer deletes this one.
     */
    private String fileNamePath;

    /**
     * Number of renamed retries getConfig has made; reset only at the start of uploadConfig, so
     * all three upload attempts share it.
     */
    private int errorNum;

    /**
     * Last failure message, set by whichever step failed and passed to uploadConfigSuccess when
     * the upload does not succeed.
     */
    private String errorMsg;

    /**
     * Separator line written between configuration sections in getContent; every line of the file
     * ends in CRLF.
     */
    private String connector = "#\r\n";

    /**
     * Optional listener set through setInterface and called by flash and ruFlash.
     */
    private OnShellInterFace mInterFace;

    /**
     * Callback that flash and ruFlash fire after their LED command when the caller asks for it.
     */
    public interface OnShellInterFace {
        void doShellConnect();
    }

    /**
     * The device credentials given here are used by every connect() and login(); the context also
     * supplies the preference store read below.
     */
    public ShellExecuter(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
        // The device's address and SSH port: settings deviceip and devicesshport, as HttpClientDeviceStack
        SharedPreferencesUtil sh = SharedPreferencesUtil.getInstance(context, "sharedpreference_file");
        host = sh.getString("deviceip", host);
        port = sh.getInt("devicesshport", port);
    }

    /**
     * 登录AP并打开sftp通道
     * 
     * @return ChannelSftp
     */
    public ChannelSftp login() {
        // Opens a session with the stored credentials, then an SFTP channel. Any JSchException
        // yields null, and sshSession stays set so disconnect() can still close it.
        final JSch jsch = new JSch();
        ChannelSftp sftp = null;
        try {
            sshSession = jsch.getSession(this.username, host, port);
            sshSession.setPassword(this.password);
            Properties sshConfig = new Properties();
            // StrictHostKeyChecking "no" lets JSch accept the device's host key without a
            // known_hosts entry, so a device never seen before does not stop the connect.
            sshConfig.setProperty("StrictHostKeyChecking", "no");
            sshSession.setConfig(sshConfig);
            // Timeout in milliseconds; a device that does not finish the handshake within 30 s
            // makes connect throw.
            sshSession.connect(30000); // 开启会话
            Channel sftpChannel = sshSession.openChannel("sftp");
            if (sftpChannel != null) {
                ChannelSftp cl = (ChannelSftp) sftpChannel;
                cl.connect();
                sftp = cl;
            }
        } catch (JSchException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        return sftp;
    }

    /**
     * 登录AP并打开shell通道
     */
    public ChannelShell connect() {
        // Each call opens a brand-new session and shell channel and replaces sshSession, channel
        // and mChannel. Every CLI method here calls it, so each one starts from a fresh login.
        final JSch jsch = new JSch();
        try {
            sshSession = jsch.getSession(this.username, host, port);
            sshSession.setPassword(this.password);
            Properties sshConfig = new Properties();
            sshConfig.setProperty("StrictHostKeyChecking", "no");
            sshSession.setConfig(sshConfig);
            sshSession.connect(30000); // 开启会话
            // A shell channel gives an interactive CLI: callers type commands into its output
            // stream and read echoes and replies from its input stream.
            channel = sshSession.openChannel("shell");
            if (channel == null) {
                return null;
            }
            mChannel = (ChannelShell) channel;
            mChannel.connect();
        } catch (JSchException e) {
            // Only the message is recorded. The method then returns whatever mChannel holds, which
            // is null on a first failure but may be an earlier channel otherwise.
            errorMsg = "登录AP失败";
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        return mChannel;
    }

    /**
     * get esn
     * 
     * @return String
     */
    public String getEsn() {
        // Repeats getApInfo, a new connection each time, up to five more times while the reply
        // lacks the padded Serial Number label, so up to six logins in total; then parses whatever
        // the last reply was.
        String apInfo = getApInfo();
        int i = 0;
        while (i < 5) {
            if (StringUtils.isEmpty(apInfo) || !apInfo.contains("Serial Number            :")) {
                apInfo = getApInfo();
                i++;
                continue;
            }
            break;
        }
        return getEsn(apInfo);
    }

    /**
     * get esn
     * 
     * @param apInfo
     *            String
     * @return String
     */
    public String getEsn(String apInfo) {
        // The ESN is the text from 27 characters past the start of the Serial Number label up to
        // the next "System Time" label, trimmed.
        String esn = null;
        if (!StringUtils.isEmpty(apInfo)) {
            if (apInfo.contains("Serial Number            :")) {
                try {
                    int indexOne = apInfo.indexOf("Serial Number            :");
                    int indexTwo = apInfo.indexOf("System Time");
                    // If System Time is missing, indexTwo is -1 and substring throws; the same
                    // happens when System Time comes before this point. Both cases give null.
                    int left = indexOne + 27;
                    esn = apInfo.substring(left, indexTwo).trim();
                } catch (StringIndexOutOfBoundsException e) {
                    esn = null;
                }
            }
        }
        return esn;
    }

    /**
     * get esn or mac
     * 
     * @param ssid
     *            String
     * @param isEsn
     *            boolean
     * @return String
     */
    public String getRuEsnOrMac(String ssid, boolean isEsn) {
        // ssid must be non-null and at least four characters long, because the substring here runs
        // before the try and would throw straight to the caller.
        String esn = null;
        int length = ssid.length();
        // For example, ssid "AP-1a2b" gives macLast "1a2b", which is searched for in the device
        // listing.
        String macLast = ssid.substring(length - 4, length);
        InputStream instream = null;
        OutputStream outstream = null;
        String temp = null;
        String mac = null;
        try {
            // If connect() returns null, the next line throws NullPointerException, which the
            // catch below logs, giving a null result.
            ChannelShell mChannelShell = connect();
            instream = mChannelShell.getInputStream();
            outstream = mChannelShell.getOutputStream();
            // Waits for the login output before the first command; reads take everything buffered,
            // so that output is read together with the system-view reply.
            Thread.sleep(INTERVAL);
            // 1.输入system-view命令，进入系统试图模式
            outstream.write("system-view \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            // The replies from steps 1 and 2 are only logged; what matters is the CLI mode each
            // command leaves the shell in.
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
            }
            LOGGER.log("info", "-dbg-log-", "dbg---temp-1=" + temp);
            // 2.输入diagnose命令，进入底层调试模式
            outstream.write("diagnose \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
            }
            LOGGER.log("info", "-dbg-log-", "dbg---temp-2=" + temp);
            // 3.输入display wsrv ap all命令，按SSID后四位匹配获取设备MAC
            outstream.write("display wsrv ap all \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp3 = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "-dbg-log-", "dbg---temp-3=" + temp3);
                // dealMac takes the first place the four characters appear anywhere in the
                // listing.
                mac = dealMac(macLast, temp3);
                LOGGER.log("info", "-dbg-log-", "dbg---mac-3=" + mac);
                // With isEsn false the MAC is the answer, and finally still closes the streams. If
                // no listing was buffered, mac stays null and the method returns null.
                if (!isEsn) {
                    return mac;
                }
            }
            LOGGER.log("info", "-dbg-log-", "dbg---mac-4=" + mac);
            // 4.获取MAC后，进一步输入display wsrv ap mac ****-****-****命令，获取ESN
            if (!StringUtils.isEmpty(mac)) {
                outstream.write(("display wsrv ap mac " + mac + " \n").getBytes("UTF-8"));
                Thread.sleep(INTERVAL);
                outstream.flush();
                Thread.sleep(INTERVAL);
                if (instream.available() > 0) {
                    final byte[] data = new byte[instream.available()];
                    final int nLen = instream.read(data);
                    if (nLen < 0) {
                        throw new Exception("network error.");
                    }
                    final String temp4 = new String(data, 0, nLen, "iso8859-1");
                    esn = dealRuEsn(temp4);
                    LOGGER.log("info", "-dbg-log-", "dbg---temp-4=" + temp4);
                    LOGGER.log("info", "-dbg-log-", "dbg---esn-3=" + esn);
                }
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } finally {
            // Both streams are closed on every path, including the early return of the MAC.
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        }
        return esn;
    }

    /**
     * Takes the trimmed text after "AP SN           :" up to "AP type". A missing AP type label,
     * or one that comes before the SN label, makes substring throw, which yields null.
     */
    private String dealRuEsn(String result) {
        String esn = null;
        if (!StringUtils.isEmpty(result)) {
            try {
                String one = "AP SN           :";
                String two = "AP type";
                int indexOne = result.indexOf(one);
                int indexTwo = result.indexOf(two);
                int left = indexOne + one.length();
                esn = result.substring(left, indexTwo).trim();
            } catch (StringIndexOutOfBoundsException e) {
                esn = null;
            }
        }
        return esn;
    }

    /**
     * Returns the 14 characters ending with the match: ten before it plus the four matched. For
     * example, "... 00e0-fc12-1a2b ..." with macLast "1a2b" gives "00e0-fc12-1a2b", the
     * ****-****-**** form used in step 4. A match fewer than ten characters from the start makes
     * substring throw; getRuEsnOrMac catches and logs that.
     */
    private String dealMac(String macLast, String result) {
        String mac = null;
        if (!StringUtils.isEmpty(result) && result.contains(macLast)) {
            int num = result.indexOf(macLast);
            mac = result.substring(num - 10, num + 4).trim();
        }
        return mac;
    }

    /**
     * get ap info
     * 
     * @return String
     */
    public String getApInfo() {
        // Opens a new shell and sends display system-information up to three times. It stops once
        // the reply holds Serial Number, MAC Address and AP Type. Each pass keeps only the bytes
        // buffered at that moment, so temp holds the most recent chunk and a reply split across
        // reads is seen in pieces.
        String temp = null;
        InputStream instream = null;
        OutputStream outstream = null;
        try {
            ChannelShell mChannelShell = connect();
            instream = mChannelShell.getInputStream();
            outstream = mChannelShell.getOutputStream();
            for (int i = 0; i < 3; i++) {
                outstream.write("display system-information \n".getBytes("UTF-8"));
                Thread.sleep(INTERVAL);
                outstream.flush();
                Thread.sleep(INTERVAL);
                if (instream.available() > 0) {
                    final byte[] data = new byte[instream.available()];
                    final int nLen = instream.read(data);
                    if (nLen < 0) {
                        throw new Exception("network error.");
                    }
                    // ISO-8859-1 maps each byte to one character, so any byte sequence decodes
                    // without error; all matching uses ASCII labels.
                    temp = new String(data, 0, nLen, "iso8859-1");
                }
                LOGGER.log("info", "-dbg-log-", "dbg---temp=" + temp);
                if (temp.contains("Serial Number") && temp.contains("MAC Address") && temp.contains("AP Type")) {
                    break;
                }
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } finally {
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        }
        // null when nothing was read or an exception occurred.
        return temp;
    }

    /**
     * get mac
     * 
     * @param apInfo
     *            String
     * @return String
     */
    public String getMac(String apInfo) {
        // The full padded label must be present, so split always yields two parts; the MAC is the
        // trimmed text before "Radio 0 MAC". Without that marker, indexOf gives -1, substring(0,
        // -1) throws, and the result is null.
        String mac = null;
        if (!StringUtils.isEmpty(apInfo)) {
            if (apInfo.contains("MAC Address              :")) {
                String[] parts = null;
                try {
                    parts = apInfo.split("MAC Address              :", 2);
                    String typeStr = parts[1].trim();
                    int i = typeStr.indexOf("Radio 0 MAC");
                    mac = typeStr.substring(0, i).trim();
                } catch (IndexOutOfBoundsException e) {
                    mac = null;
                }
            }
        }
        return mac;
    }

    /**
     * get type
     * 
     * @return String
     */
    public String getType() {
        // Like getEsn(), retries getApInfo up to three more times while "AP Type" is absent, then
        // takes the trimmed text after the padded AP Type label and before "Board Type".
        String type = null;
        String apInfo = getApInfo();
        int i = 0;
        while (i < 3) {
            if (StringUtils.isEmpty(apInfo) || !apInfo.contains("AP Type")) {
                apInfo = getApInfo();
                i++;
                continue;
            }
            break;
        }
        if (!StringUtils.isEmpty(apInfo)) {
            if (apInfo.contains("AP Type")) {
                String[] parts = null;
                try {
                    // The check above looks only for "AP Type". If the padded label is not
                    // present, split gives one part and parts[1] throws
                    // ArrayIndexOutOfBoundsException, which the catch maps to null.
                    parts = apInfo.split("AP Type                  :", 2);
                    String typeStr = parts[1].trim();
                    // This reuses i. A missing Board Type gives -1 and substring throws, which
                    // also yields null.
                    i = typeStr.indexOf("Board Type");
                    type = typeStr.substring(0, i).trim();
                } catch (IndexOutOfBoundsException e) {
                    type = null;
                }
            }
        }
        return type;
    }

    /**
     * Execute shell command
     * 
     * @param time
     *            int
     * @param notifyInterface
     *            boolean
     */
    public void flash(int time, boolean notifyInterface) {
        // Sends "led blink-time" with the given time to the device CLI in one write; the reply is
        // never read.
        InputStream instream = null;
        OutputStream outstream = null;
        try {
            ChannelShell mChannelShell = connect();
            // A null channel is turned into an IOException so the catch logs it; the listener
            // below still runs.
            if (mChannelShell == null) {
                throw new IOException("connect failed");
            }
            instream = mChannelShell.getInputStream();
            outstream = mChannelShell.getOutputStream();
            outstream.write(("led blink-time " + time + " \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        } catch (IOException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } catch (InterruptedException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } finally {
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        }
        // The listener fires whether or not the command reached the device, once per call, when
        // notifyInterface is true and a listener is set.
        if (notifyInterface) {
            if (mInterFace != null) {
                mInterFace.doShellConnect();
                
            }
        }
    }

    /**
     * rufflash
     * 
     * @param time
     *            int
     * @param mac
     *            String
     * @param notifyInterface
     *            boolean
     */
    public void ruFlash(int time, String mac, boolean notifyInterface) {
        // Same as flash but addressed by MAC, which is passed as given; e.g. time 10 and mac
        // "00e0-fc12-1a2b" send "led blink-time 10 ap-mac 00e0-fc12-1a2b".
        InputStream instream = null;
        OutputStream outstream = null;
        try {
            ChannelShell mChannelShell = connect();
            if (mChannelShell == null) {
                throw new IOException("connect failed");
            }
            instream = mChannelShell.getInputStream();
            outstream = mChannelShell.getOutputStream();
            outstream.write(("led blink-time " + time + " ap-mac " + mac + " \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        } catch (IOException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } catch (InterruptedException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } finally {
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        }
        if (notifyInterface) {
            if (mInterFace != null) {
                mInterFace.doShellConnect();
            }
        }
    }


    /**
     * 上传配置文件
     */
    public void uploadConfig() {
        // The order matters: credentials come first, then the config file, then the server, and
        // the server must be running before upload asks the device to fetch from it. errorNum is
        // reset here so each upload gets a fresh rename budget.
        boolean isSuccess = false;
        errorNum = 0;
        // The config file is written below this root, and the device later reaches it through the
        // local server's file system.
        filePath = Environment.getExternalStorageDirectory().getPath();
        // The host key file lives in private app storage and is removed again by closeServer.
        hostKey = context.getFilesDir().getPath() + "/hostkey.ser";
        initPort();
        makeConfigFile();
        // The phone's own Wi-Fi address, which the device connects back to on port 8022.
        String ipAddress = getIpAddress();
        LOGGER.log("info", "dbg", "开始开启SFTP服务器");
        // A failed start only sets errorMsg. The upload attempts still run, fail at login, and
        // overwrite errorMsg.
        openServer(this.sftpUserName, this.sftpPassword);
        LOGGER.log("info", "dbg", "dbg---开启SFTP服务器成功");
        // Up to three uploads. A failed upload is retried, while a successful one goes on to the
        // mode switch and always leaves the loop, so a failed switch is never followed by another
        // upload.
        for (int i = 0; i < 3; i++) {
            if (!upload(ipAddress, this.sftpUserName, this.sftpPassword)) {
                continue;
            }
            // isSwitchMode itself tries switchMode up to three times.
            if (isSwitchMode()) {
                closeServer();
                ((EnterInformation) context).uploadConfigSuccess(true, null);
                isSuccess = true;
            }
            break;
        }
        // Reached after three failed uploads or a failed switch; errorMsg holds the message of the
        // last step that failed.
        if (!isSuccess) {
            closeServer();
            ((EnterInformation) context).uploadConfigSuccess(false, errorMsg);
        }
    }

    /**
     * 是否切换成功
     * 
     * @return boolean
     */
    private boolean isSwitchMode() {
        // Calls switchMode at most three times, each on a new connection, and records the switch
        // failure message only when all three fail.
        boolean isSuccess = false;
        for (int i = 0; i < 3; i++) {
            isSuccess = switchMode();
            if (isSuccess) {
                return true;
            }
        }
        isSuccess = false;
        errorMsg = "切换模式失败";
        return isSuccess;
    }

    /**
     * 关闭服务器
     */
    private void closeServer() {
        // Removes the host key and the most recently written config file, then stops the server;
        // an interrupted stop is only logged.
        if (sshd != null) {
            deletePair(hostKey, true);
            deletePair(fileNamePath, false);
            try {
                sshd.stop();
            } catch (InterruptedException e) {
                LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
            }
        }
    }

    /**
     * 删除文件
     * 
     * @param path
     *            String
     * @param isHostKey
     *            boolean
     */
    private void deletePair(String path, boolean isHostKey) {
        // Deletes path if it exists; a missing file is skipped silently, and only a host key
        // deletion logs success.
        final File mFile = new File(path);
        if (mFile.exists()) {
            boolean mDeleteStatus = mFile.delete();
            if (!mDeleteStatus) {
                LOGGER.log("info", ShellExecuter.class.getName(), "delete file fail");
            } else {
                if (isHostKey) {
                    LOGGER.log("warm", ShellExecuter.class.getName(), "delete hostKey success");
                }
            }
        }
    }

    /**
     * 初始化SFTP服务器的用户名和密码
     */
    private void initPort() {
        // 随机生成用户名和密码的后缀
        int max = 9999;
        // nextInt(9999) returns 0 to 9998, giving names admin0 through admin9998; the password
        // draws its own separate random number.
        SecureRandom random = new SecureRandom();
        int nameSuffix = random.nextInt(max);
        sftpUserName = "admin" + nameSuffix;
        sftpPassword = "acme" + random.nextInt(max);
    }

    /**
     * 获取Ip地址
     * 
     * @return String
     */
    private String getIpAddress() {
        // WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, so
        // the bytes are read from low to high: 0x0102A8C0 gives 192.168.2.1.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAdress = wifiInfo.getIpAddress();
        StringBuilder sb = new StringBuilder();
        sb.append(ipAdress & 0xFF).append(".");
        sb.append((ipAdress >> 8) & 0xFF).append(".");
        sb.append((ipAdress >> 16) & 0xFF).append(".");
        sb.append((ipAdress >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 创建配置文件
     */
    private void makeConfigFile() {

        // Writes getContent's text to the file named by the current name field. getConfig calls
        // this again after a rename, so the file on disk always matches name.
        LOGGER.log("info", "dbg", "dbg---开始生成配置文件");
        String fileName = name;
        String content = getContent();
        writeTxtToFile(content, filePath, fileName);
        LOGGER.log("info", "dbg", "dbg---生成配置文件成功");
    }

    /**
     * Generate a text file
     * 
     * @param strContent
     *            String
     * @param filePath
     *            String
     * @param fileName
     *            String
     */
    private void writeTxtToFile(String strContent, String filePath, String fileName) {
        //生成文件路径
        fileNamePath = filePath + "/com.huawei.operation/config/" + fileName;
        // Also records fileNamePath for closeServer. Any old file is deleted first, so the seek to
        // the file length lands at 0 and the file holds only this content.
        final File mFile = new File(fileNamePath);
        RandomAccessFile raf = null;
        try {
            if (mFile.exists()) {
                boolean mDeleteStatus = mFile.delete();
                if (!mDeleteStatus) {
                    LOGGER.log("info", ShellExecuter.class.getName(), "delete file fail");
                }
            }
            // mkdirs returns false when the folder already exists, so this log also appears on
            // normal repeat runs.
            boolean mMkdirStatus = mFile.getParentFile().mkdirs();
            if (!mMkdirStatus) {
                LOGGER.log("info", ShellExecuter.class.getName(), "make dir fail");
            }
            try {
                boolean mCreateStatus = mFile.createNewFile();
                if (!mCreateStatus) {
                    LOGGER.log("info", ShellExecuter.class.getName(), "create NewFile fail");
                }
            } catch (IOException e) {
                LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
            }
            // "rwd" mode writes each content update synchronously to the storage device, so the
            // file is complete on disk before the device fetches it.
            raf = new RandomAccessFile(mFile, "rwd");
            raf.seek(mFile.length());
            raf.write(strContent.getBytes("UTF-8"));
        } catch (IOException e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        } finally {
            FileUtils.closeStream(raf);
        }
    }

    /**
     * 生成配置文件的内容
     * 
     * @return String
     */
    private String getContent() {
        // The bean supplies addresses, DNS servers and the WAN type. The text is a fixed template
        // with user values inserted: DNS lines only for non-empty values, WAN address lines chosen
        // by type, and the controller line last.
        DeviceOpenConfigurationBean bean = ((EnterInformation) context).openConfiguration();
        String controllerIp = bean.getControllerIp();
        String configIp = bean.getIp();
        String subnetMask = bean.getSubnetMask();
        String mainDns = bean.getMainDns();
        String spareDns = bean.getSpareDns();
        String defaultGateway = bean.getDefaultGateway();
        String type = bean.getType();
        String configP1 = "[V200R007C10]\r\n" + connector + "undo snmp-agent\r\n" + connector
                + "clock timezone Beijing Time add 08:00:00\r\n"
                + "clock daylight-saving-time Day Light Saving Time repeating 12:32 9-23 12:32 11-23 00:00 2005 2005\r\n"
                + connector + "dns resolve\r\n";
        StringBuilder builder = new StringBuilder();
        builder.append(configP1);

        // Empty DNS entries are left out, so no server line is written without an address.
        if (!(StringUtils.isEmpty(mainDns))) {
            String mainDNS = "dns server " + mainDns + "\r\n";
            builder.append(mainDNS);
        }
        if (!(StringUtils.isEmpty(spareDns))) {
            String spareDNS = "dns server " + spareDns + "\r\n";
            builder.append(spareDNS);
        }

        // Fixed section after the DNS lines. It ends by opening interface wan0, so the address
        // lines chosen below apply to that interface.
        String configPF = "dns proxy enable\r\n" + connector + "lldp enable\r\n" + connector + "dhcp enable\r\n"
                + connector + "pki realm default\r\ncertificate-check none\r\nenrollment self-signed\r\n" + connector
                + "aaa\r\nauthentication-scheme default\r\nauthorization-scheme default\r\naccounting-scheme default"
                + "\r\ndomain default\r\ndomain default_admin\r\n"
                + "local-user admin password irreversible-cipher %@%@X\"rg8gLdnWFsme+%Cme&|WpR_ry&%h+8uUz%T^E"
                + "D_a&~WpU|%@%@\r\n"
                + "local-user admin privilege level 15\r\nlocal-user admin service-type ssh http\r\n" + connector
                + "nat alg ftp enable\r\nnat alg rtsp enable\r\nnat alg pptp enable\r\n" + connector
                + "ssl policy default_policy type server\r\npki-realm default\r\nssl policy https type client\r\n"
                + "pki-realm default\r\nversion tls1.2\r\nserver-verify enable\r\n"
                + "prefer-ciphersuite rsa_aes_128_sha256 rsa_aes_256_sha256\r\n" + connector
                + "\r\nacl name nat 2000\r\nrule 5 permit\r\n" + connector
                + "ip pool mangpool\r\nnetwork 169.254.2.0 mask 255.255.255.0\r\n" + connector
                + "http server enable\r\nhttp secure-server ssl-policy default_policy\r\nhttp secure-server enable"
                + "\r\n" + connector + "interface wan0\r\n";

        String ip = null;
        if (type.equals("1")) {
            ip = "nat outbound 2000" + "\r\n" + "ip address dhcp-alloc" + "\r\n";
        } else if (type.equals("3")) {
            ip = "ip address " + configIp + " " + subnetMask + " gateway " + defaultGateway + "\r\n";
        }

        String configPT = connector + "interface NULL0\r\n" + connector
                + "stelnet server enable\r\nundo telnet server enable\r\n" + connector
                + "user-interface con 0\r\nauthentication-mode password\r\n"
                + "user-interface vty 0 4\r\nauthentication-mode aaa\r\nprotocol inbound ssh\r\n"
                + "user-interface vty 16 20\r\n" + connector + "undo ntp-service enable\r\n" + connector + "wlan\r\n"
                + "security-profile name default-mesh\r\n"
                + "security wpa2 psk pass-phrase %^%#o[7\"I\"t]\\4xd-e7_BV:3&kdR~nCGO!El4DSuB>~E%^%# aes\r\n" + connector;

        String controllerUrl = null;
        if (StringUtils.checkIp(controllerIp)) {
            controllerUrl = "cloud-mng controller ip-address " + controllerIp + " port 10020\r\n" + connector
                    + "return";
        } else {
            // For this one host name only, "device-" is put in front before it is written as the
            // controller URL.
            if ("naas.huaweicloud.com".equals(controllerIp)) {
                controllerIp = "device-" + controllerIp;
            }
            controllerUrl = "cloud-mng controller url " + controllerIp + " port 10020\r\n" + connector + "return";
        }
        // Sections are joined in a fixed order, and the configuration always ends in "return".
        return builder.toString() + configPF + ip + configPT + controllerUrl;
    }

    /**
     * 上传配置文件
     * 
     * @param ip
     *            String
     * @param user
     *            String
     * @param pwd
     *            String
     * @return boolean
     */
    private boolean upload(String ip, String user, String pwd) {
        // One attempt: log into the device shell, set its SSH client options, have it sftp into
        // the phone, change into the config folder and fetch the file. Returns true only when
        // getConfig reports success; every other path closes the streams and returns false.
        final boolean isSuccess = false;
        try {
            LOGGER.log("info", "dbg", "dbg---开始登录");
            ChannelShell mChannelShell = connect();
            LOGGER.log("info", "dbg", "dbg---登录成功");
            if (mChannelShell != null) {
                InputStream instream = mChannelShell.getInputStream();
                OutputStream outstream = mChannelShell.getOutputStream();
                // setCipher must come first: it leaves the shell in system view with the client
                // options set before the sftp command in loginSftp is typed.
                setCipher(instream, outstream);
                boolean isLoginSftp = loginSftp(instream, outstream, ip, user, pwd);
                if (!isLoginSftp) {
                    FileUtils.closeStream(outstream);
                    FileUtils.closeStream(instream);
                    return isSuccess;
                }
                // cdSdcard ignores failures; a wrong folder shows up instead as a failed get in
                // getConfig.
                cdSdcard(instream, outstream);
                if (getConfig(instream, outstream, ip)) {
                    FileUtils.closeStream(outstream);
                    FileUtils.closeStream(instream);
                    LOGGER.log("info", ShellExecuter.class.getName(), "ip=" + ip + "user=" + user
                            + "Upload the configuration file" + TimeUtil.getNowTimeStamp());
                    return true;
                } else {
                    FileUtils.closeStream(outstream);
                    FileUtils.closeStream(instream);
                }
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        return isSuccess;
    }

    /**
     * cd sdcard
     * 
     * @param instream
     *            InputStream
     * @param outstream
     *            OutputStream
     */
    private void cdSdcard(InputStream instream, OutputStream outstream) {
        // Three cd commands inside the device's sftp session walk into sdcard, then the app
        // folder, then config, matching the folders writeTxtToFile creates. Replies are only
        // logged, so a failed cd goes unnoticed here.
        try {
            outstream.write("cd sdcard \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---12-temp=" + temp);
            }
            outstream.write("cd com.huawei.operation \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---13-temp=" + temp);
            }
            outstream.write("cd config \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---14-temp=" + temp);
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
    }

    /**
     * get config
     * 
     * @param instream
     *            InputStream
     * @param outstream
     *            OutputStream
     * @param ip
     *            String
     * @return boolean
     */
    private boolean getConfig(InputStream instream, OutputStream outstream, String ip) {
        // Asks the device's sftp client to get the current file; "successfully" in the reply means
        // done.
        try {
            outstream.write(("get " + name + " \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---15-temp=" + temp);
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("successfully")) {
                        return true;
                    }
                }
            }
            // When the first reply did not report success, answers a follow-up prompt with y and
            // checks again.
            outstream.write("y \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---16-temp=" + temp);
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("successfully")) {
                        FileUtils.closeStream(outstream);
                        FileUtils.closeStream(instream);
                        return true;
                    }
                }
                // errorNum counts renames across all uploads of one uploadConfig. Failures at 0,
                // 1, 2 and 3 each rename and retry, and the failure at 4 gives up, so there are at
                // most four renamed retries.
                if (errorNum > 3) {
                    errorMsg = "获取配置文件失败超过3次";
                    return false;
                } else {
                    errorNum++;
                    // New names run from wlanCloud0.cfg to wlanCloud99.cfg. The file is rewritten
                    // under the new name and fileNamePath updated, and switchMode later uses this
                    // name.
                    SecureRandom random = new SecureRandom();
                    int nameSuffix = random.nextInt(100);
                    name = "wlanCloud" + nameSuffix + ".cfg";
                    makeConfigFile();
                    // The recursive call reuses the same open streams, so the retry stays in the
                    // same sftp session and folder.
                    if (getConfig(instream, outstream, ip)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        // Also reached when nothing was buffered after the y; in that case no rename is tried.
        return false;
    }

    /**
     * login sftp
     * 
     * @param instream
     *            InputStream
     * @param outstream
     *            OutputStream
     * @param ip
     *            String
     * @param user
     *            String
     * @param pwd
     *            String
     * @return boolean
     */
    private boolean loginSftp(InputStream instream, OutputStream outstream, String ip, String user, String pwd) {
        // Drives the device's interactive sftp client: start it toward the phone on port 8022,
        // type the user name at the username prompt, accept y/n prompts, then send the password.
        try {
            String temp = null;
            outstream.write(("sftp " + ip + " 8022 \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            // A longer wait here gives the device's connection to the phone time to start.
            Thread.sleep(2000);
            LOGGER.log("warm", ShellExecuter.class.getName(), "use hostKey");
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---5-temp=" + temp);
            }
            int i = 0;
            // Sends up to three empty lines until the username prompt shows. If it never does, the
            // user name is not sent and the loop below works on the last output.
            while (i < 3) {
                if (StringUtils.isEmpty(temp) || !temp.contains("username")) {
                    temp = getInfo(instream, outstream);
                    LOGGER.log("info", "dbg", "dbg---7-temp=" + temp);
                    i++;
                    continue;
                }
                // The name goes out with a trailing space; PasswordAuthenticator trims before
                // comparing.
                outstream.write((user + " \n").getBytes("UTF-8"));
                Thread.sleep(INTERVAL);
                outstream.flush();
                Thread.sleep(INTERVAL);
                if (instream.available() > 0) {
                    final byte[] data = new byte[instream.available()];
                    final int nLen = instream.read(data);
                    if (nLen < 0) {
                        throw new Exception("network error.");
                    }
                    temp = new String(data, 0, nLen, "iso8859-1");
                    LOGGER.log("info", "dbg", "dbg---6-temp=" + temp);
                }
                break;
            }
            // Up to five rounds waiting for the password prompt. Empty output, or output that ends
            // with abort or contains match, waits five seconds and sends an empty line. (y/n)[n]
            // prompts are answered with y and [Y/N] prompts with Y.
            for (i = 0; i < 5; i++) {
                if (StringUtils.isEmpty(temp)) {
                    Thread.sleep(5000);
                    temp = getInfo(instream, outstream);
                    LOGGER.log("info", "dbg", "dbg---8-temp=" + temp);
                } else {
                    if (temp.trim().endsWith("abort") || temp.contains("match")) {
                        Thread.sleep(5000);
                        temp = getInfo(instream, outstream);
                        LOGGER.log("info", "dbg", "dbg---8-temp=" + temp);
                    }
                }
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("(y/n)[n]")) {
                        outstream.write("y \n".getBytes("UTF-8"));
                        Thread.sleep(INTERVAL);
                        outstream.flush();
                        Thread.sleep(INTERVAL);
                        if (instream.available() > 0) {
                            final byte[] data = new byte[instream.available()];
                            final int nLen = instream.read(data);
                            if (nLen < 0) {
                                throw new Exception("network error.");
                            }
                            temp = new String(data, 0, nLen, "iso8859-1");
                            LOGGER.log("info", "dbg", "dbg---9-temp=" + temp);
                        }
                    }
                }
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("[Y/N]")) {
                        outstream.write("Y \n".getBytes("UTF-8"));
                        Thread.sleep(INTERVAL);
                        outstream.flush();
                        Thread.sleep(INTERVAL);
                        if (instream.available() > 0) {
                            final byte[] data = new byte[instream.available()];
                            final int nLen = instream.read(data);
                            if (nLen < 0) {
                                throw new Exception("network error.");
                            }
                            temp = new String(data, 0, nLen, "iso8859-1");
                            LOGGER.log("info", "dbg", "dbg---10-temp=" + temp);
                        }
                    }
                }
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("Enter password")) {
                        break;
                    }
                }
            }
            if (!StringUtils.isEmpty(temp)) {
                if (temp.contains("Enter password")) {
                    // Up to five password tries; each one sends the password again and succeeds
                    // when the reply shows sftp-client.
                    for (i = 0; i < 5; i++) {
                        boolean isLoginSuccess = enterPassword(instream, outstream, pwd);
                        if (isLoginSuccess) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        // Reached after any exception, a missing password prompt, or five failed password tries.
        errorMsg = "登录本地服务器失败";
        return false;
    }

    /**
     * Sends an empty line and returns what was buffered after both waits; null when nothing was
     * buffered or the write failed.
     */
    private String getInfo(InputStream instream, OutputStream outstream) {
        String temp = null;
        try {
            outstream.write(("\n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
        return temp;
    }

    /**
     * enter password
     * 
     * @param instream
     *            InputStream
     * @param outstream
     *            OutputStream
     * @param pwd
     *            String
     * @return boolean
     */
    private boolean enterPassword(InputStream instream, OutputStream outstream, String pwd) {
        // Waits 2 s after writing and again after flushing, longer than INTERVAL. Login counts as
        // successful only if the buffered reply contains sftp-client, so a slower reply counts as
        // a failure and the caller sends the password again.
        boolean isLoginSuccess = false;
        try {
            outstream.write((pwd + " \n").getBytes("UTF-8"));
            Thread.sleep(2000);
            outstream.flush();
            Thread.sleep(2000);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                final String temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---11-temp=" + temp);
                if (temp.contains("sftp-client")) {
                    isLoginSuccess = true;
                }
            }
        } catch (Exception esnException) {
            LOGGER.log("error", ShellExecuter.class.getName(), "esnException=" + esnException.toString());
        }
        return isLoginSuccess;
    }

    /**
     * set cipher method
     * 
     * @param instream
     *            InputStream
     * @param outstream
     *            OutputStream
     */
    private void setCipher(InputStream instream, OutputStream outstream) {
        // In system view, enables first-time SSH client connections and sets the device client's
        // cipher and HMAC lists before it connects to the local server. Replies are only logged,
        // so a rejected command is not detected here.
        String temp = null;
        try {
            outstream.write("system-view \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
            }
            LOGGER.log("info", "dbg", "dbg---1-temp=" + temp);
            outstream.write("ssh client first-time enable \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
            }
            LOGGER.log("info", "dbg", "dbg---2-temp=" + temp);
            outstream.write(("ssh client secure-algorithms cipher aes128"
                    + " aes256_cbc aes128_ctr aes256_ctr 3des \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---3-temp=" + temp);
            }
            outstream.write(("ssh client secure-algorithms hmac md5 md5_96"
                    + " sha1 sha2_256 sha1_96 sha2_256_96 \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---4-temp=" + temp);
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
        }
    }

    /**
     * swith mode
     * 
     * @return boolean
     */
    private boolean switchMode() {
        // Enters system view and issues ap-mode-switch naming the current file. Success needs a
        // (y/n)[n] or [Y/N] confirmation prompt, which is answered with y or Y.
        String temp = null;
        InputStream instream = null;
        OutputStream outstream = null;
        try {
            ChannelShell mChannelShell = connect();
            if (mChannelShell == null) {
                return true;
            }
            instream = mChannelShell.getInputStream();
            outstream = mChannelShell.getOutputStream();
            outstream.write("system-view \n".getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---17-temp=" + temp);
            }
            outstream.write(("ap-mode-switch cloud cloud-configuration " + name + " \n").getBytes("UTF-8"));
            Thread.sleep(INTERVAL);
            outstream.flush();
            Thread.sleep(INTERVAL);
            if (instream.available() > 0) {
                final byte[] data = new byte[instream.available()];
                final int nLen = instream.read(data);
                if (nLen < 0) {
                    throw new Exception("network error.");
                }
                temp = new String(data, 0, nLen, "iso8859-1");
                LOGGER.log("info", "dbg", "dbg---18-temp=" + temp);
            }
            boolean confirmed = false;
            int i = 0;
            // Polls only when some non-prompt output has already been read. If the switch
            // command's reply was empty, the three rounds read nothing and the method returns
            // false.
            while (i < 3) {
                // 还没有出现确认提示时，继续读取输出
                if (!StringUtils.isEmpty(temp) && !temp.contains("(y/n)[n]") && !temp.contains("[Y/N]")) {
                    Thread.sleep(2000);
                    temp = getInfo(instream, outstream);
                    LOGGER.log("info", "dbg", "dbg---19-temp=" + temp);
                }
                if (!StringUtils.isEmpty(temp)) {
                    if (temp.contains("(y/n)[n]")) {
                        outstream.write("y \n".getBytes("UTF-8"));
                        Thread.sleep(INTERVAL);
                        outstream.flush();
                        Thread.sleep(INTERVAL);
                        if (instream.available() > 0) {
                            final byte[] data = new byte[instream.available()];
                            final int nLen = instream.read(data);
                            temp = new String(data, 0, nLen, "iso8859-1");
                            LOGGER.log("info", "dbg", "dbg---20-temp=" + temp);
                        }
                        // Answering the prompt counts as success; the reply to it is only logged.
                        confirmed = true;
                        break;
                    } else {
                        if (temp.contains("[Y/N]")) {
                            outstream.write("Y \n".getBytes("UTF-8"));
                            Thread.sleep(INTERVAL);
                            outstream.flush();
                            Thread.sleep(INTERVAL);
                            if (instream.available() > 0) {
                                final byte[] data = new byte[instream.available()];
                                final int nLen = instream.read(data);
                                temp = new String(data, 0, nLen, "iso8859-1");
                                LOGGER.log("info", "dbg", "dbg---21-temp=" + temp);
                            }
                            confirmed = true;
                            break;
                        }
                    }
                }
                i++;
            }
            if (!confirmed) {
                return false;
            }
        } catch (Exception e) {
            LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
            return false;
        } finally {
            FileUtils.closeStream(outstream);
            FileUtils.closeStream(instream);
        }
        return true;
    }

    /**
     * open server
     * 
     * @param user
     *            String
     * @param pwd
     *            String
     */
    private void openServer(String user, String pwd) {
        // Registers the BouncyCastle provider, then sets up the server on port 8022, the port
        // loginSftp tells the device to use. Host keys come from the hostKey file, logins are by
        // password only, and the SFTP subsystem and file system factory below serve the files.
        Security.addProvider(new BouncyCastleProvider());
        if (sshd != null) {
            sshd.setPort(8022);
            sshd.setKeyPairProvider(new SFTPGeneratorHostKeyProvider(hostKey, "RSA"));
            LOGGER.log("warm", ShellExecuter.class.getName(), "create hostKey");
            sshd.setPublickeyAuthenticator(new PublickeyAuthenticator());
            SftpUtil.Factory factory = new SftpUtil.Factory();
            sshd.setSubsystemFactories(Arrays.asList(new NamedFactory[] {factory}));
            sshd.setCommandFactory(new ScpCommandFactory());
            sshd.setShellFactory(new ProcessShellFactory());
            // Only the credentials generated by initPort for this upload are accepted.
            sshd.setPasswordAuthenticator(passwordAuthenticator(user, pwd));
            sshd.setFileSystemFactory(new MyFileSystemFactory());
            try {
                sshd.start();
            } catch (IOException e) {
                errorMsg = "开启服务器失败";
                LOGGER.log("error", ShellExecuter.class.getName(), e.toString());
            }
        }
    }

    /**
     * 密码验证
     * 
     * @param userName
     *            String
     * @param passWord
     *            String
     * @return PasswordAuthenticator
     */
    private PasswordAuthenticator passwordAuthenticator(String userName, String passWord) {
        // Wraps the one-time credentials in the authenticator openServer installs.
        return new PasswordAuthenticator(userName, passWord);
    }

    /**
     * extend PublickeyAuthenticator
     */
    private static class PublickeyAuthenticator implements org.apache.sshd.server.PublickeyAuthenticator {
        /**
         * Rejects every key, so clients can log in only with a password.
         */
        @Override
        public boolean authenticate(String name, PublicKey key, ServerSession session) {
            return false;
        }
    }

    /**
     * extend PasswordAuthenticator
     */
    private static final class PasswordAuthenticator implements org.apache.sshd.server.PasswordAuthenticator {
        /**
         * Expected credentials, fixed at construction.
         */
        private String user;

        private String pwd;

        private PasswordAuthenticator(String user, String pwd) {
            this.user = user;
            this.pwd = pwd;
        }

        @Override
        public boolean authenticate(String userName, String passWord, ServerSession session) {
            // Empty expected values reject every login. The incoming name and password are
            // trimmed, which matters because loginSftp and enterPassword send them with a trailing
            // space.
            return !StringUtils.isEmpty(user) && !StringUtils.isEmpty(pwd) && user.equals(userName.trim())
                    && pwd.equals(passWord.trim());
        }
    }

    /**
     * extend FileSystemFactory
     */
    private static final class MyFileSystemFactory implements FileSystemFactory {
        @Override
        public FileSystemView createFileSystemView(org.apache.sshd.common.Session session) {
            // Gives every session a native file system view under the fixed user name admin123,
            // whichever user logged in; the cd commands in cdSdcard move from where this view
            // starts.
            return new NativeFileSystemView("admin123", true);
        }
    }

    /**
     * disconnect
     */
    public void disconnect() {
        // Closes the shell channel, the raw channel and the session from the most recent connect()
        // or login(), skipping any that are null or already closed; the local server is not
        // touched here.
        if (mChannel != null && mChannel.isConnected()) {
            mChannel.disconnect();
        }
        if (channel != null && channel.isConnected()) {
            channel.disconnect();
        }
        if (sshSession != null && sshSession.isConnected()) {
            sshSession.disconnect();
        }
    }

    /**
     * set interface
     * 
     * @param listener
     *            OnShellInterFace
     */
    public void setInterface(OnShellInterFace listener) {
        // Replaces any earlier listener; null turns notification off.
        mInterFace = listener; 
    }

}
