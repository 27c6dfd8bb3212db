/*
 * Lists the charge records of one meter over a chosen time range and opens a ChargeDetailPage for
 * a tapped row. initData picks the meter by the "pos" index from the Intent, sets the range to the
 * last case of setQueryTime and runs the first query; after that, the filter menu and pull-down
 * refresh call queryData again. startDate, endDate and meter are shared state written before each
 * query. dataList is the same list the adapter reads, so it is changed in place and followed by
 * notifyDataSetChanged. onCreate calls findView before initData because the query callback uses
 * the list view and the adapter.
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
import com.nortalor.taiyuangas.adapter.ChargeListAdapter;
import com.nortalor.taiyuangas.pojo.ChargeDetail;
import com.nortalor.taiyuangas.pojo.ChargeListQuery;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeListPage extends BaseActivity implements View.OnClickListener {
	private LinearLayout noDataView;
	private TextView noDataText;
	private PullToRefreshListView listView;
	private ChargeListAdapter adapter;
	/**
	 * Backing list for the adapter. It is refilled in place and never replaced, so the adapter
	 * keeps reading the current rows.
	 */
	private List<ChargeDetail> dataList;
	/**
	 * yyyyMMdd strings set by setQueryTime and sent unchanged by queryData.
	 */
	private String startDate;
	private String endDate;
	private DropDownMenu filterMenu;
	private String[] menus;
	private MeterInfoPojo meter;
	/**
	 * Index into the user's meter list, taken from the Intent; -1 means the extra was absent.
	 */
	private int pos;
	
	private void findView() {
		dataList = new ArrayList<ChargeDetail>();
		listView = (PullToRefreshListView) findViewById(R.id.dataListView);
		// Only pull-down is enabled, so onPullUpToRefresh stays empty and no paging happens.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new ChargeListAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header occupies position 0
				ChargeDetail paymentInfo = dataList.get(position - 1);
				Intent intent = new Intent(ChargeListPage.this, ChargeDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("detail", paymentInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		noDataView = (LinearLayout) findViewById(R.id.noMessageLl);
		noDataText = (TextView) findViewById(R.id.nodata_text);
		noDataText.setText("您暂时没有充值记录");
		listView.setEmptyView(noDataView);
		filterMenu = (DropDownMenu) findViewById(R.id.filterMenu);
		initMenus();
	}

	private void initData() {
		// A caller that omits "pos" gets -1, and the page then closes and shows the common error
		// toast without querying.
		pos = getIntent().getIntExtra("pos", -1);
		if(pos == -1) {
			finish();
			showCommonErrToast();
			return;
		}
		// pos must be a valid index into the meter list; no range check is made here.
		meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
		// Case 5 spans twelve months back to today, the same range as the menu's default selection
		// of its last item.
		setQueryTime(5);
		queryData();
	}

	private void initMenus() {
		filterMenu.setmMenuCount(1);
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
		
		// The labels are in the same order as the cases of setQueryTime, 0 to 5.
		menus = new String[] { "今天", "最近一周", "最近一个月", "最近三个月", "最近半年", "最近一年"};

		List<String[]> items = new ArrayList<String[]>();
		items.add(menus);

		List<Integer> defSelects = new ArrayList<Integer>();
		// Preselects the last label, which matches the range initData queries first.
		defSelects.add(menus.length - 1);

		filterMenu.setmMenuItems(items, defSelects);
		filterMenu.setDefaultMenuTitle(new String[] { "时间" });
		filterMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
			@Override
			public void onSelected(View parentView, int forthMenu, int position) {
				// The first callback argument picks the setQueryTime case; position is not used.
				setQueryTime(forthMenu);
				queryData();
			}
		});
	}

	private void initView() {
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
	}

	private void queryData() {
		showProgressDialog(getString(R.string.common_loading));
		// Only three entries go in; 6 is just the initial capacity.
		Map<String, String> params = new HashMap<String, String>(6);
		params.put("endDate", endDate);
		params.put("startDate", startDate);
		params.put("appMeterId", meter.getAppMeterId());
		HttpUtil.post("transaction/getChargeFlow", params, new HttpUtil.JsonCallback() {
			@Override
			public void onResponse(JSONObject r) {
				dismissProgerssDialog();
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
				ChargeListQuery queryResult = JsonUtils.fromJson(r.toJSONString(), ChargeListQuery.class);
				// The list is cleared before the success check, so a failed response leaves the
				// page empty instead of showing the previous range's rows.
				dataList.clear();
				if(queryResult.isSuccess()) {
					dataList.addAll(queryResult.getResult());
				} else if(!"E000".equals(queryResult.getResponseCode())) {
					showToast(queryResult.getMessage());
				}
				boolean isEmpty = dataList == null || dataList.size() <= 0;
				noDataView.setVisibility(isEmpty ? LinearLayout.INVISIBLE : LinearLayout.VISIBLE);
				adapter.notifyDataSetChanged();
				// Ends the pull-to-refresh animation. Both callbacks call it, so the header stops
				// in either outcome.
				listView.onRefreshComplete();
			}
			@Override
			public void onException(Exception e) {
				dismissProgerssDialog();
				// Unlike onResponse, this path does not clear the list, so rows from the last
				// successful query stay on screen.
				showCommonErrToast();
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Sets both ends of the range as yyyyMMdd strings ending today. For example, case 1 gives a
	 * start seven days back and an end of today, while case 0 uses today for both ends, a one-day
	 * range. Any value outside 0 to 5 leaves the previous range unchanged.
	 */
	private void setQueryTime(int forthMenu) {
		switch (forthMenu) {
		case 0:
			startDate =  DateUtils.format(new Date(), "yyyyMMdd");
			endDate = startDate;
			break;
		case 1:
			startDate =  DateUtils.format(DateUtils.addDays(-7), "yyyyMMdd");
			endDate = DateUtils.format(new Date(), "yyyyMMdd");
			break;
		case 2:
			startDate = DateUtils.format(DateUtils.addMonths(-1), "yyyyMMdd");
			endDate = DateUtils.format(new Date(), "yyyyMMdd");
			break;
		case 3:
			startDate = DateUtils.format(DateUtils.addMonths(-3), "yyyyMMdd");
			endDate = DateUtils.format(new Date(), "yyyyMMdd");
			break;
		case 4:
			startDate = DateUtils.format(DateUtils.addMonths(-6), "yyyyMMdd");
			endDate = DateUtils.format(new Date(), "yyyyMMdd");
			break;
		case 5:
			startDate = DateUtils.format(DateUtils.addMonths(-12), "yyyyMMdd");
			endDate = DateUtils.format(new Date(), "yyyyMMdd");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_list);
		setTitle(getString(R.string.charge_list));
		findView();
		initView();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topMenuLeftTv:
			finish();
			break;
		}
	}
}
