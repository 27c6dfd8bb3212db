/*
 * Shows a paged, filterable list of broadcast articles loaded from "info/getArtilesList". The
 * category, the date range and pageNo are fields shared by every trigger: the drop-down filter,
 * pull-down and pull-up each change them and then call queryData, which sends them with a page
 * size of 10. A page-1 response replaces the list and later pages are appended. A server page
 * count at or below the current page clamps pageNo, and a network failure rolls back a page
 * increment. Tapping an item adds the account number, phone, channel and a timestamp to its
 * article URL and opens it in OnlineServiceActivity. initViews must run before the first queryData
 * because it sets the default filters (first category, last 12 months).
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.adapter.gas.BrodcastInfoListAdapter;
import com.nortalor.taiyuangas.pojo.BroadcastInfoBean;
import com.nortalor.taiyuangas.pojo.BroadcastInfoResp;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.jayfang.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广播信息
 */
public class BrodcastInfoListActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView mListView;

	private BrodcastInfoListAdapter mAdapter;

	private List<BroadcastInfoBean> dataList;

	/**
	 * Page numbers start at 1: filter changes and pull-down reset it to 1, pull-up adds one, and a
	 * failed request above page 1 subtracts one.
	 */
	private int pageNo = 1;

	private DropDownMenu filterMenu;

	private String[] types;

	private String[] times;

	/**
	 * 信息分类
	 */
	private String type;

	private String startDate;
	
	private String endDate;

	private LinearLayout mNoMessageLl;
	
	private int PAGE_SIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgpublish_list);
		setTitle(getString(R.string.message_center));
		findViews();
		initViews();
		queryData();
	}

	private void findViews() {
		mListView = (PullToRefreshListView) findViewById(R.id.messageList);
		mNoMessageLl = (LinearLayout) findViewById(R.id.noMessageLl);
	}

	/***
	 * 是否有更多数据
	 */
	private boolean hasMore(int pageCount) {

		// Compares the current page with a page count; for example, pageNo 2 with pageCount 3
		// gives true, and pageNo 3 gives false.
		return pageNo < pageCount ;
	}

	private void initMenus() {
		
		// 显示列表项数量
		filterMenu.setmMenuCount(2);
		filterMenu.setmShowCount(7);

		filterMenu.setShowCheck(true);

		filterMenu.setmMenuTitleTextSize(16);
		filterMenu.setmMenuTitleTextColor(Color.parseColor("#414141"));
		filterMenu.setmMenuListTextSize(16);
		filterMenu.setmMenuListTextColor(Color.BLACK);
		filterMenu.setmMenuBackColor(Color.parseColor("#ffffff"));
		filterMenu.setmMenuPressedBackColor(Color.WHITE);
		filterMenu.setmMenuPressedTitleTextColor(Color.BLACK);
		// 是否显示分割线
		filterMenu.setShowDivider(true);
		filterMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
		filterMenu.setmMenuListSelectorRes(R.color.white);

		// Menu 0 lists the categories and menu 1 the time ranges, matching the menuIndex switch in
		// the selection listener.
		filterMenu.setDefaultMenuTitle(new String[] { "分类", "时间" });
		types = getResources().getStringArray(R.array.brodcastinfo_type);
		times = getResources().getStringArray(R.array.search_time);
		List<String[]> items = new ArrayList<>();
		items.add(types);
		items.add(times);
		List<Integer> fixedIndexUpdate = new ArrayList<Integer>();
		fixedIndexUpdate.add(0);
		// One entry per menu: 0 for the category menu, and the last index of the times array for
		// the time menu.
		fixedIndexUpdate.add(times.length - 1);
		filterMenu.setmMenuItems(items, fixedIndexUpdate);
		filterMenu.setMenuSelectedListener(new com.jayfang.dropdownmenu.a_2() {
			@Override
			public void a(View view, int position, int menuIndex) {
				// Each selection restarts at page 1, so queryData's page-1 branch discards the
				// results of the previous filter.
				pageNo = 1;
				switch (menuIndex) {
					case 0:
						setType(position);
						break;
					case 1:
						setQueryTime(position);
						break;
					default:
						break;
				}

				queryData();
			}
		});
	}

	private void initViews() {
		filterMenu = (DropDownMenu) findViewById(R.id.filterMenu);
		filterMenu.setVisibility(View.VISIBLE);

		dataList = new ArrayList<BroadcastInfoBean>();
		mAdapter = new BrodcastInfoListAdapter(BrodcastInfoListActivity.this, dataList);
		mListView.setAdapter(mAdapter);

		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				queryData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo += 1;
				queryData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The code subtracts one, treating position 0 as the pull-to-refresh header row;
				// item dataList[0] therefore arrives as position 1.
				BroadcastInfoBean model = dataList.get(position - 1);
				Intent intent = new Intent(BrodcastInfoListActivity.this, OnlineServiceActivity.class);
				String articleUrl = model.getArticleUrl();
				if (TextUtils.isEmpty(articleUrl)) {
					showToast("该版本暂不支持" + model.getTitle());
				} else {
					UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
					SharedPreferences sp = BrodcastInfoListActivity.this.getSharedPreferences("STATE", MODE_PRIVATE);
					// Reads from the "STATE" preferences with an empty default, so with no saved
					// account the parameters are sent empty.
					String accountNo = sp.getString("accountNo", "");
					// URLs that do not begin with "http" are neither opened nor reported.
					if (!TextUtils.isEmpty(articleUrl) && articleUrl.startsWith("http")) {
						// Picks the separator from the existing query: "…/a?id=5" gains
						// "&accountNo=…", while "…/a" gains "?accountNo=…". The account number is
						// sent as both accountNo and opid, and the timestamp is in milliseconds.
						if (articleUrl.contains("?")) {
							articleUrl += "&accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo
									.getPhone() + "&channel=eslinkZT" + "&timestamp=" + new Date().getTime();
						} else {
							articleUrl += "?accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo
									.getPhone() + "&channel=eslinkZT" + "&timestamp=" + new Date().getTime();
						}
						intent.putExtra("url", articleUrl);
						startActivity(intent);
					}

				}
			}
		});
		// initMenus fills the types array, so it must run before setType(0) indexes into it.
		initMenus();

		setType(0);
		// Default range index 5 covers the last 12 months.
		setQueryTime(5);
	}

	/**
	 * 查询数据
	 */
	private void queryData() {

		// Both the success and the exception callbacks dismiss this dialog.
		showProgressDialog(getString(R.string.common_loading));
		Map<String, String> params = new HashMap<String, String>();
		params.put("ktype", type);
		params.put("beginDate", startDate);
		params.put("endDate", endDate);
		params.put("pageNo", pageNo + "");
		// The "pageNum" key carries the page size, not a page index.
		params.put("pageNum", PAGE_SIZE + "");

		HttpUtil.post("info/getArtilesList", params, new HttpUtil.JsonCallback() {

			@Override
			public void onResponse(JSONObject response) {
				dismissProgerssDialog();
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
				LogUtils.log("aaaa","=====response.toJSONString():" + response.toJSONString());
				BroadcastInfoResp broadcastInfoResp = JsonUtils.parseObject(response.toJSONString(), BroadcastInfoResp.class);
				// The clear happens before the success check, so a failed page-1 response also
				// empties the list.
				if (pageNo == 1) {
					dataList.clear();
				}

				if (broadcastInfoResp.isSuccess()) {
					if (broadcastInfoResp.getResult().getList() != null && broadcastInfoResp.getResult().getList().size() > 0) {

						dataList.addAll(broadcastInfoResp.getResult().getList());
					}
					// When more pages exist, pageNo is left unchanged. Otherwise it is clamped to
					// the server's page count: for example, pull-up to page 4 with 3 pages sets
					// pageNo to 3 and shows the "no more data" toast, while a single page clamps
					// to 1 with no toast.
					if (broadcastInfoResp.getResult().getPages() > pageNo) {

					} else {
						pageNo = broadcastInfoResp.getResult().getPages();
						if (pageNo > 1) {
							showToast("没有更多数据了");
						}

					}
				} else {
					// A failure with code "E000" shows no toast; any other failure shows the
					// server's message.
					if("E000".equals(broadcastInfoResp.getResponseCode())) {
						
					}else {
					showToast(broadcastInfoResp.getMessage());
					}

				}
				// Decided after the merge, so the empty-state view reflects the full accumulated
				// list.
				if (dataList != null && dataList.size() > 0) {
					mNoMessageLl.setVisibility(View.GONE);
				}else {
					mNoMessageLl.setVisibility(View.VISIBLE);
				}

				mAdapter.setList(dataList);
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
			}

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
				// Undoing the pull-up increment makes the next pull-up request the same page
				// again; page 1 is never decremented.
				if (pageNo > 1) {
					pageNo -= 1;
				}
				dismissProgerssDialog();
				mListView.onRefreshComplete();
				showCommonErrToast();
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.topMenuLeftTv:
				finish();
				break;

		}

	}

	/**
	 * 设置信息分类
	 */
	private void setType(int position) {
		// The position indexes the category array directly, so it must lie within the array's
		// length.
		type = types[position];
	}
	
	/**
	 * 设置查询时间段
	 */
	private void setQueryTime(int position) {
		// endDate is today in every case, and all dates use yyyyMMdd. Position 0 covers today
		// only; 1 starts 7 days back through getDateByDays; 2, 3, 4 and 5 start 1, 3, 6 and 12
		// months back through getDateByMonths. Any other position keeps the previous range.
		int days = 1;
		switch (position) {
			case 0:
				startDate = DateUtils.format(new Date(), "yyyyMMdd");
				endDate = startDate;
				break;
			case 1:
				days = -7;
				startDate = DateUtils.format(DateUtils.getDateByDays(days), "yyyyMMdd");
				endDate = DateUtils.format(new Date(), "yyyyMMdd");
				break;
			case 2:
				days = -1;
				startDate = DateUtils.format(DateUtils.getDateByMonths(days), "yyyyMMdd");
				endDate = DateUtils.format(new Date(), "yyyyMMdd");
				break;
			case 3:
				days = -3;
				startDate = DateUtils.format(DateUtils.getDateByMonths(days), "yyyyMMdd");
				endDate = DateUtils.format(new Date(), "yyyyMMdd");
				break;
			case 4:
				days = -6;
				startDate = DateUtils.format(DateUtils.getDateByMonths(days), "yyyyMMdd");
				endDate = DateUtils.format(new Date(), "yyyyMMdd");
				break;
			case 5:
				days = -12;
				startDate = DateUtils.format(DateUtils.getDateByMonths(days), "yyyyMMdd");
				endDate = DateUtils.format(new Date(), "yyyyMMdd");
				break;
			default:
				break;
		}
	}
}
