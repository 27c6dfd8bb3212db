/*
 * Shows the user's transactions for one fixed status, loaded from the server ten at a time into a
 * list that sits inside a pull-to-refresh scroll view. onResume and pull-down both call
 * resetOrderRefreshData, which restarts from page one only when the shared GoldUtils refresh flag
 * is set. Pull-up moves the page counter forward and requests the next page, unless that would
 * pass totalPage. Every request goes through getIncompleteOrders: on success its callback appends
 * the results in handlerIncompleteUserTransactions, and on failure it rolls the page back. The
 * page number, total page count, accumulated list and adapter are state shared by these paths.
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

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

/**
 * 不完整订单查询Fragment
 */
public class OrdersIncompleteFragment extends Fragment {
	private Context mcontext;
	private App myApplication;
	
	private View ordersView;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	
	/**
	 * 下拉刷新标记
	 */
	private boolean isPullDownToRefresh = false;
	
	private List<UserTransactionDetailsPojo> inCompleteOrdersList;
	
	private LinearLayout emptyLayout;
	private ImageView emptyIv;
	private ListView inCompleteListView;
	private AllOrdersAdapter inCompleteTotalOrdersAdapter;
	private DialogUtils dialogUtil;
	/**
	 * 未完成订单当页数量，不完整订单当页数量
	 */
	private int complete_count = 10;
	
	/**
	 * 未完成订单页码，不完整订单页码
	 */
	private int complete_page_no = 1;
	
	/**
	 * Page count from the last successful response; it stays 0 until one arrives, so a pull-up
	 * before then finds page 2 out of range and sends no request.
	 */
	private int totalPage = 0;
	/**
	 * While true, the automatic scroll after loading is skipped; it is cleared once the first page
	 * has been appended.
	 */
	private boolean isFirstLoadIncompleteOrdersData = true;
	
	private AnimationDrawable animationDrawable;
	/**
	 * True until the first non-null list is appended; its value at the moment the adapter is
	 * created is passed to the new adapter.
	 */
	private boolean isUseAnim = true;
	
	/**
	 * Total reported by the server; a value of 0 shows the empty layout and starts its animation.
	 */
	private int inCompleteTotal = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helpers and the list are created here, before any view exists, so they persist
		// across view recreation.
		dialogUtil = new DialogUtils();
		myApplication = App.getInstance();
		inCompleteOrdersList = new ArrayList<UserTransactionDetailsPojo>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused when the view is recreated, so it must
		// first be detached from its old parent, or adding it again would throw.
		if (ordersView == null) {
			ordersView = inflater.inflate(R.layout.fragment_incomplete_orders, null);
		}
		mcontext = getActivity();
		ViewGroup vp = (ViewGroup) ordersView.getParent();
		if (vp != null) {
			vp.removeView(ordersView);
		}
		
		//初始化资源文件并设置监听器等工作
		emptyLayout = (LinearLayout) ordersView.findViewById(R.id.emptyLayout);
		inCompleteListView = (ListView) ordersView.findViewById(R.id.inCompleteList);
		emptyIv = (ImageView) ordersView.findViewById(R.id.emptyIv);
		
		// The cast assumes the image in the layout is an AnimationDrawable; it is started when the
		// server total is 0 and stopped otherwise.
		animationDrawable = (AnimationDrawable) emptyIv.getDrawable();
		
		mPullRefreshScrollView = (PullToRefreshScrollView) ordersView
				.findViewById(R.id.pullRefreshScrollview);
		
		//初始化刷新组件并设置监听器
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// BOTH turns on pull-down, which reloads from page one, and pull-up, which loads the next
		// page.
		mPullRefreshScrollView.setMode(Mode.BOTH);
		
		
		// Setting the shared flag here makes the next onResume load page one.
		GoldUtils.getInstance().setNeedRefresh(true);
		mPullRefreshScrollView
		.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

