/*
 * Runs a bound meter's record screens under Robolectric. Each test logs in a user whose meter is
 * AM1001, opens home, taps a home menu by its code and passes through SelectMeterActivity, which
 * with one matching meter starts the target screen at once. From there the tests open a list, wait
 * for its rows, open the first row and check a value the fake server returned. openFirstRow and
 * text are static so RequestsTest and SettingsTest can reuse them.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.gas.ChargeDetailPage;
import com.nortalor.taiyuangas.activity.gas.ChargeListPage;
import com.nortalor.taiyuangas.activity.gas.MeterReadingPlanDetailActivity;
import com.nortalor.taiyuangas.activity.gas.MeterReadingPlanListActivity;
import com.nortalor.taiyuangas.activity.gas.MeterReadingQueryIndexActivity;
import com.nortalor.taiyuangas.activity.gas.MeterReadingRecordDetailActivity;
import com.nortalor.taiyuangas.activity.gas.MeterReadingRecordListActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckPlanDetailActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckPlanListActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckQueryIndexActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckRecordDetailActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A bound meter's records, opened from the home menus: charges, meter-reading plans and records,
 * safety-check plans and records.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTest {

    HomeActivity home;

    @Before
    public void loggedInWithAMechanicalMeter() throws Exception {
        logIn(userWithMeters("AM1001"));
        home = HomeTest.openHome(null);
    }

    /** Taps a home menu; with one matching meter the selection screen goes straight on. */
    <T extends Activity> T openFromMenu(String code, Class<T> screen) throws Exception {
        HomeTest.tapMenu(home, code);
        SelectMeterActivity select = Robolectric.buildActivity(SelectMeterActivity.class,
                waitForStart(home, SelectMeterActivity.class)).setup().get();
        // Each screen is built from the Intent the previous one started, so that Intent's extras
        // reach the next screen as they would in the app.
        return Robolectric.buildActivity(screen, waitForStart(select, screen)).setup().get();
    }

    /** Waits for a list's rows and opens the first one. */
    static Intent openFirstRow(final Activity list, int listId, int rows, Class<?> detail) throws Exception {
        // The ID names a PullToRefreshListView; its rows live in the inner ListView, whose adapter
        // also counts headers and footers.
        final ListView view = ((PullToRefreshListView) list.findViewById(listId)).getRefreshableView();
        // With 2 rows, 1 header and 1 footer, the adapter counts 4; the check subtracts the footer
        // to get 3, which matches rows plus headers.
        final int expected = rows + view.getHeaderViewsCount();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is equality, not "at least": a list showing more rows than expected
                // keeps the wait going.
                return view.getAdapter() != null && view.getAdapter().getCount() - view.getFooterViewsCount() == expected;
            }
        });
        // The first data row sits after the headers, so its position is the header count; it is
        // passed as both position and id.
        int first = view.getHeaderViewsCount();
        view.performItemClick(view.getAdapter().getView(first, null, view), first, first);
        // Returns the Intent for the detail screen without building it; callers build it when they
        // need its views.
        return waitForStart(list, detail);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chargesOfTheLastYear() throws Exception {
        // 9000 opens the charges list, while 13000 and 14000 open the meter-reading and
        // safety-check indexes below.
        ChargeListPage charges = openFromMenu("9000", ChargeListPage.class);
        Intent detail = openFirstRow(charges, R.id.dataListView, 2, ChargeDetailPage.class);
        // Building the detail only checks that it starts without error; the amount is checked on
        // the Intent's serialized ChargeDetail.
        Robolectric.buildActivity(ChargeDetailPage.class, detail).setup();
        assertEquals("100.00", ((com.nortalor.taiyuangas.pojo.ChargeDetail) detail.getSerializableExtra("detail")).getJYE());
    }

    @Test
    public void meterReadingPlanAndRecords() throws Exception {
        MeterReadingQueryIndexActivity index = openFromMenu("13000", MeterReadingQueryIndexActivity.class);
        click(index, R.id.recordPlanTv);
        MeterReadingPlanListActivity plans = Robolectric.buildActivity(MeterReadingPlanListActivity.class,
                waitForStart(index, MeterReadingPlanListActivity.class)).setup().get();
        MeterReadingPlanDetailActivity plan = Robolectric.buildActivity(MeterReadingPlanDetailActivity.class,
                openFirstRow(plans, R.id.messageList, 1, MeterReadingPlanDetailActivity.class)).setup().get();
        assertEquals("赵抄表", text(plan, R.id.r_cbyxm_value_tv));

        // The index screen is still open after its plan list was built, so the record list is
        // started from the same instance.
        click(index, R.id.recordQueryTv);
        MeterReadingRecordListActivity records = Robolectric.buildActivity(MeterReadingRecordListActivity.class,
                waitForStart(index, MeterReadingRecordListActivity.class)).setup().get();
        MeterReadingRecordDetailActivity record = Robolectric.buildActivity(MeterReadingRecordDetailActivity.class,
                openFirstRow(records, R.id.messageList, 2, MeterReadingRecordDetailActivity.class)).setup().get();
        assertEquals("1234", text(record, R.id.r_bs1_value_tv));
    }

    @Test
    public void safetyCheckPlanAndRecords() throws Exception {
        SafeCheckQueryIndexActivity index = openFromMenu("14000", SafeCheckQueryIndexActivity.class);
        click(index, R.id.recordPlanTv);
        SafeCheckPlanListActivity plans = Robolectric.buildActivity(SafeCheckPlanListActivity.class,
                waitForStart(index, SafeCheckPlanListActivity.class)).setup().get();
        // Only the start of the plan detail is checked; the screen is not built.
        openFirstRow(plans, R.id.messageList, 1, SafeCheckPlanDetailActivity.class);

        click(index, R.id.recordQueryTv);
        SafeCheckRecordListActivity records = Robolectric.buildActivity(SafeCheckRecordListActivity.class,
                waitForStart(index, SafeCheckRecordListActivity.class)).setup().get();
        Intent detail = openFirstRow(records, R.id.messageList, 1, SafeCheckRecordDetailActivity.class);
        Robolectric.buildActivity(SafeCheckRecordDetailActivity.class, detail).setup();
    }
}
