/*
 * Wraps one shared OkHttp client to send form posts, multipart uploads and file downloads, and to
 * pass each outcome to a small callback interface. Public calls build a body, and buildRequest
 * adds the signed header set and a device-info header to it. executeRequest then enqueues the
 * request on a clone of the client and turns the reply into either a JSONObject or an object of a
 * given class. Results are posted to the main thread through mainHandler. init sets appVersion and
 * commonErrorMessage; until it runs, requests send an empty version header and the fallback
 * message is null.
 */
package com.nortalor.taiyuangas.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.AppConfig;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ClientUserInfo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.receiver.BatteryReceiver;
import com.nortalor.taiyuangas.utils.DeviceUtil;
import com.nortalor.taiyuangas.utils.DisplayUtil;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Okio;

/**
 * 封装okhttp请求
 * 公共的错误处理
 * <br>签名
 */
public class HttpUtil {

    //网络访问基地址
    public static final String baseUrl = AppConfig.baseUrl;

    //超时时间,秒
    public static int timeout = 60; //60s
    //app版本
    public static String appVersion = "";
    //debug
    private static boolean debug = App.isApkDebugable(App.getInstance());

    //默认项目=============================指定项目类型
    public static String projectType = "P0001";
    /**
     * Set by init from string resources and used whenever a reply carries no message; null before
     * init runs.
     */
    private static String commonErrorMessage;

    /**
     * Requests run on clones of this client, so download adds its progress interceptor to its own
     * copy and not to this shared instance.
     */
    private static OkHttpClient client = new OkHttpClient();

    static {
        // timeout is read once here, when the class loads, so assigning timeout later does not
        // change these settings.
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
    }

    /**
     * OkHttp runs enqueue callbacks on its own worker threads, so every result is re-posted
     * through this main-looper handler before it reaches UI code.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化app版本号
     */
    public static void init(String version, boolean aDebug) {

        appVersion = version;
        // Overrides the debug flag that was computed from the app when the class loaded.
        debug = aDebug;

        //失败消息
        commonErrorMessage = App.getInstance().getString(R.string.common_error);
    }

    /**
     * Every request is a POST to baseUrl plus url, with headers for the sign, the timestamp, the
     * version, the user and the client info. If signing throws, onException runs at once on the
     * calling thread and null is returned, so callers must stop on null.
     */
    private static Request buildRequest(String url, RequestBody formBody, final Callback callback) {
        // The timestamp in milliseconds goes into the sign and also into the timeStap header, so
        // both sides use the same value.
        String timeStap = String.valueOf(new Date().getTime());
        String versionCode = appVersion;
        UserRelatedInfoPojo userInfo = App.getInstance().getUserRelatedInfo();
        // Reads the account number from the "STATE" preferences; it defaults to "" when the key is
        // absent.
        String accountNo = App.getInstance().getSharedPreferences("STATE", Context.MODE_PRIVATE).getString("accountNo", "");


        // With no user info, userId is empty; the header step also maps a null id to "", because
        // OkHttp's addHeader does not accept null values.
        String userId = userInfo == null?"":userInfo.getUserId();

        String signStr = "";

        try {
            signStr = SignUtil.sign("admin", "YOUR_API_PASSWORD", timeStap);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
            return null;
        }

        // buildClientInfo runs for each request, so battery and display values are read fresh
        // every time.
        Request request = new Request.Builder()
                .url(baseUrl.concat(url))
                .addHeader("sign", signStr)
                .addHeader("name", "admin")
                .addHeader("pwd", "YOUR_API_PASSWORD")
                .addHeader("timeStap", timeStap)
                .addHeader("merchantCode", "YOUR_MERCHANT_CODE")
                .addHeader("version", versionCode)
                .addHeader("clientType", "1")
                .addHeader("projectType", projectType)
                .addHeader("userId", (userId == null) ? "" : userId)
                .addHeader("accountNo", (accountNo == null) ? "" : accountNo)
                .addHeader("clientUserInfo", buildClientInfo())
                .post(formBody)
                .build();
        if (debug) {
            LogUtils.log("请求头信息", request.headers().toString());
        }
        return request;
    }

