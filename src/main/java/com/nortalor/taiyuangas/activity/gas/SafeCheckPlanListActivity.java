/*
 * Lists the safety-check plans for one meter, chosen by index, with pull-to-refresh and a
 * tap-through to SafeCheckPlanDetailActivity. onCreate runs findViews, initViews and then
 * initData, which resolves the meter from the "pos" extra. queryData runs from onResume and from
 * each pull-down. It posts only the meter id to "safeCheck/getCheckPlan", puts the result in
 * dataList and hands it to SafeCheckPlanAdapter. The layout is shared with the meter-reading list,
 * but here the filter menu keeps its layout visibility.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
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
import com.nortalor.taiyuangas.adapter.gas.SafeCheckPlanAdapter;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.SafeCheckPlanInfoBean;
import com.nortalor.taiyuangas.pojo.SafeCheckPlanResp;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeCheckPlanListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private LinearLayout mNoMessageLl;
    /**
     * Set by initData from the user's meter list and read by every queryData call for its app
     * meter id.
     */
    private MeterInfoPojo meter;
    private int pos;
    private TextView noDataText;
    private SafeCheckPlanAdapter mAdapter;
    /**
     * Backing list for the adapter; queryData may swap in the response list, and the click handler
     * reads this field.
     */
    private List<SafeCheckPlanInfoBean> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpublish_list);
        setTitle(getString(R.string.title_safecheck_plan_list));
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
        dataList = new ArrayList<SafeCheckPlanInfoBean>();
        mAdapter = new SafeCheckPlanAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        // Only a pull-down from the top triggers a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                queryData();
            }
        });

        // 跳转到详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's loading header takes position 0, so position 1 maps to dataList index
                // 0.
                SafeCheckPlanInfoBean plan = dataList.get(position - 1);
                Intent intent = new Intent(SafeCheckPlanListActivity.this, SafeCheckPlanDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", plan);
                intent.putExtras(bundle);
                SafeCheckPlanListActivity.this.startActivity(intent);
            }
        });

        // The message shown in the empty-state layout when a query returns no plans.
        noDataText.setText("您暂时没有安检计划哦");
    }

    /**
     * 接收从其他页面传进来的参数
     */
    private void initData() {
        // Without a "pos" extra the screen finishes with an error toast and skips the meter
        // lookup.
        pos = getIntent().getIntExtra("pos", -1);
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        // The index must be valid for the meter list held in the application's user info.
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);

    }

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
        // Reloads every time the screen comes back, including after returning from the detail
        // screen.
        queryData();
    }

    /**
     * 安检计划
     */
    private void queryData() {
        showProgressDialog(getString(R.string.common_loading));
        Map<String, String> params = new HashMap<String, String>();
        // Plans are fetched by meter only; no date range is sent.
        params.put("appMeterId", meter.getAppMeterId());

        HttpUtil.post("safeCheck/getCheckPlan", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDate(new Date()));
                LogUtils.log("aaaa", "=======meterRead/getReadPlan============response.toJSONString():"
                        + response.toJSONString());
                SafeCheckPlanResp resp = JsonUtils.fromJson(response.toJSONString(), SafeCheckPlanResp.class);
                // The list is cleared first, so a failed or empty response ends with an empty list
                // and the empty-state layout shown.
                dataList.clear();
                if (resp.isSuccess()) {
                    if (resp.getResult() != null && resp.getResult().size() > 0) {
                        // This replaces the reference, so setList below is needed to point the
                        // adapter at the new list.
                        dataList = resp.getResult();
                    }
                } else {
                    // Failures show the server message as a toast, except response code "E000".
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
                // Both callbacks end the refresh animation so the header does not stay in the
                // refreshing state.
                mListView.onRefreshComplete();
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                dismissProgerssDialog();
                mListView.onRefreshComplete();
                // The list is not cleared on failure, so the last loaded plans stay visible.
                showCommonErrToast();
            }
        });
    }

}
