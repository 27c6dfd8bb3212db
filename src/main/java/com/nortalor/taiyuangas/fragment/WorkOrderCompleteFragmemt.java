/*
 * Loads the current user's work orders with the status in orderStatus, ten per page, from the
 * "workorder/list" endpoint into a pull-to-refresh scroll view. onCreateView shows a progress
 * dialog and requests the first page. A pull-down resets paging through resetOrderRefreshData, and
 * a pull-up requests the next page. queryWorkorderInfo's callback appends rows or shows the empty
 * animation, steps the page back on failure, and ends the refresh. The page counter, totalPage and
 * the two load flags are shared between the pull handlers and the callback, and they decide
 * whether a result appends and whether the list scrolls.
 */
package com.nortalor.taiyuangas.fragment;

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
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.WorkOrderCompleteAdapter;
import com.nortalor.taiyuangas.pojo.WorkOrderPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.utils.view.ListViewUtils;
import com.nortalor.taiyuangas.view.ScollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已完成工单
 */
public class WorkOrderCompleteFragmemt extends Fragment {
    private String TAG = getClass().getName();
    private ScollListView completeList;
    private App myApplication;
    private String userId;
    private View rootView;
    private WorkOrderCompleteAdapter adapter;
    private DialogUtils dialogUtil;
    private ScrollView mScrollView;
    private LinearLayout emptyLayout,empty;
    private ImageView emptyIv;
    private AnimationDrawable animationDrawable;
    private PullToRefreshScrollView pullRefreshScrollview;
    protected String orderStatus ="1";
    private int complete_count = 10;//默认一页的数目？
    /**
     * 1-based. Incremented before each load-more request, stepped back when that request fails,
     * and reset to 1 in resetOrderRefreshData or when the view is recreated.
     */
    private int complete_page_no = 1;//第几页
    private int totalPage = 0;//总的页数
    /**
     * 是否是第一次加载数据标识
     */
    private boolean isFirstLoadIncompleteOrdersData = true;
    /**
     * 是否通过下拉刷新更新数据标识
     */
    private boolean isPullDownToRefresh = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, user id and listeners are set up only the first time; later calls reuse rootView.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_work_orders_complete, null);
            myApplication = App.getInstance();
            myApplication = App.getInstance();
            userId = myApplication.getUserRelatedInfo().getUserId();
            dialogUtil = new DialogUtils();
            initView();
        }
        //加载数据
        dialogUtil.showProgressDialog(getActivity(),"加载中...");
        // When an adapter survives from an earlier view, its rows are cleared and paging restarts
        // at page 1, so the first-page response does not append to stale rows or scroll.
        if (null!=adapter) {
            adapter.clearList();
            complete_page_no = 1;
            isFirstLoadIncompleteOrdersData = true;
        }

        // A request is issued on every onCreateView, including when the cached view is reused.
        queryWorkorderInfo();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * 初始化界面组件呢
     */
    private void initView() {
        completeList = (ScollListView) rootView.findViewById(R.id.completeList);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
        empty = (LinearLayout) rootView.findViewById(R.id.empty);
        emptyIv = (ImageView) rootView.findViewById(R.id.emptyIv);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) emptyIv.getDrawable();
        mPullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pullRefreshScrollview);

        mScrollView = mPullRefreshScrollView.getRefreshableView();
        // BOTH enables pull-down (refresh) and pull-up (load more) on the same view.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Arms the shared refresh flag so the first call to resetOrderRefreshData goes ahead.
        GoldUtils.getInstance().setRefresh(true);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {  //自动触发下拉刷新
                isPullDownToRefresh = true;
                //下拉刷新
                //更新标识，刷新数据
                GoldUtils.getInstance().setRefresh(true);
                resetOrderRefreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载更多
                complete_page_no++;
                // The page number stays incremented even past totalPage. Only a pull-down or a
                // recreated view resets it.
                if (complete_page_no > totalPage) {
                    // The toast is skipped while the empty placeholder is showing.
                    if (empty.getVisibility() != View.VISIBLE)
                        dialogUtil.showToast(getActivity(), "没有更多数据了！");
                    // No request runs on this path to end the refresh, so the indicator is closed
                    // here after 500 ms.
                    mPullRefreshScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshScrollView.onRefreshComplete();
                        }
                    }, 500);
                } else
                    queryWorkorderInfo();
            }
        });
    }
    private PullToRefreshScrollView mPullRefreshScrollView;

    private synchronized void queryWorkorderInfo() {
        Log.e(TAG,"queryWorkorderInfo");
        Map<String, String> map = new HashMap<>();
        map.put("orderStatus",orderStatus);
        // Page number and page size are sent as decimal strings.
        map.put("pageNum",""+complete_page_no);
        map.put("count",""+complete_count);
        map.put("userId", userId);
        map.put("merchantCode", "TYRQ0001");
        map.put("projectType", "P0001");

        HttpUtil.post("workorder/list", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(final JSONObject response) {
                dialogUtil.dismissProgressDialog();
                // A missing responseCode becomes "" and so takes the error branch.
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                JSONObject jsonResult = (JSONObject) response.get("result");

                if ("100000".equals(responseCode)) {
                    final WorkOrderPojo workOrderPojo = com.alibaba.fastjson.JSON.toJavaObject(jsonResult, WorkOrderPojo.class);
                    totalPage = workOrderPojo.getTotalPage();
                    // A null or empty list replaces the adapter with an empty one, dropping any
                    // rows already shown, and starts the empty-state animation.
                    if (workOrderPojo.getList() == null || workOrderPojo.getList().size() <= 0) {
                        adapter = new WorkOrderCompleteAdapter(new ArrayList<>(), getActivity());
                        completeList.setAdapter(adapter);
                        emptyLayout.setVisibility(View.GONE);
                        animationDrawable.start();
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        // The first non-empty page creates the adapter, and later pages are
                        // appended to it.
                        if (adapter == null){
                            adapter = new WorkOrderCompleteAdapter(workOrderPojo.getList(), getActivity());
                            completeList.setAdapter(adapter);
                        }else {
                            adapter.addList(workOrderPojo.getList());
                        }
                        empty.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        animationDrawable.stop();
                    }
                    //标识是第一次进入完成未完成工单
                    if (isFirstLoadIncompleteOrdersData){
                        isFirstLoadIncompleteOrdersData = false;
                    }else if (isPullDownToRefresh){
                        isPullDownToRefresh = false;
                    }else{
                        final int height = ListViewUtils.getPartialListHeight(completeList, complete_page_no);
                        mPullRefreshScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.scrollTo(0, height);
                            }
                        }, 200);
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                } else {
                    dialogUtil.dismissProgressDialog();
                    // Steps back the page that the pull-up added, so the next pull-up requests it
                    // again. For example, a failed page 3 resets the counter to 2 and the next
                    // pull-up asks for 3, while page 1 never drops below 1.
                    if (complete_page_no > 1) complete_page_no--;
                    // Uses the server message when present, otherwise the app's common error
                    // string.
                    String message = response.get("message") == null ? myApplication.getString(R.string.common_error) : response.get("message").toString();
                    mPullRefreshScrollView.onRefreshComplete();
                    dialogUtil.showSingleDialog(getActivity(), "", message, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onException(Exception e) {
                dialogUtil.dismissProgressDialog();

                // Same step-back as the error branch, so network failures also retry the same
                // page.
                if (complete_page_no > 1) complete_page_no--;
                mPullRefreshScrollView.onRefreshComplete();
                dialogUtil.showErrorToast(getActivity());
            }
        });
    }

    /**
     * 刷新订单数据
     */
    private void resetOrderRefreshData(){
        // Runs only while the shared GoldUtils refresh flag is set. The flag is cleared before the
        // query, and the pull-down handler sets it again before each call.
        if (GoldUtils.getInstance().isRefresh()){
            //重置参数
            complete_page_no = 1;
            GoldUtils.getInstance().setRefresh(false);
            // Marks the reload as a first load, so its response clears neither flag wrongly nor
            // scrolls.
            isFirstLoadIncompleteOrdersData = true;
            isPullDownToRefresh = false;
            if (adapter != null) adapter.clearList();
            //复位标识 刷新数据
            queryWorkorderInfo();
        }
    }


}
