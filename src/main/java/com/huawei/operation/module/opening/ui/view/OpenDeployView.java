/*
 * Draws a floor's access points on the shared drawing canvas and turns taps, long presses and
 * drags on them into selection, pop-up windows and edits of the point list. mApList holds the live
 * points, realAp holds a temporary point of type 10 created by a long press or a nearby install,
 * and selectAP is the point currently highlighted. The overridden touch hooks pick a pop-up from
 * the point's type and markFlag, and changes request a redraw through setStartDraw(true). cancel
 * and its helpers undo an action from copies of a point taken when it was selected.
 */
package com.huawei.operation.module.opening.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.mine.services.IApMgrService;
import com.huawei.operation.module.mine.services.impl.ApMgrServiceImp;
import com.huawei.operation.module.opening.service.WlanPointClickListener;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.popupwindow.DeletePopupWindow;
import com.huawei.operation.module.opening.ui.popupwindow.InsatlledTipPopUpWindow;
import com.huawei.operation.module.opening.ui.popupwindow.InstallPopupWindow;
import com.huawei.operation.module.opening.ui.popupwindow.MoveEnsurePopupWindow;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.view.CommonDrawView;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备部署的绘制视图
 */
public class OpenDeployView extends CommonDrawView {

    /**
     * Values for currentlag and for the lag argument of cancelAPSelect; of the three, only
     * INSTALELAG also makes that method drop the temporary point realAp.
     */
    private static final int NOMALTATE = 0;

    private static final int INSTALELAG = 1;

    private static final int DELETLAG = 2;

    /**
     * Exclusive upper bound of the random offset, in canvas units, added to each coordinate of a
     * nearby-install point, so the new point lands 0 to 49 units right of and below its source.
     */
    private static final int RADOM_LENTH = 50;

    /**
     * Point currently highlighted; cancelAPSelect clears its selected flag before another point is
     * chosen, but the reference itself is kept.
     */
    private Ap selectAP;

    /**
     * Receiver for clearAPInstallInfos; it stays null until setWlanPointClickListener is called.
     */
    private WlanPointClickListener wlanPointClickListener;

    /**
     * Canvas position of the selected point saved at touch down; a drag adds the finger's scaled
     * displacement to this origin.
     */
    private float xpoint;

    private float ypoint;

    /**
     * Live list that drawing and hit tests read; it is the same list object the caller passed, and
     * entries are added, removed and retyped in place.
     */
    private List<Ap> mApList;

    /**
     * Temporary type 10 point from a long press or a nearby install; it is drawn after the list
     * and is not an entry of mApList.
     */
    private Ap realAp;

    /**
     * Building and floor ids and names handed to each pop-up; setSelectAp fills fixed ids when
     * floorId is still null.
     */
    private String banId;

    private String banName;

    private String floorId;

    private String floorName;

    private DeviceDeployActivity mContext;

    /**
     * Mode given by the activity; value 2 changes which window a tap opens, disables long press
     * and turns on the nearby-install restore in cancel.
     */
    private int markFlag;

    /**
     * Width handed to each pop-up window constructor.
     */
    private int mWidth;

    /**
     * Set by apNearbyAddActionUp and cleared by cancel; with markFlag 2 it makes cancel put
     * insatllNeabyOriginAp back into the list.
     */
    private boolean isInstallNeaby;

    /**
     * Copy of the source point taken in apNearbyAddActionUp, only when markFlag is 2.
     */
    private Ap insatllNeabyOriginAp;

    /**
     * Set by longClickWork so that cancel deletes the long-press point instead of restoring a
     * moved one.
     */
    private boolean isLongClickInstall;

    private IApMgrService apService;

    /**
     * The one pop-up kept as a field, so drag, zoom, selection changes and cancel can dismiss or
     * re-place it.
     */
    private MoveEnsurePopupWindow ensurePopupWindow;

    /**
     * Copies of the points taken at construction by copyApList.
     */
    private List<Ap> originalApList = null;

