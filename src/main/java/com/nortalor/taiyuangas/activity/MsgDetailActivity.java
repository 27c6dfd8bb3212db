/*
 * Shows one broadcast message passed in through the launching intent: the author name and creation
 * time go into text views, and the HTML body is rendered in a WebView. onCreate inflates the
 * layout, then findView binds the views and configures the WebView before initData fills them. A
 * title reported by the page replaces the title taken from the message. Soft keyboard show and
 * hide events are forwarded to the page as JavaScript calls.
 */
package com.nortalor.taiyuangas.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.BroadcastInfoBean;
import com.nortalor.taiyuangas.utils.SoftKeyboardHelper;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView authorTv;
    private TextView publishTimeTv;
    private WebView mWebView;

    private BroadcastInfoBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        setTitle(getResources().getString(R.string.msg_detail));
        // findView must run before initData, because initData writes to authorTv, publishTimeTv
        // and mWebView, which stay null until they are bound.
        findView();
        initData();
    }

    private void findView() {
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        authorTv = (TextView) findViewById(R.id.authorTv);
        publishTimeTv = (TextView) findViewById(R.id.publishTimeTv);

        initWebview();
    }

    private void initData(){
        // The "detail" extra is read as a serialized BroadcastInfoBean; when it is absent, the
        // screen keeps the generic title and the views stay empty.
        detail = (BroadcastInfoBean) getIntent().getSerializableExtra("detail");
        if(detail != null){
            setTitle(detail.getTitle());
            authorTv.setText(detail.getUser().getName());
            publishTimeTv.setText(detail.getCreate_time());
            // With a null base URL the page has no real address, which is why onReceivedTitle
            // below ignores titles that begin with data: or about:.
            mWebView.loadDataWithBaseURL(null, detail.getBody(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The left item of the top menu acts as a back button and closes this screen.
            case R.id.topMenuLeftTv:
                finish();
                break;
            default:
                break;
        }
    }

    private void initWebview() {

        mWebView = (WebView) findViewById(R.id.mywebview);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        //适应手机屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //不显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        //页面不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);// 设置支持js，webview默认不支持js
        webSettings.setDomStorageEnabled(true);// webview存储功能
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置默认字体文字大小
        webSettings.setDefaultFontSize(16);
        //设置图片不会阻塞网络
        webSettings.setBlockNetworkImage(false);
        // 允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a real title from the page is shown, so the message title survives when the
                // page reports its own URL or a data:/about: string instead of a title.
                if (title != null && !title.equals(view.getUrl())
                        && !title.startsWith("data:") && !title.startsWith("about:")) {
                    MsgDetailActivity.this.setTitle(title);
                }
            }
        };

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link is loaded inside this same WebView; returning true tells the
                // WebView that the navigation has been handled here.
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(chromeClient);

        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // The height is passed to the page as a quoted string, so a height of 800 gives
                // javascript:keyborderDidShow('800'); the page is expected to define this
                // function.
                String javascriptStr = "javascript:keyborderDidShow('"+height+"')";
                Log.e("javascriptStr",javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }

            @Override
            public void onKeyboardHidden(int height) {
                // The height is not passed when the keyboard hides; the page only gets a
                // keyborderDidHide call.
                String javascriptStr = "javascript:keyborderDidHide()";
                Log.e("javascriptStr",javascriptStr);
                mWebView.loadUrl(javascriptStr);
            }
        });
    }

}
