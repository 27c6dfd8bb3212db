package com.nortalor.taiyuangas;

import android.content.Context;

/**
 * 第三方SDK的公共入口：保存应用的Context。
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
