/*
 * Sends the status requests for a payment batch and hands each reply to PayStatusPresenter.
 * query() routes by business type: ELECTRICITY, WATER, TELEPHONE and JUSHIHUI use the pay-info
 * request, which sends only payBatchNum. The card, IoT and code types use the
 * transaction-and-pay-status request, which also sends transactionBatchNum. Each request first
 * calls the presenter's startQuerying, and on failure or a non-success reply calls scheduleRetry,
 * whose delayed task calls query() again.
 */
package com.nortalor.taiyuangas.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;
import com.nortalor.taiyuangas.pojo.TransactionAndPayStatus;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付交易状态查询
 */
public class PayStatusQuery {

    /**
     * Set by whichever request ran last. The presenter reads it through getBizType to choose its
     * messages.
     */
    private BizTypeEnum bizType;
    private ICCardTypeEnum icCardType;

    private PayStatusPresenter view;
    private String payBatchNum;
    private String icCardNo;
    private String icCardSerial;
    private String icCardKey;

    /**
     * Registers itself as the presenter's query object, so the presenter must be built first, and
     * this constructor must run before any status is handled.
     */
    public PayStatusQuery(PayStatusPresenter view) {
        this.view = view;
        this.view.setQuery(this);
    }

    public BizTypeEnum getBizType() {
        return this.bizType;
    }

    /**
     * 客户获取用户相关支付信息
     *
     */
    public void queryPayInfo(BizTypeEnum bizType, String payBatchNum) {
        this.payBatchNum = payBatchNum;
        this.bizType = bizType;
        view.startQuerying(payBatchNum, bizType);
        Map<String,String> map = new HashMap<>();
        map.put("payBatchNum", payBatchNum);
        String path = "transaction/getPayInfo";
        HttpUtil.post(path, map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleReply(response);
            }

            @Override
            public void onException(Exception e) {
                view.scheduleRetry();
            }
        });
    }

    /**
     * 查询交易信息
     * @param bizType
     * @param payBatchNum
     */
    public void query(BizTypeEnum bizType, String payBatchNum, String transactionBatchNum) {
        // Business types not listed here send no request, so nothing further is shown or retried.
        switch (bizType) {
            case ELECTRICITY:
            case WATER:
            case TELEPHONE:
            case JUSHIHUI:
                queryPayInfo(bizType, payBatchNum);
                break;
            case IC:
            case IOT:
            case ESLINKIC_MEC:
            case ESLINKIC_IC:
            case ESLINK_IOT:
            case ESLINK_CODE:
                queryTransactionStatus(bizType, payBatchNum, transactionBatchNum);
                break;
            default:
                break;
        }
    }

    /**
     * Stored here and forwarded through the presenter to the result dialog.
     */
    public void setIcCardParams(ICCardTypeEnum icCardType, String icCardNo, String icCardSerial, String icCardKey) {
        this.icCardType = icCardType;
        this.icCardNo = icCardNo;
        this.icCardSerial = icCardSerial;
        this.icCardKey = icCardKey;
        view.setIcCardParams(icCardType, icCardNo, icCardSerial, icCardKey);
    }

    /**
     * 客户获取用户相关消费信息
     *
     */
    public void queryTransactionStatus(BizTypeEnum bizType, String payBatchNum, String transactionBatchNum) {
        this.payBatchNum = payBatchNum;
        this.bizType = bizType;
        view.startQuerying(payBatchNum, bizType);
        Map<String,String> map = new HashMap<>();
        map.put("payBatchNum", payBatchNum);
        map.put("transactionBatchNum", transactionBatchNum);
        String path = "transaction/getTransactionAndPayStatus";
        HttpUtil.post(path, map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleReply(response);
            }
            @Override
            public void onException(Exception e) {
                // Unlike queryPayInfo, a failure here also shows the common error toast in
                // addition to scheduling a retry.
                view.scheduleRetry();
                view.showErrorToast();
            }
        });
    }

    /**
     * Both queries answer with a TransactionAndPayStatus. "100000" is the only code whose result is
     * acted on; any other code, and a reply that doesn't parse, uses up one retry.
     */
    private void handleReply(JSONObject response) {
        String responseCode = response.get("responseCode").toString();
        try {
            // The result is parsed before the code is checked, so a result that is not a JSON
            // object lands in the catch even when the code is "100000".
            JSONObject data = (JSONObject) response.get("result");
            TransactionAndPayStatus pojo = JSON.toJavaObject(data, TransactionAndPayStatus.class);
            if ("100000".equals(responseCode)) {
                view.handleStatus(pojo);
            } else {
                view.scheduleRetry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.scheduleRetry();
        }
    }
}
