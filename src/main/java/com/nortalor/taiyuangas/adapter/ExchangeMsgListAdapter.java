/*
 * Shows appeal records as rows with a title, date, phone number, reply status and category icon.
 * Blank text fields are shown as "--". A record counts as replied when its HFZY value is not
 * blank, and that choice sets both the status text and its colours. The category icon comes from
 * comparing FL with four fixed labels.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.UserAppealInfo;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

/**
 * @describe: 我的申诉列表适配器
 */
public class ExchangeMsgListAdapter extends BaseAdapter {
    private List<UserAppealInfo> messages;
    private Context context;

    public ExchangeMsgListAdapter(Context context, List<UserAppealInfo> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still need a non-null list.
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
        ExchangeMsgViewHolder holder = null;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the item layout's layout
            // params without adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchage_msg_list, parent, false);
            holder = new ExchangeMsgViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.BT);
            holder.dateText = (TextView) convertView.findViewById(R.id.TJRQ);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.phoneText = (TextView) convertView.findViewById(R.id.SJH);
            holder.statusText = (TextView) convertView.findViewById(R.id.FHBZ);

            convertView.setTag(holder);
        } else {
            holder = (ExchangeMsgViewHolder) convertView.getTag();
        }
        UserAppealInfo userAppealInfo = messages.get(position);
        String bt = userAppealInfo.getBT();     // 标题
        String tjrq = userAppealInfo.getTJRQ(); // 时间
        String sjh = userAppealInfo.getSJH(); // 电话号码
        // For example, a null, empty or whitespace-only HFZY gives "未回复", and any other value
        // gives "已回复".
        boolean isHandled = !StringHelper.isBlank(userAppealInfo.getHFZY());// 是否已经回复
        Resources res = context.getResources();
        String reply = isHandled ? "已回复" : "未回复";
        holder.titleText.setText(StringHelper.defaultIfBlank(bt, "--"));
        holder.dateText.setText(StringHelper.defaultIfBlank(tjrq, "--"));
        holder.phoneText.setText(StringHelper.defaultIfBlank(sjh, "--"));
        holder.statusText.setText(StringHelper.trimmedOrEmpty(reply));// 回复状态

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous record's style.
        if (isHandled) {
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.reply_status_color));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.theme_green_50));
        } else {
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.unreply_status_color));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red50));
        }

        String fl = userAppealInfo.getFL();
        // The constant is on the left of equals, so a null FL falls through to the else branch.
        if ("咨询".equals(fl)) {
            holder.typeIcon.setImageDrawable(res.getDrawable(R.mipmap.zixun_icon));
        } else if ("投诉".equals(fl)) {
            holder.typeIcon.setImageDrawable(res.getDrawable(R.mipmap.tousu_icon));
        } else if ("报修".equals(fl)) {
            holder.typeIcon.setImageDrawable(res.getDrawable(R.mipmap.baoxiu_icon));
        } else if ("报警".equals(fl)) {
            holder.typeIcon.setImageDrawable(res.getDrawable(R.mipmap.gaiguang_icon));
        } else {
            // The icon is cleared for other categories so a recycled row does not keep the
            // previous record's icon.
            holder.typeIcon.setImageDrawable(null);
        }
        return convertView;
    }

    class ExchangeMsgViewHolder {
        TextView phoneText;
        TextView dateText;
        TextView titleText;
        TextView statusText;
        ImageView typeIcon;
    }
}
