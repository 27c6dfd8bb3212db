/*
 * Hands payment results, posted as messages, to the PayUtil registered through setPayUtil. A
 * message with what 10001 carries an Alipay result string, and one with what 10002 carries a
 * WeChat error code. Each goes to the matching PayUtil method. A message is dropped if no PayUtil
 * was registered or if the registered one has been collected.
 */
package com.nortalor.taiyuangas.utils.netrequest;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 接收支付结果并转交给 PayUtil 处理
 */
public class PayHandler extends Handler {
    /**
     * Null until setPayUtil runs. It is weak because PayUtil keeps this handler in a static field,
     * and a strong link would keep the last PayUtil and its activity alive.
     */
    WeakReference<PayUtil> payUtilRef;

    private PayUtil getPayUtil(WeakReference<PayUtil> reference) {
        if (reference == null){
            return null;
        }
       return reference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //alipay
            case 10001:
                PayUtil aliPayUtil = getPayUtil(payUtilRef);
                if (aliPayUtil == null){
                    return;
                }
                aliPayUtil.handleAlipayResult(msg.obj);
                break;
            //wxpay
            case 10002:
                PayUtil wxPayUtil = getPayUtil(payUtilRef);
                if (wxPayUtil == null) return;
                wxPayUtil.handleWxPayResult(msg.obj);
                break;
        }
    }

    public void setPayUtil(PayUtil payUtil) {
        payUtilRef = new WeakReference<>(payUtil);
    }
}
