/*
 * Lists the user's gas meters for selection. Each row shows an icon chosen by meter type, a
 * display name, the masked account name, the account and meter numbers, and the company. getView
 * fetches each row's MeterInfoPojo through getItem and recycles views through a holder in the tag.
 * Type codes are mapped through MeterTypeEnum.ofCode, and types that match no branch show no icon.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;

import java.util.List;

public class MeterAdapter extends BaseAdapter{
    List<MeterInfoPojo> meters;
    Activity activity;
    public MeterAdapter(Activity activity, List<MeterInfoPojo> meters) {
        this.activity = activity;
        this.meters = meters;
    }
    @Override
    public int getCount() {
        // meters must be non-null, since size() is called directly.
        return meters.size();
    }

    @Override
    public Object getItem(int i) {
        return meters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    class MeterViewHolder{
    	ImageView iconImage;
		TextView nameText;
		TextView meterIdText;
		TextView archivesCodeText;
		TextView nickNameText;
		TextView companyNameText;
    }
    /**
     * Returns the string unchanged when it is non-empty, or else the placeholder "暂无" (none yet);
     * for example, null and "" both give "暂无".
     */
    private String isString(String str) {
    	if (null != str && str.length() > 0) {
    		return str;
    	}
    	return "暂无";
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	// The holder is created only on first inflate; the tag read below serves both new and
    	// recycled views.
    	if (null == view) {
    		LayoutInflater inflater = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_selectmeter, viewGroup, false);
            MeterViewHolder holder = new MeterViewHolder();
            holder.iconImage = (ImageView)view.findViewById(R.id.iconIV);
            holder.nameText = (TextView)view.findViewById(R.id.nameTV);
            holder.meterIdText = (TextView)view.findViewById(R.id.meterId);
            holder.nickNameText = (TextView)view.findViewById(R.id.nickNameTV);
            holder.archivesCodeText = (TextView)view.findViewById(R.id.archievesCodeTV);
            holder.companyNameText = (TextView)view.findViewById(R.id.companyName);
            view.setTag(holder);
		}
    	MeterViewHolder holder = (MeterViewHolder) view.getTag();
        MeterInfoPojo meter = (MeterInfoPojo) getItem(i);
        // Several types share an icon: both IC types use ic_icon, and METER_TYPE_IOTMETER,
        // ESLINK_IOT and ESLINK_METER_TYPE_IOTMETER all use things_icon.
        MeterTypeEnum meterType = MeterTypeEnum.ofCode(meter.getGasmeterType());
        if(MeterTypeEnum.METER_TYPE_IOTMETER == meterType){
            holder.iconImage.setImageResource(R.mipmap.things_icon);
        }else if(MeterTypeEnum.ESLINK_METER_TYPE_ICMETER == meterType || MeterTypeEnum.METER_TYPE_ICMETER == meterType){
        	holder.iconImage.setImageResource(R.mipmap.ic_icon);
        }else if(MeterTypeEnum.ESLINK_METER_TYPE_MECMETER == meterType){
            holder.iconImage.setImageResource(R.mipmap.mechanical_meter);
        }else if(MeterTypeEnum.ESLINK_IOT == meterType || MeterTypeEnum.ESLINK_METER_TYPE_IOTMETER == meterType){
            holder.iconImage.setImageResource(R.mipmap.things_icon);
        }else{
            // Clearing the drawable keeps a recycled row from showing the previous meter's icon.
            holder.iconImage.setImageDrawable(null);
        }

		// Compares the shown text with "" and, on a match, shows the account name instead of the
		// nickname.
		holder.nickNameText.setText(meter.getNickName());
		if(holder.nickNameText.getText().equals("")){
			holder.nickNameText.setText(meter.getName());
		}
		String userName = meter.getName();
		if(!TextUtils.isEmpty(userName)){
			// Masks the first character, so "Abc" becomes "*bc" and a one-character name becomes
			// "*". A null or empty name is left as is, and the row then reads "(null)" or "()".
			userName = "*"+userName.substring(1,userName.length());
		}
		holder.nameText.setText( "(" + userName + ")");
		// The labels are "户号：" (account number) and "表号：" (meter number); an empty value shows the
		// placeholder.
		holder.archivesCodeText.setText(  "户号："+isString(meter.getArchivesCode()));
		holder.meterIdText.setText("表号："+isString(meter.getMeterNo()));
		// A null company becomes empty text, so a recycled row's old company is overwritten.
		holder.companyNameText.setText(meter.getCompanyName()==null?"":meter.getCompanyName());
        return view;

    }
}
