/*
 * Runs IperfService against a local IperfServer that is started on a free port before each test
 * and stopped after it. The service reports through a Handler on the main looper. Each Message is
 * copied with Message.obtain before it is stored, because the looper recycles the original once
 * handleMessage returns. lines and last sort the stored messages by their what code. startIperf
 * returns a code directly; idling the main looper afterwards delivers the queued messages before
 * they are read.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.iperfutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.iperf.IperfServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The intranet speed test's iperf run against the iperf server stand-in on 127.0.0.1: output lines
 * (92), the parsed rates (94) and the run's answer; a server that is down gives 91.
 */
@RunWith(RobolectricTestRunner.class)
public class IperfServiceTest {
    private final List<Message> messages = new ArrayList<>();

    private IperfServer server;

    private IperfService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the operating system choose a free port, which getPort later reads back for
        // the command line.
        server = new IperfServer(0);
        server.start();
        service = new IperfService(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
        // Every test depends on initIperf returning 82; setup fails otherwise.
        assertEquals(82, service.initIperf(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Gathers the String obj of every 92 message, in the order the messages arrived.
     */
    private List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (Message message : messages) {
            if (message.what == 92) {
                lines.add((String) message.obj);
            }
        }
        return lines;
    }

    /**
     * Later matches overwrite earlier ones, so this returns the newest message with that what, or
     * null when none came.
     */
    private Message last(int what) {
        Message found = null;
        for (Message message : messages) {
            if (message.what == what) {
                found = message;
            }
        }
        return found;
    }

    @Test(timeout = 20000)
    public void udpBothWaysGivesRatesAndJitter() {
        // Standard iperf flags: UDP (-u), both directions one after the other (-r), one-second
        // reports (-i 1), two seconds per direction (-t 2), a 4 Mbit/s target (-b 4m) and megabit
        // units (-f m); that is why both averages are expected near 4.0, within 0.8.
        int what = service.startIperf("iperf -c 127.0.0.1 -p " + server.getPort() + " -u -r -i 1 -t 2 -b 4m -f m");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(43, what);
        String report = null;
        int connected = 0;
        for (String line : lines()) {
            if (line.contains("Server Report")) {
                report = line;
            }
            if (line.contains("connected")) {
                connected++;
            }
        }
        // With -r there are two connections, one per direction, so exactly two "connected" lines.
        assertEquals(2, connected);
        // the report comes as one line holding both the rate and the jitter, as the fragment reads it
        assertNotNull(report);
        assertTrue(report, report.matches(".*Server Report:.*Mbits/sec\\s+[\\d.]+ ms .*"));
        InternetPerformanceTest result = (InternetPerformanceTest) last(94).obj;
        assertEquals("127.0.0.1", result.getServerUrl());
        assertEquals(4.0, result.getAvgUploadSpeed(), 0.8);
        assertEquals(4.0, result.getAvgDownloadSpeed(), 0.8);
        // Two seconds at one-second intervals give at least two samples per direction.
        assertTrue(result.getUploadSpeedList().size() >= 2);
        assertTrue(result.getDownloadSpeedList().size() >= 2);
        assertFalse(result.getDelayTimeList().isEmpty());
    }

    @Test(timeout = 20000)
    public void serverDownOrBadCommandFails() throws Exception {
        // Binding and then closing a socket yields a port number that nothing is listening on when
        // the run starts.
        ServerSocket probe = new ServerSocket(0);
        int closedPort = probe.getLocalPort();
        probe.close();

        int what = service.startIperf("iperf -c 127.0.0.1 -p " + closedPort + " -u -i 1 -t 1 -f m");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(91, what);
        assertNotNull(last(91));
        // The run fails, so no parsed-rate message may appear.
        assertEquals(null, last(94));
        boolean refused = false;
        for (String line : lines()) {
            refused |= line.startsWith("connect failed");
        }
        assertTrue(refused);
        // A command with no host after -c, and a command that is not iperf at all, both return 83
        // from startIperf.
        assertEquals(83, service.startIperf("iperf -c"));
        assertEquals(83, service.startIperf("ping -c 127.0.0.1"));
    }
}
