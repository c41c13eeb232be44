/*
 * Polls Wi-Fi scan results every 5 seconds and shows them as an interference view split into up to
 * four channel groups: 2.4 GHz channels 1–13 and three 5 GHz ranges. Each group gets a pager tab
 * backed by its own SeeInterferenceFragment. RefreshRunnable, posted on RefreshHandler, clears and
 * rebuilds every per-scan collection in a fixed order: colors, then connected signal and band,
 * SSID lists, per-SSID signal map, sorting and band split. It then sends message 2000 so the
 * handler redraws the tabs, the two SSID chips, the all-SSID popup and the channel recommendation
 * fragment. Each SSID's selection is carried across scans in oldSsidCountList and changed by chip
 * taps, selectSsid and selectAllSsid. currentChannelPart is the band index that every filter
 * reads; it is chosen on the first usable scan and afterwards by the pager.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SsidCount;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.TipDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.fragment.ChRecommendFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.fragment.SeeInterferenceFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.AllSsidPopupWindow;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.GPSUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 功能描述：查看干扰
 */
public class SeeInterferenceActivity extends BaseActivity
{
    /**
     * Label with the SSID of the chip bound to currentCountList index 0; it is written by
     * initViewSsid and recolored by selectSsid and the chip's click handler.
     */
    private TextView ssidTxtST;
    
    /**
     * BSSID count shown on the index-0 chip, taken from SsidCount.getBssidCount, so it counts only
     * signals in the current band.
     */
    private TextView bssidCountTxtST;
    
    /**
     * Label with the SSID of the chip bound to currentCountList index 1; the chip stays invisible
     * when the band has fewer than two SSIDs.
     */
    private TextView ssidTxtND;
    
    /**
     * BSSID count shown on the index-1 chip, filled the same way as bssidCountTxtST.
     */
    private TextView bssidCountTxtND;
    
    /**
     * One handler serves two roles: it schedules refreshRunnable every 5 s, and it receives
     * message 2000 (redraw) and 2001 (location tip). It is created in onCreate, so it runs on the
     * main thread.
     */
    private RefreshHandler refreshHandler;
    
    /**
     * A single shared instance, so removeCallbacks(refreshRunnable) in refreshData and onDestroy
     * can find and cancel the pending post.
     */
    private RefreshRunnable refreshRunnable;
    
    /**
     * Pager with one page per non-empty band, in the same order as channelTitleList and
     * fragmentShowList.
     */
    private ViewPager mViewPager;
    
    /**
     * Created lazily by initViewPager on the first 2000 message; until then, initDivideSsid skips
     * notifyDataSetChanged because this is null.
     */
    private ChannelFragmentPagerAdapter mAdapter;
    
    /**
     * Tab strip that initViewPager rebuilds on every redraw, with one RadioButton per non-empty
     * band.
     */
    private RadioGroup channelTitleGroup;
    
    /**
     * Indicator under the tabs. Its width is set to one tab's width, and onCheckedChanged slides
     * it with a TranslateAnimation.
     */
    private ImageView channelTitleLine;
    
    /**
     * Width of one tab and of the indicator in pixels, recomputed each redraw from the screen
     * width and the tab count.
     */
    private int channelTitleLineWidth;
    
    private LayoutInflater mInflater;
    
    /**
     * SSIDs that have at least one signal in the current band, sorted by descending BSSID count
     * with the connected SSID moved to index 0. Indexes 0 and 1 drive the two chips, and the popup
     * shows the whole list.
     */
    private List<SsidCount> currentCountList = new ArrayList<SsidCount>(16);
    
    /**
     * Formatted titles of the non-empty bands, always in band order 0..3. Its size is the pager's
     * page count.
     */
    private List<String> channelTitleList = new ArrayList<String>(16);
    
    /**
     * Band index of each tab, parallel to channelTitleList. onPageSelected maps a pager position
     * to currentChannelPart through it.
     */
    private List<Integer> channelCountList = new ArrayList<Integer>(16);
    
    /**
     * Left edge of the indicator after the last tab switch; it is the start x of the next slide
     * animation.
     */
    private int currentIndicatorLeft = 0;
    
    /**
     * Signals of the latest scan, replaced at each refresh. An empty or null result stops the
     * refresh before any of the build steps run.
     */
    private List<Signal> wifiList;
    
    /**
     * Fragment of the tab on screen. It receives selectLineBySsid and the connected-SSID
     * highlight, and stays null until some scan yields a non-empty band.
     */
    private SeeInterferenceFragment fragment;
    
    /**
     * Band index 0–3 shared by isCurrentChannelPart and the fragments; -1 means not chosen yet.
     */
    private int currentChannelPart = -1;
    
    private TextView txtTip;
    
    private RelativeLayout viewSsidSTLayout;
    
    private RelativeLayout viewSsidNDLayout;
    
    /**
     * Band index 0–3 mapped to that band's signals; rebuilt in full by initDivideSsid on every
     * scan.
     */
    private SparseArray<List<Signal>> wifiDivideMap = new SparseArray<List<Signal>>(16);
    
    /**
     * Signal whose BSSID equals the connected network's BSSID. It is only ever assigned, not
     * cleared, so a scan without a match keeps the previous one.
     */
    private Signal currentSignal;
    
    /**
     * Anchor view that the all-SSID popup is shown against.
     */
    private FrameLayout titleLayout;
    
    private AllSsidPopupWindow allSsidPopupwindow;
    
    /**
     * SSID mapped to its signals in the current band only; sortSsid turns it into SsidCount
     * entries.
     */
    private Map<String, List<Signal>> currentWifiCountMap = new HashMap<String, List<Signal>>(16);
    
    /**
     * Every distinct SSID of the scan regardless of band; sortSsid reorders it by descending total
     * signal count in the map.
     */
    private List<String> allSsidList = new ArrayList<String>(16);
    
    /**
     * Distinct SSIDs with a signal in the current band, kept in the same order as currentCountList
     * after sortSsid.
     */
    private List<String> currentSsidList = new ArrayList<String>(16);
    
    /**
     * True until a scan produces a shown fragment; while true, the first refresh seeds the
     * selection history and initDivideSsid picks the initial fragment.
     */
    private boolean isFirst = true;
    
    /**
     * Selection history: SsidCount entries whose isSelected values are reapplied to matching SSIDs
     * on later scans.
     */
    private List<SsidCount> oldSsidCountList = new ArrayList<SsidCount>(16);
    
    /**
     * Replaced on each refresh; it supplies both the scan list and the connection info for that
     * pass.
     */
    private WifiAutoConnect wifiConnect;
    
    /**
     * Fragments for bands 0..3, each created the first time its band appears and then reused, so a
     * tab keeps its fragment across scans.
     */
    private SeeInterferenceFragment fragment24G;
    