    /**
     * Lag used for the last selection; setSelectAp and longClickWork pass it back to
     * cancelAPSelect.
     */
    private int currentlag = NOMALTATE;

    /**
     * True while a move confirm window is showing; drag and zoom then re-place it and long press
     * is ignored.
     */
    private boolean isMoveDialogApper = false;

    /**
     * Copy of the point taken in setSelectAp; initApList swaps it back into the list on cancel,
     * and cancelAPSelect clears it.
     */
    private Ap mMoveAp = null;

    /**
     * True after a tap on a type 0 or 5 point or dealWlanOpenStatus; makes initApList skip the
     * move restore and only drop realAp.
     */
    private boolean selectApIsWallAp = false;

    private boolean isExistFloorImage = true;

    public OpenDeployView(Context context) {
        super(context);
        xpoint = 0;
        ypoint = 0;
    }

    public OpenDeployView(DeviceDeployActivity context, int tag, List<Ap> map, int mWidthTemp,
            InputStream picInputStream) {
        super(context, picInputStream);
        mContext = context;
        xpoint = 0;
        ypoint = 0;
        markFlag = tag;
        mWidth = mWidthTemp;
        mApList = map;
        this.apService = new ApMgrServiceImp(mContext);
        // Runs after mContext is set because every copy is created with it; a null list leaves
        // originalApList null.
        copyApList();
    }

    public boolean isExistFloorImage() {
        return isExistFloorImage;
    }

    public void setExistFloorImage(boolean isExistFloorImage) {
        this.isExistFloorImage = isExistFloorImage;
    }

    /**
     * 备份一份AplList
     */
    private void copyApList() {
        if (null != mApList) {
            originalApList = new ArrayList<Ap>(16);
            int length = mApList.size();
            for (int i = 0; i < length; i++) {
                Ap ap = mApList.get(i);
                Ap tempAp = copyApList(ap);
                originalApList.add(tempAp);
            }
        }
    }

    /**
     * Field-by-field copy into a new Ap built with mContext; properties not set here, such as the
     * problem flag, keep the new Ap's defaults. Used to save a point's state so cancel can put it
     * back.
     */
    private Ap copyApList(Ap origialAp) {
        Ap tempAp = new Ap(mContext);
        tempAp.setApCheckBitmap(origialAp.getApCheckBitmap());
        tempAp.setApCheckBitmapHeight(origialAp.getApCheckBitmapHeight());
        tempAp.setApCheckBitmapWidth(origialAp.getApCheckBitmapWidth());
        tempAp.setApEsn(origialAp.getApEsn());
        tempAp.setApMac(origialAp.getApMac());
        tempAp.setApName(origialAp.getApName());
        tempAp.setApRemark(origialAp.getApRemark());
        tempAp.setApStatus(origialAp.getApStatus());
        tempAp.setApType(origialAp.getApType());
        tempAp.setBindRealNotWallAp(origialAp.getBindRealNotWallAp());
        tempAp.setBindRealWallAp(origialAp.getBindRealWallAp());
        tempAp.setBindWallNotOffLineRealAp(origialAp.getBindWallNotOffLineRealAp());
        tempAp.setBindWallNotOnLineRealAp(origialAp.getBindWallNotOnLineRealAp());
        tempAp.setBitmapHeight(origialAp.getBitmapHeight());
        tempAp.setBitmapWidth(origialAp.getBitmapWidth());
        tempAp.setDeployAp(origialAp.isDeployAps());
        tempAp.setElementId(origialAp.getElementId());
        tempAp.setNodeIcon(origialAp.getNodeIcon());
        tempAp.setOffLineBitmap(origialAp.getOffLineBitmap());
        tempAp.setOverlapLocBitmap(origialAp.getOverlapLocBitmap());
        tempAp.setOverLapOfflineAp(origialAp.getOverLapOfflineAp());
        tempAp.setOverLapOnlineAp(origialAp.getOverLapOnlineAp());
        tempAp.setPlanPointId(origialAp.getPlanPointId());
        tempAp.setPlanpointStatus(origialAp.getPlanpointStatus());
        tempAp.setPointX(origialAp.getPointX());
        tempAp.setPointY(origialAp.getPointY());
        tempAp.setRealLocBitmap(origialAp.getRealLocBitmap());
        tempAp.setRealProblemLocBitmap(origialAp.getRealProblemLocBitmap());
        tempAp.setReason(origialAp.getReason());
        tempAp.setSelectStated(origialAp.isSelectStated());
        tempAp.setTrunk(origialAp.isTrunk());
        tempAp.setUnBindWallOffLineRealAp(origialAp.getUnBindWallOffLineRealAp());
        tempAp.setUnBindWallOnLineRealAP(origialAp.getUnBindWallOnLineRealAP());
        tempAp.setWlanLocBitmap(origialAp.getWlanLocBitmap());
        tempAp.setWlanProblemLocBitmap(origialAp.getWlanProblemLocBitmap());
        return tempAp;
    }

