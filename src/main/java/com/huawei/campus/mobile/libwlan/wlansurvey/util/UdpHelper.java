/*
 * Builds fixed-size binary request packets from a SetPeerRssi payload and sends each one from a
 * freshly bound UDP socket inside a background AsyncTask. After a successful send, the socket's
 * local port and the request command go to UDPNioServerNew. Failed sends are retried at once.
 * Command 1 requests are also resent on a one-second timer, held in mSocketTimer and mSocketTask,
 * which stopSocketTimer cancels. The two response methods serialise results with Gson and post
 * them to the caller's Handler as Message objects.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApResult;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApScanList;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.PingResult;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.SetPeerRssi;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.UdpData;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.LogLevel;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.SurveyLogger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Send UDP packets in this class
 * 
 */
public final class UdpHelper {

    private Handler mHandler;
    private UDPNioServerNew mUDPNioServerNew;
    private SurveyLogger logger = new SurveyLogger(LogLevel.ERROR, UdpHelper.class
            .toString());
    /**
     * Capacity of every outgoing packet in bytes. The buffer is zero-filled and array() returns
     * all of it, so fields shorter than this leave trailing zero bytes, and longer ones make put
     * throw BufferOverflowException. Example: a 4-byte type, two 6-byte MACs, a 2-byte interval
     * and two single bytes fill 20 bytes, followed by 4 zeros.
     */
    private int mSendSize = 24;
    /**
     * Holds at most one pending resend: startSocketTimer replaces both fields and stopSocketTimer
     * nulls them, and the current pair is also handed to the listener.
     */
    private Timer mSocketTimer = null;
    private TimerTask mSocketTask = null;

    public UdpHelper(Handler handler) {
        this.mHandler = handler;
        mUDPNioServerNew = new UDPNioServerNew(handler);
    }

    /**
     * Schedule a resend of the packet after one second
     * 
     * @param udpData UdpData
     */
    private void startSocketTimer(final UdpData udpData) {
        // Cancelling first keeps only one resend pending, so a new schedule supersedes an earlier
        // one.
        stopSocketTimer();
        mSocketTimer = new Timer();
        mSocketTask = new TimerTask() {

            @Override
            public void run() {
                // The count on the shared UdpData is raised before the resend, and the new
                // SendTask snapshots that value; this is what ends the resend chain in
                // onPostExecute.
                udpData.setCount(udpData.getCount() + 1);
                new SendTask(udpData).execute();
            }
        };

        mSocketTimer.schedule(mSocketTask, 1000);
    }

    /**
     * Stop the resend timer
     */
    public void stopSocketTimer() {
        if (mSocketTimer != null) {
            mSocketTimer.cancel();
            mSocketTimer = null;
        }
        if (mSocketTask != null) {
            mSocketTask.cancel();
            mSocketTask = null;
        }
    }

