/*
 * Decodes the node and switch icon bitmaps from drawable resources and holds them, along with one
 * shared text paint, in a single lazily created instance that canvas drawing code reads.
 * getInstance builds the instance on its first call and returns the same object after that. The
 * Context passed on that first call is the one used for all decoding and the one kept. The
 * constructor fills every field in one pass. After that the final fields stay fixed, while fields
 * with setters can be replaced by any caller, and everyone holding the instance sees the
 * replacement.
 */
package com.huawei.operation.model.mine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.huawei.operation.R;

/**
 * Every bitmap is created in the constructor, so building this object costs one decode per field.
 * Outside this class it can be reached only through getInstance or getNodeIcon, because the
 * constructor is private.
 */
public final class CanvasNodeIcon {

    /**
     * 实际ap资源
     */
    private final Bitmap realAp;

    /**
     * wlan-ap资源
     */
    private final Bitmap wlanAp;

    /**
     * 重叠ap资源
     */
    private final Bitmap overlapAp;

    /**
     * 自由ap资源
     */
    private final Bitmap freeAp;

    /**
     * 聚焦资源
     */
    private final Bitmap focus;

    /**
     * 离线ap资源
     */
    private final Bitmap offLineAp;

    /**
     * 问题ap资源
     */
    private final Bitmap realProblemAp;

    /**
     * wlan问题ap资源
     */
    private final Bitmap wlanProblemAp;

    /**
     * ap选中背景资源
     */
    private Bitmap apCheckBitmap;

    /**
     * 重叠ap在线图标
     */
    private final Bitmap overLapOnlineAp;

    /**
     * 重叠ap离线图标
     */
    private final Bitmap overLapOfflineAp;

    /**
     * 解绑墙在线真实ap资源
     */
    private final Bitmap unBindWallOnLineRealAP;

    /**
     * 解绑墙离线 真实ap资源
     */
    private final Bitmap unBindWallOffLineRealAp;

    /**
     * 绑定墙未在线真实ap资源
     */
    private final Bitmap bindWallNotOnLineRealAp;

    /**
     * 绑定墙未离线真实ap资源
     */
    private final Bitmap bindWallNotOffLineRealAp;

    /**
     * 绑定真实为wlan问题ap资源
     */
    private final Bitmap bindRealNotWallAp;

    /**
     * 绑定真实墙ap资源
     */
    private final Bitmap bindRealWallAp;

    /**
     * 未注册ap资源
     */
    private Bitmap unregisterAP;

    /**
     * 未注册重复ap资源
     */
    private Bitmap unregisterRepeatAp;

    /**
     * 开关在线资源
     */
    private Bitmap onlineSwitch;

    /**
     * 开关离线资源
     */
    private Bitmap offlineSwitch;

    /**
     * 重叠离线开关资源
     */
    private Bitmap overalOfflineSwitch;

    /**
     * 带Wlan开关资源
     */
    private Bitmap wlanSwitch;

    /**
     * 告警开关在线资源
     */
    private Bitmap problemOnlineSwitch;

    /**
     * 告警离线开关资源
     */
    private Bitmap problemOfflienSwitch;

    /**
     * 开关告警Wlan图标资源
     */
    private Bitmap problemWlanSwitch;

    /**
     * 重叠在线开关资源
     */
    private Bitmap overalOnlineSwitch;

    /**
     * 未注册开关资源
     */
    private Bitmap unregisterSwitch;

    /**
     * 未注册重复开关资源
     */
    private Bitmap unRegisterReatSwitch;

    /**
     * 单例模式
     */
    private static CanvasNodeIcon nodeIcon;

    /**
     * 操作到的context
     */
    private final Context context;

    /**
     * 画笔
     */
    private final Paint nodeTextPaint;

