/*
 * Robolectric tests for the e-invoice screens. The @Before fixture creates and pays a 95.23 bill
 * on the test server, logs in, and waits for the home screen to load. invoiceAPaidBill walks
 * TobeInvoicedActivity, InvoicingActivity and InvoiceDetailActivity by passing each started Intent
 * to the next build. The other tests save, reuse and delete an invoice title, and list, resend and
 * print an invoice issued straight on the server.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.activity.InvoiceChooseTitleActivity;
import com.nortalor.taiyuangas.activity.InvoiceDetailActivity;
import com.nortalor.taiyuangas.activity.InvoiceHistoryActivity;
import com.nortalor.taiyuangas.activity.InvoiceOnlineActivity;
import com.nortalor.taiyuangas.activity.InvoiceResendActivity;
import com.nortalor.taiyuangas.activity.InvoiceTitleAddActivity;
import com.nortalor.taiyuangas.activity.InvoicingActivity;
import com.nortalor.taiyuangas.activity.TobeInvoicedActivity;

import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The e-invoice of a paid bill, screens Android can open though no screen of the app leads to
 * them: pick the paid record, fill in the title, confirm, and the issued invoice's detail shows.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends AppTest {

    /**
     * The paid order's transaction batch number, which anIssuedInvoiceIsListedResentAndPrinted
     * passes as ddh when issuing its invoice.
     */
    private String batchNum;

    @Before
    public void loggedInWithAPaidBill() throws Exception {
        JSONObject user = userWithMeters("AM1002");
        // Sets balance 100.00 on account 100002 before the 95.23 order for meter AM1002 is created
        // and deducted.
        GasServerAccess.account(server, "100002").put("accountBalance", "100.00");
        batchNum = GasServerAccess.call(server, "transaction/eslinkBillOrder", "userId", user.getString("userId"),
                "appMeterId", "AM1002", "userNo", "100002", "payMoney", "95.23", "feeIds", "FAM1002").getString("transactionBatchNum");
        GasServerAccess.call(server, "transaction/deduction", "transactionBatchNum", batchNum);
        logIn(user);
        HomeTest.openHome(null);
    }

    @Test
    public void invoiceAPaidBill() throws Exception {
        // opened without a meter, the screen closes
        assertTrue(Robolectric.buildActivity(TobeInvoicedActivity.class, new Intent()).create().get().isFinishing());
        final TobeInvoicedActivity records = Robolectric.buildActivity(TobeInvoicedActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.transactions_lv)).getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list also holds header and footer views, so records exist only once the
                // count exceeds them.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The first record sits right after the headers.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // the month header of the record paid this month
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "月",
                ((TextView) row.findViewById(R.id.month)).getText().toString());
        row.findViewById(R.id.item_to_be_rl).performClick();
        click(records, R.id.nextBtn);
        Intent next = shadowOf(records).getNextStartedActivity();

        InvoicingActivity invoicing = Robolectric.buildActivity(InvoicingActivity.class, next).setup().get();
        assertEquals("燃气费", ((TextView) invoicing.findViewById(R.id.invoicing_fee_detail)).getText().toString());
        click(invoicing, R.id.companyTitle);
        type(invoicing, R.id.invoicing_title, "太原某公司");
        // Submits three times: "zhang@" fails the email check, a 10-character tax id fails next,
        // and an 18-character one passes to the confirm dialog.
        type(invoicing, R.id.invoicing_email_et, "zhang@");
        click(invoicing, R.id.submit);
        waitForToast("请输入正确的邮箱地址");
        type(invoicing, R.id.invoicing_email_et, "zhang@example.com");
        type(invoicing, R.id.invoicing_tax_id_et, "1234567890");
        click(invoicing, R.id.submit);
        waitForToast(invoicing.getString(R.string.tax_id_promt));
        type(invoicing, R.id.invoicing_tax_id_et, "91140100123456789X");
        click(invoicing, R.id.submit);
        // The confirm dialog's right button issues the invoice, and the success dialog's button
        // starts InvoiceDetailActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Dialog done = waitForDialog("开票成功");
        done.findViewById(R.id.singleNegativeButton).performClick();
        Intent detail = shadowOf(invoicing).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());

        final InvoiceDetailActivity shown = Robolectric.buildActivity(InvoiceDetailActivity.class, detail).setup().get();
        waitForText(shown, R.id.invoice_detail_state_tv, "已开票");
        assertEquals("95.23", ((TextView) shown.findViewById(R.id.invoice_detail_paymoney_tv)).getText().toString());
        // The fpqqlsh handed to the detail screen matches the one stored on the server's newest
        // transaction.
        JSONObject order = GasServerAccess.transactions(server).getJSONObject(GasServerAccess.transactions(server).size() - 1);
        assertEquals(detail.getStringExtra("fpqqlsh"), order.getString("fpqqlsh"));
    }

    @Test
    public void aSavedTitleFillsTheInvoice() throws Exception {
        // An empty ToInvoicedItem is enough to open the invoicing form.
        InvoicingActivity invoicing = Robolectric.buildActivity(InvoicingActivity.class, new Intent()
                .putExtra("ToInvoicedItem", new com.nortalor.taiyuangas.pojo.ToInvoicedItem())).setup().get();
        // With no saved title, chooseTitle starts the title form, and its top-right button saves
        // the title and finishes the form.
        click(invoicing, R.id.chooseTitle);
        Intent add = shadowOf(invoicing).getNextStartedActivity();
        InvoiceTitleAddActivity title = Robolectric.buildActivity(InvoiceTitleAddActivity.class, add).setup().get();
        type(title, R.id.invoice_title_add_company_name_et, "太原某公司");
        type(title, R.id.invoice_title_add_tax_id_et, "91140100123456789X");
        type(title, R.id.invoice_title_add_bank_name_et, "某银行");
        type(title, R.id.invoice_title_add_bank_num_et, "6222");
        click(title, R.id.topMenuRightLL);
        waitUntil(finished(title));

        final InvoicingActivity again = Robolectric.buildActivity(InvoicingActivity.class, new Intent()
                .putExtra("ToInvoicedItem", new com.nortalor.taiyuangas.pojo.ToInvoicedItem())).setup().get();
        // A new invoicing screen fills in the saved title and tax id and reports 1 extra field
        // filled.
        waitForText(again, R.id.invoicing_title, "太原某公司");
        assertEquals("91140100123456789X", ((TextView) again.findViewById(R.id.invoicing_tax_id_et)).getText().toString());
        assertEquals("已填写1项", ((TextView) again.findViewById(R.id.invoicing_more_tv)).getText().toString());

        click(again, R.id.chooseTitle);
        InvoiceChooseTitleActivity choose = Robolectric.buildActivity(InvoiceChooseTitleActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        final ListView titles = ((PullToRefreshListView) choose.findViewById(R.id.transactions_lv)).getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles.getAdapter().getCount() == titles.getHeaderViewsCount() + titles.getFooterViewsCount() + 1;
            }
        });
        // Long-clicking the only title and pressing the dialog's negative button deletes it,
        // leaving only headers and footers.
        titles.getOnItemLongClickListener().onItemLongClick(titles, null, titles.getHeaderViewsCount(), 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles.getAdapter().getCount() == titles.getHeaderViewsCount() + titles.getFooterViewsCount();
            }
        });
    }

    @Test
    public void anIssuedInvoiceIsListedResentAndPrinted() throws Exception {
        // Issues the invoice directly on the server for the paid batch with an empty email. The
        // returned object is later checked for the resent email.
        JSONObject invoice = GasServerAccess.call(server, "invoice/makeInvoice", "ddh", batchNum, "gmfmc", "张燃", "email", "");
        InvoiceOnlineActivity online = Robolectric.buildActivity(InvoiceOnlineActivity.class,
                new Intent().putExtra("pos", 0)).setup().get();
        click(online, R.id.invoiceHistoryTv);
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(online).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) history.findViewById(R.id.transactions_lv)).getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The first history row opens the detail screen with that invoice's fpqqlsh.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(invoice.getString("fpqqlsh"), open.getStringExtra("fpqqlsh"));

        final InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, open).setup().get();
        waitForText(detail, R.id.invoice_detail_state_tv, "已开票");
        click(detail, R.id.invoice_detail_resend_btn);
        InvoiceResendActivity resend = Robolectric.buildActivity(InvoiceResendActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        type(resend, R.id.invoice_resend_email_et, "zhang@example.com");
        click(resend, R.id.resend_invoice);
        waitForDialog("操作成功,请在5分钟内查看邮箱收取！");
        // Resending to an address stores it on the server's invoice record.
        assertEquals("zhang@example.com", invoice.getString("email"));

        click(detail, R.id.invoice_detail_print_btn);
        // Printing starts a scan for a result. A printer URL returned with code 161 leads to the
        // printer-called toast.
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "https://printer.example/device/P01"));
        waitForToast("调用打印机成功");
    }

    private static Callable<Boolean> finished(final android.app.Activity activity) {
        // Condition for waitUntil that holds once the activity is finishing.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
