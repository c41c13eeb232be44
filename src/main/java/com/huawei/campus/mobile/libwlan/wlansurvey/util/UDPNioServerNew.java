/*
 * Decodes the datagrams that MessageReceiver passes in. It reads the type, takes the fixed fields
 * in order with relative ByteBuffer gets, then serialises the result to JSON in a Bundle and posts
 * it to the handler. The order of the gets in the analyze methods is the wire layout, so
 * reordering any of them breaks decoding. Types other than the two known ones are dropped without
 * a message.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApResult;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApScanList;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.PingResult;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for the bridge's replies on the port a request went out from and hands them to the
 * screen's handler: message 1 for an RSSI report with the bridge's AP scan list, message 4 for a
 * ping result (the same forms UdpHelper builds).
 *
 * A reply starts with the big-endian int message type of its request. Type 1 (RSSI) goes on with
 * STA MAC (6), peer AP MAC (6), result, peer AP RSSI, local AP RSSI, reserved (1 byte each), list
 * count (short), report interval (short), then per AP: BSSID (6), AP base MAC (6), SSID (32, NUL
 * padded), VAP type, RSSI, channel, reserved (1 byte each). Type 2 (ping) goes on with result,
 * had reply (1 byte each), reserved (short), TX rate, time and RSSI (int each).
 */
public class UDPNioServerNew extends MessageReceiver {
    /**
     * Message type of the RSSI requests and reports.
     */
    public static final int MSG_TYPE_RSSI = 1;

    /**
     * Message type of the ping requests and results.
     */
    public static final int MSG_TYPE_PING = 2;

    /**
     * An RSSI reply takes 24 bytes before the list and 48 per AP, so this buffer holds at most 42
     * APs: 24 + 42 × 48 = 2040.
     */
    private static final int BUFF_SIZE = 2048;

    private static final int MAC_LEN = 6;

    private static final int SSID_LEN = 32;

    private Handler mHandler;

    public UDPNioServerNew(Handler handler) {
        mHandler = handler;
    }

    /**
     * Listen on the request's local port; state is the request command (1 keeps listening).
     */
    public void startUDPNioServer(int port, int state, Timer timer, TimerTask timerTask) {
        startListener(port, BUFF_SIZE, state, timer, timerTask);
    }

    @Override
    public void stopListener() {
        super.stopListener();
    }

    @Override
    public void analyzeDatagramPacket(ByteBuffer buffer) {
        // Fewer than 4 bytes can't hold a message type, so such a datagram is ignored.
        if (buffer.remaining() < 4) {
            return;
        }
        // Reads in the buffer's byte order; the wire format is big-endian, which is ByteBuffer's
        // default.
        int msgType = buffer.getInt();
        if (msgType == MSG_TYPE_RSSI) {
            analyzeRssi(buffer);
        } else if (msgType == MSG_TYPE_PING) {
            analyzePing(msgType, buffer);
        }
    }

    /**
     * A datagram shorter than its header plus the number of entries it promises ends in
     * BufferUnderflowException from the relative gets.
     */
    private void analyzeRssi(ByteBuffer buffer) {
        ApResult apResult = new ApResult();
        apResult.setAucStaMac(readMac(buffer));
        apResult.setAucPeerAPMac(readMac(buffer));
        apResult.setUcResult(buffer.get());
        // Bytes are signed, so an RSSI of -60 sent as byte 0xC4 reads back as -60.
        apResult.setUcPeerApRssiValue(buffer.get());
        apResult.setUcLocalApRssiValue(buffer.get());
        apResult.setUcRes(buffer.get());
        apResult.setUsListNum(buffer.getShort());
        apResult.setUsRssiInterval(buffer.getShort());
        // The short count sizes the list and drives the loop, with one 48-byte entry per AP.
        List<ApScanList> list = new ArrayList<ApScanList>(apResult.getUsListNum());
        for (int i = 0; i < apResult.getUsListNum(); i++) {
            ApScanList ap = new ApScanList();
            ap.setAucBssidMac(readMac(buffer));
            ap.setAucApBaseMac(readMac(buffer));
            byte[] ssid = new byte[SSID_LEN];
            buffer.get(ssid);
            int len = 0;
            // The SSID ends at the first NUL or after all 32 bytes and is decoded as UTF-8; lab
            // followed by 29 zeros gives length 3.
            while (len < SSID_LEN && ssid[len] != 0) {
                len++;
            }
            ap.setAucSsid(new String(ssid, 0, len, StandardCharsets.UTF_8));
            ap.setUcVapType(buffer.get());
            ap.setUcRssi(buffer.get());
            ap.setUcChannel(buffer.get());
            // Skips the reserved byte so that the next entry starts at the right offset.
            buffer.get();
            list.add(ap);
        }
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        // Only the two RSSI values, the result and the list are forwarded; the MACs and the
        // interval are read only to advance the buffer.
        bundle.putInt("endrssi", apResult.getUcPeerApRssiValue());
        bundle.putInt("localrssi", apResult.getUcLocalApRssiValue());
        bundle.putInt("ucresult", apResult.getUcResult());
        // The list crosses the handler as JSON and is parsed back into ApScanList on the receiving
        // side.
        bundle.putString("list", new Gson().toJson(list));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private void analyzePing(int msgType, ByteBuffer buffer) {
        PingResult result = new PingResult();
        // Keeps the type so the JSON carries it; the reserved short is kept as it was read.
        result.setUlMsgType(msgType);
        result.setUcResult(buffer.get());
        result.setUcHadReply(buffer.get());
        result.setAucRev(buffer.getShort());
        result.setUlTxRate(buffer.getInt());
        result.setUlTime(buffer.getInt());
        result.setlRssi(buffer.getInt());
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("ping", new Gson().toJson(result));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private String readMac(ByteBuffer buffer) {
        StringBuilder sb = new StringBuilder(MAC_LEN * 2);
        for (int i = 0; i < MAC_LEN; i++) {
            // Masking before formatting makes byte -1 print ff rather than ffffffff. The result is
            // 12 lowercase hex digits with no separators, the same form send() and EMPTY_MAC use.
            sb.append(String.format("%02x", buffer.get() & 0xFF));
        }
        return sb.toString();
    }
}
