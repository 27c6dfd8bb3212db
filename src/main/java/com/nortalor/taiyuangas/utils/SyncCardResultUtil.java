/*
 * Keeps a persisted map of pending write-card result syncs, keyed by transactionBatchNum, and
 * posts each record to meter/syncWriteResult. A record stays until the server answers 100000 or
 * twelve attempts have failed. init must run first, because every method loads and saves through
 * the stored App. addWriteCardResult stores a record with cnt 1 and posts it. Each failure goes to
 * countCardResult, which bumps cnt, saves, and schedules a retry after delays[cnt] seconds.
 * Success or running out of attempts ends in removeWriteCardResult.
 */
package com.nortalor.taiyuangas.utils;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SyncCardResultUtil {

    private static App application;
    private static HashMap<String,HashMap<String,String>> resultMaps;
    //定义间隔（秒） 共十二次
    private static final long[] delays = new long[]{0L,30L,60L,540L,1200L,1800L,3600L,3600L,7200L,10800L,28800L,28800L};

    //初始化并开始同步
    public static void init(App app){
        application = app;
        // Replays every stored record once. If nothing was ever saved, it returns without posting.
        startWriteCardResult();
    }

    //接口请求
    private static void getDataResult(HashMap<String,String> map) {
        Map<String,String> property = new HashMap<>();
        // The id is kept final so both callbacks can find the record again after the request
        // finishes.
        final String id = map.get("transactionBatchNum");
        property.put("transactionBatchNum",id);
        HttpUtil.post("meter/syncWriteResult", property, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Only responseCode "100000" removes the record, and any other code, an
                // exception, or a null, empty or "error" response counts another attempt.
                if (response != null && !"error".equals(response.toString())&& !"".equals(response.toString())) {
                    String responseCode = (String) response.get("responseCode");
                    if ("100000".equals(responseCode)) {
                        removeWriteCardResult(id);
                    }else {
                        countCardResult(id);
                    }
                } else {
                    countCardResult(id);
                }
            }

            @Override
            public void onException(Exception exp) {
                countCardResult(id);
            }
        });
    }

    //开始再操作
    public static void startWriteCardResult(){
        if (resultMaps == null){
            // Storage is read only while the static cache is null. After that, every method works
            // on the in-memory map and saves it back after each change.
            resultMaps = (HashMap<String, HashMap<String, String>>) application.readObject("WriteCardResult", "WriteCardResult");
            if (resultMaps == null) {
                return;
            }
        }
        for(Map.Entry<String,HashMap<String,String>> entry : resultMaps.entrySet()){
            getDataResult(entry.getValue());
        }
    }

    //添加写卡结果同步
    public static void addWriteCardResult(HashMap<String,String> map){
        if (resultMaps == null) {
            resultMaps = (HashMap<String, HashMap<String, String>>) application.readObject("WriteCardResult", "WriteCardResult");
            if (resultMaps == null) {
                resultMaps = new HashMap<>();
            }
        }
        //添加一个次数
        map.put("cnt","1");
        // Keyed by batch number, so adding the same batch again replaces the old record and resets
        // its count to 1.
        resultMaps.put(map.get("transactionBatchNum"),map);

        application.saveObject("WriteCardResult", "WriteCardResult", resultMaps);
        //再操作一次
        getDataResult(map);

    }

    //统计写卡结果同步次数
    public static void countCardResult(String id){
        if (resultMaps == null){
            resultMaps = (HashMap<String, HashMap<String, String>>) application.readObject("WriteCardResult", "WriteCardResult");
            if (resultMaps == null) {
                return;
            }
        }

        final HashMap<String, String> map = resultMaps.get(id);
        //获取集合中的数据 想要增加次数
        String cntStr = map.get("cnt");
        // Trace: cnt 1 becomes 2 with a retry in 30 s, and cnt 11 becomes 12 with a retry in 28800
        // s. The next failure sees 12 and removes the record, giving twelve posts in all.
        final int cnt = Integer.valueOf(cntStr);

        //判断次数是否小于12（达到12次则删掉数据）
        if(cnt < 12 && cnt >= 0){
            map.put("cnt",String.valueOf(cnt + 1));
            resultMaps.put(id,map);

            application.saveObject("WriteCardResult", "WriteCardResult", resultMaps);
            //设置定时任务
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getDataResult(map);
                    timer.cancel();
                }
            }, delays[cnt] * 1000L);

        } else {
            // Reached when twelve attempts are used up, and also for a negative count.
            removeWriteCardResult(id);
        }
    }

    //移除写卡结果
    public static void removeWriteCardResult(String id){
        if (resultMaps == null){
            resultMaps = (HashMap<String, HashMap<String, String>>) application.readObject("WriteCardResult", "WriteCardResult");
            if (resultMaps == null) {
                return;
            }
        }
        //移除该数据
        resultMaps.remove(id);
        //重新写入
        application.saveObject("WriteCardResult", "WriteCardResult", resultMaps);
    }
}
