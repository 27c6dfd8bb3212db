/*
 * Application subclass that, on creation, registers a battery receiver, writes the server base URL
 * into AppConfig, and initialises the SDK manager, the HTTP client, the share library and the
 * card-write retry manager. It also exposes itself through a static singleton. User-related info
 * is cached in memory and persisted to SharedPreferences as a Base64 string of a Java-serialized
 * object, through saveObject and readObject. A background thread copies a bundled image asset to
 * storage and records its path. sendRegistionId posts a stored push registration id and clears its
 * pending flag only when the server answers with the success code.
 */
package com.nortalor.taiyuangas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.share.android.a.c_2;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.receiver.BatteryReceiver;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.WriteCardRetryManager;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.lib.UpdateManager;
import com.silang.superfileview.ExceptionHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.smtt.sdk.QbSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class App extends Application {

    /**
     * Set in onCreate from the debuggable flag and passed to HttpUtil.init; it stays false until
     * onCreate runs.
     */
    private static boolean DEBUG;

    private BatteryReceiver batteryReceiver;

    /**
     * Assigned in onCreate only after SdkManager init, so getInstance returns null before that
     * point.
     */
    private static App mInstance;
    /**
     * Absolute path of the copied logo, written by the thread started in initShare, so it stays
     * null until that copy finishes.
     */
    public String ImagePath;
    public static Resources sources;

    /**
     * In-memory cache of the persisted user info, loaded lazily by getUserRelatedInfo and replaced
     * by setUserRelatedInfo.
     */
    private UserRelatedInfoPojo userRelatedInfo;

    public static App getInstance() {
        return mInstance;
    }

    /**
     * Holds one callback at a time; each setWxPayCallback call replaces the previous one.
     */
    private WxPayCallback wxPayCallback;

    /**
     * Receiver for a WeChat payment result, stored with setWxPayCallback and read back with
     * getWxPayCallback.
     */
    public interface WxPayCallback {
        void wxpayCallback(BaseResp resp);
    }


    /**
     * Hands the application to the card-write retry manager; it is called last in onCreate.
     */
    private void initCardReader() {
        WriteCardRetryManager.init(this);
    }

    private void initServerAddress() {
        // fixed selector: 2 picks the QA server, unless the system property taiyuangas.baseUrl names another
        switch (2) {
            case 0:
            case 1:
                AppConfig.baseUrl = "http://10.101.1.123:8088/";
                break;
            case 2:
                AppConfig.baseUrl = System.getProperty("taiyuangas.baseUrl", "http://api-qa.example/");
                break;
            default:
                break;
        }
        // Logs the chosen base URL so the selected server shows up in logcat.
        Log.e("Appcinfig", AppConfig.baseUrl);
    }

    /**
     * Passes the debuggable flag and the context to c_2, then copies applogo.png on a separate
     * thread so the asset I/O does not block onCreate.
     */
    private void initShare() {
        c_2.a(App.isApkDebugable(this));

        c_2.a(this);

        new Thread() {
            @Override
            public void run() {
                // Type 0 tries external storage first, and copyResurces falls back to internal
                // files on an IOException.
                File tf = copyResurces("applogo.png", "applogo.png", 0);
                if (tf != null) {
                    ImagePath = tf.getAbsolutePath();
                }
                super.run();
            }
        }.start();
    }

    /**
     * Listens for battery-changed and battery-okay broadcasts; the receiver is kept in a field so
     * onTerminate can unregister it.
     */
    private void registBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * 开启multidex配置
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be resolved.
        MultiDex.install(this);
    }

    /**
     * Ends the whole process with exit status 0 instead of finishing activities one by one.
     */
    public void exitApp() {
        System.exit(0);
    }

    public String getImagePath() {
        return ImagePath;
    }

    /**
     * On first use it restores the object from the preferences file and key that are both named
     * userRelatedInfo; if nothing was saved or decoding fails, it returns null and tries again on
     * the next call.
     */
    public UserRelatedInfoPojo getUserRelatedInfo() {
        if (userRelatedInfo == null) {
            userRelatedInfo = (UserRelatedInfoPojo) readObject("userRelatedInfo", "userRelatedInfo");
        }
        return userRelatedInfo;
    }

    public WxPayCallback getWxPayCallback() {
        return wxPayCallback;
    }

    /**
     * Starts X5 web core initialisation asynchronously and installs the crash handler; onCreate
     * does not call it, so it runs only where other code invokes it.
     */
    public void initTbs() {
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
                Log.e("Application", "是否加载成功" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("Application", "onCoreInitFinished");
            }
        });

        // 错误收集
        ExceptionHandler ceh = ExceptionHandler.getInstance();
        ceh.initConfig(this);
    }

    @Override
    public void onCreate() {
        // initServerAddress runs before HttpUtil.init, so AppConfig.baseUrl is already filled when
        // the HTTP client is set up.
        super.onCreate();
        registBatteryReceiver();
        initServerAddress();
        DEBUG = isApkDebugable(this);
        if (DEBUG) {
        }
        SdkManager.getInstance().init(this.getApplicationContext());
        mInstance = this;
        sources = getResources();

        // Configures the HTTP client with the version name from UpdateManager and the debug flag.
        HttpUtil.init(UpdateManager.getVersionName(this.getApplicationContext()), DEBUG);


        initShare();

        initCardReader();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that failure is only printed.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回对象
     *
     * @param configName 要获取的sharedPereferences实例的 name
     * @param key        sharedPereferences存储对象使用的key
     */
    public Serializable readObject(String configName, String key) {
        // Reads a Base64 string, decodes it and deserialises one object. A missing or empty entry
        // gives null, and any decode or class error is printed and also gives null.
        SharedPreferences sharedPreferences = getSharedPreferences(configName, MODE_PRIVATE);
        String personBase64 = sharedPreferences.getString(key, "");
        if ("".equals(personBase64)) {
            return null;
        }
        // Base64.DEFAULT matches the flag that saveObject encodes with.
        byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            Serializable person = (Serializable) ois.readObject();
            return person;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 保存对象
     *
     * @param configName 要获取的sharedPereferences实例的 name
     * @param key        sharedPereferences存储对象使用的key
     * @param obj        要存的对象,注意存储的对象类必须为实现了Seriaziable接口
     */
    public void saveObject(String configName, String key, Serializable obj) {
        // Serialises obj into memory, Base64-encodes it and stores the string under key in the
        // named preferences; exceptions are only printed.
        SharedPreferences sharedPreferences = getSharedPreferences(configName, MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成base64的字符串
            String personBase64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, personBase64);
            // commit writes synchronously, so a readObject made right afterwards sees the new
            // value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("ok", "存储成功");
    }

    /**
     * Copies asset reses into a file named res. Type 0 targets taiyuangas/jiguang under external
     * storage and creates that folder; type 1 targets the app's internal files directory. On an
     * IOException it closes both streams and, for type 0 only, retries once with type 1, so the
     * recursion goes at most one level deep.
     */
    private File copyResurces(String reses, String res, int type) {
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (type == 0) {
                file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/taiyuangas/jiguang/" + res);
                // Takes the parent folder so mkdirs creates only the directories, and the full
                // file path is then built again.
                file = file.getParentFile();
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/taiyuangas/jiguang/" + res);
            } else {
                file = new File(getFilesDir(), res);
            }
            file.createNewFile();
            is = getAssets().open(reses);
            fos = new FileOutputStream(file);
            int len = 0;
            // Uses a 4096-byte buffer, and read returns -1 at the end of the asset. For example, a
            // 10000-byte asset is copied in three writes of 4096, 4096 and 1808 bytes.
            byte[] buf = new byte[1024 * 4];
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(is);
            closeQuietly(fos);
            if (type == 0)
                file = copyResurces(reses, res, 1);

        }
        return file;
    }

    /**
     * Close helper for the error path; a null stream means it was never opened, and close failures
     * are only printed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration id from the STATE preferences only when it is non-empty and
     * needSendRegistionId is true. The flag is cleared only on responseCode 100000, so a failed or
     * rejected request leaves it set for a later call.
     */
    public void sendRegistionId(){

        SharedPreferences stateSharePreferences= getSharedPreferences("STATE",Context.MODE_PRIVATE);
        String registrationId = stateSharePreferences.getString("registrationId","");
        boolean needSend = stateSharePreferences.getBoolean("needSendRegistionId",false);
        if(!TextUtils.isEmpty(registrationId)&&needSend){
            LogUtils.log("app--registerid",registrationId);
            Map<String,String> paramMap =new HashMap<>();
            paramMap.put("registrationId",registrationId);
            paramMap.put("merchantCode", "TYRQ0001");
            HttpUtil.post("user/register/pushid", paramMap, new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    // A missing responseCode becomes an empty string, so the comparison never sees
                    // null.
                    String responseCode = response.get("responseCode")==null?"":response.get("responseCode").toString();
                    if("100000".equals(responseCode)){
                        SharedPreferences.Editor stateSharePreferencesEditor= getSharedPreferences("STATE",Context.MODE_PRIVATE).edit();
                        stateSharePreferencesEditor.putBoolean("needSendRegistionId",false);
                        stateSharePreferencesEditor.commit();
                    }
                }

                @Override
                public void onException(Exception e) {
                    LogUtils.log("aaaaaaa","send registion to server failed");
                }
            });
        }
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application flags; any exception gives false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Updates the cache and persists it in the same call, so getUserRelatedInfo still returns this
     * value after a restart.
     */
    public void setUserRelatedInfo(UserRelatedInfoPojo userRelatedInfo) {
        this.userRelatedInfo = userRelatedInfo;
        saveObject("userRelatedInfo", "userRelatedInfo", userRelatedInfo);
    }

    public void setWxPayCallback(WxPayCallback wxPayCallback) {
        this.wxPayCallback = wxPayCallback;
    }
}
