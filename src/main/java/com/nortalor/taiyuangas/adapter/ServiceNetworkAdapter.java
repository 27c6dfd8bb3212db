/*
 * Shows service points as rows of name and address, backed by the list given to the constructor.
 * Rows keep their two TextViews in a holder stored in the view tag, and addAll grows the list in
 * place before a refresh.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ServiceDotPojo;

import java.util.List;

public class ServiceNetworkAdapter extends BaseAdapter {

    private Context context ;
    private List<ServiceDotPojo> dotPojoList ;

    public ServiceNetworkAdapter(Context context,List<ServiceDotPojo> dotPojoList) {
        this.context = context ;
        this.dotPojoList = dotPojoList ;
    }

    /**
     * Appends to the same list object the caller passed in, so the caller's list grows too, then
     * redraws.
     */
    public void  addAll(List<ServiceDotPojo> dotPojoList){
        this.dotPojoList.addAll(dotPojoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dotPojoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ServiceNetworkViewHolder holder = null ;
        // The holder is created once per inflated row and reused on recycling, so getView only
        // rebinds the two texts for position i.
        if (convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_network_adapter, viewGroup, false);
            holder = new ServiceNetworkViewHolder() ;
            holder.addressTv = (TextView) convertView.findViewById(R.id.addarss) ;
            holder.nameTv = (TextView) convertView.findViewById(R.id.name) ;
            convertView.setTag(holder);
        }
        else {
            holder = (ServiceNetworkViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(dotPojoList.get(i).getName());
        holder.addressTv.setText(dotPojoList.get(i).getAddress());
        return convertView;
    }

    private class ServiceNetworkViewHolder{
        TextView nameTv ;
        TextView addressTv ;
    }
}
