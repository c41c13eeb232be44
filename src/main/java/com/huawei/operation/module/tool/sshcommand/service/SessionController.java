/*
 * Runs the one SSH shell session of the command tool as a process-wide singleton. connect starts a
 * worker thread that logs in with the SessionUserInfo set beforehand and opens a shell channel. It
 * then tells the ConnectionStatusListener and stays in readOutput until the shell's output ends.
 * executeCommand names the Handler and EditText for output and writes one line to the shell on its
 * own short thread; output read before any box is named waits in mPending. setUserInfo must come
 * before connect, and the end of the output loop closes everything and reports down.
 */
package com.huawei.operation.module.tool.sshcommand.service;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.operation.util.logutil.OperationLogger;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The one SSH session of the command tool: logs in with the user info set, keeps a shell open on
 * the device, writes each command to it and hands the device's output to the command box.
 */
public final class SessionController {
    private static final String TAG = "SessionController";

    /**
     * Used for both the session login and the shell channel connect, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Created lazily by getSessionController, so all callers share this one set of session fields.
     */
    private static SessionController sController;

    /**
     * Listener callbacks are posted here, so they run on the main thread whichever thread saw the
     * change.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private SessionUserInfo mUserInfo;

    private ConnectionStatusListener mListener;

    private Session mSession;

    private ChannelShell mChannel;

    /**
     * Writes into the shell. It is null before connect and after closeQuietly, and in that state
     * executeCommand drops the command.
     */
    private OutputStream mShellInput;

    /**
     * Set by executeCommand on the caller's thread and read by the reader thread, hence volatile;
     * both this and mOutputView also change only under the mPending lock.
     */
    private volatile Handler mOutputHandler;

    private volatile EditText mOutputView;

    /** Output that came before a command box was known; it is shown with the first command. */
    private final StringBuilder mPending = new StringBuilder();

    private SessionController() {
    }

    /**
     * Synchronized, so two threads asking for the first time get the same instance.
     */
    public static synchronized SessionController getSessionController() {
        if (sController == null) {
            sController = new SessionController();
        }
        return sController;
    }

    public void setUserInfo(SessionUserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mListener = listener;
    }

    /**
     * Logs in on a worker thread and opens a shell; the listener hears the outcome.
     */
    public void connect() {
        // Read once, so a later setUserInfo only affects the next connect; setUserInfo must have
        // been called before this.
        final SessionUserInfo info = mUserInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Session session = new JSch().getSession(info.getUser(), info.getHost(), info.getPort());
                    session.setPassword(info.getPassword());
                    session.setConfig("StrictHostKeyChecking", "no");
                    session.connect(CONNECT_TIMEOUT);
                    ChannelShell channel = (ChannelShell) session.openChannel("shell");
                    // Both streams are fetched before channel.connect, so the reader is in place
                    // before the shell starts sending.
                    InputStream output = channel.getInputStream();
                    mShellInput = channel.getOutputStream();
                    channel.connect(CONNECT_TIMEOUT);
                    // Clears the output and box left from an earlier session, so this session's
                    // first output, such as a login banner, waits in mPending for the next
                    // executeCommand.
                    synchronized (mPending) {
                        mPending.setLength(0);
                        mOutputHandler = null;
                        mOutputView = null;
                    }
                    mSession = session;
                    mChannel = channel;
                    notifyStatus(true);
                    // Blocks this worker thread for the life of the shell; readOutput reports the
                    // disconnect itself when the output ends.
                    readOutput(output);
                } catch (JSchException | IOException e) {
                    LOGGER.log("error", TAG, "connect failed: " + e.getMessage());
                    closeQuietly();
                    notifyStatus(false);
                }
            }
        }).start();
    }

    /**
     * Sends one command line to the device's shell; the device's output goes to the given box.
     * The ">" the box starts with after login is not part of the command.
     */
    public void executeCommand(Handler handler, EditText commandView, String command) {
        // The box is recorded under the lock before the command is written, so the reply goes to
        // it; pending output is shown first, ahead of that reply.
        synchronized (mPending) {
            mOutputHandler = handler;
            mOutputView = commandView;
            if (mPending.length() > 0) {
                show(handler, commandView, mPending.toString());
                mPending.setLength(0);
            }
        }
        final OutputStream input = mShellInput;
        if (input == null) {
            return;
        }
        // Example: ">show version" becomes "show version", while "display" with no leading ">" is
        // sent as is; the appended newline makes the shell run it.
        String text = command.startsWith(">") ? command.substring(1).trim() : command;
        final byte[] line = (text + "\n").getBytes(StandardCharsets.UTF_8);
        // Writing happens on a separate thread, so the caller's thread, possibly the main one,
        // never waits on the stream.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    input.write(line);
                    input.flush();
                } catch (IOException e) {
                    LOGGER.log("error", TAG, "write command failed");
                }
            }
        }).start();
    }

    /**
     * Closes the shell and the session; the listener hears it when the output ends.
     */
    public void disconnect() throws IOException {
        // The listener is not told here; it hears about the disconnect when readOutput's loop ends
        // and reports down.
        if (mChannel != null) {
            mChannel.getOutputStream().close();
        }
        closeQuietly();
    }

    public boolean isConnected() {
        // False before connect succeeds, after closeQuietly, and when the session has dropped by
        // itself.
        return mSession != null && mSession.isConnected();
    }

    /**
     * Each chunk of up to 4096 bytes goes straight to the box if one is named, and otherwise into
     * mPending. Checking and appending share the lock with executeCommand, so a chunk is neither
     * lost nor shown twice while the box is being switched.
     */
    private void readOutput(InputStream output) {
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = output.read(buffer)) > 0) {
                String text = new String(buffer, 0, n, StandardCharsets.UTF_8);
                synchronized (mPending) {
                    if (mOutputHandler != null && mOutputView != null) {
                        show(mOutputHandler, mOutputView, text);
                    } else {
                        mPending.append(text);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.log("info", TAG, "shell closed");
        }
        // Reached both at end of stream and after a read error, so either way the session is
        // closed and reported down.
        closeQuietly();
        notifyStatus(false);
    }

    /**
     * Appends device output to the box on its thread, with "\r\n" line ends as the box splits
     * lines by them.
     */
    private static void show(Handler handler, final EditText view, String text) {
        // Folding "\r\n" to "\n" first keeps existing pairs from doubling: "a\r\nb\nc" becomes
        // "a\nb\nc" and then "a\r\nb\r\nc".
        final String lines = text.replace("\r\n", "\n").replace("\n", "\r\n");
        // The EditText is only touched on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.append(lines);
            }
        });
    }

    /**
     * Nulls each field after closing it, so a repeated call does nothing more and isConnected
     * turns false.
     */
    private void closeQuietly() {
        if (mChannel != null) {
            mChannel.disconnect();
            mChannel = null;
        }
        if (mSession != null) {
            mSession.disconnect();
            mSession = null;
        }
        mShellInput = null;
    }

    private void notifyStatus(final boolean connected) {
        // Read once, so swapping the listener meanwhile does not change who is told; with no
        // listener set, the change goes unreported.
        final ConnectionStatusListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            }
        });
    }
}
