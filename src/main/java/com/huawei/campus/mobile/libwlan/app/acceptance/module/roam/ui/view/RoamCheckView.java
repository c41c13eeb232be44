/*
 * A floor-plan view that records a walk for a roam test and places roam markers on it. On each tap
 * release, nomalTouchUPWork caps the count at 99 anchors, then, when roamState is not 2, recording
 * is on and the tap is inside the project bitmap and not on a marker, appends a timestamped Anchor
 * and calls the listener's judgeWheatherRoam. While recording is on and the tap misses every
 * marker, createBean then reads isroam and tempIdList, which are set from outside, and spaces one
 * RoamMakerNode per id between the last two anchors. In roamState 2 a tap on a marker opens a
 * RoamMarkerClickPopWindow. mRoamSignalLineTest holds the anchors, markers and records and draws
 * them.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.Anchor;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamSignalLine;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl.RoamMarkerImp;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.CommonDrawView;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RoamCheckView extends CommonDrawView {
    private List<RoamMakerNode> roamList = new ArrayList<RoamMakerNode>(16);

    /**
     * Record ids at which roams were found; createBean reads record id and record id-1 from
     * currentList, so every id must be at least 1 and below that list's size.
     */
    private List<Integer> tempIdList = new ArrayList<Integer>(16);

    /**
     * Replaced by the signal line's current list each time createBean places markers.
     */
    private List<RoamRecordInfo> currentList = new ArrayList<RoamRecordInfo>(16);

    /**
     * Set only by the stream constructor or the setters; the Context-only constructor leaves it
     * and roamMarkerService null, and both are used on every tap and, for this field, on every
     * draw.
     */
    private RoamSignalLine mRoamSignalLineTest; // 漫游

    /**
     * True by default; while false, taps neither record anchors nor place markers, though marker
     * popups in roamState 2 still open.
     */
    private boolean isstartCheck = true;

    /**
     * Chooses in createBean whether markers are added (true) or the line's flag is just set to
     * false.
     */
    private boolean isroam;

    private RoamMarkerImp roamMarkerService;

    /**
     * A value of 2 turns taps into marker lookups that open popups and stops anchor recording; any
     * other value records.
     */
    private int roamState;

    private ClickPointCountListener mClickPointCountListener;

    public RoamCheckView(Context context) {
        super(context);
    }

    /**
     * 构造函数.
     *
     */
    public RoamCheckView(Context context, InputStream is, String isProjectbg) {
        super(context, is, isProjectbg);

        mRoamSignalLineTest = new RoamSignalLine(mContext);
        roamMarkerService = new RoamMarkerImp();
    }

    @Override
    public void setProjectBitmap() {

    }

    public void setmRoamSignalLineTest(RoamSignalLine mRoamSignalLineTest) {
        this.mRoamSignalLineTest = mRoamSignalLineTest;
    }

    public RoamSignalLine getmRoamSignalLineTest() {
        return mRoamSignalLineTest;
    }

    public ClickPointCountListener getmClickPointCountListener() {
        return mClickPointCountListener;
    }

    public void setmClickPointCountListener(ClickPointCountListener mClickPointCountListener) {
        this.mClickPointCountListener = mClickPointCountListener;
    }

    @SuppressLint("NewApi")
    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // The cap is checked before anything else, so once 99 anchors exist every tap, including a
        // marker tap in roamState 2, only shows the toast.
        if (mRoamSignalLineTest.getAnchorList().size() >= 99) {
            EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max99));
            return;
        }
        // The service returns -1 when the tap hits no marker; any other value is used below as an
        // index into the signal line's marker list.
        int nodeId = roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam);

        // downPointRoam is compared in bitmap coordinates and the edges are excluded, so a tap at
        // x = 0 or x = width records nothing.
        if (roamState != 2 && isstartCheck && downPointRoam.x > 0
                && downPointRoam.x < projectBitmap.getWidth() && downPointRoam.y > 0
                && downPointRoam.y < projectBitmap.getHeight()) {

            nodeId = roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam);

            avoidTest(nodeId);
        }

        // The marker's stored canvas position is converted to view coordinates with the current
        // transform values so the popup sits over the marker as drawn.
        if (roamState == 2 && nodeId != -1) {
            // 切换路点信息
            PointF currentPoint = new PointF();
            currentPoint.x = mRoamSignalLineTest.getRoamList().get(nodeId).getPointX();
            currentPoint.y = mRoamSignalLineTest.getRoamList().get(nodeId).getPointY();
            Point point = drawViewServiceRoam.changeCoordinateCanvasToView(currentPoint, values);
            RoamMarkerClickPopWindow popWindows = new RoamMarkerClickPopWindow(mContext,
                    mRoamSignalLineTest.getRoamList().get(nodeId), this);
            popWindows.getNodeView(point.x, point.y, mRoamSignalLineTest.getBitmapClickWidth(),
                    mRoamSignalLineTest.getBitmapHeight());
        }

        // With an empty marker list the lookup is skipped; otherwise createBean runs only when the
        // tap hit no marker.
        if (isstartCheck) {
            if (!mRoamSignalLineTest.getRoamList().isEmpty()) {
                if (roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam) == -1) {
                    createBean();
                }
            }
            else {
                createBean();
            }
        }
    }

    /**
     * Adds an anchor only when the tap hit no marker; the listener is called after the add, so it
     * already sees the new anchor when it judges the roam.
     */
    private void avoidTest(int nodeId) {
        // 是否漫游判定
        if (nodeId == -1) {
            Anchor newAnchor = new Anchor(mContext);
            // 记录当前轨迹坐标
            newAnchor.setPointX(downPointRoam.x);
            newAnchor.setPointY(downPointRoam.y);
            newAnchor.setCurrentTime(System.currentTimeMillis());
            mRoamSignalLineTest.getAnchorList().add(newAnchor);

            if (mClickPointCountListener != null) {
                mClickPointCountListener.judgeWheatherRoam();
            }
        }
    }

    public RoamSignalLine getRoamSignalLineTest() {
        return mRoamSignalLineTest;
    }

    public void setRoamSignalLineTest(RoamSignalLine roamSignalLineTest) {
        mRoamSignalLineTest = roamSignalLineTest;
    }

    public List<Integer> getTempIdList() {
        return tempIdList;
    }

    public void setTempIdList(List<Integer> tempIdList) {
        this.tempIdList = tempIdList;
    }

    private void createBean() {
        if (isstartCheck) {
            if (isroam) {
                // 漫游
                mRoamSignalLineTest.setIsture(true);
                // Markers need a segment, so nothing is placed until at least two anchors exist;
                // the last two anchors are its ends.
                int anchorLength = mRoamSignalLineTest.getAnchorList().size();
                if (anchorLength > 1) {
                    float tx = mRoamSignalLineTest.getAnchorList().get(anchorLength - 2).getPointX();
                    float sx = mRoamSignalLineTest.getAnchorList().get(anchorLength - 1).getPointX();
                    float ty = mRoamSignalLineTest.getAnchorList().get(anchorLength - 2).getPointY();
                    float sy = mRoamSignalLineTest.getAnchorList().get(anchorLength - 1).getPointY();
                    tempIdList = getTempIdList();
                    currentList = mRoamSignalLineTest.getCurrentList();
                    // Each id gets an evenly spaced point on the segment; with two ids they land
                    // at one third and two thirds of the way from the second-to-last anchor.
                    int roamLength = tempIdList.size();
                    for (int i = 0; i < roamLength; i++) {
                        RoamMakerNode currentNode = new RoamMakerNode(mContext);
                        currentNode.setElementId(String.valueOf(tempIdList.get(i)));
                        // The placed x is shifted left by a quarter of the marker bitmap width and
                        // y up by its full height from the point on the segment.
                        currentNode.setPointX(
                                countXY(roamLength, tx, sx, i) - MathUtils.int2Float(mRoamSignalLineTest.getBitmapWidth()) / 4);
                        currentNode.setPointY(countXY(roamLength, ty, sy, i) - MathUtils.int2Float(mRoamSignalLineTest.getBitmapHeight()));
                        // "Before" fields come from record id-1 and "after" fields from record id.
                        currentNode.setBssidBefore(currentList.get(tempIdList.get(i) - 1).getBssid());
                        currentNode.setNetGenerationBefore(currentList.get(tempIdList.get(i) - 1).getNetGeneration());
                        // The before-radio comes from record id's own radioBefor when that is
                        // negative, otherwise from record id-1's radio.
                        if (currentList.get(tempIdList.get(i)).getRadioBefor() < 0) {
                            currentNode.setRadioBefore(String.valueOf(currentList.get(tempIdList.get(i)).getRadioBefor()));
                        }
                        else {
                            currentNode.setRadioBefore(currentList.get(tempIdList.get(i) - 1).getRadio());
                        }
                        currentNode.setRouteBefore(currentList.get(tempIdList.get(i) - 1).getRoute());
                        currentNode.setBssidAfter(currentList.get(tempIdList.get(i)).getBssid());
                        currentNode.setNetGenerationAfter(currentList.get(tempIdList.get(i)).getNetGeneration());
                        currentNode.setRadioAfter(currentList.get(tempIdList.get(i)).getRadio());
                        currentNode.setRouteAfter(currentList.get(tempIdList.get(i)).getRoute());
                        currentNode.setLossTime(currentList.get(tempIdList.get(i)).getLossTime());
                        currentNode.setRoamTime(currentList.get(tempIdList.get(i)).getDiffTime());
                        mRoamSignalLineTest.getRoamList().add(currentNode);
                    }

                }
            }
            else {
                // 不是漫游
                mRoamSignalLineTest.setIsture(false);
            }
        }

    }

    /**
     * Cuts the segment into size+1 equal parts and returns the end of part id+1; for size 2, from
     * 0 to 30, id 0 gives 10 and id 1 gives 20; size is at least 1 wherever it is called.
     */
    private float countXY(int size, float bPsotion, float aPosition, int id) {
        return bPsotion + ((aPosition - bPsotion) / (size + 1)) * (id + 1);
    }

    public boolean isIsstartCheck() {
        return isstartCheck;
    }

    public void setIsstartCheck(boolean isstartCheck) {
        this.isstartCheck = isstartCheck;
    }

    public boolean isIsroam() {
        return isroam;
    }

    public void setIsroam(boolean isroam) {
        this.isroam = isroam;
    }

    /**
     * Clears the anchors only; reRoam below clears the markers as well.
     */
    public void emptyAnchorList() {
        mRoamSignalLineTest.getAnchorList().clear();

    }

    public void reRoam() {
        mRoamSignalLineTest.getRoamList().clear();
        emptyAnchorList();
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap panelBitmap, float offsetX, float offsetY) {

    }

    @Override
    public void specialDragWork() {

    }

    @Override
    public void specialZoomWork() {

    }

    /**
     * All drawing is delegated to the signal line, which holds the anchors and markers.
     */
    @Override
    public void drawViewWork(Canvas canvas) {
        // 加载漫游
        mRoamSignalLineTest.draw(canvas);
    }

    /**
     * Returns this view's own roamList field, not the signal line's marker list that taps fill.
     */
    public List<RoamMakerNode> getRoamList() {
        return roamList;
    }

    public void setRoamList(List<RoamMakerNode> roamList) {
        this.roamList = roamList;
    }

    public void cancelSelect() {

    }

    @Override
    public void longClickWork() {

    }

    public int getRoamState() {
        return roamState;
    }

    public void setRoamState(int roamState) {
        this.roamState = roamState;
    }

    /**
     * Delegates to the base view's recyleBitmap.
     */
    public void recyleBitmapRoamView() {
        recyleBitmap();
    }

}
