/*
 * Turns a polled payment and transaction status into the result dialog and drives the polling
 * loop. PayStatusQuery registers itself through setQuery and calls startQuerying before each
 * request. Its replies reach handleStatus, which maps the payment status, and for some business
 * types the transaction status, onto a QueryStatusEnum. buildDialogParams then turns that value
 * into the message, colour, button title and buy code that PaySuccessDialog shows. Pending or
 * unmapped states call scheduleRetry, which asks the query object again after two seconds, or
 * shows the unknown-result message once retryCount is used up.
 */
package com.nortalor.taiyuangas.activity;

import android.graphics.Color;
import android.os.Handler;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;
import com.nortalor.taiyuangas.enums.PayStatusEnum;
import com.nortalor.taiyuangas.enums.QueryStatusEnum;
import com.nortalor.taiyuangas.enums.TranStatusEnums;
import com.nortalor.taiyuangas.pojo.TransactionAndPayStatus;
import com.nortalor.taiyuangas.view.dialog.PaySuccessDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付交易状态处理
 */
public class PayStatusPresenter {

    private BaseActivity activity;

    /**
     * Set by the PayStatusQuery constructor. buildDialogParams and handleStatus both read its
     * business type, so it must be set before any status is handled.
     */
    private PayStatusQuery query;
    private PaySuccessDialog resultDialog;

    /**
     * Shared colours used as the textColor dialog parameter for success and failure results.
     */
    public static int colorSuccess = Color.parseColor("#24b93d");
    public static int colorFail = Color.parseColor("#f43930");

    /**
     * payBatchNum and bizType come from startQuerying, and transactionBatchNum from the latest
     * handleStatus. A delayed retry sends all three, so a retry that runs before any status was
     * handled sends a null transactionBatchNum.
     */
    private String payBatchNum;
    private String transactionBatchNum;
    private BizTypeEnum bizType;
    /**
     * The card values are only stored here; they reach the dialog through setIcCardParams.
     */
    private ICCardTypeEnum icCardType;
    private String icCardNo;
    private String icCardSerial;
    private String icCardKey;
    public PayStatusPresenter(BaseActivity activity) {
        this.activity = activity;
        resultDialog = new PaySuccessDialog(activity);
    }

