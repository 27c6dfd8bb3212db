/*
 * Shows one charge record handed over by the caller. onCreate inflates the layout, findView binds
 * the fifteen TextViews, and initData reads the ChargeDetail from the launching Intent's "detail"
 * extra and copies each of its fields into the matching view. ChargeListPage starts this page when
 * a row is tapped. The back control in the top bar is the only wired input, and it just closes the
 * page.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ChargeDetail;
import com.nortalor.taiyuangas.utils.StringHelper;

public class ChargeDetailPage extends BaseActivity implements View.OnClickListener {

	/**
	 * Each view shows the value of the ChargeDetail getter with the same name, one to one.
	 */
	private TextView CZRQ, JYE, GQL, QF, LSH, LJGQCS, JZL1, JZL2, GQL1, GQL2, GQL3, BXF, FZJ, LJF, RKRQ;

	private ChargeDetail chargeDetail;

	/**
	 * Must run after setContentView, because findViewById looks these ids up in the inflated
	 * layout; initData relies on every field set here.
	 */
	private void findView() {
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

		CZRQ = (TextView) findViewById(R.id.CZRQ);
		JYE = (TextView) findViewById(R.id.JYE);
		GQL = (TextView) findViewById(R.id.GQL);
		QF = (TextView) findViewById(R.id.QF);
		LSH = (TextView) findViewById(R.id.LSH);
		LJGQCS = (TextView) findViewById(R.id.LJGQCS);
		JZL1 = (TextView) findViewById(R.id.JZL1);
		JZL2 = (TextView) findViewById(R.id.JZL2);
		GQL1 = (TextView) findViewById(R.id.GQL1);
		GQL2 = (TextView) findViewById(R.id.GQL2);
		GQL3 = (TextView) findViewById(R.id.GQL3);
		BXF = (TextView) findViewById(R.id.BXF);
		FZJ = (TextView) findViewById(R.id.FZJ);
		LJF = (TextView) findViewById(R.id.LJF);
		RKRQ = (TextView) findViewById(R.id.RKRQ);
	}

	private void initData() {
		// The key must match the one ChargeListPage puts. A missing extra gives null, and then no
		// view is filled in, so the views keep the layout's own text.
		chargeDetail = (ChargeDetail) getIntent().getSerializableExtra("detail");
		if(chargeDetail != null) {
			// Each field goes through defaultIfBlank with "--" as the fallback, the same for all
			// fifteen views.
			CZRQ.setText(StringHelper.defaultIfBlank(chargeDetail.getCZRQ(), "--"));
			JYE.setText(StringHelper.defaultIfBlank(chargeDetail.getJYE(), "--"));
			GQL.setText(StringHelper.defaultIfBlank(chargeDetail.getGQL(), "--"));
			QF.setText(StringHelper.defaultIfBlank(chargeDetail.getQF(), "--"));
			LSH.setText(StringHelper.defaultIfBlank(chargeDetail.getLSH(), "--"));
			LJGQCS.setText(StringHelper.defaultIfBlank(chargeDetail.getLJGQCS(), "--"));
			JZL1.setText(StringHelper.defaultIfBlank(chargeDetail.getJZL1(), "--"));
			JZL2.setText(StringHelper.defaultIfBlank(chargeDetail.getJZL2(), "--"));
			GQL1.setText(StringHelper.defaultIfBlank(chargeDetail.getGQL1(), "--"));
			GQL2.setText(StringHelper.defaultIfBlank(chargeDetail.getGQL2(), "--"));
			GQL3.setText(StringHelper.defaultIfBlank(chargeDetail.getGQL3(), "--"));
			BXF.setText(StringHelper.defaultIfBlank(chargeDetail.getBXF(), "--"));
			FZJ.setText(StringHelper.defaultIfBlank(chargeDetail.getFZJ(), "--"));
			LJF.setText(StringHelper.defaultIfBlank(chargeDetail.getLJF(), "--"));
			RKRQ.setText(StringHelper.defaultIfBlank(chargeDetail.getRKRQ(), "--"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_detail);
		setTitle(getString(R.string.charge_detail));
		findView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topMenuLeftTv:
			finish();
			break;
		}
	}
}
