/*
 * Opens the settings and message inbox screens directly under Robolectric for a logged-in user and
 * checks their effects on the fake server and shared preferences. Before each test, the user gets
 * pushId push-1 and the STATE preferences get LoginState 1, so the log-out test can see both
 * cleared.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.MessageDetailActivity;
import com.nortalor.taiyuangas.activity.MessageListActivity;
import com.nortalor.taiyuangas.activity.SetActivity;

import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Screens Android can open though no screen of the app leads to them: settings and the message inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    JSONObject user;

    @Before
    public void loggedIn() {
        user = GasServerAccess.user(server, "13800000001");
        user.put("pushId", "push-1");
        // commit writes at once, so the value is in place before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("STATE", Context.MODE_PRIVATE).edit()
                .putString("LoginState", "1").commit();
        logIn(user);
    }

    @Test
    public void settingsCheckTheVersionAndLogOutOfPush() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(settings, R.id.checkUpdateLayout);
        grantRequestedPermissions(settings);
        waitForToast("已是最新版本");
        click(settings, R.id.helpLayout);
        // The help tap starts a screen whose link_url is fetched, and the fetched page must
        // contain 帮助.
        assertTrue(fetch(shadowOf(settings).getNextStartedActivity().getStringExtra("link_url")).contains("帮助"));
        click(settings, R.id.logOut);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button confirms logging out.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStart(settings, LoginActivity.class);
        // Logging out must remove pushId from the server record and set LoginState to 0.
        assertFalse(user.containsKey("pushId"));
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("STATE", Context.MODE_PRIVATE)
                .getString("LoginState", ""));
    }

    @Test
    public void theInboxListsPushedMessagesAndOpensOne() throws Exception {
        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) inbox.findViewById(R.id.messageList)).getRefreshableView();
        // Two messages are expected; the count is checked again after the first one is opened,
        // excluding header and footer rows.
        RecordsTest.openFirstRow(inbox, R.id.messageList, 2, MessageDetailActivity.class);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
