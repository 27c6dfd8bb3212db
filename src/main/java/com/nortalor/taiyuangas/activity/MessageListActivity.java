/*
 * Shows the server's push messages in a paged pull-to-refresh list, with an empty-state layout
 * when there are none. onCreate finds the views, binds an adapter to a shared item list and
 * requests page one. Each successful response fills that list, either replacing or appending, and
 * lets the list load more only while pages remain. It then toggles the empty view and advances the
 * page counter. Tapping a row sets that item's status to 2 and opens MessageDetailActivity with
 * the item's id.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.MessageListAdapter;
import com.nortalor.taiyuangas.pojo.MessageItem;
import com.nortalor.taiyuangas.pojo.MessageListResult;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 *
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    /**
     * Next page to request: starts at 1, reset to 1 by pull-down, and advanced only after a
     * successful response, so a failed request asks for the same page again.
     */
    private int mPageNum = 1;
    private int PAGE_SIZE = 10;
    private MessageListAdapter mAdapter;
    private List<MessageItem> messageItems;
    private LinearLayout mNoMessageLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        setTitle(getString(R.string.message_center));
        findViews();
        initViews();
        getMessages();
    }

    /**
     * All loads go through here; the callback both ends the refresh animation and updates the
     * shared list, adapter and list mode.
     */
    private void getMessages() {
        Map<String, String> property = new HashMap<>();
        property.put("merchantCode", "TYRQ0001");
        property.put("pageNo", mPageNum + "");
        property.put("pageSize", PAGE_SIZE + "");
        String url = "user/query/push-msg-list";
        HttpUtil.post(url, property, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                mListView.onRefreshComplete();
                // A missing responseCode becomes an empty string, so the response takes the error
                // branch instead of throwing.
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();

                if ("100000".equals(responseCode)) {
                    MessageListResult result = response.getObject("result", MessageListResult.class);

                    // Page 1 replaces the list instead of appending, so a pull-down refresh does
                    // not duplicate items already shown.
                    if (mPageNum == 1) {
                        messageItems.clear();
                    }
                    if (result != null && result.getList() != null) {
                        messageItems.addAll(result.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();

                    // Checked before the page counter moves on: with 3 pages, after loading page 1
                    // the test is 1 < 3, so pull-up stays on; after page 3 it is 3 < 3, so only
                    // pull-down remains.
                    if (result != null && hasMore(result.getPages())) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    showNoDataView(messageItems.size());

                    mPageNum++;
                } else {
                    // Falls back to the generic error text when the server sends no message.
                    String s = response.get("message") == null ? myApplication.getString(R.string.common_error) : response.get("message").toString();
                    showToast(s);
                }
            }

            @Override
            public void onException(Exception exp) {
                exp.printStackTrace();
                // Ends the refresh indicator on failure so the list is not left spinning; the page
                // counter stays unchanged.
                mListView.onRefreshComplete();
                showCommonErrToast();
            }
        });
    }

    /**
     * Any positive count shows the list; zero hides it and shows the no-message layout instead.
     */
    private void showNoDataView(int size) {
        if (size > 0){
            mListView.setVisibility(View.VISIBLE);
            mNoMessageLl.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            mNoMessageLl.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // The adapter holds this same list instance, and the response callback changes it in place
        // and notifies, so it must not be reassigned.
        messageItems = new ArrayList<>();
        mAdapter = new MessageListAdapter(this, messageItems);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 1;
                getMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: mPageNum already points past the last page loaded.
                getMessages();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageItem messageItem = (MessageItem) mAdapter.getItem(position - 1);   // 拉取头部占用1个位置
                // The status change is local only; the adapter refresh redraws the row before the
                // detail screen opens.
                messageItem.setStatus(2);     // 设为已读
                mAdapter.notifyDataSetChanged();

                Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                intent.putExtra("recordId", messageItem.getId());
                startActivity(intent);
            }
        });

    }

    /**
     * pages is the total page count reported in the result.
     */
    private boolean hasMore(int pages) {
        return mPageNum < pages;
    }

    private void findViews() {
        mListView = (PullToRefreshListView) findViewById(R.id.messageList);
        mNoMessageLl = (LinearLayout) findViewById(R.id.noMessageLl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the top-left menu view is registered with this listener, and it closes the
            // screen.
            case R.id.topMenuLeftTv:
                finish();
                break;
            default:
                break;
        }
    }
}
