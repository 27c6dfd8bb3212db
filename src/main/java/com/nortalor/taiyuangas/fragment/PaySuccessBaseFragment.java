package com.nortalor.taiyuangas.fragment;

import android.app.Fragment;

/**
 * 缴费结果碎片
 */
public abstract class PaySuccessBaseFragment extends Fragment {
	/**
	 * 缴费成功
	 */
	public void success(){}
	
	/**
	 * 轮询失败
	 */
	public void pollingFailed(){}
	
	
	/**
	 * 充值失败
	 */
	public void payFailed(){}
	
	/**
	 * 交易失败
	 */
	public void transFailed(){}
}
