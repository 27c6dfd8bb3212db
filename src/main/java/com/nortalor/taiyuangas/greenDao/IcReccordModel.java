package com.nortalor.taiyuangas.greenDao;

/**
 * IC卡写卡过程记录：待上报到后台的写卡步骤与结果。
 */
public class IcReccordModel {
    private Long id;
    private String userId;
    private String transactionBatchNum;
    private String cardType;
    private String step;
    private String status;
    private String message;

    public IcReccordModel(Long id, String userId, String transactionBatchNum, String cardType, String step,
                          String status, String message) {
        this.id = id;
        this.userId = userId;
        this.transactionBatchNum = transactionBatchNum;
        this.cardType = cardType;
        this.step = step;
        this.status = status;
        this.message = message;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTransactionBatchNum() {
        return transactionBatchNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getStep() {
        return step;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
