package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * IDrawViewService
 */

public interface IDrawViewService {
    /**
     * 创建一个空来画图
     *
     * @param with  背景地图的宽
     * @param height 背景地图的高
     * @return  Bitmap 空来画图
     */
    Bitmap createBackgroundBitmap(int with, int height);

    /**
     * 坐标转换 对假如的工程图进行坐标的转换，把工程图从给定的左面转换成手机屏幕的坐标
     *
     * @param point PointF 工程图上的坐标点
     * @param f  float[] 工程图的尺寸数组
     * @return Point 坐标点
     */
    Point changeCoordinateCanvasToView(PointF point, float[] f);

    /**
     * 二点之间距离
     *
     * @param event MotionEvent
     * @return float 二点之间距离
     */
    float spacing(MotionEvent event);

    /**
     * 获取中间点
     *
     * @param event MotionEvent
     * @return PointF 中间点坐标
     */
    PointF midPoint(MotionEvent event);

    /**
     * 针对Canvas中移动让的图片边界检验
     *
     * @param matrix Matrix 图片矩阵
     * @param bitmap Bitmap 位图
     * @return boolean 图片边界检验
     */
    boolean pictureCheck(Matrix matrix, Bitmap bitmap);

    /**
     * 针对Canvas中移动让的图片边界检验
     *
     * @param matrix Matrix 图片矩阵
     * @param bitmap Bitmap 位图
     * @return boolean 图片边界检验
     */
    boolean pictureMoveCheck(Matrix matrix, Bitmap bitmap);

    /**
     * 获取坐标点
     *
     * @param f     数组实体类
     * @param bitmap Bitmap 位图
     * @return PointF 底图左边的转换
     */
    PointF getMinPoint(float[] f, Bitmap bitmap);

    /**
     * 获取坐标点
     *
     * @param f     数组实体类
     * @param bitmap Bitmap 位图
     * @return PointF 底图左边的转换
     */
    PointF getMaxPoint(float[] f, Bitmap bitmap);

    /**
     * 获取坐标点
     *
     * @param f     数组实体类
     * @param bitmap Bitmap 位图
     * @return float[] 底图左边的转换
     */
    float[] getBimapCoordinate(float[] f, Bitmap bitmap);

    /**
     * 坐标转换 对假如的工程图进行坐标的转换，把工程图从给定的左面转换成手机屏幕的坐标
     *
     * @param f    float[]
     * @param x float
     * @param y float
     * @return PointF
     */
    PointF changeCoordinateViewToCanvasByXY(float[] f, float x, float y);

    /**
     * 坐标转换 对假如的工程图进行坐标的转换，把手机屏幕的坐标系转换成定点在工程的坐标系
     *
     * @param f    float[] 工程图的尺寸数组
     * @param event MotionEvent 触摸事件
     * @return PointF 坐标点
     */
    PointF changeCoordinateViewToCanvas(float[] f, MotionEvent event);

    /**
     * 针对Canvas中缩放让的图片边界检验
     *
     * @param scale 参数为比例
     * @param matrix Matrix 图片矩阵
     * @param bitmap Bitmap 位图
     * @return boolean 图片边界检验
     */
    boolean pictureZoomCheck(float scale, Matrix matrix, Bitmap bitmap);

    /**
     * 画图
     *
     * @param canvas    Canvas
     * @param resizeBmp Bitmap 整个图
     * @param paintimg  Paint 图
     */
    void drawProjectBitmap(Canvas canvas, Bitmap resizeBmp, Bitmap paintimg);

    /**
     * 画工程图
     *
     * @param canvas Canvas 画布
     * @param resizeBmp Bitmap 底图
     */
    void drawProjectBitmap(Canvas canvas, Bitmap resizeBmp);


    /**
     * 针对Canvas中移动让的图片边界检验
     *
     * @param moveX 移动坐标x
     * @param moveY 移动坐标y
     * @param matrix Matrix 图片矩阵
     * @param bitmap Bitmap 位图
     * @return boolean 图片边界检验
     */
    boolean pictureMoveCheck(float moveX, float moveY, Matrix matrix,
                                    Bitmap bitmap);

}
