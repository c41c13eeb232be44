/*
 * Models one AP or switch marker on a floor canvas, holding its identifying data and the icons
 * used to paint it. The constructor copies each icon bitmap from the CanvasNodeIcon that the
 * hosting BaseActivity returns. It also derives the density-independent icon sizes that isSelect,
 * isAbsorb and draw all measure against. On each draw the node paints a selection marker when
 * isSelectStated is true. It then picks an icon through getDeviceType from isDeployAp and apType,
 * and positions it by the version string from DataManager and by apType. Hit areas and drawing
 * both follow the inherited getPointX and getPointY.
 */
package com.huawei.operation.model.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.mathutil.MathUtils;

/**
 * AP模型
 */
public class Ap extends Node {
    //AP ID,识别特定AP的唯一标识
    private String apEsn;
    //ap名称,可更改
    private String apName;
    //AP所在网络设备的类型
    private String neType;
    private String apRemark;
    private int apStatus;
    private boolean trunk;
    //AP设备的mac地址
    private String apMac;
    private String apStyle;
    private String deviceId;

    private String floorId;

    //AP是否在线,true: 在线;fasle:离线
    private boolean onLine = true;
    //AP是否出现问题,true:出现问题;false:没有问题
    private boolean hasProblem = true;
    //AP排除告警的类型
    private int reason;
    //AP图标
    private Bitmap realLocBitmap;
    /**
     * Like realLocBitmap above, each Bitmap field here is filled once in the constructor from
     * nodeIcon. getDeviceType chooses among them, and a setter replaces one reference without
     * touching the icon sizes.
     */
    private Bitmap offLineBitmap;
    private Bitmap wlanLocBitmap;
    private Bitmap overlapLocBitmap;
    private Bitmap freelapLocBitmap;
    private Bitmap realProblemLocBitmap;
    private Bitmap wlanProblemLocBitmap;
    private Bitmap apCheckBitmap;
    private Bitmap overLapOnlineAp;
    private Bitmap overLapOfflineAp;
    private Bitmap unBindWallOnLineRealAP;
    private Bitmap unBindWallOffLineRealAp;
    private Bitmap bindWallNotOnLineRealAp;
    private Bitmap bindWallNotOffLineRealAp;
    private Bitmap bindRealNotWallAp;
    private Bitmap bindRealWallAp;
    private Bitmap unregisterAp;
    private Bitmap unregisterRepeatAp;
    private Bitmap switchOnLineBitmap;
    private Bitmap switchOverOffline;
    private Bitmap switchOffLineBitmap;
    private Bitmap switchOverOnline;
    private Bitmap switchProblemWlan;
    private Bitmap switchWlanBitmap;
    private Bitmap switchProblemOnlineBitmap;
    private Bitmap switchUnRegister;
    private Bitmap switchUnRegisterRepeat;
    private String planPointId;

    private String planpointStatus;

    private String randId;

    //是否为部署AP
    private boolean isDeployAp;

    //AP图标的宽度
    private float bitmapWidth;
    /**
     * Height in density-independent units, taken from realLocBitmap. Every icon is placed and
     * hit-tested with this one size and bitmapWidth, whichever bitmap getDeviceType returns.
     */
    private float bitmapHeight;

    /**
     * Kept as an int, so draw halves it with integer division: a width of 25 gives an offset of
     * 12.
     */
    private int apCheckBitmapWidth;
    private int apCheckBitmapHeight;

