/*
 * Formats dates in the China locale and computes dates offset from the current moment in days or
 * months.
 */
package com.nortalor.taiyuangas.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与相对今天的日期。
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance is ever shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return formatDateTime(new Date());
    }

    public static Date addDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the change across month ends: Jan 31 plus one day gives Feb 1, and a
        // negative count goes backward.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date addMonths(int months) {
        Calendar calendar = Calendar.getInstance();
        // If the target month is shorter, Calendar clamps the day: Jan 31 plus one month gives the
        // last day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date getDateByDays(int days) {
        return addDays(days);
    }

    public static Date getDateByMonths(int months) {
        return addMonths(months);
    }
}
