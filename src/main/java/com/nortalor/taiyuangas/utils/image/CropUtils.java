package com.nortalor.taiyuangas.utils.image;

import com.nortalor.taiyuangas.AppConfig;

/**
 * Image addresses: a path the server gives without a host is taken from the server's address.
 */
public class CropUtils {

    public static String buildUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return url;
        }
        return AppConfig.baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }
}
