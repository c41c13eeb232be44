/*
 * Stand-in for a network device (AP or AD) that the app logs in to over SSH: a real org.apache.sshd
 * server on 127.0.0.1 that takes one user and password, an "sftp" subsystem rooted in the device's
 * flash (a temp folder), and behind the shell a small command line that greets with the device's
 * prompt and answers from the device's state: "display version", "display esn",
 * "display system-information", "display sysname", "sysname NAME", "led blink-time N", the views
 * (system-view, diagnose, quit, return), the SSH client settings, "sftp HOST PORT" (a real SFTP
 * client: username, host key question, password, then cd/get into the flash) and
 * "ap-mode-switch cloud cloud-configuration FILE" (asks, then applies the file from the flash and
 * restarts in cloud mode). Any other line is refused; "quit" in the user view ends the session.
 */
package standin.device;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.apache.sshd.SshServer;
import org.apache.sshd.common.Factory;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.Command;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.sftp.SftpSubsystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each shell session gets its own Cli running on its own thread, which reads lines one at a time
 * and routes each in a fixed order: a pending question in asked takes the line first, then an open
 * SFTP client, then view changes and system-view commands, then the "sftp HOST PORT" form, and
 * last the outer answer method that all views share. Device state (sysname, blinkTime, mode,
 * controller) lives in volatile fields of the outer object, so every session and the getters see
 * the latest values, while the view, the questions and the SFTP connection belong to one session.
 * start must run before getPort or getFlash, since it creates the server and the flash folder. A
 * session ends at end of input, on "quit" in the user view (answer returns null), or after a cloud
 * switch sets restart, and the SFTP client is closed in every case. The SFTP login goes on past
 * the username only after "ssh client first-time enable"; otherwise it stops with the public key
 * error.
 */
public class SshDevice {
    private static final Pattern CONTROLLER = Pattern.compile(
        "cloud-mng controller (?:ip-address|url) (\\S+) port (\\d+)");

    private final String user;

    private final String password;

    private volatile String sysname = "HUAWEI";

    private final String esn;

    private final String version;

    private final String type;

    private final String mac;

    private volatile int blinkTime;

    private volatile String mode = "fit";

    private volatile String controller;

    private File flash;

    private SshServer server;

    public SshDevice(String user, String password, String esn, String version) {
        this(user, password, esn, version, "", "");
    }

    /** A device of the given type (as "AD9430DN-24") and MAC (as "00e0-fc12-ab34"), in fit mode. */
    public SshDevice(String user, String password, String esn, String version, String type, String mac) {
        this.user = user;
        this.password = password;
        this.esn = esn;
        this.version = version;
        this.type = type;
        this.mac = mac;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
        flash = Files.createTempDirectory("ssh-device-flash").toFile();
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm("RSA");
        hostKey.setKeySize(2048);
        server.setKeyPairProvider(hostKey);
        server.setPasswordAuthenticator(new PasswordAuthenticator() {
            @Override
            public boolean authenticate(String name, String pass, ServerSession session) {
                return user.equals(name) && password.equals(pass);
            }
        });
        server.setShellFactory(new Factory<Command>() {
            @Override
            public Command create() {
                return new Cli();
            }
        });
        server.setFileSystemFactory(new VirtualFileSystemFactory(flash.getAbsolutePath()));
        server.setSubsystemFactories(Collections.<NamedFactory<Command>>singletonList(new SftpSubsystem.Factory()));
        server.start();
    }

    public int getPort() {
        return server.getPort();
    }

    public String getSysname() {
        return sysname;
    }

    /** The device's flash, where files it fetches over SFTP land. */
    public File getFlash() {
        return flash;
    }

    /** The last "led blink-time" asked for (0 until then). */
    public int getBlinkTime() {
        return blinkTime;
    }

    /** "fit" until a mode switch to cloud has been applied. */
    public String getMode() {
        return mode;
    }

