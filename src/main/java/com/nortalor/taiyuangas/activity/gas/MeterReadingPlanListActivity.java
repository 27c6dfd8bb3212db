/*
 * Lists the meter-reading plans of one meter in a pull-to-refresh list without paging. initData
 * resolves the meter from the "pos" extra. onResume and every pull-down call queryData, which
 * posts the meter's appMeterId to "meterRead/getReadPlan" and swaps the result into both dataList
 * and the adapter. Tapping a row passes that plan to MeterReadingPlanDetailActivity under
 * "detail".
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.gas.MeterReadingPlanAdapter;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.ReadPlanInfoBean;
import com.nortalor.taiyuangas.pojo.ReadPlanListResp;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  抄表计划列表
 */

public class MeterReadingPlanListActivity extends BaseActivity implements View.OnClickListener
{

    private PullToRefreshListView mListView;
    private LinearLayout mNoMessageLl;
    private TextView noDataText;
    private List<ReadPlanInfoBean> dataList;
    private MeterReadingPlanAdapter mAdapter;
    private MeterInfoPojo meter;
    /**
     * Index into the application's meter list from the "pos" extra; -1 when absent.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpublish_list);
        setTitle(getString(R.string.title_meterreading_plan_list));
        findViews();
        initViews();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every return to the screen, so the list is re-fetched from the server after a
        // detail page is closed.
        queryData();
    }

    private void findViews()
    {
        mListView = (PullToRefreshListView) findViewById(R.id.messageList);
        mNoMessageLl = (LinearLayout) findViewById(R.id.noMessageLl);
        noDataText = (TextView) findViewById(R.id.nodata_text);
    }

    private void initData()
    {
        // 获取表具
        pos = getIntent().getIntExtra("pos", -1);
        // Without a position there is no meter, so the screen closes and meter stays unset.
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
    }

    private void initViews()
    {
        dataList = new ArrayList<ReadPlanInfoBean>();
        mAdapter = new MeterReadingPlanAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        // Only pull-down is enabled. The request carries no page parameter, so each refresh
        // reloads the whole list.
        mListView.setMode(Mode.PULL_FROM_START);

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        mListView.setOnRefreshListener(new OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                queryData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row positions are one higher than dataList indexes, so position 1 maps to the
                // first plan. This reads the same list that the last response handed to the
                // adapter.
                ReadPlanInfoBean bean = dataList.get(position - 1);
                Intent intent = new Intent(MeterReadingPlanListActivity.this, MeterReadingPlanDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        noDataText.setText("您暂时没有抄表计划哦");
    }

    private void queryData()
    {
        showProgressDialog(getString(R.string.common_loading));
        Map<String, String> map = new HashMap<String, String>();
        map.put("appMeterId", meter.getAppMeterId());

        HttpUtil.post("meterRead/getReadPlan", map, new HttpUtil.JsonCallback()
        {

            @Override
            public void onResponse(JSONObject response)
            {
                dismissProgerssDialog();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDate(new Date()));
                LogUtils.log("aaaa", "=======meterRead/getReadPlan============response.toJSONString():" + response.toJSONString());

                ReadPlanListResp resp = JsonUtils.fromJson(response.toJSONString(), ReadPlanListResp.class);
                // Clears the current list first, so a failed or empty response ends with nothing
                // shown.
                dataList.clear();
                if (resp.isSuccess()) {
                    if (resp.getResult() != null && resp.getResult().size() > 0) {
                        // dataList is replaced by the result list rather than filled, so the
                        // adapter must be given the new reference below. After this, the next
                        // clear() empties that result list.
                        dataList = resp.getResult();
                    }
                } else {
                    // Failures with code "E000" are silent; other failure codes show the server's
                    // message.
                    if (!"E000".equals(resp.getResponseCode())) {
                        showToast(resp.getMessage());
                    }
                }
                // The empty-state view appears only when no plans are held.
                mNoMessageLl.setVisibility((dataList != null && dataList.size() > 0) ? View.GONE : View.VISIBLE);
                // Needed because dataList may now be a different object from the one the adapter
                // was built with; without it, the adapter would keep drawing the old list.
                mAdapter.setList(dataList);
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }

            @Override
            public void onException(Exception e)
            {
                // On an exception the previous list stays as it was; only the spinner and refresh
                // indicator are stopped.
                e.printStackTrace();
                dismissProgerssDialog();
                mListView.onRefreshComplete();
                showCommonErrToast();
            }

        });
        
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.topMenuLeftTv:
            finish();
            break;
        default:
            break;
        }

    }
}
