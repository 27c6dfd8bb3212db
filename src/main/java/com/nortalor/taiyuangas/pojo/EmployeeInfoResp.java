/*
 * Typed reply that narrows the inherited result to one EmployeeInfoPojo through a covariant
 * override.
 */
package com.nortalor.taiyuangas.pojo;

public class EmployeeInfoResp extends BasePojo {
    private EmployeeInfoPojo result;

    @Override
    public EmployeeInfoPojo getResult() {
        return result;
    }

    public void setResult(EmployeeInfoPojo result) {
        this.result = result;
    }
}
