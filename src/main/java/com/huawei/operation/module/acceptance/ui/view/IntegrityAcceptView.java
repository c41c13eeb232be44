/*
 * Floor-plan view built on CommonDrawView that draws a list of Ap points plus one point added
 * later. A tap is matched against the points in list order, and the point it hits becomes the
 * selected one. A ShowInfoPopupWindow then opens at that point's place in view coordinates.
 * setApSelect selects by exact canvas position instead, and cancel clears both the added point and
 * the selection. Every method that changes state ends with setStartDraw(true), and drawViewWork
 * paints the list first and the added point last.
 */
package com.huawei.operation.module.acceptance.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.opening.ui.popupwindow.ShowInfoPopupWindow;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.view.CommonDrawView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The floor plan of the wholeness check: draws the planned and installed points of a floor, and a
 * tap on a point shows its information. A point added from the install reasons dialog is drawn
 * until cancel.
 */
public class IntegrityAcceptView extends CommonDrawView {
    /**
     * Width handed to each ShowInfoPopupWindow.
     */
    private final int mWidth;

    /**
     * Held by reference from setInitDateList and null until then, which is why every loop checks
     * for null.
     */
    private List<Ap> mApList;

    private Ap selectAP;

    /**
     * At most one added point; each apAddActionUp replaces the one before.
     */
    private Ap realAp;

    private String banId;

    private String banName;

    private String floorId;

    private String floorName;

    public IntegrityAcceptView(Context context, int width, InputStream picStream) {
        super(context, picStream);
        mWidth = width;
    }

    public void setInitDateList(List<Ap> apList) {
        mApList = apList;
        setStartDraw(true);
    }

    public void setBanFloorId(String mBanId, String mBanName, String mFloorId, String mFloorName) {
        this.banId = mBanId;
        this.banName = mBanName;
        this.floorId = mFloorId;
        this.floorName = mFloorName;
    }

    /**
     * The points where a planned and an installed device lie on each other (type 2).
     */
    public List<Ap> getOverlapList() {
        // Always returns a new list, empty when no list is set or no point has type 2.
        List<Ap> overlapApList = new ArrayList<Ap>(16);
        if (mApList != null) {
            for (Ap ap : mApList) {
                if (ap.getApType() == 2) {
                    overlapApList.add(ap);
                }
            }
        }
        return overlapApList;
    }

    /**
     * Selects the point at the given canvas position.
     */
    public void setApSelect(double x, double y) {
        if (null == mApList) {
            return;
        }
        for (Ap tempAp : mApList) {
            // The comparison is exact after x and y are narrowed to float, so a position must
            // equal a point's stored position, not just lie near it. Each match is selected in
            // turn, which leaves selectAP on the last one.
            if (MathUtils.compareFloat(MathUtils.double2Float(x), tempAp.getPointX()) == 0
                    && MathUtils.compareFloat(MathUtils.double2Float(y), tempAp.getPointY()) == 0) {
                selectAP = tempAp;
                selectAP.setSelectStated(true);
                setStartDraw(true);
            }
        }
    }

    /**
     * Draws an installed point at the place of the given one, with its reason.
     */
    public void apAddActionUp(Ap ap) {
        // Builds a new Ap rather than changing the given one, so the list's point keeps its own
        // type and state. Because this object is new, its first setPointX and setPointY also
        // record its before-position.
        realAp = new Ap(mContext);
        realAp.setElementId(ap.getElementId());
        realAp.setPointX(ap.getPointX());
        realAp.setPointY(ap.getPointY());
        realAp.setApName("real");
        realAp.setApType(10);
        realAp.setHasProblem(false);
        realAp.setReason(ap.getReason());
        realAp.setApEsn(ap.getApEsn());
        setStartDraw(true);
    }

    /**
     * Drops the added point and the selection.
     */
    public void cancel() {
        realAp = null;
        if (selectAP != null) {
            selectAP.setSelectStated(false);
            selectAP = null;
        }
        setStartDraw(true);
    }

    @Override
    public void setProjectBitmap() {
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        Ap ap = null;
        if (mApList != null) {
            for (Ap tempAp : mApList) {
                // The first hit in list order wins, so where points overlap, the one earlier in
                // the list is chosen.
                if (tempAp != null && tempAp.isSelect(downPoint)) {
                    ap = tempAp;
                    break;
                }
            }
        }
        // The old selection is cleared before the new one is set, so a tap on empty canvas leaves
        // nothing selected.
        if (selectAP != null) {
            selectAP.setSelectStated(false);
        }
        selectAP = ap;
        if (ap != null) {
            ap.setSelectStated(true);
            // The point is stored in canvas coordinates, so it is mapped through values to view
            // coordinates to place the popup on screen.
            Point point = drawViewService.changeCoordinateCanvasToView(new PointF(ap.getPointX(), ap.getPointY()),
                values);
            new ShowInfoPopupWindow(mContext, ap, this, mWidth).getPinPopupWindow(point.x, point.y);
        }
        setStartDraw(true);
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap bitmap, float mLastMotionX2, float mLastMotionY2) {
    }

    @Override
    public void specialDragWork() {
    }

    @Override
    public void specialZoomWork() {
    }

    @Override
    public void longClickWork() {
    }

    @Override
    public void drawViewWork(Canvas backgroundCanvas) {
        if (mApList != null) {
            for (Ap ap : mApList) {
                if (ap != null) {
                    ap.draw(backgroundCanvas);
                }
            }
        }
        // Drawn after the list, so the added point sits on top of any list point at the same
        // place.
        if (realAp != null) {
            realAp.draw(backgroundCanvas);
        }
    }
}