    /**生成对话框参数*/
    private Map<String, Object> buildDialogParams(TransactionAndPayStatus pojo, QueryStatusEnum status) {
        // CheckPay returns null, so a still-pending reply hands the dialog no parameters. Every
        // other status yields a map with the keys msg, textColor, btnTitle, code and success. Most
        // messages depend on query.getBizType() rather than on the pojo.
        Boolean success = false;
        String msg = "";
        String btnTitle = "返回";
        String code = "";
        int textColor = 0x000000;
        switch (status) {
            case CheckPay: //处理中查询
                return null;
            case PayFail: //支付失败
                msg = "付款失败，请到订单列表重新付款。";
                textColor = colorFail;
                break;
            // scheduleRetry builds this status with a null pojo, and this branch never reads pojo.
            case PayUnknow: //支付未知
                textColor = colorFail;
                switch (query.getBizType()) {
                    case WATER:
                    case ELECTRICITY:
                    case ESLINKIC_MEC:
                        msg = "缴费遇到问题，请您稍后查看交易记录状态。";
                        break;
                    case TELEPHONE:
                        msg = "充值遇到问题，请您稍后查看交易记录状态。";
                        break;
                    default:
                        msg = "支付或充值购气遇到问题，请您稍后查看交易记录状态。";
                }
                break;
            case ChargeFail: //充值失败
                textColor = colorFail;
                switch (query.getBizType()) {
                    case WATER:
                    case ELECTRICITY:
                    case ESLINKIC_MEC:
                        msg = "缴费失败，请到订单列表中查看订单状态。";
                        break;
                    case TELEPHONE:
                        msg = "充值失败，请到订单列表中查看订单状态。";
                        break;
                    default:
                        msg = "付款已成功，但燃气公司系统异常，我们会尽快给您处理，请稍后查看交易记录状态。";
                }
                break;
            case Refunding: //退款中
                textColor = colorFail;
                switch (query.getBizType()) {
                    case WATER:
                    case ELECTRICITY:
                    case ESLINKIC_MEC:
                        msg = "缴费失败，系统已为您发起退款。";
                        break;
                    case TELEPHONE:
                        msg = "充值失败，系统已为您发起退款。";
                        break;
                    default:
                        msg = "购气充值失败，已发起退款。";
                }
                break;
            case Refunded: //退款已完成
                msg = "交易已退款，请您稍后查看交易记录状态。";
                textColor = colorFail;
                break;
            // ChargeSucc is the only status that sets success to true. IC and ESLINKIC_IC change
            // the button title to the card-writing label, and ESLINK_CODE also passes on the buy
            // code.
            case ChargeSucc: //充值成功
                success = true;
                textColor = colorSuccess;
                switch (query.getBizType()) {
                    case WATER:
                    case ELECTRICITY:
                        msg = "付款成功，感谢您的信任。";
                        break;
                    case TELEPHONE:
                        msg = "感谢您的购买，充值会在10分钟之内到账。";
                        break;
                    case ESLINKIC_MEC:
                        msg = "缴费成功，感谢您的信任。";
                        break;
                    case IC:
                    case ESLINKIC_IC:
                        msg = "付款已成功，您需要写卡完成整个购气操作。";
                        btnTitle = "写卡";
                        break;
                    case ESLINK_CODE:
                        msg = "充值成功，购买码图片已保存到系统相册";
                        // pojo is non-null here because ChargeSucc is only produced by
                        // handleStatus, which passes the reply object.
                        code = pojo.getBuyCode();
                        btnTitle = "知道了";
                        break;
                    default:
                        msg = "充值成功，充值金额将在24小时内充到您燃气表上。";
                        break;
                }
                break;
        }
        // success and textColor are boxed into Object values, so whoever reads the map has to cast
        // them back.
        Map<String, Object> d = new HashMap<String, Object>();
        d.put("msg", msg);
        d.put("textColor", textColor);
        d.put("btnTitle", btnTitle);
        d.put("code", code); //购买码图片
        d.put("success", success); //成功/失败
        return d;
    }

    public void showErrorToast(){
        activity.showCommonErrToast();
    }

    public void setQuery(PayStatusQuery query) {

        this.query = query;
    }

    /**
     * Keeps the card values and passes the same values on to the result dialog.
     */
    public void setIcCardParams(ICCardTypeEnum icCardType, String icCardNo, String icCardSerial, String icCardKey) {
        this.icCardType = icCardType;
        this.icCardNo = icCardNo;
        this.icCardSerial = icCardSerial;
        this.icCardKey = icCardKey;
        resultDialog.setIcCardTypeParams(icCardType, icCardNo, icCardSerial, icCardKey);
    }

