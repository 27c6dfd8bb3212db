package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The home screen after logging in: its tabs, menus and notices, and the user data it refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    JSONObject user;

    /** What LoginActivity leaves behind after a login. */
    @Before
    public void loggedIn() {
        user = GasServerAccess.user(server, "13800000001");
        RuntimeEnvironment.getApplication().getSharedPreferences("STATE", Context.MODE_PRIVATE).edit()
                .putString("LoginState", "1").putString("accountNo", user.getString("accountNo")).commit();
        UserRelatedInfoPojo info = new UserRelatedInfoPojo();
        info.setUserId(user.getString("userId"));
        App.getInstance().setUserRelatedInfo(info);
    }

    @Test
    public void homeShowsTheTabsAndRefreshesTheUsersData() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(R.id.tabHost);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("首页") instanceof com.nortalor.taiyuangas.fragment.HomeFragment);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800000001".equals(App.getInstance().getUserRelatedInfo().getPhone());
            }
        });
    }
}
