/*
 * Hosts a two-tab orders screen that swaps a child fragment in R.id.orderList between incomplete
 * and completed orders. The incomplete list is committed in onCreate. Each tab tap commits a new
 * child fragment and moves the highlight colour and the underline marker to the tapped tab.
 */
package com.nortalor.taiyuangas.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

public class OrdersFragment extends Fragment {
	private TextView completeOrder,inCompleteOrder;
	private View completeSign,inCompleteSign;
	private OrdersIncompleteFragment ordersIncompleteFragment;
	private OrdersCompleteFragment ordersCompleteFragment;
	private View ordersView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ordersIncompleteFragment = new OrdersIncompleteFragment();
		// The transaction targets R.id.orderList, which exists only once onCreateView has inflated
		// fragment_orders.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.orderList, ordersIncompleteFragment).commit();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused, being detached from any old parent first because a
		// View can have only one parent.
		if (ordersView == null) {
			ordersView = inflater.inflate(R.layout.fragment_orders, null);
		}
		ViewGroup parent = (ViewGroup) ordersView.getParent();
        if (parent != null) {
            parent.removeView(ordersView);
        }
		completeOrder = (TextView) ordersView.findViewById(R.id.completeOrder);
		inCompleteOrder = (TextView) ordersView.findViewById(R.id.inCompleteOrder);
		inCompleteSign = ordersView.findViewById(R.id.inCompleteSign);
		completeSign = ordersView.findViewById(R.id.completeSign);
		// The incomplete tab is highlighted as the default only when neither marker is visible. On
		// a reused view, the marker left by the last tap stays as it is.
		if (completeSign.getVisibility()==View.GONE && inCompleteSign.getVisibility()==View.GONE) {
			inCompleteOrder.setTextColor(ContextCompat.getColor(getActivity(),R.color.theme_green_50)); 
			inCompleteSign.setVisibility(View.VISIBLE);
		}
		completeOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap creates a new instance, so the replaced fragment's loaded pages and
				// scroll position are not kept. The new list starts again from its first page.
				ordersCompleteFragment = new OrdersCompleteFragment();
				getChildFragmentManager().beginTransaction()
						.replace(R.id.orderList, ordersCompleteFragment)
						.commit();
				inCompleteOrder.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray300));
				completeOrder.setTextColor(ContextCompat.getColor(getActivity(),R.color.theme_green_50));
				completeSign.setVisibility(View.VISIBLE);
				inCompleteSign.setVisibility(View.GONE);
			}
		});

		inCompleteOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ordersIncompleteFragment = new OrdersIncompleteFragment();
				getChildFragmentManager().beginTransaction()
						.replace(R.id.orderList, ordersIncompleteFragment)
						.commit();
				inCompleteOrder.setTextColor(ContextCompat.getColor(getActivity(),R.color.theme_green_50));
				completeOrder.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray300));
				completeSign.setVisibility(View.GONE);
				inCompleteSign.setVisibility(View.VISIBLE);
			}
		});
		return ordersView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
