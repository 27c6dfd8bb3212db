/*
 * Turns a list of ReadFlowInfoBean records into item_readflow_list rows, each showing the
 * readings, the fee and the reading date. getView reuses recycled rows through the ViewHolder
 * stored in the view's tag. It also rebuilds every text on each call, so no value from an earlier
 * item survives recycling. setList swaps the list that getCount and getView read, and getCount
 * treats a null list as empty.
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
import com.nortalor.taiyuangas.pojo.ReadFlowInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

public class MeterReadingFlowAdapter extends BaseAdapter {

    private Context context;
    private List<ReadFlowInfoBean> list;

    public MeterReadingFlowAdapter(Context context, List<ReadFlowInfoBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_readflow_list, parent, false);
            holder = new ViewHolder();
            holder.readingView = (TextView) convertView.findViewById(R.id.item_reading_tv);
            holder.gasFeeView = (TextView) convertView.findViewById(R.id.item_gasfee_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReadFlowInfoBean b = list.get(position);
        StringBuilder sb = new StringBuilder();
        // bs1 and bs2 must parse as longs, because Long.parseLong throws on a null or non-numeric
        // value, and each part is shown only when it is above zero. For bs1 "120" and bs2 "0", the
        // text is the bs1 label, then 120, then the divider label. When both are zero, the text is
        // empty.
        if (Long.parseLong(b.getBs1()) > 0) {
            sb.append(App.getInstance().getResources().getString(R.string.r_bs1_lable) + b.getBs1() + App.getInstance().getResources().getString(R.string.r_bs_divid_lable));
        }
        if (Long.parseLong(b.getBs2()) > 0) {
            sb.append(App.getInstance().getResources().getString(R.string.r_bs2_lable) + b.getBs2());
        }
        holder.readingView.setText(sb.toString());
        // The fee is the label, then qf, then the literal unit 元; unlike the date, qf has no "--"
        // fallback.
        holder.gasFeeView.setText(App.getInstance().getResources().getString(R.string.r_gasfee_lable) + b.getQf() + "元");
        holder.dateView.setText(App.getInstance().getResources().getString(R.string.r_cbrq_lable) + StringHelper.defaultIfBlank(b.getCbrq(), "--"));
        return convertView;
    }

    class ViewHolder {
        TextView readingView;
        TextView gasFeeView;
        TextView dateView;
    }

    public void setList(List<ReadFlowInfoBean> list) {
        this.list = list;
    }
}
