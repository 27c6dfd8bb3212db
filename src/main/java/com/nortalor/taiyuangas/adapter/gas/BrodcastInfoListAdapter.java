/*
 * Feeds a list view with broadcast message rows, one item_broadcastinfo_list row per
 * BroadcastInfoBean, each showing a type icon, a title and a date. getCount tells the list how
 * many rows to ask for, and getView binds each row, reusing a recycled view and the ViewHolder
 * kept in its tag so the child views are looked up only once. The constructor, setList and every
 * getView call share one list reference, so setList changes what later bindings read.
 */
package com.nortalor.taiyuangas.adapter.gas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.BroadcastInfoBean;
import com.nortalor.taiyuangas.utils.MediaHelper;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

public class BrodcastInfoListAdapter extends BaseAdapter {

    private Context context;
    private List<BroadcastInfoBean> list;

    public BrodcastInfoListAdapter(Context context, List<BroadcastInfoBean> list) {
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
        // A null convertView means there is no row to reuse; inflating with attachToRoot false
        // gives the row the parent's layout params while leaving it to the list view to add the
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_broadcastinfo_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title_tv);
            viewHolder.msgTypeImage = (ImageView) convertView.findViewById(R.id.item_msgtype_img);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_date_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BroadcastInfoBean b = list.get(position);
        // The icon comes from MediaHelper using the type name, so it is set only when the item has
        // a type and cleared otherwise.
        if (b.getType() != null) {
            String name = b.getType().getName();
            viewHolder.msgTypeImage.setImageDrawable(App.getInstance().getResources().getDrawable(MediaHelper.messageTypeIcon(name)));
        } else {
            // Without this, a recycled row would keep the icon of the item it showed before.
            viewHolder.msgTypeImage.setImageDrawable(null);
        }
        viewHolder.titleView.setText(StringHelper.defaultIfBlank(b.getTitle(), "--"));
        viewHolder.dateView.setText(StringHelper.defaultIfBlank(b.getCreate_time(), "--"));
        return convertView;
    }

    /**
     * This only swaps the reference, so rows already on screen keep their old text until the list
     * view binds them again, for example after notifyDataSetChanged.
     */
    public void setList(List<BroadcastInfoBean> list) {
        this.list = list;
    }

    class ViewHolder {
        TextView titleView;
        ImageView msgTypeImage;
        TextView dateView;
    }
}
