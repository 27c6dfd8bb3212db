/*
 * Builds the home-page grid cells from HomeMenu entries: a title, a subtitle and an icon. The icon
 * is loaded through Picasso when a URL is present; otherwise the default menu image is set
 * directly. The three views are cached in a holder stored as the cell's tag.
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
import com.nortalor.taiyuangas.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @describe: 主页面九宫格
 */
public class HomeGridMenuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeMenu> dataList;

    public HomeGridMenuAdapter(Context context, List<HomeMenu> homeMenuList) {
        this.context = context;
        this.dataList = homeMenuList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The menu list must be non-null; an empty list shows no cells.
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
        HomeGridMenuViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_grid_menu, null, false);
            holder = new HomeGridMenuViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTv);
            holder.descText = (TextView) convertView.findViewById(R.id.descTv);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImg);
            convertView.setTag(holder);
        } else {
            holder = (HomeGridMenuViewHolder) convertView.getTag();
        }

        HomeMenu menu = dataList.get(position);
        holder.titleText.setText(menu.getMenuTitle());
        holder.descText.setText(menu.getMenuSubTitle());
        // A blank icon URL skips Picasso and shows menu_default right away.
        if (!StringHelper.isBlank(menu.getMenuIco())) {
            // menu_default is shown while the remote icon loads.
            Picasso.with(context).load(menu.getMenuIco()).placeholder(R.mipmap.menu_default).into(holder.iconImage);
        } else {
            holder.iconImage.setImageResource(R.mipmap.menu_default);
        }

        return convertView;
    }

    /**
     * Caches the cell's views so recycled cells skip findViewById.
     */
    class HomeGridMenuViewHolder {
        TextView titleText;
        TextView descText;
        ImageView iconImage;
    }
}
