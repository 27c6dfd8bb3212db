/*
 * Registration screen: the user enters a phone number, requests an SMS code, sets a password twice
 * and may add an email, then register posts the form. The phone watcher and the TimeCount
 * countdown share isTimeFinished, so the code button is enabled only for a valid phone while no
 * 60-second countdown runs. A successful SMS request starts the countdown through
 * handlerShortMessage; a failed one re-enables the button once its alert is dismissed. A
 * successful registration returns the phone number to the calling activity and closes the screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView loginGetCheckwordTv;
    private EditText phoneEt;
    //验证码
    private EditText authCodeEt;
    //密码
    private EditText passwordEt;
    //再次输入密码
    private EditText againPwdEt;
    //邮箱
    private EditText emailEt;
    private TimeCount time;//计时器
    /**
     * True until the first countdown tick and again after onFinish; the phone watcher reads it, so
     * typing cannot re-enable the button mid-countdown.
     */
    private boolean isTimeFinished = true;

    private void findViews() {
        loginGetCheckwordTv = (TextView) findViewById(R.id.loginGetCheckwordTv);
        phoneEt = (EditText) findViewById(R.id.registerPhoneEt);
        authCodeEt = (EditText) findViewById(R.id.registerAuthCodeEt);
        passwordEt = (EditText) findViewById(R.id.registerPasswordEt);
        againPwdEt = (EditText) findViewById(R.id.registerAgainPWDEt);
        emailEt = (EditText) findViewById(R.id.registerEmailEt);
    }

    private void initViews() {
        findViewById(R.id.registerBtn).setOnClickListener(this);
        loginGetCheckwordTv.setOnClickListener(this);

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again on every edit: a valid phone with no countdown running enables the
                // button in theme green, and anything else disables it and greys it out.
                if (EmailValidator.isValidPhone(phoneEt.getText().toString()) && isTimeFinished) {
                    loginGetCheckwordTv.setEnabled(true);
                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.theme_green_50));
                } else {
                    loginGetCheckwordTv.setEnabled(false);
                    loginGetCheckwordTv.setTextColor(Color.rgb(0xe3, 0xe2, 0xe2));
                }
            }
        });
    }

    /**
     * Used only for the dialog shown when the phone is already registered.
     */
    DialogUtils dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(getString(R.string.register));

        dialogUtil = new DialogUtils();
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        findViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown keeps onTick and onFinish from touching the views after the
        // screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 注册方法
     */
    private void register() {
        // Checks run in form order and stop at the first failure with a toast: phone, code
        // present, code length, password present, confirmation present, both equal, then the email
        // only when it is filled in.
        String phone = phoneEt.getText().toString().trim();

        if (!EmailValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        String validateCode = authCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            showToast("请输入验证码");
            return;
        }
        if (!EmailValidator.isValidAuthCode(validateCode)) {
            showToast("验证码长度不正确");
            return;
        }

        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        String ak = againPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(ak)) {
            showToast("请输入确认密码");
            return;
        }

        // Both values are trimmed first, so "abc " and "abc" match, and the trimmed form is what
        // gets sent.
        if (!password.equals(ak)) {
            showToast("密码不一致，请重新输入！");
            return;
        }

        // The email is not trimmed and is sent even when empty, because an empty email skips
        // validation.
        String email = emailEt.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (!EmailValidator.isValidEmail(email)) {
                showToast("请输入正确的邮箱号！");
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", phone);
        params.put("validateCode", validateCode);
        params.put("password", password);
        params.put("email", email);

        showProgressDialog(getString(R.string.common_loading));

        HttpUtil.post("user/registerByPassword", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();

                JSONObject result = response;
                String code = result.get("responseCode") == null ? "" : result.get("responseCode").toString();
                String message = "";
                // 100000 is the success code; the phone is returned under "phone" with RESULT_OK
                // for the caller.
                if ("100000".equals(code)) {
                    showToast("注册成功");
                    Intent intent = new Intent();
                    intent.putExtra("phone", phoneEt.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    RegisterActivity.this.finish();
                } else if ("203017".equals(code)) {
                    // 203017 opens a choice dialog: cancel keeps the user on this screen, and
                    // confirm closes it without setting a result.
                    dialogUtil.showCustomDialog(RegisterActivity.this, "该手机号已注册，请直接登录", "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RegisterActivity.this.finish();
                                }
                            }
                    );
                } else {
                    // Any other code shows the server's message text.
                    message = result.getString("message");
                    showToast(message);
                }
            }

            @Override
            public void onException(Exception e) {
                // A network failure hides the progress dialog and shows a generic error message.
                dismissProgerssDialog();
                showToast(getString(R.string.common_error));
            }
        });
    }

    /**
     * 发送短信请求回调
     */
    public void handlerShortMessage(Object obj) {
        // Closes the progress dialog opened when the code was requested.
        dismissProgerssDialog();

        JSONObject resObj = (JSONObject) obj;
        String code = resObj.get("responseCode") == null ? "" : resObj.get("responseCode").toString();
        if ("100000".equals(code)) {
            showToast(getString(R.string.account_send_alread));
            phoneEt.requestFocus();
            //开始计时
            time = new TimeCount(60000, 1000);
            time.start();
        } else {
            String message = resObj.getString("message");
            // When the server refuses, the button is re-enabled only after the user dismisses the
            // alert.
            showAlertSingleDialog(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.theme_green_50));
                    loginGetCheckwordTv.setEnabled(true);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.loginGetCheckwordTv:
                //发送短信
                String phone = phoneEt.getText().toString().trim();

                // Hides the keyboard from whichever view holds focus before sending.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(RegisterActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (EmailValidator.isValidPhone(phone)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobileNo", phone);
                    HttpUtil.post("sms/sendShortMessage", params, new HttpUtil.JsonCallback() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handlerShortMessage(response);
                        }

                        @Override
                        public void onException(Exception exception) {
                            dismissProgerssDialog();
                            showAlertSingleDialog(getString(R.string.common_error), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.theme_green_50));
                                    loginGetCheckwordTv.setEnabled(true);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    // The button is disabled at once so the code cannot be requested twice while
                    // this request is open; the response handlers either start the countdown or
                    // re-enable it.
                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.theme_green_50));
                    loginGetCheckwordTv.setEnabled(false);
                    showProgressDialog(getString(R.string.common_loading));
                } else {
                    // An invalid phone sends nothing and leaves the button as it is.
                    showToast(getString(R.string.meter_phone_retry));
                }
                break;
            case R.id.registerBtn:
                register();
                break;
        }
    }

    /**
     * Counts down the wait before a resend: onTick locks the button and shows the seconds left,
     * and onFinish unlocks it and restores the original label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isTimeFinished = true;
            loginGetCheckwordTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_green_50));
            loginGetCheckwordTv.setEnabled(true);
            loginGetCheckwordTv.setText(R.string.loginGetCheckword);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTimeFinished = false;
            loginGetCheckwordTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white800));
            loginGetCheckwordTv.setEnabled(false);
            // Integer division truncates, so 59400 ms left shows 剩余59秒.
            loginGetCheckwordTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }
}