    /**
     * Send list of result data
     * 
     * @param apResult ApResult
     * @param result List of ApScanList
     */
    public void getListResponse(ApResult apResult, List<ApScanList> result) {
        // Message code 1 carries the two RSSI values and the result code as ints, plus the scan
        // list as a JSON string under "list".
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("endrssi", apResult.getUcPeerApRssiValue());
        bundle.putInt("localrssi", apResult.getUcLocalApRssiValue());
        bundle.putInt("ucresult", apResult.getUcResult());

        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic type List<ApScanList>, so Gson serialises each
        // element by its declared type.
        Type type = new ApScanGsonType().getType();
        String json = gson.toJson(result, type);
        bundle.putString("list", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Send the result data of ping
     * 
     * @param result PingResult
     */
    public void getPingResponse(PingResult result) {
        Message msg = new Message();
        // Code 4 tells the handler that the "ping" entry holds a PingResult as JSON.
        msg.what = 4;
        Bundle bundle = new Bundle();

        Gson gson = new Gson();
        Type type = new PingScanGsonType().getType();
        String json = gson.toJson(result, type);
        bundle.putString("ping", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Send UDP packet
     * 
     * @param udpData UdpData
     */
    public void send(UdpData udpData) {
        new SendTask(udpData).execute();
    }

    /**
     * Send TASK
     * 
     */
    private final class SendTask extends AsyncTask<Void, Void, Integer> {
        private UdpData udpData;
        private int destPort;
        private InetAddress destIPAddress;

        private int count;
        private SetPeerRssi data;
        private Button btn;
        private int localport = 0;

        /**
         * Fields are copied from UdpData at construction, so later count changes on the shared
         * object do not alter this task's retry decision.
         */
        SendTask(UdpData udpData) {
            this.udpData = udpData;
            data = udpData.getData();
            destIPAddress = udpData.getDestIPAddress();
            destPort = udpData.getDestPort();
            count = udpData.getCount();
            btn = udpData.getBtn();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            DatagramSocket ds = null;

            // Keeps trying random ports until one binds, since getDatagramSocket returns null when
            // the chosen port is taken.
            while (ds == null) {
                ds = getDatagramSocket();
            }
            // Layout in order: the message type as a big-endian int, then the station MAC and peer
            // AP MAC as raw bytes decoded from hex, then the interval as a short, then the request
            // command and radio id as one byte each.
            ByteBuffer buffer = ByteBuffer.allocate(mSendSize);
            buffer.putInt(data.getUlMsgType());
            buffer.put(hexString2Bytes(data.getAucStaMac()));
            buffer.put(hexString2Bytes(data.getAucPeerAPMac()));
            buffer.putShort(data.getUsRssiInterval());
            buffer.put(data.getUcReqCmd());
            buffer.put(data.getUcRadioId());

            byte[] cr = buffer.array();

            DatagramPacket dp = new DatagramPacket(cr, cr.length, destIPAddress,
                    destPort);
            try {
                ds.send(dp);
                // The local port is recorded before the finally block closes the socket, so
                // onPostExecute can give the listener the port the request left from.
                localport = ds.getLocalPort();
            } catch (IOException e) {
                logger.error("send error");
                // A return value of 0 marks failure and 1 marks success; the finally block closes
                // the socket in both cases.
                return 0;
            } finally {
                ds.close();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On success the button becomes clickable again. Command 2 stops the listener, while
            // other commands start it on the sending port.
            if (result == 1) {
                btn.setClickable(true);
                if (data.getUcReqCmd() == 2) {
                    mUDPNioServerNew.stopListener();
                } else {

                    // Only command 1 is repeated on a timer. Starting from count 0, the request
                    // goes out with counts 0 through 5, six sends in all, because a send with
                    // count 5 schedules no further one.
                    if (count < 5 && data.getUcReqCmd() == 1) {
                        startSocketTimer(udpData);
                    }
                    mUDPNioServerNew
                            .startUDPNioServer(localport, data.getUcReqCmd(), mSocketTimer, mSocketTask);

                }

            } else {
                // Failed sends are retried immediately while the count is below 3, so from count 0
                // there are at most three attempts. Command 3 is never retried, and once retries
                // stop the button is re-enabled.
                if (count < 3
                        && data.getUcReqCmd() != 3) {
                    udpData.setCount(count + 1);
                    new SendTask(udpData).execute();
                } else {
                    btn.setClickable(true);
                }
            }
        }

    }

    /**
     * Get UDP socket, port from 6000 to 6099
     * 
     * @return DatagramSocket
     */
    private DatagramSocket getDatagramSocket() {
        SecureRandom random = new SecureRandom();
        // nextInt(100) yields 0 to 99, so the port is 6000 through 6099 inclusive.
        int port = random.nextInt(100) + 6000;
        DatagramSocket ds = null;
        try {
            // A bind failure is swallowed and leaves ds null, which the caller takes as a cue to
            // pick another port.
            ds = new DatagramSocket(port);
        } catch (SocketException e) {
        }
        return ds;
    }

    /**
     * These TypeToken subclasses capture the generic types Gson needs in the two response methods.
     */
    private static final class PingScanGsonType extends TypeToken<PingResult>
    {
    }
    private static final class ApScanGsonType extends TypeToken<List<ApScanList>>
    {
    }

    /**
     * Decodes pairs of hex digits, high nibble first; for example, "0aFF" gives {0x0A, (byte)
     * 0xFF}. An odd trailing digit is ignored because the length is halved with integer division,
     * and a null string throws NullPointerException.
     */
    public byte[] hexString2Bytes(String hexstr) {
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            b[i] = (byte)((parse(c0) << 4) | parse(c1));
        }
        return b;
    }


    /**
     * Maps one hex digit of either case to 0 through 15; for example, 'b' and 'B' give 11 and '7'
     * gives 7. The 0x0f mask keeps the result within four bits for any other character.
     */
    private int parse(char c) {
        if (c >= 'a')
            return (c - 'a' + 10) & 0x0f;
        if (c >= 'A')
            return (c - 'A' + 10) & 0x0f;
        return (c - '0') & 0x0f;
    }
}
