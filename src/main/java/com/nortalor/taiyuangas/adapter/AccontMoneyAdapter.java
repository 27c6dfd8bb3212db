/*
 * Binds a list of FeeRecordPojo fee records to bill rows, one row per record, showing three text
 * values per row. The view holder is cached on each row's tag and reused when Android passes a
 * recycled row back.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.FeeRecordPojo;

import java.util.List;

/**
 * 
 * @Description 账单费用数据的适配器
 */
public class AccontMoneyAdapter extends BaseAdapter {
	private Context mContext;
	private List<FeeRecordPojo> mDataList;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls: each getView reassigns it to the holder of the row currently being
	 * bound.
	 */
	private BillViewHolder holder;

	public AccontMoneyAdapter(Context context, List<FeeRecordPojo> feePojos) {
		mDataList = feePojos;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, though getItem and getView index into it directly.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/** 复用数据 */
		if (convertView != null) {
			holder = (BillViewHolder) convertView.getTag();
		} else {
			// Inflated with a null parent, so the item layout's root layout parameters are not
			// applied from a parent.
			convertView = mInflater.inflate(R.layout.item_billinfo, null);
			holder = new BillViewHolder();
			holder.billName = (TextView) convertView
					.findViewById(R.id.billNameTV);
			holder.billMoney = (TextView) convertView
					.findViewById(R.id.billMoneyTV);
			holder.billCost = (TextView) convertView
					.findViewById(R.id.billCostTV);
			convertView.setTag(holder);
		}
		holder.billName.setText(mDataList.get(position).getFeeTypeDes());
		// The getFeeLate and getCostTotal strings get the currency unit appended and are shown as
		// they are, with no number formatting.
		holder.billMoney.setText(mDataList.get(position).getFeeLate()
				.concat("元"));
		holder.billCost.setText(mDataList.get(position).getCostTotal()
				.concat("元"));

		return convertView;

	}

	private class BillViewHolder {
		TextView billName;
		TextView billMoney;
		TextView billCost;
	}

}
