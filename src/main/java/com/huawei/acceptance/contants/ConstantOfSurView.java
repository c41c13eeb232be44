/*
 * Integer codes for canvas touch and drawing states, plus slop distance, offset and title-height
 * values. NORMAL and NONE both equal 0, and AP_DRAG and ADD_AP both equal 7, so a comparison by
 * value cannot tell those pairs apart.
 */
package com.huawei.acceptance.contants;

public class ConstantOfSurView {
    //常量，代表图片正常
   public static final int NORMAL = 0;
   //常量，代表空操作
   public static final int NONE = 0;
   //常量，代表图片拖动行为
   public static final int PICTURE_DRAG = 1;
   //常量，代表图片缩放行为
   public static final int PICTURE_ZOOM = 2;
   //常量，代表障碍物拖动行为
   public static final int OBSTACCLE_DRAG = 3;
   //常量，代表AP拖动行为
   public static final int AP_DRAG = 7;
   //常量，判定画布是否在移动中最短距离
   public static final int TOUCH_SLOP = 10;
   //常量，项目画布X轴默认偏移
   public static final int PROJECTBACKGROUND_OFFSETX = 50;
   //常量，项目画布Y轴默认偏移
   public static final int PROJECTBACKGROUND_OFFSETY = 50;
   //常量，绘制锚点状态
   public static final int ANCHOR_MOVE = 5;
   //常量，添加AP状态
   public static final int ADD_AP = 7;
   //常量，顶部标题栏高度
   public static final int TITLE_HIGHT = 0;

}
