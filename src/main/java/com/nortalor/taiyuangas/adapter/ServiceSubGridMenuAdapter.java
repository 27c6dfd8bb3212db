/*
 * Fills a grid with HomeMenu entries, each cell showing a title and a local icon. Cells reuse a
 * holder kept in the view tag. getItem returns the HomeMenu itself and the position serves as its
 * id, so a click handler can read the tapped entry.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.HomeMenu;

import java.util.List;

public class ServiceSubGridMenuAdapter extends BaseAdapter {
    private List<HomeMenu> dataList;
    private LayoutInflater inflater;

    public ServiceSubGridMenuAdapter(Context context, List<HomeMenu> dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ServiceSubGridMenuViewHolder holder = null;
        if (convertView == null) {
            // Inflating with no parent means the layout parameters on the cell's root in the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.item_service_grid_menu, null, false);
            holder = new ServiceSubGridMenuViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        } else {
            holder = (ServiceSubGridMenuViewHolder) convertView.getTag();
        }

        HomeMenu menu = dataList.get(position);
        holder.titleTv.setText(menu.getMenuTitle());
        // A menu without a local icon id shows the default menu image. The else branch is also
        // needed so a recycled cell does not keep the previous entry's icon.
        if (menu.getLocalmenuIcon() != null) {
            holder.iconImg.setImageResource(menu.getLocalmenuIcon());
        } else {
            holder.iconImg.setImageResource(R.mipmap.menu_default);
        }
        return convertView;
    }

    class ServiceSubGridMenuViewHolder {
        TextView titleTv;
        ImageView iconImg;

    }
}
