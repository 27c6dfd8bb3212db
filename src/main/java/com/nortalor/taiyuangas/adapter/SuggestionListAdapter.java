/*
 * Lists submitted suggestions with a title, creation time and content in each row. A null list
 * counts as empty, rows reuse a holder kept in the view tag, and getItem returns the
 * SuggestionItem at the position.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.SuggestionItem;

import java.util.List;

public class SuggestionListAdapter extends BaseAdapter {

	private Context context;
	private List<SuggestionItem> messages;

	public SuggestionListAdapter(Context context, List<SuggestionItem> message) {
		this.context= context;
		this.messages = message;
	}
	@Override
	public int getCount() {
		// Returning 0 for a null list means the ListView makes no getView calls until a list is
		// present.
		return messages ==null ?0: messages.size();
	}
	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestionListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_list, parent, false);
			holder = new SuggestionListViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date);
			holder.descriptionTv = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionListViewHolder) convertView.getTag();
		}

		// A null title, content or time is written as an empty string, so all three fields are set
		// on every bind and a recycled row shows no stale text.
		SuggestionItem message = messages.get(position);
		String title = message.getTitle() ;
		String description = message.getContent() ;
		String dateStr = message.getCreateTime() ;
		holder.titleTv.setText(title==null?"":title);
		holder.descriptionTv.setText(description==null?"":description);
		holder.dateTv.setText(dateStr==null?"":dateStr);
		return convertView;
	}
	class  SuggestionListViewHolder{
		TextView titleTv;
		TextView dateTv;
		TextView descriptionTv;

	}
}
