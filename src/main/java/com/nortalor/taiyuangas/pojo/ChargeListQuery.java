/*
 * Typed reply whose result is a list of ChargeDetail rows. A covariant override narrows the
 * inherited result, which stays null until the setter is called.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class ChargeListQuery extends BasePojo {

    private List<ChargeDetail> result;

    @Override
    public List<ChargeDetail> getResult() {
        return result;
    }

    public void setResult(List<ChargeDetail> result) {
        this.result = result;
    }
}
