/*
 * Lists safety-inspection records for one meter over a chosen date range and opens a detail screen
 * for a tapped record. onCreate looks up views, builds the list and filter menu, sets a
 * twelve-month range, then resolves the meter from the "pos" extra. queryData runs from onResume,
 * on pull-to-refresh and after each menu choice. It posts the shared startDate, endDate and meter
 * id, and its callback replaces dataList and hands it to the adapter.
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
import com.nortalor.taiyuangas.adapter.gas.SafeCheckRecordAdapter;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.SafeCheckRecordInfoBean;
import com.nortalor.taiyuangas.pojo.SafeCheckRecordResp;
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
 * 描述：安检记录查询
 */
public class SafeCheckRecordListActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView mListView;
	private LinearLayout mNoMessageLl;
	private TextView noDataText;

	/**
	 * Drop-down menu with a single column, the time-range choice.
	 */
	private DropDownMenu filterMenu;
	private String[] times;


	private SafeCheckRecordAdapter mAdapter;
	/**
	 * Backing list for the adapter and for item taps; queryData may replace it with the server's
	 * list, so other code must read this field rather than keep an old reference.
	 */
	private List<SafeCheckRecordInfoBean> dataList;
	/**
	 * Both dates are yyyyMMdd strings written by setQueryTime and read by queryData.
	 */
	private String startDate;
	private String endDate;

	private int pos;
	private MeterInfoPojo meter;

	private void findViews(){
		mListView = (PullToRefreshListView)findViewById(R.id.messageList);
		mNoMessageLl = (LinearLayout)findViewById(R.id.noMessageLl);
		noDataText = (TextView)findViewById(R.id.nodata_text);
	}

	private void initData(){
		pos = getIntent().getIntExtra("pos",-1);
		if(pos == -1){
			finish();
			showCommonErrToast();
		}
		// pos indexes the user's meter list; the chosen meter supplies appMeterId for every query.
		meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
	}

	private void initMenus(){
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
		filterMenu.setDefaultMenuTitle(new String[]{"时间"});
		times = getResources().getStringArray(R.array.search_time);
		List<String[]> mMenuItems = new ArrayList<>();
		mMenuItems.add(times);
		List<Integer> mDefaultPos = new ArrayList<>();
		// The menu opens with its last time item marked as selected; the dates themselves are set
		// separately by setQueryTime(5) in initViews.
		mDefaultPos.add(times.length - 1);

		filterMenu.setmMenuItems(mMenuItems,mDefaultPos);

		filterMenu.setMenuSelectedListener(new com.jayfang.dropdownmenu.a_2() {
			@Override
			public void a(View view, int pos, int location) {
				// location 0 is the time column, the only one configured, so pos indexes times;
				// for example, picking index 1 sets a range from seven days ago to today. Any
				// choice reloads the list.
				if(location == 0){
					setQueryTime(pos);
				}
				queryData();
			}
		});
	}

	private void initViews(){
		filterMenu = (DropDownMenu)findViewById(R.id.filterMenu);
		filterMenu.setVisibility(View.VISIBLE);
		dataList = new ArrayList<>();
		mAdapter = new SafeCheckRecordAdapter(this,dataList);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				queryData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position runs one ahead of dataList, so position 1 opens the first
				// record.
				SafeCheckRecordInfoBean bean = dataList.get(position - 1);
				Intent intent = new Intent(SafeCheckRecordListActivity.this,SafeCheckRecordDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("detail",bean);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		initMenus();
		// The starting range is the past twelve months up to today.
		setQueryTime(5);

		noDataText.setText("您暂时没有安检记录哦");

	}

	private void queryData() {
		showProgressDialog(getString(R.string.common_loading));
		Map<String, String> params = new HashMap<>();
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		// meter is set by initData, which onCreate runs before onResume triggers the first query.
		params.put("appMeterId", meter.getAppMeterId());

		HttpUtil.post("safeCheck/getCheckFlow",
				params, new HttpUtil.JsonCallback() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgerssDialog();
						mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
								DateUtils.formatDateTime(new Date()));
						LogUtils.log("aaaa",
								"=======meterRead/getReadFlow============response.toJSONString():"
										+ response.toJSONString());
						SafeCheckRecordResp resp = JsonUtils.fromJson(response.toJSONString(),SafeCheckRecordResp.class);
						// Old rows are cleared first, so a failed or empty response leaves an
						// empty list and shows the no-records panel.
						dataList.clear();
						if(resp.isSuccess()){
							if(resp.getResult()!=null && resp.getResult().size() > 0){
									// The field now points at the server's list, so setList below
									// is needed for the adapter to see it.
									dataList = resp.getResult();
							}
						}else{
							// A failure whose response code is E000 gets no toast; any other
							// failure shows the server's message.
							if(!"E000".equals(resp.getResponseCode())){
								showToast(resp.getMessage());
							}
						}
						if (dataList == null || dataList.size() <= 0) {
							mNoMessageLl.setVisibility(View.VISIBLE);
						} else {
							mNoMessageLl.setVisibility(View.GONE);
						}

						mAdapter.setList(dataList);
						mAdapter.notifyDataSetChanged();
						// Ends the pull-to-refresh animation on success, and onException does the
						// same on error, so the list never stays in its loading state.
						mListView.onRefreshComplete();
					}

					@Override
					public void onException(Exception e) {
						e.printStackTrace();
						dismissProgerssDialog();
						mListView.onRefreshComplete();
						showCommonErrToast();
					}
				});
	}

	private void setQueryTime(int time) {
		// Maps a menu index to a range ending today: 0 is today only, 1 the past seven days, and 2
		// to 5 the past 1, 3, 6 and 12 months. Any other value leaves the previous dates
		// unchanged.
		switch (time) {
			case 0:
				startDate = DateUtils
						.formatDate(new Date(), "yyyyMMdd");
				endDate = startDate;
				break;
			case 1:
				startDate = DateUtils.formatDate(
						DateUtils.addDays(-7), "yyyyMMdd");
				endDate = DateUtils.formatDate(new Date(),
						"yyyyMMdd");
				break;
			case 2:
				startDate = DateUtils.formatDate(
						DateUtils.addMonths(-1), "yyyyMMdd");
				endDate = DateUtils.formatDate(new Date(),
						"yyyyMMdd");
				break;
			case 3:
				startDate = DateUtils.formatDate(
						DateUtils.addMonths(-3), "yyyyMMdd");
				endDate = DateUtils.formatDate(new Date(),
						"yyyyMMdd");
				break;
			case 4:
				startDate = DateUtils.formatDate(
						DateUtils.addMonths(-6), "yyyyMMdd");
				endDate = DateUtils.formatDate(new Date(),
						"yyyyMMdd");
				break;
			case 5:
				startDate = DateUtils.formatDate(
						DateUtils.addMonths(-12), "yyyyMMdd");
				endDate = DateUtils.formatDate(new Date(),
						"yyyyMMdd");
				break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.topMenuLeftTv:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgpublish_list);
		setTitle(this.getString(R.string.title_safecheck_record_list));
		findViews();
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		queryData();
	}
}
