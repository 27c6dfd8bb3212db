/*
 * Shows the web page named by the "link_url" extra, with the "title" extra as the screen title.
 * onCreate configures the WebView, installs MWebViewClient and a chrome client that asks the user
 * before granting page geolocation, then loads the link through loadUrl. MWebViewClient shows the
 * error layout when a finished page has no real URL, shows a toast on load errors and cancels on
 * certificate errors. Its URL routing consumes one custom link and hands payment app schemes to an
 * external Intent. Every other URL is reloaded inside the WebView with a fixed Referer header.
 */
package com.nortalor.taiyuangas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

import java.util.HashMap;
import java.util.Map;

public class YaoyaoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout errorPageLayout;
    String targetlink;
    String imagelink;
    String content;
    private WebView webView;// 网页

    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * True on API 21 and later, where setMixedContentMode exists.
     */
    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetlink = null;
        imagelink = null;
        setContentView(R.layout.activity_goldrecommended);
        errorPageLayout = (LinearLayout) findViewById(R.id.errorPageLayout);
        // 网页标题
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // 网页连接
        String linkUrl = getIntent().getStringExtra("link_url");
        // With no link, nothing is configured or loaded and webView stays null, which loadUrl
        // guards against; the back button is still wired below.
        if (TextUtils.isEmpty(linkUrl)) {
            Log.i(TAG, "未获取到网页链接！");
        } else {
            // 地理位置数据库路径
            String appCacheDir = getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();

            webView = (WebView) findViewById(R.id.webview);
            WebSettings settings = webView.getSettings();

            // Pages cannot read local files through file URLs.
            settings.setAllowFileAccess(false);
            // Together with overview mode, the page lays out at its own viewport width and is
            // scaled to fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);// 启用内置缩放装置
            settings.setSupportZoom(true);// 启用缩放
            settings.setJavaScriptEnabled(true);// 启用 JS脚本
            settings.setDomStorageEnabled(true);// 启用本地存储缓存
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
            settings.setDefaultFontSize(16);
            settings.setGeolocationEnabled(true);
            // Geolocation data is stored in the app-private database directory computed above.
            settings.setGeolocationDatabasePath(appCacheDir);
            if (isLollipop()) {
                // Lets HTTPS pages load some HTTP content, such as images, instead of blocking all
                // of it.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Every load goes to the network instead of the cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebViewClient(new MWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin,
                        final GeolocationPermissions.Callback callback) {
                    // The prompt cannot be dismissed without a choice. invoke is called with
                    // retain false, so the answer is not remembered and the next request from that
                    // origin asks again.
                    new AlertDialog.Builder(YaoyaoActivity.this)
                            .setMessage(origin + " 请求获取您的位置信息")
                            .setCancelable(false)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            }).show();
                }

            });

            loadUrl(linkUrl);

        }

        // Wired in both branches, so the screen can be left even when no page loaded.
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    /**
     * 加载 URL
     */
    public void loadUrl(String url) {
        // webView is null when onCreate found no link, in which case the call does nothing.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private class MWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished page closes the progress dialog. An empty URL or about:blank counts as
            // a failed page and shows the error layout; any other URL hides it.
            dismissProgerssDialog();
            // 加载完成的时调用，可以关闭进度条等
            if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
                errorPageLayout.setVisibility(View.VISIBLE);
            } else {
                errorPageLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the dialog and a toast react here; the error layout is left to onPageFinished.
            dismissProgerssDialog();
            showToast("网络连接失败，请检查您的网络");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // Any certificate error stops the load instead of proceeding, and a failure while
                // cancelling is ignored.
                handler.cancel();
            } catch (Exception e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //等待被拦截的URL
            if ("jkapp:inviteFriends".equals(url)) {
                // Returning true consumes this link, so the WebView loads nothing for it.
                return true;
            }

            final Activity context = YaoyaoActivity.this;

            // 支付宝
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // Payment app schemes are passed to the system. If no installed app handles them,
                // startActivity throws and a dialog offers to open the app's download page in the
                // browser.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(YaoyaoActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                // Consumed so that the WebView does not try to load the app scheme itself.
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                // The other payment scheme is also handed to an external app through ACTION_VIEW.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

                return true;
            }
            // Other URLs are loaded here with the extra header, and returning true stops the
            // WebView from loading the same URL again without it.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://yaoyao.cebbank.com");
            view.loadUrl(url, extraHeaders);
            return true;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled.
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;

            default:
                break;
        }

    }
}
