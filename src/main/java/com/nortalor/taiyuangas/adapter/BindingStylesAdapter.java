/*
 * Shows a list of binding choice labels and marks the one at bindingPoint with a visible pointer
 * image and a gray background. getView reuses rows through a tag holder and restyles every row on
 * each call. A bindingPoint outside the array, such as -1, leaves no row marked.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

public class BindingStylesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] bindings;
    private int bindingPoint;
    private Context context;

    /**
     * bindingPoint is fixed at construction. The labels array is held by reference, not copied.
     */
    public BindingStylesAdapter(Context context, String[] bindings, int bindingPoint) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bindings = bindings;
        this.bindingPoint = bindingPoint;
    }

    @Override
    public int getCount() {
        return bindings.length;
    }

    @Override
    public Object getItem(int position) {
        return bindings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StyleViewHolder();
            convertView = inflater.inflate(R.layout.item_for_binding_class, null, false);
            // A background alpha of 153 out of 255 makes the row about 60% opaque. It is applied
            // once, when the row is inflated.
            convertView.getBackground().setAlpha(153);

            viewHolder.pointLayout = (RelativeLayout) convertView.findViewById(R.id.textPointLayout);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.textItem);
            viewHolder.pointPic = (ImageView) convertView.findViewById(R.id.pointPic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StyleViewHolder) convertView.getTag();
        }
        viewHolder.itemText.setText(bindings[position]);
        // Both branches set the visibility and the color because a recycled row may still carry
        // the marked style from another position.
        if (bindingPoint == position) {
            viewHolder.pointLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.gray500));
            viewHolder.pointPic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointPic.setVisibility(View.INVISIBLE);
            viewHolder.pointLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        }
        return convertView;
    }

    private class StyleViewHolder {
        public RelativeLayout pointLayout;
        public TextView itemText;
        public ImageView pointPic;
    }
}
