/*
 * Every minute, uploads the current user's locally stored IC write-card records to
 * meter/icWriteCard/record. Each record is deleted from storage once the server reports success.
 * Failed uploads stay in storage and are tried again on a later tick. One shared instance drives
 * one timer, and calling startTimer again restarts it.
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

public class UpdateTimerHelper {



    private Timer timer;
    private TimerTask timerTask;
    private static final String TAG = "UpdateTimerHelper";

    /**
     * Milliseconds, so one tick per minute.
     */
    private static final long UPDATE_INTERVAL = 60000;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen exactly once.
     */
    private static class SingleInstanceHolder {
        private static final UpdateTimerHelper INSTANCE = new UpdateTimerHelper();
    }

    public static UpdateTimerHelper getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void startTimer() {
        // Cancelling first means repeated startTimer calls leave only one timer running.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "tick");
                checkAndUpdate();
            }
        }, 0,UPDATE_INTERVAL);
    }

    public void checkAndUpdate() {
        String userId = App.getInstance().getUserRelatedInfo().getUserId();
        ResponseResult<List<IcReccordModel>> respModel = RecordManager.getInstance().queryRecords(userId);
        // When the query returns no records, nothing is posted.
        if (respModel.getData() != null && respModel.getData().size() > 0) {
            Log.e(TAG,"need_upLoad,size->  "+respModel.getData().size());
            for (IcReccordModel model : respModel.getData()) {
                // One request per record, all sent in the same tick. A record is deleted only when
                // its own response reports success.
                icWriteCardRecord(model);
            }
        }
    }

    /**
     * 接口上传写卡记录
     *
     * @param model 需要上传的记录
     */
    private void icWriteCardRecord(final IcReccordModel model) {
        Log.e(TAG,"uploadInfo "+model);
        Map<String, String> property = new HashMap<>();
        property.put("transactionBatchNum", model.getTransactionBatchNum());
        property.put("cardType", model.getCardType());
        property.put("step", model.getStep());
        property.put("status", model.getStatus());
        // Example: message "timeout" is sent as "后台上报：[timeout]".
        property.put("message", formatMessage(model.getMessage()));

        HttpUtil.post("meter/icWriteCard/record", property, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                BaseResult result= JSON.parseObject(response.toJSONString(),BaseResult.class);
                if (result.isSuccess()) {
                    Log.e(TAG,"uploadSuccess ");
                    // Deleted by batch number only after success, so a failed record is queried
                    // again on the next tick.
                    RecordManager.getInstance().deleteRecords(model.getTransactionBatchNum());
                } else {
                    Log.e(TAG,"uploadFailed ");
                }
            }

            @Override
            public void onException(Exception exp) {
                exp.printStackTrace();
                Log.e(TAG,"uploadFailed ");
            }
        });
    }

    private String formatMessage(String oriMsg) {
        return String.format("后台上报：[%s]", oriMsg);
    }


    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so clearing the field makes startTimer build a
        // new one.
        timer = null;
    }
}