    /**
     * Defaults to 0. getDeviceType reads it to pick an icon, and draw checks it against 0, 5, 7
     * and 8 to choose the vertical anchor.
     */
    private int apType;
    //图标资源类
    private CanvasNodeIcon nodeIcon;
    //屏幕密度值
    private final float density;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. nodeIcon must
     * already hold realLocBitmap and apCheckBitmap, because both are measured at the end of this
     * constructor.
     */
    public Ap(Context context) {
        nodeIcon = ((BaseActivity) context).getNodeIcon();
        density = context.getResources().getDisplayMetrics().density;
        realLocBitmap = nodeIcon.getRealAp();
        offLineBitmap = nodeIcon.getOffLineAp();
        wlanLocBitmap = nodeIcon.getWlanAp();
        overlapLocBitmap = nodeIcon.getOverlapAp();
        freelapLocBitmap = nodeIcon.getFreeAp();
        realProblemLocBitmap = nodeIcon.getRealProblemAp();
        wlanProblemLocBitmap = nodeIcon.getWlanProblemAp();
        apCheckBitmap = nodeIcon.getApCheckBitmap();
        overLapOnlineAp = nodeIcon.getOverLapOnlineAp();
        overLapOfflineAp = nodeIcon.getOverLapOfflineAp();
        unBindWallOnLineRealAP = nodeIcon.getUnBindWallOnLineRealAP();
        unBindWallOffLineRealAp = nodeIcon.getUnBindWallOffLineRealAp();
        bindWallNotOnLineRealAp = nodeIcon.getBindWallNotOnLineRealAp();
        bindWallNotOffLineRealAp = nodeIcon.getBindWallNotOffLineRealAp();
        bindRealNotWallAp = nodeIcon.getBindRealNotWallAp();
        bindRealWallAp = nodeIcon.getBindRealWallAp();
        unregisterAp = nodeIcon.getUnregisterAP();
        unregisterRepeatAp = nodeIcon.getUnregisterRepeatAp();
        switchOnLineBitmap = nodeIcon.getOnlineSwitch();
        switchOverOffline = nodeIcon.getOveralOfflineSwitch();
        switchOffLineBitmap = nodeIcon.getOfflineSwitch();
        switchOverOnline = nodeIcon.getOveralOnlineSwitch();
        switchProblemWlan = nodeIcon.getProblemWlanSwitch();
        switchWlanBitmap = nodeIcon.getWlanSwitch();
        switchProblemOnlineBitmap = nodeIcon.getProblemOnlineSwitch();
        switchUnRegister = nodeIcon.getUnregisterSwitch();
        switchUnRegisterRepeat = nodeIcon.getUnRegisterReatSwitch();
        // Pixel size is divided by density and rounded: a 90-pixel icon gives 30 at density 3.0
        // and 45 at density 2.0. draw undoes the pixel scale with preScale(1 / density), so this
        // matches the drawn size up to rounding.
        bitmapWidth = Math.round(realLocBitmap.getWidth() / density);
        bitmapHeight = Math.round(realLocBitmap.getHeight() / density);
        // Same conversion for the selection marker. Math.round of a float yields an int, which
        // fits these int fields.
        apCheckBitmapWidth = Math.round(apCheckBitmap.getWidth() / density);
        apCheckBitmapHeight = Math.round(apCheckBitmap.getHeight() / density);
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }

    //判断点击区域是否在ap图片覆盖的范围内
    @Override
    public boolean isSelect(PointF point) {
        // Accepts a point up to half the icon width to either side and strictly less than the full
        // icon height above or below. With width 40, height 50 and the node at (100, 100), the
        // point (115, 140) passes, because 15 <= 20 and 40 < 50.
        return (Math.abs(getPointX() - point.x) <= bitmapWidth / 2)
                && Math.abs(getPointY() - point.y) < bitmapHeight;
    }

    /**
     * Tests a box of half width and half height around the node, edges included. The point (115,
     * 140) from the isSelect example fails here because 40 > 25, while (120, 125) passes.
     */
    public boolean isAbsorb(PointF point) {
        return ((point.x - getPointX()) <= bitmapWidth / 2)
                && ((getPointX() - point.x) <= bitmapWidth / 2)
                && (point.y - getPointY()) <= bitmapHeight / 2
                && (getPointY() - point.y) <= bitmapHeight / 2;
    }

