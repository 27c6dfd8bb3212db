/*
 * Screen where the user enters and confirms a new password, which is posted to user/resetPassword
 * for a phone number taken from the launching intent or from the logged-in user. The confirm
 * button runs setNewPassword. On success the login flag in GoldUtils is set, and once the user
 * acknowledges a dialog the password screens are closed back to the login or home screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.ActivityStack;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

// 设置新密码页面
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button newPwdSureBtn;
    private EditText newPassword, ensurePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        setTitle("设置新密码");
        findViews();
        initViews();
    }

    private void findViews() {
        newPwdSureBtn = (Button) findViewById(R.id.newPwdSureBtn);
        newPassword = (EditText) findViewById(R.id.newPwdEt);
        ensurePassword = (EditText) findViewById(R.id.newPwdEnsureEt);
    }

    private void initViews() {
        newPwdSureBtn.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    /**
     * The checks run in order and stop at the first failure: empty new password, empty
     * confirmation, then a mismatch. Both values are trimmed first, so " abc " and "abc" count as
     * equal and a value of only spaces counts as empty.
     */
    private void setNewPassword() {
        String pwd = newPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入新密码");
            return;
        }
        String ensurePwd = ensurePassword.getText().toString().trim();
        if (TextUtils.isEmpty(ensurePwd)) {
            showToast("请输入确认密码");
            return;
        }
        if (!pwd.equals(ensurePwd)) {
            showToast("密码不一致，请重新输入！");
            return;
        }
        showProgressDialog(getString(R.string.loading));
        // The button stays disabled while the request is in flight, which blocks a second
        // submission; the response path and the exception path both re-enable it and dismiss the
        // progress dialog.
        newPwdSureBtn.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        // Uses the phone whose SMS code was checked (the "phone" intent extra). Without one (after
        // the old password was checked) it is the logged-in user's phone.
        params.put("mobileNo", getIntent().getStringExtra("phone") != null ? getIntent().getStringExtra("phone") : App.getInstance().getUserRelatedInfo().getPhone());
        params.put("password", pwd);
        // Both the password and its repeat are sent, although they have already been checked as
        // equal here.
        params.put("repeatPassword", ensurePwd);
        HttpUtil.post("user/resetPassword", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                newPwdSureBtn.setEnabled(true);
                dismissProgerssDialog();
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                if ("100000".equals(responseCode)) {
                    // The login flag is set before the success dialog appears, so it is set even
                    // if the user never taps the dialog.
                    GoldUtils.getInstance().setLoginState(true);
                    showAlertSingleDialog("设置新密码成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closes the password screens after the user acknowledges success,
                            // back to where the flow began: the login or the home screen.
                            android.app.Activity top;
                            while ((top = ActivityStack.getInstance().currentActivity()) != null
                                    && !(top instanceof LoginActivity) && !(top instanceof HomeActivity)) {
                                ActivityStack.getInstance().finishTop();
                            }
                        }
                    });
                } else {
                    // On failure the server's message is shown if present, otherwise the generic
                    // error string.
                    showToast(response.get("message") == null ? getString(R.string.common_error) : response.get("message").toString());
                }
            }

            @Override
            public void onException(Exception e) {
                newPwdSureBtn.setEnabled(true);
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newPwdSureBtn:
                setNewPassword();
                break;
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }
}
