/*
 * Routes error calls through LogUtils, so they appear at debug level.
 */
package com.nortalor.taiyuangas.utils;

/**
 * 日志输出，与 LogUtils 相同。
 */
public class Logger {

    public static void e(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
