/*
 * Shows the service records (user appeals) of one meter as a paged, pull-to-refresh list with
 * three drop-down filters: category, reply status and time range. onCreate wires the views and
 * menu, then resolves the meter from the "pos" extra. onResume, every refresh and every filter
 * change reset or advance pageNo and call queryData, which posts the current filter fields to
 * "info/getUserAppeal". Each response either replaces or extends dataList, which the adapter holds
 * by reference, so notifyDataSetChanged is enough to redraw. Tapping a row opens
 * ExchangeMsgDetailActivity with that record.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.ExchangeMsgListAdapter;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserAppealInfo;
import com.nortalor.taiyuangas.pojo.UserAppealQuery;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.a_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  消息列表(服务记录)
 */

public class ExchangeMsgListActivity extends BaseActivity implements View.OnClickListener
{

    private PullToRefreshListView mListView;
    private LinearLayout noDataView;
    private TextView noDataText;
    private ImageView addBtn;
    private List<UserAppealInfo> dataList;
    private ExchangeMsgListAdapter mAdapter;

    /**
     * Index of the meter in the application's meter list, taken from the "pos" extra; -1 means
     * none was passed.
     */
    private int pos;
    private MeterInfoPojo meter;
    private String[] types;

    /**
     * Category filter sent as "type". An empty string means all categories, and the field stays
     * null until a category is picked in the menu.
     */
    private String type;
    private String[] replyFlags;
    /**
     * Reply filter sent as "replySign": empty for all, otherwise the chosen "是" or "否" label.
     */
    private String replyFlag;
    private String startDate;
    private String endDate;
    private String[] times;

