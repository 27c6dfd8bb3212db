/*
 * Lists the meter-reading flow records for one meter, chosen by index, with a single time-range
 * dropdown and pull-to-refresh. onCreate runs findViews, initViews and then initData. initViews
 * sets the default date range, and initData resolves the meter from the "pos" extra. queryData
 * runs from onResume, from a pull-down and from every menu selection. It posts startDate, endDate
 * and the meter id, puts the result in dataList and hands it to MeterReadingFlowAdapter. Tapping a
 * row opens MeterReadingRecordDetailActivity with that record.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.gas.MeterReadingFlowAdapter;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.ReadFlowInfoBean;
import com.nortalor.taiyuangas.pojo.ReadFlowListResp;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.a_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterReadingRecordListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private DropDownMenu filterMenu;
    private LinearLayout mNoMessageLl;
    /**
     * The meter whose records are queried; initData sets it and every queryData call reads its app
     * meter id.
     */
    private MeterInfoPojo meter;
    /**
     * Index into the user's meter list, taken from the "pos" extra; -1 means no index was passed.
     */
    private int pos;
    private TextView noDataText;
    private MeterReadingFlowAdapter mAdapter;
    /**
     * Backing list for the adapter. queryData may swap in the response list, and the item click
     * handler reads this field, so it always indexes the list the adapter currently shows.
     */
    private List<ReadFlowInfoBean> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpublish_list);
        setTitle(getString(R.string.title_meterreading_record_list));
        findViews();
        initViews();
        initData();
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        mListView = (PullToRefreshListView) findViewById(R.id.messageList);
        mNoMessageLl = (LinearLayout) findViewById(R.id.noMessageLl);
        noDataText = (TextView) findViewById(R.id.nodata_text);
    }

    /**
     * ListView相关设置
     */
    private void initViews() {
        filterMenu = (DropDownMenu) findViewById(R.id.filterMenu);
        // The layout is shared with the safety-check plan list, so this screen has to make the
        // filter menu visible itself.
        filterMenu.setVisibility(View.VISIBLE);
        dataList = new ArrayList<ReadFlowInfoBean>();
        mAdapter = new MeterReadingFlowAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        // Only a pull-down from the top triggers a refresh; there is no load-more at the bottom.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads with the current startDate and endDate, so a pull-down keeps the range
                // chosen in the menu.
                queryData();
            }
        });

        // 跳转到详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView adds its loading layout as a header row, so positions are
                // shifted by one: position 1 maps to dataList index 0.
                ReadFlowInfoBean flow = dataList.get(position - 1);
                Intent intent = new Intent(MeterReadingRecordListActivity.this, MeterReadingRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", flow);
                intent.putExtras(bundle);
                MeterReadingRecordListActivity.this.startActivity(intent);
            }
        });

        initMenus();
        // Index 5 sets the twelve-month window before onResume runs the first query.
        setQueryTime(5);// 默认查询最近1年的抄表流水记录
        noDataText.setText("您暂时没有抄表记录哦");
    }

    /**
     * Menu labels from R.array.search_time; the row index the user taps is passed to setQueryTime.
     */
    private String[] times;

    /**
     * 导航栏下拉菜单初始化
     */
    private void initMenus() {
        /**
         * 下拉菜单初始化。
         * 此时可以对下拉菜单菜单设置，如菜单数量。
         */
        filterMenu.setmMenuCount(1);
        // With a menu count of one, every selection arrives with ColumnIndex 0.
        filterMenu.setmShowCount(6);
        filterMenu.setShowCheck(true);

        /**
         * 初始化下拉菜单样式
         */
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

        /**
         * 设置下拉菜单默认标题
         */
        filterMenu.setDefaultMenuTitle(new String[] { "时间" });

        /**
         * 设置下拉列表数据，默认选中最后一项
         */
        times = getResources().getStringArray(R.array.search_time);
        List<String[]> datas = new ArrayList<String[]>();
        datas.add(times);
        List<Integer> checkItems = new ArrayList<Integer>();
        // The last label is preselected while the default range index is 5. The check mark matches
        // the range actually queried only when the array has six entries in setQueryTime order.
        checkItems.add(times.length - 1);
        filterMenu.setmMenuItems(datas, checkItems);

        /**
         * 菜单下拉列表监听。
         */
        filterMenu.setMenuSelectedListener(new a_2() {
            /**
             * 下拉列表监听点击事件
             * @param view
             * @param RowIndex
             * @param ColumnIndex
             */
            @Override
            public void a(View view, int RowIndex, int ColumnIndex) {
                // The row index goes straight to setQueryTime. A row outside 0–5 hits the default
                // branch and keeps the previous range, but the query below still runs.
                if (ColumnIndex == 0) {
                    setQueryTime(RowIndex);
                }
                queryData();
            }
        });
    }

    /**
     * 根据索引确定查询时间
     * @param pos
     *            0.本日；1.本周；2.本月；3.最近三月；4.最近半年；5.最近一年；
     */
    private void setQueryTime(int pos) {
        // Each case sets a yyyyMMdd range that ends today. Case 0 uses today for both ends and
        // case 1 starts seven days back. Cases 2 to 5 start 1, 3, 6 and 12 months back through
        // DateUtils.addMonths.
        switch (pos) {
        case 0:
            startDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            endDate = startDate;
            break;
        case 1:
            startDate = DateUtils.formatDate(DateUtils.addDays(-7), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 2:
            startDate = DateUtils.formatDate(DateUtils.addMonths(-1), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 3:
            startDate = DateUtils.formatDate(DateUtils.addMonths(-3), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 4:
            startDate = DateUtils.formatDate(DateUtils.addMonths(-6), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        case 5:
            startDate = DateUtils.formatDate(DateUtils.addMonths(-12), "yyyyMMdd");
            endDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
            break;
        default:
            break;
        }
    }

    /**
     * 接收从其他页面传进来的参数
     */
    private void initData() {
        // Without a "pos" extra the screen finishes and shows the common error toast; return skips
        // the meter lookup.
        pos = getIntent().getIntExtra("pos", -1);
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        // Looks up the meter by index in the user's info held by the application; the index must
        // be valid for that list.
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);

    }

    /**
     * The query range as yyyyMMdd strings, written by setQueryTime and sent by queryData.
     */
    private String startDate, endDate;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topMenuLeftTv:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and every time the screen comes back, so the list reloads
        // after returning from the detail screen.
        queryData();
    }

    /**
     * 抄表流水记录
     */
    private void queryData() {
        // Both callbacks dismiss this dialog, so it closes on success and on failure.
        showProgressDialog(getString(R.string.common_loading));
        Map<String, String> params = new HashMap<String, String>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("appMeterId", meter.getAppMeterId());

        HttpUtil.post("meterRead/getReadFlow", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDate(new Date()));
                LogUtils.log("aaaa", "=======meterRead/getReadFlow============response.toJSONString():"
                        + response.toJSONString());
                ReadFlowListResp resp = JsonUtils.fromJson(response.toJSONString(), ReadFlowListResp.class);
                // The list is cleared before the outcome is checked. A failed or empty response
                // therefore ends with an empty list and the empty-state layout shown.
                dataList.clear();
                if (resp.isSuccess()) {
                    if (resp.getResult() != null && resp.getResult().size() > 0) {
                        // This replaces the reference instead of copying into the adapter's
                        // original list, which is why setList below must point the adapter at it.
                        dataList = resp.getResult();
                    }
                } else {
                    // Failures show the server message as a toast, except response code "E000",
                    // which shows only the empty state.
                    if (!"E000".equals(resp.getResponseCode())) {
                        showToast(resp.getMessage());
                    }
                }
                if (dataList != null && dataList.size() > 0) {
                    mNoMessageLl.setVisibility(View.GONE);
                } else {
                    mNoMessageLl.setVisibility(View.VISIBLE);
                }
                mAdapter.setList(dataList);
                mAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation; both callbacks call it so the header never
                // stays in the refreshing state.
                mListView.onRefreshComplete();
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                dismissProgerssDialog();
                mListView.onRefreshComplete();
                // On failure dataList is not cleared, so the rows from the last successful load
                // stay on screen.
                showCommonErrToast();
            }
        });
    }

}
