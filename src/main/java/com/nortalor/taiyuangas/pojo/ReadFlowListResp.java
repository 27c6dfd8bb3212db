/*
 * Response wrapper whose result is a list of ReadFlowInfoBean, held by reference and returned as
 * stored.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class ReadFlowListResp extends BasePojo {

    private List<ReadFlowInfoBean> result;

    @Override
    public List<ReadFlowInfoBean> getResult() {
        return result;
    }

    public void setResult(List<ReadFlowInfoBean> result) {
        this.result = result;
    }

}
