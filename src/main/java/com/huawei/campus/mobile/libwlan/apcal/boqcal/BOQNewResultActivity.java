/*
 * Shows one stored calculation record, found by the "id" intent extra, as labelled rows, and lets
 * the user share it by email as a PNG picture. onCreate calls initData (database query), findView
 * (view lookup and click wiring) and show (copies the first record's fields, localizes four of
 * them, and hides each row whose value is empty) in that order, because show needs both the list
 * and the views. Sharing runs saveTempPicture on a worker thread. That method gives view building
 * to the main thread through handler and bitmap saving to a second thread, and polls a volatile
 * flag until the save finishes. The resulting path then returns to the main thread, which sends
 * the email, while deleteImages clears matching PNGs from the same folder.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.BaseActivity;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.view.BoqShareViewNew;
import com.huawei.campus.mobile.libwlan.util.BOQUtil;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.shareutil.ShareEmailUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements Handler.Callback so the handler built in onCreate can take this activity as its
 * callback; the handler itself is only used with post().
 */
public class BOQNewResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {


    /**
     * Folder where share pictures are written and from which deleteImages removes them; it ends
     * with a separator so a file name can be appended directly.
     */
    public static final String TEMP_PICTURE_BASE_PATH = FileUtils.getSDCardFilesDir() + File.separator
            + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator;
    // chart图片路径
    public static final String CHART_PATH = "com.huawei.campus.mobile.libwlan.app.acceptance";
    //上下文
    private Context mContext;
    //屏幕宽度
    private int width;
    // 视图高度
    private int height;
    // activity传过来的结果id
    private String boqId = "";
    private TextView tvTitle;
    private ImageView backView;
    /**
     * Created in onCreate on the main thread, so runnables posted from worker threads run on the
     * UI thread.
     */
    private Handler handler;
    /**
     * The s* strings hold the values of the displayed record, copied in show(); the "" defaults
     * are always overwritten by the record's getters there.
     */
    private String sScene = "";
    private String sOprateTime = "";
    private String sArea = "";
    private String sRoomNb = "";
    private String sTerminalcount = "";
    private String sBandwidth = "";
    private String sProtocolType = "";
    private String sFloorNb = "";
    private String sFloorRoomNb = "";
    private String sEnvmessage = "";
    private String sLocaccuracy = "";
    private String sApType = "";
    private String sApCount = "";
    private String sAdType = "";
    private String sAdCount = "";
    private String sAntenna24Type = "";
    private String sAntenna24Count = "";
    private String sAntenna5Type = "";
    private String sAntenna5Count = "";
    private String sCable = "";
    private String sLoad = "";
    private String sSwitchType = "";
    private String sSwitchCount = "";
    private String sPortalType = "";
    private String sConcurrency = "";
    private String sAcType = "";
    private String sAcCount = "";


    /**
     * Row containers; show() sets each one VISIBLE or GONE depending on whether its value is
     * empty.
     */
    private LinearLayout timeLayout = null;
    private LinearLayout areaLayout = null;
    private LinearLayout sceneLayout = null;
    private LinearLayout roomLayout = null;
    private LinearLayout terminalLayout = null;
    private LinearLayout bandwidthLayout = null;
    private LinearLayout protocolLayout = null;
    private LinearLayout floornbLayout = null;
    private LinearLayout floorRoomNbLayout = null;
    private LinearLayout envmessageLayout = null;
    private LinearLayout locaccuracyLayout = null;
    private LinearLayout apTypeLayout = null;
    private LinearLayout apCountLayout = null;
    private LinearLayout adTypeLayout = null;
    private LinearLayout adCountLayout = null;
    private LinearLayout antenna24TypeLayout = null;
    private LinearLayout antenna24CountLayout = null;
    private LinearLayout antenna5TypeLayout = null;
    private LinearLayout antenna5CountLayout = null;
    private LinearLayout concurrencyLayout = null;
    private LinearLayout cableLayout = null;
    private LinearLayout loadLayout = null;
    private LinearLayout switchTypeLayout = null;
    private LinearLayout switchCountLayout = null;
    private LinearLayout portalLayout = null;
    private LinearLayout acTypeLayout = null;
    private LinearLayout acCountLayout = null;
    /**
     * Value TextViews inside the rows above, filled by show() only when the row is visible.
     */
    private TextView tTime = null;
    private TextView tScene = null;
    private TextView tArea = null;
    private TextView tRoom = null;
    private TextView tTerminal = null;
    private TextView tConcurrency = null;
    private TextView tBandwidth = null;
    private TextView tProtocoltype = null;
    private TextView tFloornb = null;
    private TextView tFloorRoomNb = null;
    private TextView tEnvmessage = null;
    private TextView tLocaccuracy = null;
    private TextView tApType = null;
    private TextView tApCount = null;
    private TextView tAdType = null;
    private TextView tAdCount = null;
    private TextView tAntenna24Type = null;
    private TextView tAntenna24Count = null;
    private TextView tAntenna5Type = null;
    private TextView tAntenna5Count = null;
    private TextView tCable = null;
    private TextView tLoad = null;
    private TextView tSwitchType = null;
    private TextView tSwitchCount = null;
    private TextView tPortal = null;
    private TextView tAcType = null;
    private TextView tAcCount = null;
    private TextView titleView = null;


