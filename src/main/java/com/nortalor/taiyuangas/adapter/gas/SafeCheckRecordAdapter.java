/*
 * Shows item_safecheck_record_list rows for a list of SafeCheckRecordInfoBean records, giving the
 * check item, inspector, date and result. getView reuses recycled views through the ViewHolder
 * kept in their tag and rewrites all four texts on each call. getCount treats a null list as
 * empty. setList replaces the list that later bindings read.
 */
package com.nortalor.taiyuangas.adapter.gas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.SafeCheckRecordInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

/**
 * 安检记录列表适配器
 */

public class SafeCheckRecordAdapter extends BaseAdapter {

    private Context context;
    private List<SafeCheckRecordInfoBean> list;

    public SafeCheckRecordAdapter(Context context, List<SafeCheckRecordInfoBean> list) {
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
            // The holder's views are looked up once here and stored with setTag, so a recycled row
            // skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_safecheck_record_list, parent, false);
            holder = new ViewHolder();
            holder.caseTypeView = (TextView) convertView.findViewById(R.id.item_ajxm_tv);
            holder.inspectorView = (TextView) convertView.findViewById(R.id.item_ajy_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date_tv);
            holder.resultView = (TextView) convertView.findViewById(R.id.item_result_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SafeCheckRecordInfoBean b = list.get(position);
        // Only the date gets a "--" fallback; the check item, inspector and result are used as
        // they are. String concatenation turns a null inspector or result into the text null after
        // its label.
        holder.caseTypeView.setText(b.getAjxm());
        holder.inspectorView.setText(App.getInstance().getResources().getString(R.string.s_ajy_lable) + b.getAjyxm());
        holder.dateView.setText(App.getInstance().getResources().getString(R.string.s_ajrq_lable) + StringHelper.defaultIfBlank(b.getAjrq(), "--"));
        holder.resultView.setText(App.getInstance().getResources().getString(R.string.s_ajjg_lable) + b.getAjjg());
        return convertView;
    }

    class ViewHolder {
        TextView caseTypeView;
        TextView inspectorView;
        TextView dateView;
        TextView resultView;
    }

    /**
     * Only the reference changes; visible rows update when the list view binds them again.
     */
    public void setList(List<SafeCheckRecordInfoBean> list) {
        this.list = list;
    }
}
