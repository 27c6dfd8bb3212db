/*
 * Lists the invoices issued for one meter, ten per page. The meter is chosen by the "pos" extra,
 * used as an index into the user's meter list. getData posts the meter's archive code and pageNum
 * to invoice/invoiceHistory. A successful reply replaces the list on the first page or appends to
 * it otherwise, then advances pageNum and turns pull-up loading on or off from hasNextPage.
 * Pull-down restarts at the first page, pull-up fetches the next page, and tapping a row opens
 * InvoiceDetailActivity. After every reply or error, showNodataView switches between the list and
 * an empty-state message.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.InvoiceHistoryAdapter;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;
import com.nortalor.taiyuangas.pojo.InvoiceHistoryResult;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票历史
 */
public class InvoiceHistoryActivity extends BaseActivity {
    @BindView(R.id.transactions_lv)
    PullToRefreshListView transactionsLv;
    @BindView(R.id.invoiceUsernameTv)
    TextView userNameTv;
    @BindView(R.id.invoiceUserNoTv)
    TextView invoiceUserNoTv;
    @BindView(R.id.noMessageLl)
    LinearLayout nodataLayout;
    @BindView(R.id.nodata_text)
    TextView nodataTv;//显示暂无数据

    /**
     * Set in initDataView; it stays null when "pos" is missing, in which case onCreate sends no
     * request.
     */
    private MeterInfoPojo meter;
    private InvoiceHistoryAdapter adapter;
    private static final int FIRST_PAGE = 1;//最初页码
    /**
     * pageNum is the page the next request asks for. curPage is the last page that loaded
     * successfully, and it is copied back into pageNum when a request fails.
     */
    private int pageNum = FIRST_PAGE;
    private int pageSize = 10;
    private int curPage = pageNum;//当前页码
    /**
     * getData clears and fills this list and then calls notifyDataSetChanged on the adapter.
     */
    private List<InvoiceHistory> histories = new ArrayList<>();

    private void findviews() {
        adapter = new InvoiceHistoryAdapter(this, histories);
        transactionsLv.getRefreshableView().setAdapter(adapter);
        transactionsLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to the first page makes a successful reply clear the old rows instead
                // of appending to them.
                pageNum = FIRST_PAGE;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum already points one past the last loaded page, so it is not changed here.
                getData();
            }
        });
        //点击查看详情
        transactionsLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row's fpqqlsh is passed on; InvoiceDetailActivity queries the full
                // invoice itself.
                InvoiceHistory history = (InvoiceHistory) parent.getAdapter().getItem(position);
                Intent intent = new Intent(InvoiceHistoryActivity.this, InvoiceDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("fpqqlsh", history.getFpqqlsh());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("userNo", meter.getArchivesCode());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("merchantCode", "TYRQ0001");

        HttpUtil.post("invoice/invoiceHistory", params, new HttpUtil.JsonCallback() {

            @Override
            public void onResponse(JSONObject resp) {
                transactionsLv.onRefreshComplete();
                dismissProgerssDialog();
                if ("100000".equals(resp.getString("responseCode"))) {
                    // The list is cleared only on success, so a failed refresh keeps the old rows
                    // on screen.
                    if (pageNum == FIRST_PAGE) {//如果刷新了第一页需要把之前的数据清除
                        histories.clear();
                    }

                    InvoiceHistoryResult historyResult = JSON.parseObject(resp.getString("result"), InvoiceHistoryResult.class);
                    if (historyResult != null) {
                        List<InvoiceHistory> nextHistories = historyResult.getList();
                        histories.addAll(nextHistories);
                        adapter.notifyDataSetChanged();
                    }
                    // Example: after page 1 succeeds, curPage is 1 and pageNum is 2. A pull-up
                    // then requests page 2, and on success curPage becomes 2 and pageNum 3.
                    curPage = pageNum;
                    pageNum++;
                    // BOTH enables pull-up loading. PULL_FROM_START disables it when there is no
                    // next page or the result failed to parse.
                    if (historyResult != null && historyResult.isHasNextPage()) {
                        transactionsLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        transactionsLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                } else {
                    // For example, a pull-down after page 3 has loaded sets pageNum to 1; if that
                    // request fails, pageNum returns to 3.
                    pageNum = curPage;
                    showToast(resp.getString("message"));
                }
                showNodataView();
            }

            @Override
            public void onException(Exception exception) {
                transactionsLv.onRefreshComplete();
                dismissProgerssDialog();
                exception.printStackTrace();
                showCommonErrToast();
                pageNum = curPage;
                showNodataView();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        setTitle(getString(R.string.invoice_history));
        ButterKnife.bind(this);
        findviews();
        initDataView();
        // initDataView may have finished the activity with meter still null; returning here stops
        // getData from dereferencing it.
        if (meter == null) {
            return;
        }
        showProgressDialog("加载中...");
        getData();
    }

    private void initDataView() {
        // A value of -1 means the extra is absent. finish() only schedules the close, so the toast
        // after it still shows.
        int pos = getIntent().getIntExtra("pos", -1);
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);

        String nickName = meter.getNickName();

        // Shows the meter's name when the nickname is null or empty.
        if (TextUtils.isEmpty(nickName)){
            nickName = meter.getName();
        }

        userNameTv.setText(nickName);
        invoiceUserNoTv.setText(meter.getArchivesCode());
    }

    private void showNodataView() {
        // An empty list hides the list view and shows the "暂无开票历史" message, including after a
        // failed first load.
        if (histories == null || histories.size() == 0) {
            transactionsLv.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);
            nodataTv.setText("暂无开票历史");
        } else {
            transactionsLv.setVisibility(View.VISIBLE);
            nodataLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.topMenuLeftTv)
    void backClick() {
        onBackPressed();
    }
    
}
