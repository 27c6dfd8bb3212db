/*
 * Shows bills awaiting an invoice as a single-choice list grouped by month. getView binds each
 * ToInvoicedItem to a ViewHolder whose fields are filled by ButterKnife, shows the month label
 * only on the first row of each month, and hides the divider on the last row. A tap on a row
 * clears every item's selected flag, sets the flag on the tapped item, records selectedPosition,
 * redraws, and reports the choice to the optional ItemSelectedListener.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ToInvoicedItem;

import java.util.List;

public class TobeInvoicedAdapter extends BaseAdapter {

    private Context context;
    private List<ToInvoicedItem> items;
    private ItemSelectedListener itemSelected;
    /**
     * Index of the last tapped row; it is 0 before any tap.
     */
    private int selectedPosition;

    public TobeInvoicedAdapter(Context context, List<ToInvoicedItem> items, ItemSelectedListener itemSelected) {
        this.context = context;
        this.items = items;
        this.itemSelected = itemSelected;
    }

    private ToInvoicedItem getSelecteItem(){
        return items.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_invoice_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ToInvoicedItem item = items.get(position);

        holder.dateStrTv.setText(item.getDataStr());

        String month = item.getMonth();
        if (!TextUtils.isEmpty(month)) {
            // Takes characters 4 and 5 as the month number, so a value like "201703" gives "03"
            // here and then "3" below. An empty month leaves only the suffix.
            month = month.substring(4,6);
            // strip only the leading zero of the month number
            if (month.startsWith("0")) {
                month = month.substring(1);
            }
        }
        month += "月";
        holder.monthTv.setText(month);

        holder.feeDetailTv.setText(item.getFeeDetais());
        holder.payMoneyTv.setText(item.getPayMoney());

        // Within a run of rows with equal month values only the first row shows the label, so the
        // grouping depends on the list being ordered by month.
        boolean isShowMonth = isShowMonth(position);
        int visible = isShowMonth ? View.VISIBLE : View.GONE;
        holder.monthTv.setVisibility(visible);

        holder.selectedRv.setChecked(item.isSelected());
        // The radio button is not clickable, so taps reach the row listener and the selection
        // changes only through SelecteListener.
        holder.selectedRv.setClickable(false);
        // A new listener is attached on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.itemRl.setOnClickListener(new SelecteListener(position));

        // 最后一个隐藏线
        visible = position==items.size()-1 ? View.GONE : View.VISIBLE;
        holder.lineView.setVisibility(visible);

        return convertView;
    }

    /**
     * Position 0 always shows its month; a later row shows it only when its month string differs
     * from the previous row's.
     */
    public boolean isShowMonth(int position) {
        if (position == 0) {
            return true;
        }

        if (!items.get(position).getMonth().equals(items.get(position - 1).getMonth())) {
            return true;
        }

        return false;
    }


    private class SelecteListener implements View.OnClickListener {

        private int position;

        public SelecteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clearing all flags first keeps at most one item selected; notifyDataSetChanged then
            // refreshes every radio button from the flags.
            for (ToInvoicedItem item : items) {
                item.setSelected(false);
            }
            selectedPosition = position;
            items.get(position).setSelected(true);
            notifyDataSetChanged();
            if(itemSelected!=null){
                itemSelected.onItemSelected(position,items.get(position));
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.month)
        TextView monthTv;
        @BindView(R.id.transactionTime)
        TextView dateStrTv;
        @BindView(R.id.transactionFeeDetail)
        TextView feeDetailTv;
        @BindView(R.id.transactionFee)
        TextView payMoneyTv;
        @BindView(R.id.selected)
        RadioButton selectedRv;
        @BindView(R.id.bottom_line_view)
        View lineView;
        @BindView(R.id.item_to_be_rl)
        RelativeLayout itemRl;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemSelectedListener{
        void onItemSelected(int position,ToInvoicedItem item);
    }

}
