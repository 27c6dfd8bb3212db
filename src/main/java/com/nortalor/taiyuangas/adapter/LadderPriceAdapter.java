/*
 * Lists tiered gas prices, one row per LadderPrice, each with a quantity band label and its price.
 * When the list holds a single tier, the band label is replaced by a fixed unit-price label. Rows
 * recycle a holder stored in the view tag, and the activity supplies the inflater.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.LadderPrice;

import java.util.List;

/**
 * 阶梯燃气价格适配器
 */
public class LadderPriceAdapter extends BaseAdapter {

    private List<LadderPrice> ladderPrices;
    private int currentCompany = -1;

    private LayoutInflater inflater;

    private Activity activity;

    public LadderPriceAdapter(Activity activity, List<LadderPrice> ladderPrices) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.ladderPrices = ladderPrices;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return ladderPrices == null? 0 : ladderPrices.size();
    }

    @Override
    public Object getItem(int position) {
        return ladderPrices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class LadderPriceViewHolder{
        public TextView intervalText;
        public TextView priceText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LadderPrice ladderPrice = ladderPrices.get(position);
        LadderPriceViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new LadderPriceViewHolder();
                // Inflated without a parent, so the list's layout params are not applied to the
                // row root.
                view = inflater.inflate(R.layout.item_fees, null , false);
                viewHolder.priceText = (TextView) view.findViewById(R.id.purchaseGasTV);
            viewHolder.intervalText = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);

        }else{
            // A recycled row's holder already points at its two text views; both are overwritten
            // below.
            viewHolder = (LadderPriceViewHolder) view.getTag();
        }

        // With one tier there is no band to tell apart, so "单价" (unit price) is shown; with three
        // tiers, say, each row shows its own interval string.
        String name = ladderPrices.size() == 1 ? "单价" : ladderPrice.getQuantityInterval();

        viewHolder.intervalText.setText(name);
        viewHolder.priceText.setText(ladderPrice.getPrice());

        return view;
    }
}
