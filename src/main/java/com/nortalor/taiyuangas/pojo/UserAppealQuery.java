/*
 * Extends BasePojo and overrides getResult to return the UserAppealPageInfo held in its own result
 * field, which is null until set.
 */
package com.nortalor.taiyuangas.pojo;

public class UserAppealQuery extends BasePojo {

    private UserAppealPageInfo result;

    @Override
    public UserAppealPageInfo getResult() {
        return result;
    }

    public void setResult(UserAppealPageInfo result) {
        this.result = result;
    }
}
