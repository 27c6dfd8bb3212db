/*
 * Builds and shows a payment-confirmation dialog for an order: a summary header plus a two-page
 * ViewPager holding a fee breakdown and a ladder-price list. The constructor inflates the header,
 * then setInfo fills the header fields, rebuilds both pages through getItemViews and isladder, and
 * installs a fresh adapter; only then is the BasicDialog created. Clicks either flip between the
 * two pages or forward to the host Activity, which must implement OnClickListener, and then close
 * the dialog. setRedpack later updates the red-packet and payable text in place.
 */
package com.nortalor.taiyuangas.view;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.LadderPriceAdapter;
import com.nortalor.taiyuangas.pojo.EslinkOrderPojo;
import com.nortalor.taiyuangas.pojo.FeeDetail;
import com.nortalor.taiyuangas.utils.FeeCalculator;
import com.nortalor.taiyuangas.utils.DisplayUtil;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.view.ScreenUtils;
import com.nortalor.taiyuangas.view.dialog.BasicDialog;

import java.util.ArrayList;
import java.util.List;

public class PayDoneDialog implements OnClickListener {
	/**
	 * Serves the page views held in viewsList; returning POSITION_NONE makes the pager treat every
	 * page as changed on a data-set change.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are long-lived View objects, so they are only detached here and re-added by
			// instantiateItem.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return viewsList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = viewsList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}


	
	/**ViewPager 页面列表（收费明细页、阶梯价格页）*/
	private List<View> viewsList;
	private ViewPager viewPager;
	
	private View contentView;
	
	
	
	/**
	 * Number of fee records; show uses it to size the dialog height.
	 */
	private int feeItemCount;
	private TextView viewPrice;
	private TextView sureTV;
	private TextView determine;
	Activity context;
	private TextView cancel;
	private TextView purchaseGasTV;
	private TextView totalCostTV;
	private TextView feeCouponTV;
	private TextView accountExpenditureTV;
	private TextView redpackTV;
	private LinearLayout redPackLL;
	private TextView balanceTV;
	private String orderId;
	/**
	 * Kept from setInfo so that setRedpack can recompute the payable amount later.
	 */
	private String feeTotal;
	private TextView moneyTV;
	private LinearLayout ll_ladder;
	private TextView ladder_prompt;
	BasicDialog bDialog;
	private boolean isGasMeter;
	private EslinkOrderPojo eslinkOrder;
	private int ladder = 1; // 收费项中最大的阶梯类型，为1时没有阶梯气价
	public PayDoneDialog(Activity context, EslinkOrderPojo eslinkOrder,
			String redpackAmount, boolean isGasMeter) {
		this.context = context;
		this.isGasMeter = isGasMeter;
		this.eslinkOrder = eslinkOrder;
		
		// Inflated without a parent, so the root's layout params are ignored and the size comes
		// from show.
		contentView = context.getLayoutInflater().inflate(R.layout.dialog_paydone,
				null);
		
		totalCostTV = (TextView) contentView.findViewById(R.id.totalCostTV);
		feeCouponTV = (TextView) contentView.findViewById(R.id.feeCouponTV);
		accountExpenditureTV = (TextView) contentView.findViewById(R.id.accountExpenditureTV);
		redpackTV = (TextView) contentView.findViewById(R.id.redpackTV);
		redPackLL = (LinearLayout) contentView.findViewById(R.id.redPackLL);
		balanceTV = (TextView) contentView.findViewById(R.id.balanceTV);
		viewPager = (ViewPager) contentView.findViewById(R.id.feeViewPager);
		
		redPackLL.setOnClickListener(this);

		setInfo(eslinkOrder, redpackAmount);
					
		bDialog = new BasicDialog(context);
		bDialog.setContentView(contentView);
	}
	
	/**
	 * Drops everything from the first dot, e.g. "12.5" gives "12" while "12" stays "12"; a null
	 * argument throws.
	 */
	private String getIntStr(String str) {
		int index = str.indexOf(".");
		return index > -1 ? str.substring(0, index) : str;
	}
	
