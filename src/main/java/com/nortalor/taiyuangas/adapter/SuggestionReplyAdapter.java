/*
 * Lists the replies to a suggestion, each row showing the reply text and its creation time. A null
 * list counts as empty, rows keep a holder in the view tag, and getItem returns the Reply itself.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.Reply;

import java.util.List;

public class SuggestionReplyAdapter extends BaseAdapter {

	private Context context ;
	private List<Reply> messages ;

	public SuggestionReplyAdapter(Context context, List<Reply> message) {
		this.context= context;
		this.messages = message;
	}
	@Override
	public int getCount() {
		return messages==null?0:messages.size();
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
		SuggestionReplyViewHolder holder ;
		// A new row builds and stores the holder; a recycled row reuses it, so the two lookups run
		// once per row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_replys, parent, false);
			holder = new SuggestionReplyViewHolder();
			holder.dateTv = (TextView) convertView.findViewById(R.id.date);
			holder.descriptionTv = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionReplyViewHolder) convertView.getTag();
		}

		// Null reply text or time becomes an empty string, so both fields are rewritten on every
		// bind, even on a recycled row.
		Reply message = messages.get(position);
		String replyContent = message.getReplyContent() ;
		String dateStr = message.getCreateTime() ;
		holder.descriptionTv.setText(replyContent==null?"":replyContent);
		holder.dateTv.setText(dateStr==null?"":dateStr);

		return convertView;
	}

	class SuggestionReplyViewHolder{
		TextView dateTv;
		TextView descriptionTv;
	}
}
