package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.CanvasRoamMarkerIcon;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.Node;

/**
 * 布点图AP纯页面参数
 */
public class Ap extends Node {
    /**
     * AP ID
     */
    private String apId;
    /**
     * AP MAC
     */
    private String mac;
    /**
     * AP 名称
     */
    private String apName;
    /**
     *AP 颜色
     */
    private String color;
    /**
     * AP 信道
     */
    private String apCH;
    /**
     * AP ESN or SN
     */
    private String apEsn;
    /**
     * AP 备注
     */
    private String apRemark;
    /**
     * AP 类型
     */
    private int apType;
    /**
     * AP 状态
     */
    private int apStatus;
    /**
     * 是否展示AP名称
     */
    private boolean showApName;
    /**
     * 是否展示信道
     */
    private boolean showCH;
    /**
     * AP在线
     */
    private boolean onLine = true;
    /**
     * 存在问题
     */
    private boolean hasProblem = true;
    /**
     * 图标参数
     */
    private CanvasRoamMarkerIcon nodeIcon;
    /**
     * 屏幕密度
     */
    private float density;
    /**
     * AP type name
     */
    private String apTypeName;
    /**
     * real location bmp instance
     */
    private Bitmap realLocBitmap;
    /**
     * 图标宽度
     */
    private float bitmapWidth;
    /**
     * 图标高度
     */
    private float bitmapHeight;

    /**
     * 构造函数
     *
     * @param context context
     */
    public Ap(Context context) {
        // The context must be a BaseActivity, since the icon set comes from it; any other context
        // fails this cast.
        nodeIcon = ((BaseActivity) context).getRoamMarkerIcon();
        density = context.getResources().getDisplayMetrics().density;
        realLocBitmap = nodeIcon.getRealAp();
        // Width and height are read once here, so a later setRealLocBitmap does not change hit
        // testing or drawing offsets unless setBitmapWidth and setBitmapHeight are also called.
        bitmapWidth = Math.round(realLocBitmap.getWidth());
        bitmapHeight = Math.round(realLocBitmap.getHeight());
    }

    /**
     * 构造函数
     *
     * @param context   context
     * @param bmpInstance bmpInstance
     */
    public Ap(Context context, Bitmap bmpInstance) {
        // Takes a caller-supplied bitmap instead of the icon set's default AP image; the icon set
        // is still fetched for its text paint.
        density = context.getResources().getDisplayMetrics().density;
        nodeIcon = ((BaseActivity) context).getRoamMarkerIcon();
        density = context.getResources().getDisplayMetrics().density;
        realLocBitmap = bmpInstance;
        bitmapWidth = Math.round(realLocBitmap.getWidth());
        bitmapHeight = Math.round(realLocBitmap.getHeight());
    }

    /**
     * 获取APID
     *
     * @return AP ID
     */
    public String getApId() {
        return apId;
    }

    /**
     * 设置APID
     *
     * @param apId APID
     */
    public void setApId(String apId) {
        this.apId = apId;
    }

    /**
     * 获取是否显示信道
     *
     * @return boolean 是否显示信道
     */
    public boolean isShowCH() {
        return showCH;
    }

    /**
     * 设置是否显示信道
     *
     * @param showCH 是否显示信道
     */
    public void setShowCH(boolean showCH) {
        this.showCH = showCH;
    }

    /**
     * 获取是否显示AP名称
     *
     * @return boolean 是否显示AP名称
     */
    public boolean isShowApName() {
        return showApName;
    }

    /**
     * 设置是否显示AP名称
     *
     * @param showApName boolean 是否显示AP名称
     */
    public void setShowApName(boolean showApName) {
        this.showApName = showApName;
    }

    /**
     * 获取图标高度
     *
     * @return float 图标高度
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * 判断节点是否被选中
     *
     * @param absolutePoint 待判定点位
     * @return boolean 是否选中
     * @see android.graphics.PointF
     */
    @Override
    public boolean isSelect(PointF absolutePoint) {
        // The point is the bottom-centre anchor of the icon: horizontally within half the width,
        // vertically within a full height on either side. For a 40x60 icon at (100, 200), (115,
        // 150) selects and (125, 150) does not.
        return Math.abs(getPointX() - absolutePoint.x) <= bitmapWidth / 2.0f
                && Math.abs(getPointY() - absolutePoint.y)
                < bitmapHeight;
    }

    /**
     * 判断点位是否在节点吸附范围内
     *
     * @param absolutePoint 待判定点位
     * @return boolean 是否在吸附范围内
     * @see android.graphics.PointF
     */
    public boolean isAbsorb(PointF absolutePoint) {
        // A box centred on the anchor, half the width by half the height; for a 40x60 icon at
        // (100, 200) it spans x 80..120 and y 170..230, edges included.
        return absolutePoint.x - getPointX() <= bitmapWidth / 2.0f
                && getPointX() - absolutePoint.x <= bitmapWidth / 2.0f
                && absolutePoint.y - getPointY() <= bitmapHeight / 2.0f
                && getPointY() - absolutePoint.y <= bitmapHeight / 2.0f;
    }

