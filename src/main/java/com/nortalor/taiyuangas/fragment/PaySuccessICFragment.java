/*
 * Result page for an IC meter payment. The meter and operation sections start hidden, and the
 * base-class callbacks rewrite the status text; success also shows both sections. Each callback
 * needs onCreateView to have run and the fragment to be attached, since it uses the bound views
 * and getActivity.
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
 * IC气表缴费成功
 */
public class PaySuccessICFragment extends PaySuccessBaseFragment {
	private TextView 		payment_status;
	private LinearLayout    gasmeter;
	private TextView        operation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_paysuccess_ic, container, false);
		payment_status 	= (TextView) view.findViewById(R.id.paymentStatus);
		gasmeter 		= (LinearLayout) view.findViewById(R.id.gasMeter);
		operation 		= (TextView) view.findViewById(R.id.operation);
		// The host activity must implement View.OnClickListener, or this cast throws
		// ClassCastException.
		operation.setOnClickListener((View.OnClickListener) getActivity());
		
		// 8 is View.GONE; success is the only callback that shows these views again.
		gasmeter.setVisibility(8);
		operation.setVisibility(8);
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
		payment_status.setText(getActivity().getString(R.string.pay_success_ic));
	}
	
}