    /** "address:port" of the controller named by the applied configuration, null before. */
    public String getController() {
        return controller;
    }

    public synchronized void stop() throws InterruptedException {
        if (server != null) {
            server.stop(true);
            server = null;
        }
    }

    /** Answers one command line of any view; null ends the session. */
    String answer(String line) {
        String command = line.trim();
        if (command.isEmpty()) {
            return "";
        }
        if ("quit".equals(command)) {
            return null;
        }
        if ("display version".equals(command)) {
            return version + "\r\n";
        }
        if ("display esn".equals(command)) {
            return "ESN of device: " + esn + "\r\n";
        }
        if ("display sysname".equals(command)) {
            return sysname + "\r\n";
        }
        if ("display system-information".equals(command)) {
            return " System Information:\r\n"
                + " AP Type                  : " + type + "\r\n"
                + " Board Type               : " + type + "\r\n"
                + " Serial Number            : " + esn + "\r\n"
                + " System Time              : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\r\n"
                + " MAC Address              : " + mac + "\r\n"
                + " Radio 0 MAC              : " + mac + "\r\n"
                + " Software Version         : " + version + "\r\n"
                + " Work Mode                : " + mode + "\r\n";
        }
        if (command.startsWith("sysname ") && command.length() > "sysname ".length()) {
            sysname = command.substring("sysname ".length()).trim();
            return "";
        }
        if (command.matches("led blink-time \\d+")) {
            blinkTime = Integer.parseInt(command.substring("led blink-time ".length()));
            return "";
        }
        return "Error: Unrecognized command found at '^' position.\r\n";
    }

    /** Applies a configuration file of the flash and restarts in cloud mode. */
    private void switchToCloud(File config) throws IOException {
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        Matcher matcher = CONTROLLER.matcher(text);
        controller = matcher.find() ? matcher.group(1) + ":" + matcher.group(2) : null;
        mode = "cloud";
    }

    /** One shell session: its view, a pending question and the SFTP client it may have open. */
    private final class Cli implements Command, Runnable {
        private InputStream in;

        private OutputStream out;

        private ExitCallback exit;

        private Thread thread;

        private String view = "user";

        private boolean firstTime;

        // the question the next line answers: "username", "host", "password", "overwrite", "switch"
        private String asked;

        private String[] target;

        private String pendingFile;

        private Session sftpSession;

        private ChannelSftp sftp;

        private boolean restart;

        @Override
        public void setInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            this.exit = callback;
        }

        @Override
        public void start(Environment env) {
            thread = new Thread(this, "ssh-device-cli");
            thread.start();
        }

