/*
 * Draws a path of touch-placed anchors onto a Canvas and hit-tests touches against it. The
 * constructor loads two icons and fixes density at 2, so every icon is drawn at half its decoded
 * pixel size. draw places a numbered icon at each anchor and joins consecutive anchors with dashed
 * segments. Each segment is red or blue depending on whether any roam record's time falls between
 * its two anchors, and last comes a marker rendered from an inflated layout for each roam node.
 * isSelect walks the same consecutive anchor pairs through checkSelect, while the anchor, roam and
 * record lists live in ShapeNode and start empty here.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class RoamSignalLine extends ShapeNode
{
    private boolean isture = true;

    /**
     * Its decoded pixel size sets bitmapWidth and bitmapHeight, which draw uses to offset the roam
     * markers.
     */
    private Bitmap roamMarkerBitmap;

    private Bitmap roamClickBitmap;

    /**
     * Fixed at 2 in the constructor; every icon scale and size in this class is divided by it.
     */
    private final float density;// 屏幕密度

    /**
     * mContext inflates the roam marker layout, while context (the same object) converts dp to
     * pixels and builds Anchors.
     */
    private Context mContext;

    /**
     * Half the decoded roam icon size, rounded; e.g. a 45 px wide icon gives 23.
     */
    private int bitmapWidth;

    private int bitmapHeight;

    /**
     * Half the numbered icon's size; draw shifts each anchor icon left by a quarter of this width
     * and up by the full click height, and creatTextCanvas places the number from it.
     */
    private int bitmapClickWidth;

    private int bitmapClickHeight;

    private final Context context;

    public RoamSignalLine(Context context)
    {
        mContext = context;
        density = 2;
        roamMarkerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.roam_location_icon);

        // Math.round on the float quotient rounds halves up, so 45 / 2 = 22.5 becomes 23.
        bitmapWidth = Math.round(roamMarkerBitmap.getWidth() / density);
        bitmapHeight = Math.round(roamMarkerBitmap.getHeight() / density);

        roamClickBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.single_location_icon);
        bitmapClickWidth = Math.round((roamClickBitmap.getWidth() / density));
        bitmapClickHeight = Math.round(roamClickBitmap.getHeight() / density);

        this.context = context;

        // All three lists start empty, so draw returns at once and isSelect returns false until
        // anchors are added.
        setAnchorList(new ArrayList<Anchor>(16));

        setRoamList(new ArrayList<RoamMakerNode>(16));

        setCurrentList(new ArrayList<RoamRecordInfo>(16));

        // Stroke width for the dashed segments between anchors.
        getPaint().setStrokeWidth(2);
    }

    public int getBitmapClickWidth()
    {
        return bitmapClickWidth;
    }

    public void setBitmapClickWidth(int bitmapClickWidth)
    {
        this.bitmapClickWidth = bitmapClickWidth;
    }

    public int getBitmapHeight()
    {
        return bitmapHeight;
    }

    public void setBitmapHeight(int bitmapHeight)
    {
        this.bitmapHeight = bitmapHeight;
    }

    public int getBitmapWidth()
    {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth)
    {
        this.bitmapWidth = bitmapWidth;
    }

    /**
     * Returns true at the first consecutive anchor pair whose segment is within reach of the
     * touch; with fewer than two anchors the loop never runs and the result is false.
     */
    @Override
    public boolean isSelect(PointF point)
    {
        boolean flag = false;
        for (int i = 0, pointListSize = getAnchorList().size(); i < pointListSize - 1; i++)
        {
            if (checkSelect(point, getAnchorList().get(i), getAnchorList().get(i + 1)))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 画序号
    private void creatTextCanvas(Anchor anchor, Canvas c, int text)
    {
        // 创建画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//抗锯齿，否则字体很难看
        float textsize = 20; // 字体大小
        float parameter = 2; // 偏移量

        textPaint.setTextSize(textsize);
        textPaint.setColor(Color.BLACK); // 黑色字体

        // Labels are 1-based, so anchor index 0 shows "1".
        String drawValue = String.valueOf(text + 1);

        Rect mBound = new Rect();

        textPaint.getTextBounds(drawValue, 0, drawValue.length(), mBound);
        int heigh = DensityUtils.getSizeInPixels(parameter, context);

        // The baseline sits half a click-icon width above the anchor, then moves down by 2 dp
        // converted to pixels.
        float y = anchor.getPointY() - MathUtils.int2Float(bitmapClickWidth) / 2 + heigh;
        float x;
        // One-digit labels get an extra 2 dp shift to the right; e.g. index 8 ("9") gets it and
        // index 9 ("10") does not.
        if (text + 1 < 10)
        {
            int width = DensityUtils.getSizeInPixels(parameter, context);
            x = (anchor.getPointX() - MathUtils.int2Float(bitmapClickWidth) / 4) + width;
        }
        else
        {
            x = (anchor.getPointX() - MathUtils.int2Float(bitmapClickWidth) / 4);
        }
        c.drawText(drawValue, x, y, textPaint);
    }

    @Override
    public void draw(Canvas c)
    {
        // Dash pattern of 10 on, 10 off with phase 1, set on the shared paint at every draw, so
        // segments are always dashed.
        getPaint().setPathEffect(new DashPathEffect(new float[] {10.0f, 10.0f}, 1));
        if (getAnchorList().size() == 0)
        {
            return;
        }
        else if (getAnchorList().size() == 1)
        {
            // A single anchor gets only its icon and the label "1": no segments and no roam
            // markers.
            Matrix matrixap = new Matrix();
            matrixap.postScale(1 / density, 1 / density);
            // Scaling by 1/2 and then translating puts the icon's bottom edge on the anchor's y
            // and its left edge a quarter icon-width left of the anchor's x.
            matrixap.postTranslate(
                    getAnchorList().get(0).getPointX() - MathUtils.int2Float(bitmapClickWidth) / 4,
                    getAnchorList().get(0).getPointY() - MathUtils.int2Float(bitmapClickHeight));
            c.drawBitmap(roamClickBitmap, matrixap, null);
            creatTextCanvas(getAnchorList().get(0), c, 0);

        }
        else
        {
            int pointlistSize = getAnchorList().size();

            Matrix matrixfirsrtap = new Matrix();

            matrixfirsrtap.postScale(1 / density, 1 / density);
            matrixfirsrtap.postTranslate(
                    getAnchorList().get(0).getPointX() - MathUtils.int2Float(bitmapClickWidth) / 4,
                    getAnchorList().get(0).getPointY() - MathUtils.int2Float(bitmapClickHeight));
            c.drawBitmap(roamClickBitmap, matrixfirsrtap, null);
            creatTextCanvas(getAnchorList().get(0), c, 0);

            int roamRecordLength = getCurrentList().size();
            float sx = 0, sy = 0, ex = 0, ey = 0;
            long beforeTime = 0;
            long afterTime = 0;
            ArrayList<Integer> tempIdList = new ArrayList<Integer>(16);
            // Each pass draws icon i, then the segment from anchor i-1 to i over it, then label i
            // on top of both.
            for (int i = 1; i < pointlistSize; i++)
            {

                Matrix matrixap = new Matrix();
                matrixap.postScale(1 / density, 1 / density);
                matrixap.postTranslate(
                        getAnchorList().get(i).getPointX() - MathUtils.int2Float(bitmapClickWidth) / 4,
                        getAnchorList().get(i).getPointY() - MathUtils.int2Float(bitmapClickHeight));
                c.drawBitmap(roamClickBitmap, matrixap, null);

                sx = getAnchorList().get(i - 1).getPointX();
                sy = getAnchorList().get(i - 1).getPointY();
                ex = getAnchorList().get(i).getPointX();
                ey = getAnchorList().get(i).getPointY();

                beforeTime = getAnchorList().get(i - 1).getCurrentTime();
                afterTime = getAnchorList().get(i).getCurrentTime();

                // Collects roam records whose time lies strictly between the two anchors' times; a
                // record stamped exactly at an anchor's time does not count.
                for (int n = 0; n < roamRecordLength; n++)
                {
                    if ((getCurrentList().get(n).getRoamTime() < afterTime)
                            && (getCurrentList().get(n).getRoamTime() > beforeTime))
                    {

                        tempIdList.add(n);
                    }
                }

                // Red marks a segment during which at least one roam happened, blue one without;
                // e.g. anchors at 1000 and 2000 with a record at 1500 give a red segment.
                if (!tempIdList.isEmpty())
                {
                    getPaint().setColor(Color.RED);
                }
                else
                {
                    getPaint().setColor(Color.BLUE);
                }
                // Cleared every pass so one segment's records cannot colour the next.
                tempIdList.clear();

                float xr1 = sx;
                float yr1 = sy;

                float xr2 = ex;
                float yr2 = ey;

                c.drawLine(xr1, yr1, xr2, yr2, getPaint());
                getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

                creatTextCanvas(getAnchorList().get(i), c, i);

            }

            // 从Bitmap画漫游图标
            int roamLength = getRoamList().size();

            // Roam markers are drawn only in this branch, that is, when there are at least two
            // anchors.
            if (roamLength > 0)
            {
                for (int i = 0; i < roamLength; i++)
                {
                    // A fresh view is inflated and rendered for each roam node, showing that
                    // node's element id.
                    View view = View.inflate(mContext, R.layout.view_roam_marker, null);
                    TextView roamId = (TextView) view.findViewById(R.id.roam_id_tx);
                    roamId.setText(String.valueOf(getRoamList().get(i).getElementId()));
                    Bitmap bitmap = convertViewToBitmap(view);
                    // A node whose view yields no drawing cache is skipped.
                    if (null != bitmap)
                    {
                        Matrix matrixseap = new Matrix();
                        matrixseap.postScale(1 / density, 1 / density);
                        // Scaled by 1/2 like the icons; x moves left by bitmapWidth / 2 / 2, and y
                        // is the node's own point, so the marker's top edge sits on it.
                        matrixseap.postTranslate(getRoamList().get(i).getPointX()
                                        - MathUtils.int2Float(bitmapWidth) / density / 2,
                                getRoamList().get(i).getPointY());
                        c.drawBitmap(bitmap, matrixseap, null);
                    }
                }
            }
        }
    }

    /**
     * Renders a detached view to a bitmap. Wrap-content params and UNSPECIFIED measure specs let
     * the view take its natural size, layout places it at the origin at that measured size, and
     * the drawing cache holds the result. Layout must follow measure because it reads the measured
     * width and height.
     */
    public Bitmap convertViewToBitmap(View view)
    {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    // 根据触摸点坐标来判断该线段是否选中
    @SuppressLint("FloatMath")
    private boolean checkSelect(PointF point, Anchor beginPoint, Anchor endPoint)
    {
        // Touch tolerance in canvas units, used both as the maximum distance from the line and as
        // padding around the segment's bounding box.
        float variance = (float) 20.0;// 选择范围

        // 知道2点求直线方程: y= k * x + b
        float distance;

        float k;

        float b;

        float maxX = Math.max(beginPoint.getPointX(), endPoint.getPointX());
        float minX = Math.min(beginPoint.getPointX(), endPoint.getPointX());

        float maxY = Math.max(beginPoint.getPointY(), endPoint.getPointY());
        float minY = Math.min(beginPoint.getPointY(), endPoint.getPointY());

        // For a non-vertical segment, the line y = kx + b runs through both anchors and the
        // touch's perpendicular distance is |kx - y + b| / sqrt(1 + k²). E.g. anchors (0,0) and
        // (100,100) give k = 1 and b = 0, so a touch at (50,60) is 10 / 1.414 ≈ 7.07 away, within
        // 20.
        if (0 != endPoint.getPointX() - beginPoint.getPointX())
        {
            k = ((endPoint.getPointY() - beginPoint.getPointY()) / (endPoint
                    .getPointX() - beginPoint.getPointX()));
            b = beginPoint.getPointY() - k * beginPoint.getPointX();
            distance =
                    Math.abs(k * point.x - point.y + b) / MathUtils.double2Float(Math.sqrt(1 + k * k));
        }
        else
        {
            // For a vertical segment, the distance is set equal to the tolerance so it passes,
            // leaving the bounding-box test alone to decide.
            distance = variance;
        }

        // The distance test alone would accept touches anywhere along the infinite line, so the
        // touch must also fall inside the segment's bounding box grown by the tolerance on every
        // side.
        boolean flag = false;
        // 判断点选的点是否在线段的范围内
        if (distance <= variance && point.x >= minX - variance
                && point.x <= maxX + variance && point.y >= minY - variance
                && point.y <= maxY + variance)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * 将锚点列表转换成点列表
     */
    public List<PointF> getPointListFromAnchorList()
    {
        // Makes one new PointF per anchor, in list order; an empty anchor list gives an empty
        // result.
        List<PointF> pointList = new ArrayList<PointF>(16);
        int size = getAnchorList().size();
        Anchor element;
        PointF current;
        for (int i = 0; i < size; i++)
        {
            element = getAnchorList().get(i);
            current = new PointF();
            current.set(element.getPointX(), element.getPointY());
            pointList.add(current);
        }
        return pointList;
    }

    /**
     * Replaces the whole anchor list with new Anchors that have only x and y set here, in the
     * points' order; an empty point list clears the anchors.
     */
    public void setAnchorListFromPointList(List<PointF> pointList)
    {
        List<Anchor> anchorList = new ArrayList<Anchor>(16);
        int size = pointList.size();
        PointF element;
        Anchor currentAnchor;
        for (int i = 0; i < size; i++)
        {
            element = pointList.get(i);
            currentAnchor = new Anchor(context);
            currentAnchor.setPointX(element.x);
            currentAnchor.setPointY(element.y);

            anchorList.add(currentAnchor);
        }
        setAnchorList(anchorList);
    }

    public boolean isIsture()
    {
        return isture;
    }

    public void setIsture(boolean isture)
    {
        this.isture = isture;
    }

}
