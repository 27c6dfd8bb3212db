/*
 * Lets the user have an issued invoice sent again to an email address. onCreate inflates the
 * layout, binds the views through ButterKnife and then fills the email field from the
 * InvoiceHistory in the intent extra "invoiceHistory". Binding must come before initViews, or
 * emailEt is still null. Tapping the resend button validates the trimmed address and posts it with
 * the invoice's getDdh value to invoice/reSendEmail. A success code shows a dialog whose button
 * closes the screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class InvoiceResendActivity extends BaseActivity {

    @BindView(R.id.invoice_resend_email_et) EditText emailEt;
    @BindView(R.id.resend_invoice) Button submit;

    private InvoiceHistory invoiceHistory;

    private void initViews(){
        // The extra is required: if the caller put no InvoiceHistory under this key, the cast
        // yields null and getEmail below throws.
        invoiceHistory = (InvoiceHistory) getIntent().getSerializableExtra("invoiceHistory");
        String email = invoiceHistory.getEmail();
        emailEt.setText(email);

    }

    /**
     * Declares no ids itself; InvoiceResendActivity_ViewBinding attaches this to topMenuLeftTv.
     */
    @OnClick
    void backClick(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_resend);
        setTitle(getString(R.string.resend_online_invoice));
        ButterKnife.bind(this);
        initViews();
    }

    private void resend(){
        // Trimmed so surrounding spaces do not fail validation. Empty input is rejected before the
        // format check, and each case has its own toast.
        String email = emailEt.getText().toString().trim();
        if (TextUtils.isEmpty(email)){
            showToast("请输入邮箱地址");
            return;
        }
        if (!EmailValidator.isValidEmail(email)) {
            showToast("请输入正确的邮箱地址");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("ddh", invoiceHistory.getDdh());
        map.put("email", email);
        map.put("merchantCode", "YOUR_MERCHANT_CODE");
        // The progress dialog stays up until a callback runs, which is why both callbacks dismiss
        // it first.
        showProgressDialog("加载中...");

        HttpUtil.post("invoice/reSendEmail", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                // Only the response code "100000" counts as success; any other code shows the
                // response's message field as a toast.
                if (response.getString("responseCode").equals("100000")){
                    showAlertSingleDialog("操作成功,请在5分钟内查看邮箱收取！",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The screen closes only after the user acknowledges the dialog.
                            onBackPressed();
                        }
                    });
                }else {
                    showToast(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                // On a request failure a generic error toast is shown and the email field keeps
                // its text, so the user can tap resend again.
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    @OnClick
    void resendClick(){
        resend();
    }

}
