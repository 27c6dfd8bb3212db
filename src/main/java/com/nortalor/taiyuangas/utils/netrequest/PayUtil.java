/*
 * Runs an in-app payment through Alipay or WeChat Pay against the backend. A channel is chosen
 * first by selectPaymentChannel, setPayChannelCode or applyCardDetail, which set payType. pay2
 * then stores the activity, batch number, coupon and callback, and posts an order request for that
 * channel. A successful order response registers this instance on the static PayHandler and starts
 * the SDK. Alipay posts its result back as message 10001, while a WeChat result reaches the
 * handler as message 10002. handleAlipayResult or handleWxPayResult then reports through the
 * stored PayCallback, using the payBatchNum from the order response.
 */
package com.nortalor.taiyuangas.utils.netrequest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.CardDetailPojo;
import com.nortalor.taiyuangas.pojo.EpayRequestPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayUtil {

    /**
     * Set by pay2. The WeChat availability check, the IP lookup, the Alipay PayTask and the
     * SharedPreferences write all use it, so it must be set before any order request runs.
     */
    Activity activity;

    String mobile;
    String certificateNum;
    String bankCode;
    String cardNum;
    String accountName;
    boolean childCode;

    /**
     * NULL means no usable channel. pay2 refuses to start while it stays NULL, and
     * handleChannelResponse resets it to NULL for codes other than WX or ALI.
     */
    PayTypeEnum payType = PayTypeEnum.NULL;
    /**
     * Created lazily by isWxAvailable or handleWxOrderResponse, then reused for the rest of this
     * instance's life.
     */
    IWXAPI wxApi;

    /**
     * True only when the WeChat app is installed and its installed version supports the API.
     * requestWxOrder calls this before posting any WeChat order.
     */
    public boolean isWxAvailable(Context context) {
        if (wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(context, null);
        }
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }


    /**
     * One handler shared by every PayUtil. Each successful order rebinds it to the instance that
     * placed the order, so a result is delivered to whichever instance ordered most recently.
     */
    static PayHandler handler = new PayHandler();
    String batchNum;
    String couponId;
    /**
     * Filled from the order response, and later passed to onOrderSuccess and onPaySuccess.
     */
    String payBatchNum;
    String payChannelId;
    /**
     * Copied from CardDetailPojo.
     */
    boolean cardBind;


    public static PayHandler getHandler() {
        return handler;
    }

    public interface ChannelCallback {
        public void onChannelSelected(String name);

        public void onChannelFailed(String msg);

        public void onError(Exception e);
    }

    public interface PayCallback {
        public void onOrderSuccess(String payBatchNum);

        public void onOrderFailed(String msg);

        public void onOrderException(Exception e);

        public void onInitFailed(PayTypeEnum payChannelType);

        public void onPaySuccess(String payBatchNum);

        public void onPayFailed(String msg, String resultStatus);
    }

    public PayTypeEnum getPayType() {
        return payType;
    }

    public void setPayType(PayTypeEnum payType) {
        this.payType = payType;
    }

    /**
     * Only pay2 sets this. Every later callback checks it for null first, so results arriving
     * before pay2 has run are ignored.
     */
    PayCallback callback;

    private String formatIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    private String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无法读取网络接口
        }
        return formatIp(0);
    }

    /**
     * 查询用户当前的支付渠道
     */
    public void selectPaymentChannel(String userId, String companyCode, BizTypeEnum type, final ChannelCallback callback) {
        // type must be non-null, since its code() is sent as bizType. The response is handled in
        // handleChannelResponse, and a transport failure goes to onError.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("companyCode", companyCode);
        param.put("bizType", type.code());
        HttpUtil.post("user/selectPaymentChannel", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                handleChannelResponse(json, callback);
            }

            @Override
            public void onException(Exception e) {
                callback.onError(e);
            }
        });
    }


    /**
     * Built only by prepareRequest.
     */
    EpayRequestPojo request = new EpayRequestPojo();


    /**
     * Copies cardNum and payChannelId as they are at call time, so the card and channel must be
     * set before this is called.
     */
    public void prepareRequest(String discountId, String transactionBatchNum, BizTypeEnum bizType, String from) {
        request.setCardNo(cardNum);
        request.setPayChannelId(payChannelId);
        request.setDiscountId(discountId);
        request.setTransactionBatchNum(transactionBatchNum);
        request.setBizType(bizType);
        request.setFrom(from);
    }


    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    /**
     * An unknown code maps to whatever PayTypeEnum.getPayType returns for it, and that decides
     * what pay2 does.
     */
    public void setPayChannelCode(String code) {
        payType = PayTypeEnum.getPayType(code);
    }


    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void pay2(BaseActivity baseActivity, String batchNum, String couponId, PayCallback callback) {

        // Hides the progress dialog and asks the user to pick a method, without touching the
        // stored activity or callback.
        if (payType == PayTypeEnum.NULL){
            baseActivity.dismissProgerssDialog();
            baseActivity.showToast("请选择支付方式");
            return;
        }
        this.activity = baseActivity;
        this.batchNum = batchNum;
        this.couponId = couponId;

        this.callback = callback;


        // Each branch posts its order asynchronously, and the outcome arrives later through the
        // stored callback.
        switch (payType) {
            case WX:
                requestWxOrder();
                break;
            case ALI:
                requestAliOrder();
                break;
            case NULL:
                callback.onInitFailed(PayTypeEnum.NULL);
                break;
        }

    }

    private void handleChannelResponse(Object obj, ChannelCallback callback) {
        JSONObject json = (JSONObject) obj;
        // A missing responseCode becomes "", which never equals RESPONSE_SUCCESS_CODE, so it falls
        // into the failure branch.
        String responseCode = json.get("responseCode") == null ? "" : json.get("responseCode").toString();
        if (RESPONSE_SUCCESS_CODE.equals(responseCode)) {
            JSONObject result = (JSONObject) json.get("result");
            // With success but no result object, no callback fires and payType stays as it was.
            if (result != null) {
                String payChannelCode = result.getString("channelCode");
                String name = result.getString("channelName");
                // payChannelId is stored even when the channel code is unsupported.
                payChannelId = result.get("payChannelId") == null ? "" : result.get("payChannelId").toString();
                payType = PayTypeEnum.getPayType(payChannelCode);
                switch (payType) {
                    case WX:
                        callback.onChannelSelected(name);
                        break;
                    case ALI:
                        callback.onChannelSelected(name);
                        break;
                    //不支持的渠道
                    default:
                        callback.onChannelSelected("选择支付方式");
                        payType = PayTypeEnum.NULL;
                        break;
                }
            }

        } else {
            // When message is absent, a generic busy message is sent instead.
            String msg = json.getString("message");
            callback.onChannelFailed(msg == null ? "系统繁忙，请稍后再试" : msg);
        }
    }

    /**
     * 从 Bundle 恢复卡信息
     */
    public void restoreFromBundle(Bundle bundle) {
        // Each key read becomes "" when it is missing, so the card fields are never null after a
        // restore.
        mobile = bundle.get("mobile") == null ? "" : bundle.get("mobile").toString();
        certificateNum = bundle.get("certificateNum") == null ? "" : bundle.get("certificateNum").toString();
        bankCode = bundle.get("bankCode") == null ? "" : bundle.get("bankCode").toString();
        cardNum = bundle.get("cardNum") == null ? "" : bundle.get("cardNum").toString();
        accountName = bundle.get("accountName") == null ? "" : bundle.get("accountName").toString();
        bankCode = bundle.get("bankCode") == null ? "" : bundle.get("bankCode").toString();
        // Bundle.getBoolean gives false when the key is absent.
        setChildCode(bundle.getBoolean("isChildCode"));
    }

    public void setChildCode(boolean childCode) {
        this.childCode = childCode;
    }

    /**
     * Sets the channel before copying the card fields, so payType follows the card's channel code.
     */
    public void applyCardDetail(CardDetailPojo cardDetailPojo) {
        setPayChannelCode(cardDetailPojo.getPayChannelCode());
        copyCardDetail(cardDetailPojo);
    }

    private void copyCardDetail(CardDetailPojo cardDetailPojo) {
        mobile = cardDetailPojo.getMobile();
        certificateNum = cardDetailPojo.getCertificateNum();
        bankCode = cardDetailPojo.getBankCode();
        cardNum = cardDetailPojo.getCardNum();
        accountName = cardDetailPojo.getAccountName();
        bankCode = cardDetailPojo.getBankCode();
        cardBind = cardDetailPojo.isCardBind();
        setChildCode(cardDetailPojo.isChildCode());
    }

    /**
     * Sends couponType "1" together with the channel code taken from payType.
     */
    private void requestAliOrder() {
        Map<String, String> param = new HashMap<>();
        param.put("transactionBatchNum", batchNum);
        param.put("couponId", couponId);
        param.put("couponType", "1");
        param.put("channelCode", payType.getCode());
        HttpUtil.post("transaction/aliPayOrder", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                handleAliOrderResponse(json);
            }

            @Override
            public void onException(Exception e) {
                if (callback != null) {
                    callback.onOrderException(e);
                }
            }
        });
    }

    private void handleAliOrderResponse(Object obj) {
        JSONObject json = (JSONObject) obj;
        String responseCode = json.get("responseCode") == null ? "" : json.get("responseCode").toString();
        if (RESPONSE_SUCCESS_CODE.equals(responseCode)) {
            // On success, result is read without a null check, so the server must return it.
            JSONObject result = (JSONObject) json.get("result");
            String sign = result.get("postPackage") == null ? "" : result.get("postPackage").toString();
            payBatchNum = result.get("payBatchNum") == null ? "" : result.get("payBatchNum").toString();
            // Replaces the batch number given to pay2 with the one the server returns.
            batchNum = result.get("transactionBatchNum") == null ? "" : result.get("transactionBatchNum").toString();
            // Registering before payAlipay matters: the worker thread may post message 10001 soon
            // after it starts, and the handler would drop it if no PayUtil were bound.
            handler.setPayUtil(this);
            // onOrderSuccess fires right after the worker thread is started, before the Alipay
            // result comes back.
            payAlipay(activity, handler, sign, 10001);
            if (callback != null) {
                callback.onOrderSuccess(payBatchNum);
            }
        } else {
            if (callback != null) {
                callback.onOrderFailed(json.get("message") == null ? "系统繁忙，请稍后再试" : json.get("message").toString());
            }
        }
    }


    private void requestWxOrder() {
        // When WeChat is unusable, onInitFailed(WX) fires and no request is sent.
        if (!isWxAvailable(activity)){
            if (callback != null) {
                callback.onInitFailed(PayTypeEnum.WX);
            }
        }else {
            WifiManager wifiMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiMgr.getConnectionInfo();
            // Uses the Wi-Fi address only when Wi-Fi is on and connection info exists; otherwise 0
            // makes the next line fall back to getLocalIp.
            int wifiIp = wifiMgr.isWifiEnabled() && wifiinfo != null ? wifiinfo.getIpAddress() : 0;
            String terminalIp = wifiIp != 0 ? formatIp(wifiIp) : getLocalIp();
            Map<String, String> param = new HashMap<>();
            param.put("transactionBatchNum", batchNum);
            param.put("channelCode", payType.getCode());
            param.put("terminalIp", terminalIp);
            param.put("tranType", "APP");
            param.put("couponId", couponId);
            param.put("couponType", "1");
            HttpUtil.post("transaction/wxPayOrder", param, new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject json) {
                    handleWxOrderResponse(json);
                }

                @Override
                public void onException(Exception e) {
                    if (callback != null) {
                        callback.onOrderException(e);
                    }
                }
            });
        }
    }

    private void handleWxOrderResponse(Object obj) {
        JSONObject json = (JSONObject) obj;
        String responseCode = json.get("responseCode") == null ? "" : json.get("responseCode").toString();
        if (RESPONSE_SUCCESS_CODE.equals(responseCode)) {
            JSONObject result = (JSONObject) json.get("result");
            PayReq req = new PayReq();
            // The fields of PayReq are filled from the server's mapPackage. A missing entry
            // becomes "", but mapPackage itself must be present.
            JSONObject mapPackage = (JSONObject) result.get("mapPackage");
            req.appId = mapPackage.get("appid") == null ? "" : mapPackage.get("appid").toString();
            req.nonceStr = mapPackage.get("noncestr") == null ? "" : mapPackage.get("noncestr").toString();
            req.partnerId = mapPackage.get("partnerid") == null ? "" : mapPackage.get("partnerid").toString();
            req.prepayId = mapPackage.get("prepayid") == null ? "" : mapPackage.get("prepayid").toString();
            req.packageValue = mapPackage.get("package") == null ? "" : mapPackage.get("package").toString();
            req.timeStamp = mapPackage.get("timestamp") == null ? "" : mapPackage.get("timestamp").toString();
            req.sign = mapPackage.get("sign") == null ? "" : mapPackage.get("sign").toString();

            // Bound before sendReq, so a 10002 result message arriving on the handler reaches this
            // instance.
            handler.setPayUtil(this);

            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(activity,  null);
            }
            // The app id is registered before sending, using the appId taken from the server
            // response.
            wxApi.registerApp(req.appId);
            wxApi.sendReq(req);
            // payBatchNum is set after sendReq but before onOrderSuccess, so the callback receives
            // the new value.
            payBatchNum = result.get("payBatchNum") == null ? "" : result.get("payBatchNum").toString();
            if (callback != null) {
                callback.onOrderSuccess(payBatchNum);
            }
            // Saves the appId and a comeFrom marker of "1" to the private "STATE" preferences;
            // commit writes them synchronously.
            SharedPreferences.Editor editor = activity.getSharedPreferences("STATE", Context.MODE_PRIVATE).edit();
            editor.putString("appId", req.appId);
            editor.putString("comeFrom", "1");
            editor.commit();
        } else {
            if (callback != null) {
                callback.onOrderFailed(json.get("message") == null ? "系统繁忙，请稍后再试" : json.get("message").toString());
            }
        }
    }


    /**
     * Compared with the responseCode of the channel, Alipay order and WeChat order responses.
     */
    private final static String RESPONSE_SUCCESS_CODE = "100000";

    public void handleAlipayResult(Object obj) {
        if (callback != null) {
            String sResult = obj.toString();
            // Splits the result on ";" into entries such as resultStatus={9000}, then pulls the
            // status and memo entries out by their prefix.
            String[] results = sResult.split(";");
            String resultStatus = null;
            String resultMemo = null;
            for (String result : results) {
                if (result.startsWith("resultStatus")) {
                    resultStatus = extractValue(result, "resultStatus");
                }
                if (result.startsWith("memo")) {
                    resultMemo = extractValue(result, "memo");
                }
            }
            // Only status "9000" counts as success. Any other status, or a missing one, reports
            // onPayFailed with the memo and the raw status.
            if ("9000".equals(resultStatus)) {
                callback.onPaySuccess(payBatchNum);
            } else {
                callback.onPayFailed(resultMemo, resultStatus);
            }
        }
    }

    /**
     * Takes the text between name={ and the last "}". For example, "resultStatus={9000}" with name
     * "resultStatus" gives "9000".
     */
    private static String extractValue(String result, String name) {
        String temp = name + "={";
        return result.substring(result.indexOf(temp) + temp.length(), result.lastIndexOf("}"));
    }

    public void handleWxPayResult(Object obj) {
        if (callback != null) {
            // obj must be an Integer. Code 0 reports success, -2 reports a cancel, and any other
            // code reports a general failure, with the code passed on as a string.
            int errCode = ((Integer) obj).intValue();
            if (errCode == 0) {
                callback.onPaySuccess(payBatchNum);
            } else if (errCode == -2) {
                callback.onPayFailed("微信支付取消", errCode + "");
            } else {
                callback.onPayFailed("微信支付失败，请检查微信状态是否正常", errCode + "");
            }
        }
    }


    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * is then posted to handler with the given what code.
     */
    public static void payAlipay(final Activity activity, final Handler handler, final String payInfo, final int what) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo);
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
