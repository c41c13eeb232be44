/*
 * Draws AP markers over the floor plan, lets the user drag a selected AP of type 10 within the
 * picture bounds, and opens ApRadioInfoActivity for an AP that is tapped. On touch-down apService
 * tests whether the point hits an AP; on a hit the base class switches to MODE_DRAG, so finger
 * moves change that AP's coordinates instead of panning. The AP list comes from the caller, is
 * replaced by initViewDate, and is drawn on every frame.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.ApMgrServiceImp;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.IApMgrService;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.ApRadioInfoActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.NewWlanPlannerFragment;

import java.io.InputStream;
import java.util.List;

/**
 * OpenDeployView
 *
 */

public class OpenDeployView extends CommonDrawView {
    private List<Ap> mApList;

    private String userName;

    /**
     * The selected AP's position at touch-down, used as the origin for drag offsets.
     */
    private float xpoint = 0;
    private float ypoint = 0;

    private Ap selectAP;

    private Ap realAp;

    private IApMgrService apService;

    /**
     * Left empty, so the picture always comes from picStream.
     */
    @Override
    public void setProjectBitmap() {
    }

    /**
     * OpenDeployView
     *
     * @param context Context
     */
    public OpenDeployView(Context context) {
        super(context);
    }

    /**
     * open deploy view
     *
     * @param context          NewWlanPlannerFragment
     * @param apList           List<Ap>
     * @param picStream        InputStream
     * @param simulationStream InputStream
     * @param userName         String
     */
    public OpenDeployView(NewWlanPlannerFragment context, List<Ap> apList, InputStream picStream,
                          InputStream simulationStream, String userName) {
        super(context.getContext(), picStream, simulationStream);
        mContext = context.getContext();
        this.userName = userName;
        mApList = apList;
        apService = new ApMgrServiceImp();
    }

    /**
     * @param dataList List<Ap>
     */
    public void initViewDate(List<Ap> dataList) {
        // Replaces the drawn list and requests a redraw.
        this.mApList = dataList;
        setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork() {
        boolean handled = true;
        // A hit in the list or on realAp remembers the AP position and switches to MODE_DRAG;
        // returning true keeps the base class from starting a pan.
        if (apService.isApSelect(mApList, this.downPoint, selectAP)
                || apService.isRealAp(realAp, this.downPoint, selectAP)) {
            xpoint = selectAP.getPointX();
            ypoint = selectAP.getPointY();
            this.mode = MODE_DRAG;
            return handled;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void specialDragWork() {

    }

    @Override
    public void specialZoomWork() {
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float mLastMotionX,
                                   float mLastMotionY) {
        // Only APs of type 10 move. Finger movement in view pixels is divided by values[0], the x
        // scale, for both axes to get picture units, then clamped to the service's min and max
        // points. Example: at scale 0.5, a 40-pixel move to the right moves the AP by 80 picture
        // pixels.
        if (selectAP != null && selectAP.getApType() == 10) {
            downPoint = this.drawViewService.changeCoordinateViewToCanvas(values, event);
            float x = xpoint + (event.getX() - mLastMotionX) / values[0];
            float y = ypoint + (event.getY() - mLastMotionY) / values[0];
            if (x > this.drawViewService.getMaxPoint(values, backgroundBitmap).x) {
                x = this.drawViewService.getMaxPoint(values, backgroundBitmap).x;
            }
            if (x < this.drawViewService.getMinPoint(values, backgroundBitmap).x) {
                x = this.drawViewService.getMinPoint(values, backgroundBitmap).x;
            }
            if (y > this.drawViewService.getMaxPoint(values, backgroundBitmap).y) {
                y = this.drawViewService.getMaxPoint(values, backgroundBitmap).y;
            }
            if (y < this.drawViewService.getMinPoint(values, backgroundBitmap).y) {
                y = this.drawViewService.getMinPoint(values, backgroundBitmap).y;
            }
            selectAP.setPointX(x);
            selectAP.setPointY(y);
            setStartDraw(true);
        }
    }

    @Override
    public void drawViewWork(Canvas backgroundCanvas) {
        // Drawing stops at the first null entry, so entries after it are not drawn that frame.
        if (mApList != null) {
            int length = mApList.size();
            for (int i = 0; i < length; i++) {
                Ap ap = mApList.get(i);
                if (ap == null) {
                    return;
                }
                ap.draw(backgroundCanvas);
            }
        }
    }

    @Override
    public void longClickWork() {

    }

    @Override
    public void nomalTouchUPWork(Point point) {
        // The hit test uses downPoint in picture coordinates rather than the view point given.
        // Each AP's box extends its bitmap's full width and height on every side, with bounds
        // excluded. Example: an AP at (300,200) with a 40x40 bitmap matches x in 260..340 and y in
        // 160..240. The first match opens the activity with user name, id and AP name.
        int size = mApList.size();
        for (int i = 0; i < size; i++) {
            if (mApList.get(i) != null) {
                float xStart = mApList.get(i).getPointX() - mApList.get(i).getBitmapWidth();
                float xEnd = mApList.get(i).getPointX() + mApList.get(i).getBitmapWidth();
                float yStart = mApList.get(i).getPointY() - mApList.get(i).getBitmapHeight();
                float yEnd = mApList.get(i).getPointY() + mApList.get(i).getBitmapHeight();
                if ((downPoint.x > xStart) && (downPoint.x < xEnd) &&
                        (downPoint.y > yStart) && (downPoint.y < yEnd)) {
                    Intent intent = new Intent(mContext, ApRadioInfoActivity.class);
                    intent.putExtra("UserName", userName);
                    intent.putExtra("ElementId", mApList.get(i).getApId());
                    intent.putExtra("ApName", mApList.get(i).getApName());
                    mContext.startActivity(intent);
                    return;
                }
            }
        }
    }

}
