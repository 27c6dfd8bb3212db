/*
 * Entry screen for invoicing a single meter. initData reads the "pos" extra, looks up that meter
 * in the user's meter list, and shows its display name and archive code. The history and
 * new-request buttons forward the same pos to InvoiceHistoryActivity and TobeInvoicedActivity,
 * which each look the meter up again by index. The rule and help rows only show a toast.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

/**
 * 一户多表  在线开票
 */
public class InvoiceOnlineActivity extends BaseActivity {


    private UserRelatedInfoPojo userInfo;
    private MeterInfoPojo meter;
    /**
     * Index into the user's meter list; it is -1 when the extra is missing, in which case the
     * activity finishes.
     */
    private int pos;

    @BindView(R.id.invoiceUsernameTv)
    TextView userNameTv;//当前用户姓名
    @BindView(R.id.invoiceUserNoTv)
    TextView invoiceUserNoTv;//当前用户编号

    @BindView(R.id.tobeInvoiced_tv)
    TextView toBeInvoicedTv;
    //========点击处理===================

    /**
     * 去到已开发票列表
     */
    @OnClick(R.id.finishInvoice)
    void toHistory() {
        Intent intent = new Intent(InvoiceOnlineActivity.this, InvoiceHistoryActivity.class);
        // Passes the index rather than the meter, so the next screen reads the meter from
        // myApplication itself.
        intent.putExtra("pos", pos);
        startActivity(intent);
    }

    /**
     * 增加发票申请
     */
    @OnClick(R.id.invoice_add_title)
    void tobeEnvoicedTv() {
        Intent intent = new Intent(InvoiceOnlineActivity.this, TobeInvoicedActivity.class);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }

    /**
     * 发票规则
     */
    @OnClick(R.id.invoice_rule_ll)
    void invoicRule() {
        showToast("敬请期待");
    }

    /**
     * 发票帮助
     */
    @OnClick(R.id.invoice_help_ll)
    void invoiceHlep() {
        showToast("敬请期待");
    }

    /**
     * 返回
     */
    @OnClick(R.id.topMenuLeftTv)
    void backClick() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_online);
        setTitle(getString(R.string.invoice_online));
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because initData writes into the bound TextViews.
        initData();
    }


    private void initData() {
        pos = getIntent().getIntExtra("pos", -1);
        // finish() only schedules the close, so the error toast still appears and no meter is
        // looked up.
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        userInfo = myApplication.getUserRelatedInfo();
        meter = userInfo.getMeterInfo().get(pos);

        String nickName = meter.getNickName();

        // A null or empty nickname, such as "", falls back to the meter's name.
        if (TextUtils.isEmpty(nickName)){
            nickName = meter.getName();
        }

        userNameTv.setText(nickName);
        invoiceUserNoTv.setText(meter.getArchivesCode());

    }


}
