/*
 * Logs a user in by either account and password or phone number and SMS code, then opens
 * HomeActivity. Both login requests end in handlerRegist, which on success writes the logged-in
 * flag to the "STATE" preferences and forwards any push-notification extras to the home screen. On
 * start, initLogin skips straight to HomeActivity when that flag is already set. The
 * storage-permission request then triggers a server version check whether the permission is
 * granted or not. After a code is sent, a TimeCount countdown keeps the send-code control
 * disabled, and it shares the isTimeFinished flag with the phone field's text watcher.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.lib.UpdateManager;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText loginPhoneEt;
    private EditText loginCheckwordEt;
    private TextView loginGetCheckwordTv;
    private LinearLayout loginButtonLL;
    private LinearLayout loginLL;
    private TimeCount time;
    private TextView register, noAccount;
    private TextView forgetPwd;
    /**
     * Request code used by both register entry points; onActivityResult fills in the account field
     * only for results carrying this code.
     */
    public static final int REQUST_CODE_REGISTER = 1221;
    private String userId;
    /**
     * False while a TimeCount is ticking, so typing a valid phone number cannot re-enable the
     * send-code control mid-countdown; it starts true so the control can be enabled before any
     * code is sent.
     */
    private boolean isTimeFinished = true;
    /**
     * 账号登录 手机登录的切换
     */
    private EditText accountEt;
    private EditText passwordEt;
    private Button loginTabAccountBtn;
    private Button loginTabPhoneBtn;
    private LinearLayout phoneLoginLl;
    private LinearLayout accountLoginLl;
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * Sent as the "type" parameter of the version-check request.
     */
    private static String TERMINAL_TYPE = "4"; //APP版本更新接口terminalWrod
    private int recordBack; //在首页点击返回键退出记录次数
    private int STORAGE_CODE = 1;
    /**
     * Records the storage-permission outcome and is passed to UpdateManager.checkUpdate once the
     * version response arrives.
     */
    private boolean isGetPermission;
    private PermissionUtils.PermissionCallback permissionCallback;

    /**
     * Handed to UpdateManager.checkUpdate in handlerCheckVersion.
     */
    protected Handler mHandler = new Handler();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down, hides the soft keyboard for whichever view has focus, then lets the
        // touch proceed as normal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the response of both the account login ("user/login") and the phone login
     * ("user/registerUserByCheckCode"). Only a responseCode of "100000" counts as success; a
     * missing code becomes "" and falls into the failure branch.
     */
    public void handlerRegist(Object obj) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) obj;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode")
                .toString();
        if ("100000".equals(responseCode)) {
            JSONObject result = (JSONObject) response.get("result");
            String accountNo = result.getString("accountNo");

            UserRelatedInfoPojo info = new UserRelatedInfoPojo();
            SharedPreferences pref = getSharedPreferences("STATE", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            // LoginState "1" is what initLogin checks on a later launch to bypass this screen.
            edit.putString("LoginState", "1");
            edit.putBoolean("needSendRegistionId", true);
            edit.putString("accountNo", accountNo);
            // Uses commit() rather than apply(), so the flag is written before HomeActivity starts
            // and this activity finishes.
            edit.commit();

            userId = result.get("userId").toString();
            info.setUserId(userId);

            myApplication.setUserRelatedInfo(info);

            Intent it = new Intent(LoginActivity.this, HomeActivity.class);
            putPushData(it);
            startActivity(it);
            finish();
        } else {
            String messageString = response.get("message") == null ? getString(R.string.common_error)
                    : response.get("message").toString();
            showToast(messageString);
            dismissProgerssDialog();
            loginButtonLL.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPhoneEt = (EditText) findViewById(R.id.loginPhoneEt);
        loginCheckwordEt = (EditText) findViewById(R.id.loginCheckwordEt);
        loginGetCheckwordTv = (TextView) findViewById(R.id.loginGetCheckwordTv);
        loginButtonLL = (LinearLayout) findViewById(R.id.loginButtonLL);
        loginLL = (LinearLayout) findViewById(R.id.loginLL);
        register = (TextView) findViewById(R.id.loginRegister);
        noAccount = (TextView) findViewById(R.id.noAccount);
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwd = (TextView) findViewById(R.id.loginForgetPwd);
        forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginTabAccountBtn = (Button) findViewById(R.id.loginTabAccountBtn);
        loginTabPhoneBtn = (Button) findViewById(R.id.loginTabPhoneBtn);
        phoneLoginLl = (LinearLayout) findViewById(R.id.phoneLoginLl);
        accountLoginLl = (LinearLayout) findViewById(R.id.accountLoginLl);
        accountEt = (EditText) findViewById(R.id.loginAccountEt);
        passwordEt = (EditText) findViewById(R.id.loginPasswordEt);
        findViewById(R.id.noAccount).setOnClickListener(this);
        findViewById(R.id.loginRegister).setOnClickListener(this);
        loginTabAccountBtn.setOnClickListener(this);
        loginTabPhoneBtn.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        // Runs before the text watchers are attached, so the phone text that initLogin may prefill
        // triggers no watcher. The check just below therefore sets the send-code control's initial
        // state. initLogin may also finish() the activity, yet the rest of onCreate still runs.
        initLogin();

        if (EmailValidator.isMobileNo(loginPhoneEt.getText().toString()) && isTimeFinished) {
            loginGetCheckwordTv.setEnabled(true);
            loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_green_50));
        } else {
            loginGetCheckwordTv.setEnabled(false);
            loginGetCheckwordTv.setTextColor(Color.rgb(227, 226, 226));
        }
        loginPhoneEt.clearFocus();

        loginPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit: the control is enabled and green only for a valid
                // mobile number with no countdown running; otherwise it is disabled and grey.
                if (EmailValidator.isMobileNo(loginPhoneEt.getText().toString()) && isTimeFinished) {
                    loginGetCheckwordTv.setEnabled(true);
                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_green_50));
                } else {
                    loginGetCheckwordTv.setEnabled(false);
                    loginGetCheckwordTv.setTextColor(Color.rgb(227, 226, 226));
                }
            }
        });
        loginCheckwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loginGetCheckwordTv.setOnClickListener(this);
        loginButtonLL.setOnClickListener(this);

        /**
         * 申请文件系统权限
         */
        permissionCallback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGetPermissionSuccess() {
                checkVersion();
                isGetPermission = true;

            }

            @Override
            public void onGetPermissionFailed() {
                isGetPermission = false;
                checkVersion();
            }
        };
        // The result comes back through onRequestPermissionsResult, which hands it to
        // PermissionUtils so that this callback fires.
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, STORAGE_CODE);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so that its callbacks stop touching views after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 检查版本升级的方法
     */
    private void checkVersion() {
        // Reports the installed version name and the terminal type to "common/getVersions".
        // Network errors are ignored, so a failed check simply shows nothing.
        String version = UpdateManager.getVersionName(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appVersion", version);
        params.put("type", TERMINAL_TYPE);
        HttpUtil.post("common/getVersions", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject httpResponse) {
                handlerCheckVersion(httpResponse);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 处理检查版本升级返回结果
     */
    private void handlerCheckVersion(Object obj) {
        // Everything below is wrapped in a catch-all, so a malformed response ends the check
        // silently.
        dismissProgerssDialog();
        try {
            JSONObject response = (JSONObject) obj;
            String responseCode = response.get("responseCode") == null ? "" :
                    response.get("responseCode").toString();
            JSONObject result = (JSONObject) response.get("result");
            List<String> systems = new ArrayList<>();
            // Only a "100000" response is processed. With a null result, isUpdate stays null and
            // the method returns after the error dialog.
            if ("100000".equals(responseCode)) {
                String isUpdate = null;
                String remark = null;
                String url = null;
                if (null != result) {
                    isUpdate = result.get("isupdate") == null ? ""
                            : result.get("isupdate").toString();
                    remark = result.get("remark") == null ? "" : result.get("remark")
                            .toString();
                    url = result.getString("appDownloadUrl");
                    // Splits the release notes on "&&" and numbers each non-empty piece by its
                    // split position. For example, "a&&&&b" splits into ["a", "", "b"] and gives
                    // "1.a" and "3.b"; the numbering keeps the gap where the empty piece was.
                    String[] split = remark.split("&&");
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i]))
                            systems.add((i + 1) + "." + split[i]);
                    }
                } else {
                    showCommonErrDialog();
                }
                UpdateManager manager = new UpdateManager(this);
                //判断更新
                boolean needupdate = isUpdate != null;
                if (!needupdate) return;
                int index = -1;
                // Maps the isupdate string to an index; any value other than "0"–"3" leaves -1.
                switch (isUpdate) {
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                    case "3":
                        index = 3;
                        break;
                }
                // Only index 0 and index 1 reach checkUpdate, differing only in the third argument
                // (true for "0", false for "1"). Values "2", "3" and unknown values show nothing.
                switch (index) {
                    case 0:
                        manager.checkUpdate(LoginActivity.this, myApplication, true, mHandler, 0,
                                isGetPermission, systems, url);
                        break;
                    case 1:
                        manager.checkUpdate(LoginActivity.this, myApplication, false, mHandler, 0,
                                isGetPermission, systems, url);
                        break;
                }
            }
        } catch (Exception ce) {

        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginRegister:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, REQUST_CODE_REGISTER);
                break;
            // Hides the keyboard, then picks the login path from which tab is selected; the two
            // tab setters keep exactly one tab selected.
            case R.id.loginButtonLL:
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (loginTabAccountBtn.isSelected()) {
                    accountLogin();
                } else {
                    phoneLogin();
                }
                break;
            case R.id.loginTabAccountBtn:
                setAccountLoginSelected();
                break;
            case R.id.loginTabPhoneBtn:
                setPhoneLoginSelected();
                break;
            case R.id.loginForgetPwd:
                Intent forgetIntent = new Intent(this, MessageVerifyActivity.class);
                forgetIntent.putExtra("checkFlag", "2");
                forgetIntent.putExtra("enableInputPhone", "1");
                startActivity(forgetIntent);
                break;
            // Checks the number again on click, posts the SMS request, and then disables the
            // control at once so it cannot be tapped twice while the request is in flight.
            case R.id.loginGetCheckwordTv:
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String phoneNum = loginPhoneEt.getText().toString();
                if (!EmailValidator.isMobileNo(phoneNum)) {
                    showToast(getString(R.string.meter_phone_retry));
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobileNo", phoneNum);
                HttpUtil.post("sms/sendShortMessage", map, new HttpUtil.JsonCallback() {
                    @Override
                    public void onResponse(JSONObject httpResponse) {
                        handlerShortMessage(httpResponse);
                    }

                    @Override
                    public void onException(Exception e) {
                        dismissProgerssDialog();

                        // On a network error, the control is re-enabled only when the user
                        // dismisses the error dialog.
                        showAlertSingleDialog(getString(R.string.common_error), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_green_50));
                                loginGetCheckwordTv.setEnabled(true);
                                dialog.dismiss();
                            }
                        });

                    }
                });
                loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_green_50));
                loginGetCheckwordTv.setEnabled(false);
                showProgressDialog(getString(R.string.common_loading));
                break;
            // A second entry point to registration, using the same request code as the register
            // link.
            case R.id.noAccount:
                Intent intent3 = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent3, REQUST_CODE_REGISTER);
                break;
            default:
                break;
        }
    }

    //处理短信的返回数据
    public void handlerShortMessage(Object obj) {
        // On success, moves focus to the code field and starts a 60-second TimeCount that keeps
        // the send-code control disabled. On failure, the server message is shown and the control
        // is re-enabled once the dialog is dismissed.
        dismissProgerssDialog();
        JSONObject response = (JSONObject) obj;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            showToast(getString(R.string.account_send_alread));
            loginPhoneEt.clearFocus();
            loginCheckwordEt.requestFocus();
            // This replaces any existing timer reference, including one started by the back key.
            time = new TimeCount(60000, 1000);//构造CountDownTimer对象
            time.start();
        } else {
            String messageString = response.getString("message");
            showAlertSingleDialog(messageString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_green_50));
                    loginGetCheckwordTv.setEnabled(true);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 进行账号密码的登录
     */
    private void accountLogin() {
        // Validates in order (non-empty, valid mobile number, non-empty password), showing a toast
        // and stopping at the first failure, before posting to "user/login".
        String userName = accountEt.getText().toString();
        String passwordString = passwordEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入手机号");
            return;
        }
        if (!EmailValidator.isMobileNo(userName)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(passwordString)) {
            showToast("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobileNo", userName);
        params.put("password", passwordString);
        params.put("merchantCode", "TYRQ0001");
        HttpUtil.post("user/login", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject httpResponse) {
                handlerRegist(httpResponse);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                loginButtonLL.setEnabled(true);
                showCommonErrDialog();
            }
        });
        // The login button stays disabled until handlerRegist's failure branch or onException
        // re-enables it; on success the activity finishes instead.
        showProgressDialog(getString(R.string.common_loading));
        loginButtonLL.setEnabled(false);

    }

    //初始化页面
    private void initLogin() {
        // Selects the account tab first, which clears both account fields.
        setAccountLoginSelected();
        dismissProgerssDialog();
        SharedPreferences pref = getSharedPreferences("STATE", Context.MODE_PRIVATE);
        String state = pref.getString("LoginState", "0");
        int i = pref.getInt("MeterState", -1);
        // A stored LoginState of "1" (written by handlerRegist) sends the user directly to
        // HomeActivity along with any push extras.
        if ("1".equals(state)) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            putPushData(intent);
            startActivity(intent);
            finish();
        }

        // Prefills the phone field from the app-wide user info when it exists; otherwise the phone
        // field just takes focus.
        UserRelatedInfoPojo info = myApplication.getUserRelatedInfo();
        if (info != null) {
            loginPhoneEt.setText(info.getPhone());
        } else {
            loginPhoneEt.requestFocus();
        }
    }

    //核心代码执行登录的操作
    private void phoneLogin() {
        // Sends the request only when every field check passes; phoneLoginValidate has already
        // shown the relevant toast when it returns false.
        if (phoneLoginValidate()) {
            doPhoneLogin();
        }


    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            isTimeFinished = true;
            loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this.getApplicationContext(), R.color.theme_green_50));
            loginGetCheckwordTv.setEnabled(true);
            loginGetCheckwordTv.setText(R.string.loginGetCheckword);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs once per interval; integer division truncates the remaining milliseconds, so
            // 59,400 ms is shown as 59 seconds.
            isTimeFinished = false;
            loginGetCheckwordTv.setTextColor(ContextCompat.getColor(LoginActivity.this.getApplicationContext(), R.color.white800));
            loginGetCheckwordTv.setEnabled(false);
            loginGetCheckwordTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 返回键判断如果点击两次则退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counts back presses. The second press calls finishAll, and earlier presses show an exit
        // hint instead. Returning false consumes nothing further, so the default back action never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordBack++;
            if (recordBack == 2) {
                finishAll();
            } else {
                showToast(getString(R.string.account_retry_to_exit));
                // A 3.5-second TimeCount is started here, which reuses the same countdown display
                // as the SMS timer.
                time = new TimeCount(3500, 1000);
                time.start();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 手机登录进行验证
     */
    private boolean phoneLoginValidate() {
        // Same order as accountLogin (empty phone, invalid phone, empty code), plus a code format
        // check through EmailValidator.isCheckCodeValid.
        String phoneString = loginPhoneEt.getText().toString();
        String validatorCodeString = loginCheckwordEt.getText().toString();
        if (TextUtils.isEmpty(phoneString)) {
            showToast("请输入手机号");
            return false;
        }
        if (!EmailValidator.isMobileNo(phoneString)) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(validatorCodeString)) {
            showToast("请输入验证码");
            return false;
        }
        if (!EmailValidator.isCheckCodeValid(validatorCodeString)) {
            showToast("验证码长度不正确");
            return false;
        }
        return true;
    }

    /**
     * 进行手机登录的操作
     */
    private void doPhoneLogin() {
        // Re-reads both fields at send time; they hold the values phoneLoginValidate just
        // accepted.
        String phoneString = loginPhoneEt.getText().toString();
        String validatorCodeString = loginCheckwordEt.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("merchantCode", "TYRQ0001");
        params.put("mobileNo", phoneString);
        params.put("validateCode", validatorCodeString);
        HttpUtil.post("user/registerUserByCheckCode", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject httpResponse) {
                handlerRegist(httpResponse);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                loginButtonLL.setEnabled(true);
                showCommonErrDialog();
            }
        });
        showProgressDialog(getString(R.string.common_loading));
        loginButtonLL.setEnabled(false);
    }

    /**
     * 设置账号密码的选中状态
     */
    private void setAccountLoginSelected() {
        // Switching tabs clears the account inputs, shows the register, forgot-password and
        // no-account links, and marks this tab selected. onClick reads that selected state to
        // choose accountLogin.
        accountEt.setText("");
        accountEt.requestFocus();
        passwordEt.setText("");
        register.setVisibility(View.VISIBLE);
        forgetPwd.setVisibility(View.VISIBLE);
        noAccount.setVisibility(View.VISIBLE);
        accountLoginLl.setVisibility(View.VISIBLE);
        phoneLoginLl.setVisibility(View.GONE);
        loginTabAccountBtn.setSelected(true);
        loginTabPhoneBtn.setSelected(false);
    }

    /**
     * 设置手机号登录的选中状态
     */
    private void setPhoneLoginSelected() {
        // The phone tab clears its inputs, hides the three links and marks itself selected, so a
        // login tap goes to phoneLogin.
        loginPhoneEt.setText("");
        loginPhoneEt.requestFocus();
        loginCheckwordEt.setText("");
        register.setVisibility(View.GONE);
        noAccount.setVisibility(View.GONE);
        forgetPwd.setVisibility(View.GONE);
        accountLoginLl.setVisibility(View.GONE);
        phoneLoginLl.setVisibility(View.VISIBLE);
        loginTabAccountBtn.setSelected(false);
        loginTabPhoneBtn.setSelected(true);
    }

    /**
     * 注册成功 跳转到登录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful registration, switches to the account tab and puts the returned
        // "phone" extra in the account field, leaving the password empty.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUST_CODE_REGISTER) {
            if (resultCode == Activity.RESULT_OK) {
                setAccountLoginSelected();
                accountEt.setText(data.getStringExtra("phone"));
                passwordEt.setText("");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils with STORAGE_CODE, which decides which branch of
        // permissionCallback to invoke.
        PermissionUtils.handlePermissionsResult(
                STORAGE_CODE, requestCode,
                grantResults, permissionCallback);
    }

    private void putPushData(Intent it){
        // Copies recordId, type and from="push" onto the home intent only when this activity was
        // launched with from="push"; for any other launch the intent is left unchanged.
        Intent pushIntent = getIntent();
        String from = pushIntent.getStringExtra("from");
        if ("push".equals(from)) {
            String recordId = pushIntent.getStringExtra("recordId");
            String recordType = pushIntent.getStringExtra("type");
            it.putExtra("recordId", recordId);
            it.putExtra("type", recordType);
            it.putExtra("from","push");
        }
    }
}