    /**
     * 初始化画笔和图标资源
     */
    private CanvasNodeIcon(Context context) {
        // Kept for the lifetime of the singleton and returned by getContext, so the Context from
        // the first getInstance call stays referenced here.
        this.context = context;
        nodeTextPaint = new Paint();
        nodeTextPaint.setColor(Color.BLACK);
        // Centered alignment makes the x coordinate given to drawText the horizontal middle of the
        // label, so a label can be drawn at a node's center x.
        nodeTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is in pixels and is not scaled by screen density here.
        nodeTextPaint.setTextSize(18);
        nodeTextPaint.setTypeface(Typeface.MONOSPACE);
        nodeTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Anti-aliasing smooths text edges, and bitmap filtering smooths scaled icons when this
        // paint is used to draw them.
        nodeTextPaint.setAntiAlias(true);
        nodeTextPaint.setFilterBitmap(true);
        // Each decodeResource call returns a new Bitmap, or null if the resource cannot be
        // decoded, in which case the matching getter also returns null.
        Resources resource = context.getResources();
        realAp = BitmapFactory.decodeResource(resource, R.drawable.real_ap);
        wlanAp = BitmapFactory.decodeResource(resource, R.drawable.select_bule_icon);
        overlapAp = BitmapFactory.decodeResource(resource, R.drawable.overlap_ap);
        // freeAp decodes the same drawable as realAp but is a separate Bitmap object, so changing
        // or releasing one does not affect the other.
        freeAp = BitmapFactory.decodeResource(resource, R.drawable.real_ap);
        focus = BitmapFactory.decodeResource(resource, R.drawable.select_green_icon);
        offLineAp = BitmapFactory.decodeResource(resource, R.drawable.offline_ap_real);
        realProblemAp = BitmapFactory.decodeResource(resource, R.drawable.problem_real);
        wlanProblemAp = BitmapFactory.decodeResource(resource, R.drawable.problem_wlan);
        apCheckBitmap = BitmapFactory.decodeResource(resource, R.drawable.ap_check_bg);
        // Same drawable as overlapAp, decoded again into its own Bitmap.
        overLapOnlineAp = BitmapFactory.decodeResource(resource, R.drawable.overlap_ap);
        overLapOfflineAp = BitmapFactory.decodeResource(resource, R.drawable.ashoverlap);
        // The problem_real drawable is decoded three times, for realProblemAp,
        // unBindWallOnLineRealAP and bindWallNotOnLineRealAp, and error_gray_icon twice; each
        // field still owns a distinct Bitmap.
        unBindWallOnLineRealAP = BitmapFactory.decodeResource(resource, R.drawable.problem_real);
        unBindWallOffLineRealAp = BitmapFactory.decodeResource(resource, R.drawable.error_gray_icon);
        bindWallNotOnLineRealAp = BitmapFactory.decodeResource(resource, R.drawable.problem_real);
        bindWallNotOffLineRealAp = BitmapFactory.decodeResource(resource, R.drawable.error_gray_icon);
        // Both bound-real fields use problem_wlan, the same image as wlanProblemAp, so these three
        // states draw with identical pictures.
        bindRealNotWallAp = BitmapFactory.decodeResource(resource, R.drawable.problem_wlan);
        bindRealWallAp = BitmapFactory.decodeResource(resource, R.drawable.problem_wlan);
        unregisterAP = BitmapFactory.decodeResource(resource, R.drawable.unregisterap);
        unregisterRepeatAp = BitmapFactory.decodeResource(resource, R.drawable.unregister_repeat);

        // Switch icons follow; unlike the AP icons above, these fields are not final and have
        // setters.
        onlineSwitch = BitmapFactory.decodeResource(resource, R.drawable.switch_online);
        offlineSwitch = BitmapFactory.decodeResource(resource, R.drawable.switch_offline);
        overalOfflineSwitch = BitmapFactory.decodeResource(resource, R.drawable.overal_offlineswitch);
        wlanSwitch = BitmapFactory.decodeResource(resource, R.drawable.switch_wlan);

        problemOnlineSwitch = BitmapFactory.decodeResource(resource, R.drawable.problem_onlineswitch);
        problemOfflienSwitch = BitmapFactory.decodeResource(resource, R.drawable.problem_offlineswitch);
        problemWlanSwitch = BitmapFactory.decodeResource(resource, R.drawable.problen_wlanswitch);
        overalOfflineSwitch = BitmapFactory.decodeResource(resource, R.drawable.overal_offlineswitch);
        overalOnlineSwitch = BitmapFactory.decodeResource(resource, R.drawable.overal_onlineswitch);
        unregisterSwitch = BitmapFactory.decodeResource(resource, R.drawable.unregisterswitch);
        unRegisterReatSwitch = BitmapFactory.decodeResource(resource, R.drawable.unregisterrepeatswitch);
    }

    /**
     * 单例模式初始化 防止浪费内存资源
     *
     * @param context 操作到的context
     * @return 本对象
     */
    public static synchronized CanvasNodeIcon getInstance(Context context) {
        // Creation happens inside a synchronized method, so concurrent first callers still get one
        // instance, and later calls ignore their context argument.
        if (nodeIcon == null) {
            nodeIcon = new CanvasNodeIcon(context);
        }
        return nodeIcon;
    }

    public Bitmap getBindRealWallAp() {
        return bindRealWallAp;
    }

    public Bitmap getOverLapOnlineAp() {
        return overLapOnlineAp;
    }

    public Bitmap getOverLapOfflineAp() {
        return overLapOfflineAp;
    }

    public Bitmap getUnBindWallOnLineRealAP() {
        return unBindWallOnLineRealAP;
    }

    public Bitmap getUnBindWallOffLineRealAp() {
        return unBindWallOffLineRealAp;
    }

    public Bitmap getBindWallNotOnLineRealAp() {
        return bindWallNotOnLineRealAp;
    }

    public Bitmap getBindWallNotOffLineRealAp() {
        return bindWallNotOffLineRealAp;
    }

    public Bitmap getBindRealNotWallAp() {
        return bindRealNotWallAp;
    }

    /**
     * Returns null until getInstance or setNodeIcon has stored an instance; it never creates one.
     */
    public static CanvasNodeIcon getNodeIcon() {
        return nodeIcon;
    }

