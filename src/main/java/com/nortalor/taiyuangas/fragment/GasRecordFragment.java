/*
 * Shows a ColumnView bar chart built from two parallel string lists of cycle volumes and reading
 * times. newInstance puts the lists into the fragment arguments, onCreate reads them back, and
 * onCreateView passes both lists to the chart.
 */
package com.nortalor.taiyuangas.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.view.widget.ColumnView;

import java.util.ArrayList;
import java.util.List;

public class GasRecordFragment extends Fragment{
	public static final String GAS_ID = "GAS_ID";
	public static final String POJOS = "pojos";
	private List<String> cycleTotalVolume;
	private List<String> readingTime;
	public static GasRecordFragment newInstance(List<String> cycleTotalVolume, List<String> readingTime){
		Bundle bundle = new Bundle();
		// Callers must pass ArrayList instances, because both lists are cast to ArrayList before
		// they go into the Bundle.
		bundle.putStringArrayList("cycleTotalVolume", (ArrayList<String>) cycleTotalVolume);
		bundle.putStringArrayList("readingTime", (ArrayList<String>) readingTime);
		GasRecordFragment recorderFragment = new GasRecordFragment();
		recorderFragment.setArguments(bundle);
		return recorderFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the arguments or either list are missing, the exception is swallowed. The fields stay
		// null and are still handed to setLists.
		try{
			cycleTotalVolume = getArguments().getStringArrayList("cycleTotalVolume");
			readingTime = getArguments().getStringArrayList("readingTime");
		}catch (Exception e){}
	}

	private ColumnView columnView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView=inflater.inflate(R.layout.fragment_gas_recorder, container, false);
		columnView = (ColumnView) contentView.findViewById(R.id.columnView);
		// 直方图
		columnView.setLists(cycleTotalVolume, readingTime);
		return contentView;
	}
}
