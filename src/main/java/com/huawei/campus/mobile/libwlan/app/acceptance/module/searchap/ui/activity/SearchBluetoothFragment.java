/*
 * Shows nearby Bluetooth devices found by repeated discovery scans, lets the user filter them by a
 * name or address keyword, sort them by signal, name or vendor, open one in a detail screen, and
 * share the list as a screenshot or a spreadsheet. The lifecycle drives scanning: onResume
 * registers a broadcast receiver and a one-thread scheduler that asks for discovery every second,
 * and onPause stops both. The receiver collects each scan's devices in tempMaps, copies them into
 * maps and bluetoothInfoList, and passes that list or the keyword-filtered wifiFilterList to
 * showAdapter, which sorts it in place and hands it to the list adapter. Share work runs off the
 * main thread and reports back through a Handler whose callback is this fragment.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.BluetoothInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter.BluetoothInfoAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.CreateBluetoothXLS;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.PopSpinnerView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.shotscreenutil.ShotScreenUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙搜索主页面
 */

public class SearchBluetoothFragment extends Fragment implements Handler.Callback {
    private static final String TAG = "SearchBluetoothFragment";
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult starts discovery only
     * when the result carries this code and RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 2561;

    /**
     * Message codes handled in handleMessage; each message carries the produced file path in its
     * Bundle under REFRESH_SHARE_KEY.
     */
    private static final int REFRESH_SHARE_PIC = 0x00000064; // 分享图片
    private static final int REFRESH_SHARE_EXCEL = 0x00000065; // 分享excel
    private static final String REFRESH_SHARE_KEY = "REFRESH_SHARE_KEY";// 刷新数据的Key

    private BluetoothAdapter bluetoothAdapter = null;
    private Context context;
    private View rootView;
    private TextView bluetoothTextView;
    private RelativeLayout searchBluetoothRelativeLayout;

