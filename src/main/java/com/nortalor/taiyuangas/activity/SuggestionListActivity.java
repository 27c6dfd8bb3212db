/*
 * Paged list of the user's own feedback entries, with pull-down to reload and pull-up to load the
 * next page. mPageNum is the shared cursor: it is reset to 1 for a fresh load, sent as pageNo, and
 * incremented after each successful response, so pull-up only has to call getSuggestions again.
 * Tapping an item opens SuggestionDetailActivity. The top-right button opens NewFeedBackActivity
 * for a result, and a RESULT_OK return reloads from page 1.
 */
package com.nortalor.taiyuangas.activity;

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
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.SuggestionListAdapter;
import com.nortalor.taiyuangas.pojo.SuggestionItem;
import com.nortalor.taiyuangas.pojo.SuggestionListResult;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionListActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView mListView;
	private LinearLayout mNoMessageLl;
	private LinearLayout topMenuRightLl;
	private TextView topMenuRightTv;
	private TextView nodataTv;

	private SuggestionListAdapter mAdapter;
	private List<SuggestionItem> messageItems;
	/**
	 * The next page to request, counted from 1.
	 */
	private int mPageNum = 1;
	/**
	 * Page size, sent to the server as "count".
	 */
	private int PAGE_SIZE = 10;

	/**
	 * Marks the NewFeedBackActivity launch so that onActivityResult can tell its return apart.
	 */
	private static final int REQUEST_CODE_ADD=4444;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_suggestion_list);
		setTitle("意见反馈列表");
		findViews();
		initViews();
		getSuggestions();
	}

	private void findViews() {
		mListView = (PullToRefreshListView) findViewById(R.id.messageList);
		mNoMessageLl = (LinearLayout) findViewById(R.id.noMessageLl);
		nodataTv = (TextView) findViewById(R.id.nodata_text);

		topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
		topMenuRightTv.setText("我要反馈");
		topMenuRightLl = (LinearLayout) findViewById(R.id.topMenuRightLL);
		topMenuRightLl.setOnClickListener(this);
	}

	private void initViews() {
		messageItems = new ArrayList<SuggestionItem>();
		mAdapter = new SuggestionListAdapter(this, messageItems);
		mListView.setAdapter(mAdapter);

		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the response callback clear the list before adding rows, so
				// a pull-down replaces the data instead of appending to it.
				mPageNum = 1;
				getSuggestions();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// No reset here: after the last successful load, mPageNum already points at the
				// following page.
				getSuggestions();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions reported by the pull-to-refresh list are offset by one from the
				// adapter's, so a tap at position 1 reads item 0.
				SuggestionItem item = (SuggestionItem) mAdapter.getItem(position - 1);
				Intent intent = new Intent(SuggestionListActivity.this, SuggestionDetailActivity.class);
				// The id is turned into a string because SuggestionDetailActivity reads it with
				// getStringExtra.
				intent.putExtra("id", "" + item.getId());
				startActivity(intent);

			}
		});
	}

	private void getSuggestions() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
		map.put("pageNo", "" + mPageNum);
		map.put("count", "" + PAGE_SIZE);
		HttpUtil.post("user/queryUserOpinion", map, new HttpUtil.JsonCallback() {
			@Override
			public void onResponse(final JSONObject res) {
				mListView.onRefreshComplete();
				String responseCode = "";
				if (res.get("responseCode") != null)
					responseCode = res.get("responseCode").toString();
				if ("100000".equals(responseCode)) {
					SuggestionListResult listResult = res.getObject("result", SuggestionListResult.class);

					// 清空原数据
					if (mPageNum == 1) {
						messageItems.clear();
					}

					if (listResult != null && listResult.getList() != null) {
						messageItems.addAll(listResult.getList());
					}
					mAdapter.notifyDataSetChanged();

					mListView.onRefreshComplete();
					// hasMore runs before the increment, so it compares against the page just
					// loaded. With pages = 3, loading page 1 gives 1 < 3 and enables pull-up.
					// After page 3, 3 < 3 is false and only pull-down remains.
					if (listResult != null && hasMore(listResult.getPages())) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					// The counter advances only on a success code, so a failed request is retried
					// for the same page.
					mPageNum++;
				} else {
					// Falls back to the common_error string resource when the response has no
					// message.
					String errorMessage = res.get("message") == null ? myApplication.getString(R.string.common_error)
							: res.get("message").toString();
					showToast(errorMessage);
				}
				// Runs after both the success and the server-error branches, so the placeholder
				// always matches what the list currently holds.
				showNoDataView(messageItems.size());
			}

			@Override
			public void onException(final Exception e) {
				e.printStackTrace();
				mListView.onRefreshComplete();
				showCommonErrToast();
				showNoDataView(messageItems.size());
			}
		});

	}

	/**
	 * A count of 0 hides the list, sets the placeholder text and shows the empty-state layout. Any
	 * positive count does the reverse.
	 */
	private void showNoDataView(int count) {
		if (count > 0) {
			mListView.setVisibility(View.VISIBLE);
			mNoMessageLl.setVisibility(View.GONE);
		} else {
			nodataTv.setText("您暂未提交过意见反馈");
			mListView.setVisibility(View.GONE);
			mNoMessageLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * totalPage is the page count reported by the server.
	 */
	private boolean hasMore(int totalPage) {
		return mPageNum < totalPage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Other request codes, and a cancelled return from the new-feedback screen, trigger no
		// reload.
		if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK){
			mPageNum = 1;
			getSuggestions();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topMenuLeftTv:
			finish();
			break;
		case R.id.topMenuRightLL:
			Intent intent = new Intent(this, NewFeedBackActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ADD);
			break;
		default:
			break;
		}
	}
}
