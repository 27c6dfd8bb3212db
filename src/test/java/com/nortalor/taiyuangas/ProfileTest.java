/*
 * Drives a logged-in user's password and profile screens under Robolectric against the fake gas
 * server in server, then checks that server's record for the user. Before each test, loggedIn
 * fetches the record for phone 13800000001 and stores matching user info in the App singleton. The
 * tests assert on that same JSONObject afterwards, so they rely on it being the record the server
 * updates. On the SMS path, verifyWithAnSmsCode returns the Intent meant for
 * SetNewPasswordActivity, and setNewPassword builds that screen from it and completes it.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.MessageVerifyActivity;
import com.nortalor.taiyuangas.activity.PasswordManageActivity;
import com.nortalor.taiyuangas.activity.SetNewPasswordActivity;
import com.nortalor.taiyuangas.activity.UserInformationActivity;
import com.nortalor.taiyuangas.activity.VerifyOldPwdActivity;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A logged-in user's own jobs: change the password, set a new one by SMS, edit the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /**
     * The server's record for the logged-in user; assertions read password, userName, sex,
     * signature and img from it after the screens submit.
     */
    private JSONObject user;

    /** The user the home screen stores after logging in (user/getMeterAndAccountOfUserNew). */
    @Before
    public void loggedIn() {
        user = GasServerAccess.user(server, "13800000001");
        UserRelatedInfoPojo info = new UserRelatedInfoPojo();
        info.setUserId(user.getString("userId"));
        info.setPhone(user.getString("phone"));
        info.setHasPwd("1");
        App.getInstance().setUserRelatedInfo(info);
    }

    /**
     * Taps singleNegativeButton on the most recently shown dialog, so it must follow directly on
     * the dialog it is meant to close.
     */
    private static void confirmLatestDialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.singleNegativeButton).performClick();
    }

    /**
     * Types the same password into both fields, submits, closes the success dialog, then checks
     * that the server record holds the new password; the activity is returned so callers can check
     * whether it finished.
     */
    private SetNewPasswordActivity setNewPassword(Intent intent, String password) throws Exception {
        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, intent).setup().get();
        type(set, R.id.newPwdEt, password);
        type(set, R.id.newPwdEnsureEt, password);
        click(set, R.id.newPwdSureBtn);
        waitForDialog("设置新密码成功");
        confirmLatestDialog();
        assertEquals(password, user.getString("password"));
        return set;
    }

    /**
     * Asks for an SMS code (for the typed phone, where the field is open) and enters a wrong one,
     * then the right one; the screen closes itself, and Android destroys it.
     */
    private Intent verifyWithAnSmsCode(Intent toVerify, String typedPhone) throws Exception {
        // The controller is kept so the screen can later be taken through pause, stop and destroy,
        // as Android would after it finishes.
        org.robolectric.android.controller.ActivityController<MessageVerifyActivity> controller =
                Robolectric.buildActivity(MessageVerifyActivity.class, toVerify).setup();
        MessageVerifyActivity verify = controller.get();
        // With null, the phone field is left as the screen fills it, which the forgot-password
        // path from the password screen relies on.
        if (typedPhone != null) {
            type(verify, R.id.loginPhoneEt, typedPhone);
        }
        click(verify, R.id.getAuthCodeTv);
        waitForToast("验证码已发送");
        // The code is always read for 13800000001, whatever was typed, so the test passes only if
        // the code went to that number.
        String code = server.lastCode("13800000001");
        // The wrong code is whichever of 0000 and 1111 differs from the real one: a real code of
        // 0000 gives 1111 and any other gives 0000, so it is always wrong.
        type(verify, R.id.loginCheckwordEt, code.equals("0000") ? "1111" : "0000");
        click(verify, R.id.msgVerifyYesBtn);
        waitForToast("验证码错误");
        type(verify, R.id.loginCheckwordEt, code);
        click(verify, R.id.msgVerifyYesBtn);
        Intent next = waitForStart(verify, SetNewPasswordActivity.class);
        // The screen must finish itself after starting SetNewPasswordActivity; destroying it
        // afterwards mirrors Android tearing it down.
        assertTrue(verify.isFinishing());
        controller.pause().stop().destroy();
        return next;
    }

    @Test
    public void changeThePasswordAfterCheckingTheOldOne() throws Exception {
        user.put("password", "old-pass");
        PasswordManageActivity manage = Robolectric.buildActivity(PasswordManageActivity.class).setup().get();
        click(manage, R.id.modifyPwdR);
        VerifyOldPwdActivity verify = Robolectric.buildActivity(VerifyOldPwdActivity.class,
                waitForStart(manage, VerifyOldPwdActivity.class)).setup().get();
        // A wrong old password is tried first, so the rejection toast is checked before the right
        // one lets the flow go on.
        type(verify, R.id.oldPwdEt, "not-it");
        click(verify, R.id.next);
        waitForToast("原密码错误");
        type(verify, R.id.oldPwdEt, "old-pass");
        click(verify, R.id.next);
        setNewPassword(waitForStart(verify, SetNewPasswordActivity.class), "new-pass");
    }

    @Test
    public void forgottenPasswordIsSetAgainWithAnSmsCode() throws Exception {
        // The home screen is opened first so the final asserts can check that it survives while
        // the password screens close.
        HomeActivity home = HomeTest.openHome(null);
        PasswordManageActivity manage = Robolectric.buildActivity(PasswordManageActivity.class).setup().get();
        click(manage, R.id.forgetPwdRl);
        Intent toVerify = waitForStart(manage, MessageVerifyActivity.class);
        // The forgot-password path marks the verify screen with checkFlag "2".
        assertEquals("2", toVerify.getStringExtra("checkFlag"));
        setNewPassword(verifyWithAnSmsCode(toVerify, null), "sms-pass");
        // back on the home screen, the password screens closed
        assertTrue(manage.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsSetFromTheLoginScreenForTheTypedPhone() throws Exception {
        // another user used the app on this phone before
        App.getInstance().getUserRelatedInfo().setPhone("13800000009");
        // The stored phone was just set to a number other than the one typed during verification,
        // so the test shows the code goes to the typed phone, not the stored one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginForgetPwd);
        Intent toVerify = waitForStart(login, MessageVerifyActivity.class);
        SetNewPasswordActivity set = setNewPassword(verifyWithAnSmsCode(toVerify, "13800000001"), "login-pass");
        assertTrue(set.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void editTheProfileWithANewAvatarFromTheGallery() throws Exception {
        Intent open = new Intent().putExtra("userName", "张燃").putExtra("userSex", "1").putExtra("userSignature", "");
        UserInformationActivity profile = Robolectric.buildActivity(UserInformationActivity.class, open).setup().get();
        click(profile, R.id.headerLayout);
        // The photo popup is looked up through the application shadow, which records the last
        // popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnPickPhoto).performClick();
        grantRequestedPermissions(profile);
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // the gallery hands back a picture, as Android would
        File picture = new File(profile.getFilesDir(), "picked.png");
        // Writes a real 8×8 PNG into the app's files dir and returns its file Uri as a successful
        // gallery result, so the screen gets actual image bytes to upload.
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        type(profile, R.id.nameEdit, "李气");
        // Choosing the female option is stored as sex "2", which is checked below.
        click(profile, R.id.femaleLayout);
        type(profile, R.id.signatureEdit, "安全用气");
        click(profile, R.id.topMenuRightLL);
        waitForToast("保存成功！");
        assertTrue(profile.isFinishing());
        assertEquals("李气", user.getString("userName"));
        assertEquals("2", user.getString("sex"));
        assertEquals("安全用气", user.getString("signature"));
        assertNotNull(user.getString("img"));
        // The byte length the server reports for the img URL must equal the picked file's length,
        // so the avatar is stored with its original byte count.
        assertEquals(picture.length(), new java.net.URL(user.getString("img")).openConnection().getContentLengthLong());
    }
}
