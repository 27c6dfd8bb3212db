/*
 * Runs the gas purchase for an IC card meter, from reading the card to paying. initData picks the
 * meter by the "pos" extra, resolves its card type, loads a payment channel and opens the
 * card-read dialog. readCardSuccess then stores the purchase limit, read id and card number. The
 * paymentCheck view calls orderEslinkMeter, which fills eslinkOrderPojo and shows it in a
 * PayDoneDialog, and sureTV calls buyGasOrder. That creates transactionBatchNum and goes to
 * deduction() when nothing is owed, or otherwise to PayUtil, whose callbacks land back in this
 * activity. Both steps read the shared meter, eslinkOrderPojo, couponId and cardNo fields, so the
 * order must be followed.
 */
package com.nortalor.taiyuangas.activity.eslink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.ChoosePayActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.PayStatusPresenter;
import com.nortalor.taiyuangas.activity.PayStatusQuery;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.EslinkOrderPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.ReadCardMessPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.CardOptions.Entity.ReadCardParams;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;
import com.nortalor.taiyuangas.utils.CardOptions.view.MinghuaCardReadDialog;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil;
import com.nortalor.taiyuangas.view.PayDoneDialog;
import com.nortalor.taiyuangas.view.dialog.PaySuccessDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for its own views and as the PayUtil callback, so payment results
 * from pay2 arrive in the onInit, onOrder and onPay methods below.
 */
public class PayConfirmICActivity extends BaseActivity implements View.OnClickListener, PayUtil.PayCallback {

    private TextView name, balance, companyName, calMoney;
    private TextView purchaseType, purchaseUnit;
    private TextView meterNoTV, archievesCode;
    private EditText inputMoneyEt;
    private Button moneyBtn1, moneyBtn2, moneyBtn3, moneyBtn4, moneyBtn5,moneyBtn6;
    private InputMethodManager manager;
    private IBinder iBinder;
    private TextView payChannel;
    private LinearLayout paymentCheck;
    private PayStatusQuery paySuccessPresenter;
    /**
     * Resolved once from the meter's IC type, and passed to the card reader and to the success
     * dialogs and presenter, so that the card can be written after payment.
     */
    private ICCardTypeEnum icCardTypeEnum;

    private String userNo;
    /**
     * Purchase limit as text from the card read, and parsed again on each order attempt in
     * orderEslinkMeter.
     */
    private String maxPurchaseGas;
    /**
     * readCardId goes into the order request, and meterType decides through isGasMeter whether the
     * amount is a gas volume or money.
     */
    private String readCardId, meterType;
    /**
     * Order result from esmeter/orderEslinkMeter; buyGasOrder and its callback read its fee total,
     * order id and organization number.
     */
    private EslinkOrderPojo eslinkOrderPojo;
    /**
     * Created lazily and then reused, so a second order only swaps its info.
     */
    private PayDoneDialog payDonedialog;

    private PayUtil payUtil;
    private TextView top_menu_right_tv;
    private RelativeLayout top_menu_left_tv;
    private MeterInfoPojo meter;
    /**
     * Index into the user's meter list, taken from the "pos" extra; -1 means it is missing.
     */
    private int pos;
    /**
     * Batch number returned by transaction/buyGasOrder, used by prepareRequest, pay2 and the
     * status query in onPaySuccess.
     */
    private String transactionBatchNum;
    /**
     * Chosen coupon id from the 10000 result; it stays null until a coupon is picked.
     */
    private String couponId;
    private String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData can call finish() when the extra is missing or the card type is unknown, and
        // the isFinishing check then skips the presenter and the view setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payconfirm_ic_new);
        setTitle("IC卡购气");
        initData();
        if (isFinishing()) {
            return;
        }
        paySuccessPresenter = new PayStatusQuery(new PayStatusPresenter(PayConfirmICActivity.this));
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // -1 is the default when no "pos" extra came in, and leads to finish with an error toast.
        pos = intent.getIntExtra("pos", -1);
        if (pos == -1) {
            finish();
            showCommonErrToast();
            return;
        }
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
        userNo = meter.getArchivesCode();
        // A null result means ofBizCardTypeCode did not match the meter's IC type, so the screen
        // closes.
        icCardTypeEnum = getIcCardTypeEnum();
        if (icCardTypeEnum == null) {
            showToast("不支持的卡类型");
            finish();
            return;
        }

