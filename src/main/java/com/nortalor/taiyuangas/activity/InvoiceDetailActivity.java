/*
 * Shows one invoice identified by the "fpqqlsh" extra. onCreate binds the views and stores that
 * key; every onResume or pull-down refresh then posts it to invoice/queryInvoice, parses the
 * "result" field into invoiceHistory, and lets showDetails fill the fields and pick a layout from
 * the status. The loaded invoiceHistory is shared state read by the resend and view handlers, so
 * those act on whatever the last successful query returned. The print button opens a QR scanner,
 * and onActivityResult passes the scanned text to printInvoice, which posts a device id taken from
 * it together with the same key.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class InvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.invoice_detail_resend_btn)
    Button submit;//重发
    @BindView(R.id.invoice_detail_show_ll)
    LinearLayout showDetail;//查看
    @BindView(R.id.invoice_detail_button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.invoice_detail_email_tv)
    TextView emailTv;//邮箱地址
    @BindView(R.id.invoice_detail_content_tv)
    TextView contentTv;//发票内容
    @BindView(R.id.invoice_detail_paymoney_tv)
    TextView payMoneyTv;//发票金额
    @BindView(R.id.invoice_detail_time_tv)
    TextView timeTv;//开票日期
    @BindView(R.id.invoice_detail_state_tv)
    TextView stateTv;//发票的状态
    @BindView(R.id.invoice_detail_state_view_tv)
    TextView viewStateTv;//上面的状态和颜色
    @BindView(R.id.invoice_detail_view_tv)
    TextView viewTv;
    @BindView(R.id.invoice_detail_pullview)
    PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Passed to startActivityForResult in printClick and checked again in onActivityResult to
     * recognise the scanner's reply.
     */
    private static final int REQUEST_SCAN_CODE = 101;

    /**
     * Read from the intent in initViews. While it is null, getTitles and printInvoice return
     * before sending anything.
     */
    private String batchNumber = null;

    /**
     * The scan result is processed only when resultCode equals this value, 161. Inside this class
     * the name hides the platform's own RESULT_OK constant.
     */
    private int RESULT_OK = 161;

    /**
     * Holds the invoice from the last successful query. It stays null until the first success
     * arrives, which setShowDetail checks before using it.
     */
    private InvoiceHistory invoiceHistory;

    /**
     * Must run after ButterKnife.bind, because it uses the bound refresh view. It must also run
     * before onResume's first getTitles, which needs batchNumber to be set.
     */
    private void initViews() {
        batchNumber = getIntent().getStringExtra("fpqqlsh");
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getTitles();
            }
        });
    }

    /**
     * Every path closes both the progress dialog and the pull-to-refresh indicator. Either may be
     * showing, since onResume opens the first and a pull-down opens the second.
     */
    private void getTitles() {

        // With no key there is nothing to query, so the spinners opened by the caller are closed
        // here instead of in the callback.
        if (batchNumber == null) {
            dismissProgerssDialog();
            pullToRefreshScrollView.onRefreshComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put("fpqqlsh", batchNumber);
        params.put("merchantCode","TYRQ0001");

        HttpUtil.post("invoice/queryInvoice", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject resp) {
                dismissProgerssDialog();
                pullToRefreshScrollView.onRefreshComplete();
                String code = resp.getString("responseCode");
                // Only the response code "100000" counts as success. Any other code shows the
                // server's message and leaves the previous invoiceHistory and views as they were.
                if("100000".equals(code)){
                    String historyJson = resp.getString("result");
                    invoiceHistory = JSON.parseObject(historyJson,InvoiceHistory.class);
                    showDetails();
                }else {
                    showToast(resp.getString("message"));
                }
            }

            @Override
            public void onException(Exception exception) {
                // A network failure is only logged, with no toast, so the screen keeps showing the
                // last loaded details.
                pullToRefreshScrollView.onRefreshComplete();
                dismissProgerssDialog();
                exception.printStackTrace();
            }
        });
    }

    /**
     * 重新发送邮件
     */
    @OnClick(R.id.invoice_detail_resend_btn)
    void resendEmail(){
        // Hands the loaded invoice to InvoiceResendActivity as a Serializable extra under
        // "invoiceHistory".
        Intent intent = new Intent(this,InvoiceResendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("invoiceHistory",invoiceHistory);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.invoice_detail_show_ll)
    void setShowDetail(){
        //查看
        if(invoiceHistory == null){
            // Nothing can be opened until a query has succeeded; for statuses "0" and "1",
            // showDetails also disables this row.
            return;
        }
        // Opens the PDF address carried by the loaded invoice.
        FileDisplayActivity.show(this,invoiceHistory.getPdfUrl());
    }

    @OnClick(R.id.invoice_detail_print_btn)
    void printClick(){
        // The scanned text comes back in onActivityResult under REQUEST_SCAN_CODE.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    /**
     * 返回
     */
    @OnClick(R.id.topMenuLeftTv)
    void backClick() {
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the result code and the request code must match; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SCAN_CODE) {
                // The scanner returns its text in the "qr_scan_result" extra.
                String scanResultStr = intent.getStringExtra("qr_scan_result");
                LogUtils.log("aaaa", "=======onActivityResult===scanResultStr===" + scanResultStr);
                printInvoice(scanResultStr);
            }
        }
    }

    /**
     * 打印发票
     */
    private void printInvoice(String scanResultStr) {

        // The key is checked first, so no progress dialog is shown for a request that cannot be
        // sent.
        if (batchNumber == null) {
            showToast("发票流水号为空");
            return;
        }

        String deviceId = null;
        // The device id is the text after the last slash. For "a/b/P12", lastIndexOf returns 3 and
        // substring(4) gives "P12". A trailing slash gives an empty id. Empty or slash-free text
        // leaves deviceId null, and that null is still put into the params.
        if (!TextUtils.isEmpty(scanResultStr)) {
            int lastIndex = scanResultStr.lastIndexOf("/");
            if (lastIndex != -1) {
                deviceId = scanResultStr.substring(lastIndex + 1);
            }
        }

        showProgressDialog("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId",deviceId);//设备id
        params.put("fpqqlsh",batchNumber);//发票流水号
        HttpUtil.post("invoice/printInvoice", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject resp) {
                LogUtils.log("aaaa", "========invoice/printInvoice======response:" + resp.toString());
                dismissProgerssDialog();
                String code = resp.getString("responseCode");
                // Success shows a confirmation toast and any other code shows the server's
                // message. Unlike getTitles, a network failure here also shows the generic error
                // toast.
                if(code.equals("100000")){
                    showToast("调用打印机成功");
                }else {
                    showToast(resp.getString("message"));
                }
            }

            @Override
            public void onException(Exception exception) {
                dismissProgerssDialog();
                exception.printStackTrace();
                showCommonErrToast();
            }
        });
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist, and initViews
     * must follow the bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        setTitle("发票详情");
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The first load happens here rather than in onCreate. The details are therefore re-queried
     * each time the screen returns to the foreground, for example after the resend or file screens
     * close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog("加载中...");
        getTitles();
    }


    /**
     * Called only from getTitles' success path, so invoiceHistory is non-null here. Statuses "0"
     * and "1" hide viewTv and buttonLl and disable the view row, while "2" shows and enables them.
     * Any other status leaves their visibility as it already was, which on the first load is the
     * layout's default.
     */
    private void showDetails(){
        stateTv.setText(invoiceHistory.getStatusStr());
        emailTv.setText(invoiceHistory.getEmail());
        contentTv.setText(invoiceHistory.getContent());
        payMoneyTv.setText(invoiceHistory.getJshj());
        timeTv.setText(invoiceHistory.getKprq());
        // The colour is set before the switch so that case "1" can override it with red200.
        viewStateTv.setTextColor(getResources().getColor(invoiceHistory.getStateColor()));
        switch (invoiceHistory.getStatus()){
            case "0":
                viewStateTv.setText("电子发票"+invoiceHistory.getStatusStr());
                viewTv.setVisibility(View.GONE);
                showDetail.setEnabled(false);
                buttonLl.setVisibility(View.GONE);
                break;
            case "1":
                viewStateTv.setText("温馨提示:您好，您的发票正在开具中，请稍后下拉刷新查看，谢谢您的耐心等待");
                viewStateTv.setTextColor(getResources().getColor(R.color.red200));
                viewTv.setVisibility(View.GONE);
                showDetail.setEnabled(false);
                buttonLl.setVisibility(View.GONE);
                break;
            case "2":
                viewStateTv.setText("电子发票已开具");
                showDetail.setEnabled(true);
                viewTv.setVisibility(View.VISIBLE);
                buttonLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // stateTv takes the invoice's state colour whatever the status, including status "1".
        stateTv.setTextColor(getResources().getColor(invoiceHistory.getStateColor()));

    }
}