    private SeeInterferenceFragment fragment5Gst;
    
    private SeeInterferenceFragment fragment5Gnd;
    
    private SeeInterferenceFragment fragment5Grd;
    
    /**
     * Container of the two SSID chips, hidden while the location tip is shown.
     */
    private RelativeLayout viewssid;
    
    /**
     * Container of the tab strip, hidden with the chips while the tip is shown.
     */
    private RelativeLayout radiogroup;
    
    private TipDialog mTipDialog;
    
    /**
     * Every band fragment created so far. fragmentShowList holds only those for bands present in
     * the latest scan, in tab order, and the adapter serves pages from it.
     */
    private List<SeeInterferenceFragment> fragmentList = new ArrayList<SeeInterferenceFragment>(16);
    
    private List<SeeInterferenceFragment> fragmentShowList = new ArrayList<SeeInterferenceFragment>(16);
    
    /**
     * Pager position last selected; initViewPager paints that tab's text word_blue and the others
     * word_black.
     */
    private int groupPosition = 0;
    
    /**
     * True only for the first scan attempt, which is the only one allowed to send message 2001 and
     * show the location tip.
     */
    private boolean isFirstGetData = false;
    
    /**
     * Selection given to SSIDs that have no history entry, and to every signal at the start of
     * initCurrentSignal; selectAllSsid changes it.
     */
    private boolean selectAll = true;
    
