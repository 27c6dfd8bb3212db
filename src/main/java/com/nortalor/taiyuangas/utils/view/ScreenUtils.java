/*
 * Returns the screen width and height in whatever units DisplayUtil gives, by passing the context
 * straight to it.
 */
package com.nortalor.taiyuangas.utils.view;

import android.content.Context;

import com.nortalor.taiyuangas.utils.DisplayUtil;

/**
 * 屏幕宽高，与 DisplayUtil 相同。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }
}
