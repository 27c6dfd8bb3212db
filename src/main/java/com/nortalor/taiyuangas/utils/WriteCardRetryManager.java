/*
 * Resends card-write results to the server, keyed by transaction batch number, with growing delays
 * until a send succeeds or the attempts run out. Pending records live in a map that each method
 * loads lazily through the App and saves back after each change, so retries survive restarts. init
 * must run first to set the App. uploadRecord passes success to deleteRecord and failure to
 * scheduleRetry, which arms a one-shot timer that calls uploadRecord again.
 */
package com.nortalor.taiyuangas.utils;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购气补卡结果上传重试管理类
 */
public class WriteCardRetryManager {
    private static final String WRITE_COS_KEY = "WriteCardResult";
    /**
     * Maps a batch number to a record holding transactionBatchNum and an attempt count under cnt.
     */
    private static HashMap<String, HashMap<String, String>> cache = null;
    private static final long[] retryDelays = {
            // 立即 ( 0.5分钟) ( 1分钟) ( 9分钟) (20分钟) (30分钟) (1小时) (1小时) (2小时) (3小时)  (8小时) (8小时)
            0, 30, 60, 540, 1200, 1800, 3600, 3600, 7200, 10800, 28800, 28800
    };
    private static App app = null;

    private static void uploadRecord(final HashMap<String, String> record) {
        Map<String, String> params = new HashMap<>();
        final String batchNum = record.get("transactionBatchNum");
        params.put("transactionBatchNum", batchNum);
        HttpUtil.post("meter/syncWriteResult", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // A null, empty or literal error response does nothing: the record stays cached
                // but gets no new retry until resumeAll runs again.
                if (response != null && !"error".equals(response.toString()) && !"".equals(response.toString())) {
                    String resultCode = (String) response.get("responseCode");
                    if ("100000".equals(resultCode)) {//上传成功删除缓存记录
                        deleteRecord(batchNum);
                    } else {
                        scheduleRetry(batchNum);
                    }
                }
            }

            @Override
            public void onException(Exception ex) {
                scheduleRetry(batchNum);
            }
        });
    }

    /**
     * 重启之后根据缓存的上传失败的错误信息，上全部上传一遍，看能不能成功
     */
    public static void resumeAll() {
        if (cache == null) {
            cache = (HashMap<String, HashMap<String, String>>) app.readObject(WRITE_COS_KEY, WRITE_COS_KEY);
            if (cache == null) {
                return;
            }
        }
        // Each cached record gets one immediate upload, and any failure then goes on to
        // scheduleRetry.
        java.util.Iterator<Map.Entry<String, HashMap<String, String>>> entries = cache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, HashMap<String, String>> entry = entries.next();
            HashMap<String, String> record = entry.getValue();
            uploadRecord(record);
        }
    }

    /**
     * 初始化方法
     */
    public static void init(App app_) {
        app = app_;
        resumeAll();
    }

    /**
     * 重试安排
     *
     * @param batchNum 本次充值的流水号
     */
    public static void scheduleRetry(final String batchNum) {
        if (cache == null) {
            cache = (HashMap<String, HashMap<String, String>>) app.readObject(WRITE_COS_KEY, WRITE_COS_KEY);
            if (cache == null) {
                return;
            }
        }
        // The batch number must be in the cache with a numeric cnt value.
        final HashMap<String, String> record = cache.get(batchNum);
        final int retryCount = Integer.valueOf(record.get("cnt"));
        // 如果超过能重试的最大次数，删除上传记录
        if (retryCount >= 12 || retryCount < 0) {
            deleteRecord(batchNum);
            return;
        }
        record.put("cnt", String.valueOf(retryCount + 1));
        cache.put(batchNum, record);
        // Saving before the timer fires keeps the raised count if the app stops in the meantime.
        app.saveObject(WRITE_COS_KEY, WRITE_COS_KEY, cache);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each retry owns a one-shot Timer, cancelled once it fires so that its thread
                // ends.
                timer.cancel();
                uploadRecord(record);
            }
        }, retryDelays[retryCount] * 1000L);
    }

    /**
     * 删除掉上传成功之后的记录，以及上传次数大于12次后的记录
     * @param batchNum 批次号
     */
    public static void deleteRecord(String batchNum) {
        if (cache == null) {
            cache = (HashMap<String, HashMap<String, String>>) app.readObject(WRITE_COS_KEY, WRITE_COS_KEY);
            if (cache == null) {
                return;
            }
        }
        cache.remove(batchNum);
        app.saveObject(WRITE_COS_KEY, WRITE_COS_KEY, cache);
    }
}
