/*
 * Lets the user pick one of their saved invoice titles, which are fetched from the server for the
 * current user each time the screen resumes or is pulled to refresh. Tapping a row returns that
 * TitleInfo under "titleInfo" with RESULT_OK and closes the screen. Long-pressing a row asks for
 * confirmation, deletes the title on the server and then reloads the list. The adapter's info
 * callback opens InvoiceTitleAddActivity in edit mode, and the footer button opens it in add mode.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.InvoiceChooseTitleAdapter;
import com.nortalor.taiyuangas.pojo.TitleInfo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceChooseTitleActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.transactions_lv) PullToRefreshListView titlesLv;

    /**
     * Handed to the adapter once; getTitles clears and refills this same list instead of replacing
     * it.
     */
    private List<TitleInfo> titles = new ArrayList<>();

    private InvoiceChooseTitleAdapter adapter;

    /**
     * Bound to the top-left menu view.
     */
    @OnClick(R.id.topMenuLeftTv)
    void backClick(){
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_choose_title);
        setTitle(getString(R.string.choose_title));
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from InvoiceTitleAddActivity.
        getTitles();
    }
    /**
     * isAdd tells InvoiceTitleAddActivity whether to add or to edit; the TitleInfo, which is null
     * when adding, travels as a Serializable in the extras bundle.
     */
    private void addTitle( boolean isAdd,TitleInfo titleInfo){
        Intent newIntent = new Intent(getApplicationContext(), InvoiceTitleAddActivity.class);
        newIntent.putExtra("isAdd",isAdd);
        Bundle bundle = new Bundle();
        bundle.putSerializable("titleInfo",titleInfo);
        newIntent.putExtras(bundle);
        startActivity(newIntent);
    }
    //长按删除
    private void deleteTitle(TitleInfo item){

        // The deletion runs only from the positive button; the negative button just closes the
        // dialog.
        showDoubleAlertDialog("确定删除该抬头？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDelete(item);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the current user's id and the title id to invoice/delInvoice. On success the list
     * shows its refreshing state and reloads; otherwise the server message is shown.
     */
    private void doDelete(TitleInfo titleInfo) {
        Map<String,String> param = new HashMap<>();
        param.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
        param.put("id", titleInfo.getId()+"");
        showProgressDialog("加载中...");
        HttpUtil.post("invoice/delInvoice", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                if("100000".equals(response.getString("responseCode"))){
                    titlesLv.setRefreshing(true);
                    getTitles();

                }else {
                    showToast(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    /**
     * Fetches the current user's titles and parses the result string as a TitleInfo array; a parse
     * failure shows the common error toast and keeps the old list. onRefreshComplete runs after
     * success, after a server error and after a failed request, so the pull indicator stops in
     * each case.
     */
    private void getTitles(){
        Map<String,String> param = new HashMap<>();
        param.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
        HttpUtil.post("invoice/queryUserInvoiceList ", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.getString("responseCode").equals("100000")){
                    try{
                        String result = response.getString("result");
                       List<TitleInfo> titles1= com.alibaba.fastjson.JSON.parseArray(result,TitleInfo.class);

                        // Copying first and then updating in place keeps the list object the
                        // adapter was built with.
                        List<TitleInfo> temp = new ArrayList<>(titles1);
                        if (titles != null) {
                            titles.clear();
                            titles.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                        showCommonErrToast();
                    }
                }else {
                    showToast(response.getString("message"));
                }
                titlesLv.onRefreshComplete();
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                showCommonErrToast();
                titlesLv.onRefreshComplete();
            }
        });
    }

    private void initViews() {
        // Defaults to -1 when the caller sends no id; the value is passed straight to the adapter.
        Long selectedTitleId = getIntent().getLongExtra("seletedTitleId", -1l);
        adapter = new InvoiceChooseTitleAdapter(this, titles,selectedTitleId,new InvoiceChooseTitleAdapter.InvoiceTitleClickListener(){
            @Override
            public void onInfoClick(TitleInfo info) {
                //修改
                addTitle(false,info);
            }
        });
        titlesLv.getRefreshableView().setAdapter(adapter);
            // The item comes from the list's own adapter rather than the field, so positions stay
            // aligned when ListView wraps the adapter for header and footer views.
            titlesLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    TitleInfo titleInfo = (TitleInfo) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("titleInfo",titleInfo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });

        // 长按删除选中项
        titlesLv.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        TitleInfo item = (TitleInfo)parent.getAdapter().getItem(position);
                        // A long press on the footer gives no TitleInfo, so null is skipped;
                        // returning true consumes the press so no click follows it.
                        if (item != null) {
                            deleteTitle(item);
                        }
                        return true;
                    }
                }
        );
        // 设置底部的添加标题的按钮
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_invoice_title_footer, null);
        // Added after setAdapter; the footer's toAddTitle view opens the add screen with no
        // TitleInfo.
        titlesLv.getRefreshableView().addFooterView(footerView);
        View addBtn = footerView.findViewById(R.id.toAddTitle);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTitle(true,null);
            }
        });
        // A pull gesture reloads through the same getTitles that onResume uses.
        titlesLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTitles();
            }
        });
        // Shows the refreshing indicator from the start; getTitles ends it with onRefreshComplete.
        titlesLv.setRefreshing(true);

    }
}
