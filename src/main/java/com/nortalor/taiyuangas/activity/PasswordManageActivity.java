/*
 * Lets the user set a password if none exists, or otherwise change or recover it. initViews reads
 * hasPwd from the app's user info and shows either the set-password block or the modify/forget
 * block. Clicks open MessageVerifyActivity with checkFlag "1" to set or "2" to recover, or open
 * VerifyOldPwdActivity to change the password.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

public class PasswordManageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout setPwdRl;// 没有密码时 整个设置密码部分
    private LinearLayout hasPwdLl;// 有密码时 修改密码 和忘记密码

    /**
     * 修改密码
     */
    private RelativeLayout modifyPwdRl;

    /**
     * 忘记密码
     */
    private RelativeLayout findPwdRl;
    private boolean hasPassword;// 当前是否有密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manage);
        setTitle(getString(R.string.password_manage));

        // findViews must run first, because initViews uses the fields it fills.
        findViews();
        initViews();
    }

    private void findViews() {
        setPwdRl = (RelativeLayout) findViewById(R.id.setPwdLl);
        modifyPwdRl = (RelativeLayout) findViewById(R.id.modifyPwdR);
        findPwdRl = (RelativeLayout) findViewById(R.id.forgetPwdRl);
        hasPwdLl = (LinearLayout) findViewById(R.id.hasPwdLl);
    }

    private void initViews() {
        // Only exactly "1" means a password exists; null or any other value shows the set-password
        // block.
        hasPassword =  "1".equals(App.getInstance().getUserRelatedInfo().getHasPwd());
        // 根据是否有密码设置页面显示内容
        if (hasPassword) {
            setPwdRl.setVisibility(View.GONE);
            hasPwdLl.setVisibility(View.VISIBLE);
        } else {
            setPwdRl.setVisibility(View.VISIBLE);
            hasPwdLl.setVisibility(View.GONE);
        }
        // Listeners go on both blocks, but only the visible one can receive clicks, since views
        // set to GONE are not touched.
        setPwdRl.setOnClickListener(this);
        modifyPwdRl.setOnClickListener(this);
        findPwdRl.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                // The back arrow goes through onBackPressed rather than finish, so the activity's
                // normal back handling applies.
                onBackPressed();
                break;
            case R.id.setPwdLl:
                intent = new Intent(PasswordManageActivity.this,
                        MessageVerifyActivity.class);
                // 设置密码标志位
                intent.putExtra("checkFlag", "1");
                // The set and forget paths send the same enableInputPhone value and differ only in
                // checkFlag.
                intent.putExtra("enableInputPhone", "0");
                startActivity(intent);
                break;
            case R.id.modifyPwdR:
                intent = new Intent(PasswordManageActivity.this,
                        VerifyOldPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetPwdRl:
                intent = new Intent(PasswordManageActivity.this,
                        MessageVerifyActivity.class);
                // 忘记密码标志位
                intent.putExtra("checkFlag", "2");
                intent.putExtra("enableInputPhone", "0");
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