    /**
     * Replaces the shared instance for all callers; storing null makes the next getInstance call
     * decode every bitmap again using that call's Context.
     */
    public static void setNodeIcon(CanvasNodeIcon nodeIcon) {
        CanvasNodeIcon.nodeIcon = nodeIcon;
    }

    public Context getContext() {
        return context;
    }

    public Bitmap getRealAp() {
        return realAp;
    }

    public Bitmap getWlanAp() {
        return wlanAp;
    }

    public Bitmap getOverlapAp() {
        return overlapAp;
    }

    public Bitmap getFocus() {
        return focus;
    }

    /**
     * The returned Paint is the shared object, so changing its color or size changes the text for
     * every caller that draws with it.
     */
    public Paint getNodeTextPaint() {
        return nodeTextPaint;
    }

    public Bitmap getFreeAp() {
        return freeAp;
    }

    public Bitmap getOffLineAp() {
        return offLineAp;
    }

    public Bitmap getRealProblemAp() {
        return realProblemAp;
    }

    public Bitmap getWlanProblemAp() {
        return wlanProblemAp;
    }

    public Bitmap getApCheckBitmap() {
        return apCheckBitmap;
    }

    /**
     * Changes the check background for every holder of the singleton, since all callers share this
     * one instance.
     */
    public void setApCheckBitmap(Bitmap apCheckBitmap) {
        this.apCheckBitmap = apCheckBitmap;
    }

    public Bitmap getUnregisterAP() {
        return unregisterAP;
    }

    public void setUnregisterAP(Bitmap unregisterAP) {
        this.unregisterAP = unregisterAP;
    }

    public Bitmap getUnregisterRepeatAp() {
        return unregisterRepeatAp;
    }

    public void setUnregisterRepeatAp(Bitmap unregisterRepeatAp) {
        this.unregisterRepeatAp = unregisterRepeatAp;
    }

    public Bitmap getOnlineSwitch() {
        return onlineSwitch;
    }

    public void setOnlineSwitch(Bitmap onlineSwitch) {
        this.onlineSwitch = onlineSwitch;
    }

    public Bitmap getOfflineSwitch() {
        return offlineSwitch;
    }

    public void setOfflineSwitch(Bitmap offlineSwitch) {
        this.offlineSwitch = offlineSwitch;
    }

    /**
     * Reads the overalOfflineSwitch field, the same one behind getOveralOfflineSwitch.
     */
    public Bitmap getWarmSwitch() {
        return overalOfflineSwitch;
    }

    /**
     * Writes overalOfflineSwitch, so it also changes what getOveralOfflineSwitch returns.
     */
    public void setWarmSwitch(Bitmap warmSwitch) {
        this.overalOfflineSwitch = warmSwitch;
    }

    /**
     * Reads overalOnlineSwitch, the same field as getOveralOnlineSwitch.
     */
    public Bitmap getObstaceSwitch() {
        return overalOnlineSwitch;
    }

    /**
     * Writes overalOnlineSwitch, which is shared with setOveralOnlineSwitch.
     */
    public void setObstaceSwitch(Bitmap obstaceSwitch) {
        this.overalOnlineSwitch = obstaceSwitch;
    }

    public Bitmap getWlanSwitch() {
        return wlanSwitch;
    }

    public void setWlanSwitch(Bitmap wlanSwitch) {
        this.wlanSwitch = wlanSwitch;
    }

    public Bitmap getOveralOfflineSwitch() {
        return overalOfflineSwitch;
    }

    public void setOveralOfflineSwitch(Bitmap overalOfflineSwitch) {
        this.overalOfflineSwitch = overalOfflineSwitch;
    }

    public Bitmap getOveralOnlineSwitch() {
        return overalOnlineSwitch;
    }

    public void setOveralOnlineSwitch(Bitmap overalOnlineSwitch) {
        this.overalOnlineSwitch = overalOnlineSwitch;
    }

    public Bitmap getProblemOnlineSwitch() {
        return problemOnlineSwitch;
    }

    public void setProblemOnlineSwitch(Bitmap problemOnlineSwitch) {
        this.problemOnlineSwitch = problemOnlineSwitch;
    }

    public Bitmap getProblemOfflienSwitch() {
        return problemOfflienSwitch;
    }

    public void setProblemOfflienSwitch(Bitmap problemOfflienSwitch) {
        this.problemOfflienSwitch = problemOfflienSwitch;
    }

    public Bitmap getProblemWlanSwitch() {
        return problemWlanSwitch;
    }

    public void setProblemWlanSwitch(Bitmap problemWlanSwitch) {
        this.problemWlanSwitch = problemWlanSwitch;
    }

    public Bitmap getUnregisterSwitch() {
        return unregisterSwitch;
    }

    public void setUnregisterSwitch(Bitmap unregisterSwitch) {
        this.unregisterSwitch = unregisterSwitch;
    }

    public Bitmap getUnRegisterReatSwitch() {
        return unRegisterReatSwitch;
    }

    public void setUnRegisterReatSwitch(Bitmap unRegisterReatSwitch) {
        this.unRegisterReatSwitch = unRegisterReatSwitch;
    }
}