    private ListView bluetoothListView;
    private BluetoothInfoAdapter adapter;
    private PopupWindow sharePopView;
    private BluetoothInfo bluetoothInfo;
    /**
     * Every device of the last published scan, in the order showAdapter last sorted it; the share
     * button and the spreadsheet export use it when the search box is empty.
     */
    private List<BluetoothInfo> bluetoothInfoList = new ArrayList<>(16);    //蓝牙设备列表
    /**
     * Published snapshot keyed by device address, so a device reported several times appears once.
     */
    private Map<String, BluetoothInfo> maps = new HashMap<>(16);
    /**
     * Devices seen in the scan in progress; cleared when a scan starts and copied into maps when
     * results are published.
     */
    private Map<String, BluetoothInfo> tempMaps = new HashMap<>(16);
    private LoadingDialog loadingDialog;
    private EditText editSearch;
    /**
     * Lower-cased search text from the last showSearchResult call; the receiver reuses it to
     * refilter new scan results.
     */
    private String keyWord = "";
    /**
     * Devices of bluetoothInfoList whose name or address contains keyWord.
     */
    private List<BluetoothInfo> wifiFilterList = new ArrayList<>(16);
    /**
     * The exact list object last given to the adapter; item clicks index into it, so it must stay
     * in the same order as the rows shown.
     */
    private List<BluetoothInfo> showBluetoothList = new ArrayList<>(16);
    /**
     * False while a share is in progress, so dismissDialog leaves the loading dialog up;
     * handleMessage sets it back to true before dismissing.
     */
    private boolean canStopDialog = true;
    private Handler refreshDatahandler;
    private PopSpinnerView mSortContentView;
    private int mSelectTitlePosition;
    private List<String> mSortContentList = new ArrayList<>();
    private List<String> mSortTilteList;
    private PopSpinnerView mSortTilteView;
    private String deviceName;
    /**
     * True until the first scan whose results are published at DISCOVERY_FINISHED; while true,
     * every found device updates the list at once.
     */
    private boolean isFirst = true;
    /**
     * Single-thread scheduler created in onResume and shut down in onPause.
     */
    private ScheduledExecutorService executor;
    /**
     * Set to false in onResume; the first DISCOVERY_FINISHED after that only sets it back to true
     * instead of publishing, see mReceiver.
     */
    private boolean needRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_bluetooth, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initBluetoothDevice toggles views that initView looks
        // up.
        initView();
        initBluetoothDevice();
    }

    /**
     * <p>
     * Title: initView
     * </p>
     * <p>
     * Description: 初始化view
     * </p>
     */
    private void initView() {
        context = getActivity();
        // The fragment itself is the Handler callback, so share results posted from other threads
        // are handled on the main thread in handleMessage.
        refreshDatahandler = new Handler(this);    //显示数据的Handler

        initPopWindow();

        bluetoothTextView = (TextView) rootView.findViewById(R.id.tv_not_support_bluetooth);
        bluetoothListView = (ListView) rootView.findViewById(R.id.list_bluetooth);
        searchBluetoothRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_bluetooth);

        // 输入框搜索功能
        editSearch = (EditText) rootView.findViewById(R.id.edt_search);
        editSearch.addTextChangedListener(textWatcher);

        View txtSearch = rootView.findViewById(R.id.txt_search);

        txtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty box is ignored here; clearing the text is handled by the text watcher
                // instead.
                if (!TextUtils.isEmpty(editSearch.getText())) {
                    showSearchResult(editSearch);
                }
            }
        });

        bluetoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showBluetoothList is the same list the adapter displays, so the row position
                // maps directly to the device shown.
                bluetoothInfo = showBluetoothList.get(position);

                Intent intent = new Intent(getActivity(), BluetoothInfoActivity.class);
                intent.putExtra("bluetoothInfoSelected", bluetoothInfo);
                startActivity(intent);
            }
        });

        initSelectSortData();
    }

    //排序函数
    private void initSelectSortData() {
        mSortTilteView = (PopSpinnerView) rootView.findViewById(R.id.spinner_layout);
        mSortContentView = (PopSpinnerView) rootView.findViewById(R.id.spinner_layout_content);

        mSortTilteList = new ArrayList<>();
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_signal));
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_ssid));
        mSortTilteList.add(getResources().getString(R.string.acceptance_sort_by_factory));
        // The title spinner chooses the sort key: position 0 is signal, 1 is name, 2 is vendor,
        // matching the order of mSortTilteList.
        mSortTilteView.init(mSortTilteList.size(), new PopSpinnerView.NameFilter() {
            @Override
            public String filter(int position) {
                return mSortTilteList.get(position);
            }

            @Override
            public void onSelect(int position) {
                // Re-selecting the current title is ignored, so the chosen direction is reset only
                // when the key actually changes.
                if (mSelectTitlePosition != position) {
                    mSelectTitlePosition = position;
                    refreshSortContentView(true);
                }
            }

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
        // Builds the direction options for the default title position 0 without sorting or
        // creating the adapter.
        refreshSortContentView(false);
    }

    /**
     * The parameter, not the field of the same name, decides whether the visible list is resorted
     * right away.
     */
    private void refreshSortContentView(boolean needRefresh) {
        getSortContentList(mSelectTitlePosition);
        mSortContentView.init(mSortContentList.size(), new PopSpinnerView.NameFilter() {
            @Override
            public String filter(int position) {
                return mSortContentList.get(position);
            }

            @Override
            public void onSelect(int position) {
                // getSortComparator reads the direction from mSortContentView's content text, so
                // this only resorts the shown list.
                showAdapter(showBluetoothList);
            }

            @Override
            public void onTilteClick() {
                mSortTilteView.dismissPopwindow();
            }
        }, null);
        if (needRefresh) {
            showAdapter(showBluetoothList);
        }
    }

    private void getSortContentList(int titlePosition) {
        // Also resets the direction text to the first option, so switching the key always starts
        // at strong-to-weak or A to Z.
        mSortContentList.clear();
        if (titlePosition == 0) {
            mSortContentView.setContent(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            mSortContentList.add(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            mSortContentList.add(getResources().getString(R.string.acceptance_sort_from_weak_tostrong));
        } else if (titlePosition == 1 || titlePosition == 2) {
            mSortContentView.setContent(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            mSortContentList.add(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            mSortContentList.add(getResources().getString(R.string.acceptance_sort_from_z_to_a));
        }
    }


    private List<BluetoothInfo> refreshSortListView(List<BluetoothInfo> list) {
        // Sorts the given list in place and returns the same object; callers rely on that, since
        // the adapter holds this list.
        Comparator comparator = getSortComparator();
        Collections.sort(list, comparator);
        return list;
    }

    @NonNull
    private Comparator getSortComparator() {
        Comparator comparator;
        // The direction text is checked before the key: weak-to-strong is only offered under the
        // signal title, so it gives ascending RSSI whatever else is set.
        if (mSortContentView.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    // Ascending by the integer from MathUtils.stringToInt, so a reading of -70
                    // sorts before -40.
                    return Integer.valueOf(MathUtils.stringToInt(o1.getRssi())).compareTo(
                            MathUtils.stringToInt(o2.getRssi()));
                }
            };

        } else if (mSelectTitlePosition == 1) {
            final boolean isAToZ = mSortContentView.getContent().equals(
                    getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    // Case-insensitive name order; devices added by mReceiver always carry a name,
                    // since it substitutes the unknown-device text.
                    return isAToZ ? o1.getName().compareToIgnoreCase(o2.getName()) : o2.getName().compareToIgnoreCase(
                            o1.getName());
                }
            };
        } else if (mSelectTitlePosition == 2) {
            // Devices without vendor data sort under the localized unknown-vendor text, which is
            // compared like any other vendor string.
            final String unKowmTip = getResources().getString(R.string.acceptance_unknown_factory);
            final boolean aToZ = mSortContentView.getContent().equals(
                    getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    String t0Info;
                    if (o1.getFactoryInfo() == null) {
                        t0Info = unKowmTip;
                    } else {
                        t0Info = o1.getFactoryInfo().getFactoryInfo().trim();
                    }
                    String t1Info;
                    if (o2.getFactoryInfo() == null) {
                        t1Info = unKowmTip;
                    } else {
                        t1Info = o2.getFactoryInfo().getFactoryInfo().trim();
                    }
                    return aToZ ? t0Info.compareToIgnoreCase(t1Info) : t1Info.compareToIgnoreCase(t0Info);
                }
            };
        } else {
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    // Descending signal, the default: o2 is compared with o1, so readings -40 and
                    // -70 put -40 first.
                    return Integer.valueOf(MathUtils.stringToInt(o2.getRssi())).compareTo(
                            MathUtils.stringToInt(o1.getRssi()));
                }
            };
        }
        return comparator;
    }

    // 弹窗分享
    private void initPopWindow() {
        // 获取屏幕宽度
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Popup width is two sevenths of the screen width with integer division, for example 1080
        // px gives 2160 / 7 = 308 px.
        int xpos = windowManager.getDefaultDisplay().getWidth() * 2 / 7;
        //加载popupwindow的布局文件
        View view = getActivity().getLayoutInflater().inflate(R.layout.popview_sharepop, null);
        sharePopView = new PopupWindow(view, xpos, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopView.setFocusable(true);
        sharePopView.setOutsideTouchable(true);
        // A background drawable is set so the outside-touchable popup can be dismissed by touching
        // outside it.
        sharePopView.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout sharePicture = (LinearLayout) view.findViewById(R.id.picture_share);
        LinearLayout shareExcel = (LinearLayout) view.findViewById(R.id.excel_share);
        sharePopView.setOutsideTouchable(true);
        // Consumes an outside touch only while the popup is not focusable; otherwise the touch
        // falls through to the popup's default outside handling.
        sharePopView.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 是否在PopupWindow以外
                return event.getAction() == MotionEvent.ACTION_OUTSIDE && !sharePopView.isFocusable();
            }
        });

        sharePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Holds the loading dialog open until handleMessage receives the screenshot path.
                canStopDialog = false;
                showDialog();
                // 发送图片
                sharePictureOpertaion();
                if (sharePopView != null && sharePopView.isShowing()) {
                    sharePopView.dismiss();
                }
            }
        });

        shareExcel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Blocks dismissal of any loading dialog already showing until the spreadsheet
                // result arrives in handleMessage.
                canStopDialog = false;
                // 发送excel
                shareExcelOpertaion();

                if (sharePopView != null && sharePopView.isShowing()) {
                    sharePopView.dismiss();
                }
            }
        });
    }

    /**
     * <p>
     * Title: shareExcelOpertaion
     * </p>
     * <p>
     * Description: 分享excele操作
     * </p>
     */
    protected void shareExcelOpertaion() {
        // Copies the list on the main thread so the background export works on a fixed list: all
        // devices when the search box is empty, otherwise the filtered ones.
        final List<BluetoothInfo> shareList = new ArrayList<>(
                TextUtils.isEmpty(editSearch.getText()) ? bluetoothInfoList : wifiFilterList);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String path = CreateBluetoothXLS.getInstance().createBluetoothXLS(
                        getActivity(),
                        shareList);
                // The result goes through the Handler so sharing and dialog handling run on the
                // main thread.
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
     * <p>
     * Title: sharePictureOpertaion
     * </p>
     * <p>
     * Description: 分享图片操作
     * </p>
     */
    protected void sharePictureOpertaion() {
        // The callback posts the image path to the Handler rather than sharing directly, so the
        // mail step runs on the main thread.
        ShotScreenUtil.getInstance().getWholeListViewItemsToBitmap(bluetoothListView,
                new ShotScreenUtil.OnBitmapGetCallback() {

                    @Override
                    public void onBitmapGet(String path) {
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

    private void showDialog() {
        // Created once and reused; it can be cancelled with the back key but not by touching
        // outside it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Leaves the dialog up while a share is pending, see canStopDialog.
            if (canStopDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showSharePopWiew(ImageView shareImage) {
        // With no devices found the popup is not shown and a short toast is given instead; a
        // second tap while it is showing closes it.
        if (bluetoothInfoList != null && bluetoothInfoList.isEmpty() == false) {
            if (sharePopView != null && sharePopView.isShowing()) {
                sharePopView.dismiss();
            } else {
                sharePopView.showAsDropDown(shareImage);
            }
        } else {
            // 当前没有搜索结果
            EasyToast.getInstence().showShort(getActivity(), R.string.ac_searchap_nonetip);
        }
    }

    /**
     * <p>
     * Title: showSearchResult
     * </p>
     * <p>
     * Description: 搜索功能
     * </p>
     */
    private void showSearchResult(EditText editSearch) {

        Log.e("fxf", "showSearchResult---" + editSearch.getText());

        // An empty box gives an empty keyword, which keeps every device, so clearing the search
        // shows the full list again as a copy in wifiFilterList.
        if (TextUtils.isEmpty(editSearch.getText())) {
            keyWord = "";
        } else {
            keyWord = editSearch.getText().toString().toLowerCase();
        }

        List<BluetoothInfo> tmpResult = new ArrayList<>(16);
        BluetoothInfo bluetoothInfo;
        int size = bluetoothInfoList.size();
        // With no devices nothing is redrawn, and wifiFilterList keeps whatever the caller left in
        // it.
        if (!bluetoothInfoList.isEmpty()) {
            for (int i = 0; i < size; i++) {
                bluetoothInfo = bluetoothInfoList.get(i);
                if (TextUtils.isEmpty(keyWord)) {
                    tmpResult.add(bluetoothInfo);
                } else {
                    String name = bluetoothInfo.getName().toLowerCase();
                    String address = bluetoothInfo.getAddress().toLowerCase();
                    // A lower-cased substring test on name or address; for example keyword ab
                    // matches a device named Abc or an address containing AB.
                    if (name.contains(keyWord) || address.contains(keyWord)) {
                        tmpResult.add(bluetoothInfo);
                    }
                }
            }

            wifiFilterList = tmpResult;

            showAdapter(wifiFilterList);
        }

    }

    /**
     * 初始化蓝牙设置
     * 获取BluetoothAdapter
     */
    public void initBluetoothDevice() {
        // context is set in initView, which must have run before this.
        bluetoothAdapter = getDefaultAdapter(context);


        if (bluetoothAdapter == null) {
            // 不支持蓝牙
            Log.e(TAG, "该设备不支持蓝牙");
            notSupportBluetoothView();

        } else {
            supportBluetoothView();
            // If Bluetooth is off this asks the user to enable it, and discovery then starts from
            // onActivityResult.
            openBluetooth(); // 打开蓝牙
        }
    }

    private void supportBluetoothView() {
        bluetoothTextView.setVisibility(View.GONE);
        bluetoothListView.setVisibility(View.VISIBLE);
        searchBluetoothRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void notSupportBluetoothView() {
        bluetoothTextView.setVisibility(View.VISIBLE);
        bluetoothListView.setVisibility(View.GONE);
        searchBluetoothRelativeLayout.setVisibility(View.GONE);
    }

    private void initBroadcastReceiver() {
        // 注册广播监听
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        //注册监听BluetoothAdapter.ACTION_DISCOVERY_STARTED
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        //注册监听BluetoothAdapter.ACTION_DISCOVERY_FINISHED
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered from onResume and unregistered in onPause, so the two calls must stay paired.
        context.registerReceiver(mReceiver, filter);
    }


    //打开蓝牙
    private void openBluetooth() {
        if (!bluetoothAdapter.isEnabled()) {
            //请求用户打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            discoveringDevices();
        }
    }

    //获取BluetoothAdapter
    private BluetoothAdapter getDefaultAdapter(Context context) {
        BluetoothAdapter defaultAdapter = null;
        // The two branches together cover every API level: up to 17 the static default adapter,
        // from 18 the BluetoothManager service; either can give null on hardware without
        // Bluetooth.
        if (Build.VERSION.SDK_INT <= 17) { //API 4.3 ,18
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            defaultAdapter = bluetoothManager.getAdapter();
        }
        return defaultAdapter;
    }

    //发现设备
    private void discoveringDevices() {
        if (bluetoothAdapter == null) {
            // Retries the lookup when no adapter was found, then returns quietly if the device
            // still has no Bluetooth.
            initBluetoothDevice();
            if (bluetoothAdapter == null) {
                return;
            }
        }

        //判断是否在搜索,如果没有在搜索，就开始搜索
        if (!bluetoothAdapter.isDiscovering()) {
            //开始搜索，搜索之前需要注册广播接收者
            boolean startDiscovery = bluetoothAdapter.startDiscovery();
            if (startDiscovery) {
                Log.d(TAG, "启动蓝牙扫描设备...");
            }
        }

    }

    /**
     * 停止搜索蓝牙
     */
    public void closeDiscoverDevices(){
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery(); //停止搜索
        }
    }

    /**
     * 蓝牙广播接收者
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Flag trace: after onResume needRefresh is false, so the first DISCOVERY_FINISHED only
        // sets it to true. While isFirst is still true, every ACTION_FOUND republishes the list at
        // once, so the first scans fill the screen live. The next finished scan with needRefresh
        // true clears isFirst and publishes, and from then on found devices collect quietly in
        // tempMaps until each scan finishes.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //判断广播的类型
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                //设备开始搜索...
                if (needRefresh || isFirst) {
                    // Clears the previous scan only when this one can be published; otherwise
                    // tempMaps keeps its entries.
                    tempMaps.clear();
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //发现设备
                if (!needRefresh && !isFirst) {
                    // A scan started while needRefresh is false after the first publish is skipped
                    // entirely; its FINISHED event only re-enables refreshing.
                    return;
                }
                //从Intent取出BluetoothDevice对象
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                bluetoothInfo = new BluetoothInfo();
                deviceName = device.getName();
                if(StringUtils.isEmpty(deviceName)){
                    // Devices reporting no name get the localized unknown-device text, so
                    // filtering and sorting never see an empty name.
                    deviceName = getActivity().getResources().getString(R.string.unknown_device);
                }
                bluetoothInfo.setName(deviceName);
                bluetoothInfo.setAddress(device.getAddress());
                int deviceType = device.getBluetoothClass().getDeviceClass();
                bluetoothInfo.setDeviceType(deviceType);
                // RSSI is read as a short from the intent extras and stored as text; a missing
                // extra reads as 0.
                String rssi = String.valueOf(intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI));
                bluetoothInfo.setRssi(rssi);
                bluetoothInfo.setFactoryInfo(setFactoryInfo(device.getAddress()));
                // Keyed by address, so a later report of the same device replaces the earlier one.
                tempMaps.put(bluetoothInfo.getAddress(), bluetoothInfo);
                if(isFirst) {
                    // During the first scans the published list is rebuilt from scratch on every
                    // found device.
                    maps.clear();
                    maps.putAll(tempMaps);
                    Set set = maps.keySet();
                    bluetoothInfoList.clear();
                    // The order here follows the HashMap and is replaced by showAdapter's sort.
                    for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                        String key = (String) iter.next();
                        BluetoothInfo value = maps.get(key);
                        bluetoothInfoList.add(value);
                    }
                    // Reapplies the last keyword so the filtered view stays current while new
                    // devices arrive.
                    if (!TextUtils.isEmpty(editSearch.getText())) {
                        wifiFilterList.clear();
                        for (int i = 0; i < bluetoothInfoList.size(); i++) {
                            BluetoothInfo wifiInfo = bluetoothInfoList.get(i);
                            String name = wifiInfo.getName().toLowerCase();
                            String address = wifiInfo.getAddress().toLowerCase();
                            if (name.contains(keyWord) || address.contains(keyWord)) {
                                wifiFilterList.add(wifiInfo);
                            }
                        }
                    }
                    showAdapter(TextUtils.isEmpty(editSearch.getText()) ? bluetoothInfoList : wifiFilterList);

                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //设备搜索完成
                if (needRefresh) {
                    // Publishing at scan end replaces maps wholesale, so devices not seen in this
                    // scan drop off the list.
                    isFirst = false;
                    maps.clear();
                    maps.putAll(tempMaps);
                    Set set = maps.keySet();
                    bluetoothInfoList.clear();
                    for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                        String key = (String) iter.next();
                        BluetoothInfo value = maps.get(key);
                        bluetoothInfoList.add(value);
                    }

                    if (!TextUtils.isEmpty(editSearch.getText())) {
                        wifiFilterList.clear();
                        for (int i = 0; i < bluetoothInfoList.size(); i++) {
                            BluetoothInfo wifiInfo = bluetoothInfoList.get(i);
                            String name = wifiInfo.getName().toLowerCase();
                            String address = wifiInfo.getAddress().toLowerCase();
                            if (name.contains(keyWord) || address.contains(keyWord)) {
                                wifiFilterList.add(wifiInfo);
                            }
                        }
                    }
                    showAdapter(TextUtils.isEmpty(editSearch.getText()) ? bluetoothInfoList : wifiFilterList);

                } else {
                    // Skipped scan: only re-enables publishing for the next one.
                    needRefresh = true;
                }
            }
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cleared first so an empty device list leaves an empty filter result rather than
            // stale matches, since showSearchResult does nothing on an empty list.
            wifiFilterList.clear();
            showSearchResult(editSearch);
        }
    };

    /**
     * 解注册
     */
    public void unRegisterReceiver(){
        if(mReceiver != null){
            // Unregisters from the same activity the receiver was registered on in
            // initBroadcastReceiver.
            getActivity().unregisterReceiver(mReceiver);
        }
    }
    /**
     * 打开蓝牙请求的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == getActivity().RESULT_OK) {
                //用户同意打开蓝牙
                Log.e(TAG, "打开蓝牙成功！");
                // Bluetooth is now on, so the scan that openBluetooth could not start begins here.
                discoveringDevices();
            }
            if (resultCode == getActivity().RESULT_CANCELED) {
                //用户反悔，放弃打开蓝牙
                Log.e(TAG, "放弃打开蓝牙！");
            }
        } else {
            Log.e(TAG, "打开蓝牙异常！");
        }
    }


    /**
     * 根据蓝牙地址获取厂商信息
     */
    private FactoryInfo setFactoryInfo(String address) {

        // 获取厂商oui数据
        FactoryInfo f = Utility.getFactoryInfo(getActivity(), address);

        // Vendor lookup from the device address through Utility.getFactoryInfo; a null result
        // sorts as the unknown vendor.
        return f;
    }

    private void showAdapter(List<BluetoothInfo> bluetoothInfoList) {
        // The given list is sorted in place, so bluetoothInfoList or wifiFilterList itself changes
        // order, and the adapter receives that same list.
        showBluetoothList = bluetoothInfoList;
        showBluetoothList = refreshSortListView(showBluetoothList);

        if (adapter == null) {
            // The adapter is created on the first call; afterwards it is only given the new list
            // and notified.
            adapter = new BluetoothInfoAdapter(context, bluetoothInfoList);
            bluetoothListView.setAdapter(adapter);
        } else {
            adapter.setData(bluetoothInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // Asks for discovery as soon as the fragment becomes visible, ahead of onResume.
        discoveringDevices(); //发现设备
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any scan in progress and closes both sort spinners so no popup outlives the
        // visible fragment.
        closeDiscoverDevices(); //停止搜索
        Log.e(TAG, "onStop");
        if (mSortContentView != null) {
            mSortContentView.dismissPopwindow();
        }

        if (mSortTilteView != null) {
            mSortTilteView.dismissPopwindow();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Both branches set canStopDialog back to true before dismissDialog, otherwise the loading
        // dialog would stay up.
        if (msg.what == REFRESH_SHARE_PIC) {
            // 分享图片
            String apPicturePath = msg.getData().getString(REFRESH_SHARE_KEY);

            ShareManager.getInstance().sendPicEmail(getActivity(), apPicturePath,
                    getResources().getString(R.string.acceptance_bluetooth_share_picture_title),
                    getResources().getString(R.string.acceptance_bluetooth_share_picture_contnet));
            canStopDialog = true;
            dismissDialog();
        } else if (msg.what == REFRESH_SHARE_EXCEL) {
            // 分享excel
            String path = msg.getData().getString(REFRESH_SHARE_KEY);
            // A null path means the export failed, so nothing is shared.
            if (path != null) {
                ShareManager.getInstance().sendEmailSingal(getActivity(),
                        path,
                        getResources().getString(R.string.acceptance_bluetooth_share_excel_title),
                        getResources().getString(R.string.acceptance_bluetooth_share_excel_contnet));
            }

            canStopDialog = true;
            dismissDialog();
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshDatahandler != null) {
            // Drops share results still queued, so handleMessage is not called for them after the
            // fragment is destroyed.
            refreshDatahandler.removeCallbacksAndMessages(null);
        }
    }


    private void startDiscoveringDevices(){
        executor =  Executors.newScheduledThreadPool(1);
        Runnable runnable = new Runnable() {
            public void run() {
                discoveringDevices(); //定时搜索
            }
        };
        // Runs at once, then every 1000 ms on the scheduler thread, not the main thread.
        executor.scheduleAtFixedRate(runnable,0,1000,TimeUnit.MILLISECONDS);
    }


    @Override
    public void onResume() {
        super.onResume();
        initBroadcastReceiver(); //注册广播
        // Set before the scheduler starts, so the first scan to finish after resuming is not
        // published; see mReceiver.
        needRefresh = false;
        startDiscoveringDevices();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Periodic ticks stop before the current scan is cancelled, so the scheduler stops asking
        // for new scans.
        shutExecutor();

        if(bluetoothAdapter != null && bluetoothAdapter.isDiscovering()){
            bluetoothAdapter.cancelDiscovery();
        }

        // Pairs with the registration made in onResume.
        unRegisterReceiver();
    }

    private void shutExecutor() {
        if(executor!= null){
            // shutdown stops further runs of the periodic task; a new executor is made on the next
            // onResume.
            executor.shutdown();
        }
    }


}
