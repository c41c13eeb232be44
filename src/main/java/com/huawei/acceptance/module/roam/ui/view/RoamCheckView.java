/*
 * Lets the user tap anchor points on a floor-plan bitmap and turns the taps into the path and roam
 * markers held and drawn by a shared RoamSignalLine. A tap ends in nomalTouchUPWork: outside state
 * 2, while checking, a tap inside the bitmap that misses every marker adds an anchor. If roaming,
 * createBean then spreads one marker per id in tempIdList evenly between the last two anchors and
 * fills it with before and after records. In state 2 a tap on a marker opens a
 * RoamMarkerClickPopWindow instead. Drawing is delegated to the signal line, and several base
 * hooks are left empty.
 */
package com.huawei.acceptance.module.roam.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.acceptance.RoamSignalLine;
import com.huawei.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.acceptance.module.roam.service.impl.RoamMarkerImp;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.view.CommonDrawView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RoamCheckView extends CommonDrawView {
	/**
	 * Holds the anchor, marker and record lists this view edits and draws; either accessor pair
	 * reads or replaces it.
	 */
	private RoamSignalLine mRoamSignalLineTest;
	
    private RoamMarkerImp roamMarkerService;
    
    /**
     * Compared only against 2: in that state, taps open marker details instead of adding anchors.
     */
    private int roamState;

    /**
     * Separate from the signal line's marker list, which is the one the touch and reset logic
     * change.
     */
    private List<RoamMakerNode> roamList = new ArrayList<RoamMakerNode>(16);

    /**
     * Indices into the signal line's current record list, one per marker; id i pairs record i-1
     * (before) with record i (after), so each must lie from 1 to the list size minus 1.
     */
    private List<Integer> tempIdList = new ArrayList<Integer>(16);

    private List<RoamRecordInfo> currentList = new ArrayList<RoamRecordInfo>(16);

    /**
     * Defaults to true; when false, taps neither add anchors nor build markers.
     */
    private boolean isstartCheck = true;
    
    /**
     * In createBean, true builds markers, false only flags the signal line false.
     */
    private boolean isroam;
    
    /**
     * Notified through judgeWheatherRoam after each new anchor; may be null.
     */
    private ClickPointCountListener mClickPointCountListener;
    
  
    public void setmRoamSignalLineTest(RoamSignalLine mRoamSignalLineTest) {
		this.mRoamSignalLineTest = mRoamSignalLineTest;
	}

	public RoamSignalLine getmRoamSignalLineTest() {
		return mRoamSignalLineTest;
	}

	/**
	 * Only the three-argument constructor creates the signal line and marker service that touch
	 * and draw work rely on.
	 */
	public RoamCheckView(Context context) {
        super(context);
    }

    public RoamCheckView(Context context, InputStream picSteram, String imagePath) {
        super(context, picSteram, imagePath);
        mRoamSignalLineTest = new RoamSignalLine(mContext);
        roamMarkerService = new RoamMarkerImp();
    }

	@Override
	public void setProjectBitmap() {
		
	}

    
	public ClickPointCountListener getmClickPointCountListener() {
		return mClickPointCountListener;
	}
	public void setmClickPointCountListener(ClickPointCountListener mClickPointCountListener) {
		this.mClickPointCountListener = mClickPointCountListener;
	}
	/**
	 * Runs three steps in order: add an anchor, open marker details, build markers; createBean
	 * relies on avoidTest having already appended the new anchor as the newest endpoint.
	 */
	@Override
    @SuppressLint("NewApi")
    public void nomalTouchUPWork(Point t_Point) {
        // At 99 or more anchors every tap only shows the limit toast, even in state 2.
        if(mRoamSignalLineTest.getAnchorList().size() >= 99){
            EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max99));
        }else{
            int nodeId = roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam);
            // Strict bounds drop taps on or past the bitmap edge, e.g. x equal to the bitmap
            // width.
            if(roamState != 2 && isstartCheck && downPointRoam.x > 0 && downPointRoam.x < projectBitmap.getWidth()
                    && downPointRoam.y > 0 && downPointRoam.y < projectBitmap.getHeight()){
                nodeId=roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam);
                avoidTest(nodeId);
            }
            if(roamState == 2 && nodeId != -1){
                PointF currentPoint = new PointF();
                currentPoint.x = mRoamSignalLineTest.getRoamList().get(nodeId).getPointX();
                currentPoint.y = mRoamSignalLineTest.getRoamList().get(nodeId).getPointY();
                // Converts the marker's bitmap position through the base view's values so the
                // popup lands over it on screen.
                Point point = drawViewServiceRoam.changeCoordinateCanvasToView(currentPoint, values);
                RoamMarkerClickPopWindow popWindows = new RoamMarkerClickPopWindow(mContext,
                        mRoamSignalLineTest.getRoamList().get(nodeId), this);
                popWindows.getNodeView(point.x, point.y, mRoamSignalLineTest.getBitmapClickWidth(),
                        mRoamSignalLineTest.getBitmapHeight());
            }
            // Markers are built only when the tap missed every marker; with an empty list nothing
            // can be hit, so the lookup is skipped.
            if(isstartCheck){
                if(!mRoamSignalLineTest.getRoamList().isEmpty()){
                    if(roamMarkerService.getRoamMakerNode(mRoamSignalLineTest.getRoamList(), downPointRoam) == -1){
                        createBean();
                    }
                }else{
                    createBean();
                }
            }
        }
    }
    /**
     * Adds a time-stamped anchor only when no marker was hit; the listener runs after the add, so
     * it sees the new count.
     */
    private void avoidTest(int nodeId) {
        if (nodeId == -1) {
            Anchor newAnchor = new Anchor(mContext);
            newAnchor.setPointX(downPointRoam.x);
            newAnchor.setPointY(downPointRoam.y);
            newAnchor.setCurrentTime(System.currentTimeMillis());
            mRoamSignalLineTest.getAnchorList().add(newAnchor);
            if (mClickPointCountListener != null){
            	mClickPointCountListener.judgeWheatherRoam();
            }
        }
    }
	
    public RoamSignalLine getRoamSignalLineTest() {
        return mRoamSignalLineTest;
    }

    public void setRoamSignalLineTest(RoamSignalLine roamSignalLineTest) {
        this.mRoamSignalLineTest = roamSignalLineTest;
    }

    public List<Integer> getTempIdList() {
        return tempIdList;
    }

    public void setTempIdList(List<Integer> tempIdList) {
        this.tempIdList = tempIdList;
    }

    /**
     * Needs at least two anchors and places markers between the second-to-last and last one.
     */
    private void createBean() {
        if (isstartCheck) {
            if (isroam) {
                mRoamSignalLineTest.setIsture(true);
                int anchorLength = mRoamSignalLineTest.getAnchorList().size();
                if (anchorLength > 1) {
                    float tx = mRoamSignalLineTest.getAnchorList().get(anchorLength - 2).getPointX();
                    float sx = mRoamSignalLineTest.getAnchorList().get(anchorLength - 1).getPointX();
                    float ty = mRoamSignalLineTest.getAnchorList().get(anchorLength - 2).getPointY();
                    float sy = mRoamSignalLineTest.getAnchorList().get(anchorLength - 1).getPointY();
                    tempIdList = getTempIdList();
                    currentList = mRoamSignalLineTest.getCurrentList();
                    int roamLength = tempIdList.size();
                    for (int i = 0; i < roamLength; i++) {
                        RoamMakerNode currentNode = new RoamMakerNode(mContext);
                        currentNode.setElementId(String.valueOf(tempIdList.get(i)));
                        currentNode.setPointX( countXY(roamLength, tx, sx, i) - MathUtils.int2Float(mRoamSignalLineTest.getBitmapWidth()) / 4);
                        currentNode.setPointY( countXY(roamLength, ty, sy, i) - MathUtils.int2Float(mRoamSignalLineTest.getBitmapHeight()));
                        currentNode.setBssidBefore(currentList.get(tempIdList.get(i) - 1).getBssid());
                        currentNode.setNetGenerationBefore(currentList.get(tempIdList.get(i) - 1).getNetGeneration());
                        // Uses record id's own before-signal when negative; otherwise falls back
                        // to record id-1's signal.
                        if(currentList.get(tempIdList.get(i)).getRadioBefor() < 0){
                            currentNode.setRadioBefore(String.valueOf(currentList.get(tempIdList.get(i)).getRadioBefor()));
                        }else{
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
            }else {
                mRoamSignalLineTest.setIsture(false);
            }
        }
    }

    /**
     * Gives the (id+1)th of size evenly spaced interior points from bPsotion to aPosition; e.g.
     * size 2 between 0 and 30 yields 10 for id 0 and 20 for id 1, never an endpoint.
     */
    private float countXY(int size, float bPsotion, float aPosition, int id) {
        return bPsotion + (aPosition - bPsotion) / (size + 1) * (id + 1);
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

    public void emptyAnchorList() {
        mRoamSignalLineTest.getAnchorList().clear();
    }

    /**
     * Clears markers and anchors but leaves the signal line's current records as they are.
     */
    public void reRoam() {
        mRoamSignalLineTest.getRoamList().clear();
        emptyAnchorList();
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap t_Bitmap, float x, float y) {

    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void specialDragWork() {

    }

    @Override
    public void specialZoomWork() {

    }

    @Override
    public void drawViewWork(Canvas t_Canvas) {
        mRoamSignalLineTest.draw(t_Canvas);

    }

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

	public void recyleBitmapRoamView() {
		recyleBitmap();
	}
}
