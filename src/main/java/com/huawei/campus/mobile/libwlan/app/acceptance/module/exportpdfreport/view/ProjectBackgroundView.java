/*
 * Renders one exported project's floor-plan image into an offscreen bitmap, draws its test points,
 * arrowed links and roaming markers on it, saves the result as a PNG and then reports the project
 * number through a callback. The constructor reads the screen size and builds the point list with
 * initMarker. It then places roaming markers with initRoamMarkers, which needs the point list
 * already filled. Finally it starts a worker thread through surfaceCreated. The worker reads the
 * image path set by initMarker and the two lists, and draws points, then links, then roaming
 * markers, in that order.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.ShowRoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.PaperDrawView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 绘制项目背景
 */
public class ProjectBackgroundView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Runnable doing the drawing; replaced each time surfaceCreated runs.
     */
    private MyThread myThread;
    // 上下文
    private Context context;
    // 集合
    private List<Marker> markerList = new ArrayList<>(16);
    // 漫游点集合
    private List<ShowRoamInfoMark> showRoamList = new ArrayList<>();
    // 需要绘制的bitmap
    private Bitmap bitmap;
    private SurfaceHolder mHolder;
    /**
     * Directory of the output PNG; the file name is built from number in the worker.
     */
    private String dirPath;
    // 屏幕宽度
    private int widthScreen;
    /**
     * Together with widthScreen, the bound given to BitmapUtils both for the point scale in
     * initMarker and for decoding the background, so point coordinates and background pixels share
     * one space.
     */
    private int heightScreen;
    private ExportProject exportProject;
    /**
     * Background image path picked by initMarker; left empty when neither candidate file exists,
     * and the worker then falls back to the bundled drawable.
     */
    private String path;
    /**
     * Names the output file and is handed back through callBack once the worker finishes.
     */
    private int number;
    private ProjectBGCallBack callBack;

    /**
     * 构造方法，在构造方法中进行一些初始化操作
     *
     * @param context     上下文内容
     * @param dirPath     新生成图片的存储路径
     * @param exportProject 导出的工程
     */
    public ProjectBackgroundView(Context context, String dirPath, ExportProject exportProject, int number, ProjectBGCallBack callBack) {
        super(context);
        this.context = context;
        this.dirPath = dirPath;
        this.exportProject = exportProject;
        this.number = number;
        this.callBack = callBack;
        mHolder = getHolder();// 获得SurfaceHolder对象
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSPARENT);// 设置背景透明
        // 初始化图片的宽高，并且计算图片的缩放值
        // 获取手机屏幕尺寸
        DisplayMetrics dm;
        // Screen metrics must be read before initMarker, because the point scale is derived from
        // them.
        dm = context.getResources().getDisplayMetrics();
        heightScreen = dm.heightPixels;
        widthScreen = dm.widthPixels;
        // initMarker must run first: initRoamMarkers reads markerList and does nothing when it
        // holds fewer than two points.
        initMarker();
        initRoamMarkers(exportProject.getRoamMarkList());
        // Drawing is started directly from the constructor; the image goes to a file, not to the
        // surface.
        surfaceCreated(mHolder);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // 将该线程交给MyThread类进行管理
        myThread = new MyThread(mHolder);
        // The drawing runs on this new thread, so callBack.setNumber is also called on it, not on
        // the constructing thread.
        new Thread(myThread).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * 自定义的回调接口
     */
    public interface ProjectBGCallBack  {
        /**
         * Receives the project number after the save attempt, whether or not saving succeeded.
         */
        void setNumber(int number);
    }

    /**
     * 画线程
     */
    private final class MyThread implements Runnable {
        /**
         * Used only as a lock; no canvas is taken from it, since drawing goes into an offscreen
         * bitmap.
         */
        private final SurfaceHolder holder;

        /**
         * 创建地线程的构造方法
         *
         * @param holder 用于获取Canvas对象
         */
        MyThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            drawView();
        }

        /**
         * 加锁后进行绘制
         */
        private void drawView() {
            // Serializes draws from threads that share the same holder.
            synchronized (holder) {
                doawRefresh();
            }
        }

        private void doawRefresh() {
            // 先去绘制背景图
            Bitmap backBitmap = BitmapUtils.getInstance().getFitSampleBitmap(path, widthScreen, heightScreen);
            if (backBitmap == null) {
                Drawable bgDrag = context.getResources().getDrawable(R.mipmap.wholenet_bg);
                backBitmap = ((BitmapDrawable) bgDrag).getBitmap();
            }
            // A new ARGB_8888 bitmap the size of the background serves as the drawing target.
            bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // 定义屏幕画布
            Canvas bitCanvas = new Canvas(bitmap);
            bitCanvas.drawBitmap(backBitmap, 0, 0, null);
            // 拿到数据，挨个绘制
            int length = markerList.size();
            // Points are drawn first, so links and roaming markers are painted on top of them.
            for (int i = 0; i < length; i++) {
                Marker marker = markerList.get(i);
                // 绘制点
                drawMarker(bitCanvas, marker);
            }
            // 挨个绘制连线
            if (length >= 2) {
                // Each consecutive pair (i, i+1) gets an arrow pointing toward the later point.
                for (int i = 0; i < length - 1; i++) {
                    Marker start = markerList.get(i);
                    Marker end = markerList.get(i + 1);
                    drawLineBetweenMarker(bitCanvas, start, end);
                }
                // 遍历需要绘制的漫游点，对所有绘制的漫游点进行绘制
                int roamLength = showRoamList.size();
                // Roaming markers are drawn only inside this two-or-more-points branch, matching
                // the early return in initRoamMarkers.
                for (int j = 0; j < roamLength; j++) {
                    drawRoamMarker(bitCanvas, showRoamList.get(j));
                }
            }
            bitCanvas.save(Canvas.ALL_SAVE_FLAG);
            bitCanvas.restore();
            //存储新合成的图片
            String picUrl = dirPath + File.separator + number + "_PROJECT_BITMAP.png";
            boolean flag = GeneratePictureUtils.saveBitmap(bitmap, picUrl);
            Log.e("lq", "flag====" + flag);
            // Called whatever flag holds; the save result is only logged.
            callBack.setNumber(number);
        }
    }

    /**
     * 对工程项目中的点进行转换，并且组装成点集合
     */
    private void initMarker() {
        // Clearing keeps a repeated call from duplicating points.
        markerList.clear();
        path = "";
        File file = new File(exportProject.getMarkerTitle().getPicSrc());
        File file2 = new File(exportProject.getMarkerTitle().getPicSrc2());
        // picSrc wins when both files exist; picSrc2 is only a fallback.
        if (file.exists()) {
            path = exportProject.getMarkerTitle().getPicSrc();
        } else if (file2.exists()) {
            path = exportProject.getMarkerTitle().getPicSrc2();
        }
        // Stored coordinates are multiplied by this scale, e.g. (100, 200) at scale 0.5 becomes
        // (50, 100).
        float scale = BitmapUtils.getInstance().getBitmapScale(path, widthScreen, heightScreen);
        // With no stored points the list stays empty, and no links or roaming markers follow.
        if (exportProject.getMarkerList() == null || exportProject.getMarkerList().isEmpty()) {
            return;
        }
        int size = exportProject.getMarkerList().size();
        for (int i = 0; i < size; i++) {
            MarkerLast markerLast = exportProject.getMarkerList().get(i).getMarkerLast();
            Marker marker = new Marker(markerLast.getPointX() * scale, markerLast.getPointY() * scale,
                    markerLast.getStatus(), markerLast.getIndex());
            // Each point keeps its monitor result alongside the scaled position.
            marker.setWifiMonitorResult(exportProject.getMarkerList().get(i).getMarkerInfo());
            markerList.add(marker);
        }
    }

    /**
     * 给两个点绘制虚线
     *
     * @param marker1 起点
     * @param marker2 终点
     */
    public void drawLineBetweenMarker(Canvas canvas, Marker marker1, Marker marker2) {
        // Draws a link between two points, with a filled arrowhead at marker2.
        float x1 = marker1.getPointX();
        float y1 = marker1.getPointY();
        float x2 = marker2.getPointX();
        float y2 = marker2.getPointY();
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Only a link whose two ends both have status 2 gets the non-red colour; any other
        // combination is red.
        if (marker1.getStatus() == 2 && marker2.getStatus() == 2) {
            mPaint.setColor(Color.alpha(getResources().getColor(R.color.new_button_bg_color)));
        } else {
            mPaint.setColor(Color.RED);
        }
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        // Dash intervals alternate on and off: 0 on, 18 off, 26 on, 6 off.
        PathEffect effects = new DashPathEffect(new float[]{0, 18, 26, 6}, 0);
        mPaint.setPathEffect(effects);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
        // （x1,y1）为起点坐标，（x2,y2）为终点坐标 在此根据需求补全箭头
        double H = 25.0; // 箭头高度
        double L = 10.0; // 底边的一半
        double awrad = Math.atan(L / H); // 箭头角度
        double arraowLen = Math.sqrt(L * L + H * H); // 箭头的长度
        // 箭头的两边点坐标
        double[] arrXY1 = rotateVec(x2 - x1, y2 - y1, awrad, true, arraowLen);
        double[] arrXY2 = rotateVec(x2 - x1, y2 - y1, -awrad, true, arraowLen);
        int x3, y3;
        int x4, y4;
        Double X3Tmp = x2 - arrXY1[0]; // (x3,y3)是第一端点
        Double Y3Tmp = y2 - arrXY1[1];
        Double X4Tmp = x2 - arrXY2[0]; // (x4,y4)是第二端点
        Double Y4Tmp = y2 - arrXY2[1];
        // intValue truncates toward zero, so the corners snap to whole pixels.
        x3 = X3Tmp.intValue();
        y3 = Y3Tmp.intValue();
        x4 = X4Tmp.intValue();
        y4 = Y4Tmp.intValue();
        // 画线
        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        if (marker1.getStatus() == 2 && marker2.getStatus() == 2) {
            myPaint.setColor(getResources().getColor(R.color.line_green));
        } else {
            myPaint.setColor(Color.RED);
        }
        myPaint.setStyle(Paint.Style.FILL);// 设置填满
        myPaint.setStrokeWidth(2);
        // The arrowhead triangle below is filled with this same paint, so it matches the solid
        // line colour.
        canvas.drawLine(x1, y1, x2, y2, myPaint);
        Path triangle = new Path();
        triangle.moveTo(x2, y2);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawPath(triangle, myPaint);
    }

    /**
     * @param x1       点1X
     * @param y1       点1Y
     * @param ang      旋转角度
     * @param isChLen  是否改变长度
     * @param newLen   新长度
     * @return mathstr 值数组，mathstr[0]表示旋转后的x分量,mathstr[1]表示旋转后的y分量
     */
    public double[] rotateVec(float x1, float y1, double ang, boolean isChLen, double newLen) {
        double[] mathstr = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = x1 * Math.cos(ang) - y1 * Math.sin(ang);
        double vy = x1 * Math.sin(ang) + y1 * Math.cos(ang);
        if (isChLen) {
            // Normalizing needs a nonzero length; when both points coincide, d is 0 and both
            // components become NaN.
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * 绘制单个点
     *
     * @param canvas 画布
     * @param marker 待绘制的点
     */
    public void drawMarker(Canvas canvas, Marker marker) {
        // 设置缩放比例
        float density = context.getResources().getDisplayMetrics().density;
        // Scaling by 1/density shrinks the icon before the translation that positions it.
        Matrix matrixap = new Matrix();
        matrixap.preScale(1.0f / density, 1.0f / density);
        // 根据点位的特性确定绘制的颜色和大小
        int status = marker.getStatus();
        int index = marker.getIndex();
        float pointx = marker.getPointX();
        float pointy = marker.getPointY();
        Bitmap bitmap_type = null;
        Log.e("zyq", "status == " + status);
        // Status 1, 2 and 3 pick the pretest, qualified and failed icons; any other status draws
        // neither icon nor label.
        switch (status) {
            case 1:
                bitmap_type = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.pretest_icon);
                break;
            case 2:
                bitmap_type = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.qualified_icon);
                break;
            case 3:
                bitmap_type = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.failed_icon);
                break;
            default:
                break;
        }
        if (bitmap_type != null) {
            float bitmapW = Math.round(bitmap_type.getWidth() / density);
            float bitmapH = Math.round(bitmap_type.getHeight() / density);
            bitmapW = 3 * bitmapW;
            bitmapH = 3 * bitmapH;
            bitmap_type = PaperDrawView.scaleImage(bitmap_type, 3 * bitmapW, 3 * bitmapH);
            // 确定绘制坐标
            matrixap.postTranslate(marker.getPointX() - bitmapW / 2, marker.getPointY() - bitmapH);
            canvas.drawBitmap(bitmap_type, matrixap, null);
            // 写点位文字和触发结果
            String drawValue;
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(25.0f);
            textPaint.setColor(0xFF000000);
            drawValue = "点位" + index;
            // The label reads "点位" plus the point index, drawn 35 px left of and 25 px below the
            // point.
            canvas.drawText(drawValue, pointx - 35, pointy + 25, textPaint);
        }
    }

    /**
     * 对所有的漫游点信息进行坐标的转换
     *
     * @param roamInfoMarkList 所有的漫游点信息
     */
    private void initRoamMarkers(List<RoamInfoMark> roamInfoMarkList) {
        // Roaming marks sit on segments between consecutive points, so fewer than two points
        // leaves nothing to place.
        int markSize = markerList.size();
        if (markSize < 2) {
            return;
        }
        int roamSize = roamInfoMarkList.size();
        //将有漫游的点全部找出来放入Map中
        Map<Integer, List<RoamInfoMark>> classifyRoamMap = new HashMap<>();
        // Groups the marks by markIndex; marks whose markIndex is not between 0 and markSize - 1
        // are never grouped and never shown.
        for (int j = 0; j < markSize; j++) {
            List<RoamInfoMark> tempRoamInfoMarkList = new ArrayList<>();
            for (int i = 0; i < roamSize; i++) {
                if (j == roamInfoMarkList.get(i).getMarkIndex()) {
                    tempRoamInfoMarkList.add(roamInfoMarkList.get(i));
                }
            }
            if (!tempRoamInfoMarkList.isEmpty()) {
                classifyRoamMap.put(j, tempRoamInfoMarkList);//Map里面存放的是分类过的漫游信息
            }
        }
        //根据有漫游的点的情况进行坐标的计算
        for (Iterator<Map.Entry<Integer, List<RoamInfoMark>>> iter = classifyRoamMap.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<Integer, List<RoamInfoMark>> entry = iter.next();
            int key = entry.getKey();
            List<RoamInfoMark> indexRoamInfoMarkList = entry.getValue();
            // The last point has no following segment, so marks keyed to it are skipped.
            if (key >= (markSize - 1)) {
                continue;
            }
            int tempSize = indexRoamInfoMarkList.size();
            if (tempSize <= 0) {
                continue;
            }
            Marker start = markerList.get(key);
            Marker end = markerList.get(key + 1);
            float xLength = end.getPointX() - start.getPointX();
            float yLength = end.getPointY() - start.getPointY();
            for (int i = 0; i < tempSize; i++) {
                ShowRoamInfoMark showRoamInfoMark = new ShowRoamInfoMark();
                showRoamInfoMark.setRoamInfoMark(indexRoamInfoMarkList.get(i));
                // A segment with n marks is split into n + 1 equal parts, e.g. (0,0) to (90,0)
                // with two marks gives x = 30 and x = 60.
                showRoamInfoMark.setPointX(start.getPointX() + xLength / (tempSize + 1) * (i + 1));
                showRoamInfoMark.setPointY(start.getPointY() + yLength / (tempSize + 1) * (i + 1));
                // HashMap iteration order is not the point order, so showRoamList is not sorted by
                // segment; only drawing order depends on it.
                showRoamList.add(showRoamInfoMark);
            }
        }
    }

    /**
     * 漫游点的绘制
     *
     * @param canvas 画布信息
     * @param marker 漫游点信息
     */
    public void drawRoamMarker(Canvas canvas, ShowRoamInfoMark marker) {
        float x = marker.getPointX();
        float y = marker.getPointY();
        // The displayed number is one-based, so a mark with index 0 shows "1".
        int index = marker.getRoamInfoMark().getIndex() + 1;
        // 设置缩放比例
        float density = context.getResources().getDisplayMetrics().density;
        Matrix matrixap = new Matrix();
        matrixap.preScale(1.0f / density, 1.0f / density);
        Bitmap bitmapType = BitmapFactory.decodeResource(this.context.getResources(),
                R.mipmap.roam_location_icon);
        float bitmapW = Math.round(bitmapType.getWidth() / density);
        float bitmapH = Math.round(bitmapType.getHeight() / density);
        // 确定绘制坐标
        matrixap.postTranslate(x - bitmapW / 2, y - bitmapH / 2 - 25);
        canvas.drawBitmap(bitmapType, matrixap, null);
        // 写点位文字和触发结果
        String drawValue;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25.0f);
        textPaint.setColor(Color.WHITE);
        drawValue = "" + index;
        // Single-digit numbers shift 8 px left, longer ones 17 px, to keep the text roughly
        // centred on the icon.
        if (index < 10) {
            canvas.drawText(drawValue, x - 8, y - 16, textPaint);
        } else {
            canvas.drawText(drawValue, x - 17, y - 16, textPaint);
        }
    }
}