    /**
     * Returns true as soon as MathUtils.compareFloat reports a difference on either coordinate, so
     * a change in x alone or in y alone counts as a move.
     */
    public boolean isMove(PointF point) {
        if ((MathUtils.compareFloat(point.x, getPointX()) != 0
                || MathUtils.compareFloat(getPointY(), point.y) != 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        //绘制AP选中态图片
        if (isSelectStated()) {
            // The marker gets its own matrix. preScale first shrinks the bitmap from pixels to
            // density-independent size, then postTranslate moves its top-left corner, so the
            // offsets are in the same units as the node's coordinates.
            Matrix matrixselectap = new Matrix();
            matrixselectap.preScale(1 / density, 1 / density);
            // This substring test runs before the apType test, so for a version containing this
            // text the marker's top sits at the node's y for every apType.
            if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                matrixselectap.postTranslate(getPointX() - MathUtils
                        .int2long(apCheckBitmapWidth / 2), getPointY());
            } else if (apType != 0 && apType != 5 && apType != 7 && apType != 8) {
                // Types other than 0, 5, 7 and 8 also put the marker's top at the node's y. The x
                // shift centres it using half the int marker width.
                matrixselectap.postTranslate(getPointX()
                        - MathUtils.int2long(apCheckBitmapWidth / 2), getPointY());
            } else {
                // Types 0, 5, 7 and 8 lift the marker by half the AP icon height, not by half the
                // marker's own height.
                matrixselectap.postTranslate(getPointX() - MathUtils
                        .int2long(apCheckBitmapWidth / 2), getPointY() - bitmapHeight / 2);
            }
            canvas.drawBitmap(apCheckBitmap, matrixselectap, null);
        }
        //绘制AP图片
        Matrix matrixap = new Matrix();
        matrixap.preScale(1 / density, 1 / density);
        // Any version containing "V300R002C00" also contains "C00", so such versions take this
        // branch too.
        if (DataManager.getInstance().getVersion().contains("C00")) {
            if (apType == 0 || apType == 5 || apType == 7 || apType == 8) {
                // Types 0, 5, 7 and 8 put the icon's bottom edge at the node's y, so the point
                // sits under the icon. With height 50 and y 100, the top is drawn at 50.
                matrixap.postTranslate(getPointX() - bitmapWidth / 2,
                        getPointY() - bitmapHeight);
            } else {
                // Other types centre the icon vertically: with height 50 and y 100, the top is at
                // 75.
                matrixap.postTranslate(getPointX() - bitmapWidth / 2,
                        getPointY() - bitmapHeight / 2);
            }
        } else {
            // Without "C00" in the version, every type is shifted up by a third of the height, so
            // with height 50 and y 100 the top is at about 83.3. The horizontal centring is the
            // same in all three branches.
            matrixap.postTranslate(getPointX() - bitmapWidth / 2, getPointY() - bitmapHeight / 3);
        }
        // Passing "AP" makes getDeviceType use its AP tables, so its non-AP tables are not reached
        // from this call.
        Bitmap bitmapType = getDeviceType("AP");
        // getDeviceType can return null, for example apType 6 on a non-deploy AP, and then no
        // icon is drawn.
        if (bitmapType != null) {
            canvas.drawBitmap(bitmapType, matrixap, null);
        }
        canvas.drawText(" ", getPointX(), getPointY() + 9, nodeIcon
                .getNodeTextPaint());
    }

    /**
     * Returns the icon for the current isDeployAp and apType. The string chooses between the AP
     * and non-AP tables, isDeployAp chooses the table within that pair, and apType chooses the
     * entry. The result may be null, and draw skips a null icon.
     */
    private Bitmap getDeviceType(String deviceType) {
        Bitmap bitmapType = null;
        boolean deviceTyep = "AP".equals(deviceType);
        if (deviceTyep) {
            // For a deploy AP, every apType yields an icon. Values 1 to 8, 11 and 12 map to their
            // own bitmaps, and any other value, 0 included, falls to bindRealWallAp.
            if (isDeployAp) {
                switch (apType) {
                    case 1:
                        bitmapType = overLapOnlineAp;
                        break;
                    case 2:
                        bitmapType = overLapOfflineAp;
                        break;
                    case 3:
                        bitmapType = unBindWallOnLineRealAP;
                        break;
                    case 4:
                        bitmapType = unBindWallOffLineRealAp;
                        break;
                    case 5:
                        bitmapType = bindWallNotOnLineRealAp;
                        break;
                    case 6:
                        bitmapType = bindWallNotOffLineRealAp;
                        break;
                    case 7:
                        bitmapType = bindRealNotWallAp;
                        break;
                    case 8:
                        bitmapType = bindRealWallAp;
                        break;
                    case 11:
                        bitmapType = unregisterRepeatAp;
                        break;
                    case 12:
                        bitmapType = unregisterAp;
                        break;
                    default:
                        bitmapType = bindRealWallAp;
                        break;
                }
            } else {
                // For a non-deploy AP, several values share icons. 0 and 5 give wlanLocBitmap, and
                // 1, 4 and any unlisted value such as 7 give realLocBitmap.
                switch (apType) {
                    case 0:
                        bitmapType = wlanLocBitmap;
                        break;
                    case 1:
                        bitmapType = realLocBitmap;
                        break;
                    case 2:
                        bitmapType = overlapLocBitmap;
                        break;
                    case 3:
                        bitmapType = offLineBitmap;
                        break;
                    case 4:
                        bitmapType = realLocBitmap;
                        break;
                    case 5:
                        bitmapType = wlanLocBitmap;
                        break;
                    case 6:
                        break;
                    case 10:
                        bitmapType = freelapLocBitmap;
                        break;
                    case 12:
                        bitmapType = unregisterAp;
                        break;
                    default:
                        bitmapType = realLocBitmap;
                        break;
                }
            }
        } else {
            // For any deviceType other than "AP", the second pair of tables is used. With
            // isDeployAp, 2 and 6 share switchOverOffline, 3 and 5 share switchOnLineBitmap, 7 and
            // 8 share switchProblemWlan, and unlisted values give switchProblemOnlineBitmap.
            if (isDeployAp) {
                switch (apType) {
                    case 1:
                        bitmapType = switchOverOnline;
                        break;
                    case 2:
                        bitmapType = switchOverOffline;
                        break;
                    case 3:
                        bitmapType = switchOnLineBitmap;
                        break;
                    case 4:
                        bitmapType = switchOffLineBitmap;
                        break;
                    case 5:
                        bitmapType = switchOnLineBitmap;
                        break;
                    case 6:
                        bitmapType = switchOverOffline;
                        break;
                    case 7:
                        bitmapType = switchProblemWlan;
                        break;
                    case 8:
                        bitmapType = switchProblemWlan;
                        break;
                    case 11:
                        bitmapType = switchUnRegisterRepeat;
                        break;
                    case 12:
                        bitmapType = unregisterAp;
                        break;
                    default:
                        bitmapType = switchProblemOnlineBitmap;
                        break;
                }
            } else {
                // Without isDeployAp, only 0 to 5 and 10 are mapped. Any other value leaves
                // bitmapType null, so no icon would be drawn.
                switch (apType) {
                    case 0:
                        bitmapType = wlanLocBitmap;
                        break;
                    case 1:
                        bitmapType = realLocBitmap;
                        break;
                    case 2:
                        bitmapType = overlapLocBitmap;
                        break;
                    case 3:
                        bitmapType = switchOffLineBitmap;
                        break;
                    case 4:
                        bitmapType = switchOnLineBitmap;
                        break;
                    case 5:
                        bitmapType = switchWlanBitmap;
                        break;
                    case 10:
                        bitmapType = realLocBitmap;
                        break;
                    default:
                        break;
                }
            }
        }
        return bitmapType;
    }

    public Bitmap getOverLapOnlineAp() {
        return overLapOnlineAp;
    }

    public void setOverLapOnlineAp(Bitmap overLapOnlineAp) {
        this.overLapOnlineAp = overLapOnlineAp;
    }

    public Bitmap getOverLapOfflineAp() {
        return overLapOfflineAp;
    }

    public void setOverLapOfflineAp(Bitmap overLapOfflineAp) {
        this.overLapOfflineAp = overLapOfflineAp;
    }

    public Bitmap getUnBindWallOnLineRealAP() {
        return unBindWallOnLineRealAP;
    }

    public void setUnBindWallOnLineRealAP(Bitmap unBindWallOnLineRealAP) {
        this.unBindWallOnLineRealAP = unBindWallOnLineRealAP;
    }

    public Bitmap getUnBindWallOffLineRealAp() {
        return unBindWallOffLineRealAp;
    }

    public void setUnBindWallOffLineRealAp(Bitmap unBindWallOffLineRealAp) {
        this.unBindWallOffLineRealAp = unBindWallOffLineRealAp;
    }

    public Bitmap getBindWallNotOnLineRealAp() {
        return bindWallNotOnLineRealAp;
    }

    public void setBindWallNotOnLineRealAp(Bitmap bindWallNotOnLineRealAp) {
        this.bindWallNotOnLineRealAp = bindWallNotOnLineRealAp;
    }

    public Bitmap getBindWallNotOffLineRealAp() {
        return bindWallNotOffLineRealAp;
    }

    public void setBindWallNotOffLineRealAp(Bitmap bindWallNotOffLineRealAp) {
        this.bindWallNotOffLineRealAp = bindWallNotOffLineRealAp;
    }

    public Bitmap getBindRealNotWallAp() {
        return bindRealNotWallAp;
    }

    public void setBindRealNotWallAp(Bitmap bindRealNotWallAp) {
        this.bindRealNotWallAp = bindRealNotWallAp;
    }

    public Bitmap getBindRealWallAp() {
        return bindRealWallAp;
    }

    public void setBindRealWallAp(Bitmap bindRealWallAp) {
        this.bindRealWallAp = bindRealWallAp;
    }

    public boolean isDeployAps() {
        return isDeployAp;
    }

    /**
     * Switches getDeviceType to the other AP table on the next draw, so the same apType can give a
     * different icon. For example, 0 gives bindRealWallAp instead of wlanLocBitmap.
     */
    public void setDeployAp(boolean deployAp) {
        isDeployAp = deployAp;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public int getApType() {
        return apType;
    }

    /**
     * Takes effect on the next draw. It changes the icon and, under a "C00" version, the vertical
     * anchor for 0, 5, 7 and 8.
     */
    public void setApType(int apType) {
        this.apType = apType;
    }

    public boolean isHasProblem() {
        return hasProblem;
    }

    public void setHasProblem(boolean hasProblem) {
        this.hasProblem = hasProblem;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public Bitmap getFreelapLocBitmap() {
        return freelapLocBitmap;
    }

    public void setFreelapLocBitmap(Bitmap freelapLocBitmap) {
        this.freelapLocBitmap = freelapLocBitmap;
    }

    public CanvasNodeIcon getNodeIcon() {
        return nodeIcon;
    }

    /**
     * After construction, draw reads only the text paint from nodeIcon. The bitmaps already copied
     * into the fields are not reloaded when this changes.
     */
    public void setNodeIcon(CanvasNodeIcon nodeIcon) {
        this.nodeIcon = nodeIcon;
    }

    public float getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * bitmapWidth is computed from realLocBitmap in the constructor. A value set here changes hit
     * testing and centring, but not the drawn size, which still comes from the bitmap's pixels and
     * density.
     */
    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public String getApEsn() {
        return apEsn;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public Bitmap getRealLocBitmap() {
        return realLocBitmap;
    }

    /**
     * Replacing realLocBitmap does not recompute bitmapWidth or bitmapHeight, which were measured
     * from the bitmap present at construction.
     */
    public void setRealLocBitmap(Bitmap realLocBitmap) {
        this.realLocBitmap = realLocBitmap;
    }

    public Bitmap getWlanLocBitmap() {
        return wlanLocBitmap;
    }

    public void setWlanLocBitmap(Bitmap wlanLocBitmap) {
        this.wlanLocBitmap = wlanLocBitmap;
    }

    public Bitmap getOverlapLocBitmap() {
        return overlapLocBitmap;
    }

    public void setOverlapLocBitmap(Bitmap overlapLocBitmap) {
        this.overlapLocBitmap = overlapLocBitmap;
    }

    public Bitmap getRealProblemLocBitmap() {
        return realProblemLocBitmap;
    }

    public void setRealProblemLocBitmap(Bitmap realProblemLocBitmap) {
        this.realProblemLocBitmap = realProblemLocBitmap;
    }

    public Bitmap getWlanProblemLocBitmap() {
        return wlanProblemLocBitmap;
    }

    public void setWlanProblemLocBitmap(Bitmap wlanProblemLocBitmap) {
        this.wlanProblemLocBitmap = wlanProblemLocBitmap;
    }

    public Bitmap getOffLineBitmap() {
        return offLineBitmap;
    }

    public void setOffLineBitmap(Bitmap offLineBitmap) {
        this.offLineBitmap = offLineBitmap;
    }

    public Bitmap getApCheckBitmap() {
        return apCheckBitmap;
    }

    public void setApCheckBitmap(Bitmap apCheckBitmap) {
        this.apCheckBitmap = apCheckBitmap;
    }

    public int getApCheckBitmapWidth() {
        return apCheckBitmapWidth;
    }

    public void setApCheckBitmapWidth(int apCheckBitmapWidth) {
        this.apCheckBitmapWidth = apCheckBitmapWidth;
    }

    public int getApCheckBitmapHeight() {
        return apCheckBitmapHeight;
    }

    public void setApCheckBitmapHeight(int apCheckBitmapHeight) {
        this.apCheckBitmapHeight = apCheckBitmapHeight;
    }

    /**
     * Final and set in the constructor from the display metrics, so the pixel-to-unit ratio stays
     * fixed for this node.
     */
    public float getDensity() {
        return density;
    }

    /**
     * Changes hit testing and vertical placement, but not the drawn size of any icon.
     */
    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public String getPlanpointStatus() {
        return planpointStatus;
    }

    public void setPlanpointStatus(String planpointStatus) {
        this.planpointStatus = planpointStatus;
    }

    public String getRandId() {
        return randId;
    }

    public void setRandId(String randId) {
        this.randId = randId;
    }

    public String getApStyle() {
        return apStyle;
    }

    public void setApStyle(String apStyle) {
        this.apStyle = apStyle;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
