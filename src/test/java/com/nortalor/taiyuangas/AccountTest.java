/*
 * Drives the login and register screens under Robolectric against the shared test server, acting
 * through typed text and clicks. Each step waits for the app's answer, shown as a toast, a dialog
 * or a started activity, because server replies arrive on the main looper. Results are checked in
 * the app, through the STATE preferences and App's user info, and on the server through
 * GasServerAccess.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The account jobs from the login screen: register, log in with a password or an SMS code, and the
 * next start that logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * The app's own preferences file, read to check what login saved.
     */
    private static SharedPreferences state() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("STATE", Context.MODE_PRIVATE);
    }

    /** Asks for an SMS code on a screen and returns the code the server sent. */
    static String requestCode(Activity activity, int button, final String phone) throws Exception {
        // Waiting for the sent toast makes sure the server has made the code before lastCode reads
        // it.
        click(activity, button);
        waitForToast("验证码已发送");
        return server.lastCode(phone);
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginRegister);
        // Register is opened for a result, and the intent is kept so the result can be handed back
        // to login later.
        Intent toRegister = waitForStart(login, RegisterActivity.class);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.registerPhoneEt, "13900000011");
        String code = requestCode(register, R.id.loginGetCheckwordTv, "13900000011");
        type(register, R.id.registerAuthCodeEt, code);
        type(register, R.id.registerPasswordEt, "secret1");
        // A mismatched confirmation must be refused with a toast; the later success shows that
        // this attempt did not register the phone.
        type(register, R.id.registerAgainPWDEt, "secret2");
        click(register, R.id.registerBtn);
        waitForToast("密码不一致，请重新输入！");
        type(register, R.id.registerAgainPWDEt, "secret1");
        click(register, R.id.registerBtn);
        waitForToast("注册成功");
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals("13900000011", result.getStringExtra("phone"));

        // Hands register's result back to login, which must then fill the account field with the
        // registered phone.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, result);
        assertEquals("13900000011", ((EditText) login.findViewById(R.id.loginAccountEt)).getText().toString());
        type(login, R.id.loginPasswordEt, "wrong");
        click(login, R.id.loginButtonLL);
        waitForToast("手机号或密码错误");
        type(login, R.id.loginPasswordEt, "secret1");
        click(login, R.id.loginButtonLL);
        waitForStart(login, HomeActivity.class);
        // Login must store LoginState 1 and the server's accountNo, and keep the server's user id
        // in App.
        assertEquals("1", state().getString("LoginState", ""));
        JSONObject user = gasserver.GasServerAccess.user(server, "13900000011");
        assertEquals(user.getString("accountNo"), state().getString("accountNo", ""));
        assertEquals(user.getString("userId"), App.getInstance().getUserRelatedInfo().getUserId());

        // the same phone can't register twice
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.registerPhoneEt, "13900000011");
        type(again, R.id.registerAuthCodeEt, requestCode(again, R.id.loginGetCheckwordTv, "13900000011"));
        type(again, R.id.registerPasswordEt, "secret3");
        type(again, R.id.registerAgainPWDEt, "secret3");
        click(again, R.id.registerBtn);
        // The duplicate is reported in an AlertDialog rather than a toast, so the test waits for
        // any dialog and then checks its message.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("该手机号已注册，请直接登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logInWithAnSmsCodeRegistersOnTheFlyAndTheNextStartLogsInByItself() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginTabPhoneBtn);
        type(login, R.id.loginPhoneEt, "13900000022");
        String code = requestCode(login, R.id.loginGetCheckwordTv, "13900000022");
        // A two-digit code is refused for its length, and the check below shows the refusal leaves
        // the code on the server.
        type(login, R.id.loginCheckwordEt, "12");
        click(login, R.id.loginButtonLL);
        waitForToast("验证码长度不正确");
        assertEquals(code, server.lastCode("13900000022"));
        type(login, R.id.loginCheckwordEt, code);
        click(login, R.id.loginButtonLL);
        waitForStart(login, HomeActivity.class);
        assertNotNull(gasserver.GasServerAccess.user(server, "13900000022"));
        // After a successful SMS login, the server no longer holds a code for the phone.
        assertNull(server.lastCode("13900000022"));
        // Login also marks that a registration id still has to be sent.
        assertTrue(state().getBoolean("needSendRegistionId", false));

        // A fresh login screen, started with the saved state, goes straight to home and finishes
        // itself.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForStart(next, HomeActivity.class);
        assertTrue(next.isFinishing());
    }

    @Test
    public void pressingBackTwiceOnTheLoginScreenClosesTheApp() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // onKeyDown is called directly; the first back press only shows a toast and keeps the
        // screen open.
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        waitForToast("再按一次退出程序");
        assertTrue(!login.isFinishing());
        // The second press must finish the activity.
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
