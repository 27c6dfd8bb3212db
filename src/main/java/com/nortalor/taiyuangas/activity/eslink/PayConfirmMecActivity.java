/*
 * Shows the bill of one mechanical gas meter, picked by its index in the signed-in user's meter
 * list, and takes the user through paying it. onCreate fills the meter header and calls
 * queryBillInfo, whose reply selects one of three screens: a postpaid bill with arrears, a prepaid
 * recharge form, or an empty or error view. A good reply also builds the PayUtil in
 * initPayChannel, and the payment steps all depend on it. payConfirm places an order, then either
 * settles it server-side through deduction when nothing is owed or hands it to PayUtil.pay2.
 * PayUtil's callbacks come back to this activity, and each failure path re-enables the pay button.
 */
package com.nortalor.taiyuangas.activity.eslink;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.ChoosePayActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.PayStatusPresenter;
import com.nortalor.taiyuangas.activity.PayStatusQuery;
import com.nortalor.taiyuangas.adapter.AccontMoneyAdapter;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.BillInfoPojo;
import com.nortalor.taiyuangas.pojo.FeeRecordPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.AmountUtils;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil;
import com.nortalor.taiyuangas.utils.view.ListViewUtils;
import com.nortalor.taiyuangas.view.RiseNumberTextView;
import com.nortalor.taiyuangas.view.dialog.PaySuccessDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Title: 机械表账单缴费
 */
public class PayConfirmMecActivity extends BaseActivity implements View.OnClickListener, PayUtil.PayCallback {

    private TextView payChannel;    //支付方式
    private EditText paymoney_et;  //缴费金额

    private TextView meterId;
    private TextView archievesCode;
    private TextView name;
    private TextView companyName;
    private TextView address;
    private ImageView logo;
    private TextView nickName;
    private LinearLayout meterInfoLl;

    private LinearLayout feeListLL;
    private LinearLayout errLL;
    private TextView errText;
    private LinearLayout emptyLL;

    private ScrollView contentSV;
    private LinearLayout payChannelChange;
    private TextView znjTv; //滞纳金
    private TextView balanceCostTv; //余额
    private TextView totalCostTv;
    private TextView feeTotalTV;
    private ListView billLV;

    private TextView topMenuRightTv;
    private PayUtil payUtil;
    private Button paymentCheck;

    private RiseNumberTextView balance;
    private Button readBtn;

    /**
     * Holds the last bill reply, including the one that comes with a 0401 failure. payConfirm
     * reads it without a null check, so paying assumes a query has filled it.
     */
    private BillInfoPojo billInfo;
    private MeterInfoPojo meter;
    /**
     * Index into the user's meter list, passed in as the "pos" extra and passed on to the manual
     * reading screen.
     */
    private int pos;
    private String userNo;

    /**
     * Checks the real transaction status after PayUtil reports a successful payment.
     */
    private PayStatusQuery paySuccessPresenter;
    private String transactionBatchNum; //从下单服务返回的订单流水号
    private String feeTotal; //费用总额
    private int feeType = 1; //为1时是有滞纳金信息展示， 为2时是预付费模式
    private LinearLayout feepay_ll;
    private LinearLayout tab;

    private EditText preFeeAount;//预付费输入金额

    private Button moneyBtn1;
    private Button moneyBtn2;
    private Button moneyBtn3;
    private Button moneyBtn4;
    private Button moneyBtn5;
    private Button moneyBtn6;

    //定义软键盘的管理对象
    private InputMethodManager manager;
    //软键盘所属窗口对应的token
    private IBinder iBinder;

