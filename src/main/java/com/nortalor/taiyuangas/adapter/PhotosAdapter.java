/*
 * Shows a grid of photos loaded by URL with Picasso. It hides the delete button and state label of
 * the item layout, so each cell only displays its image. Each call inflates a new cell and sizes
 * it as a square, three to a row.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotosAdapter extends BaseAdapter {

	List<String> urlString;
    Context context;
	public PhotosAdapter(List<String> urlString,Context context) {
		this.urlString = urlString;
        this.context = context;
	}

	@Override
	public int getCount() {
		return urlString == null ? 0 : urlString.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every bind inflates the cell and looks up its views
		// afresh.
		View  v = LayoutInflater.from(context).inflate(R.layout.item_service_declare,parent,false);
		ImageView imageView = (ImageView)v.findViewById(R.id.iv);
		ImageView delImg = (ImageView)v.findViewById(R.id.del);
		TextView stateText = (TextView)v.findViewById(R.id.state);
		Picasso.with(context).load(urlString.get(position)).into(imageView);
		delImg.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		stateText.setVisibility(View.GONE);
		// These params come from inflating with parent and attachToRoot false; that is why they
		// exist here to be resized.
		ViewGroup.LayoutParams linearParams  = v.getLayoutParams();
		// three square cells per row
		int w = (int)(( DisplayUtil.getScreenWidth(context)
				- DisplayUtil.dip2px(context,12.0F))/3.0F-DisplayUtil.dip2px(context,10.0F));
		// The screen width minus 12 dp is split in three, and 10 dp is taken off each cell. For
		// example, with a 1080 px screen and conversions of 36 px and 30 px, w = (1080 - 36) / 3 -
		// 30 = 318, truncated to an int.
		linearParams.width = w;
		linearParams.height = w;
		v.setLayoutParams(linearParams);
		return v;
	}
}
