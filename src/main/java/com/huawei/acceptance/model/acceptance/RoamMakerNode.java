/*
 * A canvas node for a roam marker that carries the same access point, before and after, roam time
 * and loss time values as ResultInfo, without the ping fields or roam count. It takes the shared
 * marker bitmap from the activity, keeps its size in density-independent units, and uses that size
 * in isSelect to test a touch against the area above the node point.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.huawei.acceptance.common.BaseActivity;

public class RoamMakerNode extends Node {

    private CanvasRoamMarkerIcon nodeIcon;

    private final float density;

    private float bitmapWidth;

    private float bitmapHeight;

    private Bitmap roamMarkerBitmap;

    private String apNameMaker;

    private String bssidBeforeMaker;

    private String netGenerationBeforeMaker;

    private String routeBeforeMaker;

    private String radioBeforeMaker;

    private String bssidAfterMaker;

    private String netGenerationAfterMaker;

    private String routeAfterMaker;

    private String radioAfterMaker;

    private long roamTimeMaker;

    private int lossTimeMaker;

    public RoamMakerNode(Context context) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        nodeIcon = ((BaseActivity)context).getRoamMarkerIcon();
        density = context.getResources().getDisplayMetrics().density;
        roamMarkerBitmap = nodeIcon.getRoamMarkerBitmap();
        // Math.round yields whole units, so a 45-pixel image at density 2 gives 22.5, which rounds
        // to 23.
        bitmapWidth = Math.round(roamMarkerBitmap.getWidth() / density);
        bitmapHeight = Math.round(roamMarkerBitmap.getHeight() / density);
    }

    /**
     * Returns the height in rounded, density-independent units, the same value isSelect measures
     * upward with.
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * 当前点是否处于漫游标记图标范围内
     *
     * @param point
     *            位置点
     * @return true 如果触摸点位于图标内
     */
    @Override
    public boolean isSelect(PointF point) {
        // The hit area is bitmapWidth wide, centred on x, and reaches bitmapHeight upward from the
        // node point, which stays outside it because the y test is strict. With width 30 and
        // height 40 at (100,200), a touch at (110,170) is selected but one at (100,200) is not.
        return Math.abs(getPointX() - point.x) <= (bitmapWidth / 2)
                && getPointY() > point.y && (getPointY() - point.y) < bitmapHeight;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    public String getApName() {
        return apNameMaker;
    }

    public void setApName(String apName) {
        apNameMaker = apName;
    }

    public String getBssidBefore() {
        return bssidBeforeMaker;
    }

    public void setBssidBefore(String bssidBefore) {
        bssidBeforeMaker = bssidBefore;
    }

    public String getNetGenerationBefore() {
        return netGenerationBeforeMaker;
    }

    public void setNetGenerationBefore(String netGenerationBefore) {
        netGenerationBeforeMaker = netGenerationBefore;
    }

    public String getRouteBefore() {
        return routeBeforeMaker;
    }

    public void setRouteBefore(String routeBefore) {
        routeBeforeMaker = routeBefore;
    }

    public String getRadioBefore() {
        return radioBeforeMaker;
    }

    public void setRadioBefore(String radioBefore) {
        radioBeforeMaker = radioBefore;
    }

    public String getBssidAfter() {
        return bssidAfterMaker;
    }

    public void setBssidAfter(String bssidAfter) {
        bssidAfterMaker = bssidAfter;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfterMaker;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        netGenerationAfterMaker = netGenerationAfter;
    }

    public String getRouteAfter() {
        return routeAfterMaker;
    }

    public void setRouteAfter(String routeAfter) {
        routeAfterMaker = routeAfter;
    }

    public String getRadioAfter() {
        return radioAfterMaker;
    }

    public void setRadioAfter(String radioAfter) {
        radioAfterMaker = radioAfter;
    }

    public long getRoamTime() {
        return roamTimeMaker;
    }

    public void setRoamTime(long roamTime) {
        roamTimeMaker = roamTime;
    }

    public int getLossTime() {
        return lossTimeMaker;
    }

    public void setLossTime(int lossTime) {
        lossTimeMaker = lossTime;
    }

}
