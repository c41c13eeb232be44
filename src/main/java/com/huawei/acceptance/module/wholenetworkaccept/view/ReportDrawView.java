/*
 * Draws a finished acceptance report on a floor-plan image and opens details for what the user
 * taps. The constructor loads every roam record from the database, then places roam points along
 * the line between each pair of consecutive markers whose acceptance times bracket the roam time.
 * drawViewWork uses the marker list and these roam points to draw lines, then roam points, then
 * markers. On touch-up, a nearby roam point opens a popup with its before and after details.
 * Otherwise a nearby marker starts AcceptanceDetailActivity with that marker as JSON.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.wholenetworkaccept.activity.AcceptanceDetailActivity;
import com.huawei.acceptance.util.commonutil.JsonUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportDrawView extends PaperDrawView {
    /** roamMarkers:标识款<br> */
    private List<RoamMarker> roamMarkers;

    private List<Marker> markerList;

    private List<RoamRecordInfo> roamList;

    private PopupWindow roamPopupWindwow;

    /**
     * mContext:上下文<br>
     */
    private Context mContext;

    public List<RoamMarker> getRoamMarkers() {
        return roamMarkers;
    }

    public ReportDrawView(Context context) {
        super(context);
    }

    /**
     * The roam list is never null after this constructor, because an empty list replaces a null
     * query result. initRoamMarkers needs that list, so it must run last.
     */
    public ReportDrawView(Context context,List<Marker> mList, InputStream paper) {
        super(context, paper);
        mContext = context;
        markerList = mList;
        RoamRecordInfoDB roamInfoDB = new RoamRecordInfoDB(mContext);
        roamList = roamInfoDB.queryAll();
        if (roamList == null) {
            roamList = new ArrayList<RoamRecordInfo>(16);
        }
        initRoamMarkers();
    }

    /**
     * Roam points are numbered from 1 across all segments in order, and index goes up only when a
     * point is actually added. With fewer than two markers, roamMarkers stays empty.
     */
    private void initRoamMarkers() {
        int length = markerList.size();
        roamMarkers = new ArrayList<RoamMarker>(16);
        if (length >= 2) {
            roamMarkers.clear();
        }
        if (length >= 2) {
            int index = 1;
            int roamLength = roamList.size();
            roamMarkers.clear();
            List<Integer> pointList = new ArrayList<Integer>(16);
            for (int i = 0; i < length - 1; i++) {
                int j;
                Marker start = markerList.get(i);
                Marker end = markerList.get(i + 1);
                // 用于标记标记之间的信标路由
                pointList.clear();
                // The scan starts at 1 so that each chosen record has a predecessor, which is the
                // record before the roam. The bounds are strict, so a roam at exactly a marker's
                // acceptance time belongs to neither segment.
                for (j = 1; j < roamLength; j++) {
                    RoamRecordInfo afterRoam = roamList.get(j);
                    if (afterRoam.getRoamTime() > start.getAcceptanceTime() &&
                            afterRoam.getRoamTime() < end.getAcceptanceTime()) {
                        pointList.add(j);
                    }
                }
                int pointSize = pointList.size();
                // The m-th of n roam points goes at fraction (m+1)/(n+1) of the way from start to
                // end. For example, start x=0, end x=100 and n=3 give 25, 50 and 75. Both sign
                // branches give start + (end - start) times that fraction.
                for (int m = 0; m < pointSize; m++) {
                    if (pointList.get(m) >= 1) {
                        RoamRecordInfo beforeRoam = roamList.get(pointList.get(m) - 1);
                        RoamRecordInfo afterRoam = roamList.get(pointList.get(m));
                        RoamMarker roamMarker = new RoamMarker();
                        roamMarker.setIndex(index);
                        float startX = start.getPointX() - end.getPointX();
                        if (startX > 0) {
                            roamMarker.setPointX(start.getPointX() - (startX / (pointSize + 1) * (m + 1)));
                        } else {
                            roamMarker.setPointX(start.getPointX() + (Math.abs(startX / (pointSize + 1) * (m + 1))));
                        }
                        float startY = start.getPointY() - end.getPointY();
                        if (startY > 0) {
                            roamMarker.setPointY(start.getPointY() - (startY / (pointSize + 1) * (m + 1)));
                        } else {
                            roamMarker.setPointY(start.getPointY() + (Math.abs(startY / (pointSize + 1) * (m + 1))));
                        }
                        // 漫游信息
                        roamMarker.setBeforeBssid(beforeRoam.getBssid());
                        roamMarker.setBeforeNetGeneration(beforeRoam.getNetGeneration());
                        if (afterRoam != null) {
                            // A negative radio-before value on the later record is shown as the
                            // before radio. Otherwise the earlier record's own radio is used.
                            if (afterRoam.getRadioBefor() < 0) {
                                roamMarker.setBeforeRadio(String.valueOf(afterRoam.getRadioBefor()));
                            } else {
                                roamMarker.setBeforeRadio(beforeRoam.getRadio());
                            }
                            roamMarker.setBeforeRoute(beforeRoam.getRoute());
                            roamMarker.setAfterBssid(afterRoam.getBssid());
                            roamMarker.setAfterNetGeneration(afterRoam.getNetGeneration());
                            roamMarker.setAfterRadio(afterRoam.getRadio());
                            roamMarker.setAfterRoute(afterRoam.getRoute());
                            roamMarker.setLossNumber(afterRoam.getLossTime());
                            // The packet count is kept as is, and the derived time string is
                            // stored next to it for display.
                            roamMarker.setLossTime(getTime(roamMarker.getLossNumber()));
                            roamMarker.setUseTime(afterRoam.getDiffTime());
                            roamMarkers.add(roamMarker);
                            index = index + 1;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void setProjectBitmap(Bitmap projectBitmap1) {
        // Drawing stays off until a project image is set, and this setter is what turns it on.
        super.projectBitmap = projectBitmap1;
        super.setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Hit testing uses downPoint from the parent, not the viewPoint argument. Roam points are
        // checked before markers, so a tap near both opens only the roam popup.
        RoamMarker marker = getSelectRoamMarker(downPoint);
        if (marker != null) {
            // Marker coordinates are converted from canvas to view space using the current values,
            // so the popup follows pan and zoom.
            Point f = super.drawViewService.changeCoordinateCanvasToView(new PointF(marker.getPointX(),
                    marker.getPointY()), values);
            showPopupWindow(f.x, f.y, marker);
            return;
        }

        int index = getSelectMarker(downPoint);
        if (index != -1) {
            Marker mark = markerList.get(index);
            Intent intent = new Intent(mContext, AcceptanceDetailActivity.class);
            intent.putExtra("marker", JsonUtil.objectToJson(mark, Marker.class));
            // The marker number passed to the detail screen is 1-based, matching the list position
            // plus one.
            intent.putExtra("number", index + 1);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap currentImageBitmap, float x, float y) {

    }

    @Override
    public void drawViewWork(Canvas currentImageCanvas) {
        // The order matters: lines first, then roam points, then markers, so markers are painted
        // on top. Roam points are drawn only when there are at least two markers.
        if (markerList != null && !markerList.isEmpty()) {
            int length = markerList.size();
            if (length >= 2) {
                int roamLength = roamMarkers.size();
                //画信标点之间直线
                for (int i = 0; i < length - 1; i++) {
                    Marker start = markerList.get(i);
                    Marker end = markerList.get(i + 1);
                    drawLineBetweenMarker(currentImageCanvas, start, end);
                }
                // 画虚线以及序号
                for (int j = 0; j < roamLength; j++) {
                    RoamMarker info = roamMarkers.get(j);
                    drawRoamMarker(currentImageCanvas, info);
                }
            }
            //画信标点以及序号
            for (int i = 0; i < length; i++) {
                Marker marker = markerList.get(i);
                //画信标点（设备/采样点）
                drawMarker(currentImageCanvas, marker);
            }

        }
    }

    @Override
    public void longClickWork() {

    }

    @Override
    public void specialDragWork() {
    }

    /**
     * A hit is the first marker within 30 units on both axes (a square, not a circle), so the
     * lowest index wins when markers overlap. Returns -1 when nothing is in range.
     */
    private int getSelectMarker(PointF point) {

        int length = markerList.size();
        for (int i = 0; i < length; i++) {
            Marker marker = markerList.get(i);
            if (Math.abs(marker.getPointX() - point.x) <= 30) {
                if (Math.abs(marker.getPointY() - point.y) <= 30) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same square test as getSelectMarker but with a tighter 20-unit box. Returns the first match,
     * or null.
     */
    private RoamMarker getSelectRoamMarker(PointF point) {
        int length = roamMarkers.size();
        for (int i = 0; i < length; i++) {
            RoamMarker marker = roamMarkers.get(i);
            if (Math.abs(marker.getPointX() - point.x) <= 20) {
                if (Math.abs(marker.getPointY() - point.y) <= 20) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    public void specialZoomWork() {
        // 不用处理

    }

    // 点击Marker弹出漫游信息
    public void showPopupWindow(int startX, int startY, RoamMarker roamMarker) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout and popup are built on every tap, and the field is replaced each time.
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_roam_info, null);
        roamPopupWindwow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Setting a background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        roamPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        roamPopupWindwow.setOutsideTouchable(true);
        TextView roamInfo = (TextView) apPopupWindwowLay.findViewById(R.id.roam_info);
        String info = String.format(mContext.getString(R.string.acceptance_roam_information), roamMarker.getBeforeBssid(),
                roamMarker.getBeforeNetGeneration(), roamMarker.getBeforeRoute(), roamMarker.getBeforeRadio(),
                roamMarker.getAfterBssid(), roamMarker.getAfterNetGeneration(), roamMarker.getAfterRoute(), roamMarker.getAfterRadio(),
                String.valueOf(roamMarker.getUseTime()), roamMarker.getLossNumber());

        roamInfo.setText(info);
        // Measuring with 0, 0 (unspecified) gives the content's natural size before it is shown,
        // which the position math below needs.
        roamPopupWindwow.getContentView().measure(0, 0);
        int hight = roamPopupWindwow.getContentView().getMeasuredHeight();
        int width = roamPopupWindwow.getContentView().getMeasuredWidth();

        int[] location = new int[2];
        getLocationOnScreen(location);
        // The popup is centred horizontally on the point, shifted right 50, and placed its full
        // height plus 30 above the point. For example, view at screen (0, 200), point (300, 400),
        // size 200×100 gives x = 300 - 100 + 50 = 250 and y = 200 - 100 + 400 - 30 = 470.
        roamPopupWindwow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + startX - width
                / 2 + 50, location[1] - hight + startY - 30);
    }

    // 丢包数换算为时间，向上取整
    private String getTime(int loss) {
        // Each lost packet counts as 0.2 and the product is rounded up, so 7 gives 1.4, which
        // becomes 2. Zero skips the math and returns "0".
        double loss1 = 0.0;
        String res = "0";
        if (loss != 0) {
            loss1 = 0.2 * MathUtils.intToDouble(loss);
            res = "" + MathUtils.mathCeil(loss1);
        }
        return res;
    }
}
