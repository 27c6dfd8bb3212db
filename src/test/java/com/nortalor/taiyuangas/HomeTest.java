/*
 * Robolectric tests that drive HomeActivity against the test gas server as user 13800000001. The
 * @Before fixture stores that user's login state and logs in, and the @After step puts the
 * server's advertised app version back to 1.7.0. openHome builds the screen and blocks until both
 * the user data and the first menu page have loaded. tapMenu then finds a menu by its service type
 * code, and each test checks the dialog, toast, preference or started Intent that follows.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.AboutUsActivity;
import com.nortalor.taiyuangas.activity.AboutUsListActivity;
import com.nortalor.taiyuangas.activity.BindingMeterActivity;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.MessageDetailActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.PasswordManageActivity;
import com.nortalor.taiyuangas.activity.ScanInstallActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.SuggestionListActivity;
import com.nortalor.taiyuangas.activity.UserInformationActivity;
import com.nortalor.taiyuangas.model.ValueHolder;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.service.UpLoadService;
import com.sunfusheng.marqueeview.MarqueeView;

import de.greenrobot.event.EventBus;
import gasserver.GasServerAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The home screen after logging in: its tabs, menus and notices, the user data it refreshes, the
 * update check, and the Mine tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * The server's JSON record for the logged-in user. Tests treat it as live server state: they
     * add meters to it before reopening the home screen, and they read back the pushId the app
     * sent.
     */
    JSONObject user;

    /** What LoginActivity leaves behind after a login. */
    @Before
    public void loggedIn() {
        user = GasServerAccess.user(server, "13800000001");
        // With no meters, menu 13000 shows the bind-meter prompt instead of opening the meter
        // picker.
        user.put("meters", new JSONArray());
        // Sets LoginState "1" and the accountNo in the STATE preferences. The logout tests later
        // expect LoginState to become "0".
        state().edit().putString("LoginState", "1").putString("accountNo", user.getString("accountNo")).commit();
        logIn(user);
    }

    @After
    public void latestVersion() {
        // Resets the advertised version after every test, so a 1.8.0 set by the update test does
        // not carry over into the next one.
        GasServerAccess.version(server).put("appVersion", "1.7.0");
    }

    static android.content.SharedPreferences state() {
        // The preferences file that holds the login flag, the accountNo and the push registration
        // flags read by these tests.
        return RuntimeEnvironment.getApplication().getSharedPreferences("STATE", Context.MODE_PRIVATE);
    }

    /** Opens the home screen and waits for the user's data and the menus. */
    static HomeActivity openHome(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume before the wait below.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Two loads finish on their own schedule: the user's phone in App's user info and the
        // items of the first menu grid. Callers can only tap menus once both are in.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = firstMenuPage(home);
                return App.getInstance().getUserRelatedInfo().getPhone() != null && grid != null && grid.getAdapter().getCount() > 0;
            }
        });
        return home;
    }

    static GridView firstMenuPage(HomeActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // Returns null rather than throwing while the pager has no children yet, so it can sit
        // inside a wait condition.
        return pager == null || pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0).findViewById(R.id.gridView);
    }

    /** Taps a menu of the home grids, swiping through the service menu pages, then the recommended ones. */
    static void tapMenu(HomeActivity home, String code) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Jumps without animation, and idling the main looper lets the pager build that page's
            // views before they are searched.
            pager.setCurrentItem(page, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Every child the pager holds is searched, not just the current page, so a menu on a
            // neighbouring page is also found.
            for (int child = 0; child < pager.getChildCount(); child++) {
                if (tap((GridView) pager.getChildAt(child).findViewById(R.id.gridView), code)) {
                    return;
                }
            }
        }
        // Only after every pager page misses does it try the recommended grid, and it fails naming
        // the code if that grid misses too.
        if (!tap((GridView) home.findViewById(R.id.gridview), code)) {
            throw new AssertionError("no menu " + code);
        }
    }

    /**
     * Walks the adapter's HomeMenu items, comparing getServiceTypeCode with code. It clicks the
     * first match, passing its position as both position and id. It returns false when nothing
     * matches, including on an empty adapter.
     */
    private static boolean tap(GridView grid, String code) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (code.equals(((HomeMenu) grid.getAdapter().getItem(i)).getServiceTypeCode())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeShowsTheMenusAndNoticesAndKeepsTheUsersData() throws Exception {
        HomeActivity home = openHome(null);
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(R.id.tabHost);
        assertEquals("首页", tabs.getCurrentTabTag());
        // The first service page shows 8 menus and the recommended grid 5.
        assertEquals(8, firstMenuPage(home).getAdapter().getCount());
        assertEquals(5, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        // The marquee fills in after its own load, so the test waits for exactly one notice.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((MarqueeView) home.findViewById(R.id.marqueeview)).getChildCount() == 1;
            }
        });
        assertEquals("管网检修停气通知", ((TextView) ((MarqueeView) home.findViewById(R.id.marqueeview)).getChildAt(0)).getText());
        // the refreshed user data is kept for the next start
        assertEquals("13800000001", ((UserRelatedInfoPojo) App.getInstance().readObject("userRelatedInfo", "userRelatedInfo")).getPhone());
        // Opening home also starts UpLoadService, and it is the next service recorded by the
        // application shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName()
                .equals(UpLoadService.class.getName()));
    }

    @Test
    public void aMenuGoesWhereItsCodeSends() throws Exception {
        HomeActivity home = openHome(null);
        // Because the fixture left the user with no meters, menu 13000 prompts to bind one.
        // Accepting the prompt opens BindingMeterActivity.
        tapMenu(home, "13000");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您暂未绑定机械表/IC卡表,是否去绑定", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(home, BindingMeterActivity.class);

        tapMenu(home, "4000");
        String url = waitForStart(home, OnlineServiceActivity.class).getStringExtra("url");
        // The fee web page URL carries the user's accountNo and phone as query parameters.
        assertTrue(url, url.startsWith(server.baseUrl() + "html/fee-price.html?accountNo=" + user.getString("accountNo")));
        assertTrue(url, url.contains("&phone=13800000001"));

        tapMenu(home, "12000");
        waitForToast("该版本暂不支持微商城");

        // Adds meter M1 of gasmeterType 6 to the server record, then opens a new home screen so it
        // fetches the updated user. Now menu 13000 goes to SelectMeterActivity instead of
        // prompting.
        JSONObject meter = new JSONObject();
        meter.put("appMeterId", "M1");
        meter.put("gasmeterType", "6");
        user.getJSONArray("meters").add(meter);
        HomeActivity again = openHome(null);
        tapMenu(again, "13000");
        waitForStart(again, SelectMeterActivity.class);
    }

    @Test
    public void pushIdIsSentOnceAndPushedMessagesOpen() throws Exception {
        // A pending registration id plus needSendRegistionId true make opening home send push-42
        // to the server and clear the flag.
        state().edit().putString("registrationId", "push-42").putBoolean("needSendRegistionId", true).commit();
        // Opening from a push with recordId R9 makes home start MessageDetailActivity for that
        // record.
        HomeActivity home = openHome(new Intent().putExtra("from", "push").putExtra("recordId", "R9"));
        assertEquals("push-42", user.getString("pushId"));
        assertFalse(state().getBoolean("needSendRegistionId", true));
        Intent pushed = waitForStart(home, MessageDetailActivity.class);
        assertEquals("R9", pushed.getStringExtra("recordId"));
        // a message pushed while the home screen is open reaches it as a new intent
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, home, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra("from", "push").putExtra("recordId", "R10").putExtra("type", "notice")));
        Intent again = waitForStart(home, MessageDetailActivity.class);
        assertEquals("R10", again.getStringExtra("recordId"));
        assertEquals("notice", again.getStringExtra("type"));
        // Builds the detail screen from the first pushed Intent and waits until its web view has
        // loaded the server's outage-1 page.
        MessageDetailActivity message = Robolectric.buildActivity(MessageDetailActivity.class, pushed).setup().get();
        final android.webkit.WebView page = (android.webkit.WebView) message.findViewById(R.id.mywebview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (server.baseUrl() + "html/outage-1.html").equals(shadowOf(page).getLastLoadedUrl());
            }
        });
        // An empty ValueHolder posted on the default EventBus is expected to produce the all-bound
        // toast.
        EventBus.getDefault().post(new ValueHolder());
        waitForToast("全部绑定成功！");
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCanOnlyBeInstalled() throws Exception {
        // An unforced 1.8.0 offer shows a cancel image, and tapping it dismisses the dialog.
        GasServerAccess.version(server).put("appVersion", "1.8.0");
        GasServerAccess.version(server).put("forced", false);
        openHome(null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.cancleImage).getVisibility());
        offer.findViewById(R.id.cancleImage).performClick();
        assertFalse(offer.isShowing());

        // A forced offer hides the cancel image. Its list's first row shows the first update note.
        GasServerAccess.version(server).put("forced", true);
        HomeActivity home = openHome(null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.cancleImage).getVisibility());
        assertEquals("1.修复已知问题", ((TextView) ((android.widget.ListView) forced.findViewById(R.id.message)).getAdapter()
                .getView(0, null, null).findViewById(R.id.updateContext)).getText().toString());
        // Granting storage permissions and mounting external storage let the download start after
        // the confirm button. The test only checks that the progress dialog appears and later
        // closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        forced.findViewById(R.id.positiveButton).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof com.nortalor.taiyuangas.view.dialog.CommonProgressDialog);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // the downloaded package is not signed like this app, so it is thrown away, not installed
        assertFalse(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "IGas-taiyuangas_new.apk").exists());
        // Home stays open after the forced download ends without installing.
        assertFalse(home.isFinishing());
    }

    @Test
    public void theMineTabOpensItsScreensSharesAndLogsOut() throws Exception {
        HomeActivity home = openHome(null);
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("我的");
        // The Mine tab's fragment fills the user name after the switch, so the test waits for
        // non-empty text before asserting.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) home.findViewById(R.id.userNameTxt);
                return name != null && name.getText().length() > 0;
            }
        });
        assertEquals(user.getString("userName"), ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());
        // Each row click is checked by the activity it starts. The user info row passes the
        // userName as an extra.
        click(home, R.id.userInfoLayout);
        assertEquals(user.getString("userName"), waitForStart(home, UserInformationActivity.class).getStringExtra("userName"));
        click(home, R.id.pwdManageRl);
        waitForStart(home, PasswordManageActivity.class);
        click(home, R.id.feedbackLayout);
        waitForStart(home, SuggestionListActivity.class);

        click(home, R.id.aboutUsLayout);
        // The About list is built from the Intent home started, and its version row opens
        // AboutUsActivity, which shows V1.7.0.
        AboutUsListActivity aboutList = Robolectric.buildActivity(AboutUsListActivity.class,
                waitForStart(home, AboutUsListActivity.class)).setup().get();
        click(aboutList, R.id.versionTv);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                waitForStart(aboutList, AboutUsActivity.class)).setup().get();
        assertEquals("版本号V1.7.0", ((TextView) about.findViewById(R.id.versionNumber)).getText().toString());

        click(home, R.id.qr_code_install);
        ScanInstallActivity qr = Robolectric.buildActivity(ScanInstallActivity.class,
                waitForStart(home, ScanInstallActivity.class)).setup().get();
        // The QR install screen shows an image whose BitmapDrawable holds a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.scan_qr_iv)).getDrawable()).getBitmap());

        click(home, R.id.recomend2Friends);
        // The share row opens a popup window. Its WeChat button ends in the share-failed toast
        // here.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_wx).performClick();
        waitForToast("分享失败");

        click(home, R.id.logOut);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录吗？", shadowOf(confirm).getMessage().toString());
        // The logout confirm dialog's negative button carries out the logout: LoginActivity starts
        // and LoginState becomes "0".
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStart(home, LoginActivity.class);
        assertEquals("0", state().getString("LoginState", ""));

        // leaving with the back key closes the home screen
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutAUserIdTheHomeScreenAsksToLogInAgain() throws Exception {
        // Clears the userId before home is built, so opening it shows the single-button re-login
        // dialog.
        App.getInstance().getUserRelatedInfo().setUserId(null);
        // Built with no Intent and without openHome, whose wait would never end once the re-login
        // dialog replaces the user data load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.singleMessage) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录信息已失效，请重新登录", ((TextView) dialog.findViewById(R.id.singleMessage)).getText().toString());
        // Its button starts LoginActivity, stores LoginState "0" and finishes home.
        dialog.findViewById(R.id.singleNegativeButton).performClick();
        waitForStart(home, LoginActivity.class);
        assertEquals("0", state().getString("LoginState", ""));
        assertTrue(home.isFinishing());
    }
}
