/*
 * Holds the Android XML attribute namespace URI as a shared constant.
 */
package com.common.googlepay.ad;

/**
 * 常量
 */
public class ConstDefine {
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
}
