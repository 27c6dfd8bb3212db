/*
 * Inflates home-menu rows for a list of MenuAuthorityBean entries and caches each row's container,
 * label and image in a holder stored as the view's tag. A helper method can attach a click handler
 * to a row's container. That handler either starts the given Intent or shows the
 * pleaseLookForwardTo toast through DialogUtils.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.MenuAuthorityBean;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<MenuAuthorityBean> menuAuthorityBeanList;
    private DialogUtils dialogUtil;

    public HomeMenuAdapter(Context context, List<MenuAuthorityBean> menuAuthorityBeanList) {
        this.context = context;
        this.menuAuthorityBeanList = menuAuthorityBeanList;
        this.inflater = LayoutInflater.from(context);
        // A single DialogUtils instance is shared by every click handler this adapter creates.
        this.dialogUtil = new DialogUtils();
    }

    /**
     * Each call replaces the container's previous click listener. isGo is fixed when the call is
     * made, so the listener acts on the flag value at that moment.
     */
    private void goToOtherPage(HomeMenuViewHolder holder, boolean isGo, final Intent intent) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGo) {
                    context.startActivity(intent);
                } else {
                    // The context is cast to Activity for the toast, so this branch needs the
                    // adapter to have been created with an Activity context.
                    dialogUtil.showToast((Activity) context, context.getString(R.string.pleaseLookForwardTo));
                }
            }
        });
    }

    @Override
    public int getCount() {
        return menuAuthorityBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuAuthorityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeMenuViewHolder holder = null;
        // The item is fetched before the inflate-or-recycle branch; the position must be within
        // the list.
        MenuAuthorityBean menuAuthorityBean = menuAuthorityBeanList.get(position);
        if (convertView == null) {
            holder = new HomeMenuViewHolder();
            convertView = inflater.inflate(R.layout.list_item_for_homemenu, null, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.menuLayout);
            holder.label = (TextView) convertView.findViewById(R.id.menuText);
            holder.image = (ImageView) convertView.findViewById(R.id.menuImg);
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuViewHolder) convertView.getTag();
        }

        menuAuthorityBean.getMenuId();
        return convertView;
    }

    /**
     * The view references filled in by getView for each row.
     */
    private class HomeMenuViewHolder {
        public LinearLayout container;
        public TextView label;
        public ImageView image;
    }
}
