/*
 * Settings screen where the back, feedback, about-us, help, logout and update-check rows all go
 * through one click handler. The update row first asks for permission to write external storage,
 * and both outcomes of that permission callback lead to checkVersion. checkVersion posts the
 * installed version name and hands the reply to handlerCheckVersion, which either toasts that the
 * app is current or passes the update notes and download link to UpdateManager. Logout asks for
 * confirmation and tells the server, then clears the saved login state and unwinds the activity
 * stack to the login screen.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.AppConfig;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.lib.UpdateManager;
import com.nortalor.taiyuangas.utils.ActivityStack;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 设置页
public class SetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created anew on each click of the update row and read in onRequestPermissionsResult; it
     * stays null until the first such click.
     */
    private PermissionUtils.PermissionCallback permissionCallback;
    /**
     * Whether storage permission was granted; passed to UpdateManager.checkUpdate together with
     * the update details.
     */
    private boolean isGetPermission;
    private GoldUtils goldUtils;
    /**
     * Request code used both for the permission request and for the check in
     * onRequestPermissionsResult, so both sides must use the same value.
     */
    private int STORAGE_CODE = 1;
    /**
     * Created with the activity on its thread and passed to UpdateManager.checkUpdate.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        goldUtils = GoldUtils.getInstance();
        setTitle(getString(R.string.homeMineForMore));
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        findViewById(R.id.feedbackLayout).setOnClickListener(this);
        findViewById(R.id.aboutUsLayout).setOnClickListener(this);
        findViewById(R.id.helpLayout).setOnClickListener(this);
        findViewById(R.id.logOut).setOnClickListener(this);
        findViewById(R.id.checkUpdateLayout).setOnClickListener(this);
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        // The installed version name is the only parameter of the version query.
        String appVersion = UpdateManager.getVersionName(this);
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", appVersion);
        HttpUtil.post("common/getVersions", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                handlerCheckVersion(response);
            }

            @Override
            public void onException(Exception e) {
                // On failure a dialog offers two choices: retry re-runs the whole query and shows
                // the progress dialog again, and exit calls exitApp instead of only closing this
                // screen.
                showDoubleAlertDialog(myApplication.getString(R.string.common_error), "重试", "退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkVersion();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        myApplication.exitApp();
                    }
                });
            }
        });
        // The progress dialog is shown after the request is issued; the response path dismisses
        // it.
        showProgressDialog("版本检测中");
    }

    /**
     * Only responseCode "100000" counts as success; any other code, or a missing one (read as an
     * empty string), shows the common error dialog.
     */
    private void handlerCheckVersion(Object object) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) object;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        JSONObject result = (JSONObject) response.get("result");
        List<String> mUpdateMessages = new ArrayList<>();
        if ("100000".equals(responseCode)) {
            String isUpdate = null;
            String appDownloadUrl = null;
            if (result != null) {
                isUpdate = result.get("isupdate") == null ? "" : result.get("isupdate").toString();
                String remark = result.get("remark") == null ? "" : result.get("remark").toString();
                String appDownloadUrl2 = result.getString("appDownloadUrl");
                appDownloadUrl = appDownloadUrl2;
                // remark holds update notes joined by "&&". Each non-empty piece is numbered by
                // its position in the split, so "a&&&&b" splits into ["a", "", "b"] and yields
                // "1.a" and "3.b".
                String[] ul = remark.split("&&");
                for (int i = 0; i < ul.length; i++) {
                    if (!TextUtils.isEmpty(ul[i])) {
                        mUpdateMessages.add((i + 1) + "." + ul[i]);
                    }
                }
            } else {
                // A missing result shows the error dialog and leaves isUpdate null, so the return
                // below skips the update logic.
                showCommonErrDialog();
            }
            UpdateManager updateManager = new UpdateManager(this);
            if (isUpdate == null) {
                return;
            }
            // Values "0" to "2" all go to UpdateManager with the numbered notes and the download
            // link, "3" only toasts that the app is current, and any other value does nothing.
            switch (isUpdate) {
                case "0":
                case "1":
                case "2":
                    updateManager.checkUpdate(SetActivity.this, myApplication, false, mHandler, 0, isGetPermission, mUpdateMessages, appDownloadUrl);
                    break;
                case "3":// 不更新
                    showToast("已是最新版本");
                    break;
            }
        } else {
            showCommonErrDialog();
        }
    }

    // 退出登录
    private void logOut() {
        // Posts the logout with a fixed merchant code. Local logout happens only when the server
        // answers "100000"; otherwise a common error toast appears and the saved state is left as
        // it was.
        Map<String, String> params = new HashMap<>();
        params.put("merchantCode", "TYRQ0001");
        HttpUtil.post("user/log-out-registrationId", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                if ("100000".equals(responseCode)) {
                    // commit writes the STATE preferences synchronously, so LoginState "0" and
                    // MeterState 1 are stored before the login screen opens.
                    SharedPreferences.Editor mShareCache = getSharedPreferences("STATE", 0).edit();
                    mShareCache.putString("LoginState", "0");
                    mShareCache.putInt("MeterState", 1);
                    mShareCache.commit();
                    App.getInstance().getUserRelatedInfo().setUserId(null);
                    // The login screen is started first, resetFlag runs next, and only then does
                    // finishUntil unwind the stack to LoginActivity.
                    Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    resetFlag();
                    ActivityStack.getInstance().finishUntil(LoginActivity.class);
                } else
                    showCommonErrToast();
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                showCommonErrToast();
            }
        });
    }

    // 重置标识
    private void resetFlag() {
        // Sets the shared GoldUtils singleton, which is kept apart from the STATE preferences
        // written in logOut: meter state 0, and the login and relogin flags true.
        goldUtils.setMeterState(0);
        goldUtils.setLoginState(true);
        goldUtils.setNeedRelogin(true);
    }

    @Override
    public void onClick(View v) {
        // intent stays null for the back, update and logout rows; only the feedback, about-us and
        // help rows start another screen at the end of the switch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.checkUpdateLayout:
                // Both outcomes run checkVersion and differ only in the isGetPermission value they
                // record; on success the flag is set after checkVersion is called.
                permissionCallback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGetPermissionFailed() {
                        isGetPermission = false;
                        checkVersion();
                    }

                    @Override
                    public void onGetPermissionSuccess() {
                        checkVersion();
                        isGetPermission = true;
                    }
                };
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_CODE);
                break;
            case R.id.feedbackLayout:
                intent = new Intent(SetActivity.this, NewFeedBackActivity.class);
                break;
            case R.id.aboutUsLayout:
                intent = new Intent(SetActivity.this, AboutUsActivity.class);
                break;
            case R.id.helpLayout:
                intent = new Intent(SetActivity.this, WebViewActivity.class);
                // The help page URL is the configured base URL plus html/help.html, and the web
                // view also receives a which_way value of 3.
                intent.putExtra("link_url", AppConfig.baseUrl + "html/help.html");
                intent.putExtra("which_way", 3);
                break;
            case R.id.logOut:
                // The cancel button gets a null listener, so only the confirm button leads to
                // logOut.
                showDoubleAlertDialog(getString(R.string.set_logout), "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logOut();
                    }
                }, null);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes STORAGE_CODE, the actual requestCode, the grant results and the callback stored
        // by the last update click to PermissionUtils.
        PermissionUtils.handlePermissionResult(STORAGE_CODE, requestCode, grantResults, permissionCallback);
    }
}
