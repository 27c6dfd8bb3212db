/*
 * Robolectric tests that drive the meter screens against the test gas server that `AppTest`
 * provides, building each screen from the Intent the previous one started. Robolectric does not
 * open started activities or route their results by itself. Each test therefore builds the next
 * screen from `waitForStart`'s Intent and passes results back with `receiveResult`. Before each
 * test a user record is made and logged in. Every test then checks the server's effect by reading
 * that same record's "meters" array after the UI acts. `lookUp` and `findList` are shared steps;
 * `findList` is also what reaches a dialog's list, which has no id to look up.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.BindingMeterActivity;
import com.nortalor.taiyuangas.activity.BindingMoreMeterActivity;
import com.nortalor.taiyuangas.activity.EditNoteActivity;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.MeterBindDetailActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.YaoyaoActivity;

import gasserver.GasServerAccess;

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
 * The meter jobs: look a meter up and bind it (one or several), then view, rename, unbind and pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterTest extends AppTest {

    /**
     * The user record logged in before each test; the assertions read its "meters" array after UI
     * actions, so the tests rely on the server changing this same object.
     */
    JSONObject user;

    @Before
    public void loggedInWithoutMeters() throws Exception {
        // Made with no meter ids, so the user starts with no bound meters; the counts asserted
        // later (one bound, three bound, two then one) all start from zero.
        user = userWithMeters();
        logIn(user);
    }

    /** Looks a number up on the binding screen and returns the Intent of the screen it opens. */
    static Intent lookUp(BindingMeterActivity binding, String number, Class<?> next) throws Exception {
        // The number must be typed before the click, since the button sends whatever the field
        // holds at that moment.
        type(binding, R.id.userNo, number);
        click(binding, R.id.bindingBtn);
        // Returns the started Intent rather than an activity, because the caller must build the
        // next screen from it itself.
        return waitForStart(binding, next);
    }

    @Test
    public void bindOneMeterFoundByItsCardNumber() throws Exception {
        BindingMeterActivity binding = Robolectric.buildActivity(BindingMeterActivity.class).setup().get();
        // An unknown number first: it only raises a dialog and starts no screen, so the same
        // binding screen can be reused for the real lookup below.
        type(binding, R.id.userNo, "999999");
        click(binding, R.id.bindingBtn);
        waitForDialog("未查询到燃气表信息，请核对后重新输入");

        // A card number that matches opens the single-meter bind detail, which receives the
        // owner's name as the "userName" extra.
        Intent detail = lookUp(binding, "100001", MeterBindDetailActivity.class);
        assertEquals("张燃", detail.getStringExtra("userName"));
        MeterBindDetailActivity bind = Robolectric.buildActivity(MeterBindDetailActivity.class, detail).setup().get();
        assertEquals("MN1001", ((TextView) bind.findViewById(R.id.meterNo)).getText().toString());
        click(bind, R.id.bindingBtn);
        // The bind button shows a naming popup, not a new screen, so it is taken from the
        // application's latest popup window.
        PopupWindow name = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) name.getContentView().findViewById(R.id.nameMeterEdit)).setText("家里的表");
        name.getContentView().findViewById(R.id.sure).performClick();
        waitForDialog("燃气表绑定成功!");
        // On success the bind screen finishes with result code 1001.
        assertEquals(1001, shadowOf(bind).getResultCode());
        // Index 0, because the user had no meters before this bind.
        assertEquals("家里的表", user.getJSONArray("meters").getJSONObject(0).getString("nickName"));
    }

    @Test
    public void bindSeveralMetersFoundByThePhoneNumber() throws Exception {
        BindingMeterActivity binding = Robolectric.buildActivity(BindingMeterActivity.class).setup().get();
        // Tapping the query type row opens a picker dialog whose list has no id here, so
        // `findList` searches the dialog's view tree for it.
        click(binding, R.id.queryTypeRL);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = findList(picker.getWindow().getDecorView());
        // Row 1 switches the lookup to phone numbers, which the label check below confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("手机号码", ((TextView) binding.findViewById(R.id.queryTypeTV)).getText().toString());
        Intent more = lookUp(binding, "13900000099", BindingMoreMeterActivity.class);
        final BindingMoreMeterActivity bindMore = Robolectric.buildActivity(BindingMoreMeterActivity.class, more).setup().get();
        click(bindMore, R.id.bindingBtn);
        // every answer handled: no meter is left waiting
        waitForText(bindMore, R.id.bindingBtnText, "确定并返回");
        // Every meter the phone lookup returned was bound: three in all, starting from none.
        assertEquals(3, user.getJSONArray("meters").size());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * `ListView` in that order, or null when the tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void manageTheBoundMetersRenameUnbindAndPay() throws Exception {
        // Meters are bound straight on the server before home opens, so home loads both into the
        // app's meter info.
        GasServerAccess.bind(server, user, "AM1001");
        GasServerAccess.bind(server, user, "AM1002");
        HomeActivity home = HomeTest.openHome(null);
        assertEquals(2, App.getInstance().getUserRelatedInfo().getMeterInfo().size());
        // Tapping this home menu entry starts the meter manager; the test builds it from the
        // Intent that entry started.
        HomeTest.tapMenu(home, "1002");
        final MeterManagerActivity manage = Robolectric.buildActivity(MeterManagerActivity.class,
                waitForStart(home, MeterManagerActivity.class)).setup().get();
        ViewPager pages = (ViewPager) manage.findViewById(R.id.viewpager);
        // One page per bound meter.
        assertEquals(2, pages.getAdapter().getCount());

        // the mechanical meter pays through the bank's cashier page; the IC card meter can't
        View first = pages.getChildAt(0);
        // Page 0 belongs to AM1001, whose meter number is MN1001.
        assertEquals("MN1001", ((TextView) first.findViewById(R.id.meterNo)).getText().toString());
        first.findViewById(R.id.payTxt).performClick();
        Intent cashier = waitForStart(manage, YaoyaoActivity.class);
        // The cashier link is the server's base URL plus a file named after the meter's app id.
        assertEquals(server.baseUrl() + "files/cashier-AM1001.html", cashier.getStringExtra("link_url"));
        // Page 1 is AM1002.
        pages.getChildAt(1).findViewById(R.id.payTxt).performClick();
        waitForToast("您是IC卡表用户，无法通过该功能缴费，可以选择最近的营业网点或便利店缴费；您可以使用别的功能!");

        // The satellite menu's items are found by tag: tag 2 starts renaming and tag 1 unbinding.
        SatelliteMenu menu = (SatelliteMenu) manage.findViewById(R.id.menu2);
        menu.findViewWithTag(2).performClick();
        Intent rename = waitForStart(manage, EditNoteActivity.class);
        EditNoteActivity edit = Robolectric.buildActivity(EditNoteActivity.class, rename).setup().get();
        type(edit, R.id.nameEdit, "老房子");
        click(edit, R.id.topMenuRightTv);
        waitForToast("燃气表名称修改成功！");
        // The rename reached the server for meter 0, the page shown.
        assertEquals("老房子", user.getJSONArray("meters").getJSONObject(0).getString("nickName"));
        // Passes the edit screen's result to the manager by hand, as Robolectric does not forward
        // it between activities built separately.
        shadowOf(manage).receiveResult(rename, android.app.Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        menu.findViewWithTag(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该燃气表吗？", shadowOf(confirm).getMessage().toString());
        // Only the positive button of the confirm dialog sends the unbind.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("燃气表解绑成功！");
        assertEquals(1, user.getJSONArray("meters").size());
        // AM1001 was unbound, so AM1002 is the one left and now sits at index 0.
        assertEquals("AM1002", user.getJSONArray("meters").getJSONObject(0).getString("appMeterId"));

        // the meter left is renamed on its own page
        menu.findViewWithTag(2).performClick();
        rename = waitForStart(manage, EditNoteActivity.class);
        edit = Robolectric.buildActivity(EditNoteActivity.class, rename).setup().get();
        type(edit, R.id.nameEdit, "新房子");
        click(edit, R.id.topMenuRightTv);
        waitForToast("燃气表名称修改成功！");
        shadowOf(manage).receiveResult(rename, android.app.Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the result is received, page 0 shows the remaining meter under its new name.
        assertEquals("新房子", ((TextView) pages.getChildAt(0).findViewById(R.id.meterName)).getText().toString());
    }
}