    /**
     * 处理支付状态
     * @param pojo
     */
    public void handleStatus(TransactionAndPayStatus pojo) {

        // Null fields become empty strings before the enum lookups. transactionBatchNum is stored
        // in the field so that later retries can send it.
        transactionBatchNum = pojo.getTransactionBatchNum()==null?"":pojo.getTransactionBatchNum().toString();
        String paymentStatus = pojo.getPaymentStatus()==null?"":pojo.getPaymentStatus().toString();
        String tranStatus = pojo.getTransactionStatus()==null?"":pojo.getTransactionStatus().toString();
        PayStatusEnum payStatus = PayStatusEnum.ofCode(paymentStatus);
        TranStatusEnums tranStatusEnums = TranStatusEnums.CANCELLED;
        tranStatusEnums = TranStatusEnums.ofCode(tranStatus);
        QueryStatusEnum queryStatusEnum = QueryStatusEnum.CheckPay;
        // queryStatusEnum stays CheckPay unless a branch sets it, and every path that leaves it as
        // CheckPay sets showRetry.
        boolean showRetry = false;

        // The payment status decides first. Only a successful payment goes on to look at the
        // business type and, for the MEC, IoT and ESLINKIC_IC types, the transaction status.
        if (payStatus == PayStatusEnum.FAIL) {
            queryStatusEnum = QueryStatusEnum.PayFail;
        } else if (payStatus == PayStatusEnum.REFUNDING) {
            queryStatusEnum = QueryStatusEnum.Refunding;

        } else if (payStatus == PayStatusEnum.REFUNDED) {
            queryStatusEnum = QueryStatusEnum.Refunded;

        } else if (payStatus == PayStatusEnum.SUCCESS) {
            // WATER, ELECTRICITY, TELEPHONE, IC and ESLINK_CODE count as done as soon as the
            // payment succeeds. For example, a SUCCESS payment for ESLINKIC_MEC with transaction
            // status REFUNDING gives ChargeFail and a failure message. A transaction status other
            // than FINISHED, REFUNDING or REFUNDED keeps it at CheckPay and retries.
            switch (query.getBizType()) {
                case WATER:
                case ELECTRICITY:
                case TELEPHONE:
                case IC:
                case ESLINK_CODE:
                    queryStatusEnum = QueryStatusEnum.ChargeSucc;
                    break;
                case ESLINKIC_MEC:
                    if (tranStatusEnums == TranStatusEnums.FINISHED) {
                        queryStatusEnum = QueryStatusEnum.ChargeSucc;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDING) {
                        queryStatusEnum = QueryStatusEnum.ChargeFail;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDED) {
                        queryStatusEnum = QueryStatusEnum.Refunded;
                    } else {
                        showRetry = true;
                    }
                    break;
                case IOT:
                case ESLINK_IOT:
                    if (tranStatusEnums == TranStatusEnums.FINISHED) {
                        queryStatusEnum = QueryStatusEnum.ChargeSucc;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDING) {
                        queryStatusEnum = QueryStatusEnum.ChargeFail;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDED) {
                        queryStatusEnum = QueryStatusEnum.Refunded;
                    } else {
                        showRetry = true;
                    }
                    break;
                // Only ESLINKIC_IC also treats PAYED_UNFINISHED as success, which leads to the
                // card-writing button in buildDialogParams.
                case ESLINKIC_IC:
                    if(tranStatusEnums == TranStatusEnums.PAYED_UNFINISHED||tranStatusEnums == TranStatusEnums.FINISHED) {
                        queryStatusEnum = QueryStatusEnum.ChargeSucc;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDING) {
                        queryStatusEnum = QueryStatusEnum.ChargeFail;
                    } else if (tranStatusEnums == TranStatusEnums.REFUNDED) {
                        queryStatusEnum = QueryStatusEnum.Refunded;
                    } else {
                        showRetry = true;
                    }
                    break;
                // Other business types, including JUSHIHUI, never reach ChargeSucc here and keep
                // retrying.
                default:
                    showRetry = true;
                    break;
            }
        } else {
            showRetry = true;
        }


        // The dialog is updated on every reply, including pending ones where the parameters are
        // null, and only then is a retry scheduled.
        resultDialog.showQueryDone(buildDialogParams(pojo, queryStatusEnum), transactionBatchNum);

        if (showRetry) {
            scheduleRetry();
        }
    }

    /**
     * 开始查询时候调用
     * @param payBatchNum
     * @param bizType
     */
    public void startQuerying(String payBatchNum, BizTypeEnum bizType) {
        // Shows the querying state, stores the identifiers that scheduleRetry reuses, and resets
        // retryCount to 15.
        resultDialog.showQuerying(bizType);
        this.payBatchNum = payBatchNum;
        this.bizType = bizType;
        retryCount = 15;
    }

    int retryCount = 15;

    /**
     * Called for a bad reply, an exception or a pending status. The count starts at 15 and is
     * decremented before the check, so at most 14 re-queries run 2 seconds apart, about 28
     * seconds, before the unknown result is shown. It is reset to 15 by startQuerying for each
     * new query.
     */
    public void scheduleRetry() {
        retryCount--;
        if (retryCount > 0) {
            // new Handler() binds to the Looper of the calling thread, so that thread needs one.
            // The re-query goes through query(), which routes by bizType.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            query.query(bizType, payBatchNum, transactionBatchNum);
                        }
                    }, 2000);
        } else { //提示未知
            // The pojo is null here. PayUnknow's message depends only on the business type.
            resultDialog.showQueryDone(buildDialogParams(null, QueryStatusEnum.PayUnknow), transactionBatchNum);
        }

    }
}
