/*
 * Draws saved markers over a floor-plan image, joins consecutive markers with lines and places
 * roam points evenly along those lines, then reacts to taps. The constructor loads roam records
 * for the given title and turns them into positions in showRoamList before any drawing happens;
 * drawViewWork reads that list. On touch-up, roam points are hit-tested before markers. A tapped
 * roam point opens a popup with its before/after roam details, while a tapped marker opens the
 * monitor detail activity for that point's result. Several parent hooks are left empty here.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.ShowRoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.db.RoamInfoMarkDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorNewDetailResultActivity;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上传数据回显画图ImageView
 *
 */

public class ReportDrawView extends PaperDrawView {
    private Context mContext;

    private List<Marker> markerList;

    /**
     * Canvas positions of roam points, filled once by initRoamMarkers; stays empty when no title
     * is given or fewer than two markers exist.
     */
    private List<ShowRoamInfoMark> showRoamList = new ArrayList<ShowRoamInfoMark>();

    private PopupWindow roamPopupWindwow;


    /**
     * Stays null when the constructor gets a null title, in which case initRoamMarkers is never
     * run.
     */
    private List<RoamInfoMark> roamInfoMarkList;

    public ReportDrawView(Context context) {
        super(context);
    }

    /**
     * When title is non-null, mList must be non-null, because initRoamMarkers calls size() on it.
     */
    public ReportDrawView(Context context, List<Marker> mList, InputStream picStream, MarkerTitle title) {
        super(context, picStream, null);
        mContext = context;
        markerList = mList;
        if (title!=null){
            RoamInfoMarkDao roamInfoMarkDao = new RoamInfoMarkDao(mContext);
            roamInfoMarkList = roamInfoMarkDao.queryListByTitle(title);
            // The DAO result may be null; an empty list keeps initRoamMarkers from failing on
            // size().
            if (null == roamInfoMarkList) {
                roamInfoMarkList = new ArrayList<RoamInfoMark>(16);
            }
            initRoamMarkers();
        }


    }

