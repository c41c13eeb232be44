/*
 * Scans nearby Wi-Fi access points about every five seconds, groups the results by SSID and shows
 * them in an expandable list that can be searched, sorted and shared as a picture or spreadsheet.
 * onStart submits refreshDataRunnable to the single-thread refreshExecutor. Each tick reads the
 * scan results into WifiScanResult objects, and setData groups and sorts them into groupList and
 * bssidMp. showAdapter is then posted to the main thread, where it copies that data into the
 * showGroupList and showBssidMp that the adapter draws. A delayed REFRESH_DATA message brings
 * handleMessage back to startRefresh for the next tick. Search input and the two sort spinners
 * re-run the same grouping and sorting, while picture or spreadsheet exports return their file
 * path through the same Handler. init, called from onActivityCreated, must create the Handler and
 * views before onStart, because every tick uses them.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter.MyExpandableListViewAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.CreateApXLS;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.PopSpinnerView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.TipDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortByWifiScanResult;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.shotscreenutil.ShotScreenUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.GPSUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchApNewFragment extends Fragment implements Handler.Callback {


    /**
     * 刷新频率
     */
    private static final int REFRESH_TIME = 5000;

    /**
     * Message code for the next refresh tick; the other two codes carry a finished export's file
     * path back to the main thread.
     */
    private static final int REFRESH_DATA = 202;

    private static final int REFRESH_SHARE_PIC = 100;

    private static final int REFRESH_SHARE_EXCEL = 101;

    /**
     * Bundle key under which both export messages carry the written file's path.
     */
    private static final String REFRESH_SHARE_KEY = "REFRESH_SHARE_KEY";



    /**
     * Created on the first showAdapter call and fed new data on later calls, so the list keeps its
     * scroll position between ticks.
     */
    private MyExpandableListViewAdapter adapter;


    private ExpandableListView expandableListView;

    /**
     * 真实列表数据
     */
    private List<WifiScanResult> groupList = new ArrayList<>(16);

    /**
     * Maps each SSID to every scan entry with that SSID, including entries whose SSID or BSSID
     * kept them out of groupList.
     */
    private Map<String, List<WifiScanResult>> bssidMp = new HashMap<>(16);


    /**
     * 展示列表数据
     */
    private List<WifiScanResult> showGroupList = new ArrayList<>(16);

    /**
     * Read by the adapter and by the click listeners. It is reassigned only in showAdapter, after
     * which it is the same map object as bssidMp until bssidMp is replaced.
     */
    private Map<String, List<WifiScanResult>> showBssidMp = new HashMap<>(16);


    /**
     * SSIDs of multi-BSSID groups the user has opened by tapping. showAdapter re-expands exactly
     * these groups after each data update, because notifyDataSetChanged alone does not restore
     * them.
     */
    private List<String> expandList = new ArrayList<>(16);


    private LoadingDialog loadingDialog;


    /**
     * Created in init on the thread running onActivityCreated, so its messages and posted
     * runnables run on the main thread.
     */
    private Handler refreshDatahandler;

    /**
     * Having one worker thread makes scan ticks and search filtering run one after another, so
     * they never fill wifiList or the grouping fields at the same time.
     */
    private final ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();




    private TextView txtTip;



    /**
     * Footer row under the list. It is hidden while a search is active and taken out of the list
     * while a screenshot is captured.
     */
    private View footView;


    /**
     * Reset to empty at the start of each tick and set when a scan entry's BSSID matches the
     * current connection; the adapter receives it with each update.
     */
    private String connectSSID = "";


    /**
     * Every entry from the current tick, whatever the search. Search filtering starts from this
     * list, so a new search needs no new scan.
     */
    private List<WifiScanResult> wifiList = new ArrayList<>(16);



    /**
     * Subset of the current tick's entries that match keyWord; it is used instead of wifiList only
     * while the search box has text.
     */
    private List<WifiScanResult> wifiFilterList = new ArrayList<>(16);


    private PopupWindow sharePopView;


    private EditText editSearch;

    /**
     * Lower-cased search text, matched case-insensitively against SSID and BSSID.
     */
    private String keyWord = "";


    /**
     * Lets the location-service and Android-version checks in refreshWifiData run only on the
     * first tick after creation.
     */
    private boolean isFirstGetData = true;


    private View rootView;

    private PopSpinnerView mSortTilteView;

    private PopSpinnerView mSortContentView;

    private List<String> mSortTilteList;


    /**
     * Index of the chosen sort key: 0 signal, 1 SSID, 2 channel, 3 vendor, in the order
     * initSelectSortData adds the titles.
     */
    private int mSelectTitlePosition;


    /**
     * Holds the two direction options for the current sort key; it is rebuilt whenever the key
     * changes.
     */
    private List<String> mSortContentList = new ArrayList<>();



    /**
     * One refresh tick, run on refreshExecutor. The next tick is scheduled through the Handler
     * rather than by looping on this thread, so onStop and onDestroy can cancel it by removing
     * REFRESH_DATA.
     */
    private Runnable refreshDataRunnable = new Runnable() {
        @Override
        public void run() {
            refreshWifiData();
            // Clearing any pending REFRESH_DATA first means this path leaves only one tick queued,
            // even if a tick was started from elsewhere.
            refreshDatahandler.removeMessages(REFRESH_DATA);
            refreshDatahandler.sendEmptyMessageDelayed(REFRESH_DATA, REFRESH_TIME);
        }
    };


    /**
     * Runs the search filter on each edit, so results update while typing and the search button is
     * only needed to run it again.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            showSearchResult(editSearch);

        }
    };

    /**
     * When true, a tick returns at once without scanning, but refreshDataRunnable still queues the
     * next tick, so the loop keeps polling this flag.
     */
    private boolean refreshStop = false; /*是否停止刷新列表*/
    /**
     * While false, dismissDialog leaves the loading dialog up, so a refresh that finishes during
     * an export cannot hide it. The export's handleMessage branch sets it back to true.
     */
    private boolean canStopDialog = true;
    private TipDialog mTipDialog;

    /**
     * Starts the refresh loop each time the fragment becomes visible. The Handler and views it
     * uses already exist, because onActivityCreated runs before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        startRefresh();
    }

    /**
     * Stops future ticks while the fragment is hidden. A tick that is already running still
     * schedules the next one when it ends.
     */
    @Override
    public void onStop() {
        super.onStop();
        refreshDatahandler.removeMessages(REFRESH_DATA);
        if (mSortContentView != null) {
            mSortContentView.dismissPopwindow();
        }
        if (mSortTilteView != null) {
            mSortTilteView.dismissPopwindow();
        }
    }

    public SearchApNewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search_ap, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Wires the views and listeners, creates the Handler, then shows the loading dialog until the
     * first showAdapter call dismisses it. The sort spinners are set up last, after which the
     * getResources calls in the comparators have their views to read.
     */
    private void init() {

        initPopWindow();
        editSearch = rootView.findViewById(R.id.edt_search);
        editSearch.addTextChangedListener(textWatcher);
        View txtSearch = rootView.findViewById(R.id.txt_search);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editSearch.getText())) {
                    showSearchResult(editSearch);
                }
            }
        });

        expandableListView = rootView.findViewById(R.id.expendlist);
        txtTip = rootView.findViewById(R.id.txt_tip);

        footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_listview_foot, null);

        // The footer is added here, before the adapter is set in showAdapter, which older ListView
        // versions require.
        expandableListView.addFooterView(footView);
        expandableListView.setGroupIndicator(null);


        // A group with one BSSID opens its detail screen directly. A group with several BSSIDs
        // expands or collapses instead, and the choice is remembered in expandList.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                List<WifiScanResult> bssidList = showBssidMp.get(showGroupList.get(groupPosition)
                        .getSsid());

                // Returning true consumes the click, so a group with no entries neither expands
                // nor opens anything.
                if (null == bssidList || bssidList.isEmpty()) {
                    return true;
                }
                String ssid = showGroupList.get(groupPosition).getSsid();
                if (bssidList.size() == 1) {
                    String bssid = bssidList.get(0).getBssid();
                    if (!StringUtils.isEmpty(bssid) && !StringUtils.isEmpty(ssid)) {
                        Intent intent = new Intent(getActivity(), ApInfoActivity.class);
                        if (showGroupList.get(groupPosition).isConnect()) {
                            intent.putExtra("IsConnect", true);
                        } else {
                            intent.putExtra("IsConnect", false);
                        }

                        int channel = showGroupList.get(groupPosition).getChannel();
                        String capabilities = showGroupList.get(groupPosition).getCapabilities();
                        WifiAutoConnect mWifiConnect = new WifiAutoConnect(getActivity());
                        // 0 is sent when the scan gave no capabilities string; otherwise
                        // WifiAutoConnect maps the capabilities to a type code.
                        int wifiType = 0;
                        if (!StringUtils.isEmpty(capabilities)) {
                            wifiType = mWifiConnect.getWifiStatus(capabilities);
                        }

                        intent.putExtra("WiFiType", wifiType);
                        intent.putExtra("BSSID", bssid);
                        intent.putExtra("SSID", ssid);
                        intent.putExtra("Channel", channel);
                        int freBand = showGroupList.get(groupPosition).getFreBand();
                        intent.putExtra("FreBand", freBand);
                        startActivity(intent);
                        // Returning true stops the list from trying to expand a group that has no
                        // children to show.
                        return true;
                    }
                    return false;
                } else if (!expandList.contains(ssid)) {
                    expandList.add(ssid);
                } else if (expandList.contains(ssid)) {
                    expandList.remove(ssid);
                }
                return false;
            }
        });

        // Opens the detail screen for one BSSID inside an expanded group, with the same extras as
        // a single-BSSID group click; the child entry's own data is used, not the group
        // representative's.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                String bssid = showBssidMp.get(showGroupList.get(groupPosition)
                        .getSsid()).get(childPosition).getBssid();

                String ssid = showGroupList.get(groupPosition).getSsid();
                if (!StringUtils.isEmpty(bssid) && !StringUtils.isEmpty(ssid)) {
                    Intent intent = new Intent(getActivity(), ApInfoActivity.class);
                    if (showBssidMp.get(showGroupList.get(groupPosition)
                            .getSsid()).get(childPosition).isConnect()) {
                        intent.putExtra("IsConnect", true);
                    } else {
                        intent.putExtra("IsConnect", false);
                    }
                    int channel = showBssidMp.get(showGroupList.get(groupPosition).
                            getSsid()).get(childPosition).getChannel();
                    intent.putExtra("BSSID", bssid);
                    intent.putExtra("SSID", ssid);
                    intent.putExtra("Channel", channel);
                    String capabilities = showBssidMp.get(
                            showGroupList.get(groupPosition).
                                    getSsid()).get(childPosition).getCapabilities();
                    WifiAutoConnect mWifiConnect = new WifiAutoConnect(getActivity());
                    int wifiType = 0;
                    if (!StringUtils.isEmpty(capabilities)) {
                        wifiType = mWifiConnect.getWifiStatus(capabilities);
                    }
                    intent.putExtra("WiFiType", wifiType);
                    int freBand = showBssidMp.get(showGroupList.get(groupPosition).
                            getSsid()).get(childPosition).getFreBand();
                    intent.putExtra("FreBand", freBand);
                    startActivity(intent);
                }
                // Always returns false, so the list's default child-click handling also runs.
                return false;
            }
        });

        // Handler.Callback is this fragment, so handleMessage receives the tick and export
        // messages.
        refreshDatahandler = new Handler(this);

        // Shown before the first scan, so the user sees progress until showAdapter dismisses it.
        showDialog();


        showToast();
        initSelectSortData();




    }

    /**
     * 搜索结果
     */

    private void showSearchResult(EditText editSearch) {
        // Keeps keyWord in step with the box before the worker runs, because refreshWifiData also
        // filters with keyWord.
        Log.e("SearchAp", "showSearchResult---" + editSearch.getText());

        if (TextUtils.isEmpty(editSearch.getText())) {
            keyWord = "";
        } else {
            keyWord = editSearch.getText().toString().toLowerCase();
        }


        // Built fresh on every call, so two searches submitted in a row each fill their own list.
        final List<WifiScanResult> tmpResult = new ArrayList<>();
        // Filtering runs on refreshExecutor behind any running tick, so it reads a complete
        // wifiList instead of one being refilled.
        refreshExecutor.submit(new Runnable() {
            @Override
            public void run() {
                int size = wifiList.size();

                // If the last tick had no entries, nothing is regrouped or redrawn and the list
                // keeps whatever it showed. Example: typing "lab" keeps an entry with SSID
                // "Lab-Office" because "lab-office" contains "lab".
                if (!wifiList.isEmpty()) {
                    for (int i = 0; i < size; i++) {
                        WifiScanResult scanResult = wifiList.get(i);
                        if (TextUtils.isEmpty(keyWord)) {
                            tmpResult.add(scanResult);

                        } else {
                            String ssid = scanResult.getSsid().toLowerCase();
                            String bssid = scanResult.getBssid().toLowerCase();
                            if (ssid.contains(keyWord) || bssid.contains(keyWord)) {
                                tmpResult.add(scanResult);

                            }
                        }

                    }


                    // Grouping and sorting happen on the worker; only the copy into the adapter's
                    // data is posted to the main thread.
                    setData(tmpResult);
                    refreshDatahandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAdapter();
                        }
                    });
                }
            }
        });

    }

    /**
     * 刷新排序
     */
    private void refreshSortListView() {
        // Orders the group representatives by the selected key and direction. The entries inside
        // each group are then ordered by signal alone, through getComparator.
        Comparator comparator = getSortComparator();
        Collections.sort(groupList, comparator);
        // The lists are sorted in place and put into a new map, so after the assignment below
        // bssidMp is a different object from showBssidMp. Every caller runs showAdapter next,
        // which makes showBssidMp point to the new map.
        if (!bssidMp.isEmpty()) {
            Iterator<Map.Entry<String, List<WifiScanResult>>> entries = bssidMp.entrySet().iterator();
            Map<String, List<WifiScanResult>> listMap = new HashMap<>(16);
            while (entries.hasNext()) {
                Map.Entry<String, List<WifiScanResult>> entry = entries.next();
                String ssid = entry.getKey();
                List<WifiScanResult> ll = entry.getValue();
                // A group with one entry needs no sort.
                if (ll.size() > 1) {
                    Collections.sort(ll, getComparator());
                }
                listMap.put(ssid, ll);
            }
            bssidMp.clear();
            bssidMp = listMap;
        }
    }

    /**
     * Child order inside a group uses signal level only. It is ascending only when the direction
     * spinner shows the weak-to-strong option, which exists only for the signal key; any other key
     * sorts the children strongest first.
     */
    private Comparator getComparator() {
        Comparator comparator;
        if (mSortContentView.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return t0.getLevel().compareTo(t1.getLevel());
                }
            };
        } else {
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return t1.getLevel().compareTo(t0.getLevel());
                }
            };
        }
        return comparator;
    }

    /**
     * Builds the group comparator from both spinners. The weak-to-strong text is checked first,
     * and it can only be showing when the signal key is chosen. Otherwise key 1 compares SSID and
     * key 3 compares vendor text, both ignoring case, and key 2 compares channel. Key 0 with its
     * default direction falls to the last branch, strongest level first.
     */
    @NonNull
    private Comparator getSortComparator() {
        Comparator comparator;
        if (mSortContentView.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return t0.getLevel().compareTo(t1.getLevel());
                }
            };
        } else if (mSelectTitlePosition == 1) {
            // Worked out once here, not inside compare, so the resource lookup is not repeated for
            // every comparison during the sort.
            final boolean maBoolean = mSortContentView.getContent().equals(
                    getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return maBoolean ?
                            t0.getSsid().compareToIgnoreCase(t1.getSsid()) :
                            t1.getSsid().compareToIgnoreCase(t0.getSsid());
                }
            };
        } else if (mSelectTitlePosition == 2) {
            final boolean smallToLarge = mSortContentView.getContent().equals(
                    getResources().getString(R.string.acceptance_sort_from_small_to_large));
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return smallToLarge ?
                            t0.getChannel().compareTo(t1.getChannel()) :
                            t1.getChannel().compareTo(t0.getChannel());
                }
            };
        } else if (mSelectTitlePosition == 3) {
            // Entries without vendor info sort as if their vendor were the localized
            // unknown-vendor text, so they group together at the position of that text.
            final String unKowmTip = getResources().getString(R.string.acceptance_unknown_factory);
            final boolean aToZ = mSortContentView.getContent().equals(
                    getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    // The vendor text is trimmed, so leading spaces do not move an entry to the
                    // front of an A-to-Z sort.
                    String t0Info = (t0.getFactoryInfo() == null)? unKowmTip
                            : t0.getFactoryInfo().getFactoryInfo().trim();
                    String t1Info = (t1.getFactoryInfo() == null)? unKowmTip
                            : t1.getFactoryInfo().getFactoryInfo().trim();

                    return aToZ ?
                            t0Info.compareToIgnoreCase(t1Info) :
                            t1Info.compareToIgnoreCase(t0Info);
                }
            };
        } else {
            // Key 0 with its default direction: higher level first.
            comparator = new Comparator<WifiScanResult>() {
                @Override
                public int compare(WifiScanResult t0, WifiScanResult t1) {
                    return t1.getLevel().compareTo(t0.getLevel());
                }
            };
        }
        return comparator;
    }


    /**
     * 初始化排序
     */
    private void initSelectSortData() {
        mSortTilteView = rootView.findViewById(R.id.spinner_layout);
        mSortContentView = rootView.findViewById(R.id.spinner_layout_content);
        mSortTilteList = new ArrayList<>();
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_signal));
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_ssid));
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_ch));
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_factory));
        // The title spinner picks the sort key. Choosing a new key rebuilds the direction spinner
        // and re-sorts; choosing the same key again does nothing.
        mSortTilteView.init(mSortTilteList.size(), new PopSpinnerView.NameFilter() {
            @Override
            public String filter(int position) {
                return mSortTilteList.get(position);
            }

            @Override
            public void onSelect(int position) {
                if (mSelectTitlePosition != position) {
                    mSelectTitlePosition = position;
                    refreshSortContentView(true);

                }
            }

            // Opening one spinner closes the other, so at most one drop-down is open at a time.
            @Override
            public void onTilteClick() {
                mSortContentView.dismissPopwindow();
            }
        }, new PopSpinnerView.PositionCallBack() {
            @Override
            public void changePosition() {
                mSortContentView.refreshSelectIndex();
            }
        });

        // Uses false because no scan data exists yet at init, so there is nothing to re-sort.
        refreshSortContentView(false);
    }

    /**
     * Rebuilds the direction spinner for mSelectTitlePosition. Any direction choice re-sorts the
     * current groups and redraws them without a new scan.
     */
    private void refreshSortContentView(final boolean needRefresh) {
        getSortContentList(mSelectTitlePosition);

        mSortContentView.init(mSortContentList.size(), new PopSpinnerView.NameFilter() {
            @Override
            public String filter(int position) {
                return mSortContentList.get(position);
            }

            @Override
            public void onSelect(int position) {
                refreshSortListView();
                showAdapter();

            }

            @Override
            public void onTilteClick() {
                mSortTilteView.dismissPopwindow();
            }
        }, null);

        // True only when the key changed. The direction has just been reset to the first option,
        // so the list is re-sorted in that default order.
        if (needRefresh) {
            refreshSortListView();
            showAdapter();
        }
    }

    /**
     * Resets the direction to the first option of the key's pair and fills mSortContentList with
     * both options. Keys 1 and 3 share the A-to-Z pair, and every key other than 0, 1 and 3 gets
     * the small-to-large pair.
     */
    private void getSortContentList(int titlePosition) {
        mSortContentList.clear();
        if (titlePosition == 0) {
            mSortContentView.setContent(getResources()
                    .getString(R.string.acceptance_sort_from_strong_to_weak));
            mSortContentList.add(getResources()
                    .getString(R.string.acceptance_sort_from_strong_to_weak));
            mSortContentList.add(getResources()
                    .getString(R.string.acceptance_sort_from_weak_tostrong));
        } else if (titlePosition == 1 || titlePosition == 3) {
            mSortContentView.setContent(getResources()
                    .getString(R.string.acceptance_sort_from_a_to_z));
            mSortContentList.add(getResources()
                    .getString(R.string.acceptance_sort_from_a_to_z));
            mSortContentList.add(getResources()
                    .getString(R.string.acceptance_sort_from_z_to_a));
        } else {
            mSortContentView.setContent(getResources()
                    .getString(R.string.acceptance_sort_from_small_to_large));
            mSortContentList.add(getResources()
                    .getString(R.string.acceptance_sort_from_small_to_large));
            mSortContentList.add((getResources()
                    .getString(R.string.acceptance_sort_from_large_to_small)));
        }
    }




    /**
     * popwindow 窗口
     */
    private void initPopWindow() {
        WindowManager windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // The share menu is two sevenths of the screen width; on a 1080-pixel-wide screen that is
        // 1080 * 2 / 7 = 308 pixels after integer division.
        final int xpos = windowManager.getDefaultDisplay().getWidth() * 2 / 7;
        View view = getActivity().getLayoutInflater().inflate(R.layout.popview_sharepop, null);
        sharePopView = new PopupWindow(view, xpos, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopView.setFocusable(true);
        sharePopView.setOutsideTouchable(true);
        // With a background set and outside touches allowed, touching outside the focusable popup
        // closes it.
        sharePopView.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout sharePicture = view.findViewById(R.id.picture_share);
        LinearLayout shareExcel = view.findViewById(R.id.excel_share);
        sharePopView.setOutsideTouchable(true);

        // Consumes an outside touch only when the popup is not focusable. setFocusable(true) above
        // makes that false, so outside touches go on and close the menu.
        sharePopView.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!sharePopView.isFocusable()) {
                        return true;// 这里如果返回true的话，touch事件将被拦截
                    }
                }
                return false;

            }
        });

        sharePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the loading dialog open through the capture. handleMessage for
                // REFRESH_SHARE_PIC sets the flag back and dismisses the dialog.
                canStopDialog = false;
                showDialog();
                sharePictureOpertaion();

                if (sharePopView != null && sharePopView.isShowing()) {
                    sharePopView.dismiss();
                }
                // Puts back the footer that sharePictureOpertaion removed before capturing.
                expandableListView.addFooterView(footView);

            }
        });

        shareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks dismissal of the loading dialog until the export message arrives; unlike
                // the picture path, it does not show the dialog itself.
                canStopDialog = false;
                shareExcelOpertaion();

                if (sharePopView != null && sharePopView.isShowing()) {
                    sharePopView.dismiss();
                }
            }
        });


    }


    /**
     * Looks up vendor info for the entry's BSSID through Utility and stores it on the entry. The
     * vendor sort reads it, and a null result there counts as the unknown vendor.
     */
    private void setFactoryInfo(WifiScanResult wifiScanResult) {
        String s = (wifiScanResult == null)? "" : wifiScanResult.getBssid();
        FactoryInfo f = Utility.getFactoryInfo(getActivity(), s);
        wifiScanResult.setFactoryInfo(f);
    }


    /**
     * Writes the spreadsheet on a new thread and sends its path to handleMessage as
     * REFRESH_SHARE_EXCEL, where the email share is started.
     */
    protected void shareExcelOpertaion() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Copies the displayed map and group list into new containers, so showAdapter
                // refilling showGroupList during the export does not change what is written. The
                // per-SSID lists inside are the same objects as before.
                Map<String, List<WifiScanResult>> excelBssidMp = new HashMap<>();
                excelBssidMp.putAll(showBssidMp);
                List<WifiScanResult> excelGroupList = new ArrayList<>(16);
                excelGroupList.addAll(showGroupList);

                String path = CreateApXLS.getInstance()
                        .createApXLS(getActivity(), excelBssidMp, excelGroupList);
                if (refreshDatahandler != null) {
                    Message message = new Message();
                    message.what = REFRESH_SHARE_EXCEL;
                    Bundle bundle = new Bundle();
                    bundle.putString(REFRESH_SHARE_KEY, path);
                    message.setData(bundle);
                    refreshDatahandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * Captures the whole list, not just the visible rows, to an image file. The callback passes
     * the path to handleMessage as REFRESH_SHARE_PIC.
     */
    protected void sharePictureOpertaion() {
        // Taken out so the footer row is not in the image.
        expandableListView.removeFooterView(footView);
        ShotScreenUtil.getInstance().getWholeListViewItemsToBitmap(expandableListView,
                new ShotScreenUtil.OnBitmapGetCallback() {
                    @Override
                    public  void onBitmapGet(String path) {
                        if (refreshDatahandler != null) {
                            Message message = new Message();
                            message.what = REFRESH_SHARE_PIC;
                            Bundle bundle = new Bundle();
                            bundle.putString(REFRESH_SHARE_KEY, path);
                            message.setData(bundle);
                            refreshDatahandler.sendMessage(message);
                        }
                    }
                });

    }

    /**
     * Shows a hint while any of the factory info tables has not been loaded yet.
     */
    private void showToast() {
        // All ten flags are read from shared preferences once per init, and each defaults to false
        // when it has never been stored.
        boolean flagNew = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_new_factory_info", false);
        boolean flagApple = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_apple_factory_info", false);
        boolean flagIntersection = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_apple_intersection_factory_info", false);
        boolean flagOther1 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_1", false);
        boolean flagOther2 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_2", false);
        boolean flagOther3 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_3", false);
        boolean flagOther4 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_4", false);
        boolean flagOther5 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_5", false);
        boolean flagOther6 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_6", false);
        boolean flagOther7 = SharedPreferencesUtil.getInstance(getActivity()
                .getApplicationContext()).getBoolean("finish_other_factory_info_7", false);

        // The toast is skipped only when all ten flags are true; one missing flag is enough to
        // show it.
        if (!(flagNew && flagApple && flagIntersection && flagOther1 && flagOther2 && flagOther3
                && flagOther4 && flagOther5 && flagOther6 && flagOther7)) {
            Toast.makeText(getActivity(), getResources().
                    getString(R.string.acceptance_factory_info_toast), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each call starts one tick. The tick schedules its own follow-up, so the loop runs until
     * REFRESH_DATA messages are removed.
     */
    private void startRefresh() {
        // Every tick runs on the fragment's one single-thread refresh executor.
        refreshExecutor.submit(refreshDataRunnable);
    }

    /**
     * Called by the hosting screen with the anchor icon. With nothing shown it only toasts;
     * otherwise each call opens or closes the share menu.
     */
    public void showSharePopWiew(ImageView shareImage) {
        if (null == showGroupList || showGroupList.isEmpty()) {
            EasyToast.getInstence().showShort(getActivity(), R.string.ac_searchap_nonetip);
            return;
        }

        if (sharePopView != null && sharePopView.isShowing()) {
            sharePopView.dismiss();
        } else {
            sharePopView.showAsDropDown(shareImage);
        }

    }


    /**
     * Captured once per tick before the scan results are read; getScanResult compares each entry's
     * BSSID with it to mark the connected access point.
     */
    private WifiInfo connectionInfo;


    /**
     * 更新wifi参数列表
     */
    private void refreshWifiData() {


        // Returns before any scan or UI update; refreshDataRunnable still queues the next tick.
        if (refreshStop) {
            return;
        }
        AcceptanceLogger.getInstence().log("info", "SearchAp", "refreshWifiData");

        final WifiManager wifiManager = (WifiManager) (getActivity().getApplicationContext())
                .getSystemService(Context.WIFI_SERVICE);


        connectionInfo = wifiManager.getConnectionInfo();
        // getScanResults returns the latest results the system holds, so a tick may show results
        // from an earlier scan than the one just requested.
        wifiManager.startScan();
        final List<ScanResult> wifiListTmp = wifiManager.getScanResults();


        // Both lists are refilled from scratch each tick, so APs that are gone no longer appear.
        wifiList.clear();
        wifiFilterList.clear();

        if (isFirstGetData) {
            isFirstGetData = false;
            // bit 0: no scan results and location service is off, bit 1: Android P or later
            int type = 0;

            // Bit 0 needs all three conditions. Example: an Android P device with location off and
            // no results gets type 0x1 | 0x2 = 3. The same device with results gets 2, and a
            // device below Android M never sets bit 0.
            if ((wifiListTmp == null || wifiListTmp.isEmpty())
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !GPSUtil.isOpen(getActivity())) {

                refreshDatahandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted because views may only be touched on the main thread, and this
                        // method runs on refreshExecutor.
                        expandableListView.setVisibility(View.INVISIBLE);
                    }
                });
                type |= 0x1;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                type |= 0x2;
            }

            final int finalType = type;
            // The dialog is built on the main thread and receives the bit mask. dismissDialog runs
            // first so the loading dialog does not sit under it.
            if (finalType > 0) {
                refreshDatahandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        mTipDialog = new TipDialog(getActivity(), finalType);
                        mTipDialog.show();
                    }
                });

                // With bit 0 set this tick ends without grouping or drawing, so the lists stay
                // empty until a later tick finds results.
                if ((finalType & 0x1) == 1) {
                    return;
                }

            }
        }
        // With no results the lists keep showing the previous tick's groups, and the loading
        // dialog stays up because showAdapter is not called.
        if (wifiListTmp == null || wifiListTmp.isEmpty()) {
            AcceptanceLogger.getInstence().log("info", "SearchAp", "refreshWifiData---empty");

            // Queues a tick from the main thread in addition to the one refreshDataRunnable queues
            // after this method returns.
            refreshDatahandler.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshDatahandler != null) {
                        refreshDatahandler.sendEmptyMessageDelayed(REFRESH_DATA, REFRESH_TIME);
                    }

                }
            });

            return;
        }

        // Reveals the list again in case the first-tick check hid it.
        refreshDatahandler.post(new Runnable() {
            @Override
            public void run() {
                txtTip.setVisibility(View.INVISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
            }
        });

        int size = wifiListTmp.size();

        // Cleared so a disconnect since the last tick leaves no stale connected SSID.
        connectSSID = "";
        for (int i = 0; i < size; i++) {
            // The search text chooses whether each entry is also tested against keyWord; wifiList
            // always receives every entry.
            if (TextUtils.isEmpty(editSearch.getText())) {
                getScanResult(wifiListTmp, i, false);
            } else {
                getScanResult(wifiListTmp, i, true);
            }

        }

        // Groups the filtered entries while a search is active, so the shown list keeps matching
        // the search after each rescan.
        setData(TextUtils.isEmpty(editSearch.getText()) ? wifiList : wifiFilterList);
        refreshDatahandler.post(new Runnable() {
            @Override
            public void run() {
                showAdapter();
            }
        });

    }

    /**
     * Converts the platform ScanResult at index i into a WifiScanResult, adds it to wifiList, and,
     * when needFilter is true, also to wifiFilterList if its SSID or BSSID contains keyWord.
     */
    private void getScanResult(List<ScanResult> wifiListTmp, int i, boolean needFilter) {
        WifiScanResult wScanResult = new WifiScanResult();
        wScanResult.setSsid(wifiListTmp.get(i).SSID);
        wScanResult.setBssid(wifiListTmp.get(i).BSSID);
        wScanResult.setLevel(wifiListTmp.get(i).level);
        wScanResult.setCapabilities(wifiListTmp.get(i).capabilities);
        wScanResult.setFreBand(WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());

        // Only spectrum codes 1 and 2 set a band label; for any other code the frequency field
        // keeps its default.
        int spectrum = WifiUtil.getSpectrumFromFrequency(wifiListTmp.get(i).frequency);
        if (spectrum == 1) {
            wScanResult.setFrequency("2.4G");
        } else if (spectrum == 2) {
            wScanResult.setFrequency("5G");
        }
        wScanResult.setChannel(WifiUtil.getChannelFromFrequency(wifiListTmp.get(i).frequency));

        // Quotes are stripped from the connection's BSSID before comparing, and an empty or
        // missing BSSID never marks an entry as connected.
        if (connectionInfo != null && !StringUtils.isEmpty(connectionInfo.getBSSID())
                && StringUtils.isEquals(connectionInfo.getBSSID().replace("\"", ""),
                wifiListTmp.get(i).BSSID)) {
            // The SSID is taken from the connection info, not from the scan entry, and goes to the
            // adapter as is.
            connectSSID = connectionInfo.getSSID();
            wScanResult.setConnect(true);
        }
        setFactoryInfo(wScanResult);
        wifiList.add(wScanResult);

        if (needFilter) {
            String ssid = wifiListTmp.get(i).SSID.toLowerCase();
            String bssid = wifiListTmp.get(i).BSSID.toLowerCase();
            if (ssid.contains(keyWord) || bssid.contains(keyWord)) {
                wifiFilterList.add(wScanResult);
            }

        }

        // Logs the whole list so far after each entry, so one tick writes as many log lines as it
        // has results.
        AcceptanceLogger.getInstence().log("info", "SearchAp", "refreshWifiData---size--"
                + wifiList.size() + "----getScanResult" + wifiList.toString());
    }

    /**
     * Must run on the main thread. It publishes groupList and bssidMp as the adapter's data,
     * restores expanded groups, shows or hides the footer for search mode and closes the loading
     * dialog.
     */
    private void showAdapter() {

        AcceptanceLogger.getInstence().log("info", "SearchAp", "refreshWifiData---showAdapter");


        // showGroupList is refilled in place, not replaced, so the list object the adapter got at
        // creation stays current.
        showGroupList.clear();
        showGroupList.addAll(groupList);

        showBssidMp.clear();
        // Clearing first empties only the previous map, which setData or refreshSortListView has
        // already replaced; the map is then shared, not copied.
        showBssidMp = bssidMp;

        AcceptanceLogger.getInstence().log("info", "SearchAp", "showAdapter--showGroupList--" +
                showGroupList.size() + "----" + showGroupList.toString());

        AcceptanceLogger.getInstence().log("info", "SearchAp", "showAdapter--showBssidMp--" +
                showBssidMp.size() + "----" + showBssidMp.toString());


        // The first data arrival creates and binds the adapter with the current connectSSID.
        if (adapter == null) {
            AcceptanceLogger.getInstence().log("info", "SearchAp", "showAdapter---null");
            adapter = new MyExpandableListViewAdapter(getActivity(), connectSSID,
                    showGroupList, showBssidMp);
            expandableListView.setAdapter(adapter);

        } else {
            adapter.setData(connectSSID, showGroupList, showBssidMp);
            adapter.notifyDataSetChanged();
            // The bound is showGroupList's own size, since the refresh thread may already have
            // replaced groupList.
            int size = showGroupList.size();
            for (int i = 0; i < size; i++) {
                // A group is expanded only if it has several BSSIDs, which setData marks with
                // setExpand(true), and the user opened it. Others are collapsed even if the list
                // had them open before the data changed.
                if (showGroupList.get(i).isExpand()
                        && expandList.contains(showGroupList.get(i).getSsid())) {
                    expandableListView.expandGroup(i);
                } else {
                    expandableListView.collapseGroup(i);
                }
            }
        }


        // The footer is hidden while a search is active and shown when the box is empty.
        if (!TextUtils.isEmpty(editSearch.getText())) {
            footView.setVisibility(View.INVISIBLE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
        // Closes the loading dialog unless an export has set canStopDialog to false.
        dismissDialog();
    }

    /**
     * Groups the scan results by SSID; the connected BSSID, if any, represents its group.
     */
    private void setData(List<WifiScanResult> wifiList) {
        WifiScanResult scanResult = null;

        // New containers rather than cleared ones, so showGroupList and showBssidMp, which may
        // still point at the old data, are not emptied while the adapter reads them.
        groupList = new ArrayList<>(16);
        bssidMp = new HashMap<>(16);
        int size = wifiList.size();

        for (int i = 0; i < size; i++) {
            List<WifiScanResult> ll = new ArrayList<>(16);
            scanResult = wifiList.get(i);

            // Groups by exact SSID, so names that differ only in case form separate groups.
            if (bssidMp.containsKey(scanResult.getSsid())) {
                ll = bssidMp.get(scanResult.getSsid());
            }
            ll.add(scanResult);
            bssidMp.put(scanResult.getSsid(), ll);
        }

        Iterator<Map.Entry<String, List<WifiScanResult>>> entries = bssidMp.entrySet().iterator();
        List<WifiScanResult> tmpBssidList = new ArrayList<>(16);
        while (entries.hasNext()) {
            Map.Entry<String, List<WifiScanResult>> entry = entries.next();
            String key = entry.getKey();
            List<WifiScanResult> ll = entry.getValue();
            // Each group is ordered by SortByWifiScanResult before its first entry is taken as the
            // default representative.
            Collections.sort(ll, new SortByWifiScanResult());

            String ssid = entry.getValue().get(0).getSsid();
            String bssid = entry.getValue().get(0).getBssid();
            // A group whose first entry has an empty SSID or a BSSID of 8 characters or fewer gets
            // no row. Its entries stay in bssidMp, but nothing in the list shows them.
            if (!StringUtils.isEmpty(ssid)
                    && !StringUtils.isEmpty(bssid) && bssid.length() > 8) {
                WifiScanResult tmpWifiScanResult = entry.getValue().get(0);
                // In a group of several, the connected BSSID, if one is found, becomes the row
                // shown; otherwise the first entry after sorting is shown.
                if (entry.getValue().size() > 1) {
                    int connectSize = entry.getValue().size();
                    for (int i = 0; i < connectSize; i++) {
                        if (entry.getValue().get(i).isConnect()) {
                            tmpWifiScanResult = entry.getValue().get(i);
                            break;
                        }
                    }
                    // Marks the row as expandable; showAdapter expands only rows marked this way.
                    tmpWifiScanResult.setExpand(true);
                } else {
                    tmpWifiScanResult.setExpand(false);
                }
                groupList.add(tmpWifiScanResult);
            }
        }
        // Applies the spinners' order on the same thread, so the data is already sorted when
        // showAdapter posts it.
        refreshSortListView();
    }

    /**
     * Removes pending ticks so no new refresh starts for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshDatahandler != null) {
            refreshDatahandler.removeMessages(REFRESH_DATA);
        }

    }


    /**
     * Created once and reused. Back can cancel it, but touching outside cannot, and calling it
     * while it is showing does nothing.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }


    /**
     * Does nothing while canStopDialog is false, so only the export branches of handleMessage can
     * close the dialog during an export.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && canStopDialog) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Handles tick and export messages on the main thread. Each export branch passes the path to
     * ShareManager, then lets the loading dialog close again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REFRESH_DATA) {
            startRefresh();
        } else if (msg.what == REFRESH_SHARE_PIC) {
            String apPicturePath = msg.getData().getString(REFRESH_SHARE_KEY);
            ShareManager.getInstance().sendPicEmail(getActivity(), apPicturePath,
                    getResources().getString(R.string.acceptance_ap_share_picture_title),
                    getResources().getString(R.string.acceptance_ap_share_picture_contnet));
            // Set back to true before dismissDialog; otherwise dismissDialog would keep the dialog
            // open.
            canStopDialog = true;
            dismissDialog();

        } else if (msg.what == REFRESH_SHARE_EXCEL) {
            String path = msg.getData().getString(REFRESH_SHARE_KEY);
            // A null path means the export failed, so nothing is shared.
            if (path != null) {
                ShareManager.getInstance().sendEmailSingal(getActivity(), path,
                        getResources().getString(R.string.acceptance_ap_share_excel_title),
                        getResources().getString(R.string.acceptance_ap_share_excel_contnet));
            }
            canStopDialog = true;
            dismissDialog();
        }
        // false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }


    /**
     * Lets the host close both sort drop-downs, for example when switching away, using the same
     * null checks as onStop.
     */
    public void dismissPopwindow() {
        if (mSortContentView != null) {
            mSortContentView.dismissPopwindow();
        }
        if (mSortTilteView != null) {
            mSortTilteView.dismissPopwindow();
        }
    }
}