    /**
     * Builds the screen from the meter at the given index and starts the bill query. It finishes
     * at once if no index was passed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payconfirm_mec);
        setTitle("账单缴费");
        paySuccessPresenter = new PayStatusQuery(new PayStatusPresenter(this));

        // -1 is the marker for a missing extra. The early return keeps the list lookup below from
        // running with an invalid index.
        pos = getIntent().getIntExtra("pos", -1);
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
        // The archives code is the account number the bill query sends as "userNo".
        userNo = meter.getArchivesCode();

        tab = (LinearLayout) findViewById(R.id.tab);
        feepay_ll = (LinearLayout) findViewById(R.id.feepay_ll);
        balance = (RiseNumberTextView) findViewById(R.id.balance);
        findViewById(R.id.dashline).setVisibility(View.GONE);
        meterId = (TextView) findViewById(R.id.meterId);
        archievesCode = (TextView) findViewById(R.id.archievesCode);
        name = (TextView) findViewById(R.id.name);
        companyName = (TextView) findViewById(R.id.companyName);
        address = (TextView) findViewById(R.id.address);
        contentSV = (ScrollView) findViewById(R.id.contentSV);
        feeListLL = (LinearLayout) findViewById(R.id.feeListLL);
        emptyLL = (LinearLayout) findViewById(R.id.emptyLL);
        errLL = (LinearLayout) findViewById(R.id.errLL);

        logo = (ImageView) findViewById(R.id.logo);
        readBtn = (Button) findViewById(R.id.readBtn);

        billLV = (ListView) findViewById(R.id.billLV);

        paymentCheck = (Button) findViewById(R.id.paymentCheck);
        payChannelChange = (LinearLayout) findViewById(R.id.payChannelChange);
        feeTotalTV = (TextView) findViewById(R.id.feeTotalTV);
        payChannel = (TextView) findViewById(R.id.payChannel);
        topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
        nickName = (TextView) findViewById(R.id.nickName);
        preFeeAount = (EditText) findViewById(R.id.preFeeAount);
        errText = (TextView) findViewById(R.id.errText);
        meterInfoLl = (LinearLayout) findViewById(R.id.meterInfo);

        znjTv = (TextView) findViewById(R.id.feeLateTV);
        balanceCostTv = (TextView) findViewById(R.id.feeBalanceCostTV);
        totalCostTv = (TextView) findViewById(R.id.costTotalTV);
        paymoney_et = (EditText) findViewById(R.id.paymoney_et);

        moneyBtn1 = (Button) findViewById(R.id.moneyBtn1);
        moneyBtn2 = (Button) findViewById(R.id.moneyBtn2);
        moneyBtn3 = (Button) findViewById(R.id.moneyBtn3);
        moneyBtn4 = (Button) findViewById(R.id.moneyBtn4);
        moneyBtn5 = (Button) findViewById(R.id.moneyBtn5);
        moneyBtn6 = (Button) findViewById(R.id.moneyBtn6);
        moneyBtn1.setOnClickListener(this);
        moneyBtn2.setOnClickListener(this);
        moneyBtn3.setOnClickListener(this);
        moneyBtn4.setOnClickListener(this);
        moneyBtn5.setOnClickListener(this);
        moneyBtn6.setOnClickListener(this);

        meterInfoLl.setVisibility(View.GONE);

        topMenuRightTv.setText("其他燃气表");

        readBtn.setOnClickListener(this);
        paymentCheck.setOnClickListener(this);
        payChannelChange.setOnClickListener(this);
        topMenuRightTv.setOnClickListener(this);

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        archievesCode.setText("户号：" + meter.getArchivesCode());

        name.setText(meter.getName());
        // Masks the first character only: a three-character name becomes "*" plus its last two
        // characters. An empty or null name is left as it is.
        String authName = meter.getName();
        if (!TextUtils.isEmpty(authName)) {
            authName = "*" + authName.substring(1, authName.length());
        }
        name.setText(authName);
        // The masked name is set but hidden. The visible label is the nickname, or the full name
        // when no nickname exists.
        name.setVisibility(View.GONE);
        if (TextUtils.isEmpty(meter.getNickName())) {
            nickName.setText(meter.getName());
        } else {
            nickName.setText(meter.getNickName());
        }
        companyName.setText(meter.getCompanyName());
        companyName.setVisibility(View.VISIBLE);
        address.setText(meter.getAddress());
        address.setVisibility(View.GONE);
        meterId.setText("表号：" + meter.getMeterNo());

        logo.setImageResource(R.mipmap.mechanical_meter);
        // The bill query shows its own progress dialog and decides which layout section becomes
        // visible.
        queryBillInfo();
    }

    /********************************************************处理查询事件********************************************************/

