/*
 * Supplies item_safecheck_plan_list rows for a list of SafeCheckPlanInfoBean plans, showing the
 * user name, planned date and inspector name. getCount sets the number of rows and treats a null
 * list as empty. getView fills one row per position, reusing a recycled view with the ViewHolder
 * saved in its tag. The list set by the constructor or setList is read on every binding.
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
import com.nortalor.taiyuangas.pojo.SafeCheckPlanInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

/**
 * 安检操作计划列表适配器
 */

public class SafeCheckPlanAdapter extends BaseAdapter {

    private Context context;
    private List<SafeCheckPlanInfoBean> list;

    public SafeCheckPlanAdapter(Context context, List<SafeCheckPlanInfoBean> list) {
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
        // Positions double as ids, so after setList the same id can refer to a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_safecheck_plan_list, parent, false);
            holder = new ViewHolder();
            holder.userNameView = (TextView) convertView.findViewById(R.id.item_yhmc_tv);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
            holder.inspectorView = (TextView) convertView.findViewById(R.id.item_ajy_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SafeCheckPlanInfoBean b = list.get(position);
        // The user name, the date taken from jhaj and the inspector taken from ajyxm each get a
        // label. When blank, each falls back to "--" through StringHelper.defaultIfBlank.
        holder.userNameView.setText(App.getInstance().getResources().getString(R.string.r_yhmc_lable) + StringHelper.defaultIfBlank(b.getYhmc(), "--"));
        holder.dateView.setText(App.getInstance().getResources().getString(R.string.s_ajrq_lable) + StringHelper.defaultIfBlank(b.getJhaj(), "--"));
        holder.inspectorView.setText(App.getInstance().getResources().getString(R.string.s_ajy_lable) + StringHelper.defaultIfBlank(b.getAjyxm(), "--"));
        return convertView;
    }

    class ViewHolder {
        TextView userNameView;
        ImageView itemImage;
        TextView inspectorView;
        TextView dateView;
    }

    /**
     * This swaps the reference only; rows already on screen change once they are bound again.
     */
    public void setList(List<SafeCheckPlanInfoBean> list) {
        this.list = list;
    }
}
