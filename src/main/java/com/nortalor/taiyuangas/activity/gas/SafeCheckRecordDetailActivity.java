/*
 * Shows one safety-inspection record passed in as the serializable "detail" extra, filling five
 * labels from its getters. onCreate wires the back label, then findViews must run before initViews
 * because initViews writes into the labels that findViews looks up.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.SafeCheckRecordInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

/**
 * 描述：安检记录详情页
 */
public class SafeCheckRecordDetailActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TextView jgTv;
	private TextView yhmcTv;
	private TextView ajrqTv;
	private TextView ajyxmTv;
	private TextView ajxmTv;

	private SafeCheckRecordInfoBean recordInfo;

	private void findViews(){
		jgTv = (TextView)findViewById(R.id.jg_tv);
		yhmcTv = (TextView)findViewById(R.id.s_yhmc_value_tv);
		ajrqTv = (TextView)findViewById(R.id.s_ajrq_value_tv);
		ajyxmTv = (TextView)findViewById(R.id.s_ajyxm_value_tv);
		ajxmTv = (TextView)findViewById(R.id.s_ajxm_value_tv);
	}

	private void initViews(){
		// The record list screen puts the tapped record under "detail"; if the extra is absent,
		// the labels keep their layout text.
		recordInfo = (SafeCheckRecordInfoBean)getIntent().getSerializableExtra("detail");
		if(recordInfo != null){
			// A value that StringHelper.defaultIfBlank treats as blank is shown as "--", so a
			// field is never left empty.
			jgTv.setText(StringHelper.defaultIfBlank(recordInfo.getAjjg(), "--"));
			yhmcTv.setText(StringHelper.defaultIfBlank(recordInfo.getYhmc(), "--"));
			ajrqTv.setText(StringHelper.defaultIfBlank(recordInfo.getAjrq(), "--"));
			ajyxmTv.setText(StringHelper.defaultIfBlank(recordInfo.getAjyxm(), "--"));
			ajxmTv.setText(StringHelper.defaultIfBlank(recordInfo.getAjxm(), "--"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Only the back label is registered with this listener, so no other id reaches this
			// switch.
			case R.id.topMenuLeftTv:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safecheck_record_detail);
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
		setTitle(this.getString(R.string.title_safecheck_record_detail));
		findViews();
		initViews();
	}
}
