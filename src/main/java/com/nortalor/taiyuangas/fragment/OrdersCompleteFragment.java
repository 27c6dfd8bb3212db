/*
 * Lists the user's completed transactions (transactionStatus 9) in a pull-to-refresh scroll view,
 * loaded page by page from transaction/userTransactionsNew. Both onResume and pull-down go through
 * resetOrderRefreshData, which restarts at page 1 only while the GoldUtils refresh flag is set,
 * then clears the flag. Pull-up advances complete_page_no and fetches until totalPage is passed.
 * handlerCompleteUserTransactions appends each page to completeOrdersList and creates or notifies
 * the adapter. It also toggles the animated empty view and, for later pages, scrolls toward the
 * new rows. A request exception steps the page number back.
 */
package com.nortalor.taiyuangas.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.AllOrdersAdapter;
import com.nortalor.taiyuangas.pojo.UserTransactionDetailsPojo;
import com.nortalor.taiyuangas.pojo.UserTransactionListPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.http.NetworkUtils;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.utils.view.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersCompleteFragment extends Fragment {
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	private View ordersView;
	private ListView completeListView;
	private DialogUtils dialogUtil;
	private List<UserTransactionDetailsPojo> completeOrdersList;
	private boolean isPullDownToRefresh = false;
	private App myApplication;
	/**
	 * Pages hold 10 rows and numbering starts at 1. totalPage stays 0 until a response arrives, so
	 * a pull-up before that finds 2 > 0 and reports there is no more data.
	 */
	private int complete_count = 10, complete_page_no = 1,totalPage = 0;
	private AllOrdersAdapter completeTotalOrdersAdapter;
	/**
	 * True after each reset and cleared once the first page is appended, so only pages after the
	 * first trigger the scroll step.
	 */
	private boolean isFirstLoadIncompleteOrdersData = true;
	private Context mcontext;
	private LinearLayout emptyLayout;
	private ImageView emptyIv;
	private AnimationDrawable animationDrawable;
	private int completeTotal = 0;
	/**
	 * Stays true until the first successful page. Its value is given to the adapter only when the
	 * adapter is created.
	 */
	private boolean isUseAnim = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		dialogUtil = new DialogUtils();
		myApplication = App.getInstance();
		completeOrdersList = new ArrayList<UserTransactionDetailsPojo>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and detached from any old parent before being returned, since
		// a View can have only one parent.
		if (ordersView == null) {
			ordersView = inflater.inflate(R.layout.fragment_complete_orders, null);
		}
		mcontext = getActivity();
		ViewGroup parent = (ViewGroup) ordersView.getParent();
        if (parent != null) {
            parent.removeView(ordersView);
        }
		emptyLayout = (LinearLayout) ordersView.findViewById(R.id.emptyLayout);
		completeListView = (ListView) ordersView.findViewById(R.id.completeList);
		emptyIv = (ImageView) ordersView.findViewById(R.id.emptyIv);
		animationDrawable = (AnimationDrawable) emptyIv.getDrawable();
		mPullRefreshScrollView = (PullToRefreshScrollView) ordersView.findViewById(R.id.pullRefreshScrollview);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// Setting the flag on each view creation makes the next onResume reload from page 1.
		GoldUtils.getInstance().setRefreshNeeded(true);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> arg0) {
				isPullDownToRefresh = true;
				GoldUtils.getInstance().setRefreshNeeded(true);
				resetOrderRefreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> arg0) {
				// The page number is incremented before the check. Example: with totalPage 3 and
				// page 3, a pull-up gives 4 > 3, so no request is sent. The toast appears only
				// while the empty layout is hidden, and the spinner stops after 500 ms.
				complete_page_no = complete_page_no + 1;
				if (complete_page_no > totalPage) {
					if (emptyLayout.getVisibility() != View.VISIBLE) {
						dialogUtil.showToast(getActivity(), "没有更多数据了！");
					}
					mPullRefreshScrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshScrollView.onRefreshComplete();// 停止刷新
						}
					}, 500);
				} else {
					// 获取完成单数据
					getCompleteOrders(String.valueOf(complete_page_no),
							String.valueOf(complete_count));
				}
			}
		});
		return ordersView;
	}

	private void handlerCompleteUserTransactions(
			JSONObject response) {
		// A missing responseCode becomes "", which falls to the error branch; only "100000" counts
		// as success.
		String responseCode = response.get("responseCode") == null ? "" : response
				.get("responseCode").toString();
		if ("100000".equals(responseCode)) {
			UserTransactionListPojo completeUserTransactionListPojo = JSON
					.toJavaObject((JSONObject) response.get("result"),
							UserTransactionListPojo.class);
			List<UserTransactionDetailsPojo> completeUserTransactionDetailsPojoList = completeUserTransactionListPojo.getList();
			dialogUtil.dismissProgressDialog();
			totalPage = completeUserTransactionListPojo.getTotalPage();// 获取总页数
			completeTotal = completeUserTransactionListPojo.getTotal();// 获取总条数
			// A total of 0 shows the empty layout and starts its animation; any other total hides
			// the layout and stops it.
			if (completeTotal == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				animationDrawable.start();
			}else {
				emptyLayout.setVisibility(View.GONE);
				animationDrawable.stop();
			}
			// A null list on a success code shows a dialog with the server's message, or with
			// common_error when there is none.
			if (completeUserTransactionDetailsPojoList != null) {
				completeOrdersList.addAll(completeUserTransactionDetailsPojoList);
				// The adapter is built over completeOrdersList itself, so later pages only need
				// addAll plus notify. resetOrderRefreshData replaces the list and nulls the
				// adapter together, which keeps the two paired.
				if (completeTotalOrdersAdapter == null) {
					Log.e("getactivity()", ""+getActivity());
					completeTotalOrdersAdapter = new AllOrdersAdapter(
							mcontext, completeOrdersList, completeListView,
							emptyLayout,animationDrawable,tellIsUseAnim());
					completeListView.setAdapter(completeTotalOrdersAdapter);
				} else {
					completeTotalOrdersAdapter.notifyDataSetChanged();
				}
				// The first page and a pull-down load leave the scroll position alone. Any other
				// page scrolls, after 200 ms, to the height ListViewUtils.getPartialListHeight
				// returns for the list and the current page number.
				if (isFirstLoadIncompleteOrdersData) {
					isFirstLoadIncompleteOrdersData = false;
				} else if (isPullDownToRefresh) {
					isPullDownToRefresh = false;
				} else {
					final int partialHeight = ListViewUtils
							.getPartialListHeight(completeListView,
									complete_page_no);
					mPullRefreshScrollView.postDelayed(new Runnable() {

								@Override
								public void run() {
									mScrollView.scrollTo(0, partialHeight);
								}
							}, 200);
				}
				isUseAnim = false;
				mPullRefreshScrollView.onRefreshComplete();// 停止刷新
			} else {
				dialogUtil.dismissProgressDialog();
				String errorMsg = response.get("message") == null ? myApplication.getString(R.string.common_error) : response.get("message").toString();
				mPullRefreshScrollView.onRefreshComplete();// 停止刷新
				dialogUtil.showSingleDialog(getActivity(),"",errorMsg,"确认",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
			}
		} else {
			dialogUtil.dismissProgressDialog();
			mPullRefreshScrollView.onRefreshComplete();// 停止刷新
			dialogUtil.showErrorToast(getActivity());
		}
	}

	private boolean tellIsUseAnim(){
		if (isUseAnim) {
			return true;
		}
		return false;
	}
	/**
	 * 刷新数据
	 */
	private void resetOrderRefreshData() {
		// The reload only happens while the refresh flag is set. Clearing it means repeated
		// onResume calls do not refetch until something sets the flag again.
		if (GoldUtils.getInstance().isRefreshNeeded()) {
			// A new list and a null adapter make the next response build a fresh adapter, so rows
			// from before the reset are not shown again.
			completeOrdersList = new ArrayList<UserTransactionDetailsPojo>();
			completeTotalOrdersAdapter = null;
			complete_page_no = 1;
			GoldUtils.getInstance().setRefreshNeeded(false);
			isFirstLoadIncompleteOrdersData = true;
			isPullDownToRefresh = false;
			if (completeOrdersList != null && completeOrdersList.size() > 0) {
				completeOrdersList.clear();
			}
			getCompleteOrders(String.valueOf(complete_page_no),String.valueOf(complete_count));
		}
	}

	/**
	 * 获取已完成订单数据
	 * @param pageNo
	 *            页号,count 数据条数
	 */
	public void getCompleteOrders(String pageNo, String count) {
		// Expects App to hold user info with a user id; params are sent as strings.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", myApplication.getUserRelatedInfo().getUserId());
		params.put("transactionStatus", "9");
		params.put("pageNo", pageNo);
		params.put("count", count);
		dialogUtil.showProgressDialog((Context)getActivity(), "加载中...");
		HttpUtil.post("transaction/userTransactionsNew",
				params, new HttpUtil.JsonCallback() {
					@Override
					public void onResponse(JSONObject response) {
						handlerCompleteUserTransactions(response);
					}

					@Override
					public void onException(Exception e) {
						// Stepping back, only above page 1, lets the next pull-up retry the page
						// that failed. Example: a failed fetch of page 3 leaves complete_page_no
						// at 2.
						if (complete_page_no > 1) {
							complete_page_no = complete_page_no - 1;
						}
						dialogUtil.dismissProgressDialog();
						mPullRefreshScrollView.onRefreshComplete();// 停止刷新
						dialogUtil.showErrorToast(getActivity());
					}
				});
	}

	@Override
	public void onResume() {
		// Without a network, no request is made; the empty layout is shown and the scroll view is
		// hidden.
		boolean havenet = NetworkUtils.isNetworkAvailable(getActivity());
		if (havenet) {
			resetOrderRefreshData();
			mPullRefreshScrollView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			mPullRefreshScrollView.setVisibility(View.GONE);
		}
		super.onResume();
	}

}