	/*** 构建收费明细页和阶梯价格页 */
	private void getItemViews(EslinkOrderPojo eslinkOrder, String redpackAmount) { 
		// A null record list counts as zero rows, which gives the minimum dialog height.
		feeItemCount = eslinkOrder.getEslinkFeeRecordList() == null ? 0 : eslinkOrder.getEslinkFeeRecordList().size();
		viewsList = new ArrayList<View>();	
		View view1 = context.getLayoutInflater().inflate(
				R.layout.dialog_paydone_item_fees, null);
		
		purchaseGasTV = (TextView) view1.findViewById(R.id.purchaseGasTV);
		// These locals shadow the header fields of the same name and point into the fee page, so
		// each copy gets its own text.
		TextView accountExpenditureTV = (TextView) view1
				.findViewById(R.id.accountExpenditureTV);
		TextView balanceTV = (TextView) view1.findViewById(R.id.balanceTV);
		viewPrice = (TextView) view1.findViewById(R.id.viewPrice);
		sureTV = (TextView) view1.findViewById(R.id.sureTV);
		determine = (TextView) view1.findViewById(R.id.determine);
		cancel = (TextView) view1.findViewById(R.id.cancel);
		ladder_prompt = (TextView) view1.findViewById(R.id.ladder_prompt);
		determine.setOnClickListener(this);
		cancel.setOnClickListener(this);
		moneyTV = (TextView) view1.findViewById(R.id.moneyTV); 
		accountExpenditureTV.setText(StringHelper.parseAndFormat((eslinkOrder.getAccountExpenditure())).concat("元"));
		balanceTV.setText(StringHelper.parseAndFormat((eslinkOrder.getAccountBalance())).concat("元"));
		// Reads feeTotal, which setInfo assigns before it calls this method.
		moneyTV.setText(FeeCalculator.calculate(feeTotal, redpackAmount, 2));
		sureTV.setOnClickListener(this);	
		ll_ladder = (LinearLayout) view1.findViewById(R.id.ll_ladder);
		// Runs after sureTV, ladder_prompt and ll_ladder are found, because isladder touches all
		// three.
		isladder(eslinkOrder);
		viewPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// For an order that is not a gas-meter order, the gas count shows 0方 and the header total
		// shows the purchaseGas value as an amount in yuan.
		purchaseGasTV
				.setText(isGasMeter ? getIntStr(eslinkOrder.getPurchaseGas()).concat("方") : "0方");
		totalCostTV.setText(isGasMeter ? eslinkOrder.getTotalCost().concat("元") : eslinkOrder.getPurchaseGas().concat("元"));
		LinearLayout feesList = (LinearLayout) view1.findViewById(R.id.feesList);
		
		// Adds one row per fee record in list order; the null check is repeated on every pass.
		for (int i = 0; eslinkOrder.getEslinkFeeRecordList() != null && i < eslinkOrder.getEslinkFeeRecordList().size(); i++) {
			FeeDetail fee = eslinkOrder.getEslinkFeeRecordList().get(i);
			View itemView = View.inflate(context, R.layout.item_fees, null);
			
			TextView feeCost = (TextView) itemView.findViewById(R.id.purchaseGasTV);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(fee.getFeeItem() + "[" + StringHelper.parseAndFormat(fee.getFeePrice()) + "元/方*" + StringHelper.stripFraction(fee.getFeeQuantity()) + "方]");
			feeCost.setText(StringHelper.parseAndFormat(fee.getFeeCost()) + "元");
			
			feesList.addView(itemView);
		}

		viewPrice.setOnClickListener(this);
		View view2 = context.getLayoutInflater().inflate(
				R.layout.dialog_paydone_item_ladderprices, null);
		TextView ladderBack = (TextView) view2.findViewById(R.id.ladderBack);
		ladderBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		ListView ladderPriceList = (ListView) view2.findViewById(R.id.ladderPriceList);
		ladderPriceList.setAdapter(new LadderPriceAdapter(context, eslinkOrder.getPriceRecordList()));
		ladderBack.setOnClickListener(this);

		// Index 0 is the fee page and index 1 is the ladder page; the setCurrentItem calls in
		// onClick rely on this order.
		viewsList.add(view1);
		viewsList.add(view2);		
	}
	
