/*
 * Binds a list of ReadPlanInfoBean entries to item_readplan_list rows showing the user name,
 * planned reading date and reader name, each after a label string. Rows are reused through a
 * ViewHolder stored in the view tag, so the views are looked up once per inflated row and getView
 * only resets the texts. getCount treats a null list as empty, and setList replaces the list that
 * later getView calls read.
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
import com.nortalor.taiyuangas.pojo.ReadPlanInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

public class MeterReadingPlanAdapter extends BaseAdapter {

    private Context context;
    private List<ReadPlanInfoBean> list;

    public MeterReadingPlanAdapter(Context context, List<ReadPlanInfoBean> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching it gives the row the parent's layout
            // params, while the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_readplan_list, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
            holder.operatorView = (TextView) convertView.findViewById(R.id.item_cby_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReadPlanInfoBean b = list.get(position);
        // Each value passes through StringHelper.defaultIfBlank with "--" as the fallback. The
        // date shown comes from jhcb and the reader name from cbyxm.
        holder.titleView.setText(App.getInstance().getResources().getString(R.string.r_yhmc_lable) + StringHelper.defaultIfBlank(b.getYhmc(), "--"));
        holder.dateView.setText(App.getInstance().getResources().getString(R.string.r_cbrq_lable) + StringHelper.defaultIfBlank(b.getJhcb(), "--"));
        holder.operatorView.setText(App.getInstance().getResources().getString(R.string.r_cby_lable) + StringHelper.defaultIfBlank(b.getCbyxm(), "--"));
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView itemImage;
        TextView operatorView;
        TextView dateView;
    }

    /**
     * Only the reference changes; visible rows show the new data once the list view binds them
     * again.
     */
    public void setList(List<ReadPlanInfoBean> list) {
        this.list = list;
    }
}
