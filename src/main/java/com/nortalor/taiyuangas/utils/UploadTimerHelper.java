/*
 * Uploads the card-writing records stored for the current user every minute and deletes each one
 * once the server confirms it. start schedules a repeating task that calls uploadPending, which
 * loads the user's records and posts each one through uploadRecord. stop cancels that timer. A
 * record stays stored until a successful response deletes it, so each tick resends whatever is
 * still stored.
 */
package com.nortalor.taiyuangas.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.greenDao.IcReccordModel;
import com.nortalor.taiyuangas.greenDao.utils.RecordManager;
import com.nortalor.taiyuangas.greenDao.utils.ResponseResult;
import com.nortalor.taiyuangas.pojo.BaseResult;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器实现类
 */
public class UploadTimerHelper {
    private static final String TAG = "UpdateTimerHelper";

    /**
     * The holder class makes the JVM create the single instance on the first getInstance call, and
     * class initialization keeps that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final UploadTimerHelper instance = new UploadTimerHelper();
    }

    public static UploadTimerHelper getInstance() {
        return SingletonHolder.instance;
    }
    private Timer timer;

    private String formatUploadMessage(String message) {
        return String.format("后台上报：[%s]", message);
    }

    private void uploadRecord(final IcReccordModel model) {

        Log.e(TAG, "uploadInfo " + model);
        Map<String, String> paras = new HashMap<>();
        paras.put("transactionBatchNum", model.getTransactionBatchNum());
        paras.put("cardType", model.getCardType());
        paras.put("step", model.getStep());
        paras.put("status", model.getStatus());
        paras.put("message", formatUploadMessage(model.getMessage()));

        // Success is read from the response parsed into BaseResult. On failure or exception
        // nothing is deleted, so the next tick sends the record again.
        HttpUtil.post("meter/icWriteCard/record", paras, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                BaseResult result = JSON.parseObject(response.toJSONString(), BaseResult.class);
                if (result.isSuccess()) {
                    Log.e(TAG, "uploadSuccess ");
                    RecordManager.getInstance().deleteRecords(model.getTransactionBatchNum());
                } else {
                    Log.e(TAG, "uploadFailed ");
                }
            }

            @Override
            public void onException(Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, "uploadFailed ");
            }
        });
    }

    public void start() {
        // Cancelling first keeps at most one timer running when start is called repeatedly.
        stop();
        timer = new Timer();
        // The first run happens at once, then one every 60 seconds on the timer's own background
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "tick");
                uploadPending();
            }
        }, 0, 60 * 1000); // 每分钟一次
    }

    public void uploadPending() {
        String userId = App.getInstance().getUserRelatedInfo().getUserId();
        ResponseResult<List<IcReccordModel>> responseResult = RecordManager.getInstance().queryRecords(userId);
        if (responseResult.getData() != null && responseResult.getData().size() > 0) {
            Log.e(TAG, "need_upLoad,size->  " + responseResult.getData().size());
            for (IcReccordModel model : responseResult.getData()) {
                uploadRecord(model);
            }
        }
    }

    public void stop() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } finally {
            // Cleared even if cancel throws, so the field does not keep a cancelled timer.
            timer = null;
        }
    }
}