    /**
     * 查询账单信息
     */
    private void queryBillInfo() {
        // The bill query runs asynchronously. Each callback dismisses the dialog before it changes
        // the layout.
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.postForObject("/esmeter/queryBillInfo", new HashMap() {{
            put("userNo", userNo);
            put("companyCode", meter.getCompanyCode());
        }}, BillInfoPojo.class, new HttpUtil.DataCallback() {

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showErrView(getString(R.string.common_error));
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgerssDialog();
                // A plain success means postpaid mode, so feeType keeps its default of 1.
                billInfo = (BillInfoPojo) data;
                showFees(billInfo);
                // 初始化支付方式
                initPayChannel();
            }

            @Override
            public void onFailure(String errCode, String errMessage, Object data) {
                dismissProgerssDialog();
                // 0401 means no ordinary bill was returned. The attached data can still describe a
                // prepaid account, which then switches the screen to recharge mode.
                if (errCode.equals("0401")) {
                    billInfo = (BillInfoPojo) data;
                    //    下面的情况是预付费
                    if (null != billInfo && "yes".equals(billInfo.getPreRechargeFlag())) {
                        // feeType 2 makes isDeduction return false and makes payConfirm send the
                        // typed recharge amount.
                        feeType = 2;
                        showPreFees(billInfo);
                        // 初始化支付方式
                        initPayChannel();
                    } else {
                        // A 0401 reply without the prepaid flag means nothing is owed and
                        // recharging is not offered.
                        showEmptyView();
                    }
                } else {
                    showErrView(errMessage);
                }
            }
        });
    }


    /**
     * Creates the PayUtil and asks it for the default payment channel for this user, company and
     * business type. payUtil is assigned only here, so choosing a channel or paying needs a bill
     * reply that reached this method.
     */
    private void initPayChannel() {
        String userId = myApplication.getUserRelatedInfo().getUserId();
        String companyCode = meter.getCompanyCode();
        // 初始化支付通道
        payUtil = new PayUtil();
        payUtil.selectPaymentChannel(userId, companyCode, BizTypeEnum.ESLINKIC_MEC, new PayUtil.ChannelCallback() {

            @Override
            public void onChannelSelected(String channelName) {
                // 支付通道选取成功
                dismissProgerssDialog();
                // Shows the chosen channel's name. The failure and error callbacks leave the label
                // unchanged.
                payChannel.setText(channelName);
            }

            @Override
            public void onChannelFailed(String channelName) {
                // 支付通道选取失败
                dismissProgerssDialog();
            }

            @Override
            public void onError(Exception e) {
                dismissProgerssDialog();
                // 请求出错
            }
        });
    }

    /**
     * The label puts the balance on its own line, so "12.30" shows as the caption, a line break,
     * then "12.30元".
     */
    private void setBalance(String val) {
        balance.setText("账户余额：\n" + val + "元");
    }

    /**
     * Prepaid layout: shows the amount-choice tab and hides the postpaid panel. The balance falls
     * back to "0.00" when there is no bill.
     */
    private void showPreFees(BillInfoPojo billInfo) {
        contentSV.setVisibility(View.VISIBLE);
        meterInfoLl.setVisibility(View.VISIBLE);
        String acountBalance = "0.00";
        if (null != billInfo) {
            acountBalance = billInfo.getAccountBalance();
        }
        setBalance(acountBalance);
        // feeTotal is kept for isDeduction and payConfirm as well as for display.
        feeTotal = billInfo.getFeesTotal();
        feeTotalTV.setText(feeTotal.concat("元"));
        tab.setVisibility(View.VISIBLE);
        feepay_ll.setVisibility(View.GONE);
        emptyLL.setVisibility(View.GONE);
        errLL.setVisibility(View.GONE);
    }

    /**
     * Shows the meter header with a zero balance and hides the bill content. Nothing can be paid
     * from this state.
     */
    private void showEmptyView() {
        meterInfoLl.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.VISIBLE);
        setBalance("0.00");
        contentSV.setVisibility(View.GONE);
        errLL.setVisibility(View.GONE);
    }

    /**
     * Hides the meter header and the content, and shows the message, or empty text when it is null
     * or blank.
     */
    private void showErrView(String msg) {
        meterInfoLl.setVisibility(View.GONE);
        errText.setText(TextUtils.isEmpty(msg) ? "" : msg);
        contentSV.setVisibility(View.GONE);
        errLL.setVisibility(View.VISIBLE);
    }

    /**
     * Postpaid layout: fills in late fee, balance, fee money and total, and preloads the pay
     * amount with the total owed.
     */
    private void showFees(BillInfoPojo billInfo) {
        meterInfoLl.setVisibility(View.VISIBLE);
        contentSV.setVisibility(View.VISIBLE);
        feepay_ll.setVisibility(View.VISIBLE);
        tab.setVisibility(View.GONE);
        errLL.setVisibility(View.GONE);
        emptyLL.setVisibility(View.GONE);
        // 更新账户余额记录
        setBalance(billInfo.getAccountBalance());
        // 更新滞纳金及其它费用
        znjTv.setText(billInfo.getZnjMoney().concat("元"));
        balanceCostTv.setText(billInfo.getBalanceExp().concat("元"));
        totalCostTv.setText(billInfo.getFeeMoney().concat("元"));
        feeTotal = billInfo.getFeesTotal();
        feeTotalTV.setText(feeTotal.concat("元"));
        // Preloading the total means the minimum-amount check in payConfirm passes unless the user
        // lowers the amount.
        paymoney_et.setText(feeTotal);
        // 更新欠费列表
        List<FeeRecordPojo> feeRecords = billInfo.getFeeRecordList();
        AccontMoneyAdapter feeRecordAdpter = new AccontMoneyAdapter(this, feeRecords);
        billLV.setAdapter(feeRecordAdpter);
        // A ListView inside a ScrollView would otherwise not size itself to its rows, so its
        // height is set from the items.
        ListViewUtils.setListViewHeightBasedOnChildren(billLV);
        // 根据未支付费用是否存在判断是否显示欠费列表
        if (feeRecordAdpter.getCount() <= 0) {
            feeListLL.setVisibility(View.GONE);
        } else {
            feeListLL.setVisibility(View.VISIBLE);
        }
    }

    /*--------------------------------------------处理支付事件--------------------------------------------*/

    /**
     * 后付费模式下，欠费金额与缴费金额均不大于0时，返回true
     *
     * @return true 走抵扣结算
     */
    private boolean isDeduction() {

        // Blank values count as "0.00". Non-numeric text would throw NumberFormatException from
        // parseDouble.
        double feeTotalD = Double.parseDouble(StringHelper.defaultIfBlank(feeTotal, "0.00"));
        double payAmoundD = Double
                .parseDouble(StringHelper.defaultIfBlank(paymoney_et.getText().toString(), "0.00"));

        if (feeType == 2) { //预付费
            return false;
        } else {    //后付费
            // Both values must be zero or below. With feeTotal "0.00" and a blank input, both are
            // 0 and the method returns true. With feeTotal "12.50" it returns false whatever the
            // input.
            if (feeTotalD <= 0 && payAmoundD <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交缴费
     */
    private void payConfirm() {
        // Joins every fee id with a trailing comma, so ids 11 and 12 give "11,12,". With no
        // records it stays empty.
        StringBuilder feeIds = new StringBuilder(50);
        if (null != billInfo && null != billInfo.getFeeRecordList()) {
            for (FeeRecordPojo f : billInfo.getFeeRecordList()) {
                feeIds.append(f.getFeeId()).append(",");
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("userNo", billInfo.getUserNo());
        params.put("userTypeNo", billInfo.getUserTypeNo());
        params.put("organizationNo", billInfo.getOrganizationNo());
        params.put("accountBalance", billInfo.getAccountBalance());
        if (feeType == 1) {   //  后付费
            String payMoney = "";
            if (isDeduction()) {
                // In deduction the amount sent is feeMoney plus znjMoney, summed by AmountUtils
                // and turned into text by string concatenation. The amount in the input box is
                // ignored.
                payMoney = "" + AmountUtils.add(
                        Double.parseDouble(billInfo.getFeeMoney()),
                        Double.parseDouble(billInfo.getZnjMoney()));
            } else {
                double feeTotalD = Double.parseDouble(StringHelper.defaultIfBlank(feeTotal, "0.00"));
                double payAmoundD = Double
                        .parseDouble(StringHelper.defaultIfBlank(paymoney_et.getText().toString(), "0.00"));
                // The amount paid may not be below the amount owed. With feeTotal 50 and an input
                // of 30 the user gets a toast and nothing is sent. This return comes before the
                // button is disabled, so it needs no re-enable.
                if (feeTotalD > payAmoundD) {
                    showToast("您的缴费金额不能小于欠费金额[" + feeTotalD + "]");
                    return;
                }

                payMoney = paymoney_et.getText().toString();
            }
            params.put("payMoney", payMoney);
        } else {      //  预付费
            // Prepaid sends the raw text of the recharge box, filled by hand or by one of the
            // amount buttons.
            params.put("payMoney", preFeeAount.getText().toString());
        }
        params.put("feeIdCount", billInfo.getFeeRecordCount());
        params.put("feeIds", feeIds.toString());
        params.put("companyCode", meter.getCompanyCode());
        params.put("appMeterId", meter.getAppMeterId());
        params.put("businessCode", BizTypeEnum.ESLINKIC_MEC.code());
        params.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
        params.put("subOrgCode", billInfo.getOrganizationNo());
        // isDeduction is read again here, so the flag uses the same rule as the payMoney choice
        // above. For prepaid the flag is always "0".
        params.put("deductionFlag", isDeduction() ? "1" : "0");
        showProgressDialog("正在提交申请");
        // Disabling blocks a second order while this one is in flight. Each failure path below
        // turns the button back on.
        paymentCheck.setEnabled(false);
        HttpUtil.post("transaction/eslinkBillOrder", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject resp) {
                dismissProgerssDialog();
                String code = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
                // 100000 is the success code. The batch number it returns names the order for
                // preparing, paying, deduction and the status query.
                if ("100000".equals(code)) {        // 申请成功
                    GoldUtils.getInstance().setOrdering(true);
                    JSONObject result = (JSONObject) resp.get("result");
                    transactionBatchNum = result.get("transactionBatchNum") == null ? "" : result.get("transactionBatchNum").toString();
                    // PayUtil must know the batch number before pay2 runs, since pay2 starts from
                    // this prepared request.
                    payUtil.prepareRequest(null, transactionBatchNum, BizTypeEnum.ESLINKIC_MEC, "3");
                    // 下单成功到这里了
                    showProgressDialog("正在下单");
                    // A postpaid bill with nothing to pay is settled by the server through
                    // deduction. Every other case goes through the external payment flow.
                    if (feeType == 1 && isDeduction()) {
                        deduction(transactionBatchNum);
                    } else {
                        pay();
                    }
                } else {
                    // Shows the server's message and allows another try.
                    showAlertSingleDialog(resp.getString("message"), false);
                    paymentCheck.setEnabled(true);
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
                paymentCheck.setEnabled(true);
            }
        });
    }

    /**
     * 0元或金额减免时进行抵扣结算操作
     */
    private void deduction(final String batchNum) {
        showProgressDialog("加载中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("transactionBatchNum", batchNum);
        HttpUtil.post("transaction/deduction", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject resp) {
                dismissProgerssDialog();
                String code = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
                final PaySuccessDialog successDialog = new PaySuccessDialog(PayConfirmMecActivity.this);
                successDialog.show();
                successDialog.setType(BizTypeEnum.ESLINKIC_IC, batchNum);
                Map<String, Object> map = new HashMap<>();
                int color = 0;
                // The success code gives a fixed thank-you text in the success color. Any other
                // code shows the server's message in the failure color.
                if ("100000".equals(code)) {
                    map.put("msg", "缴费成功，感谢您的信任。");
                    color = PayStatusPresenter.colorSuccess;
                } else {
                    map.put("msg", resp.getString("message"));
                    color = PayStatusPresenter.colorFail;
                }
                map.put("textColor", color);
                map.put("btnTitle", "确定");
                successDialog.showQueryDone(map, batchNum);
            }

            // A network failure gives a generic "check your transaction records later" message,
            // with an empty batch number passed to the dialog.
            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                final PaySuccessDialog successDialog = new PaySuccessDialog(PayConfirmMecActivity.this);
                successDialog.show();
                Map<String, Object> map = new HashMap<>();
                int color = 0;
                map.put("msg", "缴费遇到问题，请您稍后查看交易记录状态。");
                color = PayStatusPresenter.colorFail;
                map.put("textColor", color);
                map.put("btnTitle", "确定");
                successDialog.showQueryDone(map, "");
            }
        });
    }

    /**
     * 执行支付操作
     */
    private void pay() {
        payUtil.pay2(this, transactionBatchNum, null, this);
    }

    /**
     * Called when PayUtil cannot start a payment. The button is re-enabled for every type. NULL
     * asks the user to choose a method, WX reports that the app is missing, and other types only
     * re-enable.
     */
    @Override
    public void onInitFailed(PayTypeEnum type) {
        dismissProgerssDialog();
        paymentCheck.setEnabled(true);
        switch (type) {
            case NULL:
                showToast("请先选择支付方式");
                paymentCheck.setEnabled(true);
                break;
            case WX:
                showToast("您的手机暂未安装微信");
                break;
        }
    }

    @Override
    public void onOrderException(Exception e) {
        dismissProgerssDialog();
        showCommonErrToast();
        paymentCheck.setEnabled(true);
    }

    @Override
    public void onOrderFailed(String msg) {
        dismissProgerssDialog();
        showAlertSingleDialog(msg, false);
        paymentCheck.setEnabled(true);
    }

    /**
     * Only clears the progress dialog. The button stays disabled while the outcome arrives through
     * onPaySuccess or onPayFailed.
     */
    @Override
    public void onOrderSuccess(String prepayId) {
        dismissProgerssDialog();
    }

    /**
     * A client-side success is not the final result. The presenter asks the server for the status
     * of this batch number, and the callback's text is passed along.
     */
    @Override
    public void onPaySuccess(String errMessage) {
        GoldUtils.getInstance().setPaySuccess(true);
        paySuccessPresenter.queryTransactionStatus(BizTypeEnum.ESLINKIC_MEC, errMessage, transactionBatchNum);
    }

    /**
     * Shows the tip and re-enables the button so the user can retry.
     */
    @Override
    public void onPayFailed(String tips, String payChannel) {
        showToast(tips);
        paymentCheck.setEnabled(true);
    }

    /**
     * Only result code 10001 is handled, and the request code is not checked. The code reads
     * channel code, id and name from the extras into PayUtil and the label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts from an empty Bundle so the lookups below return null, not throw, when no data
        // came back.
        Bundle bundle = new Bundle();
        if (null != data) {
            bundle = data.getExtras();
        }
        switch (resultCode) {
            case 10001:
                String payChannelCode = bundle.getString("payChannelCode");
                payUtil.setPayChannelCode(payChannelCode);
                payUtil.setChildCode(false);
                Object obj = bundle.get("payChannelId");
                // A missing channel id becomes an empty string.
                payUtil.setPayChannelId(obj == null ? "" : obj.toString());
                // With no channel name in the result, the label falls back to a fixed default.
                payChannel.setText(bundle.get("payChannel") == null ? "微信支付" : bundle.getString("payChannel"));
                break;
        }


    }

    /**
     * Gives all six amount buttons the same "press" background, so that only the clicked one
     * differs after onClick changes it.
     */
    private void resumePressed() {
        moneyBtn1.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn2.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn3.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn4.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn5.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn6.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
    }

    /**
     * Acts only when both the input manager and the window token are set. Otherwise the keyboard
     * is left as it is.
     */
    private void hideSoftInput() {
        if ((manager != null) && (iBinder != null)) {
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handles every click on this screen. Opening the channel chooser and paying both need
     * payUtil, which initPayChannel creates.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.topMenuRightTv: // 其它燃气表
                intent = new Intent(this, MeterManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.payChannelChange: // 支付方式
                intent = new Intent(this, ChoosePayActivity.class);
                // The chooser gets the current label and pay-type code so it can mark the active
                // choice. Its reply arrives in onActivityResult as result code 10001.
                intent.putExtra("payChannel", payChannel.getText().toString());
                intent.putExtra("payChannelCode", payUtil.getPayType().getCode());
                intent.putExtra("companyCode", meter.getCompanyCode());
                intent.putExtra("bizType", BizTypeEnum.ESLINKIC_MEC.code());
                startActivityForResult(intent, 1003);
                break;
            case R.id.paymentCheck: // 缴费
                payConfirm();
                break;
            case R.id.readBtn: // 抄表
                // Manual reading gets the same meter index, so both screens work on the same
                // meter.
                intent = new Intent(this, ManualMeterReadingActivity.class);
                intent.putExtra("pos", pos);
                startActivity(intent);
                break;
            case R.id.moneyBtn1:
            case R.id.moneyBtn2:
            case R.id.moneyBtn3:
            case R.id.moneyBtn4:
            case R.id.moneyBtn5:
            case R.id.moneyBtn6:
                // The button's label text becomes the recharge amount. payConfirm sends it as
                // payMoney in prepaid mode.
                String money = ((TextView) view).getText().toString();
                //将金额放入输入框中
                preFeeAount.setText(money);
                //去掉所有蓝色按钮
                resumePressed();
                //将当前蓝色按钮改成透明色
                view.setBackgroundResource(R.drawable.bg_money_chose_btn_unpress);
                //隐藏软键盘
                hideSoftInput();
                break;
        }
    }
    /*--------------------------------------------END--------------------------------------------*/

}
