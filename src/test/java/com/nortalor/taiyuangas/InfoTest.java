/*
 * Robolectric tests for the information screens reached from the logged-in home screen. The
 * @Before fixture logs in, registers a dialer for tel: links, then opens home through
 * HomeTest.openHome. From there each test taps a menu code or tab, or builds a screen directly,
 * and follows the started Intents by building the next activity from them. The helpers wait for
 * list row counts, web view URLs or an Intent with a given action, and scanStaffCard feeds a
 * scanned QR result to the staff screen.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.MapActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.ServiceNetworkActivity;
import com.nortalor.taiyuangas.activity.StaffRecognitionActivity;
import com.nortalor.taiyuangas.activity.gas.BroadcastInfoDetailActivity;
import com.nortalor.taiyuangas.activity.gas.BrodcastInfoListActivity;
import com.nortalor.taiyuangas.activity.gas.DiscernEmployeeInfoActivity;
import com.nortalor.taiyuangas.activity.gas.EmployeeDetailActivity;
import com.nortalor.taiyuangas.activity.gas.ServiceHotlineActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The service information on the home screen: outage notices, service sites, hotlines, the
 * emergency call, employee identification, web pages and the mall.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTest {

    HomeActivity home;

    @Before
    public void loggedIn() throws Exception {
        logIn(GasServerAccess.user(server, "13800000001"));
        // this device has a dialer
        android.content.ComponentName dialer = new android.content.ComponentName("dialer", "dialer.Dial");
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        home = HomeTest.openHome(null);
    }

    /**
     * Waits for exactly rows items, not at least that many, and returns the list so the call can
     * be chained.
     */
    static ListView waitForRows(final ListView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    static void tapRow(ListView list, int position) {
        // Builds the row view through the adapter and clicks it with the position also used as the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void outageNoticesOpenFromTheMarqueeAndTheirPagesFromTheList() throws Exception {
        final MarqueeView marquee = (MarqueeView) home.findViewById(R.id.marqueeview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return marquee.getChildCount() > 0;
            }
        });
        // Clicking the first marquee notice opens the notice list.
        marquee.getChildAt(0).performClick();
        BrodcastInfoListActivity notices = Robolectric.buildActivity(BrodcastInfoListActivity.class,
                waitForStart(home, BrodcastInfoListActivity.class)).setup().get();
        Intent page = RecordsTest.openFirstRow(notices, R.id.messageList, 1, OnlineServiceActivity.class);
        // The notice row opens OnlineServiceActivity on the server's outage-1 page, and fetching
        // that URL returns the outage text.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(server.baseUrl() + "html/outage-1.html"));
        assertTrue(fetch(page.getStringExtra("url")).contains("停气通知"));
        OnlineServiceActivity web = Robolectric.buildActivity(OnlineServiceActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.onlineWebView)).getLastLoadedUrl().startsWith(server.baseUrl()));
    }

    @Test
    public void serviceSitesHotlinesAndTheEmergencyCall() throws Exception {
        HomeTest.tapMenu(home, "3000");
        ServiceNetworkActivity sites = Robolectric.buildActivity(ServiceNetworkActivity.class,
                waitForStart(home, ServiceNetworkActivity.class)).setup().get();
        // Menu 3000 lists two service sites, and tapping the first opens MapActivity.
        tapRow(waitForRows((ListView) sites.findViewById(R.id.listView), 2), 0);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, waitForStart(sites, MapActivity.class)).setup().get();
        // The map screen's first content child is a TextView starting with the site name, a
        // newline, then its address.
        String shown = ((TextView) ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("城东营业厅\n东大街1号"));

        HomeTest.tapMenu(home, "21000");
        ServiceHotlineActivity hotline = Robolectric.buildActivity(ServiceHotlineActivity.class,
                waitForStart(home, ServiceHotlineActivity.class)).setup().get();
        ListView phones = waitForRows((ListView) hotline.findViewById(R.id.phone_lv), 2);
        // The duty phone in the first hotline row dials tel:95000.
        phones.getAdapter().getView(0, null, phones).findViewById(R.id.service_duty_phone_tv).performClick();
        assertEquals("tel:95000", waitForStart2(hotline, Intent.ACTION_DIAL).getDataString());

        HomeTest.tapMenu(home, "22000");
        // Menu 22000 dials the emergency number tel:00000 straight from home.
        assertEquals("tel:00000", waitForStart2(home, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void identifyAnEmployeeByJobNumber() throws Exception {
        HomeTest.tapMenu(home, "16000");
        DiscernEmployeeInfoActivity identify = Robolectric.buildActivity(DiscernEmployeeInfoActivity.class,
                waitForStart(home, DiscernEmployeeInfoActivity.class)).setup().get();
        // Job number 9999 yields the not-found toast, while 1001 opens EmployeeDetailActivity with
        // that employee's name.
        type(identify, R.id.jobnum_et, "9999");
        click(identify, R.id.query_btn);
        waitForToast("未查询到该员工信息");
        type(identify, R.id.jobnum_et, "1001");
        click(identify, R.id.query_btn);
        EmployeeDetailActivity detail = Robolectric.buildActivity(EmployeeDetailActivity.class,
                waitForStart(identify, EmployeeDetailActivity.class)).setup().get();
        assertEquals("王师傅", ((TextView) detail.findViewById(R.id.employee_name_value_tv)).getText().toString());
    }

    @Test
    public void recogniseAStaffCardByItsQrCode() throws Exception {
        // A card URL with both ownership and systemCode shows the employee's name and department.
        // With only systemCode, the screen shows the forged-code warning.
        final StaffRecognitionActivity staff = scanStaffCard("https://staff.example/card?ownership=TYRQ0001&systemCode=S1001");
        waitForText(staff, R.id.staff_recognition_name_tv, "王师傅");
        assertEquals("燃气公司客服中心", ((TextView) staff.findViewById(R.id.staff_recognition_department_tv)).getText().toString());
        StaffRecognitionActivity forged = scanStaffCard("https://staff.example/card?systemCode=S1001");
        assertEquals("员工二维码有误，请您谨慎处理，防止上当受骗",
                ((TextView) forged.findViewById(R.id.staff_recognition_nodata_tv)).getText().toString());
    }

    @Test
    public void aBroadcastsPictureAndVideoOpen() throws Exception {
        // a broadcast as the server lists it
        com.nortalor.taiyuangas.pojo.BroadcastInfoBean broadcast = GasServerAccess.call(server, "info/getArtilesList")
                .getJSONArray("list").getObject(0, com.nortalor.taiyuangas.pojo.BroadcastInfoBean.class);
        // Points the picture and video at server files so the detail screen's clicks have URLs to
        // pass on.
        broadcast.setTpuri(server.baseUrl() + "files/none.png");
        broadcast.setSpuri(server.baseUrl() + "files/none.mp4");
        BroadcastInfoDetailActivity detail = Robolectric.buildActivity(BroadcastInfoDetailActivity.class,
                new Intent().putExtra("detail", broadcast)).setup().get();
        assertEquals("停气信息", RecordsTest.text(detail, R.id.xxfl_value_tv));
        assertEquals("管网检修停气通知", RecordsTest.text(detail, R.id.bt_value_tv));
        assertEquals(broadcast.getBody(), RecordsTest.text(detail, R.id.zw_value_tv));
        assertEquals(broadcast.getCreate_time(), RecordsTest.text(detail, R.id.cjrq_value_tv));
        click(detail, R.id.tp_img);
        // The picture click starts a preview whose urlString list begins with the picture URL, and
        // the video click starts an Intent of type video/mp4.
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(broadcast.getTpuri(), preview.getStringArrayListExtra("urlString").get(0));
        click(detail, R.id.sp_img);
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals("video/mp4", video.getType());
        detail.finish();
    }

    private static StaffRecognitionActivity scanStaffCard(String qr) {
        // The staff screen starts CaptureActivity for a result as soon as it is set up. The test
        // answers that request with result code 161 and the scanned text under qr_scan_result.
        StaffRecognitionActivity staff = Robolectric.buildActivity(StaffRecognitionActivity.class).setup().get();
        Intent scan = shadowOf(staff).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(staff).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", qr));
        return staff;
    }

    @Test
    public void theMallTabShowsTheShop() throws Exception {
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("商城");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.onlineWebView) != null;
            }
        });
        String url = shadowOf((WebView) home.findViewById(R.id.onlineWebView)).getLastLoadedUrl();
        // The mall URL carries an empty accountNo and opid, the user's phone and the vendorZT
        // channel.
        assertTrue(url, url.endsWith("?accountNo=&opid=&phone=13800000001&channel=vendorZT"));
        // a second visit loads the same address
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("首页");
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("商城");
        // After leaving the mall tab and returning, idling the main looper lets the reload finish,
        // and the URL must match the first visit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf((WebView) home.findViewById(R.id.onlineWebView)).getLastLoadedUrl());
    }

    @Test
    public void aWebPageCallsTheAppToPayAndToUploadAPhoto() throws Exception {
        final OnlineServiceActivity web = Robolectric.buildActivity(OnlineServiceActivity.class,
                new Intent().putExtra("url", server.baseUrl() + "html/service.html")).setup().get();
        final WebView view = (WebView) web.findViewById(R.id.onlineWebView);
        // what the page's script calls through the "android" object
        web.alipay("{\"postPackage\":\"order=1\"}");
        waitForLoad(view, "javascript:alipayCallback(false,'用户取消')");
        web.webchatPay("{\"appId\":\"wx1\"}");
        waitForLoad(view, "javascript:webchatPayCallback(false,'您的设备暂未安装微信客户端')");
        // A postMessage naming reqId r1 asks for a picture. RequestsTest.pickPicture supplies it,
        // and the callback must carry the uploaded file's server URL and r1.
        web.postMessage("{\"reqId\":\"r1\",\"uploadBeginCallback\":\"uploadBegin\",\"functionName\":\"pick\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RequestsTest.pickPicture(web);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String last = shadowOf(view).getLastLoadedUrl();
                return last.startsWith("javascript:getImageCallback(true,'上传成功','" + server.baseUrl() + "files/") && last.endsWith("','r1')");
            }
        });
    }

    static void waitForLoad(final WebView view, final String url) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the whole URL, so a callback with different arguments keeps waiting.
                return url.equals(shadowOf(view).getLastLoadedUrl());
            }
        });
    }

    /** Waits until the activity starts an Intent with this action. */
    static Intent waitForStart2(final android.app.Activity activity, final String action) throws Exception {
        // One-element array so the anonymous Callable can hand back the matching Intent.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Drains the recorded started Intents, discarding those with other actions, so
                // later waits do not see them again.
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (action.equals(next.getAction())) {
                        started[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return started[0];
    }
}
