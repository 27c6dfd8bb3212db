/*
 * Opens a link by passing every argument unchanged to WebLinksUtil.judgeNetworkLinkAndJump.
 */
package com.nortalor.taiyuangas.utils;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 打开链接，与 WebLinksUtil.judgeNetworkLinkAndJump 相同。
 */
public class NavigationUtils {

    public static void navigateTo(Context context, boolean isRecyclerViewLocation, LinearLayout view,
                                  String webLinkUrlNative, String linkUrl, String tips) {
        WebLinksUtil.judgeNetworkLinkAndJump(context, isRecyclerViewLocation, view, webLinkUrlNative, linkUrl, tips);
    }
}
