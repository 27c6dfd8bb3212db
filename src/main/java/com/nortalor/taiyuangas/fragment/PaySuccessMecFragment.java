/*
 * Result page for a mechanical meter payment: it binds an icon, a title, a state text and three
 * sections, and the base-class callbacks switch them. Success shows the meter section with the
 * success icon and a green title; payFailed and transFailed show the same failure icon with a red
 * title. Each of these three makes the result section visible, while pollingFailed hides it and
 * shows the abnormal-payment section instead. Every callback needs onCreateView to have run and
 * the fragment to be attached, because it uses the bound views and takes colours through
 * getActivity.
 */
package com.nortalor.taiyuangas.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

/**
 * 机械表缴费结果
 */
public class PaySuccessMecFragment extends PaySuccessBaseFragment {
	
	private ImageView pay_result_iv;
	private TextView pay_result_tv;
	private TextView pay_result_state;
	
	private LinearLayout payAbnormal;// 支付异常布局
	private LinearLayout gasmeter;// 表数布局
	private LinearLayout payResultLL;// 支付结果布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_paysuccess_mec, container, false);
		pay_result_iv = (ImageView) view.findViewById(R.id.payResultIv);
		pay_result_tv = (TextView) view.findViewById(R.id.payResultTv);
		pay_result_state = (TextView) view.findViewById(R.id.payResultState);

		gasmeter = (LinearLayout) view.findViewById(R.id.gasMeter);
		payAbnormal = (LinearLayout) view.findViewById(R.id.payAbnormal);
		payResultLL = (LinearLayout) view.findViewById(R.id.payResultLL);
		return view;
	}

	@Override
	public void success() {
		gasmeter.setVisibility(View.VISIBLE);
		pay_result_iv.setImageResource(R.mipmap.payment_success);
		pay_result_tv.setText("付款成功");
		pay_result_tv.setTextColor(ContextCompat.getColor(getActivity(),
				R.color.green50));

		payResultLL.setVisibility(View.VISIBLE);
		pay_result_state.setText("缴费成功，感谢您的信任");
	}

	@Override
	public void payFailed() {
		// Same display as transFailed; both failures tell the user to look in the orders.
		pay_result_iv.setImageResource(R.mipmap.payment_failed);
		pay_result_tv.setText("付款失败");
		pay_result_tv.setTextColor(ContextCompat.getColor(getActivity(),
				R.color.red100));

		payResultLL.setVisibility(View.VISIBLE);
		pay_result_state.setText("缴费失败，请到订单中查看。");
	}

	@Override
	public void transFailed() {
		pay_result_iv.setImageResource(R.mipmap.payment_failed);
		pay_result_tv.setText("付款失败");
		pay_result_tv.setTextColor(ContextCompat.getColor(getActivity(),
				R.color.red100));

		payResultLL.setVisibility(View.VISIBLE);
		pay_result_state.setText("缴费失败，请到订单中查看。");
	}

	@Override
	public void pollingFailed() {
		// The result section is hidden so only the abnormal layout shows when polling gave no
		// answer.
		payResultLL.setVisibility(View.GONE);
		payAbnormal.setVisibility(View.VISIBLE);
	}
}
