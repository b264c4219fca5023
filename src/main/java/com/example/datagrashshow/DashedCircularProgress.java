package com.example.datagrashshow;

/**
 * 虚线圆形进度控件。ShowGrashView只声明了这个类型的字段，没有调用它的任何成员。
 */
public class DashedCircularProgress {
}
