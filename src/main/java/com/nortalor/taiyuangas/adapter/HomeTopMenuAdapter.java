/*
 * Feeds a grid or list of home-screen menu entries, one HomeMenu per cell, from a list the caller
 * hands over and this adapter keeps by reference. getView recycles cells through a holder kept in
 * the view tag. It loads each icon URL with Picasso or falls back to the default menu image, then
 * writes the title. A null list gives zero cells, and a null entry is drawn as an empty HomeMenu.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeTopMenuAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * guards that case.
     */
    private List<HomeMenu> menuPojos = new ArrayList<HomeMenu>();
    private Context context;
    /**
     * Caches the child views found once per inflated cell. menuLayout and unAvailableImage are
     * looked up but getView never writes to them.
     */
    private class HomeTopMenuViewHolder{
        public RelativeLayout menuLayout;
        public TextView menuText;
        public ImageView menuImage;
        public ImageView unAvailableImage;
    }

    public HomeTopMenuAdapter(List<HomeMenu> menuPojos, Context context) {
        this.menuPojos = menuPojos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuPojos == null ? 0 : menuPojos.size();
    }

    @Override
    public Object getItem(int position) {
        return menuPojos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null element is swapped for a blank HomeMenu, so the getters below need no null
        // checks.
        HomeMenu menuPojo = menuPojos.get(position);
        if (menuPojo == null){
            menuPojo = new HomeMenu();
        }
        View v = convertView;
        HomeTopMenuViewHolder viewHolder = null;
        if (v == null) {
            viewHolder = new HomeTopMenuViewHolder();
            // Inflated without a parent, so the list's layout params are not applied to the item
            // root here.
            v = LayoutInflater.from(context).inflate(R.layout.item_for_home_top_menu,null,false);
            viewHolder.menuLayout = (RelativeLayout) v.findViewById(R.id.menuLayout);
            viewHolder.menuText = (TextView) v.findViewById(R.id.menuText);
            viewHolder.menuImage = (ImageView) v.findViewById(R.id.menuImg);
            viewHolder.unAvailableImage = (ImageView) v.findViewById(R.id.unAvailableImg);
            v.setTag(viewHolder);
        }else {
            viewHolder = (HomeTopMenuViewHolder) v.getTag();
        }
        // The else branch matters for recycled cells: without it, a reused cell whose new entry
        // has no icon URL would keep the previous entry's image.
        if (!TextUtils.isEmpty(menuPojo.getMenuIco())) {
            Picasso.with(context).load(menuPojo.getMenuIco())
                    .placeholder(R.mipmap.menu_default)
                    .error(R.mipmap.menu_default)
                    .into(viewHolder.menuImage);
        }else{
            viewHolder.menuImage.setImageResource(R.mipmap.menu_default);
        }
        // A null or empty title becomes "", so a recycled cell never keeps the earlier title.
        String menuTitle = TextUtils.isEmpty(menuPojo.getMenuTitle())?"":menuPojo.getMenuTitle();
        viewHolder.menuText.setText(menuTitle);
        return v;
    }
}
