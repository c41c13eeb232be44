/*
 * Represents a roam marker placed on a canvas, carrying the same roam details as ResultInfo: AP
 * name, before/after BSSID, generation, route and radio, roam time and loss time. Its bitmap comes
 * from the activity's shared CanvasRoamMarkerIcon, and the bitmap's size divided by the screen
 * density decides the area a touch must fall in for isSelect to choose this marker. The accessor
 * names match ResultInfo's, while the backing fields carry a Maker suffix.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;

public class RoamMakerNode extends Node {
    private final float density;
    private Bitmap roamMarkerBitmap;
    private float bitmapWidth;
    private float bitmapHeight;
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
    /**
     * Reference to the icon set held by the activity, so markers share one decoded bitmap instead
     * of each decoding its own.
     */
    private CanvasRoamMarkerIcon nodeIcon;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException before any field
     * is set.
     */
    public RoamMakerNode(Context context) {
        nodeIcon = ((BaseActivity) context).getRoamMarkerIcon();
        density = context.getResources().getDisplayMetrics().density;
        roamMarkerBitmap = nodeIcon.getRoamMarkerBitmap();
        // The size is rounded to a whole number, unlike Anchor's; for example a 97-pixel-wide
        // bitmap at density 2.0 gives 48.5, which rounds to 49.
        bitmapWidth = Math.round((float) roamMarkerBitmap.getWidth() / density);
        bitmapHeight = Math.round((float) roamMarkerBitmap.getHeight() / density);
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }

    @Override
    public boolean isSelect(PointF point) {
        // The hit area has the node's point as the middle of its bottom edge: the touch must be
        // within half the width sideways and strictly above the point by less than the height.
        // With the point at (200,300), width 40 and height 50, a touch at (215,260) selects it,
        // while one at (200,300) or (200,250) does not.
        return Math.abs(getPointX() - point.x) <= bitmapWidth / 2
                && getPointY() > point.y
                && getPointY() - point.y < bitmapHeight;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    public String getApName() {
        return apNameMaker;
    }

    /**
     * Each accessor reads or writes the Maker-suffixed field, so code copying from ResultInfo can
     * use the same method names.
     */
    public void setApName(String apNameMaker) {
        this.apNameMaker = apNameMaker;
    }

    public String getBssidBefore() {
        return bssidBeforeMaker;
    }

    public void setBssidBefore(String bssidBeforeMaker) {
        this.bssidBeforeMaker = bssidBeforeMaker;
    }

    public String getNetGenerationBefore() {
        return netGenerationBeforeMaker;
    }

    public void setNetGenerationBefore(String netGenerationBeforeMaker) {
        this.netGenerationBeforeMaker = netGenerationBeforeMaker;
    }

    public String getRouteBefore() {
        return routeBeforeMaker;
    }

    public void setRouteBefore(String routeBeforeMaker) {
        this.routeBeforeMaker = routeBeforeMaker;
    }

    public String getRadioBefore() {
        return radioBeforeMaker;
    }

    public void setRadioBefore(String radioBeforeMaker) {
        this.radioBeforeMaker = radioBeforeMaker;
    }

    public String getBssidAfter() {
        return bssidAfterMaker;
    }

    public void setBssidAfter(String bssidAfterMaker) {
        this.bssidAfterMaker = bssidAfterMaker;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfterMaker;
    }

    public void setNetGenerationAfter(String netGenerationAfterMaker) {
        this.netGenerationAfterMaker = netGenerationAfterMaker;
    }

    public String getRouteAfter() {
        return routeAfterMaker;
    }

    public void setRouteAfter(String routeAfterMaker) {
        this.routeAfterMaker = routeAfterMaker;
    }

    public String getRadioAfter() {
        return radioAfterMaker;
    }

    public void setRadioAfter(String radioAfterMaker) {
        this.radioAfterMaker = radioAfterMaker;
    }

    public long getRoamTime() {
        return roamTimeMaker;
    }

    public void setRoamTime(long roamTimeMaker) {
        this.roamTimeMaker = roamTimeMaker;
    }

    public int getLossTime() {
        return lossTimeMaker;
    }

    public void setLossTime(int lossTimeMaker) {
        this.lossTimeMaker = lossTimeMaker;
    }
}
