/*
 * Lists service hotlines, showing each entry's name, duty phone and handling phone in
 * item_service_hotline_layout rows. Tapping either phone text passes that number to the owning
 * ServiceHotlineActivity through telPhone, which is why the adapter holds that activity type
 * rather than a plain Context. Rows are recycled through a ViewHolder stored in the view tag.
 * getCount treats a null list as empty.
 */
package com.nortalor.taiyuangas.adapter.gas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.gas.ServiceHotlineActivity;
import com.nortalor.taiyuangas.pojo.HotlinePhonePojo;

import java.util.List;

/**
 * This class is ServiceHotline listView adapter
 */

public class ServiceHotlineAdapter extends BaseAdapter {

    private ServiceHotlineActivity context;
    private List<HotlinePhonePojo> list;

    public ServiceHotlineAdapter(ServiceHotlineActivity context, List<HotlinePhonePojo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_hotline_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.service_name_tv);
            viewHolder.dutyPhoneView = (TextView) convertView.findViewById(R.id.service_duty_phone_tv);
            viewHolder.handlingPhoneView = (TextView) convertView.findViewById(R.id.service_handling_phone_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // item is final so the click listeners below can capture the entry bound at this position.
        final HotlinePhonePojo item = list.get(position);
        viewHolder.nameView.setText(item.getName());
        viewHolder.dutyPhoneView.setText(item.getDutyPhone());
        viewHolder.handlingPhoneView.setText(item.getHandlingPhone());
        // The listeners are set again on every bind and replace the ones left on a recycled row. A
        // tap therefore passes the number of the item now shown, not that of the row's earlier
        // item.
        viewHolder.dutyPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.telPhone(item.getDutyPhone());
            }
        });
        viewHolder.handlingPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.telPhone(item.getHandlingPhone());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView dutyPhoneView;
        TextView handlingPhoneView;
    }

    /**
     * This swaps the reference only; rows and their listeners change when the list view binds them
     * again.
     */
    public void setList(List<HotlinePhonePojo> list) {
        this.list = list;
    }
}
