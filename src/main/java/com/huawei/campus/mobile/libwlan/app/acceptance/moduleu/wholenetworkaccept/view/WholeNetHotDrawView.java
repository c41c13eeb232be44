/*
 * Draws a WLAN heat-map acceptance plan on top of PaperDrawView: AP icons, numbered test marks and
 * the lines joining consecutive marks. A tap adds a mark to the path being recorded in markerList,
 * while saved or loaded paths live in map keyed by path id; setMarkerListClear, longClickWork and
 * drawPointIconLine put lists into map. A long press hit-tests the marks of settled paths and
 * opens a confirm dialog, and confirm removes the chosen mark and hands the deletion to the
 * fragment through HotMapCallBack, locally or online. Progress is reported to the owner as empty
 * Handler messages 1, 3, 5 and 6, and each state change ends with setStartDraw(true) to request a
 * redraw.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.HotMapCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.HotMapMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.WholeNetHotMapFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.ConfirmAcceptancePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.Ap;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：
 * <p>
 * <li>wlan热图绘制界面
 */
public class WholeNetHotDrawView extends PaperDrawView implements Handler.Callback,
        ConfirmAcceptancePopupWindow.AcceptanceCallBack, ConfirmCallBack {
    private Context context;

    /**
     * APs drawn by drawApViewWork; initViewDate replaces the whole list.
     */
    private List<Ap> mApList;

    /**
     * Newest mark built by a tap; it is replaced even when the 50-mark cap rejects the tap.
     */
    private HotMapMark hotmapMark;

    /**
     * Caller's handler; this view only sends it empty messages (1 per path-line pass, 3 when no
     * path has points, 5 while the newest mark is pending, 6 while checking).
     */
    private Handler mHandler;

    /**
     * Marks of the path being recorded, in tap order; a mark's position plus one is the number
     * drawn beside it.
     */
    private List<HotMapMark> markerList = new ArrayList<>(16);

    /**
     * While true, taps and long presses only toast the current mark count, and every redraw sends
     * message 6.
     */
    private boolean mChecking = false;

    /**
     * Key used to store markerList in map; when empty, longClickWork and setMarkerListClear store
     * nothing.
     */
    private String currentPathId;

    /**
     * Path chosen by the last long press, kept until the dialog answers; cancel resets it to "".
     */
    private String deletePointPathId;

    /**
     * The mark's own getIndex value, not its list position, passed to the delete callbacks;
     * deletePoint ignores values of 0 or less.
     */
    private int deleteSeq;

    // 记录所有的 key= pathid value=当前的点列表
    private Map<String, List<HotMapMark>> map = new HashMap<>(16);

    private CommonConfirmDialog confirmDialog;

    /**
     * Icon size copied from pointInfo by initPointInfo; it sizes the long-press hit box.
     */
    private float bitmapWidth;

    private float bitmapHeight;

    /**
     * Chooses online deletion (deletePoint) when true and local deletion (deleteLoaclData) when
     * false.
     */
    private boolean isOnlineMode = true;

    private SharedPreferencesUtil spUtil;

    /**
     * The fragment given to the constructor, which carries out point deletion.
     */
    private HotMapCallBack hotMapCallBack;

    public WholeNetHotDrawView(WholeNetHotMapFragment wholeNetHotMapFragment, List<Ap> apList, InputStream inputStream,
                                  InputStream refreshInput, Handler mHandler) {
        super(wholeNetHotMapFragment.getContext(), inputStream, refreshInput);
        this.context = wholeNetHotMapFragment.getContext();
        this.mApList = apList;
        this.mHandler = mHandler;
        hotMapCallBack = wholeNetHotMapFragment;
        // The mode is read once here, so later changes to the preference are not seen by this
        // view.
        getSpValue();
    }

    private void getSpValue() {
        spUtil = SharedPreferencesUtil.getInstance(context);
        isOnlineMode = spUtil.getBoolean("whole_net_test_mode", true);
    }

    public HotMapMark getHotmapMark() {
        return hotmapMark;
    }

    public void setHotmapMark(HotMapMark hotmapMark) {
        this.hotmapMark = hotmapMark;
    }

    /**
     * Counts only the path being recorded, not the paths stored in map.
     */
    public int getMarkers() {
        return markerList.size();
    }

    public void setCurrentPathId(String currentPathId) {
        this.currentPathId = currentPathId;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void isAcceptance(boolean isAcceptance) {

    }

    @Override
    public void setProjectBitmap(Bitmap projectBitmap) {
        this.projectBitmap = projectBitmap;
        setStartDraw(true);
    }

    public void initViewDate(List<Ap> datas) {
        this.mApList = datas;
        setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    /**
     * Removes only the newest mark of the current path and does nothing when it is empty; paths in
     * map stay as they are.
     */
    public void cancelTest(){
        if (markerList == null || markerList.isEmpty()) {
            return;
        }

        markerList.remove(markerList.size()-1);

        setStartDraw(true);
    }

    private void initPointInfo() {
        // When pointInfo is null the previous icon size stays, which is 0 before any successful
        // read, shrinking the hit box to the 5-pixel margin alone.
        if (pointInfo == null) {
            Log.e("zyq", "pointInfo ---- " + pointInfo);
            return;
        }
        this.bitmapWidth = pointInfo.getBitmapWidth();
        this.bitmapHeight = pointInfo.getBitmapHeight();
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Only taps strictly inside the bitmap are marked; for an 800-pixel-wide bitmap x must be
        // 1 to 799.
        if (downPoint.x <= 0 || downPoint.y <= 0 || downPoint.x >= projectBitmap.getWidth()
            || downPoint.y >= projectBitmap.getHeight() ) {
            return;
        }

        // 如果刷新次数没有结束
        if (!markerList.isEmpty() && markerList.get(markerList.size() - 1).getStatus() == -1) {
            return;
        }
        // 测试中处理
        if (mChecking) {
            int markers = markerList.size();
            EasyToast.getInstence().showShort(mContext, String.format(GetRes.getString(R.string.acceptance_first2), markers));
            return;
        }
        if (markerList == null) {
            markerList = new ArrayList<>(16);
        }

        Log.e("WholeNetHotDrawView", "nomalTouchUPWork");
        // The sequence number is the count plus one, so the third tap creates mark 3.
        hotmapMark = new HotMapMark(downPoint.x, downPoint.y, markerList.size() + 1, -1, -1);
        Log.e("WholeNetHotDrawView", "downPoint.x----"+downPoint.x);
        Log.e("WholeNetHotDrawView", "downPoint.y----"+downPoint.y);
        // 打点
        if (markerList.size() < 50) {
            markerList.add(hotmapMark);
            Log.e("WholeNetHotDrawView", "markerList----"+markerList.size());
            setStartDraw(true);
        } else {
            EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max50));
        }
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap canvasBitmap, float mLeft, float mTop) {

    }

    @Override
    public void drawViewWork(Canvas canvas) {
        //增加已完成的打点绘制
        if (!map.isEmpty()) {
            for (String tempPathId : map.keySet()) {
                List<HotMapMark> mapMarkers = map.get(tempPathId);
                Log.e("WholeNetHotDrawView", "map----pathId"+tempPathId);
                if (mapMarkers != null && !mapMarkers.isEmpty()) {
                    Log.e("WholeNetHotDrawView", "map----mapMarks size"+mapMarkers.size());
                } else {
                    Log.e("WholeNetHotDrawView", "map----mapMarks is null");
                }
                drawMarker(mapMarkers, canvas);
            }

            Log.e("WholeNetHotDrawView", "map----size"+map.size());

        }
        if (markerList == null || markerList.isEmpty()) {
            return;
        }

        int length = markerList.size();

        // 绘制有状态的 HotMapMarker
        for (int i = 0; i < length; i++) {
            HotMapMark marker = markerList.get(i);
            Log.e("WholeNetHotDrawView", "drawViewWork drawHotMapMarker");
            drawHotMapMarker(canvas, marker, i + 1);
        }
        // Sent on every redraw for as long as the newest mark keeps status -1.
        if (markerList.get(length - 1).getStatus() == -1) {
            mHandler.sendEmptyMessage(5);
        }

        if (isChecking()) {
            mHandler.sendEmptyMessage(6);
        }
        // 绘制有状态的线
        if (length < 2) {
            return;
        }

        // n marks give n-1 segments, each joining a mark to the next one in tap order.
        for (int i = 0; i < length - 1; i++) {
            HotMapMark from = markerList.get(i);
            HotMapMark to = markerList.get(i + 1);
            Log.e("WholeNetHotDrawView", "drawViewWork drawLineBetweenHotMapMarker");
            drawLineBetweenHotMapMarker(canvas, from, to);
        }
    }

    @Override
    public void drawApViewWork(Canvas canvas) {
        // ap点
        if (mApList == null) {
            return;
        }
        int length = mApList.size();
        for (int k = 0; k < length; k++) {
            Ap ap = mApList.get(k);
            // A null entry stops drawing of that AP and of every later one.
            if (ap == null) {
                return;
            }
            ap.draw(canvas);
        }
    }

    @Override
    public void drawPointsLineWork(Canvas canvas) {
        // Draws nothing itself; the owner is told through message 1 on each pass.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void longClickWork() {
        initPointInfo();
        if (mChecking) {
            EasyToast.getInstence().showShort(mContext, String.format(GetRes.getString(R.string.acceptance_first2), markerList.size()));
            return;
        }

        // Nothing to hit-test when neither a stored path nor a current mark exists.
        if ((map == null || map.isEmpty()) && markerList.isEmpty()) {
            return;
        }

        if (!markerList.isEmpty() && !StringUtils.isEmpty(currentPathId)){
            // The list itself is stored, not a copy, so a later removal through map also shrinks
            // markerList.
            map.put(currentPathId,markerList);
        }

        for (String tempPathId : map.keySet()) {
            List<HotMapMark> hotMapMarkList = map.get(tempPathId);

            int localLength  = hotMapMarkList.size();

            if (localLength ==0){
                continue;
            }

            // Paths whose newest mark still has status -1 cannot have marks deleted.
            if (hotMapMarkList.get(localLength - 1).getStatus() == -1) {
                continue;
            }
            for (int j = 0; j < localLength ; j++) {
                // 点的坐标，图标水平居中并位于该点上方
                float x = hotMapMarkList.get(j).getPointX();
                float y = hotMapMarkList.get(j).getPointY();

                // The icon sits centred above its point, so with a 40x60 icon at (100, 200) the
                // box is x 75..125 and y 135..205.
                if (downPoint.x > (x - bitmapWidth / 2 -5)
                    && downPoint.x < (x + bitmapWidth / 2 +5)
                    && downPoint.y > (y - bitmapHeight -5)
                    && downPoint.y < (y + 5)) {
                    deletePointPathId = tempPathId;
                    deleteSeq = hotMapMarkList.get(j).getIndex();
                    // The dialog id is the list position j, which confirm uses to remove the mark;
                    // deleteSeq keeps the mark's index for the callbacks.
                    confirmDialog = new CommonConfirmDialog(mContext, mContext.getResources().getString(R.string.acceptance_delete_point), this, j);
                    Log.e("WholeNetHotDrawView", "longClickWork i----"+j);
                    Log.e("WholeNetHotDrawView", "longClickWork getIndex----"+hotMapMarkList.get(j).getIndex());
                    confirmDialog.show();
                    // Only the first mark hit, in map iteration order, is offered for deletion.
                    return;
                }

            }
        }


    }

    @Override
    public void specialDragWork() {

    }

    @Override
    public void specialZoomWork() {

    }

    /**
     * 把触屏点坐标转化成画布坐标
     *
     * @param x 点击屏幕上应该显示的x
     * @param y 点击屏幕上应该显示的y
     * @return viewPoint 代表画布的坐标点
     */
    public PointF resetCoordinateViewToCanvas(float x, float y) {
        // Scale then translate per axis: with values[0]=2, values[2]=10 and x=5 the result x is
        // 20.
        PointF viewPoint = new PointF();
        // 点击后将屏幕的点转成画布上的点
        viewPoint.x = values[0] * x + values[2];
        viewPoint.y = values[4] * y + values[5];
        return viewPoint;
    }

    public List<HotMapMark> getMarkerList() {
        return markerList;
    }

    public void setMarkerListClear(){
        if (!markerList.isEmpty() && !StringUtils.isEmpty(currentPathId)){
            // A copy is stored so that clearing markerList below does not empty the saved path.
            List<HotMapMark> markers = new ArrayList<>(16);
            markers.addAll(markerList);
            Log.e("WholeNetHotDrawView", "currentPathId----"+currentPathId);
            Log.e("WholeNetHotDrawView", "currentPathId--markers----"+markers.size());
            map.put(currentPathId,markers);
        }

        // The current marks are cleared even when currentPathId is empty, in which case they are
        // not kept anywhere.
        markerList.clear();
        setStartDraw(true);
    }


    @Override
    protected void pictureMove(MotionEvent event) {
        super.pictureMove(event);
    }

    @Override
    protected void pictureZoom(MotionEvent event) {
        super.pictureZoom(event);
    }

    public boolean isChecking() {
        return mChecking;
    }

    public void setChecking(boolean checking) {
        mChecking = checking;
    }

    public void drawPointIconLine(List<HotMapMark> markerList,String pathId){
        Log.e("WholeNetHotDrawView", "drawPointIconLine  pathId----"+pathId);
        // Replaces any list already stored under pathId, then redraws all paths.
        map.put(pathId, markerList);
        Log.e("WholeNetHotDrawView", "drawPointIconLine----"+map.size());
        setStartDraw(true);
    }

    /**
     * Numbers restart at 1 for each path and follow list position, not the mark's getIndex value.
     */
    private void drawMarker(List<HotMapMark> mapMarkers,Canvas canvas){
        if (mapMarkers == null || mapMarkers.isEmpty()) {
            return;
        }

        int devLength = mapMarkers.size();
        for (int i = 0; i < devLength; i++) {
            HotMapMark hotMapMark = mapMarkers.get(i);
            Log.e("WholeNetHotDrawView", "drawPointIconLine drawHotMapMarker");
            Log.e("WholeNetHotDrawView", "drawMarker--mark X"+hotMapMark.getPointX());
            Log.e("WholeNetHotDrawView", "drawMarker--mark Y"+hotMapMark.getPointY());
            drawHotMapMarker(canvas, hotMapMark, i + 1);
        }
        // 绘制有状态的线
        if (devLength >= 2) {
            for (int i = 0; i < devLength - 1; i++) {
                HotMapMark from = mapMarkers.get(i);
                HotMapMark to = mapMarkers.get(i + 1);
                Log.e("WholeNetHotDrawView", "drawPointIconLine drawLineBetweenHotMapMarker");
                drawLineBetweenHotMapMarker(canvas, from, to);
            }
        }
    }

    @Override
    public void confirm(int id) {
        if (!StringUtils.isEmpty(deletePointPathId)){
            Log.e("WholeNetHotDrawView", "confirm before markerList----"+markerList.size());
            List<HotMapMark> markers = map.get(deletePointPathId);
            // Removes by position; when this list is the one shared with markerList, the current
            // path shrinks too.
            markers.remove(id);
            int mapLength = markers.size();
            Log.e("WholeNetHotDrawView", "confirm zhong markerList----"+markerList.size());
            // 是否删除整条路径
            boolean isDeletePath = false;
            // A path left with no marks is reported so the callee can remove the whole path.
            if (mapLength <= 0) {
                isDeletePath = true;
            }
            // 删除路径上的该点
            if (!isOnlineMode) {
                hotMapCallBack.deleteLoaclData(deletePointPathId,deleteSeq,isDeletePath);
                Log.e("WholeNetHotDrawView", "confirm id----"+deleteSeq);
                Log.e("WholeNetHotDrawView", "confirm after markerList----"+markerList.size());
            } else {
                deletePoint(deletePointPathId, deleteSeq, isDeletePath);
            }
            // Counts paths that still have marks after this removal.
            int pathsWithPoints = 0;
            for (String temPathId : map.keySet()) {
                List<HotMapMark> hotMapMarks = map.get(temPathId);
                if (hotMapMarks.size() > 0) {
                    pathsWithPoints = pathsWithPoints + 1;
                }
            }
            // 所有路径都没有点时通知
            if (pathsWithPoints == 0) {
                // Tells the owner that no path has any point left.
                mHandler.sendEmptyMessage(3);
            }
            // Puts the shortened list back and redraws; deletePointPathId and deleteSeq keep their
            // values after confirm.
            drawPointIconLine(markers,deletePointPathId);

        }
    }

    private void deletePoint(String deletePointPathId,int deleteSeq,boolean isDeletePath) {
        // Guards against an unset path or a non-positive sequence number before the online delete.
        if (StringUtils.isEmpty(deletePointPathId) || deleteSeq<=0) {
            return;
        }

        hotMapCallBack.deletePoint(deletePointPathId,deleteSeq,isDeletePath);

    }

    @Override
    public void cancel(int id) {
        // Clears the pending selection so a later confirm cannot act on it.
        deletePointPathId = "";
        deleteSeq = 0;
        confirmDialog.dismiss();
    }
}