        @Override
        public void destroy() {
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public void run() {
            try {
                write("\r\nInfo: The max number of VTY users is 5.\r\n" + prompt());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String reply = handle(line.trim());
                    if (reply == null) {
                        break;
                    }
                    write("\r\n" + reply + prompt());
                    if (restart) {
                        break;
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                closeSftp();
                exit.onExit(0);
            }
        }

        private String prompt() {
            if (asked != null) {
                return "";
            }
            if (sftp != null) {
                return "sftp-client>";
            }
            if ("diagnose".equals(view)) {
                return "[" + sysname + "-diagnose]";
            }
            return "system".equals(view) ? "[" + sysname + "]" : "<" + sysname + ">";
        }

        private String handle(String command) {
            if (asked != null) {
                return reply(command);
            }
            if (sftp != null) {
                return sftpCommand(command);
            }
            if ("system-view".equals(command)) {
                view = "system";
                return "Enter system view, return user view with Ctrl+Z.\r\n";
            }
            if ("quit".equals(command) && !"user".equals(view)) {
                view = "diagnose".equals(view) ? "system" : "user";
                return "";
            }
            if ("return".equals(command)) {
                view = "user";
                return "";
            }
            if ("system".equals(view)) {
                if ("diagnose".equals(command)) {
                    view = "diagnose";
                    return "";
                }
                if ("ssh client first-time enable".equals(command)) {
                    firstTime = true;
                    return "";
                }
                if (command.startsWith("ssh client secure-algorithms cipher ")
                    || command.startsWith("ssh client secure-algorithms hmac ")) {
                    return "";
                }
                if (command.startsWith("ap-mode-switch cloud cloud-configuration ")) {
                    pendingFile = command.substring("ap-mode-switch cloud cloud-configuration ".length()).trim();
                    if (!new File(flash, pendingFile).isFile()) {
                        return "Error: The file " + pendingFile + " does not exist.\r\n";
                    }
                    asked = "switch";
                    return "Warning: The device will restart in cloud mode with the configuration "
                        + pendingFile + ". Continue? [Y/N]:";
                }
            }
            String[] words = command.split("\\s+");
            if (words.length == 3 && "sftp".equals(words[0]) && words[2].matches("\\d+")) {
                target = words;
                asked = "username";
                return "Please input the username: ";
            }
            return answer(command);
        }

        private String reply(String text) {
            String question = asked;
            asked = null;
            boolean yes = "y".equalsIgnoreCase(text);
            switch (question) {
                case "username":
                    target = new String[] {target[1], target[2], text};
                    if (!firstTime) {
                        return "Error: Failed to verify the server's public key.\r\n";
                    }
                    asked = "host";
                    return "The server is not authenticated. Continue to access it? [Y/N]: ";
                case "host":
                    if (!yes) {
                        return "";
                    }
                    asked = "password";
                    return "Enter password: ";
                case "password":
                    return openSftp(text);
                case "overwrite":
                    return yes ? download(pendingFile) : "";
                default:
                    if (!yes) {
                        return "";
                    }
                    try {
                        switchToCloud(new File(flash, pendingFile));
                    } catch (IOException e) {
                        return "Error: Failed to read the file " + pendingFile + ".\r\n";
                    }
                    restart = true;
                    return "Info: The system is restarting in cloud mode...\r\n";
            }
        }

        private String openSftp(String pass) {
            try {
                sftpSession = new JSch().getSession(target[2], target[0], Integer.parseInt(target[1]));
                sftpSession.setPassword(pass);
                Properties config = new Properties();
                config.setProperty("StrictHostKeyChecking", "no");
                sftpSession.setConfig(config);
                sftpSession.connect(15000);
                ChannelSftp channel = (ChannelSftp) sftpSession.openChannel("sftp");
                channel.connect(15000);
                sftp = channel;
                return "";
            } catch (JSchException e) {
                closeSftp();
                return "Error: Failed to connect to the server.\r\n";
            }
        }

        private String sftpCommand(String command) {
            if ("quit".equals(command) || "bye".equals(command)) {
                closeSftp();
                return "";
            }
            try {
                if (command.startsWith("cd ")) {
                    sftp.cd(command.substring(3).trim());
                    return "";
                }
                if (command.startsWith("get ")) {
                    pendingFile = command.substring(4).trim();
                    if (new File(flash, pendingFile).exists()) {
                        asked = "overwrite";
                        return "The file " + pendingFile + " exists. Overwrite it? (y/n)[n]:";
                    }
                    return download(pendingFile);
                }
            } catch (SftpException e) {
                return "Error: " + e.getMessage() + "\r\n";
            }
            return "Error: Unrecognized command found at '^' position.\r\n";
        }

        private String download(String name) {
            try {
                sftp.get(name, new File(flash, name).getAbsolutePath());
                return "Downloading file successfully ended.\r\n";
            } catch (SftpException e) {
                return "Error: Failed to download the file: " + e.getMessage() + "\r\n";
            }
        }

        private void closeSftp() {
            if (sftp != null) {
                sftp.disconnect();
                sftp = null;
            }
            if (sftpSession != null) {
                sftpSession.disconnect();
                sftpSession = null;
            }
        }

        private void write(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