    /**
     * Recommendation fragment for currentChannelPart; showChRecommend replaces it whenever the
     * band it was built for differs.
     */
    private ChRecommendFragment chRecommendFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_interference);
        // Handler and runnable must exist before refreshData runs below, and before any pager
        // callback from initView can call it.
        refreshHandler = new RefreshHandler();
        refreshRunnable = new RefreshRunnable();
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // Marks the coming scan as the first attempt, so an empty result with location off shows
        // the tip instead of retrying.
        isFirstGetData = true;
        // Posting, rather than calling run directly, lets onCreate finish before the first scan is
        // processed on the main looper.
        refreshData();
    }
    
    /**
     * Cancels any pending scan before posting a new one, so repeated calls such as tab switches
     * never leave two 5-second loops running.
     */
    private void refreshData()
    {
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshHandler.post(refreshRunnable);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the polling loop so no further scans are posted for this finished activity.
        refreshHandler.removeCallbacks(refreshRunnable);
        
    }
    
    /**
     * Finds the connected signal by BSSID, resets each signal's selection, and chooses the
     * starting band only while currentChannelPart is still -1. For example, a scan with channels 6
     * and 36 sets has24Channel and has5GChannelSt and picks part 0.
     */
    private void initCurrentSignal()
    {
        // Connection info comes from the WifiAutoConnect built in this refresh pass.
        WifiInfo wifiInfo = wifiConnect.getWifiInfo();
        int size = wifiList.size();
        boolean has24Channel = false;
        boolean has5GChannelSt = false;
        boolean has5GChannelNd = false;
        boolean has5GChannelRd = false;
        // Without connection info, no signal is visited. Selections are then not reset,
        // currentSignal is left as it was, and no band flag is set.
        if (wifiInfo != null)
        {
            for (int i = 0; i < size; i++)
            {
                Signal signal = wifiList.get(i);
                // Every signal's selection is reset to the global select-all state on each scan.
                signal.setSelected(selectAll);
                String bssid = signal.getBssid();
                int channelPort = signal.getChannel();
                // A BSSID match is required, not an SSID match, so only the exact access point
                // joined becomes currentSignal; if several signals share that BSSID, the last one
                // wins.
                if (wifiInfo.getBSSID() != null && StringUtils.isEquals(wifiInfo.getBSSID(), bssid))
                {
                    currentSignal = signal;
                }
                // These are the four channel groups used throughout: 0 = 1–13 (2.4 GHz), 1 =
                // 36–64, 2 = 100–140, 3 = 149–165. The same ranges appear in initDivideSsid and
                // isCurrentChannelPart and must stay in sync.
                if (channelPort >= 1 && channelPort <= 13)
                {
                    has24Channel = true;
                }
                if (channelPort >= 36 && channelPort <= 64)
                {
                    has5GChannelSt = true;
                }
                if (channelPort >= 100 && channelPort <= 140)
                {
                    has5GChannelNd = true;
                }
                if (channelPort >= 149 && channelPort <= 165)
                {
                    has5GChannelRd = true;
                }
                
            }
        }
        // The band is chosen only once, preferring the lowest group present. Later scans keep
        // whatever tab the user selected. If no wifiInfo is available, all flags stay false and
        // the part remains -1, so isCurrentChannelPart matches nothing.
        if (currentChannelPart == -1)
        {
            if (has24Channel)
            {
                currentChannelPart = 0;
            }
            else if (has5GChannelSt)
            {
                currentChannelPart = 1;
            }
            else if (has5GChannelNd)
            {
                currentChannelPart = 2;
            }
            else if (has5GChannelRd)
            {
                currentChannelPart = 3;
            }
        }
    }
    
    /**
     * Fills allSsidList with every distinct SSID, and currentSsidList with the SSIDs seen on the
     * current band, keeping first-seen order. Both lists were cleared at the start of the refresh,
     * and contains keeps them free of duplicates.
     */
    private void initWifiList()
    {
        int size = wifiList.size();
        for (int i = 0; i < size; i++)
        {
            Signal signal = wifiList.get(i);
            if (!allSsidList.contains(signal.getSsid()))
            {
                allSsidList.add(signal.getSsid());
            }
            // Depends on currentChannelPart, so it must run after initCurrentSignal; with part -1,
            // currentSsidList stays empty.
            if (!currentSsidList.contains(signal.getSsid()) && isCurrentChannelPart(signal.getChannel()))
            {
                currentSsidList.add(signal.getSsid());
            }
        }
        
    }
    
    /**
     * Builds one SsidCount per map entry, sorts it by BSSID count, reapplies stored selections and
     * colors, and moves the connected SSID to the front. Example: counts A=5, B=3 and connected
     * C=1 sort to [A, B, C], then become [C, A, B] with C selected and word_blue.
     */
    private void sortSsid()
    {
        // The map is a HashMap, so entries arrive in no defined order; only the sorts below give
        // the lists a defined order.
        Iterator<Entry<String, List<Signal>>> iterator = currentWifiCountMap.entrySet().iterator();
        boolean hasNext = iterator.hasNext();
        List<SsidCount> allCountList = new ArrayList<SsidCount>(16);
        while (hasNext)
        {
            Entry<String, List<Signal>> entry = iterator.next();
            SsidCount ssidCount = new SsidCount();
            ssidCount.setSsid(entry.getKey());
            ssidCount.setBssidCount(entry.getValue().size());
            // The color of the first signal is used. This assumes setSignalColor has given every
            // signal of an SSID the same color, and each list in the map is non-empty.
            ssidCount.setColor(entry.getValue().get(0).getColor());
            allCountList.add(ssidCount);
            // currentCountList only receives SSIDs that have a signal in the current band.
            // allCountList feeds only the re-ordered allSsidList.
            if (currentSsidList.contains(entry.getKey()))
            {
                currentCountList.add(ssidCount);
            }
            
            hasNext = iterator.hasNext();
        }
        // Both lists are emptied here and refilled from the sorted data, replacing the first-seen
        // order built by initWifiList.
        allSsidList.clear();
        currentSsidList.clear();
        // WifiSort orders by descending BSSID count. For example, counts 1, 5, 3 sort as 5, 3, 1.
        Collections.sort(allCountList, new WifiSort());
        Collections.sort(currentCountList, new WifiSort());
        int size = allCountList.size();
        for (int i = 0; i < size; i++)
        {
            String ssid = allCountList.get(i).getSsid();
            allSsidList.add(ssid);
        }
        int ssidSize = currentCountList.size();
        // Records which sorted entry belongs to the connected SSID, and its index, for the move to
        // the front below.
        SsidCount connectCount = null;
        int connectPort = 0;
        int signalSize = wifiList.size();
        for (int i = 0; i < ssidSize; i++)
        {
            SsidCount ssidCount = currentCountList.get(i);
            if (currentSignal != null && ssidCount.getSsid().equals(currentSignal.getSsid()))
            {
                connectCount = ssidCount;
                connectPort = i;
            }
            // setOldData restores the user's previous selection for this SSID and records the
            // entry again. The loop below then pushes the SSID's color back onto every matching
            // signal.
            ssidCount = setOldData(ssidCount);
            for (int j = 0; j < signalSize; j++)
            {
                Signal signal = wifiList.get(j);
                if (ssidCount.getSsid().equals(signal.getSsid()))
                {
                    signal.setColor(ssidCount.getColor());
                }
            }
            // The list is refilled in sorted order, so its indexes match currentCountList for the
            // reordering below.
            currentSsidList.add(ssidCount.getSsid());
        }
        // The connected SSID is moved to the front and highlighted in word_blue. This is why
        // position 0 counts as "connected" in firstViewSsidConnected and cannot be toggled.
        if (currentSignal != null && currentSsidList.contains(currentSignal.getSsid()))
        {
            // currentCountList drops by index, while currentSsidList drops by value through the
            // String overload of remove; both then get the connected SSID back at index 0.
            currentCountList.remove(connectPort);
            currentSsidList.remove(currentSignal.getSsid());
            if (connectCount != null)
            {
                connectCount.setSelected(true);
                connectCount.setColor(GetRes.getColor(R.color.word_blue, this));
            }
            currentCountList.add(0, connectCount);
            currentSsidList.add(0, currentSignal.getSsid());
        }
        
        if (allSsidPopupwindow != null)
        {
            // The popup exists only after the first redraw; before that, the sorted list is shown
            // once the handler creates it.
            allSsidPopupwindow.refresh(currentCountList);
        }
        
    }
    
    /**
     * Updates the selection of the passed entry in place, appends it to the history and returns
     * the same object, so the caller's reference stays valid.
     */
    private SsidCount setOldData(SsidCount ssidCount)
    {
        int size = oldSsidCountList.size();
        for (int i = 0; i < size; i++)
        {
            SsidCount oldCount = oldSsidCountList.get(i);
            // Selection defaults to selectAll. It is overridden only when an earlier entry with
            // the same SSID exists. With an empty history, the loop does not run and the entry
            // keeps whatever selection it already had.
            ssidCount.setSelected(selectAll);
            if (ssidCount.getSsid().equals(oldCount.getSsid()))
            {
                ssidCount.setSelected(oldCount.isSelected());
                break;
            }
        }
        
        // Entries are appended on every refresh, and duplicates accumulate. Lookups use the first
        // match, and setSelectedBySsid updates every match.
        oldSsidCountList.add(ssidCount);
        return ssidCount;
    }
    
    /**
     * Draws the two chips from currentCountList indexes 0 and 1. A selected chip is filled with
     * the SSID color and white text; an unselected one is white with word_black text.
     */
    private void initViewSsid()
    {
        // Both chips are hidden first, so with zero or one SSID in the band, the unused chips stay
        // hidden.
        viewSsidSTLayout.setVisibility(View.INVISIBLE);
        viewSsidNDLayout.setVisibility(View.INVISIBLE);
        SsidCount ssidCount;
        GradientDrawable gradientDrawable;
        if (!currentCountList.isEmpty())
        {
            viewSsidSTLayout.setVisibility(View.VISIBLE);
            ssidCount = currentCountList.get(0);
            // The chip backgrounds are cast to GradientDrawable, so the layouts must give these
            // views a shape drawable.
            gradientDrawable = (GradientDrawable)viewSsidSTLayout.getBackground();
            if (!ssidCount.isSelected())
            {
                gradientDrawable.setColor(GetRes.getColor(R.color.white, this));
                ssidTxtST.setTextColor(GetRes.getColor(R.color.word_black, this));
                bssidCountTxtST.setTextColor(GetRes.getColor(R.color.word_black, this));
                viewSsidSTLayout.setSelected(false);
            }
            else
            {
                // When the connected SSID sits first, it is drawn in word_blue instead of its own
                // color, matching what sortSsid assigned.
                if (firstViewSsidConnected())
                {
                    gradientDrawable.setColor(GetRes.getColor(R.color.word_blue, this));
                }
                else
                {
                    gradientDrawable.setColor(ssidCount.getColor());
                }
                ssidTxtST.setTextColor(GetRes.getColor(R.color.white, this));
                bssidCountTxtST.setTextColor(GetRes.getColor(R.color.white, this));
                viewSsidSTLayout.setSelected(true);
                // Only when the first chip is selected are the connected SSID's lines highlighted
                // in the current fragment's chart, using this entry's color.
                selectCurrentSsid(ssidCount.getColor());
                
            }
            ssidTxtST.setText(currentCountList.get(0).getSsid());
            bssidCountTxtST.setText(String.valueOf(currentCountList.get(0).getBssidCount()));
        }
        if (currentCountList.size() > 1)
        {
            viewSsidNDLayout.setVisibility(View.VISIBLE);
            ssidCount = currentCountList.get(1);
            gradientDrawable = (GradientDrawable)viewSsidNDLayout.getBackground();
            if (ssidCount.isSelected())
            {
                gradientDrawable.setColor(ssidCount.getColor());
                ssidTxtND.setTextColor(GetRes.getColor(R.color.white, this));
                bssidCountTxtND.setTextColor(GetRes.getColor(R.color.white, this));
                viewSsidNDLayout.setSelected(true);
            }
            else
            {
                gradientDrawable.setColor(GetRes.getColor(R.color.white, this));
                ssidTxtND.setTextColor(GetRes.getColor(R.color.word_black, this));
                bssidCountTxtND.setTextColor(GetRes.getColor(R.color.word_black, this));
                viewSsidNDLayout.setSelected(false);
            }
            ssidTxtND.setText(currentCountList.get(1).getSsid());
            bssidCountTxtND.setText(String.valueOf(currentCountList.get(1).getBssidCount()));
            
        }
        
    }
    
    /**
     * Highlights, in the current fragment's chart, every BSSID whose SSID equals the connected
     * signal's SSID, not only the connected access point.
     */
    private void selectCurrentSsid(int color)
    {
        if (wifiList != null && !wifiList.isEmpty())
        {
            Signal signal;
            int size = wifiList.size();
            for (int i = 0; i < size; i++)
            {
                signal = wifiList.get(i);
                if (signal != null && !StringUtils.isEmpty(signal.getSsid()) && currentSignal != null && !StringUtils.isEmpty(currentSignal.getSsid())
                    && signal.getSsid().equals(currentSignal.getSsid()))
                {
                    // Uses the fragment of the tab on screen, so the highlight lands on the band
                    // currently displayed.
                    fragment.getChartView().selectCurrentSignal(signal.getBssid(), true, color);
                    
                }
            }
        }
        
    }
    
    /**
     * Builds currentWifiCountMap: each SSID with a current-band signal maps to those signals only.
     * For example, with part 0, SSID X on channels 6, 11 and 36 maps to its two 2.4 GHz signals,
     * and an SSID seen only on 5 GHz gets no entry.
     */
    private void initCountSsid()
    {
        Signal signal;
        int wifiSize = wifiList.size();
        for (int i = 0; i < wifiSize; i++)
        {
            signal = wifiList.get(i);
        }
        // A list is created only for SSIDs present in the current band. The inner add only fires
        // when that list exists, so get(ssid) is never null there.
        int size = allSsidList.size();
        for (int i = 0; i < size; i++)
        {
            String ssid = allSsidList.get(i);
            if (hasCurrentChannelPart(ssid))
            {
                List<Signal> currentSignalList = new ArrayList<Signal>(16);
                currentWifiCountMap.put(ssid, currentSignalList);
            }
            for (int j = 0; j < wifiSize; j++)
            {
                signal = wifiList.get(j);
                if (ssid.equals(signal.getSsid()) && isCurrentChannelPart(signal.getChannel()))
                {
                    
                    if (currentWifiCountMap.get(ssid) != null)
                    {
                        currentWifiCountMap.get(ssid).add(signal);
                    }
                }
            }
        }
    }
    
    /**
     * Splits the scan into the four band lists and adds one tab title, band index and fragment for
     * each non-empty band, in order 0..3. A channel outside every range, such as 14 or 144, lands
     * in no band but still counts in the total shown in each title.
     */
    private void initDivideSsid()
    {
        Signal signal;
        // All four groups are recreated on every scan, so an absent band still maps to an empty
        // list and never to null.
        for (int i = 0; i < 4; i++)
        {
            List<Signal> signalList = new ArrayList<Signal>(16);
            wifiDivideMap.put(i, signalList);
        }
        int size = wifiList.size();
        for (int i = 0; i < size; i++)
        {
            signal = wifiList.get(i);
            int channelPort = signal.getChannel();
            if (channelPort >= 1 && channelPort <= 13)
            {
                wifiDivideMap.get(0).add(signal);
            }
            else if (channelPort >= 36 && channelPort <= 64)
            {
                wifiDivideMap.get(1).add(signal);
            }
            else if (channelPort >= 100 && channelPort <= 140)
            {
                wifiDivideMap.get(2).add(signal);
            }
            else if (channelPort >= 149 && channelPort <= 165)
            {
                wifiDivideMap.get(3).add(signal);
            }
            
        }
        
        if (!wifiDivideMap.get(0).isEmpty())
        {
            // The tab title shows the band's count and the total count. For example, 4 of 10
            // signals on 2.4 GHz fill the format with 4 and 10.
            channelTitleList.add(String.format(GetRes.getString(R.string.acceptance_seeinterfreence_count24), wifiDivideMap.get(0).size(), wifiList.size()));
            channelCountList.add(0);
            // A band's fragment is created on the first scan in which the band appears, and is
            // reused afterwards.
            if (fragment24G == null)
            {
                fragment24G = new SeeInterferenceFragment();
                fragment24G.setChannelPort(0);
                fragmentList.add(fragment24G);
            }
            fragmentShowList.add(fragment24G);
            
        }
        if (!wifiDivideMap.get(1).isEmpty())
        {
            channelTitleList.add(String.format(GetRes.getString(R.string.acceptance_seeinterfreence_count5_st), wifiDivideMap.get(1).size(), wifiList.size()));
            channelCountList.add(1);
            if (fragment5Gst == null)
            {
                fragment5Gst = new SeeInterferenceFragment();
                fragment5Gst.setChannelPort(1);
                fragmentList.add(fragment5Gst);
            }
            fragmentShowList.add(fragment5Gst);
        }
        if (!wifiDivideMap.get(2).isEmpty())
        {
            channelTitleList.add(String.format(GetRes.getString(R.string.acceptance_seeinterfreence_count5_nd), wifiDivideMap.get(2).size(), wifiList.size()));
            channelCountList.add(2);
            if (fragment5Gnd == null)
            {
                fragment5Gnd = new SeeInterferenceFragment();
                fragment5Gnd.setChannelPort(2);
                fragmentList.add(fragment5Gnd);
            }
            fragmentShowList.add(fragment5Gnd);
        }
        if (!wifiDivideMap.get(3).isEmpty())
        {
            channelTitleList.add(String.format(GetRes.getString(R.string.acceptance_seeinterfreence_count5_rd), wifiDivideMap.get(3).size(), wifiList.size()));
            channelCountList.add(3);
            if (fragment5Grd == null)
            {
                fragment5Grd = new SeeInterferenceFragment();
                fragment5Grd.setChannelPort(3);
                fragmentList.add(fragment5Grd);
            }
            fragmentShowList.add(fragment5Grd);
        }
        // The initially shown fragment is the first visible band. This matches the default part
        // chosen in initCurrentSignal.
        if (isFirst && !fragmentShowList.isEmpty())
        {
            fragment = fragmentShowList.get(0);
        }
        // Tab titles and fragments may have changed with this scan, so an existing adapter is told
        // to recount its pages.
        if (mAdapter != null && !fragmentShowList.isEmpty())
        {
            mAdapter.notifyDataSetChanged();
        }
        
    }
    
    /**
     * Reports whether a channel falls inside the range of currentChannelPart. When the part is -1
     * or any other value outside 0–3, the default branch makes every channel return false.
     */
    private boolean isCurrentChannelPart(int channelPort)
    {
        switch (currentChannelPart)
        {
            case 0:
                if (channelPort >= 1 && channelPort <= 13)
                {
                    return true;
                }
                break;
            case 1:
                if (channelPort >= 36 && channelPort <= 64)
                {
                    return true;
                }
                break;
            case 2:
                if (channelPort >= 100 && channelPort <= 140)
                {
                    return true;
                }
                break;
            case 3:
                if (channelPort >= 149 && channelPort <= 165)
                {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
    
    /**
     * Returns true as soon as one signal with this SSID lies in the current band. An SSID that
     * StringUtils.isEmpty reports as empty returns false, so it never gets a map entry.
     */
    private boolean hasCurrentChannelPart(String ssid)
    {
        Signal signal;
        if (!StringUtils.isEmpty(ssid))
        {
            int size = wifiList.size();
            for (int i = 0; i < size; i++)
            {
                signal = wifiList.get(i);
                if (ssid.equals(signal.getSsid()) && isCurrentChannelPart(signal.getChannel()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Sets the selection of the entry at position in currentCountList. Only positions 0 and 1 also
     * recolor a chip; higher positions change just the model and the history. A position at or
     * beyond the list size is ignored.
     */
    public void selectSsid(int position, boolean isSelected)
    {
        if (!currentCountList.isEmpty() && currentCountList.size() > position)
        {
            // The connected SSID chip in first position is locked as selected and ignores toggles.
            if (position == 0 && firstViewSsidConnected())
            {
                return;
            }
            // The model is updated before the chip is drawn, so the colors below read the new
            // state.
            currentCountList.get(position).setSelected(isSelected);
            GradientDrawable gradientDrawable;
            if (position == 0)
            {
                gradientDrawable = (GradientDrawable)viewSsidSTLayout.getBackground();
                if (isSelected)
                {
                    gradientDrawable.setColor(currentCountList.get(0).getColor());
                    ssidTxtST.setTextColor(GetRes.getColor(R.color.white, this));
                    bssidCountTxtST.setTextColor(GetRes.getColor(R.color.white, this));
                    viewSsidSTLayout.setSelected(true);
                }
                else
                {
                    gradientDrawable.setColor(GetRes.getColor(R.color.white, this));
                    ssidTxtST.setTextColor(GetRes.getColor(R.color.word_black, this));
                    bssidCountTxtST.setTextColor(GetRes.getColor(R.color.word_black, this));
                    viewSsidSTLayout.setSelected(false);
                }
            }
            
            if (position == 1)
            {
                gradientDrawable = (GradientDrawable)viewSsidNDLayout.getBackground();
                if (isSelected)
                {
                    gradientDrawable.setColor(currentCountList.get(1).getColor());
                    ssidTxtND.setTextColor(GetRes.getColor(R.color.white, this));
                    bssidCountTxtND.setTextColor(GetRes.getColor(R.color.white, this));
                    viewSsidNDLayout.setSelected(true);
                }
                else
                {
                    gradientDrawable.setColor(GetRes.getColor(R.color.white, this));
                    ssidTxtND.setTextColor(GetRes.getColor(R.color.word_black, this));
                    bssidCountTxtND.setTextColor(GetRes.getColor(R.color.word_black, this));
                    viewSsidNDLayout.setSelected(false);
                }
                
            }
            // The choice is mirrored into the history list so the next scan's setOldData keeps it.
            setSelectedBySsid(currentCountList.get(position).getSsid(), isSelected);
            if (allSsidPopupwindow != null)
            {
                allSsidPopupwindow.refresh(currentCountList);
            }
        }
    }
    
    /**
     * Passes the request to the chart of the tab on screen; it does nothing before any fragment
     * has been chosen.
     */
    public void selectLineBySsid(String ssid, boolean isCurrent, int color)
    {
        if (fragment != null)
        {
            fragment.selectLineBySsid(ssid, isCurrent, color);
        }
    }
    
    /**
     * Applies isAll to every SSID in the current band and stores it as the default for SSIDs seen
     * later. It rebuilds the history so SSIDs outside the current band also pick up the choice
     * when their band is shown.
     */
    public void selectAllSsid(boolean isAll)
    {
        selectAll = isAll;
        int size = currentCountList.size();
        for (int i = 0; i < size; i++)
        {
            currentCountList.get(i).setSelected(isAll);
        }
        // The selection history is rebuilt from the current scan, with one entry per signal, so
        // that later refreshes apply isAll to every SSID.
        oldSsidCountList = new ArrayList<SsidCount>(16);
        size = wifiList.size();
        for (int i = 0; i < size; i++)
        {
            Signal signal = wifiList.get(i);
            SsidCount ssidCount = new SsidCount();
            ssidCount.setSsid(signal.getSsid());
            // The count stored here spans all bands, unlike the current-band counts in
            // currentCountList.
            ssidCount.setBssidCount(getBssidCountBySsid(signal.getSsid()));
            ssidCount.setSelected(isAll);
            ssidCount.setColor(signal.getColor());
            // One entry is added per signal, so an SSID with three BSSIDs gets three identical
            // history entries; setSelectedBySsid updates all of them.
            oldSsidCountList.add(ssidCount);
        }
        if (allSsidPopupwindow != null)
        {
            allSsidPopupwindow.refresh(currentCountList);
        }
        
    }
    
    /**
     * Counts the signals of the scan with this SSID across all bands. For example, one SSID seen
     * on channels 1, 6 and 36 gives 3; an empty SSID gives 0.
     */
    private int getBssidCountBySsid(String ssid)
    {
        int bssidCount = 0;
        if (!StringUtils.isEmpty(ssid))
        {
            int size = wifiList.size();
            for (int i = 0; i < size; i++)
            {
                Signal signal = wifiList.get(i);
                if (ssid.equals(signal.getSsid()))
                {
                    bssidCount++;
                }
            }
        }
        return bssidCount;
    }
    
    /**
     * Writes a selection into every history entry with this SSID, so setOldData finds the new
     * value whichever duplicate it meets first.
     */
    private void setSelectedBySsid(String ssid, boolean isSelected)
    {
        if (!StringUtils.isEmpty(ssid))
        {
            if (oldSsidCountList != null && !oldSsidCountList.isEmpty())
            {
                int size = oldSsidCountList.size();
                for (int i = 0; i < size; i++)
                {
                    SsidCount ssidCount = oldSsidCountList.get(i);
                    if (ssid.equals(ssidCount.getSsid()))
                    {
                        ssidCount.setSelected(isSelected);
                    }
                }
            }
        }
    }
    
    /**
     * Binds the views and wires the listeners for the popup button, both chips, the pager and the
     * tab group; it builds no data, so it runs before the first scan.
     */
    private void initView()
    {
        initTitle();
        titleLayout = (FrameLayout)findViewById(R.id.title_layout);
        viewSsidSTLayout = (RelativeLayout)findViewById(R.id.seeinterference_ssid1);
        viewSsidNDLayout = (RelativeLayout)findViewById(R.id.seeinterference_ssid2);
        ssidTxtST = (TextView)findViewById(R.id.ssid1);
        bssidCountTxtST = (TextView)findViewById(R.id.count_bssid1);
        ssidTxtND = (TextView)findViewById(R.id.ssid2);
        bssidCountTxtND = (TextView)findViewById(R.id.count_bssid2);
        channelTitleGroup = (RadioGroup)findViewById(R.id.rg_nav_content);
        channelTitleLine = (ImageView)findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager)findViewById(R.id.mViewPager);
        txtTip = (TextView)findViewById(R.id.txt_tip);
        viewssid = (RelativeLayout)findViewById(R.id.viewssid);
        radiogroup = (RelativeLayout)findViewById(R.id.radiogroup);
        ImageButton moreBtn = (ImageButton)findViewById(R.id.seeinterference_more);
        moreBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The popup is created by the first 2000 message, so a tap before the first
                // successful scan does nothing.
                if (allSsidPopupwindow != null)
                {
                    allSsidPopupwindow.show(titleLayout);
                }
                
            }
        });
        
        viewSsidSTLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on the connected SSID chip does nothing. This matches selectSsid.
                if (firstViewSsidConnected())
                {
                    return;
                }
                // Toggling reads the chip's own selected state, not the model. The model, the
                // chart line, the history and the popup are then updated to match.
                if (currentCountList.size() >= 1)
                {
                    GradientDrawable gradientDrawable = (GradientDrawable)viewSsidSTLayout.getBackground();
                    if (viewSsidSTLayout.isSelected())
                    {
                        gradientDrawable.setColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        ssidTxtST.setTextColor(GetRes.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        bssidCountTxtST.setTextColor(GetRes.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        viewSsidSTLayout.setSelected(false);
                        currentCountList.get(0).setSelected(false);
                        // On deselect, the chart receives Color.BLUE as the color argument; on
                        // select it receives the SSID's own color.
                        selectLineBySsid(currentCountList.get(0).getSsid(), viewSsidSTLayout.isSelected(), Color.BLUE);
                    }
                    else
                    {
                        gradientDrawable.setColor(currentCountList.get(0).getColor());
                        ssidTxtST.setTextColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        bssidCountTxtST.setTextColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        viewSsidSTLayout.setSelected(true);
                        currentCountList.get(0).setSelected(true);
                        selectLineBySsid(currentCountList.get(0).getSsid(), viewSsidSTLayout.isSelected(), currentCountList.get(0).getColor());
                    }
                    // History is written with the new state, as in selectSsid.
                    setSelectedBySsid(currentCountList.get(0).getSsid(), currentCountList.get(0).isSelected());
                    if (allSsidPopupwindow != null)
                    {
                        allSsidPopupwindow.refresh(currentCountList);
                    }
                }
            }
            
        });
        
        viewSsidNDLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The second chip is only acted on when a second SSID exists; unlike the first
                // chip, it has no connected-SSID lock.
                if (currentCountList.size() >= 2)
                {
                    GradientDrawable gradientDrawable = (GradientDrawable)viewSsidNDLayout.getBackground();
                    if (viewSsidNDLayout.isSelected())
                    {
                        gradientDrawable.setColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        ssidTxtND.setTextColor(GetRes.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        bssidCountTxtND.setTextColor(GetRes.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        viewSsidNDLayout.setSelected(false);
                        currentCountList.get(1).setSelected(false);
                        selectLineBySsid(currentCountList.get(1).getSsid(), viewSsidNDLayout.isSelected(), currentCountList.get(1).getColor());
                    }
                    else
                    {
                        gradientDrawable.setColor(currentCountList.get(1).getColor());
                        ssidTxtND.setTextColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        bssidCountTxtND.setTextColor(GetRes.getColor(R.color.white, SeeInterferenceActivity.this));
                        viewSsidNDLayout.setSelected(true);
                        currentCountList.get(1).setSelected(true);
                        selectLineBySsid(currentCountList.get(1).getSsid(), viewSsidNDLayout.isSelected(), currentCountList.get(1).getColor());
                    }
                    setSelectedBySsid(currentCountList.get(1).getSsid(), currentCountList.get(1).isSelected());
                    if (allSsidPopupwindow != null)
                    {
                        allSsidPopupwindow.refresh(currentCountList);
                    }
                }
            }
            
        });
        // 监听viewpager的改变
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            
            @Override
            public void onPageSelected(int position)
            {
                // Stored so that the next initViewPager paints this tab's title word_blue.
                groupPosition = position;
                // Pager positions index fragmentShowList and channelCountList in parallel. Both
                // are filled in the same band order by initDivideSsid.
                fragment = fragmentShowList.get(position);
                currentChannelPart = channelCountList.get(position);
                fragment.setChannelPort(currentChannelPart);
                if (channelTitleGroup != null && channelTitleGroup.getChildCount() > position)
                {
                    ((RadioButton)channelTitleGroup.getChildAt(position)).performClick();
                }
                // A rescan runs immediately, so counts and chips reflect the newly chosen band.
                refreshData();
                
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
                
            }
        });
        
        // 给RadioGroup的切换设置监听
        channelTitleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // checkedId doubles as the child index, because initViewPager assigns ids 0..n-1.
                if (channelTitleGroup.getChildAt(checkedId) != null)
                {
                    // The slide runs from the last stored left edge to the checked button's left
                    // edge. setFillAfter keeps the indicator at the end position after the 100 ms
                    // animation.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)channelTitleGroup.getChildAt(checkedId)).getLeft(), 0, 0);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    channelTitleLine.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager随着切换而切换
                    // The new left edge is stored only after the animation starts, so the next
                    // switch slides from here.
                    currentIndicatorLeft = ((RadioButton)channelTitleGroup.getChildAt(checkedId)).getLeft();
                }
            }
        });
        
    }
    
    // ViewPager适配器
    private final class ChannelFragmentPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Pages are served from the activity's fragmentShowList, and the page count from
         * channelTitleList.
         */
        ChannelFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int num)
        {
            // A placeholder fragment is returned when the list has been cleared mid-refresh, so
            // the pager never receives null from a short list.
            if (fragmentShowList != null && !fragmentShowList.isEmpty() && num < fragmentShowList.size())
            {
                return fragmentShowList.get(num);
            }
            else
            {
                return new SeeInterferenceFragment();
            }
        }
        
        @Override
        public int getCount()
        {
            // The page count follows the titles, which grow in step with fragmentShowList.
            return channelTitleList.size();
        }
        
    }
    
    /**
     * Shows the location tip: the inline text plus a new TipDialog, with the chips, tabs and pager
     * hidden. It runs only for message 2001.
     */
    private void showTipView()
    {
        txtTip.setVisibility(View.VISIBLE);
        mTipDialog = new TipDialog(this);
        mTipDialog.show();
        viewssid.setVisibility(View.INVISIBLE);
        radiogroup.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Reverses showTipView. The dialog is dismissed only if one exists and is showing, so this is
     * harmless on every redraw.
     */
    private void showInterferenceView()
    {
        txtTip.setVisibility(View.INVISIBLE);
        if (mTipDialog != null && mTipDialog.isShowing())
        {
            mTipDialog.dismiss();
        }
        viewssid.setVisibility(View.VISIBLE);
        radiogroup.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }
    
    /**
     * True when the first entry of currentCountList has the connected signal's SSID. sortSsid
     * makes this hold whenever the connected SSID is in the current band. The comparison is by
     * SSID, so the connected network's name decides it, not its BSSID.
     */
    public boolean firstViewSsidConnected()
    {
        if (currentCountList != null && !currentCountList.isEmpty())
        {
            if (currentSignal != null && !StringUtils.isEmpty(currentCountList.get(0).getSsid()))
            {
                if (currentCountList.get(0).getSsid().equals(currentSignal.getSsid()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Sets the title text and makes the back label finish the activity.
     */
    private void initTitle()
    {
        final TextView backTxt = (TextView)findViewById(R.id.title_bar_back);
        TextView titleTxt = (TextView)findViewById(R.id.titlebar_txt_title);
        titleTxt.setText(GetRes.getString(R.string.acceptance_seeinterfreence_title));
        backTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
    }
    
    /**
     * Runs on the main thread through RefreshHandler. Each pass rescans, rebuilds all per-scan
     * state, asks for a redraw and reschedules itself, except when the tip path stops it.
     */
    private class RefreshRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Only per-scan collections are cleared. The selection history, the band fragments,
            // currentSignal and currentChannelPart persist across passes.
            currentCountList.clear();
            wifiDivideMap.clear();
            channelTitleList.clear();
            channelCountList.clear();
            currentWifiCountMap.clear();
            allSsidList.clear();
            currentSsidList.clear();
            fragmentShowList.clear();
            wifiConnect = new WifiAutoConnect(SeeInterferenceActivity.this);
            // The raw scan from WifiAutoConnect is converted by WifiUtil into Signal objects;
            // everything below reads this list.
            wifiList = WifiUtil.getWifiInfos(wifiConnect.getWifiList(), SeeInterferenceActivity.this);
            if (wifiList == null || wifiList.isEmpty())
            {
                // When the scan is empty on the very first attempt, API level is 23 or higher, and
                // location is off, a tip is shown and polling stops. Scan results are typically
                // empty without location on those versions. Otherwise the empty scan is treated as
                // transient and retried in 5 s.
                if (isFirstGetData && Build.VERSION.SDK_INT>=23 && !GPSUtil.isOpen(SeeInterferenceActivity.this))
                {
                    // Message 2001 asks the handler to show the location tip. No further scan is
                    // posted on this path.
                    Message msg = new Message();
                    msg.what = 2001;
                    refreshHandler.sendMessage(msg);
                }
                else
                {
                    isFirstGetData = false;
                    refreshHandler.postDelayed(refreshRunnable, 5000);
                }
                return;
            }
            isFirstGetData = false;
            // The order matters. Colors must be assigned before selectAllSsid copies them into
            // oldSsidCountList. initCurrentSignal picks currentChannelPart before initWifiList and
            // initCountSsid filter by it. sortSsid needs the map that initCountSsid builds.
            setSignalColor();
            if (isFirst)
            {
                // On the first successful scan, everything starts selected, and the history is
                // seeded so later scans keep that default.
                selectAllSsid(true);
            }
            initCurrentSignal();
            initWifiList();
            initCountSsid();
            sortSsid();
            initDivideSsid();
            // isFirst is cleared only once initDivideSsid has picked the initially shown fragment,
            // because that method picks it only while isFirst is true.
            isFirst = fragment == null;
            // UI work is handed to the handler as message 2000, so the view updates happen after
            // this runnable returns rather than inside it. The next scan is scheduled every 5 s
            // regardless.
            Message msg = new Message();
            msg.what = 2000;
            refreshHandler.sendMessage(msg);
            refreshHandler.postDelayed(refreshRunnable, 5000);
        }
    }
    
    /**
     * Gives all signals with the same SSID one shared color. Example: signals A, B, A give ssids
     * [A, B] and a two-color list; both A signals get color 0 and B gets color 1. The colors are
     * regenerated on every call.
     */
    private void setSignalColor()
    {
        List<String> ssids = new ArrayList<String>(16);
        int size = wifiList.size();
        for (int i = 0; i < size; i++)
        {
            Signal signal = wifiList.get(i);
            if (!ssids.contains(signal.getSsid()))
            {
                ssids.add(signal.getSsid());
            }
        }
        int ssidSize = ssids.size();
        // One color is generated per distinct SSID, so all BSSIDs of an SSID share the same color.
        List<Integer> colorList = StringUtils.getRandomColorList(ssidSize);
        for (int i = 0; i < ssidSize; i++)
        {
            String ssid = ssids.get(i);
            for (int j = 0; j < size; j++)
            {
                Signal signal = wifiList.get(j);
                if (ssid.equals(signal.getSsid()))
                {
                    signal.setColor(colorList.get(i));
                }
            }
        }
        
    }
    
    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler
    {
        /**
         * Runs on the main thread. Message 2000 redraws everything from the state the runnable
         * just built; message 2001 shows the location tip.
         */
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg != null)
            {
                if (msg.what == 2000)
                {
                    showInterferenceView();
                    // The tabs and the fragment refresh come before the chips, so initViewSsid
                    // highlights lines in a chart that already shows this scan.
                    initViewPager();
                    initViewSsid();
                    // The popup is created once. Afterwards, sortSsid and the selection handlers
                    // refresh it with currentCountList.
                    if (allSsidPopupwindow == null)
                    {
                        allSsidPopupwindow = new AllSsidPopupWindow(SeeInterferenceActivity.this);
                    }
                    if (allSsidPopupwindow != null)
                    {
                        allSsidPopupwindow.notifyDataSetChanged(currentCountList);
                    }
                    // Runs last, so the recommendation is built for the currentChannelPart set by
                    // this scan or by the latest tab switch.
                    showChRecommend();
                }
                else if (msg.what == 2001)
                {
                    showTipView();
                }
            }
        }
        
    }
    
    /**
     * Resizes the indicator, rebuilds one RadioButton per tab title, creates the adapter on first
     * use, refreshes the shown fragment and tells the adapter to recount pages.
     */
    private void initViewPager()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width is split evenly per band tab. For example, 1080 px with 3 bands gives
        // 360 px per tab and for the indicator. channelTitleList can be empty here, since every
        // scanned channel can fall outside all four ranges; the full width is then used.
        channelTitleLineWidth = channelTitleList.isEmpty() ? dm.widthPixels : dm.widthPixels / channelTitleList.size();
        ViewGroup.LayoutParams cursorParams = channelTitleLine.getLayoutParams();
        cursorParams.width = channelTitleLineWidth;
        channelTitleLine.setLayoutParams(cursorParams);
        // All tab buttons are removed and recreated on each redraw, so the titles always carry the
        // latest counts.
        channelTitleGroup.removeAllViews();
        int size = channelTitleList.size();
        for (int i = 0; i < size; i++)
        {

            RadioButton rb = (RadioButton)mInflater.inflate(R.layout.radiobutton_seeinterference, null);
            // The RadioButton id equals its index. onCheckedChanged relies on this when it uses
            // checkedId both as a child index and as the pager position.
            rb.setId(i);
            rb.setText(channelTitleList.get(i));
            if (i == groupPosition)
            {
                rb.setTextColor(GetRes.getColor(R.color.word_blue, this));
            }
            else
            {
                rb.setTextColor(GetRes.getColor(R.color.word_black, this));
            }
            rb.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each button is one tab width wide, so the buttons fill the screen width and line up
            // with the indicator.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(channelTitleLineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(lp);
            channelTitleGroup.addView(rb);
        }
        if (mAdapter == null)
        {
            mAdapter = new ChannelFragmentPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
        }
        // fragment is set from fragmentShowList.get(0) on the first scan that finds a band, so it
        // is null until then.
        if (fragment != null)
        {
            fragment.refresh();
        }
        // Called after the adapter may have just been created, so the pager recounts pages
        // whenever the titles change.
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * 信道推荐：按当前频段显示推荐图，首次有数据及换频段时（重新）加入页面，之后随刷新更新
     */
    private void showChRecommend()
    {
        // A new fragment replaces the old one when none exists or its channel port differs from
        // the current band. commitAllowingStateLoss lets the swap go through even if state was
        // already saved.
        if (chRecommendFragment == null || chRecommendFragment.getCurrentChannelPort() != currentChannelPart)
        {
            chRecommendFragment = new ChRecommendFragment();
            chRecommendFragment.setChannelPort(currentChannelPart);
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_ch_recommend, chRecommendFragment)
                .commitAllowingStateLoss();
            // Runs the replace now instead of on a later loop pass, so the chart check below looks
            // at the newly added fragment.
            getSupportFragmentManager().executePendingTransactions();
        }
        // When the chart view is not available yet, the refresh is skipped and left to the next
        // 2000 message.
        if (chRecommendFragment.getChartView() != null)
        {
            chRecommendFragment.setChannelPort(currentChannelPart);
            chRecommendFragment.refresh();
            chRecommendFragment.getChartView().refreshView();
        }
    }
    
    /**
     * Looks the view up on each call instead of caching it.
     */
    public TextView getShowCommandTextView()
    {
        return (TextView)findViewById(R.id.tv_show_command);
    }
    
    /**
     * Orders SsidCount entries by BSSID count, largest first, using absolute values of the counts.
     */
    private static final class WifiSort implements Comparator<SsidCount>, Serializable
    {
        private static final long serialVersionUID = 1L;
        
        @Override
        public int compare(SsidCount result1, SsidCount result2)
        {
            int lv1 = Math.abs(result1.getBssidCount());
            int lv2 = Math.abs(result2.getBssidCount());
            // The comparator returns descending order. Equal counts compare as 0, so
            // Collections.sort, being stable, keeps their map-iteration order.
            return lv1 < lv2 ? 1 : (lv1 == lv2 ? 0 : -1);
        }
    }
    
    public List<Signal> getCurrentSignalList()
    {
        // This always returns group 3 (149–165), not the current band.
        return wifiDivideMap.get(3);
    }
    
    /**
     * Returns the live map; initDivideSsid refills it on the next scan.
     */
    public SparseArray<List<Signal>> getWifiDivideMap()
    {
        return wifiDivideMap;
    }
    
    /**
     * A map set here is cleared and refilled by the next refresh, just like the built-in one.
     */
    public void setWifiDivideMap(SparseArray<List<Signal>> wifiDivideMap)
    {
        this.wifiDivideMap = wifiDivideMap;
    }
    
    /**
     * Returns -1 until the first usable scan picks a band, then the index 0–3 of the band on
     * screen.
     */
    public int getCurrentChannelPart()
    {
        return currentChannelPart;
    }
    
    /**
     * The new value takes effect from the next refresh, where every band filter and the
     * recommendation fragment read it.
     */
    public void setCurrentChannelPart(int currentChannelPart)
    {
        this.currentChannelPart = currentChannelPart;
    }
    
    /**
     * Returns the last signal whose BSSID matched the connected network, or null if none has
     * matched yet.
     */
    public Signal getCurrentSignal()
    {
        return currentSignal;
    }
    
    public void setCurrentSignal(Signal currentSignal)
    {
        this.currentSignal = currentSignal;
    }
    
    /**
     * Returns the live list that the chips and the popup read, not a copy.
     */
    public List<SsidCount> getCurrentCountList()
    {
        return currentCountList;
    }
    
    /**
     * Replaces the list the chips and popup read; the next refresh clears and refills whichever
     * list is set.
     */
    public void setCurrentCountList(List<SsidCount> currentCountList)
    {
        this.currentCountList = currentCountList;
    }

    /**
     * Returns the live selection history that setOldData reads and setSelectedBySsid writes.
     */
    public List<SsidCount> getOldSsidCountList()
    {
        return oldSsidCountList;
    }

    /**
     * Replaces the selection history; selectAllSsid later swaps in a fresh list regardless.
     */
    public void setOldSsidCountList( List<SsidCount> oldSsidCountList)
    {
        this.oldSsidCountList = oldSsidCountList;
    }

}