    /**
     * 初始化漫游路径
     */
    private void initRoamMarkers() {
        int markSize = markerList.size();
        // Roam points lie on segments between consecutive markers, so at least two markers are
        // needed.
        if (markSize>=2){
            int roamSize = roamInfoMarkList.size();
            Map<Integer, List<RoamInfoMark>> classifyRoamMap = new HashMap<Integer, List<RoamInfoMark>>();
            //获取同一index的所有漫游点
            for (int j = 0; j < markSize; j++) {
                List<RoamInfoMark> tempRoamInfoMarkList = new ArrayList<RoamInfoMark>();
                for (int i = 0; i < roamSize; i++) {
                    if (j == roamInfoMarkList.get(i).getMarkIndex()) {
                        tempRoamInfoMarkList.add(roamInfoMarkList.get(i));
                    }
                }
                if (!tempRoamInfoMarkList.isEmpty()) {
                    classifyRoamMap.put(j, tempRoamInfoMarkList);
                }
            }
            //遍历同组index的所有漫游点
            Iterator<Map.Entry<Integer, List<RoamInfoMark>>> iter = classifyRoamMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, List<RoamInfoMark>> entry = iter.next();
                int key = entry.getKey();
                List<RoamInfoMark> indexRoamInfoMarkList = entry.getValue();
                // The last marker has no following marker, so records indexed to it get no
                // position.
                if (key < markSize-1) {
                    int tempSize = indexRoamInfoMarkList.size();
                    if (tempSize > 0) {
                        Marker start = markerList.get(key);
                        Marker end = markerList.get(key + 1);
                        float xLength = end.getPointX() - start.getPointX();
                        float yLength = end.getPointY() - start.getPointY();
                        Log.e("dbg", "end.getPointX() +  start.getPointX()   + end.getPointY() + start.getPointY() === "+start.getPointX()+"++++"+start.getPointY()+"++++"+end.getPointX()+"+++ "+end.getPointY());
                        Log.e("dbg", "tempSize == " + tempSize);
                        for (int i = 0; i < tempSize; i++) {
                            ShowRoamInfoMark showRoamInfoMark = new ShowRoamInfoMark();
                            showRoamInfoMark.setRoamInfoMark(indexRoamInfoMarkList.get(i));
                            // Points divide the segment into tempSize+1 equal parts and never land
                            // on an endpoint: start x 100, end x 400 and three records give a step
                            // of 300/4 = 75, so x = 175, 250, 325.
                            showRoamInfoMark.setPointX(start.getPointX() + xLength / (tempSize + 1) * (i + 1));
                            showRoamInfoMark.setPointY(start.getPointY() + yLength / (tempSize + 1) * (i + 1));
                            showRoamList.add(showRoamInfoMark);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setProjectBitmap(Bitmap bitmap) {
        projectBitmap = bitmap;
        setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Hit-testing uses the parent's downPoint rather than the viewPoint argument, and a roam
        // point within reach wins over any marker under the same tap.
        ShowRoamInfoMark marker = getSelectRoamMarker(downPoint);
        if (marker != null) {
            // Roam positions are canvas coordinates; they are converted to view coordinates with
            // the parent's current values so the popup lands on the point as displayed.
            Point f = drawViewService.changeCoordinateCanvasToView(new PointF(marker.getPointX(), marker.getPointY()), values);
            showPopupWindow(f.x, f.y, marker);
        } else {
            int index = getSelectMarker(downPoint);
            if (index != -1) {
                Marker mark = markerList.get(index);
                WifiMonitorResult wifiMonitorResult = mark.getWifiMonitorResult();
                Log.e("dbg", "wifiMonitorResult === " + wifiMonitorResult);
                Intent intent = new Intent(mContext, WifiMonitorNewDetailResultActivity.class);
                intent.putExtra("WifiMonitorResult", wifiMonitorResult);
                // The marker's list index goes along with its result so the detail screen knows
                // which point was tapped.
                intent.putExtra("pointIndex",index);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent motionEvent, Bitmap backgroundBitmap, float x, float y) {

    }

    @Override
    public void drawApViewWork(Canvas backgroundCanvas) {

    }

    @Override
    public void drawViewWork(Canvas canvas) {
        // Markers are drawn first, then the connecting lines, then roam points, so roam points end
        // up on top.
        if (markerList != null && !markerList.isEmpty()) {
            int markerListLength = markerList.size();
            for (int i = 0; i < markerListLength; i++) {
                Marker marker = markerList.get(i);
                drawMarker(canvas, marker);
            }
            if (markerListLength>=2){
                for (int i = 0; i < markerListLength - 1; i++) {
                    Marker start = markerList.get(i);
                    Marker end = markerList.get(i + 1);
                    drawLineBetweenMarker(canvas, start, end);
                }
                int roamLength = showRoamList.size();
                for (int j = 0; j < roamLength; j++) {
                    drawRoamMarker(canvas, showRoamList.get(j));
                }
            }


        }
    }

    @Override
    public void drawPointsLineWork(Canvas backgroundCanvas) {

    }


    @Override
    public void longClickWork() {

    }


    @Override
    public void specialZoomWork() {
    }

    @Override
    public void specialDragWork() {

    }

    /**
     * 获取当前点击的Marker
     */
    private int getSelectMarker(PointF f) {
        // The hit box size comes from shared preferences, defaulting to 40 when unset. The box
        // spans the marker's height above its point and half its width plus 10 on each side: a
        // marker at (200, 300) with defaults accepts x in (170, 230) and y in (260, 300). The
        // first match in list order is returned.
        float bitmapHeight = SharedPreferencesUtil.getInstance(mContext).getFloat("bitmap_height", 40);
        float bitmapWidth = SharedPreferencesUtil.getInstance(mContext).getFloat("bitmap_width", 40);
        int length = markerList.size();
        for (int i = 0; i < length; i++) {
            Marker marker = markerList.get(i);
            if ((f.y < marker.getPointY()) && (f.y > marker.getPointY() - bitmapHeight) && (f.x > (marker.getPointX() - bitmapWidth / 2) - 10) && (f.x < (marker.getPointX() + bitmapWidth / 2) + 10)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取所选漫游点
     * 偏差为20
     */
    private ShowRoamInfoMark getSelectRoamMarker(PointF pointF) {
        int length = showRoamList.size();
        for (int i = 0; i < length; i++) {
            ShowRoamInfoMark showRoamInfoMark = showRoamList.get(i);
            // A square tolerance of 20 in each axis; the first match in list order is returned.
            if (Math.abs(showRoamInfoMark.getPointX() - pointF.x) <= 20 && (Math.abs(showRoamInfoMark.getPointY() - pointF.y) <= 20)) {
                return showRoamInfoMark;
            }
        }
        return null;
    }

    /**
     * 显示漫游信息
     */
    public void showPopupWindow(int x, int y, ShowRoamInfoMark marker) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_roam_info, null);
        // A new popup is created on each call, replacing the one held in the field.
        roamPopupWindwow = new PopupWindow(apPopupWindwowLay, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        roamPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        roamPopupWindwow.setOutsideTouchable(true);
        TextView roamInfo = (TextView) apPopupWindwowLay.findViewById(R.id.roam_info);
        // Fills the format string with nine values: BSSID, band, channel and signal before the
        // roam, the same four after it, then the roam time; numbers are turned into strings first.
        String info = String.format(mContext.getString(R.string.acceptance_roam_information), marker.getRoamInfoMark().getBeforeBssid(), marker.getRoamInfoMark().getBeforFreBand(),
                String.valueOf(marker.getRoamInfoMark().getBeforeChannel()), String.valueOf(marker.getRoamInfoMark().getBeforeSignal()),
                marker.getRoamInfoMark().getAfterBssid(), marker.getRoamInfoMark().getAfterFreBand()
                , String.valueOf(marker.getRoamInfoMark().getAfterChannel()), String.valueOf(marker.getRoamInfoMark().getAfterSignal()),
                String.valueOf(marker.getRoamInfoMark().getRoamTime()));
        roamInfo.setText(info);
        // Measuring with zero specs (unspecified) gives the content's natural size before it is
        // shown, which the centering below relies on.
        roamPopupWindwow.getContentView().measure(0, 0);
        int hight = roamPopupWindwow.getContentView().getMeasuredHeight();
        int width = roamPopupWindwow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Offsets the view's screen origin by the point: x is shifted left by half the popup width
        // and then right by 50, and y is moved up by the popup height plus 30. With origin (0,
        // 100), point (300, 400) and a 200×80 popup, it shows at (250, 390).
        roamPopupWindwow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x - width / 2 +50, location[1] - hight + y - 30);
    }




}
