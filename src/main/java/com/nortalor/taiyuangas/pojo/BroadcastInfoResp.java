/*
 * Typed reply for a broadcast query that narrows the inherited result to a BroadcastInfoQuery
 * through a covariant override.
 */
package com.nortalor.taiyuangas.pojo;

public class BroadcastInfoResp extends BasePojo {

    private BroadcastInfoQuery result;

    @Override
    public BroadcastInfoQuery getResult() {
        return result;
    }

    public void setResult(BroadcastInfoQuery result) {
        this.result = result;
    }
}
