/*
 * Runs an SMS verification step: the phone number is either locked to the stored user's number
 * (shown masked) or typed in, a code is requested from sms/sendShortMessage, and the entered code
 * is checked against transaction/epayPaymentCheckSms. onCreate must call findViews, then initData,
 * then initViews, because each later step reads the views and the checkFlag and enableInputPhone
 * values set by the earlier ones. The countdown in TimeCount and the text watcher share
 * isTimeFinished, so the get-code button stays disabled while a countdown runs, whatever is typed.
 * A successful check hands the number to SetNewPasswordActivity and closes this screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageVerifyActivity extends BaseActivity implements View.OnClickListener {
    private Button submitBtn;
    private EditText phoneEt;
    private EditText authCodeEt;
    private TextView getAuthCodeTv;
    /**
     * True when no countdown is running; TimeCount clears it on each tick and sets it again on
     * finish.
     */
    private boolean isTimeFinished=true;
    private TimeCount time;
    /**
     * Stays false when the intent has no extras, which locks the phone field.
     */
    private boolean enableInputPhone;

    /**
     * Sent as checkFlag with the SMS request; "1" and "2" are the values that load and mask the
     * stored user's phone.
     */
    private String checkFlag="2";
    /**
     * The stored user's full number, used in place of the field text when the field is locked; it
     * stays null for flags other than "1" and "2".
     */
    private String phone;


    private void findViews() {
        submitBtn = (Button) findViewById(R.id.msgVerifyYesBtn);
        phoneEt = (EditText) findViewById(R.id.loginPhoneEt);
        authCodeEt = (EditText) findViewById(R.id.loginCheckwordEt);
        getAuthCodeTv = (TextView) findViewById(R.id.getAuthCodeTv);
    }

    /**
     * Masks the middle four digits of an 11-character number, e.g. "12345678901" becomes
     * "123****8901"; any other length, or empty or null, gives "".
     */
    private String getShowPhone(String phone){
        return (!TextUtils.isEmpty(phone) && phone.length() == 11) ?
                phone.substring(0, 3) + "****" + phone.substring(7, 11) : "";
    }

    /**
     * Only reads extras that are present: a blank or missing checkFlag falls back to "2", and
     * enableInputPhone is true only for a missing, blank or "1" value.
     */
    private void initData(){
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            checkFlag=StringHelper.defaultIfBlank((String)bundle.get("checkFlag"),"2");
            if("1".equals(checkFlag) || "2".equals(checkFlag)){
                phoneEt.setTextColor(getResources().getColor(R.color.gray300));
            }
            enableInputPhone=StringHelper.defaultIfBlank((String)bundle.get("enableInputPhone"),"1").equals("1");
        }
    }

    private void initViews() {

        if("1".equals(checkFlag) || "2".equals(checkFlag)){
            UserRelatedInfoPojo userRelatedInfo=App.getInstance().getUserRelatedInfo();
            if(userRelatedInfo!=null){
                phone=userRelatedInfo.getPhone();
                phoneEt.setText(getShowPhone(phone));
            }
        }
        // Enabling input clears the masked number from the field. this.phone keeps the stored
        // number, which is sent only while the field is locked.
        if (!enableInputPhone) {
            phoneEt.setEnabled(false);
            phoneEt.setTextColor(getResources().getColor(R.color.gray300));
        } else {
            phoneEt.setEnabled(true);
            phoneEt.setText("");
            phoneEt.setTextColor(getResources().getColor(R.color.gray700));
        }
        showGetAuthCodeBtnState(this.phone, isTimeFinished);
        submitBtn.setOnClickListener(this);
        getAuthCodeTv.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        // Registered after the field is cleared above, so only later edits re-evaluate whether the
        // get-code button is enabled.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEt.getText().toString();
                showGetAuthCodeBtnState(phone, isTimeFinished);
            }
        });
    }

    /**
     * The button is enabled only when the number is non-blank, passes EmailValidator.isValid and
     * no countdown is running; otherwise it is disabled and greyed.
     */
    private void showGetAuthCodeBtnState(String phone, boolean isTimeFinished2) {
        if (!StringHelper.isBlank(phone) && EmailValidator.isValid(phone) && isTimeFinished2) {
            getAuthCodeTv.setEnabled(true);
            getAuthCodeTv.setTextColor(ContextCompat.getColor(this, R.color.theme_green_50));
        } else {
            getAuthCodeTv.setEnabled(false);
            getAuthCodeTv.setTextColor(getResources().getColor(R.color.white800));
        }
    }

    /**
     * Drives the resend countdown started after a successful send; it owns the button's enabled
     * state and text until it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            isTimeFinished = true;
            getAuthCodeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_green_50));
            getAuthCodeTv.setEnabled(true);
            getAuthCodeTv.setText(R.string.loginGetCheckword);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            isTimeFinished = false;
            getAuthCodeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white800));
            getAuthCodeTv.setEnabled(false);
            // Shows whole seconds left, truncated: with 59500 ms remaining the label reads 59.
            getAuthCodeTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_verify);
        setTitle("短信验证");
        findViews();
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the screen is gone; time is
        // null if no code was ever sent.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msgVerifyYesBtn:
                // Checks run in order: empty number, invalid number, empty code, wrong code
                // length, so only the first failure is reported.
                String phone = phoneEt.getText().toString();
                // For flags "1"/"2" a locked field holds the masked text, so the stored full number
                // is used in its place.
                if(("1".equals(checkFlag) || "2".equals(checkFlag)) && !enableInputPhone){
                    phone=this.phone;
                }
                String authCode= authCodeEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!EmailValidator.isValid(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if(TextUtils.isEmpty(authCode)){
                    showToast("请输入验证码");
                    return;
                }

                if(!EmailValidator.isValidLength(authCode)){
                    showToast("验证码长度不正确");
                    return;
                }
                // Submit stays disabled until verify's response or error re-enables it, which
                // blocks duplicate requests.
                submitBtn.setEnabled(false);
                showProgressDialog(getString(R.string.common_loading));
                verify(phone);
                break;
            case R.id.getAuthCodeTv:
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // Same substitution as on submit: flags "1"/"2" with a locked field use the stored number.
                phone=phoneEt.getText().toString();
                if(("1".equals(checkFlag) || "2".equals(checkFlag)) && !enableInputPhone){
                    phone=this.phone;
                }
                if (!EmailValidator.isValid(phone)) {
                    showToast(getString(R.string.meter_phone_retry));
                    return;
                }
                sendShortMessage(phone,checkFlag);
                break;
            case R.id.topMenuLeftTv:
                MessageVerifyActivity.this.finish();
                break;
        }
    }

    /**
     * Disables the get-code button and shows a progress dialog as soon as the request is posted;
     * both callbacks dismiss the dialog, and only a success starts the countdown.
     */
    private void sendShortMessage(String mobileNo,String checkFlag) {
        Map<String, String> map = new HashMap();
        map.put("mobileNo", mobileNo);
        map.put("checkFlag", checkFlag);
        HttpUtil.post("sms/sendShortMessage", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerShortMessage(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                // After a network error the button is re-enabled only when the user closes the
                // dialog.
                showAlertSingleDialog(getString(R.string.common_error),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getAuthCodeTv
                                        .setTextColor(ContextCompat.getColor(MessageVerifyActivity.this,
                                        R.color.theme_green_50));
                                getAuthCodeTv.setEnabled(true);
                                dialog.dismiss();
                            }
                        });
            }
        });
        getAuthCodeTv.setTextColor(ContextCompat.getColor(MessageVerifyActivity.this,
                R.color.theme_green_50));
        getAuthCodeTv.setEnabled(false);
        showProgressDialog(getString(R.string.common_loading));
    }

    /**
     * A response counts as sent only when responseCode is the string "100000"; a missing code
     * becomes "" and takes the failure branch, showing the server's message.
     */
    public void handlerShortMessage(Object obj) {
        dismissProgerssDialog();
        JSONObject jsonObject = (JSONObject) obj;
        String responseCode = jsonObject.get("responseCode") == null ? "" : jsonObject.get(
                "responseCode").toString();
        if ("100000".equals(responseCode)) {
            showToast(getString(R.string.account_send_alread));
            phoneEt.clearFocus();
            authCodeEt.requestFocus();
            // 60 seconds in 1-second steps; the new timer replaces the reference held in time.
            time = new TimeCount(60000, 1000);
            time.start();
        } else {
            showAlertSingleDialog(jsonObject.getString("message"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getAuthCodeTv
                                    .setTextColor(ContextCompat.getColor(MessageVerifyActivity.this,
                                    R.color.theme_green_50));
                            getAuthCodeTv.setEnabled(true);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Posts the number chosen by onClick, a fixed merchant code and the code re-read from its
     * field; the response goes to handleAuthCode.
     */
    private void verify(String phone){
        Map<String, String> map = new HashMap();
        map.put("mobileNo", phone);
        map.put("merchantCode", "TYRQ0001");
        map.put("validateCode", authCodeEt.getText().toString());
        HttpUtil.post("transaction/epayPaymentCheckSms", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleAuthCode(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                submitBtn.setEnabled(true);
                showCommonErrDialog();
            }
        });
    }

    public void handleAuthCode(Object obj) {
        // Re-enables submit before looking at the result, so both success and failure leave it
        // usable.
        submitBtn.setEnabled(true);
        dismissProgerssDialog();
        JSONObject jsonObject = (JSONObject) obj;
        String responseCode = jsonObject.get("responseCode") == null ? "" : jsonObject.get(
                "responseCode").toString();
        if ("100000".equals(responseCode)) {
            Intent intent=new Intent(MessageVerifyActivity.this,SetNewPasswordActivity.class);
            // Passes the trimmed typed number when input is enabled, otherwise the stored full
            // number rather than the masked text.
            intent.putExtra("phone",enableInputPhone ? phoneEt.getText().toString().trim() : this.phone);
            startActivity(intent);
            MessageVerifyActivity.this.finish();
        } else {
            // Falls back to the common error text when the server sends no message.
            String msg = jsonObject.get("message") == null ? getString(R.string.common_error) : jsonObject.get(
                    "message").toString();
            showToast(msg);
        }
    }

}
