/*
 * Producer thread that runs the iperf binary from the app's files directory with the given
 * argument string. It reads the process output line by line into the bounded queue that
 * FlowConsumer drains. It stops when the state flag turns false or the output ends, and destroys
 * the process in finally once it has started.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 生产者-流量：运行应用目录下的iperf(参数如 " -s 服务器 -u -r -b 100M -i 1 -t 2")，把输出的每行放入队列
 */
public class FlowProducer implements Runnable {
    /**
     * iperf的输出行，由FlowConsumer取出写入excel
     */
    static final BlockingQueue<String> FLOW_QUEUE = new LinkedBlockingQueue<String>(100);

    private final Context context;

    private final String cmdStr;

    public FlowProducer(Context context, String cmdStr) {
        this.context = context;
        this.cmdStr = cmdStr;
    }

    @Override
    public void run() {
        ComUtil.setlog("start: FlowProducer" + cmdStr);
        String iperf = new File(context.getFilesDir(), "iperf").getAbsolutePath();
        Process process = null;
        try {
            // Arguments are split on whitespace, so cmdStr needs a leading space and no single
            // argument may contain a space. For example, " -s host -t 2" gives [iperf path, -s,
            // host, -t, 2].
            process = Runtime.getRuntime().exec((iperf + cmdStr).trim().split("\\s+"));
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (HighSpeedTestActivity.state && (line = reader.readLine()) != null) {
                // The offer waits at most 2 seconds and its result is ignored, so a line is
                // dropped while the 100-slot queue stays full.
                FLOW_QUEUE.offer(line, 2, TimeUnit.SECONDS);
            }
        } catch (IOException e) {
            ComUtil.setlog("FlowProducer: iperf unavailable");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
            ComUtil.setlog("stop: FlowProducer");
        }
    }
}
