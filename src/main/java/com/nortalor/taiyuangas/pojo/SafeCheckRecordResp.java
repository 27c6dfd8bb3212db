/*
 * Response wrapper whose result is a list of SafeCheckRecordInfoBean, kept by reference and
 * returned unchanged.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class SafeCheckRecordResp extends BasePojo {

	private List<SafeCheckRecordInfoBean> result;

	@Override
	public List<SafeCheckRecordInfoBean> getResult() {
		return result;
	}

	public void setResult(List<SafeCheckRecordInfoBean> result) {
		this.result = result;
	}

}
