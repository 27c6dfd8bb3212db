/*
 * Runs the app's start under Robolectric: checks that App is the application, then that
 * WelcomeActivity goes to the guide pages on first use and to the login screen later. The
 * IS_FIRST_USE preference is_first decides between the two; the first test sees the welcome screen
 * clear it, and the second sets it false before starting. waitForNextActivity drives the main
 * looper until the welcome screen's delayed start happens.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nortalor.taiyuangas.activity.BootPageActivity;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: App, then WelcomeActivity, which leads to the guide pages on first use and
 * to the login screen after that.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {


    /** Runs the main looper until the activity starts another one (the welcome countdown is ~2 s). */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // Runs at most 100 rounds of idle, check and a 50 ms sleep, about 5 s of sleeping; it
        // returns null when nothing started, and the callers then fail on getComponent.
        for (int i = 0; i < 100; i++) {
            // idle runs the tasks queued on the main looper, letting the screen's posted work run
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void firstStartShowsTheGuideAndClearsTheFirstUseFlag() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = waitForNextActivity(welcome);
        assertEquals(BootPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Reading with a default of true makes the assertion fail if the flag was never written,
        // not only if it was left true.
        assertFalse(welcome.getSharedPreferences("IS_FIRST_USE", Context.MODE_PRIVATE).getBoolean("is_first", true));

        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) boot.findViewById(R.id.guidePages);
        // There are three guide pages; moving to index 2 shows the last one, and the idle lets the
        // switch settle before the button is looked up.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View button = boot.findViewById(R.id.nowExperience);
        assertNotNull(button);
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    @Test
    public void laterStartOpensLoginAndHandsOnPushExtras() throws Exception {
        // is_first is set false before the welcome screen is built, so it takes the later-start
        // path.
        RuntimeEnvironment.getApplication().getSharedPreferences("IS_FIRST_USE", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first", false).commit();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("from", "push").putExtra("recordId", "R7").putExtra("type", "notice");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        Intent next = waitForNextActivity(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The push extras from, recordId and type must reach the login screen unchanged.
        assertEquals("push", next.getStringExtra("from"));
        assertEquals("R7", next.getStringExtra("recordId"));
        assertEquals("notice", next.getStringExtra("type"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        View accountTab = login.findViewById(R.id.accountLoginLl);
        View phoneTab = login.findViewById(R.id.phoneLoginLl);
        // Each tab button shows its own panel and hides the other; both directions are checked.
        login.findViewById(R.id.loginTabPhoneBtn).performClick();
        assertEquals(View.VISIBLE, phoneTab.getVisibility());
        assertEquals(View.GONE, accountTab.getVisibility());
        login.findViewById(R.id.loginTabAccountBtn).performClick();
        assertEquals(View.VISIBLE, accountTab.getVisibility());
        assertEquals(View.GONE, phoneTab.getVisibility());
    }
}