    @Override
    public void setProjectBitmap() {
    }

    /**
     * 数据有变化的时候刷新currentList
     * 
     * @param currentList
     */
    public void initViewDate(List<Ap> currentList) {
        // Swaps in the caller's list without taking a new snapshot, then requests a redraw.
        mApList = currentList;
        setStartDraw(true);
    }

    public void setBanFloorId(String mBanIdm, String mBanNamem, String mFloorId, String mFloorNamem) {
        this.banId = mBanIdm;
        this.banName = mBanNamem;
        this.floorId = mFloorId;
        this.floorName = mFloorNamem;
    }

    /**
     * Filters mApList by type into a new list of the same point objects, in list order; mApList
     * must not be null.
     */
    public List<Ap> getRealList() {
        List<Ap> realApList = new ArrayList<Ap>(16);
        int length1 = mApList.size();
        for (int i = 0; i < length1; i++) {
            Ap ap = mApList.get(i);
            // 真实点
            if (ap.getApType() == 1
                    || ap.getApType() == 4
                    || ap.getApType() == 3) {
                realApList.add(ap);
            }
        }
        return realApList;
    }

    /**
     * Collects the type 0 and type 5 points, in list order; mApList must not be null.
     */
    public List<Ap> getWlanList() {
        List<Ap> wlanApList = new ArrayList<Ap>(16);
        int length = mApList.size();
        for (int i = 0; i < length; i++) {
            Ap ap = mApList.get(i);

            if (ap.getApType() == 0
                    || ap.getApType() == 5) {
                wlanApList.add(ap);
            }
        }
        return wlanApList;
    }

    /**
     * Collects the type 2 points, in list order; mApList must not be null.
     */
    public List<Ap> getOverlapList() {
        List<Ap> overlapApList = new ArrayList<Ap>(16);
        int length = mApList.size();
        for (int i = 0; i < length; i++) {
            Ap ap = mApList.get(i);
            // 叠加点
            if (ap.getApType() == 2) {
                overlapApList.add(ap);
            }
        }

        return overlapApList;
    }