    /**
     * The 1-based page requested next. Pull-down, filter changes and onResume reset it to 1, and
     * pull-up increments it. A failed request or the last page pulls it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private DropDownMenu filterMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exange_msg);
        setTitle(getString(R.string.exchange_msg));
        findViews();
        initViews();
        initData();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarting at page 1 makes the response clear dataList, so returning from another screen
        // shows a fresh first page instead of appending to the old one.
        pageNo = 1;
        queryData();
    }


    private void findViews()
    {
        mListView = (PullToRefreshListView) findViewById(R.id.messageList);
        addBtn = (ImageView) findViewById(R.id.topMenuRightIv);
        addBtn.setVisibility(View.GONE);
        addBtn.setImageDrawable(getResources().getDrawable(R.mipmap.info_add));
        addBtn.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    private void initData()
    {
        // 获取表具
        pos = getIntent().getIntExtra("pos", -1);
        // Without a valid position there is no meter to query, so the screen closes. Returning
        // early leaves meter unset.
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
    }

    private void initMenus()
    {
        // Sets up three menus in column order: category, reply status, time. The titles, item
        // arrays and default indexes below must follow the same order.
        filterMenu.setmMenuCount(3);
        filterMenu.setmShowCount(6);
        filterMenu.setShowCheck(true);
        filterMenu.setmMenuTitleTextSize(16);
        filterMenu.setmMenuTitleTextColor(Color.parseColor("#414141"));
        filterMenu.setmMenuListTextSize(16);
        filterMenu.setmMenuListTextColor(Color.BLACK);
        filterMenu.setmMenuBackColor(Color.parseColor("#ffffff"));
        filterMenu.setmMenuPressedBackColor(Color.WHITE);
        filterMenu.setmMenuPressedTitleTextColor(Color.BLACK);

        filterMenu.setShowDivider(true);
        filterMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        filterMenu.setmMenuListSelectorRes(R.color.white);

        String[] titles = new String[] {"类别", "是否回复", "时间"};
        filterMenu.setDefaultMenuTitle(titles);
        types = getResources().getStringArray(R.array.message_type);
        replyFlags = new String[] {"全部", "是", "否"};
        times = getResources().getStringArray(R.array.search_time);

        List<String[]> strings = new ArrayList<String[]>();
        strings.add(types);
        strings.add(replyFlags);
        strings.add(times);

        List<Integer> in = new ArrayList<Integer>();
        in.add(0);
        in.add(0);
        // Default selections are the first entry for category and reply status and the last entry
        // of the time list.
        in.add(times.length - 1);

        filterMenu.setmMenuItems(strings, in);

        // Callback from the drop-down menu: title is the menu column (0 category, 1 reply, 2 time)
        // and position is the chosen row within it.
        filterMenu.setMenuSelectedListener(new a_2()
        {
            @Override
            public void a(View view, int position, int title)
            {
                // A changed filter makes the current paging meaningless, so the query restarts at
                // page 1.
                pageNo = 1;
                switch (title) {
                case 0:
                    setType(position);

                    break;
                case 1:
                    setReplyFlag(position);
                    break;
                case 2:
                    setQueryTime(position);
                    break;
                default:
                    break;
                }
                queryData();
            }
        });
        // Starts with the twelve-month range, so the first query has dates before the user touches
        // the time menu.
        setQueryTime(5);
    }

    private void initViews()
    {
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        dataList = new ArrayList<UserAppealInfo>();
        mAdapter = new ExchangeMsgListAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mListView.setMode(Mode.BOTH);

        mListView.setOnRefreshListener(new OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // reload from the first page
                pageNo = 1;
                queryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // load the next page
                pageNo += 1;
                queryData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row positions from the pull-to-refresh list are one higher than dataList
                // indexes: the first record arrives as position 1 and maps to index 0.
                UserAppealInfo bean = dataList.get(position - 1);
                Intent intent = new Intent(ExchangeMsgListActivity.this, ExchangeMsgDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // filterMenu must be looked up before initMenus runs below, because initMenus configures
        // it directly.
        filterMenu = (DropDownMenu) findViewById(R.id.filterMenu);
        noDataView = (LinearLayout) findViewById(R.id.noMessageLl);
        noDataText = (TextView) findViewById(R.id.nodata_text);
        noDataText.setText("您暂时没有服务记录哦");
        mListView.setEmptyView(noDataView);

        initMenus();

        setQueryTime(5);

    }

    private void queryData()
    {
        showProgressDialog(getString(R.string.common_loading));
        Map<String, String> map = new HashMap<String, String>(6);

        map.put("appMeterId", meter.getAppMeterId());
        // The "改管" category is queried under "报警". Any other value, including empty or null, is
        // sent unchanged.
        String t = "改管".equals(type) ? "报警" : type;
        map.put("type", t);
        map.put("replySign", replyFlag);
        map.put("pageNo", pageNo + "");
        map.put("pageNum", pageSize + "");
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        HttpUtil.post("info/getUserAppeal", map, new HttpUtil.JsonCallback()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                dismissProgerssDialog();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDate(new Date()));

                UserAppealQuery respData = JsonUtils.fromJson(response.toJSONString(), UserAppealQuery.class);

                // Only a first-page load replaces the list; later pages append to it. The clear
                // happens before the success check, so a failed first-page response leaves the
                // list empty.
                if (pageNo == 1)
                    dataList.clear();

                if (respData.isSuccess()) {

                    if (respData.getResult().getList() != null && respData.getResult().getList().size() > 0) {
                        dataList.addAll(respData.getResult().getList());
                    }
                    // Clamps pageNo to the server's page count. Example: pages is 2 and a pull-up
                    // asked for page 3, so pageNo becomes 2 and the "no more data" toast shows;
                    // the next pull-up asks for page 3 again.
                    if (respData.getResult().getPages() <= pageNo) {
                        pageNo = respData.getResult().getPages();
                        if (pageNo > 1) {
                            showToast("没有更多数据了");
                        }
                    }
                } else {
                    // A failure with response code "E000" shows no toast; any other failure shows
                    // the server's message.
                    if (!"E000".equals(respData.getResponseCode())) {
                        showToast(respData.getMessage());
                    }
                }
                noDataView.setVisibility((dataList != null && dataList.size() > 0) ? View.VISIBLE : View.INVISIBLE);

                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();

            }

            @Override
            public void onException(Exception e)
            {
                // Undoes the increment from a failed pull-up. Example: page 3 is loaded and
                // pull-up tries 4; the failure returns pageNo to 3, so the next pull-up retries
                // page 4. Page 1 is never decremented.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                dismissProgerssDialog();
                showCommonErrToast();
                mListView.onRefreshComplete();
            }
        });
    }

    private void setQueryTime(int timeSection)
    {
        // Each case sets both bounds in yyyyMMdd form, ending today; case 0 covers today alone. An
        // index outside 0–5 leaves the previous range in place.
        switch (timeSection) {
        case 0:
            startDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            endDate = startDate;
            break;
        case 1: // 最近一周
            startDate = DateUtils.formatDate(DateUtils.addDays(-7), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 2: // 最近一个月
            startDate = DateUtils.formatDate(DateUtils.addMonths(-1), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;

        case 3: // 最近三个月
            startDate = DateUtils.formatDate(DateUtils.addMonths(-3), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 4: // 最近半年
            startDate = DateUtils.formatDate(DateUtils.addMonths(-6), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 5: // 最近一年
            startDate = DateUtils.formatDate(DateUtils.addMonths(-12), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;

        default:
            break;
        }
    }

    private void setReplyFlag(int replyFlagIndex)
    {
        // Index 0 is "全部" and is sent as an empty string, meaning no filter; indexes 1 and 2 send
        // "是" or "否".
        replyFlag = replyFlagIndex == 0 ? "" : replyFlags[replyFlagIndex];
    }

    private void setType(int typeIndex)
    {
        // Index 0 of the category array means no filter and is sent as an empty string; other
        // indexes send the label text itself.
        type = typeIndex == 0 ? "" : types[typeIndex];
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.topMenuLeftTv:
            finish();
            break;
        case R.id.topMenuRightIv:
            // Passes the meter's appMeterId, not its list position, to the add screen.
            Intent intent = new Intent(this, ExchangeMsgAddActivity.class);
            intent.putExtra("appMeterId", meter.getAppMeterId());
            startActivity(intent);
            break;
        default:
            break;
        }

    }
}
