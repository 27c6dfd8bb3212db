/*
 * Shows charge records as rows of date, amount and transaction id, reading each field from a
 * ChargeDetail in the held list. getView inflates a row only when none is recycled and caches its
 * three text views in a tag holder.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ChargeDetail;
import com.nortalor.taiyuangas.utils.StringHelper;

import java.util.List;

public class ChargeListAdapter extends BaseAdapter{

    private List<ChargeDetail> dataList;

    private Context context;

    public ChargeListAdapter(Context context, List<ChargeDetail> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeViewHolder chargeHolder;
        if (convertView == null){
            // Inflating against parent without attaching lets the row take the parent's layout
            // params; attaching is left to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_list,parent,false);
            chargeHolder = new ChargeViewHolder();
            chargeHolder.transAmtView = (TextView)convertView.findViewById(R.id.transAmtTv);
            chargeHolder.transDateView = (TextView)convertView.findViewById(R.id.transDateTv);
            chargeHolder.transIdView = (TextView)convertView.findViewById(R.id.transIdTv);
            convertView.setTag(chargeHolder);
        }else{
            chargeHolder = (ChargeViewHolder)convertView.getTag();
        }
        ChargeDetail charge = dataList.get(position);
        // Blank fields show "--". The amount always gets the yuan suffix, so "50" gives "50元" and
        // a blank amount gives "--元".
        chargeHolder.transDateView.setText(StringHelper.defaultIfBlank(charge.getCZRQ(),"--"));
        chargeHolder.transAmtView.setText(StringHelper.defaultIfBlank(charge.getJYE(),"--") + "元" );
        chargeHolder.transIdView.setText(StringHelper.defaultIfBlank(charge.getLSH(),"--"));
        return convertView;
    }

    class ChargeViewHolder{
        TextView transIdView;
        TextView transAmtView;
        TextView transDateView;
    }
}
