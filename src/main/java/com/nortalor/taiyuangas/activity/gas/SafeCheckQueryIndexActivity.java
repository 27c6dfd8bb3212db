/*
 * Entry screen for safety-inspection management that passes the caller's "pos" extra on to either
 * the inspection record list or the inspection plan list. onCreate inflates the layout, then
 * findViews wires the two option labels and the back label to onClick, then initViews reads pos.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

/**
 * 描述：安检管理页
 */
public class SafeCheckQueryIndexActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TextView recordQueryTv;
	private TextView recordPlanTv;
	private int pos;

	private void findViews(){
		recordQueryTv = (TextView)findViewById(R.id.recordQueryTv);
		recordPlanTv = (TextView)findViewById(R.id.recordPlanTv);

		recordPlanTv.setOnClickListener(this);
		recordQueryTv.setOnClickListener(this);
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
	}

	private void initViews(){
		// -1 marks a missing extra; finish() only schedules the close, so the toast still shows
		// and the method carries on.
		pos = getIntent().getIntExtra("pos",-1);
		if(pos == -1){
			finish();
			showCommonErrToast();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.topMenuLeftTv:
				finish();
				break;
			case R.id.recordQueryTv://安检记录查询
				intent = new Intent(this,SafeCheckRecordListActivity.class);
				// The record list uses this index to pick a meter, so it must be the same index
				// this screen received.
				intent.putExtra("pos", pos);
				startActivity(intent);
				break;
			case R.id.recordPlanTv: //安检计划
				intent = new Intent(this,SafeCheckPlanListActivity.class);
				intent.putExtra("pos",pos);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safecheck_index);
		setTitle(this.getString(R.string.title_safecheck_index));
		findViews();
		initViews();
	}
}