    /**
     * Labels in the count rows; show() writes the matching type string into each, so a count row
     * names the device type it counts.
     */
    private TextView addAp = null;
    private TextView add24G = null;
    private TextView add5G = null;
    private TextView addAd = null;
    private TextView addSwitch = null;
    private TextView addAc = null;

    /**
     * Language code of the current locale, for example "en", which BOQUtil uses to pick the
     * displayed text for scene, bandwidth, switch type and environment message.
     */
    private String sLanguage = "";
    /**
     * Replaced by the query result in initData, so this initial list is never read.
     */
    private List<HistoryResult> detailList = new ArrayList<>(16);

    /**
     * Title-bar icon that starts sharing; the local variable of the same name in saveTempPicture
     * is a different object.
     */
    private ImageView shareView = null;
    /**
     * Set true by saveTempPicture and cleared by the rendering thread; volatile so the polling
     * thread sees the change without locking.
     */
    private volatile boolean tempFlag = false;
    /**
     * Stays "" unless the bitmap was saved, so an empty result tells the caller that picture
     * creation failed.
     */
    private volatile String tempPath = "";
    /**
     * Created on the first showDialog call and reused for later shares.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.boqactivity_new_detail);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        }

        // Called with this context before initData queries the same singleton; the returned
        // instance is not kept here.
        DatabaseManager.getInstance(mContext);
        Locale locale = getResources().getConfiguration().locale;
        sLanguage = locale.getLanguage();
        // Messages sent to this handler would go to handleMessage; runnables posted to it run on
        // the main thread.
        handler = new Handler(this);

        // Order matters: show() reads detailList from initData and the views bound by findView.
        initData();
        findView();
        show();
    }

    /**
     * 获取activity传来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // Appending "" makes boqId the text "null" when the extra is missing; boqId is later
        // passed to BoqShareViewNew to rebuild the same record for the picture.
        boqId  = id +"";
        Log.e("sym", "boqId" + boqId);


        // Queries with the raw extra; show() reads index 0, so at least one matching record is
        // expected.
        detailList = DatabaseManager.getInstance(mContext).query(id);
    }


    /**
     * 初始化控件的内容
     */
    private void findView() {
        // 标题中间的字
        tvTitle = (TextView) findViewById(R.id.tv_title_message);
        tvTitle.setText(getResources().getString(R.string.result));

        // 标题左侧的返回键
        backView = (ImageView) findViewById(R.id.tv_title);
        backView.setOnClickListener(this);
        shareView = (ImageView) findViewById(R.id.title_right_img);
        Drawable img = getResources().getDrawable(R.mipmap.more_icon);
        shareView.setImageDrawable(img);
        // Back arrow and share icon both go to onClick, which tells them apart by view id.
        shareView.setOnClickListener(this);

        concurrencyLayout = (LinearLayout)findViewById(R.id.layout_concurrent);

        timeLayout = (LinearLayout)findViewById(R.id.d_layouttime);

        areaLayout = (LinearLayout)findViewById(R.id.d_layoutarea);

        sceneLayout = (LinearLayout)findViewById(R.id.d_layoutscene);

        roomLayout = (LinearLayout)findViewById(R.id.d_layoutroom);

        terminalLayout = (LinearLayout)findViewById(R.id.d_layoutterminal);

        bandwidthLayout = (LinearLayout)findViewById(R.id.d_layoutbandwidth);

        protocolLayout = (LinearLayout)findViewById(R.id.d_layoutprotocol);

        floornbLayout = (LinearLayout)findViewById(R.id.layout_floornb);

        floorRoomNbLayout = (LinearLayout)findViewById(R.id.layout_floorroomnb);

        envmessageLayout = (LinearLayout)findViewById(R.id.layout_envmessage);

        locaccuracyLayout = (LinearLayout)findViewById(R.id.layout_locaccuracy);

        apTypeLayout = (LinearLayout)findViewById(R.id.layout_aptype);

        apCountLayout = (LinearLayout)findViewById(R.id.layout_apcount);

        adTypeLayout = (LinearLayout)findViewById(R.id.layout_adtype);

        adCountLayout = (LinearLayout)findViewById(R.id.layout_adcount);

        antenna24TypeLayout = (LinearLayout)findViewById(R.id.layout_antenna24type);

        antenna24CountLayout = (LinearLayout)findViewById(R.id.layout_antenna24count);

        antenna5TypeLayout = (LinearLayout)findViewById(R.id.layout_antenna5type);

        antenna5CountLayout = (LinearLayout)findViewById(R.id.layout_antenna5count);



        cableLayout = (LinearLayout)findViewById(R.id.layout_cable);

        loadLayout = (LinearLayout)findViewById(R.id.layout_load);

        switchTypeLayout = (LinearLayout)findViewById(R.id.layout_switchtype);

        switchCountLayout = (LinearLayout)findViewById(R.id.layout_switchcount);

        portalLayout = (LinearLayout)findViewById(R.id.layout_portal);

        acTypeLayout = (LinearLayout)findViewById(R.id.layout_actype);

        acCountLayout = (LinearLayout)findViewById(R.id.layout_account);

        // Value fields, one per row container above.
        tTime =  (TextView)findViewById(R.id.d_time);

        tScene =  (TextView)findViewById(R.id.d_scene);

        tArea =  (TextView)findViewById(R.id.d_area);

        tRoom =  (TextView)findViewById(R.id.d_room);

        tTerminal =  (TextView)findViewById(R.id.d_terminal);

        tBandwidth =  (TextView)findViewById(R.id.d_bandwidth);

        tProtocoltype =  (TextView)findViewById(R.id.d_protoltype);

        tFloornb =  (TextView)findViewById(R.id.d_floornb);

        tFloorRoomNb =  (TextView)findViewById(R.id.d_floorroomnb);

        tEnvmessage =  (TextView)findViewById(R.id.d_envmessage);

        tLocaccuracy =  (TextView)findViewById(R.id.d_locaccuracy);

        tApType =  (TextView)findViewById(R.id.d_aptype);

        tApCount =  (TextView)findViewById(R.id.d_apcount);

        tAdType =  (TextView)findViewById(R.id.d_adtype);

        tAdCount =  (TextView)findViewById(R.id.d_adcount);

        tAntenna24Type =  (TextView)findViewById(R.id.d_antenna24type);
        tAntenna24Count =  (TextView)findViewById(R.id.d_antenna24count);
        tAntenna5Type =  (TextView)findViewById(R.id.d_antenna5type);
        tAntenna5Count =  (TextView)findViewById(R.id.d_antenna5count);
        tConcurrency =  (TextView)findViewById(R.id.d_concurrentrate);
        tCable =  (TextView)findViewById(R.id.d_cable);
        tLoad =  (TextView)findViewById(R.id.d_load);
        tSwitchType =  (TextView)findViewById(R.id.d_switchtype);
        tSwitchCount =  (TextView)findViewById(R.id.d_switchcount);
        tPortal =  (TextView)findViewById(R.id.d_portal);
        tAcType =  (TextView)findViewById(R.id.d_actype);
        tAcCount =  (TextView)findViewById(R.id.d_account);

        // Count-row labels, which show() fills with the related type text.
        addAp =  (TextView)findViewById(R.id.d_add_apcount);
        add24G =  (TextView)findViewById(R.id.d_add_antenna24count);
        add5G =  (TextView)findViewById(R.id.d_add_antenna5count);
        addAd =  (TextView)findViewById(R.id.d_add_adcount);
        addSwitch =  (TextView)findViewById(R.id.d_add_switchcount);
        addAc =  (TextView)findViewById(R.id.d_add_account);
    }


