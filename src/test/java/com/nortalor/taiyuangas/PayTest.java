/*
 * Robolectric tests of the payment screens for mechanical, IoT, code and IC card meters, and of
 * the result, order detail and channel screens, run against the shared test gas server. Before
 * each test, account 100001 is set to a 20.00 balance and an unpaid bill, and its user is logged
 * in. Home is then opened so the app holds the meter list that pay screens index by the "pos"
 * extra. Tests that bind another meter open home again first, so that "pos" reaches it. Some tests
 * swap server endpoints to fail or record calls and always put the previous endpoint back in a
 * finally block. The screens are built straight from Intents because Robolectric does not start
 * them.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.ChoosePayActivity;
import com.nortalor.taiyuangas.activity.ChoosePayForGasHisActivity;
import com.nortalor.taiyuangas.activity.GasRecordActivity;
import com.nortalor.taiyuangas.activity.MeterListActivity;
import com.nortalor.taiyuangas.activity.OrderDetailsActivity;
import com.nortalor.taiyuangas.activity.PayConfirmCodeActivity;
import com.nortalor.taiyuangas.activity.PayConfirmIOTActivity;
import com.nortalor.taiyuangas.activity.PaySuccessMeterActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.activity.eslink.ManualMeterReadingActivity;
import com.nortalor.taiyuangas.activity.eslink.PayConfirmICActivity;
import com.nortalor.taiyuangas.activity.eslink.PayConfirmMecActivity;

import gasserver.GasServer;
import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Paying a mechanical meter's bill, a screen Android can open though no screen of the app leads to
 * it: the order is made, the pay channel stand-in answers that the payment was cancelled, and the
 * order stays unpaid, which its detail screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

    @Before
    public void loggedInWithAMechanicalMeter() throws Exception {
        // Logs in a user with only the mechanical meter AM1001, which is meter 0 of the app's
        // meter list.
        JSONObject user = userWithMeters("AM1001");
        // the account owes its November bill and holds 20.00
        JSONObject account = GasServerAccess.account(server, "100001");
        // With the balance at 20.00, the 95.23 owed leaves a minimum payment of 95.23 − 20.00 =
        // 75.23, the figure the first test checks.
        account.put("accountBalance", "20.00");
        // Marks the first bill of the first meter unpaid so there is something to pay.
        account.getJSONArray("meters").getJSONObject(0).getJSONArray("bills").getJSONObject(0).put("paid", false);
        logIn(user);
        HomeTest.openHome(null);
    }

    @Test
    public void payABillThroughAPayChannelThatIsCancelled() throws Exception {
        final PayConfirmMecActivity pay = Robolectric.buildActivity(PayConfirmMecActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        // The channel text appears only after the screen has loaded, so it is awaited before any
        // field is used.
        waitForText(pay, R.id.payChannel, "支付宝支付");
        assertEquals("95.23元", ((TextView) pay.findViewById(R.id.costTotalTV)).getText().toString());
        // 50 is below the 75.23 minimum, so the screen refuses it with a toast and makes no order.
        type(pay, R.id.paymoney_et, "50");
        click(pay, R.id.paymentCheck);
        waitForToast("您的缴费金额不能小于欠费金额[75.23]");
        type(pay, R.id.paymoney_et, "75.23");
        click(pay, R.id.paymentCheck);
        // The pay channel answers that the payment was cancelled.
        waitForToast("用户取消");

        JSONArray orders = GasServerAccess.transactions(server);
        // The newest order is the last in the server's list.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        // Status "0" is asserted here, where the payment was cancelled and the order stays unpaid;
        // status "1" is what the deduction tests wait for.
        assertEquals("0", order.getString("transactionStatus"));
        assertEquals("75.23", order.getString("amount"));
        // The detail screen is opened by batch number and business code "1000008", the code the
        // reopen test also uses for this bill order.
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent()
                .putExtra("transactionBatchNum", order.getString("transactionBatchNum"))
                .putExtra("businessCode", "1000008")).setup().get();
        waitForText(detail, R.id.businessId, "户号：100001");
    }

    @Test
    public void aBillTheBalanceCoversIsPaidFromTheBalance() throws Exception {
        final JSONObject account = GasServerAccess.account(server, "100001");
        // 200.00 covers the 95.23 owed, so the screen pays from the balance through the deduction
        // endpoint instead of a pay channel.
        account.put("accountBalance", "200.00");
        // when the deduction's answer is lost, the result dialog says so
        GasServer.Endpoint deduction = failCalls("transaction/deduction", new IllegalStateException("connection lost"));
        try {
            PayConfirmMecActivity lost = Robolectric.buildActivity(PayConfirmMecActivity.class,
                    new Intent().putExtra("pos", 0)).setup().get();
            waitForText(lost, R.id.payChannel, "支付宝支付");
            click(lost, R.id.paymentCheck);
            waitForDialog(R.id.resultTv, "缴费遇到问题，请您稍后查看交易记录状态。");
        } finally {
            GasServerAccess.replace(server, "transaction/deduction", deduction);
        }
        final PayConfirmMecActivity pay = Robolectric.buildActivity(PayConfirmMecActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        waitForText(pay, R.id.payChannel, "支付宝支付");
        // The order count is taken before the click, so only an order made by this payment can
        // satisfy the wait.
        final int before = GasServerAccess.transactions(server).size();
        click(pay, R.id.paymentCheck);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray orders = GasServerAccess.transactions(server);
                // Waits for a new last order whose status is "1".
                return orders.size() > before && "1".equals(orders.getJSONObject(orders.size() - 1).getString("transactionStatus"));
            }
        });
        // 200.00 − 95.23 = 104.77, so the first, failed attempt left the balance untouched.
        assertEquals("104.77", account.getString("accountBalance"));
    }

    @Test
    public void chooseAnotherPayChannel() throws Exception {
        PayConfirmMecActivity pay = Robolectric.buildActivity(PayConfirmMecActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        click(pay, R.id.payChannelChange);
        // The change button starts the channel list for a result, so its Intent comes from the
        // for-result queue.
        Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
        final ChoosePayActivity channels = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
        final ListView list = (ListView) channels.findViewById(R.id.paymentType);
        // The channel list loads asynchronously; two entries must be there before one can be
        // tapped.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        shadowOf(list).performItemClick(1);
        // Picking a channel finishes that screen with result code 10001, which the pay screen
        // receives next.
        assertEquals(10001, shadowOf(channels).getResultCode());
        shadowOf(pay).receiveResult(choose, 10001, shadowOf(channels).getResultIntent());
        // Row 1 is the second channel, now shown on the pay screen.
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.payChannel)).getText().toString());
    }

    @Test
    public void uploadAMeterReadingWithItsPhoto() throws Exception {
        PayConfirmMecActivity pay = Robolectric.buildActivity(PayConfirmMecActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        click(pay, R.id.readBtn);
        final ManualMeterReadingActivity read = Robolectric.buildActivity(ManualMeterReadingActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The last reading, 1234, shows once the screen has loaded.
        waitForText(read, R.id.last_reading_num_tv, "1234");
        type(read, R.id.meterReadGPV, "01234567");
        click(read, R.id.uploadBtn);
        // Uploading before a photo is chosen is refused with a toast.
        waitForToast("请上传图片！");
        click(read, R.id.showReadingIv);
        // The upload count is read before the picture is picked, so `waitForUpload` waits for this
        // picture's upload only.
        int uploads = server.uploadCount();
        RequestsTest.pickPicture(read);
        waitForUpload(uploads);
        click(read, R.id.uploadBtn);
        waitForToast("上传成功");
        JSONObject meter = GasServerAccess.account(server, "100001").getJSONArray("meters").getJSONObject(0);
        // The eight digits typed reach the server's first reading flow as 1234.57 in "bs1".
        assertEquals("1234.57", meter.getJSONArray("readFlows").getJSONObject(0).getString("bs1"));
        // the reading's detail, as the reading list hands it on, shows each fee
        com.nortalor.taiyuangas.activity.gas.MeterReadingRecordDetailActivity detail = Robolectric.buildActivity(
                com.nortalor.taiyuangas.activity.gas.MeterReadingRecordDetailActivity.class, new Intent().putExtra("detail",
                        meter.getJSONArray("readFlows").getObject(0, com.nortalor.taiyuangas.pojo.ReadFlowInfoBean.class))).setup().get();
        // The detail screen takes the reading as a `ReadFlowInfoBean` in the "detail" extra,
        // converted here from the server's first reading flow.
        assertEquals("0元", RecordsTest.text(detail, R.id.r_wyj_value_tv));
    }

    @Test
    public void topUpAnIotMeterAndSeeItsUsage() throws Exception {
        // Binds the IoT meter AM1006 on the server; opening home again below loads it as meter 1,
        // the "pos" used next.
        GasServerAccess.bind(server, GasServerAccess.user(server, "13800000001"), "AM1006");
        // yesterday's use is more than the chart's bar area is high
        GasServerAccess.account(server, "100003").getJSONArray("meters").getJSONObject(1).getJSONArray("readFlows")
                .getJSONObject(0).put("yql1", "400");
        HomeTest.openHome(null);
        final PayConfirmIOTActivity pay = Robolectric.buildActivity(PayConfirmIOTActivity.class,
                new Intent().putExtra("pos", 1)).setup().get();
        // The balance text appears once the meter's data has loaded.
        waitForText(pay, R.id.ic_balance, "余额\n120.50元");
        click(pay, R.id.paymentCheck);
        // Paying with no amount chosen is refused with a toast.
        waitForToast("请输入正确的充值金额");
        // The second preset amount button chooses 50.00, which the new order's amount confirms.
        click(pay, R.id.moneyBtn2);
        click(pay, R.id.paymentCheck);
        waitForToast("用户取消");
        JSONArray orders = GasServerAccess.transactions(server);
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals("50.00", order.getString("amount"));
        // The order carries the app id of the meter at pos 1.
        assertEquals("AM1006", order.getString("appMeterId"));

        // The usage link starts the usage screen, built from the Intent it started.
        click(pay, R.id.rl_analysis);
        final GasRecordActivity usage = Robolectric.buildActivity(GasRecordActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // Waits until the chart pager has at least one page, the usage data having loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) usage.findViewById(R.id.gasViewpager);
                return pages.getAdapter() != null && pages.getAdapter().getCount() > 0;
            }
        });
        // the month view, then the IoT meter picked from the list of the user's IoT meters
        click(usage, R.id.changeBtn);
        // Waits until the loading dialog has closed after the switch to the month view.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the bar of yesterday's month, the tallest, fills the bar area and no bar leaves it
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) usage.findViewById(R.id.gasViewpager);
        float tallest = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View chart = pages.getChildAt(i).findViewById(R.id.columnView);
            // Each chart's private bar heights are read by reflection, and the tallest across
            // every page is kept.
            for (Object height : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(chart, "floatList")) {
                tallest = Math.max(tallest, (Float) height);
            }
        }
        // `lineMaxHeight` is read as an int and compared within 0.01, so the tallest bar must
        // equal the bar area's height, yesterday's use of 400 having been scaled down to fit.
        assertEquals((int) org.robolectric.util.ReflectionHelpers.getField(usage.findViewById(R.id.columnView), "lineMaxHeight"), tallest, 0.01);
        click(usage, R.id.selectLayout);
        // The meter picker is a popup window whose list is taken from its content view.
        ListView meters = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.watchView);
        shadowOf(meters).performItemClick(0);
        // Row 0 picks AM1006, which the screen then stores in its private `appMeterId` field.
        assertEquals("AM1006", org.robolectric.util.ReflectionHelpers.getField(usage, "appMeterId"));
    }

    @Test
    public void buyGasForACodeMeter() throws Exception {
        // Binds the code meter AM1007 and sets its account's balance to 20.00; opening home again
        // makes it meter 1.
        GasServerAccess.bind(server, GasServerAccess.user(server, "13800000001"), "AM1007");
        GasServerAccess.account(server, "100004").put("accountBalance", "20.00");
        HomeTest.openHome(null);
        // opened without a meter, the screen closes
        assertTrue(Robolectric.buildActivity(PayConfirmCodeActivity.class, new Intent()).create().get().isFinishing());
        final PayConfirmCodeActivity pay = Robolectric.buildActivity(PayConfirmCodeActivity.class,
                new Intent().putExtra("pos", 1)).setup().get();
        waitForText(pay, R.id.payChannel, "支付宝支付");
        click(pay, R.id.paymentCheck);
        // Paying with neither gas volume nor amount chosen is refused with a toast.
        waitForToast("请输入正确的充值气量或金额");
        click(pay, R.id.moneyBtn1);
        click(pay, R.id.paymentCheck);
        Dialog order = waitForOrderDialog();
        // The order dialog shows 276.00 for the first preset.
        assertEquals("276.00元", ((TextView) order.findViewById(R.id.totalCostTV)).getText().toString());
        order.findViewById(R.id.determine).performClick();
        waitForToast("用户取消");
        JSONArray orders = GasServerAccess.transactions(server);
        // The order's amount, 256.00, is 276.00 less the 20.00 balance set above.
        assertEquals("256.00", orders.getJSONObject(orders.size() - 1).getString("amount"));
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent()
                .putExtra("transactionBatchNum", orders.getJSONObject(orders.size() - 1).getString("transactionBatchNum"))
                .putExtra("businessCode", BizTypeEnum.ESLINK_CODE.code())).setup().get();
        // The order detail shows the gas bought, 100方.
        waitForText(detail, R.id.buyGasTv, "100方");
    }

    @Test
    public void thePaymentResultScreenFollowsTheOrder() throws Exception {
        // 200.00 lets the direct deduction below pay the 95.23 order.
        GasServerAccess.account(server, "100001").put("accountBalance", "200.00");
        // The order is made and paid through server calls rather than the UI, so the result screen
        // has a paid order to show.
        String batchNum = GasServerAccess.call(server, "transaction/eslinkBillOrder", "userId", "U0001",
                "appMeterId", "AM1001", "userNo", "100001", "payMoney", "95.23", "feeIds", "FAM1001").getString("transactionBatchNum");
        GasServerAccess.call(server, "transaction/deduction", "transactionBatchNum", batchNum);
        final PaySuccessMeterActivity result = Robolectric.buildActivity(PaySuccessMeterActivity.class, new Intent()
                .putExtra("transactionBatchNum", batchNum).putExtra("biztype", BizTypeEnum.ESLINKIC_MEC)).setup().get();
        waitForText(result, R.id.payResultTv, "付款成功");
        result.finish();
    }

    @Test
    public void payAnOpenOrderAgainWithAChosenChannel() throws Exception {
        // Makes an open order for the bill that is left unpaid, which the channel screen then
        // tries to pay again.
        String batchNum = GasServerAccess.call(server, "transaction/eslinkBillOrder", "userId", "U0001",
                "appMeterId", "AM1001", "userNo", "100001", "payMoney", "95.23", "feeIds", "FAM1001").getString("transactionBatchNum");
        ChoosePayForGasHisActivity choose = Robolectric.buildActivity(ChoosePayForGasHisActivity.class, new Intent()
                .putExtra("transactionBatchNum", batchNum).putExtra("businessCode", "1000008")
                .putExtra("bizType", "1000008").putExtra("companyCode", "C01")).setup().get();
        final ListView list = (ListView) choose.findViewById(R.id.paymentType);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // Row 1, the second channel, fails at once because its app is absent, and no payment
        // happens.
        shadowOf(list).performItemClick(1);
        waitForToast("您的手机暂未安装微信");
        shadowOf(list).performItemClick(0);
        // Row 0's channel answers that the payment was cancelled, so the order is still open.
        waitForToast("用户取消");
        GasServerAccess.account(server, "100001").put("accountBalance", "200.00");
        // The order is paid on the server in the meantime, so the next tap finds it no longer
        // payable and the screen shows a dialog instead of paying.
        GasServerAccess.call(server, "transaction/deduction", "transactionBatchNum", batchNum);
        shadowOf(list).performItemClick(0);
        waitForDialog("该订单已支付或已关闭");
    }

    @Test
    public void cardWriteRecordsLeftBehindAreUploadedInTheBackground() throws Exception {
        // Stores an unreported card write for user U0001 whose message is "timeout".
        com.nortalor.taiyuangas.greenDao.utils.DatabaseManager.getInstance().getDaoSession().getIcReccordModelDao().insert(
                new com.nortalor.taiyuangas.greenDao.IcReccordModel(null, "U0001", "T900001", "1", "3", "0", "timeout"));
        // Opening home starts the upload service; its Intent is taken from the started-service
        // queue.
        Intent upload = shadowOf(HomeTest.openHome(null)).getNextStartedService();
        // Robolectric does not run a started service, so the test creates it and sends it a start
        // command itself.
        android.app.Service service = Robolectric.buildService(com.nortalor.taiyuangas.service.UpLoadService.class, upload).create().startCommand(0, 1).get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the local records of U0001 are gone, which happens once they have
                // been uploaded.
                return com.nortalor.taiyuangas.greenDao.utils.RecordManager.getInstance().queryRecords("U0001").getData().isEmpty();
            }
        });
        service.onDestroy();
        // The server's record holds the stored message inside brackets after a fixed prefix.
        assertEquals("后台上报：[timeout]", GasServerAccess.list(server, "writeCardRecords").getJSONObject(0).getString("message"));
    }

    @Test
    public void aCardWriteThatWasNotReportedIsReportedAtTheNextStart() throws Exception {
        String batchNum = GasServerAccess.call(server, "transaction/buyGasOrder", "userId", "U0001", "appMeterId", "AM1002",
                "archivesCode", "100002", "businessCode", "1000006", "amount", "50").getString("transactionBatchNum");
        final JSONArray orders = GasServerAccess.transactions(server);
        // Status "3" is set on the server's order; the test then waits for it to change to "1",
        // which the reporting does.
        orders.getJSONObject(orders.size() - 1).put("transactionStatus", "3");
        java.util.HashMap<String, java.util.HashMap<String, String>> unreported = new java.util.HashMap<>();
        unreported.put(batchNum, new java.util.HashMap<String, String>());
        unreported.get(batchNum).put("transactionBatchNum", batchNum);
        // Saves the batch number as an unreported write under the key the retry manager is
        // expected to read.
        App.getInstance().saveObject("WriteCardResult", "WriteCardResult", unreported);
        // Initialising the retry manager reads the saved writes and reports them to the server.
        com.nortalor.taiyuangas.utils.WriteCardRetryManager.init(App.getInstance());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `orders` is the server's live list, so this polls the order's status as the
                // report changes it.
                return "1".equals(orders.getJSONObject(orders.size() - 1).getString("transactionStatus"));
            }
        });
    }

    @Test
    public void theMeterListOpensThePaymentOfTheTappedMeterAfterARefresh() throws Exception {
        // A copy of the meter list taken before the binds below, so the screen opens with only
        // AM1001 and has to refresh to show the rest.
        java.util.ArrayList<com.nortalor.taiyuangas.pojo.MeterInfoPojo> mechanical = new java.util.ArrayList<>(
                App.getInstance().getUserRelatedInfo().getMeterInfo());
        JSONObject user = GasServerAccess.user(server, "13800000001");
        GasServerAccess.bind(server, user, "AM1002");
        GasServerAccess.bind(server, user, "AM1004");
        final MeterListActivity meters = Robolectric.buildActivity(MeterListActivity.class, new Intent()
                .putExtra("meterType", MeterTypeEnum.ESLINK_METER_TYPE_MECMETER)
                .putExtra("meterList", mechanical).putExtra("meterIndex", new int[]{0})).setup().get();
        // a screen it opened comes back asking for fresh meter data
        GoldUtils.getInstance().setNeedRefresh(true);
        // A result arriving while the refresh flag is set makes the list reload meters from the
        // server.
        shadowOf(meters).callOnActivityResult(0, 0, null);
        final ListView list = (ListView) meters.findViewById(R.id.meter_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two mechanical meters after the reload.
                return list.getAdapter().getCount() == 2;
            }
        });
        list.performItemClick(null, 1, 0);
        Intent pay = shadowOf(meters).getNextStartedActivity();
        assertEquals(PayConfirmMecActivity.class.getName(), pay.getComponent().getClassName());
        // Row 1 opens payment with pos 2: the index in the user's whole meter list, not the row's
        // position.
        assertEquals(2, pay.getIntExtra("pos", -1));
    }

    /** Waits for the dialog that shows the priced order with its confirm button. */
    private static Dialog waitForOrderDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                // Only a showing dialog that has the confirm button counts, so a loading or
                // card-read dialog does not satisfy the wait.
                return shown != null && shown.isShowing() && shown.findViewById(R.id.determine) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Binds the IC meter AM1002 and reopens home, so it becomes meter 1 of the app's list, the
     * index `openIcPurchase` uses.
     */
    private static void bindTheIcMeter() throws Exception {
        GasServerAccess.bind(server, GasServerAccess.user(server, "13800000001"), "AM1002");
        HomeTest.openHome(null);
    }

    /** The IC meter's purchase screen, as the meter list opens it, with the card-read dialog it shows. */
    private static PayConfirmICActivity openIcPurchase() throws Exception {
        // A list holding only meter 1, passed with meter index 1, so row 0 of the meter list is
        // the IC meter.
        java.util.ArrayList<com.nortalor.taiyuangas.pojo.MeterInfoPojo> ic = new java.util.ArrayList<>();
        ic.add(App.getInstance().getUserRelatedInfo().getMeterInfo().get(1));
        MeterListActivity meters = Robolectric.buildActivity(MeterListActivity.class, new Intent()
                .putExtra("meterType", MeterTypeEnum.ESLINK_METER_TYPE_ICMETER)
                .putExtra("meterList", ic).putExtra("meterIndex", new int[]{1})).setup().get();
        ((ListView) meters.findViewById(R.id.meter_list)).performItemClick(null, 0, 0);
        // The purchase screen opens with the card-read dialog showing, which `readCard` then uses.
        PayConfirmICActivity pay = Robolectric.buildActivity(PayConfirmICActivity.class, shadowOf(meters).getNextStartedActivity()).setup().get();
        // on a phone, the read's requestFocus gives the amount field the focus; Robolectric's getCurrentFocus only gives what a test sets
        shadowOf(pay).setCurrentFocus(pay.findViewById(R.id.inputMoneyEt));
        return pay;
    }

    /** Puts a card of this type and limit into the reader stand-in (none when type is null) and taps the dialog's read button. */
    private static Dialog readCard(String type, String limit) throws Exception {
        // Cleared first so no card from an earlier read stays in the reader when type is null.
        System.clearProperty("cardreader.card");
        if (type != null) {
            java.io.File card = java.io.File.createTempFile("card", ".json");
            card.deleteOnExit();
            // Writes the card as JSON to a temporary file and points the "cardreader.card"
            // property at it; the number, user, type, limit and read id set here are what the
            // tests assert later.
            java.nio.file.Files.write(card.toPath(), ("{\"cardNo\":\"CARD0001\",\"userNo\":\"100002\",\"cardLx\":\"" + type
                    + "\",\"maxPurchaseGas\":\"" + limit + "\",\"readCardId\":\"RC0001\"}").getBytes("UTF-8"));
            System.setProperty("cardreader.card", card.getPath());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps read on the latest dialog, which must be the card-read dialog; that dialog is
        // returned so the caller can watch its buttons and message.
        dialog.findViewById(R.id.readBtn).performClick();
        return dialog;
    }

    @Test
    public void buyGasOntoAnIcCardAfterReadingIt() throws Exception {
        // A one-element array so the anonymous endpoint can hand back the read id it saw.
        final String[] readCardId = new String[1];
        // Replacing with null returns the current order endpoint, which the wrapper below calls
        // and the outer finally puts back.
        final GasServer.Endpoint order = GasServerAccess.replace(server, "esmeter/orderEslinkMeter", null);
        GasServerAccess.replace(server, "esmeter/orderEslinkMeter", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) throws Exception {
                readCardId[0] = call.get("readCardId");
                return order.answer(call);
            }
        });
        try {
            bindTheIcMeter();
            PayConfirmICActivity pay = openIcPurchase();
            readCard("12", "50");
            // A card of type "12" with limit "50" sets the maximum to 50方 and the unit to gas
            // volume.
            waitForText(pay, R.id.balance, "最大购气量\n50方");
            assertEquals("方", ((TextView) pay.findViewById(R.id.purchaseUnit)).getText().toString());
            type(pay, R.id.inputMoneyEt, "60");
            click(pay, R.id.paymentCheck);
            // 60 exceeds the card's limit of 50, so the purchase is refused.
            waitForToast("已经超过限购");
            type(pay, R.id.inputMoneyEt, "20");
            click(pay, R.id.paymentCheck);
            Dialog confirm = waitForOrderDialog();
            // The order request carried the read id from the card.
            assertEquals("RC0001", readCardId[0]);
            confirm.findViewById(R.id.determine).performClick();
            waitForToast("用户取消");
            JSONArray orders = GasServerAccess.transactions(server);
            // The order records the card number read.
            assertEquals("CARD0001", orders.getJSONObject(orders.size() - 1).getString("cardNo"));

            // the balance covers the next purchase, and the deduction's answer is lost
            GasServerAccess.account(server, "100002").put("accountBalance", "1000.00");
            // As in the balance test, the deduction is made to fail and is restored in its own
            // finally, before the outer finally restores the order endpoint.
            GasServer.Endpoint deduction = failCalls("transaction/deduction", new IllegalStateException("connection lost"));
            try {
                pay = openIcPurchase();
                readCard("12", "50");
                waitForText(pay, R.id.balance, "最大购气量\n50方");
                type(pay, R.id.inputMoneyEt, "20");
                click(pay, R.id.paymentCheck);
                waitForOrderDialog().findViewById(R.id.determine).performClick();
                // 1000.00 covers the purchase, so it goes through the deduction, whose failure
                // ends in the result dialog.
                waitForDialog(R.id.resultTv, "缴费遇到问题，请您稍后查看交易记录状态。");
            } finally {
                GasServerAccess.replace(server, "transaction/deduction", deduction);
            }
        } finally {
            GasServerAccess.replace(server, "esmeter/orderEslinkMeter", order);
        }
    }

    @Test
    public void withoutACardTheReadFailsAndCanBeRetriedOrCancelled() throws Exception {
        bindTheIcMeter();
        PayConfirmICActivity pay = openIcPurchase();
        final Dialog dialog = readCard(null, null);
        // With no card the read fails and the button turns into a retry button.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重试".equals(((TextView) dialog.findViewById(R.id.readBtn)).getText().toString());
            }
        });
        assertEquals("未检测到IC卡，请插好卡后重试", ((TextView) dialog.findViewById(R.id.msgTV)).getText().toString());
        // a card that holds money, not gas
        readCard("11", "500");
        waitForText(pay, R.id.purchaseUnit, "元");

        pay = openIcPurchase();
        // Cancelling the card-read dialog closes the purchase screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(pay.isFinishing());
        // opened without a meter, the screen closes
        assertTrue(Robolectric.buildActivity(PayConfirmICActivity.class, new Intent()).create().get().isFinishing());
    }
}