				// resetOrderRefreshData clears this flag again and sets the first-load flag, so
				// the reload from page one is not scrolled.
				isPullDownToRefresh = true;
				GoldUtils.getInstance().setNeedRefresh(true);
				resetOrderRefreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
				// The page moves forward before the check: with totalPage 3 and page 3 loaded, it
				// becomes 4, no request is sent, and only the refresh indicator is finished, 500
				// ms later.
				complete_page_no++;
				if (complete_page_no > totalPage) {
					// The "no more data" toast is held back while the empty layout is showing.
					if (emptyLayout.getVisibility() != View.VISIBLE) {
						dialogUtil.showToast(getActivity(), "没有更多数据了！");
					}
					mPullRefreshScrollView.postDelayed(new Runnable() {

						@Override
						public void run() {
							mPullRefreshScrollView.onRefreshComplete();
						}
					}, 500);
				} else {
					getIncompleteOrders(String.valueOf(complete_page_no),
							String.valueOf(complete_count));
				}
			}
		});
		return ordersView;
	}

	@Override
	public void onResume() {
		// When offline, the empty layout takes the place of the scroll view and nothing is
		// requested.
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			resetOrderRefreshData();
			mPullRefreshScrollView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			mPullRefreshScrollView.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	/** 重设刷新数据 */
	private void resetOrderRefreshData() {
		// Runs only when the shared flag is set, so a resume without the flag keeps the current
		// list and page.
		if (GoldUtils.getInstance().needRefresh()) {
			inCompleteOrdersList = new ArrayList<UserTransactionDetailsPojo>();
			// Dropping the adapter makes the next successful response build a new one around the
			// new list.
			inCompleteTotalOrdersAdapter = null;

			complete_page_no = 1;
			// The flag is cleared before the request is sent, so a second resume while the request
			// is in flight does not start another reload.
			GoldUtils.getInstance().setNeedRefresh(false);
			
			isFirstLoadIncompleteOrdersData = true;
			isPullDownToRefresh = false;
			// 当列表不为空时，清空列表
			if (inCompleteOrdersList != null && inCompleteOrdersList.size() > 0) {
				inCompleteOrdersList.clear();
			}
			getIncompleteOrders(String.valueOf(complete_page_no),
					String.valueOf(complete_count));
		}
	}
	
	/**** 获取不完全订单列表请求参数接口 */
	public void getIncompleteOrders(String pageNo, String count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", myApplication.getUserRelatedInfo().getUserId());
		// The status filter is fixed; the page number and count are passed as strings.
		params.put("transactionStatus", "8");
		params.put("pageNo", pageNo);
		params.put("count", count);

		dialogUtil.showProgressDialog(getActivity(), "加载中...");
		HttpUtil.post("transaction/userTransactionsNew", params,new HttpUtil.JsonCallback() {

			@Override
			public void onResponse(JSONObject data) {
				handlerIncompleteUserTransactions(data);
			}

			@Override
			public void onException(Exception e) {
				// Undoes the pull-up increment so the same page is tried again: if page 3 fails
				// the counter goes back to 2, and the next pull-up asks for 3 again. Page 1 stays
				// 1.
				if (complete_page_no > 1) {
					complete_page_no--;
				}
				dialogUtil.dismissProgressDialog();
				mPullRefreshScrollView.onRefreshComplete();
				dialogUtil.showErrorToast(getActivity());
			}
		});
	}
	
	/**** 处理不完全订单列表响应 */
	private void handlerIncompleteUserTransactions(JSONObject data) {
		// A missing responseCode becomes "" and falls through to the error toast at the end.
		String responseCode = data.get("responseCode") == null ? "" : data
				.get("responseCode").toString();
		// Only this code leads to parsing the result; any other code shows the generic error
		// toast.
		if ("100000".equals(responseCode)) {
			JSONObject result = (JSONObject) data.get("result");
			UserTransactionListPojo userTransactionListPojo = JSON.toJavaObject(result,UserTransactionListPojo.class);
			List<UserTransactionDetailsPojo> tempOrdersList = userTransactionListPojo.getList();
			dialogUtil.dismissProgressDialog();

			totalPage = userTransactionListPojo.getTotalPage();
			
			inCompleteTotal = userTransactionListPojo.getTotal();
			// The empty view follows the server total, not the size of the returned page.
			if (inCompleteTotal == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				animationDrawable.start();
			} else {
				emptyLayout.setVisibility(View.GONE);
				animationDrawable.stop();
			}

			if (tempOrdersList != null) {// 不为空时追加数据
				inCompleteOrdersList.addAll(tempOrdersList);

				// The adapter is built once around the same list object that addAll appends to, so
				// later pages only need notifyDataSetChanged.
				if (inCompleteTotalOrdersAdapter == null) {
					Log.e("getactivity()", getActivity()+"");
					inCompleteTotalOrdersAdapter = new AllOrdersAdapter(mcontext, inCompleteOrdersList,
							inCompleteListView, emptyLayout, animationDrawable, tellIsUseAnim());
					inCompleteListView.setAdapter(inCompleteTotalOrdersAdapter);
				} else {
					inCompleteTotalOrdersAdapter.notifyDataSetChanged();
				}
				// The height is worked out again after each append, because the list sits inside
				// the ScrollView.
				ListViewUtils.setListViewHeightBasedOnChildren(inCompleteListView);
				if (isFirstLoadIncompleteOrdersData) {// 第一次加载列表时不自动滑到底部
					isFirstLoadIncompleteOrdersData = false;
				} else {
					if (isPullDownToRefresh) {// 下拉刷新数据时不自动下滑
						isPullDownToRefresh = false;
					} else {// 自动向下滚动，显示更多没显示的订单
						// The scroll target comes from the list and the current page number, and
						// is applied 200 ms later rather than at once.
						final int scrollY = ListViewUtils.getPartialListHeight(inCompleteListView, complete_page_no);
						mPullRefreshScrollView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mScrollView.scrollTo(0, scrollY);
							}
						}, 200);
					}
				}
				// Adapters built after a later reset get false from tellIsUseAnim.
				isUseAnim = false;
				mPullRefreshScrollView.onRefreshComplete();
			} else {
				
				dialogUtil.dismissProgressDialog();
				// A success code with a null list shows the server message in a dialog, or the
				// common error string when there is no message.
				String msg = data.get("message") == null ? myApplication.getString(R.string.common_error)
						: data.get("message").toString();
				mPullRefreshScrollView.onRefreshComplete();
				dialogUtil.showSingleDialog(getActivity(), "", msg, "确认",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int which){
						dialog.dismiss();
					}
				});
			}
		} else {
			dialogUtil.dismissProgressDialog();
			mPullRefreshScrollView.onRefreshComplete();
			dialogUtil.showErrorToast(getActivity());
		}
	}
	
	/**
	 * 判断是否使用动画
	 */
	private boolean tellIsUseAnim() {
		// Returns isUseAnim as it stands when the adapter is created.
		if (isUseAnim) {
			return true;
		} else {
			return false;
		}
	}

}
