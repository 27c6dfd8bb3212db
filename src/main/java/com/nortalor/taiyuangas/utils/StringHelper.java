/*
 * String utilities for two-decimal formatting, blank checks with trimming, cutting off a
 * fractional part, and reading a URL's query parameters into an ordered map.
 */
package com.nortalor.taiyuangas.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字符串处理的类
 */
public class StringHelper {
    public static String formatTwoDecimals(double value) {
        // Formats with the default locale, so 3.14159 gives 3.14 here and may use a comma
        // separator under other locales.
        return String.format("%.2f", value).toString();
    }

    public static String parseAndFormat(String value) {
        // Stays 0 when parsing fails, so text such as abc comes out as 0.00.
        double val = 0;
        try {
            val = Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return String.format("%.2f", val).toString();
    }

    /**
     * 如果字符串为空，返回默认的字符串
     *
     * @param str,    原始字符串
     * @param defStr, 指定的默认值
     * @return 字符串
     */
    public static String defaultIfBlank(String str, String defStr) {
        if (isBlank(str)) {
            return defStr;
        }
        return str.trim();
    }

    /**
     * 去掉小数部分
     *
     * @param str 输入的字符串
     */
    public static String stripFraction(String str) {
        String result;
        // Cuts at the first dot only: 12.50 gives 12, .5 gives an empty string, and text without a
        // dot is returned as is.
        int index = str.indexOf(".");
        if (index > -1) {
            result = str.substring(0, index);
        } else {
            result = str;
        }
        return result;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 去掉字符串前后空格，如果字符串为空，返回空字符串
     *
     */
    public static String trimmedOrEmpty(String str) {
        return defaultIfBlank(str, "");
    }

    public static Map<String, String> parseQuery(String uri) {
        Map<String, String> queries = null;
        try {
            URL url = new URL(uri);
            String query = url.getQuery();
            // Returns null rather than an empty map when the URL is malformed or has no query.
            if (query != null && query.length() > 0) {
                queries = new LinkedHashMap<>();
                String[] items = query.split("&");
                for (String item : items) {
                    int indexOfEq = item.indexOf("=");
                    // Only the first = splits a pair. Pairs with an empty key or value are
                    // skipped, and a later duplicate overwrites an earlier one, so a=1&b=&x=p=q
                    // gives {a=1, x=p=q}.
                    if (indexOfEq > 0 && indexOfEq < item.length() - 1) {
                        String key = URLDecoder.decode(item.substring(0, indexOfEq), "UTF-8");
                        String value = URLDecoder.decode(item.substring(indexOfEq + 1), "UTF-8");
                        queries.put(key, value);
                    }
                }
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return queries;
    }
}
