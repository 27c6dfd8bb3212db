/*
 * Hosts the mall page in a WebView and exposes this fragment to page scripts as the "android"
 * object, so the page can start Alipay or WeChat Pay, open a URL in OnlineServiceActivity, or ask
 * for a photo upload. Results go back by loading "javascript:" URLs that call page functions such
 * as alipayCallback, webchatPayCallback and getImageCallback. Alipay runs on a worker thread and
 * returns through myHandler. WeChat Pay returns through App's WxPayCallback, which is set just
 * before the request and cleared when the result arrives. A photo upload chains postMessage, the
 * picker popup, a permission request, CropUtils and HttpUtil, and ends in onPhotoCropped.
 */
package com.nortalor.taiyuangas.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.SoftKeyboardHelper;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.crop.CropCallback;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends BaseFragment implements App.WxPayCallback, CropCallback {
    private DialogUtils dialogUtil;
    private View homeView;
    private BaseActivity mActivity;
    private WebView mWebView;
    /**
     * Base page loaded in initView; its host also decides which links stay inside the web view.
     */
    private static String mallUrl = "https://mall.example/emall/index/shop/51";
    private IWXAPI msgApi;
    private SelectPicPopupWindow selectWindow;
    private CropParamsBean mCropParams;
    /**
     * Set by postMessage and read in onPhotoCropped: uploadBeginCallback names the page function
     * called before the upload, and reqId is echoed in getImageCallback; functionName is only
     * stored and logged here.
     */
    private String uploadBeginCallback, reqId, functionName;
    /**
     * Stored when a popup button is tapped and run later from onRequestPermissionsResult, because
     * the grant arrives asynchronously.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;
    private PermissionUtils.PermissionCallback storagePermissionCallback;
    private GoldUtils goldUtils;
    /**
     * Request codes that onRequestPermissionsResult uses to pick which stored callback to pass on.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int READ_STORAGE_CODE = 2;

    @Override
    protected void onUserInfoGetSuccess() {
    }

    @Override
    protected void onDestroyFragment() {
        // mCropParams stays null until a popup button is tapped, hence the check before cleaning
        // up its uri.
        if (getCropParams() != null) {
            CropUtils.cleanup(getCropParams().uri);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance, but initView runs on every call,
        // so the same web view is reconfigured and the URL reloaded.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.fragment_mall, null);
        }
        // Must be set before initView, which reads the STATE preferences through it; getContext
        // also returns it.
        mActivity = (BaseActivity) getActivity();
        initView();
        return homeView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogUtil = new DialogUtils();
        goldUtils = GoldUtils.getInstance();
        goldUtils.setEnabled(true);
    }

    private void initView() {
        mWebView = (WebView) homeView.findViewById(R.id.onlineWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultFontSize(16);
        settings.setBlockNetworkImage(false);
        // MIXED_CONTENT_ALWAYS_ALLOW exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
        SharedPreferences sp = mActivity.getSharedPreferences("STATE", Context.MODE_PRIVATE);
        // With no stored account number the query parameters are sent empty.
        String accountNo = sp.getString("accountNo", "");
        String url = mallUrl;
        // Parameters are appended only to http(s) URLs, and the separator depends on whether a
        // query already exists. With account A and phone P, mallUrl (no "?") becomes mallUrl +
        // "?accountNo=A&opid=A&phone=P&channel=vendorZT".
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (url.contains("?"))
                url += "&accountNo=";
            else
                url += "?accountNo=";
            url += accountNo + "&opid=" + accountNo + "&phone="
                    + userRelatedInfo.getPhone() + "&channel=vendorZT";
        }
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(this, "android");
        // Both overrides only defer to the default behaviour.
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host matches the mall host, ignoring case, loads in place; any
                // other link goes to an ACTION_VIEW intent, and if no app takes it the exception
                // is caught and nothing happens. Returning true in both cases keeps the web view
                // from navigating on its own.
                Uri target = Uri.parse(url);
                String mallHost = Uri.parse(mallUrl).getHost();
                if (mallHost != null && mallHost.equalsIgnoreCase(target.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(wvcc);
        SoftKeyboardHelper.attach(getActivity(), new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // The height is passed as a quoted string; a height of 600 gives
                // javascript:keyborderDidShow('600').
                String javascriptStr = "javascript:keyborderDidShow('" + height + "')";
                Log.e("javascriptStr", javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }

            @Override
            public void onKeyboardHidden(int height) {
                Log.e("javascriptStr", "javascript:keyborderDidHide()");
                mWebView.loadUrl("javascript:keyborderDidHide()");
            }
        });
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void alipay(final Activity activity, String orderInfo) {
        // PayTask.pay blocks until the payment finishes, so it runs on a new thread and the raw
        // result string is handed to myHandler.
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo);
                Message msg = myHandler.obtainMessage();
                msg.obj = result;
                myHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so processAlipay and its
     * web view call run there rather than on the pay thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processAlipay(msg.obj.toString());
        }
    };

    private void processAlipay(String resultO) {
        String resultStatus = null;
        String memo = null;
        // The result is split into "key={value}" segments on ";". For
        // "resultStatus={9000};memo={};result={x}" this gives resultStatus "9000" and memo "".
        String[] result = resultO.split(";");
        for (String str : result) {
            if (str.startsWith("resultStatus")) {
                resultStatus = gatValue(str, "resultStatus");
            }
            if (str.startsWith("memo")) {
                memo = gatValue(str, "memo");
            }
        }
        // The first argument is true only for status 9000; the example above yields
        // javascript:alipayCallback(true,''). A result with no memo segment passes 'null'.
        String javascriptStr = "javascript:alipayCallback(" + (("9000".equals(resultStatus)) + ",'" + memo + "')");
        Log.e("javascriptStr", javascriptStr);
        mWebView.loadUrl(javascriptStr);
    }

    /**
     * Returns the text between "key={" and the last "}" of the segment. For "memo={abc}" the
     * prefix "memo={" ends at index 6 and the last "}" is at 9, giving "abc".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /** JavaScript bridge methods run off the UI thread; the web view is called on it. */
    private void loadUrlOnUiThread(final String javascriptStr) {
        // Posting queues the load on the web view's UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(javascriptStr);
            }
        });
    }

    @JavascriptInterface
    public void alipay(String params) {
        try {
            JSONObject jo = new JSONObject(params);
            // getString throws when postPackage is missing, so that case, like bad JSON, ends in
            // the catch and reports failure to the page.
            String postPackage = jo.getString("postPackage") == null ? "" : jo.getString("postPackage");
            alipay(getActivity(), postPackage);
        } catch (Exception e) {
            String javascriptStr = "javascript:alipayCallback(false,'发起支付宝支付失败')";
            Log.e("javascriptStr", javascriptStr);
            loadUrlOnUiThread(javascriptStr);
        }

    }

    @JavascriptInterface
    public void openWebPage(String params) {
        Log.e("javascriptStr", "============================");
        Log.e("javascriptStr", "=============" + params + "============");
        try {
            JSONObject jo = new JSONObject(params);
            String url = jo.getString("url");
            url = StringHelper.defaultIfBlank(url, "");
            Intent intent = new Intent(getActivity(), OnlineServiceActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } catch (Exception e) {
            String javascriptStr = "javascript:openWebPageError('打开页面" + mallUrl + "出错')";
            Log.e("javascriptStr", javascriptStr);
            loadUrlOnUiThread(javascriptStr);
        }
    }

    @JavascriptInterface
    public void webchatPay(String params) {
        Log.e("javascriptStr", "============================");
        Log.e("javascriptStr", "=============" + params + "============");
        // isSupportWX also creates msgApi when needed, so it is ready for the request below.
        if (isSupportWX(App.getInstance())) {
            PayReq request;
            try {
                JSONObject jo = new JSONObject(params);
                request = new PayReq();
                // Each value is copied in its string form; a missing key makes jo.get throw
                // JSONException, which reports failure through webchatPayCallback.
                request.appId = jo.get("appid") == null ? "" : jo.get("appid")
                        .toString();
                request.nonceStr = jo.get("noncestr") == null ? "" : jo
                        .get("noncestr").toString();
                request.partnerId = jo.get("partnerid") == null ? "" : jo
                        .get("partnerid").toString();
                request.prepayId = jo.get("prepayid") == null ? "" : jo
                        .get("prepayid").toString();
                request.packageValue = jo.get("package") == null ? "" : jo
                        .get("package").toString();
                request.timeStamp = jo.get("timestamp") == null ? "" : jo
                        .get("timestamp").toString();
                request.sign = jo.get("sign") == null ? "" : jo.get("sign")
                        .toString();
                if (msgApi == null) {
                    // 微信支付代码
                    msgApi = WXAPIFactory.createWXAPI(App.getInstance(), null);
                }
                // The app id from the page is registered before the request is sent.
                msgApi.registerApp(request.appId);
                msgApi.sendReq(request);
                // The app id and a comeFrom value of "1" are committed at once to the same STATE
                // preferences file that initView reads.
                SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("STATE", Context.MODE_PRIVATE).edit();
                editor.putString("appId", request.appId);
                editor.putString("comeFrom", "1");
                editor.commit();
                // This registration is how wxpayCallback receives the result; wxpayCallback clears
                // it, so each registration serves one payment.
                App.getInstance().setWxPayCallback(this);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("javascriptStr", e.getLocalizedMessage());
                loadUrlOnUiThread("javascript:webchatPayCallback(false,'发起微信支付失败')");
            }
        } else {
            String javascriptStr = "javascript:webchatPayCallback(false,'您的设备暂未安装微信客户端')";
            Log.e("javascriptStr", javascriptStr);
            loadUrlOnUiThread(javascriptStr);
        }
    }

    /**
     * 判断用户是否安装微信客户端
     */
    public boolean isSupportWX(Context context) {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(context, null);
        }
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    @Override
    public void wxpayCallback(BaseResp resp) {
        // Code 0 counts as success and -2 as a user cancel; any other code is a failure with the
        // SDK's errStr appended. For example, -1 sends false with the failure text and errStr.
        int errcode = resp.errCode;
        String errstr = "";
        String payStatus = "";
        if (errcode == 0) {
            errstr = "支付成功";
            payStatus = "true";
        } else if (errcode == -2) {
            errstr = "支付取消";
            payStatus = "false";
        } else {
            errstr = "支付失败，" + resp.errStr;
            payStatus = "false";
        }
        String javascriptStr = "javascript:webchatPayCallback(" + payStatus + ",'" + errstr + "')";
        Log.e("javascriptStr", javascriptStr);
        // Unlike the bridge methods, this loads on the calling thread without posting.
        mWebView.loadUrl(javascriptStr);
        App.getInstance().setWxPayCallback(null);
    }

    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // All three keys must be present; a missing key throws JSONException, which is caught
            // below, so no popup is shown.
            reqId = (String) jsonObject.get("reqId");
            uploadBeginCallback = (String) jsonObject.get("uploadBeginCallback");
            functionName = (String) jsonObject.get("functionName");
            Log.e("reqId", reqId);
            Log.e("reqId", reqId);
            Log.e("uploadBeginCallback", uploadBeginCallback);
            Log.e("functionName", functionName);
            // The popup must be built on the UI thread and is anchored to the activity's R.id.main
            // view at the bottom centre.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    selectWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                    selectWindow.showAtLocation((View) getActivity().findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each button dismisses the popup, makes fresh crop parameters (true for the camera), stores
     * the matching permission callback and then asks for permission. The stored callback starts
     * the camera or gallery only after the grant.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPickPhoto:
                    // 这是打开照片选择界面的入口
                    mCropParams = new CropParamsBean(false);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            // Clears whatever sits at the crop uri before the gallery is opened.
                            CropUtils.cleanup(mCropParams.uri);
                            startActivityForResult(CropUtils.pickPhotoIntent(mCropParams), 0x7f);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的读取文件权限");
                        }
                    };
                    // The gallery path asks for write storage access under READ_STORAGE_CODE.
                    PermissionUtils.request(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_STORAGE_CODE);
                    break;
                case R.id.btnTakePhoto:
                    // 这是启动摄像头的入口
                    mCropParams = new CropParamsBean(true);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            // The camera writes its picture to the crop uri, so mCropParams must
                            // be set first, as it is above.
                            Intent intent = CropUtils.takePhotoIntent(mCropParams.uri);
                            startActivityForResult(intent, 0x80);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的相机权限");
                        }
                    };
                    PermissionUtils.request(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_CODE);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to CropUtils with this fragment as its CropCallback.
        CropUtils.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code chooses which stored callback goes to PermissionUtils.handleResult.
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.handleResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.handleResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getContext() {
        return mActivity;
    }

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // 拍照或照片编辑完成后返回的URI，这里打印出其对应的文件路径
        Log.d("croppppp", "Crop Uri in path: " + uri.getPath());
        String path = CropUtils.getPath(uri);
        File uploadFile = new File(path);
        // The page's begin function is called by the name stored in postMessage; "onStart" would
        // give javascript:onStart().
        mWebView.loadUrl("javascript:" + uploadBeginCallback + "()");
        HashMap params = new HashMap();
        // The file goes to "common/upload" under the field name "file" with an empty parameter
        // map.
        HttpUtil.uploadFile("common/upload", params, "file", uploadFile, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
                // A string result sends nothing to the page; otherwise imageUrl is read.
                // {"result":{"imageUrl":"u"}} with reqId "r" gives
                // getImageCallback(true,'上传成功','u','r').
                Object result = response.get("result");
                if (result instanceof String) {
                    return;
                }
                result = (com.alibaba.fastjson.JSONObject) result;
                String javascriptStr = "javascript:getImageCallback(true,'上传成功','" + (String) ((com.alibaba.fastjson.JSONObject) result).get("imageUrl") + "','" + reqId + "')";
                Log.e("javascriptStr", javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }

            @Override
            public void onException(Exception e) {
                showToast("上传失败");
                // On failure the URL is null, but reqId is still sent so the page can tell which
                // request failed.
                mWebView.loadUrl("javascript:getImageCallback(false,'上传失败',null,'" + reqId + "')");
            }
        });
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }
}