    @Override
    public boolean nomalTouchDownWork() {
        // A hit reported by either service check, on a list point or on realAp, marks the touch as
        // on a point; the selected point's position becomes the drag origin, and mode 7 tells
        // specialDragWork to re-place the confirm window.
        boolean isOnAp = false;
        if (apService.isApSelect(mApList, downPoint, selectAP) || apService.isRealAp(realAp, downPoint, selectAP)) {
            isOnAp = true;
            xpoint = selectAP.getPointX();
            ypoint = selectAP.getPointY();
            mode = 7;
        }
        return isOnAp;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Finds the point under downPoint and opens the window for its type at the point's view
        // position. Types 1, 2, 3 and 12 open InstallPopupWindow when markFlag is 2 and otherwise
        // DeletePopupWindow if justWallApState allows it; types 0 and 4 act only when markFlag is
        // not 2; type 6 opens the move confirm window; type 5 shows the installed tip. A tap on no
        // point clears the selection.
        Ap ap = apService.getSelectAp(mApList, downPoint);
        // The shared device id and the no-ESN flag are reset on every tap up, before any window
        // opens.
        DataManager.getInstance().setDeviceId("");
        DataManager.getInstance().setNotHaveEsn(false);
        if (null != ap) {
            PointF currentPoint = new PointF();
            currentPoint.x = ap.getPointX();
            currentPoint.y = ap.getPointY();
            // Windows are placed in view pixels, so the canvas position is converted with the
            // current matrix values.
            Point point = drawViewService.changeCoordinateCanvasToView(currentPoint, values);
            if ((ap.getApType() == 1
                    || ap.getApType() == 3
                    || ap.getApType() == 2 || ap
                    .getApType() == 12)) {
                // With markFlag 2 the old selection is released with DELETLAG, which keeps realAp;
                // the other branch uses INSTALELAG, which drops it.
                if (markFlag == 2) {
                    cancelAPSelect(DELETLAG);
                    currentlag = DELETLAG;
                    selectAP = ap;// 选中的点
                    selectAP.setSelectStated(true);
                    InstallPopupWindow installPopupWindow = new InstallPopupWindow(mContext, ap, this, markFlag, mWidth);
                    installPopupWindow.setBanFloor(banId, banName, floorId, floorName);
                    installPopupWindow.getPinPopupWindow(point.x, point.y, false);
                } else {
                    cancelAPSelect(INSTALELAG);
                    currentlag = INSTALELAG;
                    selectAP = ap;// 选中的点
                    selectAP.setSelectStated(true);
                    if (justWallApState(ap)) {
                        DeletePopupWindow deletePopupWindow = new DeletePopupWindow(mContext, ap, this, mWidth);
                        // showPopupWindow
                        deletePopupWindow.getPinPopupWindow(point.x, point.y, false);
                    }
                }
            }

            // A type 0 point opens the install window and sets the wall flag, so a later cancel
            // skips the move restore.
            if (ap.getApType() == 0) {
                if (markFlag != 2) {
                    cancelAPSelect(DELETLAG);
                    currentlag = DELETLAG;
                    selectAP = ap;
                    selectAP.setSelectStated(true);
                    InstallPopupWindow installPopupWindow = new InstallPopupWindow(mContext, ap, this, markFlag, mWidth);
                    installPopupWindow.setBanFloor(banId, banName, floorId, floorName);
                    selectApIsWallAp = true;
                    installPopupWindow.getPinPopupWindow(point.x, point.y, false);
                }
            }

            if (ap.getApType() == 4) {
                if (markFlag != 2) {
                    cancelAPSelect(INSTALELAG);
                    currentlag = INSTALELAG;
                    selectAP = ap;
                    selectAP.setSelectStated(true);
                    if (justWallApState(ap)) {
                        DeletePopupWindow deletePopupWindow = new DeletePopupWindow(mContext, ap, this, mWidth);
                        // showPopupWindow
                        deletePopupWindow.getPinPopupWindow(point.x, point.y, false);
                    }
                }
            }

            // Opens the move confirm window in mode 101 with this point's ESN as the move source;
            // isMoveDialogApper lets drag and zoom re-place it.
            if (ap.getApType() == 6) {
                Point f = drawViewService
                        .changeCoordinateCanvasToView(new PointF(ap.getPointX(), ap.getPointY()), values);
                ensurePopupWindow = new MoveEnsurePopupWindow(mContext, ap, this, 101, mWidth);
                ensurePopupWindow.setMoveOriginalEsn(ap.getApEsn());
                ensurePopupWindow.getPinPopupWindow(f.x, f.y, false);
                ensurePopupWindow.setBanFloorId(banId, banName, floorId, floorName);
                // 设置有无楼层平面图
                ensurePopupWindow.setExistFloorImage(isExistFloorImage());
                isMoveDialogApper = true;
            }

            // A type 5 point only shows the installed tip and sets the wall flag; the selection is
            // left unchanged.
            if (ap.getApType() == 5) {
                InsatlledTipPopUpWindow installPopupWindow = new InsatlledTipPopUpWindow(mContext, mWidth, this);
                selectApIsWallAp = true;
                installPopupWindow.getPinPopupWindow(point.x, point.y, false);
            }
        } else {
            // Tap on empty space: INSTALELAG also discards realAp before the redraw.
            cancelAPSelect(INSTALELAG);
            setStartDraw(true);
        }
    }

