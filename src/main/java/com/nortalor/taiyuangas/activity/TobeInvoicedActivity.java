/*
 * Lists the payment records that can still be invoiced for one meter and lets the user pick one to
 * pass to InvoicingActivity. initData picks the meter from the user's meter list by the "pos"
 * intent extra. onResume and pull refresh call getData, which posts the meter's archives code and
 * rebuilds toInvoicedItems from a month-keyed JSON object. The adapter's selection listener
 * enables the next button and stores selectedInvoice, and each successful reload clears the list
 * and disables that button again.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.TobeInvoicedAdapter;
import com.nortalor.taiyuangas.pojo.InvoiceTransaction;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.ToInvoicedItem;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TobeInvoicedActivity extends BaseActivity {

	@BindView(R.id.invoiceUsernameTv) TextView userNameTv;
	@BindView(R.id.invoiceUserNoTv) TextView invoiceUserNoTv;
	@BindView(R.id.transactions_lv) PullToRefreshListView transactionsLv;
	@BindView(R.id.nextBtn) Button nextBtn;
	@BindView(R.id.noMessageLl) LinearLayout nodataLayout;
	@BindView(R.id.nodata_text) TextView nodataTv;
	@BindView(R.id.submit_layout) LinearLayout submitLayout;
	private UserRelatedInfoPojo userInfo;
	private MeterInfoPojo meter;
	/**
	 * The adapter holds this same instance, so getData clears and refills it in place before
	 * notifying.
	 */
	private List<ToInvoicedItem> toInvoicedItems = new ArrayList<>();
	private TobeInvoicedAdapter adapter;
	/**
	 * Set by the adapter's selection callback and read by nextClikc. It is only meaningful while
	 * nextBtn is enabled.
	 */
	private ToInvoicedItem selectedInvoice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tobe_invoiced);
		setTitle(getString(R.string.to_be_invoiced_transaction));
		ButterKnife.bind(this);
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the records when the user comes back from
		// InvoicingActivity.
		showProgressDialog("加载中...");
		getData();
	}
	
	@OnClick(R.id.topMenuLeftTv)
	void backClick(){
		onBackPressed();
	}
	
	@OnClick(R.id.nextBtn)
	void nextClikc(){
		
		Intent intent = new Intent(this,InvoicingActivity.class);
		Bundle bundle  = new Bundle();
		// The selected record travels under the key "ToInvoicedItem" as a Serializable extra.
		bundle.putSerializable("ToInvoicedItem", selectedInvoice);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userNo", meter.getArchivesCode());
		map.put("merchantCode", "TYRQ0001");
		HttpUtil.post("invoice/getPaymentRecordList", map, new HttpUtil.JsonCallback() {
			@Override
			public void onResponse(JSONObject res) {
				dismissProgerssDialog();
				transactionsLv.onRefreshComplete();
				if (res.getString("responseCode").equals("100000")) {
					try {
						toInvoicedItems.clear();
						// The button is disabled before the rebuild because the earlier selection
						// may no longer be in the new list.
						nextBtn.setEnabled(false);
						String json = res.getString("result");
						// the result maps each month to an array of payment records
						for (Map.Entry entry : com.alibaba.fastjson.JSON.parseObject(json).entrySet()) {
							// Each map value is cast to a JSONArray, then re-serialized and parsed
							// as InvoiceTransaction records. A value that is not an array throws
							// here and lands in the catch below.
							com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) entry.getValue();
							List<InvoiceTransaction> invoices = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), InvoiceTransaction.class);
							for (InvoiceTransaction tran : invoices) {
								// Each record becomes one flat row tagged with its month key. For
								// example {"m2":[a,b],"m1":[c]} yields three rows, two tagged m2
								// and one tagged m1.
								ToInvoicedItem item = new ToInvoicedItem();
								item.setMonth((String) entry.getKey());
								item.setDataStr(tran.getDateStr());
								item.setPayMoney(tran.getPayMoney());
								item.setFeeDetais(tran.getFeeStr());
								item.setPayRecordId(tran.getPayRecordId());
								toInvoicedItems.add(item);
							}
							System.out.println((String) entry.getKey() + ":" + entry.getValue());
						}
						// Visibility depends only on the list size, so it can be decided before
						// sorting.
						showNodataView();
						// Sorts ascending by month using String.compareTo, so the m1 row above
						// comes first. Collections.sort is stable, so records within the same
						// month keep the order the server sent.
						Collections.sort(toInvoicedItems, new Comparator() {
			                public int compareByMonth(ToInvoicedItem g1, ToInvoicedItem g2) {
			                	return g1.getMonth().compareTo(g2.getMonth());
			                }
			                @Override
			                public int compare(Object o1, Object o2) {
			                	return compareByMonth((ToInvoicedItem) o1, (ToInvoicedItem) o2);
			                }
			            });
						adapter.notifyDataSetChanged();
						Log.e("after_parse", com.alibaba.fastjson.JSON.toJSONString(toInvoicedItems));
					} catch (Exception e) {
						// On any parsing failure, the placeholder state follows whatever rows were
						// added before the error, and a generic error toast is shown.
						showNodataView();
						e.printStackTrace();
						showCommonErrToast();
					}
				} else {
					showNodataView();
					showToast(res.getString("message"));
				}
			}

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
				dismissProgerssDialog();
				showCommonErrToast();
				transactionsLv.onRefreshComplete();
			}
		});
	}

	private void initData() {
		// -1 is the default used when no position was passed, and in that case the screen is
		// closed.
		int pos = getIntent().getIntExtra("pos", -1);
		if (pos == -1) {
			finish();
			showCommonErrToast();
			return;
		}
		userInfo = myApplication.getUserRelatedInfo();
		// pos indexes the current user's meter list.
		meter = userInfo.getMeterInfo().get(pos);
		// Uses the nickname when one is set and falls back to the meter's name when it is empty or
		// null.
		String userName = TextUtils.isEmpty(meter.getNickName()) ? meter.getName() : meter.getNickName();
		userNameTv.setText(userName);
		invoiceUserNoTv.setText(meter.getArchivesCode());
	}

	private void initViews() {
		adapter = new TobeInvoicedAdapter(TobeInvoicedActivity.this, toInvoicedItems, new TobeInvoicedAdapter.ItemSelectedListener() {

			@Override
			public void onItemSelected(int position, ToInvoicedItem item) {
				nextBtn.setEnabled(true);
				selectedInvoice =item;
				Log.e("selected", item.getPayRecordId());
			}
		});

		transactionsLv.getRefreshableView().setAdapter(adapter);
		transactionsLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				transactionsLv.setRefreshing();
			}
		}, 200);
		transactionsLv.setRefreshing();

	}
	
	private void showNodataView(){
		// An empty list also hides the submit area, so the next button cannot be reached without a
		// record to select.
		if(toInvoicedItems == null || toInvoicedItems.size() == 0){
			transactionsLv.setVisibility(View.GONE);
			nodataLayout.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.GONE);
			nodataTv.setText("暂无待开票交易");
		}else{
			transactionsLv.setVisibility(View.VISIBLE);
			nodataLayout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.VISIBLE);
		}
		
	}

}
