/*
 * Writes debug-level log lines, and every other logger here routes through it.
 */
package com.nortalor.taiyuangas.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // A null message is logged as the text "null" rather than passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