    /**
     * Decides whether the delete window may open. It returns true when the stored version string
     * contains the fixed marker, true for types other than 2 and 4, and otherwise true only when
     * the status is 4. Example: a type 4 point with status 3 under another version gives false, so
     * no window opens.
     */
    private boolean justWallApState(Ap tempAp) {
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            return true;
        }

        if (tempAp.getApType() != 4
                && tempAp.getApType() != 2) {
            return true;
        }

        return tempAp.getApStatus() == 4;

    }

    /**
     * @param ap ap
     * @param point point
     */
    public void dealWlanOpenStatus(Ap ap, Point point) {
        // Same selection and install window as a tap on a type 0 point, but placed at the point
        // the caller supplies, and a redraw is also requested.
        cancelAPSelect(DELETLAG);
        currentlag = DELETLAG;
        selectAP = ap;
        selectAP.setSelectStated(true);
        InstallPopupWindow installPopupWindow = new InstallPopupWindow(mContext, ap, this, markFlag, mWidth);
        installPopupWindow.setBanFloor(banId, banName, floorId, floorName);
        selectApIsWallAp = true;
        installPopupWindow.getPinPopupWindow(point.x, point.y, false);
        setStartDraw(true);
    }

    @Override
    public void specialDragWork() {
        // In mode 7 the confirm window is reopened at the touch-down position in view pixels; when
        // a move window is showing, buildPopupWindow then places it again at the selected point.
        Point f = drawViewService.changeCoordinateCanvasToView(new PointF(downPoint.x, downPoint.y), values);
        if (7 == mode) {
            if (null != ensurePopupWindow) {
                ensurePopupWindow.dismiss();
                ensurePopupWindow.getPinPopupWindow(f.x, f.y, false);
            }
        }

        if (isMoveDialogApper) {
            buildPopupWindow();
        }
    }

    @Override
    public void specialZoomWork() {
        // Zoom changes the matrix, so a showing move window is re-placed at the selected point's
        // new view position.
        if (isMoveDialogApper) {
            buildPopupWindow();
        }
    }

    /**
     * Dismisses the existing confirm window and reopens it at selectAP's current view position;
     * with no selected point it stays dismissed.
     */
    private void buildPopupWindow() {
        if (null != ensurePopupWindow) {
            ensurePopupWindow.dismiss();
            if (selectAP != null) {
                Point point = drawViewService.changeCoordinateCanvasToView(new PointF(selectAP.getPointX(), selectAP
                        .getPointY()), values);
                ensurePopupWindow.getPinPopupWindow(point.x, point.y, false);
            }
        }
    }

    /**
     * Always drops the move copy. With a selected point it closes the confirm window and clears
     * the highlight, and INSTALELAG also discards realAp; selectAP keeps its reference so cancel
     * can still use it.
     */
    public void cancelAPSelect(final int lag) {
        mMoveAp = null;
        if (selectAP != null) {
            if (null != ensurePopupWindow) {
                ensurePopupWindow.dismiss();
                isMoveDialogApper = false;
            }
            selectAP.setSelectStated(false);
            if (lag == INSTALELAG) {
                realAp = null;
            }
        }
    }

    /**
     * Undoes the current action for the selected point: a long-press point is removed, a nearby
     * install under markFlag 2 is reverted from its saved copy, and any other case goes through
     * initApList. Nothing happens when no point is selected.
     */
    public void cancel() {
        if (selectAP != null) {
            // 点了长按图标弹框，则删除真实点再刷新页面
            if (isLongClickInstall) {
                deleteRealAp();
                realAp = null;
                isLongClickInstall = false;

                if (null != ensurePopupWindow) {
                    ensurePopupWindow.dismiss();
                    isMoveDialogApper = false;
                }
            } else {
                if (null != ensurePopupWindow) {
                    ensurePopupWindow.dismiss();
                    isMoveDialogApper = false;
                }

                // In mode 2 with a nearby install, the entry with the selected point's ESN is
                // removed and the saved copy of the planned point is added back.
                if (isInstallNeaby && markFlag == 2) {
                    deleteAPInstallNearby();
                    // The saved copy is appended, so the restored point moves to the end of the
                    // list order.
                    mApList.add(insatllNeabyOriginAp);
                    insatllNeabyOriginAp.setSelectStated(false);
                    realAp = null;
                } else {
                    selectAP.setSelectStated(false);
                    initApList();
                }
            }
            setStartDraw(true);
            isInstallNeaby = false;
        }
    }

    /**
     * Removes from mApList every entry at exactly realAp's position, so realAp must be set when
     * this runs.
     */
    private void deleteRealAp() {
        int length = mApList.size();
        for (int i = length - 1; i >= 0; i--) {
            Ap tempAp = mApList.get(i);
            if (null != tempAp) {
                // Removes list entries at exactly the temporary point's coordinates. The loop
                // runs from the end, so a removal does not shift the entries still to be checked.
                if (MathUtils.compareFloat(tempAp.getPointX(), realAp.getPointX()) == 0
                        && MathUtils.compareFloat(tempAp.getPointY(), realAp.getPointY()) == 0) {
                    mApList.remove(tempAp);
                }
            }
        }
    }

    /***
     * 
     * 取消要恢复到原来的状态
     */
    private void initApList() {
        // Puts back the point copied in setSelectAp: the matching entry is removed and the
        // unhighlighted copy is appended. After a wall tap, or when there is no copy, only realAp
        // is cleared. The wall flag is reset in both cases.
        int length = mApList.size();

        if (!selectApIsWallAp && null != mMoveAp) {
            int index = -1;
            for (int i = 0; i < length; i++) {
                Ap tempAp = mApList.get(i);
                if (null != tempAp) {
                    // Finds the last entry with the same ESN as the copy saved at selection.
                    // Without a match nothing is replaced.
                    if (tempAp.getApEsn() != null && tempAp.getApEsn().equals(mMoveAp.getApEsn())) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                mApList.remove(index);
                mApList.add(mMoveAp);
                mMoveAp.setSelectStated(false);
            }
        } else {
            realAp = null;
        }
        selectApIsWallAp = false;
    }

    /**
     * Creates a temporary type 10 point near the given one, carrying its element id, reason and
     * ESN, and selects it through setSelectAp, which opens the move window. Example: a source at
     * (200, 300) gives a point between (200, 300) and (249, 349).
     */
    public void apNearbyAddActionUp(Ap ap) {
        if (null != realAp) {
            realAp = null;
        }
        SecureRandom random = new SecureRandom();
        isInstallNeaby = true;
        realAp = new Ap(mContext);
        realAp.setElementId(ap.getElementId());
        realAp.setPointX(ap.getPointX() + random.nextInt(RADOM_LENTH));
        realAp.setPointY(ap.getPointY() + random.nextInt(RADOM_LENTH));
        realAp.setApName("real");
        realAp.setApType(10);
        realAp.setHasProblem(false);
        realAp.setReason(ap.getReason());
        realAp.setApEsn(ap.getApEsn());

        setSelectAp(realAp);
        setStartDraw(true);
        if (markFlag == 2) {
            // Under markFlag 2 the source is copied so that cancel can add it back after removing
            // the entry with the same ESN.
            insatllNeabyOriginAp = copyApList(ap);
        }
    }

    /**
     * Uses selectAP's ESN as the match key, so selectAP must be set.
     */
    private void deleteAPInstallNearby() {
        if (null != mApList) {
            int size = mApList.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                Ap tempAp = mApList.get(i);
                if (null != tempAp) {
                    // Entries without an ESN are skipped. The last match wins, and when
                    // nothing matches the temporary point is cleared.
                    if (tempAp.getApEsn() != null && tempAp.getApEsn().equals(selectAP.getApEsn())) {
                        index = i;
                    }
                }
            }

            if (index != -1) {
                mApList.remove(index);
            } else {
                realAp = null;
            }
        }
    }

    /**
     * Selects a point for moving: the previous selection is released with currentlag, a copy is
     * saved for cancel, and the move confirm window opens at the point's view position with
     * markFlag as its mode.
     */
    public void setSelectAp(Ap ap) {
        // 恢复正常
        cancelAPSelect(currentlag);

        selectAP = ap;
        selectAP.setSelectStated(true);
        mMoveAp = copyApList(ap);
        Point f = drawViewService.changeCoordinateCanvasToView(new PointF(ap.getPointX(), ap.getPointY()), values);
        ensurePopupWindow = new MoveEnsurePopupWindow(mContext, ap, this, markFlag, mWidth);
        ensurePopupWindow.getPinPopupWindow(f.x, f.y, false);
        // When no building or floor is set, fixed ids with empty names are used, so the window
        // always receives values.
        if (null == floorId) {
            floorId = "43374e50-1448-472e-a09a-59f2cb1a9d2e";
            floorName = "";
            banId = "8ff583d5-7112-4d4f-9efd-ddce7673ce33";
            banName = "";
        }
        ensurePopupWindow.setBanFloorId(banId, banName, floorId, floorName);
        // 设置有无楼层平面图
        ensurePopupWindow.setExistFloorImage(isExistFloorImage());
        isMoveDialogApper = true;
        setStartDraw(true);
    }

    /**
     * Types 1 and 4 are removed from the list; any other point stays but is set back to type 0
     * with its problem flag cleared. The activity is then asked to refresh its data.
     */
    public void deleteAp(Ap ap) {
        if (ap.getApType() == 4
                || ap.getApType() == 1) {
            mApList.remove(ap);
        } else {
            ap.setApType(0);
            ap.setHasProblem(false);
        }
        setStartDraw(true);
        mContext.refreshDate();
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float down_x, float down_y) {
        // Only a selected type 10 point follows the finger; other points stay where they are.
        if (null != selectAP && selectAP.getApType() == 10) {
            downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
            float cx = event.getX();
            float cy = event.getY();
            // The finger's displacement in view pixels is divided by the scale values[0] to get
            // canvas units and added to the touch-down position. Example: scale 2, start (100,
            // 80), finger moved 60 px right and 20 px down gives (130, 90).
            float by = (cx - down_x) / values[0];
            float bx = (cy - down_y) / values[0];
            float x = by + xpoint;
            float y = bx + ypoint;
            // Each axis is clamped between the bitmap bounds the service reports, so the point
            // cannot be dragged off the background image.
            if (x > drawViewService.getMaxPoint(values, backgroundBitmap).x) {
                x = drawViewService.getMaxPoint(values, backgroundBitmap).x;
            }
            if (x < drawViewService.getMinPoint(values, backgroundBitmap).x) {
                x = drawViewService.getMinPoint(values, backgroundBitmap).x;
            }
            if (y > drawViewService.getMaxPoint(values, backgroundBitmap).y) {
                y = drawViewService.getMaxPoint(values, backgroundBitmap).y;
            }
            if (y < drawViewService.getMinPoint(values, backgroundBitmap).y) {
                y = drawViewService.getMinPoint(values, backgroundBitmap).y;
            }
            selectAP.setPointX(x);
            selectAP.setPointY(y);
            setStartDraw(true);
        }
    }

    @Override
    public void drawViewWork(Canvas backgroundCanvas) {
        // Draws the list points whose type is 0 to 6 or 12 with each point's own draw, then realAp
        // on top; list entries of other types, such as 10, are not drawn.
        if (mApList != null) {
            int length = mApList.size();
            // 在部署下需要改变显示的图标
            for (int i = 0; i < length; i++) {
                Ap ap = mApList.get(i);
                if (null == ap) {
                    return;
                } else {
                    int type = ap.getApType();
                    if (type == 0
                            || type == 2
                            || type == 1
                            || type == 6) {
                        // 部署下逻辑
                        ap.draw(backgroundCanvas);
                    } else if (type == 4
                            || type == 5
                            || type == 3
                            || type == 12) {
                        ap.draw(backgroundCanvas);
                    }
                }
            }
            if (null != realAp) {
                realAp.draw(backgroundCanvas);
            }
        }
    }

    @Override
    public void longClickWork() {
        // Ignored under markFlag 2 or while a move window shows. Otherwise the pressed canvas
        // position becomes a new temporary type 10 point, which is selected and shown with the
        // move confirm window, in mode 13 when markFlag is 1.
        if (markFlag == 2 || isMoveDialogApper) {
            return;
        }
        DataManager.getInstance().setDeviceId("");
        DataManager.getInstance().setNotHaveEsn(false);
        // The old selection is released before realAp is replaced, so its highlight and window are
        // cleared first.
        cancelAPSelect(currentlag);
        if (null != realAp) {
            realAp = null;
        }
        realAp = new Ap(mContext);
        realAp.setPointX(downPoint.x);
        realAp.setPointY(downPoint.y);
        realAp.setApName("free");
        realAp.setApType(10);
        realAp.setHasProblem(false);
        selectAP = realAp;
        selectAP.setSelectStated(true);
        Point f = drawViewService.changeCoordinateCanvasToView(new PointF(realAp.getPointX(), realAp.getPointY()),
                values);
        if (markFlag == 1) {
            ensurePopupWindow = new MoveEnsurePopupWindow(mContext, realAp, this, 13,
                    mWidth);
        } else {
            ensurePopupWindow = new MoveEnsurePopupWindow(mContext, realAp, this, markFlag, mWidth);
        }
        ensurePopupWindow.getPinPopupWindow(f.x, f.y, false);
        ensurePopupWindow.setBanFloorId(banId, banName, floorId, floorName);
        // 设置有无楼层平面图
        ensurePopupWindow.setExistFloorImage(isExistFloorImage());
        isMoveDialogApper = true;
        // Marks a long-press install, so cancel deletes this point instead of restoring a moved
        // one.
        isLongClickInstall = true;
        setStartDraw(true);
    }

    /**
     * 选中坐标与给定位置相同的点
     *
     * @param x
     *            x
     * @param y
     *            y
     */
    public void setApSelect(double x, double y) {
        // Coordinates are narrowed to float and compared with compareFloat. Every matching point
        // is highlighted and the last match becomes selectAP; the previous selection is not
        // released.
        if (null == mApList) {
            return;
        }
        int length = mApList.size();
        for (int i = 0; i < length; i++) {
            Ap tempAp = mApList.get(i);
            if (MathUtils.compareFloat(MathUtils.double2Float(x), tempAp.getPointX()) == 0
                    && MathUtils.compareFloat(MathUtils.double2Float(y), tempAp.getPointY()) == 0) {
                selectAP = tempAp;
                selectAP.setSelectStated(true);
                setStartDraw(true);
            }
        }
    }

    public void clearAPInstallInfos() {
        // Passes the selected point to the listener, which must be set through
        // setWlanPointClickListener first.
        this.wlanPointClickListener.clearInstallInfo(selectAP);
    }

    public WlanPointClickListener getWlanPointClickListener() {
        return wlanPointClickListener;
    }

    public void setWlanPointClickListener(WlanPointClickListener wlanPointClickListener) {
        this.wlanPointClickListener = wlanPointClickListener;
    }

}
