/*
 * Loads the payment channels available for the company and business type passed in the launching
 * intent and shows them as one flat list. When the user taps a row, that row is used to set up the
 * payment and start it. For channels of type LL or EPAY, each saved bank card becomes its own
 * child row, placed ahead of that channel's parent row. PayUtil reports results back through the
 * PayCallback methods: the order batch number is saved to preferences, failures are shown to the
 * user, and a successful IC or IOT payment triggers a transaction status query. onCreate must read
 * the extras and create payUtil before initData runs, because the row click handler depends on
 * both.
 */
package com.nortalor.taiyuangas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.ChoosePayAdapter;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.CardDetailPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePayForGasHisActivity extends BaseActivity implements View.OnClickListener, PayUtil.PayCallback {

    private Intent intent;
    /**
     * Filled from intent extras in onCreate; bizType selects which channels the server returns,
     * while businessCode decides in onPaySuccess whether a status query follows.
     */
    private String companyCode, payChannelCode, archieveCode, amount, businessCode;
    private ListView paymentType;
    private LinearLayout payTypeLL, defaultBg;
    private RelativeLayout top_menu_left_tv;
    private PayUtil payUtil;
    private PayStatusQuery paySuccessPresenter;
    /**
     * Flat list of rows handed to the adapter: child card rows and parent channel rows, in the
     * order the server lists the channels.
     */
    private List<CardDetailPojo> list = new ArrayList<>();
    private String bizType, transactionBatchNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosepay_forhis);
        setTitle(getString(R.string.choosePay));
        intent = getIntent();
        paySuccessPresenter = new PayStatusQuery(new PayStatusPresenter(this));
        businessCode = intent.getStringExtra("businessCode");
        transactionBatchNum = intent.getStringExtra("transactionBatchNum");
        archieveCode = intent.getStringExtra("archieveCode");
        amount = intent.getStringExtra("amount");
        payChannelCode = intent.getStringExtra("payChannelCode");
        companyCode = intent.getStringExtra("companyCode");
        bizType = intent.getStringExtra("bizType");
        top_menu_left_tv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        paymentType = (ListView) findViewById(R.id.paymentType);
        payTypeLL = (LinearLayout) findViewById(R.id.payTypeLL);
        defaultBg = (LinearLayout) findViewById(R.id.defaultBg);
        top_menu_left_tv.setOnClickListener(this);
        payUtil = new PayUtil();
        // Starts with the channel code from the intent; the tapped row's id, card number and card
        // details are added later, before each payment.
        payUtil.setPayChannelCode(payChannelCode);
        // Called last because the response handler needs the views and payUtil set up above.
        initData();
    }

    private void handlerCheckPayment(Object o) {
        dismissProgerssDialog();
        JSONObject resp = (JSONObject) o;
        String respCode = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
        if (!"100000".equals(respCode)) {
            String msg;
            if ("901016".equals(respCode)) {
                JSONObject arguments = (JSONObject) resp.get("args");
                double a = (int) (Math.abs(Double.parseDouble(arguments.get("totalDebtFee") == null ? "1" : arguments.get("totalDebtFee").toString())) * 100);
                msg = getString(R.string.trans_debt) + (a / 100) + getString(R.string.trans_debt_detail);
            } else
                msg = resp.getString("message");
            showAlertSingleDialog(msg, true);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back key does the same as the top-left button: it returns RESULT_OK and finishes, then
        // still passes the event on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            setResult(Activity.RESULT_OK);
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取支付渠道
     */
    private void handlerGetPayChannel(Object obj) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) obj;
        String respCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        // Only response code "100000" counts as success; any other code shows the server's message
        // instead of a list.
        if ("100000".equals(respCode)) {
            // Cleared first so that reloading the channels does not append duplicate rows.
            list.clear();
            JSONArray list2 = (JSONArray) response.get("result");
            for (int i = 0; i < list2.size(); i++) {
                JSONObject responseValue = (JSONObject) list2.get(i);
                String payChannelCode = responseValue.getString("channelCode");
                String payChannel = responseValue.getString("channelName");
                PayTypeEnum payType = PayTypeEnum.getPayType(payChannelCode);
                String payId = responseValue.get("payChannelId") == null ? "" : responseValue.get("payChannelId").toString();
                CardDetailPojo ppp = new CardDetailPojo();
                // If bankCardInfo is missing or an empty string, LL gets one plain parent row.
                // Otherwise each card becomes a child row, and the parent row follows the cards.
                // Example: LL with 2 cards followed by WX gives card1, card2, the LL parent and
                // the WX row, so 4 rows.
                if (payType == PayTypeEnum.LL) {
                    if (responseValue.get("bankCardInfo") == null || "".equals(responseValue.get("bankCardInfo"))) {
                        ppp.setPayChannel("使用银行卡");
                        ppp.setIsChildCode(false);
                    } else {
                        JSONArray list3 = (JSONArray) responseValue.get("bankCardInfo");
                        for (int a = 0; a < list3.size(); a++) {
                            JSONObject response2 = (JSONObject) list3.get(a);
                            CardDetailPojo pojo = new CardDetailPojo();
                            pojo.setAccountName(response2.get("accountName") == null ? "" : response2.get("accountName").toString());
                            pojo.setBankCode(response2.get("bankCode") == null ? "" : response2.get("bankCode").toString());
                            pojo.setBankName(response2.get("bankName") == null ? "" : response2.get("bankName").toString());
                            pojo.setCardNum(response2.get("cardNum") == null ? "" : response2.get("cardNum").toString());
                            pojo.setBankCardType(response2.get("bankCardType") == null ? "" : response2.get("bankCardType").toString());
                            pojo.setCertificateNum(response2.get("certificateNum") == null ? "" : response2.get("certificateNum").toString());
                            pojo.setMobile(response2.get("mobile") == null ? "" : response2.get("mobile").toString());
                            pojo.setNoAgree(response2.get("noAgree") == null ? "" : response2.get("noAgree").toString());
                            // Child rows have an empty label and isChildCode true, which sets them
                            // apart from the parent row that follows.
                            pojo.setPayChannel("");
                            pojo.setIsChildCode(true);
                            pojo.setPayChannelCode(payChannelCode);
                            list.add(pojo);
                        }
                        ppp.setPayChannel("其他银行卡");
                        ppp.setIsChildCode(false);
                    }
                } else if (payType == PayTypeEnum.EPAY) {
                    if (responseValue.get("bankCardInfo") == null || "".equals(responseValue.get("bankCardInfo"))) {
                        ppp.setPayChannel("使用银行卡");
                        ppp.setIsChildCode(false);
                    } else {
                        JSONArray list3 = (JSONArray) responseValue.get("bankCardInfo");
                        for (int a = 0; a < list3.size(); a++) {
                            JSONObject response2 = (JSONObject) list3.get(a);
                            CardDetailPojo pojo = new CardDetailPojo();
                            pojo.setPayChannelId(payId);
                            pojo.setAccountName(response2.get("accountName") == null ? "" : response2.get("accountName").toString());
                            pojo.setBankCode(response2.get("bankCode") == null ? "" : response2.get("bankCode").toString());
                            pojo.setBankName(response2.get("bankName") == null ? "" : response2.get("bankName").toString());
                            pojo.setCardNum(response2.get("cardNum") == null ? "" : response2.get("cardNum").toString());
                            pojo.setBankCardType(response2.get("bankCardType") == null ? "" : response2.get("bankCardType").toString());
                            pojo.setCertificateNum(response2.get("certificateNum") == null ? "" : response2.get("certificateNum").toString());
                            pojo.setMobile(response2.get("mobile") == null ? "" : response2.get("mobile").toString());
                            pojo.setNoAgree(response2.get("noAgree") == null ? "" : response2.get("noAgree").toString());
                            pojo.setPayChannel("");
                            pojo.setIsChildCode(true);
                            pojo.setPayChannelCode(payChannelCode);
                            list.add(pojo);
                        }
                        ppp.setPayChannelId(payId);
                        ppp.setPayChannel("其他银行卡");
                        ppp.setIsChildCode(false);
                    }
                } else {
                    // Any other channel gets a single row labelled with the server's channelName.
                    ppp.setPayChannel(payChannel);
                    ppp.setIsChildCode(false);
                }
                // Every parent row carries its channel code, as its card rows do, so a tapped row
                // alone tells payUtil which channel to use.
                ppp.setPayChannelCode(payChannelCode);
                list.add(ppp);
            }
            initArrayList(list);
        } else {
            showAlertSingleDialog(response.getString("message"), false);
        }
    }

    private void initArrayList(final List<CardDetailPojo> list) {
        // A null or empty list hides the list container, shows the default background and skips
        // building the adapter.
        if (list == null || list.size() == 0) {
            payTypeLL.setVisibility(View.GONE);
            defaultBg.setVisibility(View.VISIBLE);
            return;
        } else {
            payTypeLL.setVisibility(View.VISIBLE);
            defaultBg.setVisibility(View.GONE);
        }
        String[] from = {};
        // View ids inside item_choosepay that the adapter fills in for each row.
        int[] to = {R.id.choosepayIv, R.id.paytypeTv,
                R.id.choosepayTv, R.id.isChoosepayIv};

        /**
         * 设置适配器
         */
        final ChoosePayAdapter choosePayAdapter = new ChoosePayAdapter(ChoosePayForGasHisActivity.this,
                list, R.layout.item_choosepay, from, to, "无支付方式", "");
        paymentType.setAdapter(choosePayAdapter);
        paymentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Invalidates the adapter so the rows redraw before the payment is prepared.
                choosePayAdapter.notifyDataSetInvalidated();
                // The position indexes the same list the adapter was built from, so the tapped row
                // and the data line up.
                CardDetailPojo pojo = list.get(position);
                payUtil.setPayChannelId(pojo.getPayChannelId());
                payUtil.setCardNum(pojo.getCardNum());
                payUtil.applyCardDetail(pojo);
                // The business type comes from the bizType extra, and the batch number is the one
                // received from the intent.
                payUtil.prepareRequest("", transactionBatchNum,
                        BizTypeEnum.ofBizCode(bizType), "2");
                pay();
            }
        });
    }


    private void reVerification() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("archivesCode", archieveCode);
        paramMap.put("money", amount);
        showProgressDialog("正在提交申请");
        HttpUtil.post("meter/reVerification", paramMap, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(final JSONObject response) {
                handlerCheckPayment(response);
            }

            @Override
            public void onException(Exception exception) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }


    /**
     * 获取支付渠道
     */
    private void initData() {
        Map<String, String> paramMap = new HashMap<String, String>();
        // terminalType is always sent as "1"; the user id comes from the application's cached user
        // info.
        paramMap.put("userId", myApplication.getUserRelatedInfo().getUserId());
        paramMap.put("companyCode", companyCode);
        paramMap.put("terminalType", "1");
        paramMap.put("bizType", bizType);
        showProgressDialog("加载中…");
        // Both the response path and the exception path dismiss the progress dialog shown just
        // above.
        HttpUtil.post("user/selectAllPaymentChannels", paramMap, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(final JSONObject response) {
                handlerGetPayChannel(response);
            }

            @Override
            public void onException(Exception exception) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    private void pay() {
        // The activity is passed both as the context and as the callback that receives the order
        // and payment results.
        payUtil.pay2(this, transactionBatchNum, "", this);
    }

    /**
     * 支付成功后
     */
    @Override
    public void onPaySuccess(String orderNum) {
        // Uses the businessCode extra, not bizType; only IC and IOT payments trigger the follow-up
        // transaction status query.
        BizTypeEnum bizTypeEnum = BizTypeEnum.ofBizCode(businessCode);
        if (bizTypeEnum == BizTypeEnum.IC || bizTypeEnum == BizTypeEnum.IOT) {
            paySuccessPresenter.queryTransactionStatus(bizTypeEnum, orderNum, transactionBatchNum);
        }
        // Set on every success, whatever the business type, so that screens reading GoldUtils
        // refresh their data.
        GoldUtils.getInstance().setNeedRefresh(true);
    }

    @Override
    public void onPayFailed(String msg, String orderNum) {
        showToast(msg);
    }

    @Override
    public void onOrderSuccess(String orderBatchNum) {
        dismissProgerssDialog();
        // Stores the batch number under "payBatchNum" in the private "STATE" preferences; commit
        // writes synchronously.
        SharedPreferences sp = ChoosePayForGasHisActivity.this.getSharedPreferences(
                "STATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("payBatchNum", orderBatchNum);
        editor.commit();
    }

    @Override
    public void onOrderFailed(String msg) {
        dismissProgerssDialog();
        showAlertSingleDialog(msg, false);
    }

    @Override
    public void onOrderException(Exception e) {
        dismissProgerssDialog();
        showCommonErrToast();
    }


    @Override
    public void onInitFailed(PayTypeEnum payType) {
        dismissProgerssDialog();
        // Only WX gets an explanatory toast; for other types the dialog is just dismissed.
        switch (payType) {
            case WX:
                showToast("您的手机暂未安装微信");
                break;
            default:
                break;
        }
    }

}