	/** 判断阶梯气价是否显示 */
	private void isladder(EslinkOrderPojo eslinkOrder) {
		// Resetting here keeps a previous order's maximum from carrying over; stepType values
		// below 1 never lower it. For example, types 1, 3 and 2 give 3, so the prompt is shown.
		ladder = 1;
		for (int i = 0; eslinkOrder.getEslinkFeeRecordList() != null && i < eslinkOrder.getEslinkFeeRecordList().size(); i++) {
			int type = eslinkOrder.getEslinkFeeRecordList().get(i).getStepType();
			if (type > ladder)
				ladder = type;
		}
		if (ladder > 1) {
			ll_ladder.setVisibility(View.VISIBLE);
			ladder_prompt.setVisibility(View.VISIBLE);
		} else {
			ladder_prompt.setVisibility(View.GONE);
			ll_ladder.setVisibility(View.VISIBLE);
		}
		// The sure button stays hidden, so only determine and cancel close the dialog from the fee
		// page.
		sureTV.setVisibility(View.GONE);
	}	

	/** 关闭支付对话框 */
	public void dismiss() {
		if(bDialog == null){
			return;
		}
		bDialog.dismiss();
	}

	/**
	 * Page links switch pages and return without closing. sureTV and determine forward to the
	 * Activity and then close, cancel only closes, and any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewPrice:
			viewPager.setCurrentItem(1);
			return;
		case R.id.ladderBack:
			viewPager.setCurrentItem(0);
			return;
		case R.id.sureTV:
			((OnClickListener)context).onClick(v);
			break;
		case R.id.determine:
			((OnClickListener) context).onClick(sureTV);
				break;
		case R.id.cancel:
			break;
		default:
			return;
		}
		dismiss();
	}

	/**
	 * Can be called again with a new order: it replaces viewsList and sets a fresh adapter, so the
	 * old pages are discarded. feeTotal must be assigned before getItemViews reads it, and a null
	 * redpackAmount throws.
	 */
	public void setInfo(EslinkOrderPojo eslinkOrder, String redpackAmount) {
		this.eslinkOrder = eslinkOrder;
		feeCouponTV.setText(eslinkOrder.getFeeCoupon().concat("元"));
		accountExpenditureTV.setText(eslinkOrder.getAccountExpenditure().concat("元"));
		feeTotal = eslinkOrder.getFeeTotal();
		redpackTV.setText(redpackAmount.concat("元"));
		orderId = eslinkOrder.getOrderId();
		balanceTV.setText(TextUtils.isEmpty(eslinkOrder.getAccountBalance()) ? "" : eslinkOrder.getAccountBalance());
		getItemViews(eslinkOrder, redpackAmount);
		isladder(eslinkOrder);
		ViewPagerAdapter adapter = new ViewPagerAdapter(); 
		viewPager.setAdapter(adapter);
		

	}
	
	public void setRedpack(String redpack) {
		redpackTV.setText(redpack.concat("元"));
		moneyTV.setText(FeeCalculator.calculate(feeTotal, redpack, 2));
	}

	public void show() {
		if(bDialog == null){
			return;
		}
		// Height in dp is a 240 base plus 50 per fee row, e.g. 3 records give 390 dp before
		// conversion to pixels; width is 90% of the screen.
		int h = 240 + 50 * feeItemCount;
		bDialog.show((int) (ScreenUtils.getScreenWidth(context) * 0.9), DisplayUtil.toPx(context, h));
	}

}
