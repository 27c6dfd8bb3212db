/*
 * Keeps the upload timer running for as long as the service lives.
 */
package com.nortalor.taiyuangas.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortalor.taiyuangas.utils.UploadTimerHelper;

/**
 * 后台上传服务：运行期间每分钟把未上报的写卡记录上传一次（UploadTimerHelper）。
 */
public class UpLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UploadTimerHelper.getInstance().start();
        // After the system kills the process, START_STICKY has the service recreated and
        // onStartCommand called again, which restarts the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the timer first, so no tick runs against a service that is being torn down.
        UploadTimerHelper.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
