/*
 * Drives the work-order screens under Robolectric against the backend replacement held in server.
 * Each test starts logged in with meter AM1001 at the home screen, fills a declaration form,
 * uploads one photo, then reads the newest entry of the server's workOrders list to check what was
 * stored. The first test then builds the query screen again: it opens the new open order, switches
 * the same list to finished orders and opens one of those. The second test declares from the plain
 * declaration screen and checks that the screen closes after the success toast.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.nortalor.taiyuangas.activity.ServiceDeclareActivity;
import com.nortalor.taiyuangas.activity.ServiceDeclareTypeActivity;
import com.nortalor.taiyuangas.activity.WorkOrderDetailsActivity;
import com.nortalor.taiyuangas.activity.WorkOrderQueryActivity;

import gasserver.GasServer;
import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Work orders, a screen Android can open though no screen of the app leads to it: declare one,
 * list the open and finished ones, open one.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest extends AppTest {

    /**
     * Runs before each test, so every test starts from the same logged-in user holding meter
     * AM1001 with the home screen opened.
     */
    @Before
    public void loggedInWithAMeter() throws Exception {
        logIn(userWithMeters("AM1001"));
        HomeTest.openHome(null);
    }

    /**
     * Polls until completeList exists, has an adapter and holds exactly count rows; the open and
     * finished orders share this one list id, so count is what tells the two loads apart.
     */
    static ListView rows(final WorkOrderQueryActivity query, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) query.findViewById(R.id.completeList);
                // The null checks keep the poll from throwing while the screen has not yet built
                // its list or set its adapter.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        // The view is looked up again because the Callable can only hand back a Boolean.
        return (ListView) query.findViewById(R.id.completeList);
    }

    @Test
    public void declareAWorkOrderThenSeeItAndTheFinishedOnes() throws Exception {
        WorkOrderQueryActivity query = Robolectric.buildActivity(WorkOrderQueryActivity.class).setup().get();
        // waitForStart gives back the Intent the tap fired, and the next screen is built from that
        // same Intent so it gets the same extras.
        click(query, R.id.topMenuRightTv);
        final ServiceDeclareTypeActivity declare = Robolectric.buildActivity(ServiceDeclareTypeActivity.class,
                waitForStart(query, ServiceDeclareTypeActivity.class)).setup().get();
        // The form is filled only once the type field reads 燃气表维修.
        waitForText(declare, R.id.tv_type, "燃气表维修");
        type(declare, R.id.contact_person, "张燃");
        type(declare, R.id.contact_phone, "13800000001");
        type(declare, R.id.address, "东大街1号1单元101");
        type(declare, R.id.content, "燃气表不走字");
        // a photo whose upload failed is sent again with a tap
        GasServer.Endpoint upload = refuseUploads();
        GridView photos = (GridView) declare.findViewById(R.id.gridView);
        // Cell 0 of the photo grid is tapped once to pick a picture and, after the failure dialog,
        // tapped again to send it again.
        photos.performItemClick(null, 0, 0);
        RequestsTest.pickPicture(declare);
        waitForDialog("上传失败");
        // The endpoint saved from refuseUploads goes back at common/upload before the retry, and
        // uploadCount is read just before it so waitForUpload has a count to compare with.
        GasServerAccess.replace(server, "common/upload", upload);
        int uploads = server.uploadCount();
        photos.performItemClick(null, 0, 0);
        waitForUpload(uploads);
        click(declare, R.id.create);
        waitForToast("申报成功");
        JSONArray orders = GasServerAccess.list(server, "workOrders");
        // The newest order is the last one in workOrders; its accessory must start with the
        // server's files/ address, which shows the retried upload's address went out with the
        // declaration.
        assertTrue(orders.getJSONObject(orders.size() - 1).getString("accessory").startsWith(server.baseUrl() + "files/"));

        // A new query screen is built so its list is loaded again, now with the new order as the
        // one open row.
        query = Robolectric.buildActivity(WorkOrderQueryActivity.class).setup().get();
        ListView open = rows(query, 1);
        // Clicking the view that getView builds for row 0 starts the details screen, as a tap on
        // that row would.
        open.getAdapter().getView(0, null, open).performClick();
        // nobody handles the new order yet
        WorkOrderDetailsActivity declared = Robolectric.buildActivity(WorkOrderDetailsActivity.class,
                waitForStart(query, WorkOrderDetailsActivity.class)).setup().get();
        // The new order has no repairer, so the phone line shows 暂无.
        waitForText(declared, R.id.repair_name_phone, "维修人电话：暂无");
        // Switching to finished orders must leave two rows, and row 1 must open the order whose
        // workOrderId extra is the String "1", handled by 王师傅.
        click(query, R.id.complete);
        ListView finished = rows(query, 2);
        finished.getAdapter().getView(1, null, finished).performClick();
        Intent detail = waitForStart(query, WorkOrderDetailsActivity.class);
        assertEquals("1", detail.getStringExtra("workOrderId"));
        final WorkOrderDetailsActivity order = Robolectric.buildActivity(WorkOrderDetailsActivity.class, detail).setup().get();
        waitForText(order, R.id.handle_person, "处理人：王师傅");
    }

    @Test
    public void declareAServiceWithAPhotoOnTheDeclarationScreen() throws Exception {
        // This screen has no type step and no contact person field; phone, address and content are
        // typed straight in.
        ServiceDeclareActivity declare = Robolectric.buildActivity(ServiceDeclareActivity.class).setup().get();
        type(declare, R.id.contact_phone, "13800000002");
        type(declare, R.id.address, "东大街2号");
        type(declare, R.id.content, "灶具打不着火");
        int uploads = server.uploadCount();
        // Tapping photo starts picking one picture, whose upload is awaited against the count read
        // just before.
        click(declare, R.id.photo);
        RequestsTest.pickPicture(declare);
        waitForUpload(uploads);
        click(declare, R.id.declare);
        waitForToast("申报成功");
        // isFinishing being true shows the screen closed itself once the declaration succeeded.
        assertTrue(declare.isFinishing());
        JSONArray orders = GasServerAccess.list(server, "workOrders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals("13800000002", order.getString("contactPhone"));
        // The typed address is stored under the key yhdz.
        assertEquals("东大街2号", order.getString("yhdz"));
        assertEquals("灶具打不着火", order.getString("content"));
        assertTrue(order.getString("accessory").startsWith(server.baseUrl() + "files/"));
    }
}
