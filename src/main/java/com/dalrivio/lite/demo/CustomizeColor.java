/*
 * Holds public, non-final static theme values for the crop and intercept screens: colors as
 * "#RRGGBB" hex strings and images as drawable resource ids, so any code can reassign them at
 * runtime.
 */
package com.dalrivio.lite.demo;

import com.dalrivio.lite.R;

/**
 * 自定义颜色
 */
public class CustomizeColor {

    // 裁剪的颜色
    public static String cropTextColor = "#FF435D"; // 界面的主题色
    public static String cropExportColor = "#FF435D"; // 裁剪导出按钮的颜色
    public static String cropSeekBarColor = "#FF435D"; // 裁剪seekbar的颜色
    /**
     * An R.drawable resource id, not a color string.
     */
    public static int crop_free_selected  = R.drawable.veliteuisdk_icon_ziyou_select; // 自由选中态背景
    // 拦截颜色
    public static String interceptTitlebarColor = "#000000"; // 标题栏的颜色（包含界面主题色）
    public static String interceptExportColor = "#FF435D";   // 导出按钮的颜色
    /**
     * The seekbar handles are drawable ids, unlike the string colors around them.
     */
    public static  int interceptSeekbar_hand_left_selected = R.drawable.veliteuisdk_tool_seekbar_hand_left_selected ;// 左 光标选中样式
    public static  int interceptSeekbar_hand_right_selected = R.drawable.veliteuisdk_too_seekbar_hand_right_selected ; // 右 光标选中样式
    public static  String interceptTrimtextColor ="#FF435D"; // 界面文字颜色
    public static  String interceptSelectedtabColor ="#FF435D"; // 底部切换按钮颜色

}
