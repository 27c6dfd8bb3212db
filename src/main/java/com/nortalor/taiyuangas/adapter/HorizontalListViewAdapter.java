/*
 * Shows a row of titles and marks at most one of them as selected. The caller sets the selected
 * index, then has the list rebind its views; getView compares each position with that index to set
 * the view's selected state. The title and icon-id arrays are kept by reference, and only the
 * titles are drawn.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTitles;
    private int[] mIconIDs;
    private LayoutInflater mInflater;

    public HorizontalListViewAdapter(Context context, String[] title, int[] iconIDs) {
        mContext = context;
        mIconIDs = iconIDs;
        mTitles = title;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from the icon array, so mTitles must be at least as long, or getView
        // throws ArrayIndexOutOfBoundsException.
        return mIconIDs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not a data element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class HorizontalListViewHolder {
        private TextView titleText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalListViewHolder holder;
        if (convertView == null) {
            holder = new HorizontalListViewHolder();
            convertView = mInflater.inflate(
                    R.layout.activity_meter_manage_item, null);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.meterName);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalListViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled view does not carry a stale selection; with the initial
        // value -1, no row is selected.
        convertView.setSelected(position == selectIndex);
        holder.titleText.setText(mTitles[position]);
        return convertView;
    }
    /**
     * -1 means nothing is selected. A new value shows only once views are rebound, for example
     * after notifyDataSetChanged.
     */
    private int selectIndex = -1;
    public void setSelectIndex(int i) {
        selectIndex = i;
    }
}
