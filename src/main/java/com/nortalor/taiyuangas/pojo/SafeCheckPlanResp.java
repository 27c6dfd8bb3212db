/*
 * Response wrapper whose result is a list of SafeCheckPlanInfoBean, stored by reference and
 * returned as is.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class SafeCheckPlanResp extends BasePojo {

    private List<SafeCheckPlanInfoBean> result;

    @Override
    public List<SafeCheckPlanInfoBean> getResult() {
        return result;
    }

    public void setResult(List<SafeCheckPlanInfoBean> result) {
        this.result = result;
    }
}
