/*
 * Shows a web page whose address and title arrive as the "link_url" and "title" extras. The
 * WebView is configured and loaded only when a link is present. It runs with JavaScript and zoom
 * on, file access off, and pages fitted to the screen width. Without a link webView stays null and
 * loadUrl does nothing. MWebViewClient keeps navigation inside the view, swallows one custom link
 * and shows a toast when loading fails. It also shows the error layout when a page finishes at an
 * empty address or about:blank.
 */
package com.nortalor.taiyuangas.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private WebView webView; //网页容器
    private LinearLayout errorPageLayout;

    String imagelink, targetlink, content;

    /**
     * Ignores the call while webView is null, which is the case when no link was supplied.
     */
    public void loadUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagelink = null;
        targetlink = null;
        setContentView(R.layout.activity_goldrecommended);
        // Looked up before the link check, so onPageFinished can use it whenever a page was
        // loaded.
        errorPageLayout = (LinearLayout) findViewById(R.id.errorPageLayout);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String webLink = getIntent().getStringExtra("link_url");
        if (TextUtils.isEmpty(webLink)) {
            Log.i(TAG, "未获取到网页链接！");
        } else {

            webView = (WebView) findViewById(R.id.webview);
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(false); //设置文件访问
            // Together with overview mode, the page is laid out on a wide viewport and then zoomed
            // out to fit the screen width.
            settings.setUseWideViewPort(true);//使用宽视口
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
            settings.setSupportZoom(true); // 支持缩放
            settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDefaultFontSize(16);
            webView.setWebViewClient(new MWebViewClient());
            loadUrl(webLink);
        }
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MWebViewClient extends WebViewClient {

        // 拦截邀请好友链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The custom "jkapp:inviteFriends" link returns true, so the WebView does not load it
            // and nothing else is done with it here. Every other URL returns false and loads
            // inside this WebView rather than in an external browser.
            if ("jkapp:inviteFriends".equals(url)) {
                return true;
            } else {
                return false;
            }
        }


        // 加载网页出错
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only dismisses the dialog and warns; showing the error layout is left to
            // onPageFinished.
            dismissProgerssDialog(); // 取消progressbar显示

            showToast("网络连接失败，请检查您的网络");

        }

        // 加载网页开始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        // 加载网页成功
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgerssDialog(); // 取消progressbar显示
            // An empty URL or about:blank is treated as a failed load and shows the error layout;
            // any other URL hides it again.
            if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
                errorPageLayout.setVisibility(View.VISIBLE);
            } else {

                errorPageLayout.setVisibility(View.GONE);
            }
        }

    }

}