    /**
     * 绘制节点图片
     *
     * @param canvas 画布
     * @see android.graphics.Canvas
     */
    @Override
    public void draw(Canvas canvas) {
        Matrix matrixap = new Matrix();
        // Shifts the bitmap so its bottom-centre sits on the node point, matching the anchor used
        // by isSelect.
        matrixap.postTranslate(getPointX() - (bitmapWidth / 2.0f), getPointY() - bitmapHeight);

        Bitmap bitmapType = realLocBitmap;
        canvas.drawBitmap(bitmapType, matrixap, null);

        int heightApname = 0;
        int heightApCH = 0;
        /**获取到中心点Y坐标**/
        float rectHeight = getPointY();
        if (showApName) {
            // Each label line is a fixed 30 units below the previous one, not scaled by density.
            heightApname = 30;
        }
        if (showCH) {
            // The channel line stacks below the type-name line only when that line is shown:
            // offset 30 alone, 60 with the name.
            heightApCH = heightApname + 30;
        }

        /**显示AP类型名称和信道**/
        if (showApName || showCH) {
            if (showApName) {
                // The type name is drawn at 30 below the point plus its offset, so it lands one
                // line below the AP name at 60.
                canvas.drawText(apTypeName, getPointX(), rectHeight + 30.0f + heightApname, nodeIcon.getNodeTextPaint());
            }
            if (showCH) {
                canvas.drawText(apCH, getPointX(), rectHeight + 30.0f + heightApCH, nodeIcon.getNodeTextPaint());
            }
        }

        /**显示name内容**/
        canvas.drawText(apName, getPointX(), rectHeight + 30.0f, nodeIcon.getNodeTextPaint());
    }

    /**
     * 获取AP颜色
     *
     * @return 颜色
     */
    public String getColor() {
        return color;
    }

    /**
     * 设置AP颜色
     *
     * @param color 颜色
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 获取AP类型名称
     *
     * @return String
     */
    public String getApTypeName() {
        return apTypeName;
    }

    /**
     * 设置AP类型名称
     *
     * @param apTypeName AP类型名称
     */
    public void setApTypeName(String apTypeName) {
        this.apTypeName = apTypeName;
    }

    /**
     * 获取节点样式
     *
     * @return CanvasRoamMarkerIcon 节点样式
     */
    public CanvasRoamMarkerIcon getNodeIcon() {
        return nodeIcon;
    }

    /**
     * 设置节点样式
     *
     * @param nodeIcon 节点样式
     */
    public void setNodeIcon(CanvasRoamMarkerIcon nodeIcon) {
        this.nodeIcon = nodeIcon;
    }

    /**
     * 获取图标宽度
     *
     * @return float 图标宽度
     */
    public float getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * 设置图标宽度
     *
     * @param bitmapWidth 图标宽度
     */
    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    /**
     * 获取是否在线
     *
     * @return boolean 是否在线
     */
    public boolean isOnLine() {
        return onLine;
    }

    /**
     * 设置是否在线
     *
     * @param onLine boolean 是否在线
     */
    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    /**
     * 获取是否存问题
     *
     * @return boolean 是否存在问题
     */
    public boolean isHasProblem() {
        return hasProblem;
    }

    /**
     * 设置是否存在问题
     *
     * @param hasProblem boolean 是否存在问题
     */
    public void setHasProblem(boolean hasProblem) {
        this.hasProblem = hasProblem;
    }

    /**
     * 获取AP类型
     *
     * @return int AP类型
     */
    public int getApType() {
        return apType;
    }

    /**
     * 设置AP类型
     *
     * @param apType int AP类型
     */
    public void setApType(int apType) {
        this.apType = apType;
    }

    /**
     * 获取AP名称
     *
     * @return AP名称
     */
    public String getApName() {
        return apName;
    }

    /**
     * 设置AP名称
     *
     * @param apName AP名称
     */
    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * 获取AP信道
     *
     * @return 信道
     */
    public String getApCH() {
        return apCH;
    }

    /**
     * 设置AP信道
     *
     * @param apCH 信道
     */
    public void setApCH(String apCH) {
        this.apCH = apCH;
    }

    /**
     * 获取APESN
     *
     * @return AP Esn
     */
    public String getApEsn() {
        return apEsn;
    }

    /**
     * 设置AP ESN
     *
     * @param apEsn AP ESN号
     */
    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    /**
     * 获取AP备注
     *
     * @return AP备注
     */
    public String getApRemark() {
        return apRemark;
    }

    /**
     * 设置AP备注
     *
     * @param apRemark 备注
     */
    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }


    /**
     * 获取AP状态
     *
     * @return AP状态
     */
    public int getApStatus() {
        return apStatus;
    }

    /**
     * 设置AP状态
     *
     * @param apStatus AP状态
     */
    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    /**
     * 获取图标位图
     *
     * @return 图标位图
     */
    public Bitmap getRealLocBitmap() {
        return realLocBitmap;
    }

    /**
     * 设置图标位图
     *
     * @param realLocBitmap 图标位图
     */
    public void setRealLocBitmap(Bitmap realLocBitmap) {
        this.realLocBitmap = realLocBitmap;
    }

    /**
     * 获取屏幕密度
     *
     * @return 屏幕密度
     */
    public float getDensity() {
        return density;
    }

    /**
     * 设置屏幕密度
     *
     * @param density 屏幕密度
     */
    public void setDensity(float density) {
        this.density = density;
    }

    /**
     * 设置图标的高度
     *
     * @param bitmapHeight 图标的高度
     */
    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * 返回mac
     *
     * @return mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设置mac
     *
     * @param mac mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }
}
