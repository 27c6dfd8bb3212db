/*
 * Lists service menu names and highlights the entry whose ServiceMenuInfo is flagged selected.
 * Each recycled row keeps a holder in its tag, so its three views are found once. getView restyles
 * the row only from the selected flag, so the caller changes the selection by updating the flags
 * and refreshing the adapter.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ServiceMenuInfo;

import java.util.List;

public class ServiceMenuAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceMenuInfo> dataList;

    public ServiceMenuAdapter(Context context, List<ServiceMenuInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceMenuViewHolder holder ;
        // A new row gets its holder built and stored as the tag; a recycled row reads it back,
        // which assumes every row came from this same layout.
        if (convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_menu_list, parent, false);
            holder = new ServiceMenuViewHolder() ;
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.myitemll) ;
            holder.menuItemTv = (TextView) convertView.findViewById(R.id.menu_item_tv) ;
            holder.selectedView = (TextView) convertView.findViewById(R.id.selectedView) ;
            convertView.setTag(holder);
        }
        else {
            holder = (ServiceMenuViewHolder)convertView.getTag();
        }

        ServiceMenuInfo pojo = dataList.get(position) ;

        holder.menuItemTv.setText(pojo.getMenuName());
        // Both branches set the indicator, the background and the text color, because a recycled
        // row may still carry the other state. INVISIBLE rather than GONE keeps the indicator's
        // space, so the label does not shift when the selection moves.
        if (pojo.isSelected()) {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.menuItemTv.setTextColor(context.getResources().getColor(R.color.theme_green_50));
        }
        else {
            holder.selectedView.setVisibility(View.INVISIBLE);
            holder.menuItemTv.setTextColor(context.getResources().getColor(R.color.gray300));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.gray900));
        }

        return convertView;
    }

    class ServiceMenuViewHolder{

        LinearLayout itemLayout;
        TextView menuItemTv ;
        TextView selectedView ;

    }
}
