/*
 * Drives the alignment screen around one main-looper Handler. onCreate hands that Handler to
 * WifiAdmin and UdpHelper, and this activity's handleMessage is where their results and failures
 * land. Tapping a phone scan result opens PassWordDialog with the SSID, AP type and BSSID.
 * connectNet then passes the key to WifiAdmin, and connectSuccess resets the peer and sends an
 * RSSI request (command 1) to the Wi-Fi gateway. Tapping an AP in the bridge's reported list makes
 * it the peer and sends the request again. Pings are paced by re-posting MSG_PING_NEXT, one UDP
 * request per tick, until the configured count runs out.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.wlansurvey.adapter.APScanAdapter;
import com.huawei.campus.mobile.libwlan.wlansurvey.adapter.PhoneScanAdapter;
import com.huawei.campus.mobile.libwlan.wlansurvey.adapter.PingScanAdapter;
import com.huawei.campus.mobile.libwlan.wlansurvey.common.Constants;
import com.huawei.campus.mobile.libwlan.wlansurvey.common.constans.SingleApplication;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApScanList;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.PingResult;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.SetPeerRssi;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.UdpData;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.CommonUtils;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.ComparatorWIFI;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.LoadingDialog;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.PassWordDialog;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.SettingDialog;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.UDPNioServerNew;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.UdpHelper;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.WifiAdmin;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.WifiConnectFailDialog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Antenna alignment home: connects the phone to the bridge's SSID, asks the bridge over UDP for
 * the signal of its local and peer AP and for pings to the peer, and shows them.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Twelve zeros in the separator-free form that send() uses. It is sent as the peer MAC when no
     * AP has been picked, and as the STA MAC when the phone's MAC can't be read.
     */
    private static final String EMPTY_MAC = "000000000000";

    private static final int RADIO_ID = 0;

    /**
     * A what-code of this activity's own for the ping loop, so it must not equal any Constants
     * code that handleMessage switches on.
     */
    private static final int MSG_PING_NEXT = 10;

    private WifiManager mWifiManager;

    private WifiAdmin mWifiAdmin;

    private UdpHelper mUdpHelper;

    private Handler mHandler;

    private SharedPreferencesUtil spUtil;

    private LoadingDialog mLoadingDialog;

    private WifiConnectFailDialog mFailDialog;

    private TextView mSsidText;

    private TextView mPhoneRssiText;

    private TextView mLocalRssiText;

    private TextView mPeerRssiText;

    private Button mAlignBtn;

    private Button mPingBtn;

    /**
     * Backing lists of the three adapters. They change only on the main thread, each time followed
     * by notifyDataSetChanged, and the click listeners index into them by list position.
     */
    private final List<ScanResult> mPhoneList = new ArrayList<ScanResult>(16);

    private final List<ApScanList> mApList = new ArrayList<ApScanList>(16);

    private final List<String> mPingList = new ArrayList<String>(16);

    private PhoneScanAdapter mPhoneAdapter;

    private APScanAdapter mApAdapter;

    private PingScanAdapter mPingAdapter;

    /**
     * Picks the SSID shown in getBridgeSsid (1 means the built-in default) and is passed to
     * PassWordDialog; it is read from the aptype setting in onCreate and changed by setApType.
     */
    private int mApType;

    /**
     * Only the parity matters: getCurrentIpFrefix picks the address prefix from it, and it is set
     * only from outside through setmChangeipCount.
     */
    private int mChangeipCount;

    /**
     * Stays null until connectSuccess; while it is null, setApType refreshes the SSID label from
     * the settings.
     */
    private String mConnectedSsid;

    /**
     * Sent in every request as the peer AP. An AP-list tap sets it, and each new connection resets
     * it to EMPTY_MAC.
     */
    private String mPeerMac = EMPTY_MAC;

    /**
     * True while the bridge is meant to be reporting. setUnalign sends the stop command only when
     * this is true, so repeated calls send at most one stop.
     */
    private boolean isAlign;

    /**
     * Pings still to send in the current run. startPing refills it, so starting again mid-run
     * restarts the count instead of adding to it.
     */
    private int mPingLeft;

    /**
     * Refreshes the phone's RSSI on every RSSI_CHANGED broadcast; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mRssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPhoneRssi();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlansurvey_home);
        // The survey's settings and key store are read through this context (ProperUtil).
        SingleApplication.getInstance().setmContext(getApplicationContext());
        // Bound to the main looper, so handleMessage runs on the UI thread and may touch views
        // whichever thread WifiAdmin or UdpHelper post from.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        spUtil = SharedPreferencesUtil.getInstance(this);
        // Defaults to 1, the default-SSID mode, when the setting was never saved.
        mApType = spUtil.getInt("aptype", 1);
        mWifiAdmin = new WifiAdmin(this, mHandler);
        mUdpHelper = new UdpHelper(mHandler);
        mFailDialog = new WifiConnectFailDialog(this);
        // Must come after spUtil and mApType are set, because findView ends by calling
        // getBridgeSsid, which reads both.
        findView();
        registerReceiver(mRssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        showPhoneRssi();
    }

    private void findView() {
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.scan_btn).setOnClickListener(this);
        mSsidText = (TextView) findViewById(R.id.ssid_text);
        mPhoneRssiText = (TextView) findViewById(R.id.phone_rssi_text);
        mLocalRssiText = (TextView) findViewById(R.id.local_rssi_text);
        mPeerRssiText = (TextView) findViewById(R.id.peer_rssi_text);
        mAlignBtn = (Button) findViewById(R.id.align_btn);
        mAlignBtn.setOnClickListener(this);
        mPingBtn = (Button) findViewById(R.id.ping_btn);
        mPingBtn.setOnClickListener(this);

        ListView phoneListView = (ListView) findViewById(R.id.phone_wifi_list);
        mPhoneAdapter = new PhoneScanAdapter(mPhoneList, this);
        phoneListView.setAdapter(mPhoneAdapter);
        phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPhoneList directly, so the list must only change together
                // with a notifyDataSetChanged call.
                ScanResult result = mPhoneList.get(position);
                PassWordDialog dialog = new PassWordDialog(HomeActivity.this);
                dialog.setParams(result.SSID, mApType, result.BSSID, false);
                dialog.show();
            }
        });
        ListView apListView = (ListView) findViewById(R.id.ap_list);
        mApAdapter = new APScanAdapter(mApList, this);
        apListView.setAdapter(mApAdapter);
        apListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen AP of the bridge's scan becomes the peer whose signal is reported.
                mPeerMac = mApList.get(position).getAucBssidMac();
                startAlign();
            }
        });
        ListView pingListView = (ListView) findViewById(R.id.ping_list);
        mPingAdapter = new PingScanAdapter(mPingList, this);
        pingListView.setAdapter(mPingAdapter);
        // Shows the SSID the phone is expected to join, until connectSuccess replaces it with the
        // SSID actually joined.
        mSsidText.setText(getBridgeSsid());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            finish();
        } else if (id == R.id.about_btn) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.setting_btn) {
            new SettingDialog(this).show();
        } else if (id == R.id.scan_btn) {
            scanPhoneWifi();
        } else if (id == R.id.align_btn) {
            // The align button toggles: a tap stops the reports if they are running and starts
            // them otherwise.
            if (isAlign) {
                setUnalign();
            } else {
                startAlign();
            }
        } else if (id == R.id.ping_btn) {
            startPing();
        }
    }

    /**
     * Lists the networks the phone's Wi-Fi has found, sorted by SSID.
     */
    private void scanPhoneWifi() {
        // startScan only requests a scan, and getScanResults returns the results already held, so
        // the list shows the last finished scan; entries with a null or empty SSID are dropped.
        mWifiManager.startScan();
        mPhoneList.clear();
        for (ScanResult result : mWifiManager.getScanResults()) {
            if (result.SSID != null && result.SSID.length() > 0) {
                mPhoneList.add(result);
            }
        }
        Collections.sort(mPhoneList, new ComparatorWIFI());
        mPhoneAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the bridge's SSID with the management key; a missing key fails at once.
     */
    public void connectNet(String ssid, int state, byte[] pas, String bssid) {
        // A null key never reaches WifiAdmin. Instead a CONNECT_FAIL message carrying the SSID
        // goes through the handler, so the fail dialog appears exactly as it does for a failed
        // join.
        if (pas == null) {
            Message msg = new Message();
            msg.what = Constants.CONNECT_FAIL;
            Bundle bundle = new Bundle();
            bundle.putString("ssid", ssid);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return;
        }
        // The dialog is created once and reused; dismissLoading hides it on success or on
        // CONNECT_FAIL.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        mWifiAdmin.addNetwork(ssid, pas, state, bssid);
    }

    /**
     * Called by WifiAdmin once the phone is on the bridge's network.
     */
    public void connectSuccess(String ssid, int state, String bssid, byte[] preSharedKey) {
        // Wipes the key first, which zeroes the caller's array, so the caller must not use it
        // after this call.
        CommonUtils.clearByte(preSharedKey);
        mConnectedSsid = ssid;
        // The view work is posted through runOnUiThread, so this method may be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                mSsidText.setText(mConnectedSsid);
                showPhoneRssi();
                // A new connection forgets the old peer, so the first request after connecting
                // asks with EMPTY_MAC.
                mPeerMac = EMPTY_MAC;
                startAlign();
            }
        });
    }

    /**
     * @return the first three octets of the static address the phone takes on the bridge's network
     */
    public String getCurrentIpFrefix() {
        // Odd counts select PERFIX_IP and even counts PERFIX_IP1: a count of 3 gives PERFIX_IP,
        // while 0 or 4 gives PERFIX_IP1.
        return mChangeipCount % 2 == 1 ? Constants.PERFIX_IP : Constants.PERFIX_IP1;
    }

    public void setmChangeipCount(int count) {
        mChangeipCount = count;
    }

    /**
     * The AP type chosen in the settings: 1 the bridge's default SSID, 2 the SSID entered there.
     */
    public void setApType(int type, byte[] passw) {
        // Only the type is kept; the password array is zeroed at once, which also clears the
        // caller's copy.
        mApType = type;
        CommonUtils.clearByte(passw);
        // Once connected, the label shows the SSID actually joined and is left alone.
        if (mConnectedSsid == null) {
            mSsidText.setText(getBridgeSsid());
        }
    }

    /**
     * Stops the bridge's signal reports.
     */
    public void setUnalign() {
        if (isAlign) {
            // Command 2 in an RSSI-type message asks the bridge to stop reporting.
            send(2, mAlignBtn, UDPNioServerNew.MSG_TYPE_RSSI);
        }
        // Cleared even when no stop was sent, for example when onDestroy runs before any alignment
        // started.
        isAlign = false;
        mAlignBtn.setText(R.string.survey_align);
    }

    private void startAlign() {
        // The flag and label change before sending, so they show the aligning state even when send
        // returns early because there is no gateway.
        isAlign = true;
        mAlignBtn.setText(R.string.survey_unalign);
        send(1, mAlignBtn, UDPNioServerNew.MSG_TYPE_RSSI);
    }

    private void startPing() {
        mPingList.clear();
        mPingAdapter.notifyDataSetChanged();
        // Uses pingcount from the settings, or DEFAULT_PINGNUM when unset; a count of zero or less
        // sends nothing, since the loop checks mPingLeft > 0.
        mPingLeft = spUtil.getInt("pingcount", Constants.DEFAULT_PINGNUM);
        // The first ping goes out right away through the handler; the later ones are spaced by the
        // pingcycle setting in seconds.
        mHandler.sendEmptyMessage(MSG_PING_NEXT);
    }

    /**
     * Builds one SetPeerRssi request for cmd, which is 1 to start, 2 to stop or 3 to ping as used
     * here, and hands it to UdpHelper. Without a known gateway it returns silently and leaves btn
     * clickable.
     */
    private void send(int cmd, Button btn, int msgType) {
        InetAddress bridge = getBridgeAddress();
        if (bridge == null) {
            return;
        }
        SetPeerRssi data = new SetPeerRssi();
        data.setUlMsgType(msgType);
        data.setAucStaMac(getStaMac());
        data.setAucPeerAPMac(mPeerMac);
        // The cast to short keeps the low 16 bits, so a cycle above 32767 becomes negative on the
        // wire.
        data.setUsRssiInterval((short) spUtil.getInt("cycle", Constants.DEFAULT_CYCLE));
        data.setUcReqCmd((byte) cmd);
        data.setUcRadioId((byte) RADIO_ID);
        UdpData udpData = new UdpData();
        udpData.setData(data);
        udpData.setDestIPAddress(bridge);
        udpData.setDestPort(Constants.SERVER_PORT);
        udpData.setBtn(btn);
        // The button is made unclickable and travels inside UdpData, so the sending side holds a
        // reference to it.
        btn.setClickable(false);
        mUdpHelper.send(udpData);
    }

    /**
     * The bridge is the gateway of the network the phone's Wi-Fi is on.
     */
    private InetAddress getBridgeAddress() {
        // A missing DhcpInfo and a gateway of 0 are both treated as no bridge.
        int gateway = mWifiManager.getDhcpInfo() == null ? 0 : mWifiManager.getDhcpInfo().gateway;
        if (gateway == 0) {
            return null;
        }
        try {
            // intToIp gives dotted text, and getByName parses a literal address without a DNS
            // lookup.
            return InetAddress.getByName(mWifiAdmin.intToIp(gateway));
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private String getStaMac() {
        String mac = mWifiManager.getConnectionInfo() == null ? null : mWifiManager.getConnectionInfo().getMacAddress();
        // Only colon- or dash-separated forms pass checkMAC, and the separators are then stripped:
        // 0a:1b:2c:3d:4e:5f becomes 0a1b2c3d4e5f, with the case kept.
        if (mac == null || !CommonUtils.checkMAC(mac)) {
            return EMPTY_MAC;
        }
        return mac.replace(":", "").replace("-", "");
    }

    private String getBridgeSsid() {
        // Type 1 uses the built-in default SSID string; any other type uses hintssid from the
        // settings, which is empty when unset.
        return mApType == 1 ? getString(R.string.default_ssid) : spUtil.getString("hintssid", "");
    }

    private void showPhoneRssi() {
        // When Wi-Fi is not connected the label is left unchanged, so it keeps the last value
        // shown.
        if (mWifiManager.getConnectionInfo() != null && CommonUtils.isWifiConnected(this)) {
            mPhoneRssiText.setText(getString(R.string.rssi_colon) + mWifiManager.getConnectionInfo().getRssi());
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The bundle keys read below must match the ones UDPNioServerNew and connectNet put in.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // Each report replaces the AP list as a whole; a missing list string makes Gson return
            // null, which leaves the list empty.
            case Constants.RESPONSE:
                mLocalRssiText.setText(getString(R.string.rssi_colon) + bundle.getInt("localrssi"));
                mPeerRssiText.setText(getString(R.string.rssi_colon) + bundle.getInt("endrssi"));
                List<ApScanList> list = new Gson().fromJson(bundle.getString("list"),
                        new TypeToken<List<ApScanList>>() { }.getType());
                mApList.clear();
                if (list != null) {
                    mApList.addAll(list);
                }
                mApAdapter.notifyDataSetChanged();
                showPhoneRssi();
                break;
            case Constants.CONNECT_FAIL:
                dismissLoading();
                // Shows an empty name when the message carried no ssid.
                mFailDialog.showDialog(bundle.getString("ssid", ""));
                break;
            case Constants.PING_SUCCESS:
                PingResult result = new Gson().fromJson(bundle.getString("ping"), PingResult.class);
                // Replies and timeouts both arrive as PING_SUCCESS; ucHadReply 1 means a reply,
                // and any other value is shown as a timeout.
                if (result.getUcHadReply() == 1) {
                    mPingList.add(getString(R.string.survey_ping_reply, result.getUlTime(), result.getUlTxRate(),
                            result.getlRssi()));
                } else {
                    mPingList.add(getString(R.string.survey_ping_timeout));
                }
                mPingAdapter.notifyDataSetChanged();
                break;
            case MSG_PING_NEXT:
                // Each tick sends one ping and schedules the next one. When the count reaches zero
                // no further message is posted, which ends the loop.
                if (mPingLeft > 0) {
                    mPingLeft--;
                    send(3, mPingBtn, UDPNioServerNew.MSG_TYPE_PING);
                    mHandler.sendEmptyMessageDelayed(MSG_PING_NEXT,
                            spUtil.getInt("pingcycle", Constants.PINGNUM_PING_CYCLE) * 1000L);
                }
                break;
            default:
                break;
        }
        // Every message counts as handled, including codes this switch doesn't know.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pending ping ticks are removed first so none fires during teardown, and setUnalign runs
        // before the socket timer stops.
        mHandler.removeMessages(MSG_PING_NEXT);
        setUnalign();
        mUdpHelper.stopSocketTimer();
        unregisterReceiver(mRssiReceiver);
        mWifiAdmin.unRegister();
        super.onDestroy();
    }
}