    /**
     * Form variant: a null or empty map gives an empty form body, and null keys or values are sent
     * as "".
     */
    private static Request buildRequest(String url, final Map<String, String> param, final Callback callback) {

        if (debug) {
            Log.e("请求地址---->", baseUrl + url);
            Log.e("请求参数---->", param == null ? "" : param.toString());
        }

        FormEncodingBuilder builder = new FormEncodingBuilder();

        if (param != null && !param.isEmpty()) { //访问有参数的接口
            Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();

            Map.Entry<String, String> entry;

            while (it.hasNext()) {
                entry = it.next();
                builder.add(entry.getKey() == null ? "" : entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }

        //公共请求拦截
        return buildRequest(url, builder.build(), callback);
    }

    /**
     * Looks the file name up in the JDK's extension-to-type table; a name with no known extension
     * falls back to application/octet-stream.
     */
    private static String getMimeType(String filename) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filename);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * JsonCallback path: with no network, a JSONObject holding only a message is posted to
     * onResponse, not to onException. An HTTP error status or a body that fails to parse goes to
     * onException. An empty or missing message is replaced with commonErrorMessage, on success
     * replies too.
     */
    private static void executeRequest(Request request, final JsonCallback callback) {

        //是否有网
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject httpResponse = new JSONObject();
                    httpResponse.put("message", "网络连接失败，请检查您的网络");
                    callback.onResponse(httpResponse);
                }
            });
            return;
        }

        client.clone().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The whole body is read before the status check, so error bodies are logged
                    // as well; string() consumes the body, so it can be read only once.
                    final String responseBodyStr = response.body().string();
                    if (debug) {
                        Log.e("返回参数---->", responseBodyStr);
                    }
                    if (!response.isSuccessful()) {
                        postError(new Exception(response.toString()), callback);
                        return;
                    }
                    try {
                        // A parse failure or a null result here lands in the inner catch and goes
                        // to onException.
                        final JSONObject httpResponse = JSON.parseObject(responseBodyStr);
                        //无message时使用默认错误消息
                        if (TextUtils.isEmpty(httpResponse.getString("message"))) {
                            httpResponse.put("message", commonErrorMessage);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(httpResponse);
                            }
                        });
                    } catch (Exception e) {
                        postError(e, callback);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    postError(e, callback);
                }
            }
        });

    }

    /**
     * DataCallback path: responseCode "100000" counts as success, and result is parsed into
     * responseType for onSuccess. Any other code, including a missing one, goes to onFailure with
     * that code, the message (or the fallback) and the result parsed if it is non-empty. The
     * no-network onFailure is called directly on the calling thread, with an empty code and null
     * data.
     */
    private static void executeRequest(Request request, final Class responseType, final DataCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            callback.onFailure("", "网络连接失败，请检查您的网络", null);
            return;
        }

        client.clone().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String responseBodyStr = response.body().string();

                    if (debug) {
                        Log.e("返回参数---->", responseBodyStr);
                    }

                    if (!response.isSuccessful()) {
                        postError(new Exception(response.toString()), callback);
                        return;
                    }
                    try {
                        JSONObject httpResponse = JSON.parseObject(responseBodyStr);

                        // Calling equals on the constant means a missing responseCode (null) takes
                        // the failure branch without a null-pointer error.
                        final String responseCode = httpResponse.getString("responseCode");

                        if ("100000".equals(responseCode)) { //请求成功
                            final Object data = JSON.parseObject(httpResponse.getString("result"), responseType);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(data);
                                }
                            });
                        } else { //请求失败

                            String resultStr = httpResponse.getString("result");
                            // An empty result gives null data, so failure replies without a
                            // payload still reach onFailure.
                            final Object data = TextUtils.isEmpty(resultStr)? null: JSON.parseObject(resultStr,responseType);
                            String message = httpResponse.getString("message");

                            final String finalMessage =
                                    TextUtils.isEmpty(message) ? commonErrorMessage : message;

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(responseCode, finalMessage, data);
                                }
                            });
                        }

                    } catch (Exception e) {
                        postError(e, callback);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    postError(e, callback);
                }
            }
        });

    }

    /**
     * Every exception path ends here, so onException from the network paths always runs on the
     * main thread.
     */
    private static void postError(final Exception e, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onException(e);
            }
        });
    }

    /**
     * 普通post请求
     */
    public static void post(String url, final Map<String, String> param, final JsonCallback callback) {

        // A null request means signing failed and the callback has already been told, so nothing
        // is sent.
        Request request = buildRequest(url, param, callback);

        if (request == null) return;

        executeRequest(request, callback);

    }

    /**
     * POST 请求 返回对象实例
     */
    public static void postForObject(String url, final Map<String, String> param, Class responseType, DataCallback callback) {

        Request request = buildRequest(url, param, callback);

        if (request == null) return;

        executeRequest(request, responseType, callback);
    }

    /**
     * Builds a multipart form with each entry of param as a text part; param must be non-null here
     * because it is iterated directly. The file part is added only when file is non-null and
     * exists; otherwise the request goes out without it.
     */
    public static void uploadFile(String url, final Map<String, String> param, final String key, final File file, final JsonCallback callback) {

        if (debug) {
            Log.e("请求地址---->", baseUrl + url);
            Log.e("请求参数---->", param.toString());
            Log.e("请求参数---->", key + " " + file);
        }

        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);

        for (Map.Entry<String, String> entry : param.entrySet()) {
            // Passing a null media type gives a plain value part with no Content-Type header.
            multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""), RequestBody.create(null, entry.getValue()));
        }

        if (file != null && file.exists()) {
            final String filename = file.getName();
            RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(filename)), file);
            // key is the form field name the server reads the file from, and filename is the
            // file's own name.
            multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + filename + "\""), fileBody);
        }

        final Request request = buildRequest(url, multipartBuilder.build(), callback);

        if (request == null) return;

        executeRequest(request, callback);

    }

    //下载文件
    public static void download(String url, final File file, final DownloadCallback callback) {

        // Downloads with a plain GET to the full url, without baseUrl or signed headers. Progress
        // comes from the interceptor below, and the body is written into file. Apart from
        // onException, the caller learns of completion only through onProgress with done set to
        // true.
        OkHttpClient clone = client.clone();

        clone.interceptors().add(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Wrapping the body makes each read done by readAll report progress, and each
                // report is posted to the main thread.
                final Response originalResponse = chain.proceed(chain.request());

                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressResponseBody.ProgressListener() {

                            @Override
                            public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(bytesRead, contentLength, done);
                                    }
                                });
                            }
                        })
                ).build();
            }
        });

        clone.newCall(
                new Request.Builder().url(url).build()).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                postError(e, callback);
            }

            @Override
            public void onResponse(Response response) {

                // A non-2xx status reports a fixed error message and leaves the file unwritten.
                if (!response.isSuccessful()) {
                    postError(new Exception("response code not correct"), callback);
                    return;
                }

                try {
                    // Okio.sink(File) opens the file for writing from the start, replacing any
                    // earlier content; readAll reads to the end, which triggers the final done
                    // report.
                    response.body().source().readAll(Okio.sink(file));
                } catch (IOException e) {
                    e.printStackTrace();
                    postError(e, callback);
                }
            }
        });

    }

    /**
     * json返回回调
     */
    public interface JsonCallback extends Callback {
        void onResponse(JSONObject httpResponse);
    }

    /**
     * 数据返回处理
     */
    public interface DataCallback extends Callback {
        void onSuccess(Object data);

        /**
         * data is null when the reply had an empty result, or when there was no network.
         */
        void onFailure(String responseCode, String message, Object data);
    }

    public interface DownloadCallback extends Callback {
        /**
         * contentLength is -1 when the server sends no length.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Serialises a snapshot of the device to JSON for the clientUserInfo header. Sizes are floats
     * turned into strings, so a screen height of 1920 and a status bar of 72 give windowHeight
     * "1848.0". The window width is sent as the full screen width.
     */
    private static String buildClientInfo() {
        ClientUserInfo clientInfo = new ClientUserInfo();

        // Uses the battery percentage string last stored in BatteryReceiver.
        clientInfo.setBatteryLevel(BatteryReceiver.percentStr);

        clientInfo.setSystem(DeviceUtil.getSystemVersion());
        //手机品牌
        clientInfo.setBrand(DeviceUtil.getBrand());
        //手机型号
        clientInfo.setModel(DeviceUtil.getModel());
        clientInfo.setPlatform("Android");//平台

        //语言
        clientInfo.setLanguage(DeviceUtil.getLanguage());

        //字体大小设置
        clientInfo.setFontSizeSetting(DeviceUtil.getFontSize()+"");

        float systemHeight = DisplayUtil.getScreenHeight(App.getInstance().getApplicationContext());
        float systemWidth = DisplayUtil.getScreenWidth(App.getInstance().getApplicationContext());
        float statusBarHeight = DisplayUtil.getStatusBarHeight(App.getInstance().getApplicationContext());

        clientInfo.setPixelRatio(DisplayUtil.getDensity(App.getInstance().getApplicationContext())+"");

        clientInfo.setStatusBarHeight(statusBarHeight+"");
        clientInfo.setWindowHeight((systemHeight - statusBarHeight) + "");
        clientInfo.setScreenHeight(systemHeight+"");
        clientInfo.setScreenWidth(systemWidth+"");

        clientInfo.setWindowWidth(systemWidth+"");

        return JSON.toJSONString(clientInfo);
    }

    /**
     * 回调基类
     */
    public interface Callback {
        void onException(Exception e);
    }
}
