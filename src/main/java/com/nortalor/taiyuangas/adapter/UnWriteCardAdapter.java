/*
 * Fills a list, shown inside a dialog, with one row per UnWriteInfo. getView inflates or recycles
 * a row, fills in the batch number and a shortened creation time, and picks the icon from the
 * business code. Each row's button gets its own listener that holds that row's item. A click opens
 * OrderDetailsActivity with the batch number, business code and a write flag, then dismisses the
 * dialog the adapter was built with.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.OrderDetailsActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.pojo.UnWriteInfo;

import java.util.List;

/**
 * 待补写工单列表适配器
 */
public class UnWriteCardAdapter extends BaseAdapter {

    private Context context;
    private List<UnWriteInfo> mcts;
    /**
     * Dismissed after a row's button starts the details screen, so the caller must pass the dialog
     * that hosts this list.
     */
    private Dialog dialog;
    public UnWriteCardAdapter(Dialog dialog, List<UnWriteInfo> mcts, Context context) {
        this.dialog = dialog;
        this.mcts = mcts;
        this.context = context;
    }


    /**
     * Keeps characters 5 through 15, so a value laid out as yyyy-MM-dd HH:mm:ss becomes MM-dd
     * HH:mm. Null, or anything shorter than 16 characters, is returned as it is.
     */
    public static String getFormatStr(String date){
        if(date!=null && date.length()>=16){
            return date.substring(5,16);
        }
        return date;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mcts==null? 0 : mcts.size();
    }

    @Override
    public Object getItem(int position) {
        return mcts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is cached in the row's tag so that recycled rows skip the findViewById
        // lookups.
        final UnWriteCardHolder gv;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_un_write_card, null);
            gv = new UnWriteCardHolder();

            gv.transactionNoText = (TextView) convertView.findViewById(R.id.transactionNo);
            gv.dateText = (TextView) convertView.findViewById(R.id.dateTv);
            gv.iconView = (ImageView) convertView.findViewById(R.id.iconIV);
            gv.toWriteButton = (Button) convertView.findViewById(R.id.toWrite);

            convertView.setTag(gv);
        } else {
            gv = (UnWriteCardHolder) convertView.getTag();
        }

        UnWriteInfo unWriteInfo = mcts.get(position);
        gv.transactionNoText.setText(unWriteInfo.getTransactionBatchNum());
        gv.dateText.setText(getFormatStr(unWriteInfo.getCreateTime()));

        // Both IC codes share the card icon, while IOT and ESLINKIC_MEC each get their own.
        BizTypeEnum bte = BizTypeEnum.ofBizCode(unWriteInfo.getBusinessCode());
        switch (bte){
            case IC:
            case ESLINKIC_IC:
                gv.iconView.setImageResource(R.mipmap.ic_icon);
                break;
            case IOT:
                gv.iconView.setImageResource(R.mipmap.things_icon);
                break;
            case ESLINKIC_MEC:
                gv.iconView.setImageResource(R.mipmap.mechanical_meter);
                break;
        }

        // A new listener is made on every bind, so a recycled row's button acts on the item it now
        // shows, not the one it first showed.
        gv.toWriteButton.setOnClickListener(new toWriteClass(unWriteInfo));

        return convertView;
    }


    class UnWriteCardHolder {
        TextView transactionNoText;
        TextView dateText;
        ImageView iconView;
        Button toWriteButton;
    }


    private class toWriteClass implements View.OnClickListener{
        private UnWriteInfo unWriteInfo;

        public toWriteClass(UnWriteInfo unWriteInfo) {
            this.unWriteInfo = unWriteInfo;
        }

        @Override
        public void onClick(View v) {
            // The extras are keyed by plain strings, so the details screen must read these same
            // keys.
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            intent.putExtra("transactionBatchNum",unWriteInfo.getTransactionBatchNum());
            intent.putExtra("businessCode", unWriteInfo.getBusinessCode());
            intent.putExtra("is2Write", true);
            context.startActivity(intent);
            dialog.dismiss();
        }
    }
}
