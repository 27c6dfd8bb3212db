/*
 * Lists the user's invoice titles, showing company name and title type, and marks the row whose id
 * equals the selected id given at construction. Rows reuse a ButterKnife-bound ViewHolder stored
 * in the view tag. Tapping a row's info icon passes that row's TitleInfo to the listener, if one
 * was supplied.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.TitleInfo;

import java.util.List;

/**
 * 类描述：发票抬头Adapter
 */
public class InvoiceChooseTitleAdapter extends BaseAdapter {
	
	private Context context;
	private List<TitleInfo> items;
	/**
	 * Fixed at construction. It is unboxed for each row in getView, so it must be non-null
	 * whenever the list has items.
	 */
	private Long seletedTitleId;
	private InvoiceTitleClickListener infoClickListener;
	
	public InvoiceChooseTitleAdapter(Context context, List<TitleInfo> items,
									 Long seletedTitleId, InvoiceTitleClickListener infoClickListener) {
		this.context = context;
		this.items = items;
		this.seletedTitleId = seletedTitleId;
		this.infoClickListener = infoClickListener;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_choose_title, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		final TitleInfo item = items.get(position);
		holder.companyNameTv.setText(item.getInvoiceName());
		holder.typeTv.setText(item.getInvoiceTypeStr());
		// A new listener is set on each bind and captures the current item, so a recycled view
		// reports the row it now shows, not the one it showed before.
		holder.infoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoClickListener != null) {
					infoClickListener.onInfoClick(item);
				}
			}
		});
		// Compares primitive values, so ids of 5 and 5 match even when they are distinct Long
		// objects.
		boolean selected = item.getId().longValue() == seletedTitleId.longValue();
		// GONE also removes the check icon's space on unselected rows.
		holder.selectedIv.setVisibility(selected ? View.VISIBLE : View.GONE);
		return convertView;
	}
	
	class ViewHolder {
		@BindView(R.id.companyName)
		TextView companyNameTv;
		@BindView(R.id.titleType)
		TextView typeTv;
		@BindView(R.id.titleInfo)
		ImageView infoIv;
		@BindView(R.id.selected)
		ImageView selectedIv;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Callback for the info icon; the adapter checks it for null before each call.
	 */
	public interface InvoiceTitleClickListener {
		void onInfoClick(TitleInfo titleInfo);
	}
}
