/*
 * Builds the message-center list: each MessageItem becomes a row with a title, content, send time,
 * an optional picture and an unread marker. Rows recycle a holder kept in the view tag. Messages
 * of type 4 take their text and picture URL from the attached Article. All other types use the
 * message's own title and content and never show a picture.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.Article;
import com.nortalor.taiyuangas.pojo.MessageItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 类描述：消息中心列表
 */
public class MessageListAdapter extends BaseAdapter {
	
	private Context context;
	private List<MessageItem> messages;
	
	public MessageListAdapter(Context context, List<MessageItem> messages) {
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageListViewHolder holder;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row the list's layout
			// params without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
			holder = new MessageListViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.messageTitle);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.messageReaded);
			holder.dateText = (TextView) convertView.findViewById(R.id.messageDate);
			holder.imageView = (ImageView) convertView.findViewById(R.id.messageImage);
			holder.contentText = (TextView) convertView.findViewById(R.id.messageContent);
			convertView.setTag(holder);
		} else {
			holder = (MessageListViewHolder) convertView.getTag();
		}
		MessageItem message = messages.get(position);
		int type = message.getMessageTypeId();
		// These defaults keep the row blank when a type-4 message has no article: title, content
		// and image URL stay empty, so the picture is hidden.
		String title = "";
		String content = "";
		String date = message.getSendTime();
		String imageUrl = "";
		if (type == 4) {
			Article article = message.getArticle();
			if (article != null) {
				title = article.getTitle();
				content = article.getDescription();
				imageUrl = article.getUrl();
			}
			// Visibility is set in both branches because views are recycled; otherwise a reused
			// row could keep the previous article's picture.
			if (TextUtils.isEmpty(imageUrl)) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				// The same default image serves while loading and after a failed load.
				Picasso.with(context).load(imageUrl)
						.placeholder(R.mipmap.msg_img_default)
						.error(R.mipmap.msg_img_default)
						.into(holder.imageView);
			}
		} else {
			// Hiding the image here clears any picture left by a recycled article row.
			holder.imageView.setVisibility(View.GONE);
			title = message.getMessageTitle();
			content = message.getMessageContent();
		}
		// 已读
		if (message.getStatus() == 2) {
			// readIcon is hidden only for status 2; every other status value shows it.
			holder.readIcon.setVisibility(View.GONE);
		} else {
			holder.readIcon.setVisibility(View.VISIBLE);
		}
		// The article getters may return null, so each text is null-checked here, not where it was
		// assigned.
		holder.titleText.setText(title == null ? "" : title);
		holder.contentText.setText(content == null ? "" : content);
		holder.dateText.setText(date == null ? "" : date);
		
		return convertView;
	}
	
	/**
	 * A plain holder: findViewById fills its fields on first inflate, and they are reused after
	 * that.
	 */
	class MessageListViewHolder {
        TextView titleText;
        ImageView readIcon;
        TextView dateText;
        ImageView imageView;
        TextView contentText;
    }
}