    //获取需要更新的对象
    private void show() {

        // Only the first record of the query result is displayed.
        sScene = detailList.get(0).getScene();
        sOprateTime = detailList.get(0).getOpratetime();
        sRoomNb = detailList.get(0).getRoomnumber();
        sArea = detailList.get(0).getArea();
        sBandwidth = detailList.get(0).getBandwidth();
        sTerminalcount = detailList.get(0).getTerminalcount();
        sFloorNb = detailList.get(0).getFloornb();
        sProtocolType = detailList.get(0).getProtoltype();
        sEnvmessage = detailList.get(0).getEnvmessage();
        sFloorRoomNb = detailList.get(0).getFloorroomnb();
        sApType = detailList.get(0).getAptype();
        sLocaccuracy = detailList.get(0).getLocaccuracy();
        sAdType = detailList.get(0).getAdtype();
        sApCount = detailList.get(0).getApcount();
        sAntenna24Type = detailList.get(0).getAntenna24type();
        sAdCount = detailList.get(0).getAdcount();
        sAntenna5Type = detailList.get(0).getAntenna5type();
        sAntenna24Count = detailList.get(0).getAntenna24count();
        sConcurrency = detailList.get(0).getConcurrency();
        sAntenna5Count = detailList.get(0).getAntenna5count();
        sCable = detailList.get(0).getCable();
        sLoad = detailList.get(0).getLoad();
        sSwitchType = detailList.get(0).getSwitchtype();
        sSwitchCount = detailList.get(0).getSwitchcount();
        sPortalType = detailList.get(0).getPortaltype();
        sAcType = detailList.get(0).getActype();
        sAcCount = detailList.get(0).getAccount();

        // Only these four values are converted to the current language; all other fields are shown
        // exactly as stored. Conversion happens before the emptiness checks below, so those checks
        // test the converted text.
        BOQUtil boqUtil = new BOQUtil();
        sScene = boqUtil.getSceneByLanguage(sLanguage, sScene);
        sBandwidth = boqUtil.getBandwidthByLanguage(sLanguage, sBandwidth);
        sSwitchType = boqUtil.getSwitchTypeByLanguage(sLanguage, sSwitchType);
        sEnvmessage = boqUtil.getEnvmessageByLanguage(sLanguage, sEnvmessage);

        // Each block sets visibility in both branches, so a row's state never depends on the
        // layout's default.
        if(!StringUtils.isAPcalEmpty(sOprateTime)){
            timeLayout.setVisibility(View.VISIBLE);
            tTime.setText(sOprateTime);
        }else{
            timeLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sScene)){
            sceneLayout.setVisibility(View.VISIBLE);
            tScene.setText(sScene);
        }else{
            sceneLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sArea)){
            areaLayout.setVisibility(View.VISIBLE);
            tArea.setText(sArea);
        }else{
            areaLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sRoomNb)){
            roomLayout.setVisibility(View.VISIBLE);
            tRoom.setText(sRoomNb);
        }else{
            roomLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sTerminalcount)){
            terminalLayout.setVisibility(View.VISIBLE);
            tTerminal.setText(sTerminalcount);
        }else{
            terminalLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sBandwidth)){
            bandwidthLayout.setVisibility(View.VISIBLE);
            tBandwidth.setText(sBandwidth);
        }else{
            bandwidthLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sProtocolType)){
            protocolLayout.setVisibility(View.VISIBLE);
            tProtocoltype.setText(sProtocolType);
        }else{
            protocolLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sFloorNb)){
            floornbLayout.setVisibility(View.VISIBLE);
            tFloornb.setText(sFloorNb);
        }else{
            floornbLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sFloorRoomNb)){
            floorRoomNbLayout.setVisibility(View.VISIBLE);
            tFloorRoomNb.setText(sFloorRoomNb);
        }else{
            floorRoomNbLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sEnvmessage)){
            envmessageLayout.setVisibility(View.VISIBLE);
            tEnvmessage.setText(sEnvmessage);
        }else{
            envmessageLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sLocaccuracy)){
            locaccuracyLayout.setVisibility(View.VISIBLE);
            tLocaccuracy.setText(sLocaccuracy);
        }else{
            locaccuracyLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sApType)){
            apTypeLayout.setVisibility(View.VISIBLE);
            tApType.setText(sApType);
        }else{
            apTypeLayout.setVisibility(View.GONE);
        }

        // The label repeats sApType, so a count row reads as type plus count; if the type is
        // empty, the label is set to that empty value while the count still shows.
        if(!StringUtils.isAPcalEmpty(sApCount)){
            apCountLayout.setVisibility(View.VISIBLE);
            addAp.setText(sApType);
            tApCount.setText(sApCount);
        }else{
            apCountLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sAdType)){
            adTypeLayout.setVisibility(View.VISIBLE);
            tAdType.setText(sAdType);
        }else{
            adTypeLayout.setVisibility(View.GONE);
        }

        // Same pattern for AD count, labelled with sAdType.
        if(!StringUtils.isAPcalEmpty(sAdCount)){
            adCountLayout.setVisibility(View.VISIBLE);
            addAd.setText(sAdType);
            tAdCount.setText(sAdCount);
        }else{
            adCountLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sAntenna24Type)){
            antenna24TypeLayout.setVisibility(View.VISIBLE);
            tAntenna24Type.setText(sAntenna24Type);
        }else{
            antenna24TypeLayout.setVisibility(View.GONE);
        }

        // 2.4G antenna count row, labelled with the 2.4G antenna type.
        if(!StringUtils.isAPcalEmpty(sAntenna24Count)){
            antenna24CountLayout.setVisibility(View.VISIBLE);
            add24G.setText(sAntenna24Type);
            tAntenna24Count.setText(sAntenna24Count);
        }else{
            antenna24CountLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sAntenna5Type)){
            antenna5TypeLayout.setVisibility(View.VISIBLE);
            tAntenna5Type.setText(sAntenna5Type);
        }else{
            antenna5TypeLayout.setVisibility(View.GONE);
        }

        // Here the label is set before the visibility change; the order has no effect on the
        // result.
        if(!StringUtils.isAPcalEmpty(sAntenna5Count)){
            add5G.setText(sAntenna5Type);
            antenna5CountLayout.setVisibility(View.VISIBLE);
            tAntenna5Count.setText(sAntenna5Count);
        }else{
            antenna5CountLayout.setVisibility(View.GONE);
        }

        // Concurrency row, which has no type label.
        if(!StringUtils.isAPcalEmpty(sConcurrency)){
            concurrencyLayout.setVisibility(View.VISIBLE);
            tConcurrency.setText(sConcurrency);
        }else{
            concurrencyLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sCable)){
            cableLayout.setVisibility(View.VISIBLE);
            tCable.setText(sCable);
        }else{
            cableLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sLoad)){
            loadLayout.setVisibility(View.VISIBLE);
            tLoad.setText(sLoad);
        }else{
            loadLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sSwitchType)){
            switchTypeLayout.setVisibility(View.VISIBLE);
            tSwitchType.setText(sSwitchType);
        }else{
            switchTypeLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sSwitchCount)){
            addSwitch.setText(sSwitchType);
            switchCountLayout.setVisibility(View.VISIBLE);
            tSwitchCount.setText(sSwitchCount);
        }else{
            switchCountLayout.setVisibility(View.GONE);
        }


        // The portal row shows sPortalType.
        if(!StringUtils.isAPcalEmpty(sPortalType)){
            portalLayout.setVisibility(View.VISIBLE);
            tPortal.setText(sPortalType);
        }else{
            portalLayout.setVisibility(View.GONE);
        }

        if(!StringUtils.isAPcalEmpty(sAcType)){
            acTypeLayout.setVisibility(View.VISIBLE);
            tAcType.setText(sAcType);
        }else{
            acTypeLayout.setVisibility(View.GONE);
        }

        // AC count row, labelled with sAcType like the other count rows.
        if(!StringUtils.isAPcalEmpty(sAcCount)){
            acCountLayout.setVisibility(View.VISIBLE);
            addAc.setText(sAcType);
            tAcCount.setText(sAcCount);
        }else{
            acCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 生成结果图片并通过邮件分享
     */

    public void ShareBoqResult() {

        // Picture work runs off the main thread because saveTempPicture blocks until rendering
        // ends, and that rendering needs the main thread to run a posted runnable.
        Thread picture = new Thread(new Runnable() {
            @Override
            public void run() {
                // Time stamp in pattern hours-minutes-seconds followed by the date in parentheses,
                // which makes each share's file name distinct down to the second.
                final String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
                // The name is base folder + start string + "_" + time stamp + "@" + app name +
                // ".png"; the prefix up to "_" and the ".png" suffix are exactly what deleteImages
                // matches.
                final String filetitle = TEMP_PICTURE_BASE_PATH + getResources().getString(R.string.boq_share_history_start) + "_" + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".png";
                // Blocks this worker thread until the picture is saved or fails; returns "" on
                // failure.
                final String path = saveTempPicture(filetitle);
                // Back on the main thread for the dialog, toast and email, which all touch UI
                // objects.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // An empty path means saveBitmap reported failure, so a toast is shown
                        // instead of an email.
                        if (StringUtils.isAPcalEmpty(path)) {
                            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.acceptance_single_test_picture_fail));
                        } else {
                            String title = getResources().getString(R.string.boq_share_title);
                            String text = getResources().getString(R.string.boq_share_text);
                            // Sends the saved PNG as the single attachment, with localized subject
                            // and body.
                            ShareEmailUtil.getInstance().sendEmailSingal(mContext, path, title, text);
                        }
                    }
                });
            }
        });
        picture.start();
        // Called from onClick on the main thread, so the posted dismiss can only run after this
        // show has happened.
        showDialog();
    }


    /**
     * 点击事件监听方法
     *
     * @param view 被点击的view
     */
    @Override
    public void onClick(View view) {
        // Ignores the tap when ClickUtil reports it as too soon after the previous one.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id1 = view.getId();
        // tv_title is the back arrow bound in findView.
        if (id1 == R.id.tv_title) {
            finish();
        } else if (id1 == R.id.title_right_img) {
            ShareBoqResult();
            // Runs on the main thread before any runnable posted by the share work can execute,
            // and the picture is only rendered from such a runnable, so this removes PNGs from
            // earlier shares, never the one being made.
            deleteImages();
        }
    }

    /**
     * Precondition: must run off the main thread. It resets the flag and path, posts view building
     * and measuring to the main thread, and that runnable starts a thread that renders and saves
     * the bitmap. Meanwhile this thread polls tempFlag every 10 ms and returns tempPath once the
     * flag drops. On the main thread the posted runnable could never run while the loop spins.
     */
    private String saveTempPicture(final String path) {
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Builds a separate view for the picture from the same record id rather than
                // capturing the on-screen layout.
                final BoqShareViewNew shareView = new BoqShareViewNew(mContext, boqId);
                final View view = shareView.getAcceptView();

                // 获取屏幕分辨率
                DisplayMetrics metric = new DisplayMetrics();
                // The screen width becomes the picture width.
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                width = metric.widthPixels;
                // A spec with size 0 and mode UNSPECIFIED lets the view be as tall as its content.
                // A raw pixel count has the UNSPECIFIED mode bits (0), so width, e.g. 1080, acts
                // as an UNSPECIFIED spec of size 1080.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(width, height);
                // height is reused here to hold the measured pixel height.
                height = view.getMeasuredHeight();

                Thread picture = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Layout and drawing run on this extra thread; width and height are fields
                        // shared between threads and end up holding the laid-out size used for the
                        // bitmap.
                        View newView = GeneratePictureUtils.layoutView(view, width, height);
                        width = newView.getMeasuredWidth();
                        height = newView.getMeasuredHeight();
                        final Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(view, width, height);
                        // 处理返回结果
                        boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                        if (flag) {
                            tempPath = path;
                        }
                        // Cleared after tempPath is written; both fields are volatile, so a poller
                        // that sees false also sees the new path.
                        tempFlag = false;
                    }
                });
                picture.start();
            }
        });
        // 等待图片生成线程结束
        while (tempFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns either the saved file path or "".
        return tempPath;
    }

    /**
     * 删除生成的图片
     */
    public static void deleteImages() {
        // Full-path prefix of share pictures, e.g. base folder + start string + "_"; it must match
        // how ShareBoqResult builds file names.
        String localPath = TEMP_PICTURE_BASE_PATH + GetRes.getString(R.string.boq_share_history_start) + "_";
        File file = new File(TEMP_PICTURE_BASE_PATH);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles can return null on an I/O error, so that case and an empty folder both
            // skip deletion.
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    // Deletes only regular files that have the share-picture prefix and the ".png"
                    // suffix; other files in the folder are left alone.
                    if (fileChile.exists() && fileChile.isFile()
                            && filePath.startsWith(localPath) && filePath.endsWith(".png")) {
                        FileUtils.deleteFile(filePath);
                    }
                }
            }
        }
    }


    /**
     * The dialog can be cancelled by back or an outside touch; that only hides it, while the share
     * work continues and later still sends the email.
     */
    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }

        // Avoids a second show when a share is started while the dialog is already up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * The null check covers a dismiss before any dialog was ever created; the isShowing check
     * makes a second dismiss, or one after the user cancelled, do nothing.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage; this class sends no
     * messages of its own.
     */
    @Override
    public boolean handleMessage(Message message) {


        return false;
    }
}
