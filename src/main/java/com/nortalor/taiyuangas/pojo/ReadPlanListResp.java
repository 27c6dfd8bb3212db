/*
 * Response wrapper whose result is a list of ReadPlanInfoBean, stored by reference and returned as
 * is.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class ReadPlanListResp extends BasePojo {

    private List<ReadPlanInfoBean> result;

    @Override
    public List<ReadPlanInfoBean> getResult() {
        return result;
    }

    public void setResult(List<ReadPlanInfoBean> result) {
        this.result = result;
    }

}
