/*
 * Keeps the latest battery percentage in a static string that any code can read without holding
 * the receiver.
 */
package com.nortalor.taiyuangas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电量变化：percentStr 保存当前电量百分比，随请求头上报。
 */
public class BatteryReceiver extends BroadcastReceiver {

    /**
     * Empty until the first broadcast arrives with a usable level.
     */
    public static String percentStr = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level reads -1 and is skipped, so the last value stays. Integer division
        // truncates: level 45 of scale 50 gives 90%, and level 1 of scale 3 gives 33%.
        if (level >= 0 && scale > 0) {
            percentStr = level * 100 / scale + "%";
        }
    }
}
