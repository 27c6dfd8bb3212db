package com.nortalor.taiyuangas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

import gasserver.GasServer;
import gasserver.GasServerAccess;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What the tests share: the backend replacement (started before App is created) and ways to act on
 * screens and wait for the server's answers on the main looper.
 */
public abstract class AppTest {

    protected static final GasServer server = TestServer.start();

    /** Each test has a new App, as a new process would; BaseActivity keeps the first one it saw. */
    @Before
    public void forgetTheEarlierApp() {
        BaseActivity.myApplication = null;
    }

    /** Runs the main looper until the condition holds (server answers come back through it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the server has stored one more upload than before, and its answer has reached the app. */
    protected static void waitForUpload(final int before) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.uploadCount() > before;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The test user, holding only the given meters; the other users hold none. */
    protected static JSONObject userWithMeters(String... appMeterIds) throws Exception {
        for (Object each : GasServerAccess.users(server)) {
            ((JSONObject) each).put("meters", new JSONArray());
        }
        JSONObject user = GasServerAccess.user(server, "13800000001");
        for (String appMeterId : appMeterIds) {
            GasServerAccess.bind(server, user, appMeterId);
        }
        return user;
    }

    /** Makes the server refuse every upload until the endpoint it returns is put back. */
    protected static GasServer.Endpoint refuseUploads() {
        return failCalls("common/upload", new GasServer.Fail("E003", "上传失败"));
    }

    /**
     * Makes every call to the path fail with this exception until the endpoint it returns is put
     * back: a GasServer.Fail is a refusal the app reads, anything else a lost answer.
     */
    protected static GasServer.Endpoint failCalls(String path, final RuntimeException failure) {
        return GasServerAccess.replace(server, path, new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                throw failure;
            }
        });
    }

    /** Makes the user the app's logged-in user, kept by its id as the app keeps it. */
    protected static void logIn(JSONObject user) {
        UserRelatedInfoPojo info = new UserRelatedInfoPojo();
        info.setUserId(user.getString("userId"));
        App.getInstance().setUserRelatedInfo(info);
    }

    /** Waits until the text view of the screen shows the text. */
    protected static void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    protected static String waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the activity's last permission request, as the user would: all granted. */
    protected static void grantRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Waits for the app's one-button dialog with this message and returns it. */
    protected static Dialog waitForDialog(String message) throws Exception {
        return waitForDialog(R.id.singleMessage, message);
    }

    /** Waits for a shown dialog whose text view of this id holds the message, and returns it. */
    protected static Dialog waitForDialog(final int id, final String message) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                TextView text = latest == null ? null : (TextView) latest.findViewById(id);
                return text != null && latest.isShowing() && message.equals(text.getText().toString());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the activity starts the given screen and returns that Intent. */
    protected static Intent waitForStart(final Activity activity, final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                        started[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return started[0];
    }

    /** The page the server serves at an address, as a web view loads it. */
    protected static String fetch(String url) throws Exception {
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; like a touch, it leaves the view as the current focus when nothing has it. */
    protected static void click(Activity activity, int id) {
        if (activity.getCurrentFocus() == null) {
            shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        }
        activity.findViewById(id).performClick();
    }
}
