/*
 * Shows each string of a list as one text row of the item_dialog layout. The row's TextView is
 * cached in a holder stored as the view's tag.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

import java.util.List;

public class DialogAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<String> updateContxt;
    private int selectedPosition = -1;

    /**
     * The raw List is assigned unchecked to List<String>. Its elements must be Strings, because
     * getView reads them as String and any other type fails at that point.
     */
    public DialogAdapter(Context context, List updateContxt) {
        this.context = context;
        this.updateContxt = updateContxt;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return updateContxt.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog, null);
            holder = new DialogViewHolder();
            holder.updateContentText = (TextView) convertView.findViewById(R.id.updateContext);

            convertView.setTag(holder);
        } else {
            holder = (DialogViewHolder) convertView.getTag();
        }
        holder.updateContentText.setText(updateContxt.get(position));

        return convertView;
    }

    public static class DialogViewHolder {
        public TextView updateContentText;
    }
}
