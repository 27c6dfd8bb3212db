/*
 * Result page for an IOT meter payment: it binds its status text, meter section and operation
 * view, and the base-class callbacks change them. pollingFailed and payFailed set the same
 * search-failed text, transFailed sets a payment-failed text, and success shows the meter and
 * operation sections with its own message. The callbacks assume onCreateView has run and the
 * fragment is attached.
 */
package com.nortalor.taiyuangas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

/**
 * IOT气表缴费成功
 */
public class PaySuccessIOTFragment extends PaySuccessBaseFragment {
	private TextView 		payment_status;
	private LinearLayout    gasmeter;
	private TextView        operation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_paysuccess_iot, container, false);
		payment_status 	= (TextView) view.findViewById(R.id.paymentStatus);
		gasmeter 		= (LinearLayout) view.findViewById(R.id.gasMeter);
		operation 		= (TextView) view.findViewById(R.id.operation);
		// Unlike the IC page, the meter and operation views keep the visibility set in the layout.
		return view;
	}

	@Override
	public void pollingFailed() {
		payment_status.setText(getActivity().getText(R.string.search_faild));
	}

	@Override
	public void payFailed() {
		payment_status.setText(getActivity().getText(R.string.search_faild));
	}

	@Override
	public void transFailed() {
		payment_status.setText(getActivity().getString(R.string.payment_faild));
	}

	@Override
	public void success() {
		gasmeter.setVisibility(View.VISIBLE);
		operation.setVisibility(View.VISIBLE);
		payment_status.setText(getActivity().getString(R.string.pay_success_iot));
	}
}
