/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "android" through which the
 * page starts Alipay or WeChat payments, opens further pages and asks for a photo to upload. Each
 * native result goes back by loading a "javascript:" URL that calls a page function such as
 * alipayCallback, webchatPayCallback or getImageCallback. Photo upload runs in order: postMessage
 * stores the ids and shows a picker, a popup click requests permissions, the grant starts camera
 * or gallery, and onPhotoCropped uploads the file and returns the image URL with the stored reqId.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.SoftKeyboardHelper;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineServiceActivity extends BasePhotoCropActivity implements View.OnClickListener, App.WxPayCallback {

    private WebView mWebView;
    private String url;
    /**
     * Set by postMessage and echoed back to the page in getImageCallback so the page can match the
     * upload to its request.
     */
    private String reqId;
    /**
     * Name of a page function, also from postMessage, that onPhotoCropped calls just before the
     * upload starts.
     */
    private String uploadBeginCallback;
    private String functionName;
    /**
     * Created lazily by isSupportWX or webchatPay and then reused by both.
     */
    private IWXAPI msgApi;
    /**
     * Request codes for the permission requests, matched again in onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int READ_STORAGE_CODE = 2;
    private SelectPicPopupWindow selectWindow;
    private CropParamsBean mCropParams;
    private PermissionUtils.PermissionCallback photoPermissionCallback; //拍照权限回调
    private PermissionUtils.PermissionCallback storagePermissionCallback; //选择相册权限回调

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * processAlipay runs there even though the payment itself runs on a worker thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processAlipay(msg.obj.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.onlineWebView);
        // Renders the WebView on a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings ws = mWebView.getSettings();
        ws.setAllowFileAccess(false);//禁止访问文件

        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//自适应屏幕
        ws.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setSupportZoom(false);//不支持缩放

        // 开启JavaScript支持
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultFontSize(16);
        ws.setBlockNetworkImage(false); // 是否阻止网络图像
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 当Android版本为5.0以上时
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 设置允许Http和Https混合使用
        }
        // The page address must come in the "url" extra; with none the activity closes at once,
        // before any WebView client or bridge is attached.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showCommonErrToast();
            finish();
            return;
        }
        mWebView.loadUrl(url);
        // Every @JavascriptInterface method below becomes callable from page script as
        // android.methodName(...).
        mWebView.addJavascriptInterface(this, "android");

        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                setTitle(t);
            }
        };

        // Returning true keeps the WebView from handling any navigation itself. A link whose host
        // matches the host of the starting url loads in this view, and any other link is handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isTrustedUrl(url)) {
                    view.loadUrl(url);// 在当前的webview中跳转到新的url
                } else {
                    openExternally(url);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(wvcc);

        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The keyboard height is passed to the page as a quoted string, for example
                // keyborderDidShow('600').
                String javascriptStr = "javascript:keyborderDidShow('" + keyboardHeight + "')";
                Log.e("javascriptStr", javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                String javascriptStr = "javascript:keyborderDidHide()";
                Log.e("javascriptStr", javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }
        });
    }

    /** JavaScript bridge methods run off the UI thread; the web view is called on it. */
    private void loadUrlOnUiThread(final String javascriptStr) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(javascriptStr);
            }
        });
    }

    /**
     * Expects JSON with a "postPackage" string; a missing key makes getString throw, which lands
     * in the catch block and reports failure to the page.
     */
    @JavascriptInterface
    public void alipay(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String postPackage = jsonObject.getString("postPackage") == null ? "" : jsonObject.getString("postPackage");
            alipay(this, postPackage);
        } catch (Exception e) {
            String javascriptStr = "javascript:alipayCallback(false,'发起支付宝支付失败')";
            Log.e("javascriptStr", javascriptStr);
            loadUrlOnUiThread(javascriptStr);
        }
    }

    /**
     * PayTask.pay blocks until the payment finishes, so it runs on a new thread and its result
     * string is handed to myHandler for processing.
     */
    public void alipay(final Activity act, final String postPackage) {
        new Thread(new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(act);
                //调用支付接口，获取支付结果
                String result = alipay.pay(postPackage);
                Message msg = myHandler.obtainMessage();
                msg.obj = result;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    // 支付回调
    private void processAlipay(String result) {
        String resultStatus = null;
        String memo = null;
        String[] arr = result.split(";");
        for (String str : arr) {
            if (str.startsWith("resultStatus"))
                resultStatus = gatValue(str, "resultStatus");
            if (str.startsWith("memo"))
                memo = gatValue(str, "memo");
        }
        String javascriptStr = "javascript:alipayCallback(" + ("9000".equals(resultStatus)) + ",'" + memo + "')";
        Log.e("javascriptStr", javascriptStr);
        mWebView.loadUrl(javascriptStr);
    }

    // 取出 key={...} 中花括号内的值
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * Compares hosts ignoring case. A target host is accepted only when it equals the host of the
     * activity's starting url; if that url has no host, nothing matches.
     */
    private boolean isTrustedUrl(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * If no app can handle the address, the exception is only logged and nothing is reported to
     * the page.
     */
    private void openExternally(String target) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (Exception e) {
            Log.e("openExternally", String.valueOf(target));
        }
    }

    @JavascriptInterface
    public void openWebPage(String jsonStr) {
        try {
            JSONObject param = new JSONObject(jsonStr);
            String url = StringHelper.defaultIfBlank(param.getString("url"), "");
            if (!isTrustedUrl(url)) {
                openExternally(url);
                return;
            }
            Intent intent = new Intent(this, OnlineServiceActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } catch (Exception e) {
            // The local url is scoped to the try block, so this message names the page url held in
            // the field.
            String javascriptStr = "javascript:openWebPageError('打开页面" + url + "出错')";
            Log.e("javascriptStr", javascriptStr);
            loadUrlOnUiThread(javascriptStr);
        }
    }

    @JavascriptInterface
    public void webchatPay(String jsonStr) {
        if (isSupportWX(App.getInstance())) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                PayReq reqCmb = new PayReq();
                reqCmb.appId = jsonObject.get("appid") == null ? "" : jsonObject.get("appid").toString();
                reqCmb.nonceStr = jsonObject.get("noncestr") == null ? "" : jsonObject.get("noncestr").toString();
                reqCmb.partnerId = jsonObject.get("partnerid") == null ? "" : jsonObject.get("partnerid").toString();
                reqCmb.prepayId = jsonObject.get("prepayid") == null ? "" : jsonObject.get("prepayid").toString();
                reqCmb.packageValue = jsonObject.get("package") == null ? "" : jsonObject.get("package").toString();
                reqCmb.timeStamp = jsonObject.get("timestamp") == null ? "" : jsonObject.get("timestamp").toString();
                reqCmb.sign = jsonObject.get("sign") == null ? "" : jsonObject.get("sign").toString();

                if (msgApi == null) {
                    msgApi = WXAPIFactory.createWXAPI(App.getInstance(), null);
                }
                // The app id comes from the page's request, so registration happens on every call
                // before sending.
                msgApi.registerApp(reqCmb.appId);

                msgApi.sendReq(reqCmb);

                // Records the app id and a comeFrom value of "1" under the "STATE" preferences
                // before this activity registers for the WeChat pay result.
                SharedPreferences stateSP = App.getInstance().getSharedPreferences("STATE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = stateSP.edit();
                editor.putString("appId", reqCmb.appId);
                editor.putString("comeFrom", "1");
                editor.commit();

                // The pay result later arrives through wxpayCallback on this activity.
                App.getInstance().setWxPayCallback(this);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("javascriptStr", e.getLocalizedMessage());
                loadUrlOnUiThread("javascript:webchatPayCallback(false,'发起微信支付失败')");
            }
        } else {
            Log.e("javascriptStr", "javascript:webchatPayCallback(false,'您的设备暂未安装微信客户端')");
            loadUrlOnUiThread("javascript:webchatPayCallback(false,'您的设备暂未安装微信客户端')");
        }
    }

    /**
     * True only when WeChat is installed and its installed version supports the API used here.
     */
    public boolean isSupportWX(Context context) {// 判断是否安装客户端 即微信是否支持支付
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(context, null);
        }
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    @Override
    public void wxpayCallback(BaseResp resp) {
        String message = "";
        String status = "false";
        if (resp.errCode == 0) {
            status = "true";
            message = "支付成功";
        } else if (resp.errCode == -2) {
            message = "支付取消";
        } else {
            message = "支付失败，" + resp.errStr;
        }

        String javascriptStr = "javascript:webchatPayCallback(" + status + ",'" + message + "')";
        Log.e("javascriptStr", javascriptStr);
        mWebView.loadUrl(javascriptStr);

        App.getInstance().setWxPayCallback(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                onBackPressed();
                break;
        }
    }


    @JavascriptInterface
    public void postMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            reqId = (String) jsonObject.get("reqId");
            uploadBeginCallback = (String) jsonObject.get("uploadBeginCallback");
            functionName = (String) jsonObject.get("functionName");

            Log.e("reqId", reqId);
            Log.e("reqId", reqId);
            Log.e("uploadBeginCallback", uploadBeginCallback);
            Log.e("functionName", functionName);

            // The bridge thread can't touch views, so the picker popup is created and shown from
            // the WebView's message queue.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    selectWindow = new SelectPicPopupWindow(OnlineServiceActivity.this, itemsOnClick);
                    //显示窗口
                    selectWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first; each button then builds a CropParamsBean and stores the
        // permission callback that onRequestPermissionsResult will later invoke.
        public void onClick(View v) {
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnTakePhoto:
                    mCropParams = new CropParamsBean(true);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的相机权限");
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            // The camera writes its image to the uri held by the current crop
                            // params.
                            Intent intent = CropUtils.buildCaptureIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }
                    };
                    // The camera path also needs storage write access.
                    PermissionUtils.requestPermissions(OnlineServiceActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_CODE);
                    break;
                case R.id.btnPickPhoto:
                    mCropParams = new CropParamsBean(false);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的读取文件权限");
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            CropUtils.prepareOutputUri(mCropParams.uri);
                            startActivityForResult(CropUtils.buildGalleryIntent(mCropParams), 127);
                        }
                    };
                    PermissionUtils.requestPermissions(OnlineServiceActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, READ_STORAGE_CODE);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        Log.d("croppppp", "Crop Uri in path: " + uri.getPath());
        String imgPath = CropUtils.getPath(uri);
        File file = new File(imgPath);
        String javascriptStr = "javascript:" + uploadBeginCallback + "()";
        mWebView.loadUrl(javascriptStr);

        HashMap<String, String> param = new HashMap<>();
        HttpUtil.uploadFile("common/upload", param, "file", file, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
                // When "result" is a plain string, the method returns without calling
                // getImageCallback. Otherwise its "imageUrl" is returned to the page along with
                // the reqId stored by postMessage.
                Object result = response.get("result");
                if (result instanceof String) {
                    return;
                }
                String javascriptStr = "javascript:getImageCallback(true,'上传成功','" + (String) ((com.alibaba.fastjson.JSONObject) result).get("imageUrl") + "','" + reqId + "')";
                Log.e("javascriptStr", javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }

            @Override
            public void onException(Exception e) {
                showToast("上传失败");
                // On failure the page still gets its reqId, with null in place of the image URL.
                String javascriptStr = "javascript:getImageCallback(false,'上传失败',null,'" + reqId + "')";
                mWebView.loadUrl(javascriptStr);
            }
        });
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.handlePermissionResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.handlePermissionResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
            default:
                break;
        }
    }


}
