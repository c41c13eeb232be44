/*
 * Receives UDP datagrams on a port and hands each one to the subclass's analyzeDatagramPacket on a
 * separate thread. startListener stores the buffer size, empties the shared queue and starts two
 * single-thread executors: a listener that binds the port and pushes each received datagram into a
 * bounded queue, and a parser that takes from that queue in arrival order. The first queued
 * datagram cancels the supplied timer. stopListener only flips a flag, which the listener reads
 * after its next datagram.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import com.huawei.campus.mobile.libwlan.wlansurvey.log.LogLevel;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.SurveyLogger;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * UDP消息接收器
 *
 */
public abstract class MessageReceiver {
    /**
     * Log控制器
     */
    private SurveyLogger logger = new SurveyLogger(LogLevel.ERROR, MessageReceiver.class.toString());
    /**
     * 数据消息包队列
     */
    private final LinkedBlockingQueue<ByteBuffer> dataPacketQueue =
            new LinkedBlockingQueue<ByteBuffer>(10240);
    /**
     * 消息包缓冲区长度
     */
    private int buffSize = -1;
    /**
     * mThreadState
     */
    private boolean mThreadState = true;

    /**
     * 开始监听指令端口
     * @param port       port
     * @param paraBuffSize  paraBuffSize
     * @param state    state
     * @param timer    timer
     * @param timerTask   timerTask
     * @return List<Future<?>>
     */
    protected List<Future<?>> startListener(int port,final int paraBuffSize,
            int state,Timer timer, TimerTask timerTask) {
        // This must be set before the listener runs, since every receive allocates a buffer of
        // this size; the initial -1 would make allocate throw.
        buffSize = paraBuffSize;
        // Packets left from an earlier session are dropped, so they are not analysed as part of
        // the new one.
        dataPacketQueue.clear();
        mThreadState = true;
        // The list holds the listener's future first and the parser's second; the parser loop ends
        // only when its thread is interrupted, for example through cancel(true) on its future.
        List<Future<?>> resultList = new ArrayList<Future<?>>(3);
        /* 监听指令和结果的端口*/
        Future<?> listenResult =
                Executors.newSingleThreadExecutor().submit(new MessageListener(port ,state,timer,timerTask));
        resultList.add(listenResult);
        /* 解析收到的消息包*/
        Future<?> parseResult =
                Executors.newSingleThreadExecutor().submit(new MessageParse());
        resultList.add(parseResult);
        return resultList;
    }

    /**
     * 停止监听指令端口
     */
    protected void stopListener() {
        // This takes effect only after the listener's next datagram arrives, because the flag is
        // checked after each receive, not while receive is blocked.
        mThreadState = false;
    }

    /**
     * 指令解析线程,循环从消息队列取出指令体并调用解析方法进行解析
     */
    private class MessageParse implements Runnable {

        /**
         * 指令解析线程
         * @see java.lang.Runnable#run()
         */
        public void run() {
            try {
                while (true) {
                    // take blocks until a buffer is queued, so the loop idles without spinning,
                    // and datagrams are analysed one at a time in arrival order.
                    ByteBuffer buf= dataPacketQueue.take();
                    analyzeDatagramPacket(buf);
                }
            } catch (InterruptedException e) {
                logger.error("message parse error");
            }
        }
    }

    /**
     * 开启timer后，将调用此方法，关闭timer
     * @param timer    timer
     * @param timerTask   timerTask
     */
    private void stopSocketTimer(Timer timer,TimerTask timerTask){
    	// Both null checks let a caller start listening with no timeout at all.
    	if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /*
     * save message into data structure
     */
    public abstract void analyzeDatagramPacket(ByteBuffer buffer);

    /**
     * 指令监听线程,循环监听指令，当接受到指令体，
     * 然后将指令体存放到消息队列待解析
     */
    private final class MessageListener implements Runnable {
        /**
         * DatagramChannel
         */
        private DatagramChannel channel;
        /**
         * port
         */
        private int port;
        /**
         * timerTask
         */
        private TimerTask timerTask;
        /**
         * timer
         */
        private Timer timer;
        /**
         * state
         */
        private int state = 1;

        /**
         * 监听线程构造函数
         * @param port         监听端口
         * @param state       状态
         * @param timer        定时任务
         * @param timerTask    timerTask
         */
        MessageListener(int port,int state, Timer timer, TimerTask timerTask) {
            // With state 1 the listener keeps receiving until stopped; any other value makes it
            // exit after the first queued datagram.
            this.state = state;
            this.channel = null;
            this.port = port;
            this.timerTask = timerTask;
            this.timer = timer;
        }

        /**
         * Thread监听receive，然后存放到消息队列中
         * @see java.lang.Runnable#run()
         */
        public void run() {
             // If open or bind fails, the error is logged, the channel is closed and the listener
             // returns without receiving.
             DatagramSocket mDatagramSocket = null;
            try {
                channel = DatagramChannel.open();
                // In blocking mode, receive waits for a datagram instead of returning null at
                // once.
                channel.configureBlocking(true); // 阻塞模式
                // 返回此通道的关联Socket
                mDatagramSocket = channel.socket();
                /* 监听输入端口*/
                mDatagramSocket.bind(new InetSocketAddress(port));
            } catch (IOException e) {
                logger.error("message recive error");
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException ex) {
                    logger.error("IOException");
                }
                return;
            }

            try {
                for (;;) {
                    /* 分配buffer空间*/
                    ByteBuffer byteBuffer = ByteBuffer.allocate(buffSize);
                    // A datagram longer than buffSize is cut to fit, and the rest is discarded by
                    // the channel. The flip that follows sets limit to the received length and
                    // position to 0, so 40 bytes received into a 1024-byte buffer reach the parser
                    // as 40 readable bytes.
                    channel.receive(byteBuffer);
                    // 为了遍历
                    byteBuffer.flip();
                    // offer does not wait: once the queue already holds 10240 buffers it fails,
                    // and the listener returns at once.
                    if (dataPacketQueue.offer(byteBuffer)) {
                        // Every queued datagram cancels the timer again; only the first call has
                        // any effect, since further cancels do nothing.
                        stopSocketTimer(timer, timerTask);
                    } else {
                        return;
                    }

                    // The loop continues only while state is 1 and stopListener has not been
                    // called.
                    if (state == 1 && (mThreadState == true)) {
                        continue;
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                // A receive failure ends the loop, and the channel is still closed below.
                logger.error("message recive error");
            }

            try {
                channel.close();
                if (mDatagramSocket != null) {
                    mDatagramSocket.close();
                }
            } catch (IOException e) {
                logger.error("IOException");
            }
        }
    }
}
