package com.nortalor.taiyuangas.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台上传服务：HomeActivity 启动与停止。
 */
public class UpLoadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
