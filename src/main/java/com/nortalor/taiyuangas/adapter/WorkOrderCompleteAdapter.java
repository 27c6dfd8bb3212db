/*
 * Lists work orders as rows showing the user number, content, creation and appointment times, type
 * and a status badge. Tapping a row opens WorkOrderDetailsActivity with the order id. The adapter
 * holds the caller's list itself, so addList and clearList change that list and then call
 * notifyDataSetChanged to redraw. In getView each time field passes through dateForm and then
 * supData, and the status code selects one of three badge styles.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.WorkOrderDetailsActivity;
import com.nortalor.taiyuangas.pojo.WorkOrderPojo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 已完成的工单适配器
 */

public class WorkOrderCompleteAdapter extends BaseAdapter{
    private List<WorkOrderPojo.WorkOrderPojoBean> list;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Stores the given list without copying it. The list must not be null, because getCount reads
     * its size directly.
     */
    public WorkOrderCompleteAdapter(List<WorkOrderPojo.WorkOrderPojoBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //处理中
    private void handler(TextView view, String data){
        view.setBackgroundResource(R.drawable.work_order_handler);
        view.setTextColor(ContextCompat.getColor(mContext,R.color.green400));
        view.setText(data);
    }

    //已关闭
    private void close(TextView view, String data){
        view.setBackgroundResource(R.drawable.work_order_close);
        view.setTextColor(ContextCompat.getColor(mContext,R.color.gray300));
        view.setText(data);
    }

    //待派工
    private void dispatching(TextView view, String data){
        view.setBackgroundResource(R.drawable.work_order_dispatching);
        view.setTextColor(ContextCompat.getColor(mContext,R.color.orange400));
        view.setText(data);
    }

    //格式化时间
    private String dateForm(String data){
        // Reads the string as epoch milliseconds and formats it in the device's default time zone.
        // Null or empty input gives the 暂无 placeholder, and text that is not a whole number makes
        // Long.parseLong throw.
        if (data == null|| data.equals("")){
            return "暂无";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = Long.parseLong(data);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    //对数据进行处理
    private String supData(String data) {
        // Drops the first five characters, so dateForm output yyyy-MM-dd HH:mm:ss becomes MM-dd
        // HH:mm:ss. Null, empty or the placeholder all come back as the placeholder, so an order
        // with no date still shows 暂无.
        if(data == null|| data.equals("") || data.equals("暂无")){
            return "暂无";
        }else {
            return data.substring(5,data.length());
        }
    }

    /**
     * Appends the given items after the rows already shown.
     */
    public void addList(List<WorkOrderPojo.WorkOrderPojoBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so the caller's list is emptied too.
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null, and getItemId returns 0, because rows read the list directly in getView
        // and clicks go by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        WorkOrderPojo.WorkOrderPojoBean workOrderPojoBean = list.get(position);
        WorkOrderCompleteHolder mHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_work_order, null);
            mHolder = new WorkOrderCompleteHolder();
            //拿到控件
            mHolder.contentText = (TextView) view.findViewById(R.id.content);
            mHolder.createTimeText = (TextView) view.findViewById(R.id.create_time);
            mHolder.endTimeText = (TextView) view.findViewById(R.id.end_time);
            mHolder.userNoText = (TextView) view.findViewById(R.id.user_no);
            mHolder.stateText = (TextView) view.findViewById(R.id.iv_state);
            mHolder.typeText = (TextView) view.findViewById(R.id.type);
            view.setTag(mHolder);
        } else {
            mHolder = (WorkOrderCompleteHolder) view.getTag();
        }

        //给布局赋值
        mHolder.userNoText.setText("用户号：" + workOrderPojoBean.getUserNo());
        mHolder.contentText.setText(workOrderPojoBean.getContent());
        mHolder.createTimeText.setText("创建：" + supData(dateForm(workOrderPojoBean.getCreateDate())));
        mHolder.endTimeText.setText("预约：" + supData(dateForm(workOrderPojoBean.getAppointDate())));
        mHolder.typeText.setText(workOrderPojoBean.getTypeDesc());
        // Nine status codes map to three badge styles; any other code leaves the badge as it was.
        switch (workOrderPojoBean.getStatus()) {
            case "SETTLED":
            case "DISPATCH":
            case "NOTACCEPT":
                dispatching(mHolder.stateText, workOrderPojoBean.getStatusDesc());
                break;
            case "FINISH":
            case "CLOSED":
            case "NULLIFY":
                close(mHolder.stateText, workOrderPojoBean.getStatusDesc());
                break;
            case "SELF":
            case "ACCEPTING":
            case "COMPLAINT":
                handler(mHolder.stateText, workOrderPojoBean.getStatusDesc());
                break;
        }
        // The listener captures position and reads the list only when clicked, so it opens
        // whichever order is at that index at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getToDetailsActivity(position);
            }
        });

        return view;
    }

    //点击item跳转到详情页面
    private void getToDetailsActivity(int position) {
        Intent intent = new Intent(mContext,WorkOrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Appending an empty string turns the id into its string form, whatever its type.
        bundle.putString("workOrderId", list.get(position).getId() + "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //控件类
    private class WorkOrderCompleteHolder {
        TextView contentText;
        TextView createTimeText;
        TextView endTimeText;
        TextView userNoText;
        TextView stateText;
        TextView typeText;
    }
}
