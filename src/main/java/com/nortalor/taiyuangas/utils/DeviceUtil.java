/*
 * Reports device facts from Build and the default Locale, plus the user's font scale from the
 * application configuration.
 */
package com.nortalor.taiyuangas.utils;

import android.content.res.Configuration;
import android.os.Build;

import com.nortalor.taiyuangas.App;

import java.util.Locale;

/**
 * 设备信息：品牌、型号、系统版本、语言与字体缩放。
 */
public class DeviceUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static float getFontSize() {
        // Reads the configuration through the App singleton, so it needs the application to be
        // created first. A value of 1.0 means the default font size.
        Configuration configuration = App.getInstance().getResources().getConfiguration();
        return configuration.fontScale;
    }
}
