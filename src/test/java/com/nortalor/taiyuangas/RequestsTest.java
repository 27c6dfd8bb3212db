/*
 * Files a repair request from the Service tab and feedback from the Mine tab under Robolectric,
 * then reads each back through its list screen and the fake server's stored data. Both tests start
 * from the home screen of a user with meter AM1001. openServiceTile switches the tab host, waits
 * for the tab's grid, taps a tile and passes through SelectMeterActivity to the target screen.
 * Photos go through pickPicture, with the server's upload count read before picking so the test
 * can wait for the count to move past it.
 */
package com.nortalor.taiyuangas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.NewFeedBackActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.SuggestionDetailActivity;
import com.nortalor.taiyuangas.activity.SuggestionListActivity;
import com.nortalor.taiyuangas.activity.gas.ExchangeMsgAddActivity;
import com.nortalor.taiyuangas.activity.gas.ExchangeMsgDetailActivity;
import com.nortalor.taiyuangas.activity.gas.ExchangeMsgListActivity;

import gasserver.GasServer;
import gasserver.GasServerAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Service requests from the Service tab and feedback from the Mine tab, each filed and listed back.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends AppTest {

    JSONObject user;
    HomeActivity home;

    @Before
    public void loggedInWithAMechanicalMeter() throws Exception {
        user = userWithMeters("AM1001");
        logIn(user);
        home = HomeTest.openHome(null);
    }

    /** Picks a picture from the gallery on a screen whose photo popup was opened, as Android would. */
    static void pickPicture(Activity screen) throws Exception {
        // Must run after the screen has opened its photo popup, since it takes whichever popup the
        // application shadow saw last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnPickPhoto).performClick();
        grantRequestedPermissions(screen);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // Every call writes the same file name, so a second pick overwrites the first picture.
        File picture = new File(screen.getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns the file's Uri as a successful gallery result, the way Android hands a pick back
        // to the screen.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    <T extends Activity> T openServiceTile(int grid, int position, Class<T> screen) throws Exception {
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("服务");
        // The tab's views appear only after the switch has run, so the wait uses querygridview as
        // the sign that the Service tab's views exist before grid is looked up.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.querygridview) != null;
            }
        });
        GridView tiles = (GridView) home.findViewById(grid);
        // Tapping builds the tile's view at the given position and passes that position as both
        // position and id.
        tiles.performItemClick(tiles.getAdapter().getView(position, null, tiles), position, position);
        SelectMeterActivity select = Robolectric.buildActivity(SelectMeterActivity.class,
                waitForStart(home, SelectMeterActivity.class)).setup().get();
        return Robolectric.buildActivity(screen, waitForStart(select, screen)).setup().get();
    }

    @Test
    public void fileARepairRequestWithAPhotoAndSeeItListed() throws Exception {
        ExchangeMsgAddActivity add = openServiceTile(R.id.gridview, 0, ExchangeMsgAddActivity.class);
        type(add, R.id.exchange_mobile_et, "13800000001");
        type(add, R.id.exchange_address_et, "东大街1号1单元101");
        type(add, R.id.exchange_title_et, "灶具打不着火");
        type(add, R.id.exchange_content_et, "点火器无反应");
        // Submitting before a photo is attached must be refused with a toast.
        click(add, R.id.submitBtn);
        waitForToast("请上传照片");
        click(add, R.id.uploadBtn);
        // The count is read before picking so waitForUpload can wait for a count past it.
        int uploads = server.uploadCount();
        pickPicture(add);
        waitForUpload(uploads);
        click(add, R.id.submitBtn);
        waitForDialog("您的申请已提交，请稍后在列表查询进度");

        // The list is reached from tile 0 of the same tab's query grid.
        ExchangeMsgListActivity list = openServiceTile(R.id.querygridview, 0, ExchangeMsgListActivity.class);
        Intent detail = RecordsTest.openFirstRow(list, R.id.messageList, 1, ExchangeMsgDetailActivity.class);
        Robolectric.buildActivity(ExchangeMsgDetailActivity.class, detail).setup();
        // The request just filed is the last entry in the server's appeals.
        JSONObject filed = GasServerAccess.appeals(server).getJSONObject(GasServerAccess.appeals(server).size() - 1);
        // The first Service tile files its request with category 报修.
        assertEquals("报修", filed.getString("FL"));
        assertEquals("灶具打不着火", filed.getString("BT"));
    }

    @Test
    public void sendFeedbackAndReadTheReplies() throws Exception {
        ((FragmentTabHost) home.findViewById(R.id.tabHost)).setCurrentTabByTag("我的");
        // The Mine tab's views also appear only after the switch, hence the wait for
        // feedbackLayout before clicking it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.feedbackLayout) != null;
            }
        });
        click(home, R.id.feedbackLayout);
        SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class,
                waitForStart(home, SuggestionListActivity.class)).setup().get();
        SuggestionDetailActivity detail = Robolectric.buildActivity(SuggestionDetailActivity.class,
                RecordsTest.openFirstRow(list, R.id.messageList, 1, SuggestionDetailActivity.class)).setup().get();
        final android.widget.ListView replies = (android.widget.ListView) detail.findViewById(R.id.replys_lv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first message must show exactly one reply.
                return replies.getAdapter() != null && replies.getAdapter().getCount() == 1;
            }
        });

        // The list screen is still open under the detail, so the new-feedback screen is started
        // from it.
        click(list, R.id.topMenuRightLL);
        NewFeedBackActivity feedback = Robolectric.buildActivity(NewFeedBackActivity.class,
                waitForStart(list, NewFeedBackActivity.class)).setup().get();
        type(feedback, R.id.questionEdit, "营业厅排队时间太长");
        type(feedback, R.id.feedd_back_advise_title_et, "排队");
        type(feedback, R.id.feed_back_user_name_tv, "张燃");
        type(feedback, R.id.feed_back_phone_et, "13800000001");
        // a photo whose upload failed is sent again with a tap
        GasServer.Endpoint upload = refuseUploads();
        // upload holds the working endpoint that refuseUploads replaced; it is put back under
        // common/upload once the failure has been seen.
        GridView photos = (GridView) feedback.findViewById(R.id.gridView);
        // A tap on the first photo cell, with no view passed, opens the photo popup that
        // pickPicture then uses.
        photos.performItemClick(null, 0, 0);
        pickPicture(feedback);
        waitForDialog("上传失败").dismiss();
        GasServerAccess.replace(server, "common/upload", upload);
        int uploads = server.uploadCount();
        // A second tap on the same cell, with uploads working again, sends the failed photo once
        // more.
        photos.performItemClick(null, 0, 0);
        waitForUpload(uploads);
        click(feedback, R.id.submitBtn);
        waitForDialog("提交成功，感谢您的反馈");
        JSONArray opinions = GasServerAccess.opinions(server);
        assertEquals("营业厅排队时间太长", opinions.getJSONObject(opinions.size() - 1).getString("content"));
        // The stored pics value must point at the server's files/ path, so the retried upload's
        // URL is the one submitted.
        assertTrue(opinions.getJSONObject(opinions.size() - 1).getString("pics").startsWith(server.baseUrl() + "files/"));
    }
}
