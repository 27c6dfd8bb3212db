/*
 * Renders past invoice requests, one InvoiceHistory per row, with date, state, amount, content and
 * a fixed type label. Rows reuse a ButterKnife-bound ViewHolder stored in the view tag. Every text
 * is rewritten on each bind, so recycled rows show nothing left over. A null list gives zero rows.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;

import java.util.List;

/**
 * 类描述：发票历史Adapter
 */
public class InvoiceHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private List<InvoiceHistory> items;
	private int selectedPosition;
	
	public InvoiceHistoryAdapter(Context context, List<InvoiceHistory> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_to_be_invoiced_history, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		InvoiceHistory history = items.get(position);
		// String concatenation turns a null content into the text "null" after the separator
		// prefix.
		holder.contentTv.setText("  |  " + history.getContent());
		holder.dateTv.setText(history.getDateStr());
		holder.payMoneyTv.setText(history.getJshj());
		holder.stateTv.setText(history.getStatusStr());
		// getStateColor must return a color resource id; it is resolved here against the context's
		// resources, so the state text takes a per-status color.
		holder.stateTv.setTextColor(context.getResources().getColor(history.getStateColor()));
		// Every row is labelled as an electronic invoice, whatever the history item holds.
		holder.typeTv.setText("电子发票");
		return convertView;
	}
	
	class ViewHolder {
		@BindView(R.id.item_invoice_history_date_tv)
		TextView dateTv;
		@BindView(R.id.item_invoice_history_state_tv)
		TextView stateTv;
		@BindView(R.id.item_invoice_history_type_tv)
		TextView typeTv;
		@BindView(R.id.item_invoice_history_content_tv)
		TextView contentTv;
		@BindView(R.id.item_invoice_history_payMoney_tv)
		TextView payMoneyTv;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