        String userId = myApplication.getUserRelatedInfo().getUserId();
        String companyCode = meter.getCompanyCode();
        payUtil = new PayUtil();
        // Loads the default channel for this user, company and business type, and the chosen name
        // is shown in payChannel. Each branch dismisses the progress dialog.
        payUtil.selectPaymentChannel(userId, companyCode, BizTypeEnum.ESLINKIC_IC,
                new PayUtil.ChannelCallback() {
                    @Override
                    public void onError(Exception e) {
                        dismissProgerssDialog();
                    }

                    @Override
                    public void onChannelSelected(String s) {
                        dismissProgerssDialog();
                        payChannel.setText(s);
                    }

                    @Override
                    public void onChannelFailed(String s) {
                        dismissProgerssDialog();
                        showAlertSingleDialog(s, false);
                    }
                });
        // Starts the card read at once. Its success callback writes views that initView assigns,
        // so it relies on firing after onCreate has finished.
        new MinghuaCardReadDialog(icCardTypeEnum, new ReadCardParams(), new CardReaderImpl(), this,
                new MinghuaCardReadDialog.Callback() {
                    @Override
                    public void success(Object info) {
                        readCardSuccess((ReadCardMessPojo) info);
                    }

                    @Override
                    public void cancel() {
                        // nothing can be bought without the card's data
                        finish();
                    }
                }).show();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        meterNoTV = (TextView) findViewById(R.id.meterNo);
        archievesCode = (TextView) findViewById(R.id.archievesCode);
        balance = (TextView) findViewById(R.id.balance);
        companyName = (TextView) findViewById(R.id.companyName);
        paymentCheck = (LinearLayout) findViewById(R.id.paymentCheck);
        inputMoneyEt = (EditText) findViewById(R.id.inputMoneyEt);
        calMoney = (TextView) findViewById(R.id.cal_money);
        payChannel = (TextView) findViewById(R.id.payChannel);
        top_menu_left_tv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        top_menu_right_tv = (TextView) findViewById(R.id.topMenuRightTv);
        purchaseType = (TextView) findViewById(R.id.purchaseType);
        purchaseUnit = (TextView) findViewById(R.id.purchaseUnit);
        LinearLayout payChannelLayout = (LinearLayout) findViewById(R.id.payChannelChange);
        paymentCheck.setOnClickListener(this);
        // Stays off until the card has been read or the amount text changes.
        paymentCheck.setEnabled(false);
        payChannelLayout.setOnClickListener(this);
        top_menu_right_tv.setOnClickListener(this);
        top_menu_left_tv.setOnClickListener(this);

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
        top_menu_right_tv.setText("其他燃气表");

        inputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit enables the button again, including the text set by a preset amount
                // button.
                paymentCheck.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        meterNoTV.setText("表号:" + meter.getMeterNo());
        name.setText(TextUtils.isEmpty(meter.getNickName()) ? meter.getName() : meter.getNickName());
        archievesCode.setText("户号:" + userNo);
        companyName.setText(meter.getCompanyName());
        // A placeholder until readCardSuccess sets the real limit text.
        balance.setText("限购");
        calMoney.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                // 1002 is the result code the caller receives when the user backs out through the
                // top-left button.
                setResult(1002);
                finish();
                break;
            case R.id.moneyBtn1:
            case R.id.moneyBtn2:
            case R.id.moneyBtn3:
            case R.id.moneyBtn4:
            case R.id.moneyBtn5:
            case R.id.moneyBtn6:
                // Copies the button's label into the input, resets all six backgrounds and then
                // marks only the tapped one as chosen.
                inputMoneyEt.setText(((TextView) v).getText().toString());
                resumePressed();
                v.setBackgroundResource(R.drawable.bg_money_chose_btn_unpress);
                hideSoftInput();
                break;
            case R.id.payChannelChange:
                Intent intentPayChannel = new Intent(this, ChoosePayActivity.class);
                intentPayChannel.putExtra("payChannel", payChannel.getText().toString());
                // The current code and the company are passed on so ChoosePayActivity can show the
                // selection; its answer comes back as result code 10001.
                intentPayChannel.putExtra("payChannelCode", payUtil.getPayType().getCode());
                intentPayChannel.putExtra("companyCode", meter.getCompanyCode());
                intentPayChannel.putExtra("bizType", BizTypeEnum.ESLINKIC_IC.code());
                startActivityForResult(intentPayChannel, 1003);
                break;
            case R.id.paymentCheck:
                orderEslinkMeter();
                break;
            // Second step: it needs eslinkOrderPojo from a successful orderEslinkMeter, since
            // buyGasOrder reads its fees and ids.
            case R.id.sureTV:
                buyGasOrder();
                break;
            case R.id.topMenuRightTv:
                Intent intent = new Intent(this, MeterManagerActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void resumePressed() {
        moneyBtn1.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn2.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn3.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn4.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn5.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
        moneyBtn6.setBackgroundResource(R.drawable.bg_money_chose_btn_press);
    }

    private ICCardTypeEnum getIcCardTypeEnum() {
        // May return null for an IC type code that is not handled, which initData treats as
        // unsupported.
        return ICCardTypeEnum.ofBizCardTypeCode(meter.getIcType());
    }

    private void hideSoftInput() {
        // Both fields are set only by requestFocus after a card read, so before that this does
        // nothing.
        if (manager != null && iBinder != null) {
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void orderEslinkMeter() {
        // Checks the entered amount, then asks the server to create the meter order for it.
        String purchaseGasStr = inputMoneyEt.getText().toString();
        double purchaseGas = 0;
        try {
            // Non-numeric text such as "abc" is rejected here with a toast and no request is made.
            purchaseGas = Double.valueOf(purchaseGasStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("请输入正确的充值气量或金额");
            return;
        }
        // Compares against the card's limit. For example, 50 with a limit of "30" fails with the
        // over-limit toast.
        if (purchaseGas > Double.parseDouble(maxPurchaseGas)) {
            showToast("已经超过限购");
            return;
        }
        // A value below one cent, such as 0.005 or any negative, is refused.
        if (purchaseGas < 0.01) {
            showToast("请输入正确的充值气量或金额");
            return;
        }
        showProgressDialog(getString(R.string.common_loading));
        // The parsed double is sent instead of the raw text, so "050" goes out as "50.0".
        purchaseGasStr = String.valueOf(purchaseGas);
        Map<String, String> params = new HashMap<>(6);
        params.put("userNo", userNo);
        params.put("readCardId", readCardId);
        params.put("appMeterId", meter.getAppMeterId());
        params.put("purchaseGas", purchaseGasStr);
        HttpUtil.post("esmeter/orderEslinkMeter", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                String responseCode = response.getString("responseCode");
                // 100000 is the success code, and only then is the order parsed and the
                // confirmation dialog shown.
                if ("100000".equals(responseCode)) {
                    JSONObject data = response.getJSONObject("result");
                    eslinkOrderPojo = JSON.toJavaObject(data, EslinkOrderPojo.class);
                    showPayDoneDialog();
                } else {
                    String errMes = response.getString("message");
                    showAlertSingleDialog(errMes, false);
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    /**
     * 支付确认
     */
    private void buyGasOrder() {
        showProgressDialog("正在提交申请");
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", meter.getCompanyCode());
        // A fee total of zero means nothing is owed. Then the order's total cost is sent as the
        // amount and the flag below is "1".
        String totalCost = eslinkOrderPojo.getFeeTotal();
        params.put("amount", isDeduction(totalCost) ? eslinkOrderPojo.getTotalCost() : eslinkOrderPojo.getFeeTotal());
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        params.put("buyGasAmount", inputMoneyEt.getText().toString());
        params.put("businessCode", BizTypeEnum.ESLINKIC_IC.code());
        params.put("archivesCode", meter.getArchivesCode());

        params.put("payAgency", meter.getPayAgencyCode());
        params.put("computationRule", "");
        params.put("eslinkOrderId", eslinkOrderPojo.getOrderId());
        params.put("subOrgCode", eslinkOrderPojo.getOrganizationNo());

        params.put("appMeterId", meter.getAppMeterId());
        params.put("cardNo", cardNo);           //卡编号
        // 抵扣标识：无需缴费时为1，否则为0
        params.put("deductionFlag", isDeduction(eslinkOrderPojo.getFeeTotal()) ? "1" : "0");
        HttpUtil.post("transaction/buyGasOrder", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                // A missing responseCode becomes an empty string, which falls through to the
                // generic error branch.
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                if ("100000".equals(responseCode)) {
                    GoldUtils.getInstance().setOrderPlaced(true);
                    JSONObject result = (JSONObject) response.get("result");
                    transactionBatchNum = result.get("transactionBatchNum") == null ? "" : result.get("transactionBatchNum").toString();
                    //缴费预下单
                    payUtil.prepareRequest(couponId, transactionBatchNum, BizTypeEnum.ESLINKIC_IC, "3");
                    showProgressDialog("正在下单");
                    // Deduction is used when the fee total is zero, and PayUtil payment is used
                    // otherwise.
                    if (isDeduction(eslinkOrderPojo.getFeeTotal())) {
                        deduction(transactionBatchNum);
                    } else {
                        pay();
                    }
                } else if ("901016".equals(responseCode)) {  // debt
                    // A missing result shows as 0.00.
                    String debt = response.get("result") == null ? "0" : response.get("result").toString();
                    showAlertSingleDialog(myApplication.getString(R.string.trans_debt) +
                            new BigDecimal(debt).setScale(2,BigDecimal.ROUND_DOWN) + myApplication.getString(R.string.trans_debt_detail), false);
                } else {
                    String errorMess = response.getString("message");
                    showToast(errorMess == null ? "系统繁忙，请稍后再试" : errorMess);
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                paymentCheck.setEnabled(true);
                showCommonErrToast();
            }
        });
    }


    private void pay() {
        // Starts the payment for the stored batch and coupon. Results come back through the
        // PayCallback methods of this activity.
        payUtil.pay2(this, transactionBatchNum, couponId, this);
    }

    /**
     * Settles a batch that needs no payment. The server's answer is always shown in a
     * PaySuccessDialog, with a write-card button on success and a plain confirm button otherwise.
     */
    private void deduction(final String batchNum) {
        showProgressDialog("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("transactionBatchNum", batchNum);
        HttpUtil.post("transaction/deduction", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                String code = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                PaySuccessDialog payDoneDialog = new PaySuccessDialog(PayConfirmICActivity.this);
                // Gives the dialog the batch and the meter's card parameters, so the write-card
                // button can write this meter's card.
                payDoneDialog.setType(BizTypeEnum.ESLINKIC_IC, batchNum);
                payDoneDialog.setIcCardTypeParams(icCardTypeEnum, meter.getAppMeterId(), meter.getFactoryCode(), meter.getCompanyCode());
                payDoneDialog.show();
                Map<String, Object> map = new HashMap<>();
                String sMsg;
                if ("100000".equals(code)) {
                    map.put("msg", "购气成功，感谢您的信任。");
                    map.put("textColor", PayStatusPresenter.colorSuccess);
                    sMsg = "写卡";
                } else {
                    String doc = response.getString("message");
                    map.put("msg", doc);
                    map.put("textColor", PayStatusPresenter.colorFail);
                    sMsg = "确定";
                }
                map.put("btnTitle", sMsg);
                payDoneDialog.showQueryDone(map, batchNum);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                // On a network failure the dialog gets no batch or card parameters and only
                // advises checking the transaction record later.
                PaySuccessDialog payDoneDialog = new PaySuccessDialog(PayConfirmICActivity.this);
                payDoneDialog.show();
                Map<String, Object> map = new HashMap<>();
                map.put("msg", "缴费遇到问题，请您稍后查看交易记录状态。");
                map.put("textColor", PayStatusPresenter.colorFail);
                map.put("btnTitle", "确定");
                payDoneDialog.showQueryDone(map, "");
            }
        });

    }

    private boolean isGasMeter(String meterType) {
        // Card type "12" marks a meter that is bought by gas volume, and every other value is
        // treated as a money top-up.
        return "12".equals(meterType);
    }

    /**
     * 0代表不需要缴费，直接走抵扣流程
     */
    private boolean isDeduction(String totalCost) {
        // Exact comparison of the parsed value, so "0", "0.0" and "0.00" all count, while "0.01"
        // does not.
        return Double.parseDouble(totalCost) == 0;
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press-down, before normal dispatch, hides the keyboard for whichever view holds
        // focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty bundle stands in when no result intent came back.
        Bundle extra = new Bundle();
        if (data != null) {
            extra = data.getExtras();
        }
        switch (resultCode) {
            // 10000 carries the chosen coupon. Its amount is shown on the existing order dialog,
            // which must already have been created by showPayDoneDialog.
            case 10000:
                //选择抵扣券
                couponId = (extra.get("redPackId") == null ? "" : extra.get("redPackId").toString());
                payDonedialog.setRedpack(extra.getString("redPackAMT"));
                break;
            // 10001 carries the payment channel picked in ChoosePayActivity. The channel code, id
            // and display name are all updated, and a missing name shows as "微信支付".
            case 10001:
                //选择支付方式
                String payChannelCode = extra.getString("payChannelCode");
                payUtil.setPayChannelCode(payChannelCode);
                payUtil.setChildCode(false);
                payUtil.setPayChannelId(extra.get("payChannelId") == null ? "" :
                        extra.get("payChannelId").toString());
                payChannel.setText(extra.get("payChannel") == null ? "微信支付" : extra.getString("payChannel"));
                break;
            default:
                break;
        }
    }

    /**
     * Focuses the amount field and keeps its window token and the input manager, which
     * hideSoftInput needs.
     */
    private void requestFocus() {
        inputMoneyEt.requestFocus();
        try {
            iBinder = this.getCurrentFocus().getWindowToken();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Does nothing until an order has arrived. The gas-meter flag is fixed when the dialog is
     * first built, and later calls only pass in the new order.
     */
    private synchronized void showPayDoneDialog() {
        if (eslinkOrderPojo == null) {
            return;
        }
        if (payDonedialog == null) {
            payDonedialog = new PayDoneDialog(this, eslinkOrderPojo, "", isGasMeter(meterType));
        } else {
            payDonedialog.setInfo(eslinkOrderPojo, "");
        }
        payDonedialog.show();
    }

    private void readCardSuccess(ReadCardMessPojo pojo) {
        // Keeps the read data for the order request and the limit check in orderEslinkMeter.
        maxPurchaseGas = pojo.getMaxPurchaseGas();
        readCardId = pojo.getReadCardId();
        meterType = pojo.getCardLx();
        // Gas meters show the limit in cubic metres and ask for a volume, while other meters hide
        // the limit and ask for money.
        if (isGasMeter(pojo.getCardLx())) {
            balance.setText("最大购气量\n" + StringHelper.stripFraction(maxPurchaseGas) + "方");
            purchaseType.setText("充值气量");
            purchaseUnit.setText("方");
            inputMoneyEt.setHint("请输入购气量");
        } else {
            balance.setText("");
            inputMoneyEt.setHint("请输入充值金额");
            purchaseType.setText("充值金额");
            purchaseUnit.setText("元");
        }
        calMoney.setVisibility(View.GONE);
        cardNo = pojo.getCardNo();
        // Reading the card is what makes ordering possible, so the button is enabled and the input
        // is focused here.
        paymentCheck.setEnabled(true);
        requestFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInitFailed(PayTypeEnum pte) {
        dismissProgerssDialog();
        paymentCheck.setEnabled(true);
        switch (pte) {
            case WX:
                showToast("您的手机暂未安装微信");
                break;
        }
    }

    @Override
    public void onOrderSuccess(String batchNum) {
        dismissProgerssDialog();
        paymentCheck.setEnabled(true);
        // Saves the batch number in the "STATE" preferences under "payBatchNum". commit writes it
        // at once, before this method returns.
        SharedPreferences sharedPreferences = getSharedPreferences("STATE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("payBatchNum", batchNum);
        editor.commit();
    }

    @Override
    public void onOrderFailed(String reason) {
        dismissProgerssDialog();
        paymentCheck.setEnabled(true);
        showAlertSingleDialog(reason, false);
    }

    @Override
    public void onOrderException(Exception e) {
        dismissProgerssDialog();
        paymentCheck.setEnabled(true);
        showCommonErrToast();
    }

    @Override
    public void onPaySuccess(final String orderId) {
        // Marks the payment as done, then passes the card parameters so the presenter's status
        // query can lead to writing the card.
        GoldUtils.getInstance().setPaySucceeded(true);
        paySuccessPresenter.setIcCardParams(icCardTypeEnum, meter.getAppMeterId(), meter.getFactoryCode(), meter.getCompanyCode());
        paySuccessPresenter.queryTransactionStatus(BizTypeEnum.ESLINKIC_IC, orderId, transactionBatchNum);
    }

    @Override
    public void onPayFailed(String errMessage, String orderId) {
        // Only a toast is shown here, and the button state and progress dialog are left as they
        // were.
        showToast(errMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
