package com.huawei.acceptance.module.roam.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Drawing and coordinate helpers for the roam map; the float[] arguments are the nine Matrix
 * values, with scale at 0 and 4 and translation at 2 and 5.
 */
public interface IDrawViewService {
    /**
     * 创建画布
     * @param with 画布宽度
     * @param height 画布
     * @return 画布Bitmap
     */
    public android.graphics.Bitmap createBackgroundBitmap(int with, int height);

    /**
     * 将触屏的View坐标换算为画布的坐标
     * @param values 坐标值
     * @param event 触屏事件
     * @return 画布坐标点
     */
    public PointF changeCoordinateViewToCanvas(float[] values, MotionEvent event);

    /**
     * 计算两点之间的距离
     * @param event 触屏事件
     * @return 距离值
     */
    public float spacing(MotionEvent event);

    /**
     * 计算两点间的中点
     * @param event 触屏事件
     * @return 中点坐标
     */
    public PointF midPoint(MotionEvent event);

    /**
     * 图片边界检测
     * @param matrix 当前图片矩阵
     * @param backgroundBitmap 背景图
     * @return 是否超出View范围
     */
    public boolean pictureCheck(Matrix matrix, Bitmap backgroundBitmap);

    /**
     * 返回背景图起始点
     * @param o 坐标值数组
     * @param backgroundBitmap 背景图
     * @return 起始点坐标值
     */
    public PointF getMinPoint(float[] o, Bitmap backgroundBitmap);
    /**
     * 返回背景图结束点
     * @param o 坐标值数组
     * @param backgroundBitmap 背景图
     * @return 结束点坐标值
     */
    public PointF getMaxPoint(float[] o, Bitmap backgroundBitmap);
    /**
     * 获得背景图的坐标范围
     * @param o 坐标值数组
     * @param backgroundBitmap 背景图
     * @return 坐标范围值 依次为左上和右下的x坐标值 y坐标值
     */
    public float[] getBimapCoordinate(float[] o, Bitmap backgroundBitmap);
    /**
     * 将屏幕上实际像素坐标点转换为画布坐标点
     * @param values 坐标值数组
     * @param posX x的像素值
     * @param posY y的像素值
     * @return 坐标点值
     */
    public PointF changeCoordinateViewToCanvasByXY(float[] values, float posX, float posY);
    /**
     * 绘制背景图
     * @param canvas 画布
     * @param projectBitmap 背景图
     */
    public void drawProjectBitmap(Canvas canvas, Bitmap projectBitmap);
    /**
     * 将画布的坐标换算为View的坐标点
     * @param point 画布坐标
     * @param values 坐标值数组
     * @return 实际像素点
     */
    public Point changeCoordinateCanvasToView(PointF point, float[] values);
}
