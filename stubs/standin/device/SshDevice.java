/*
 * Stand-in for a network device that the app logs in to over SSH (the SSH command tool): a real
 * org.apache.sshd server on 127.0.0.1 that takes one user and password, and behind it a small
 * command line that greets with the device's prompt and answers "display version", "display esn",
 * "display sysname" and "sysname NAME" from the device's state; any other line is refused, and
 * "quit" ends the session.
 */
package standin.device;

import org.apache.sshd.SshServer;
import org.apache.sshd.common.Factory;
import org.apache.sshd.server.Command;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SshDevice {
    private final String user;

    private final String password;

    private volatile String sysname = "HUAWEI";

    private final String esn;

    private final String version;

    private SshServer server;

    public SshDevice(String user, String password, String esn, String version) {
        this.user = user;
        this.password = password;
        this.esn = esn;
        this.version = version;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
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
        server.start();
    }

    public int getPort() {
        return server.getPort();
    }

    public String getSysname() {
        return sysname;
    }

    public synchronized void stop() throws InterruptedException {
        if (server != null) {
            server.stop(true);
            server = null;
        }
    }

    /** Answers one command line; null ends the session. */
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
        if (command.startsWith("sysname ") && command.length() > "sysname ".length()) {
            sysname = command.substring("sysname ".length()).trim();
            return "";
        }
        return "Error: Unrecognized command found at '^' position.\r\n";
    }

    private final class Cli implements Command, Runnable {
        private InputStream in;

        private OutputStream out;

        private ExitCallback exit;

        private Thread thread;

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
                write("\r\nInfo: The max number of VTY users is 5.\r\n<" + sysname + ">");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String reply = answer(line);
                    if (reply == null) {
                        break;
                    }
                    write("\r\n" + reply + "<" + sysname + ">");
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                exit.onExit(0);
            }
        }

        private void write(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
