/*
 * Lists meters by display name and account number so one can be picked, with a dot beside the
 * selected row. The selected position starts at 0 and is changed through setSelectedPositon. The
 * dot moves only after the list rebinds its rows. Rows recycle a holder stored in the view tag.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;

import java.util.List;

/**
 * 类描述：户号
 */
public class MeterNameAdapter extends BaseAdapter {
	
	private Context context;
	private List<MeterInfoPojo> messages;
	/**
	 * Starts at 0, so the first row is marked until the caller sets another position; a value
	 * outside the list marks no row.
	 */
	private int selectedPositon = 0;
	
	public MeterNameAdapter(Context context, List<MeterInfoPojo> messages) {
		this.context = context;
		this.messages = messages;
	}
	
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}
	
	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the value; it shows once rows are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPositon(int selectedPositon) {
		this.selectedPositon = selectedPositon;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeterNameViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_for_gasname_manul, parent, false);
			holder = new MeterNameViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.textItem);
			holder.archivesCodeText = (TextView) convertView.findViewById(R.id.archivesCodeItem);
			holder.selectedDot = (TextView) convertView.findViewById(R.id.dot_selected);
			convertView.setTag(holder);
		} else {
			holder = (MeterNameViewHolder) convertView.getTag();
		}
		MeterInfoPojo meterPojo = messages.get(position);
		// The nickname is used when it is non-empty; otherwise the account name is used, which may
		// itself be null and is blanked below.
		String name = TextUtils.isEmpty(meterPojo.getNickName()) ? meterPojo.getName() : meterPojo.getNickName();
		String archivesCode = meterPojo.getArchivesCode();
		// INVISIBLE rather than GONE keeps the dot's space, so names stay aligned whether or not a
		// row is selected.
		int visibility = selectedPositon == position ? View.VISIBLE : View.INVISIBLE;
		holder.selectedDot.setVisibility(visibility);
		holder.nameText.setText(name == null ? "" : name);
		holder.archivesCodeText.setText(archivesCode == null ? "" : archivesCode);
		return convertView;
	}
	
	class MeterNameViewHolder {
		TextView nameText;
		TextView archivesCodeText;
		TextView selectedDot;
	}
}
