/*
 * Checks the user's current password before a new one can be set. The Next button trims the input
 * and stops with a prompt when it is empty. Otherwise it posts the input as "password" to
 * user/checkPassword under a progress dialog. A "100000" response code opens
 * SetNewPasswordActivity, and anything else shows the server message or a common error. This
 * screen is not finished on success, so leaving the next screen returns here.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证旧密码界面
 */

public class VerifyOldPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPwdEt;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verity_old_pwd);
        setTitle("验证旧密码");
        findViews();
        initViews();
    }

    private void findViews() {
        oldPwdEt = (EditText) findViewById(R.id.oldPwdEt);
        next = (Button) findViewById(R.id.next);
    }

    private void initViews() {
        next.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    private void verifyOldPassword() {

        // Trimmed, so input made only of spaces counts as empty and never reaches the server.
        String oldPwd = oldPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入旧密码");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("password", oldPwd);
        showProgressDialog(getString(R.string.loading));
        HttpUtil.post("user/checkPassword", map,
                new HttpUtil.JsonCallback() {

                    @Override
                    public void onResponse(JSONObject json) {
                        dismissProgerssDialog();
                        // A missing responseCode becomes "" and so counts as failure instead of
                        // throwing.
                        String responseCode = json.get("responseCode") == null
                                ? ""
                                : json.get("responseCode").toString();
                        if ("100000".equals(responseCode)) {
                            // 验证旧密码成功
                            startActivity(new Intent(VerifyOldPwdActivity.this, SetNewPasswordActivity.class));
                        } else {
                            // Falls back to the common error string when the server sends no
                            // message.
                            showToast(json.get("message") == null
                                    ? getString(R.string.common_error)
                                    : json.get("message").toString());

                        }

                    }

                    @Override
                    public void onException(Exception e) {
                        // Any exception reported by HttpUtil only dismisses the dialog and shows
                        // the generic error; the typed password stays in the box for another try.
                        dismissProgerssDialog();
                        showCommonErrToast();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                // 返回
                onBackPressed();
                break;
            case R.id.next:
                // 下一步
                verifyOldPassword();
                break;
        }

    }
}
