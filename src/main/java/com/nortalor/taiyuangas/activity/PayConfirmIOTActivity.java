/*
 * Runs the top-up screen for one IoT gas meter, where the user picks or types an amount, chooses a
 * payment channel and an optional coupon, then pays. onCreate takes the meter from the
 * application's meter list by the "pos" extra and binds the views. initData then asks PayUtil for
 * the default channel and posts a balance query. Paying goes paymentCheck click → PayConfirm
 * (amount check) → payConfirm (posts buyGasOrder and keeps transactionBatchNum) → pay
 * (PayUtil.pay2). PayUtil reports back through the PayCallback methods, and onPaySuccess starts a
 * transaction-status query. onActivityResult writes the coupon and channel choices into couponId
 * and payUtil, which the order and payment steps later read.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.MenuTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.IOTLadderPriceListPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoDetailPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil;
import com.nortalor.taiyuangas.view.RiseNumberTextView;
import com.nortalor.taiyuangas.view.popupwindow.ShowPricePopupWindow;

import java.util.HashMap;
import java.util.Map;

/**
 *金额选择页面
 */

public class PayConfirmIOTActivity extends BaseActivity implements View.OnClickListener,PayUtil.PayCallback{
    private TextView payRedEnvelope;
    private LinearLayout payRedEnvelopeChange;
    private String TAG = this.getClass().getName();
    private ImageView ic_logo;
    private TextView ic_name, ic_companyName, ic_balance, ic_archievesCode;
    private RelativeLayout top_menu_left_tv,rl_analysis;
    private TextView top_menu_right_tv;
    private ImageView logoIv;//公司logo
    private LinearLayout payChannelChange;
    private MeterInfoPojo meter;
    private RiseNumberTextView balance;//燃气余额
    private TextView payChannel;//支付方式
    private ImageView ladderPriceIv;
    private LinearLayout paymentCheck;
    private Button moneyBtn1, moneyBtn2, moneyBtn3, moneyBtn4, moneyBtn5, moneyBtn6;
    private EditText inputMoneyEt;
    private InputMethodManager manager;
    /**
     * Window token of the focused view, taken in onCreate and used by every
     * hideSoftInputFromWindow call; it stays null if no view had focus then.
     */
    private IBinder iBinder;
    private TextView meterNo;
    private ShowPricePopupWindow showPricePopupWindow;
    /**
     * Batch number returned by transaction/buyGasOrder, or "" if the response lacks it; passed to
     * pay2 and to the status query after payment.
     */
    private String transactionBatchNum;
    /**
     * Id of the coupon chosen on the coupon screen; null until a coupon result arrives, "" if that
     * result has no "redPackId", and passed as it is to prepareRequest and pay2.
     */
    private String couponId;
    private PayUtil payUtil;
    private String cardNum;

    /**
     * Index of the meter in the application's meter list; -1 when the caller sent no "pos" extra.
     */
    int pos;
    private Intent intent;
    private MenuTypeEnum menuTypeEnum;
    private MeterInfoDetailPojo meterInfoDetailPojo;
    /**
     * Built in onCreate around a PayStatusPresenter bound to this screen; used only by
     * onPaySuccess to check the final transaction state.
     */
    private PayStatusQuery paySuccessPresenter;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Bundle bundle = new Bundle();
        if(data != null) bundle = data.getExtras();
        switch (resultCode){
            case 10000://优惠券
                // Shows the coupon amount with the "元" suffix, or "0元" when none came back, in
                // red.
                payRedEnvelope.setText(bundle.get("redPackAMT")==null?"0元":bundle.get("redPackAMT").toString()+"元");
                payRedEnvelope.setTextColor(ContextCompat.getColor(this,R.color.red200));
                couponId=bundle.get("redPackId")==null?"":bundle.get("redPackId").toString();
                break;
            case 10001://选择充值方式
                // getBoolean yields false when the key is absent, so such a result takes the
                // no-child-code branch.
                boolean isChildCode = bundle.getBoolean("isChildCode");
                if(isChildCode){//有子码
                    payUtil.setChildCode(true);
                    // Only an LL channel code takes this path; any other code with a child code is
                    // treated as EPAY below.
                    if(PayTypeEnum.getPayType(bundle.getString("payChannelCode")) == PayTypeEnum.LL){//如果是连连
                        payUtil.setPayType(PayTypeEnum.LL);
                        // PayUtil restores its LL card state from the same bundle before the label
                        // is built.
                        payUtil.restoreFromBundle(bundle);
                        String cardNum_ = bundle.get("cardNum")==null?"":bundle.get("cardNum").toString();
                        String bankName = bundle.get("bankName")==null?"":bundle.get("bankName").toString();
                        String cardType = bundle.get("cardType")==null?"":bundle.get("cardType").toString();
                        // substring below needs at least four characters; a shorter card number
                        // shows a toast and returns, leaving payUtil already switched to LL but
                        // the label unchanged.
                        if(cardNum_==null||cardNum_.length()<4) {showToast("系统繁忙请稍后再试");return;}
                        String last4Num = cardNum_.substring(cardNum_.length()-4,cardNum_.length());
                        // Card type "2" is labelled debit, "3" credit, anything else unknown.
                        // Example: bankName "X", card "6222001234", type "2" gives "X(1234)借记卡".
                        switch (cardType){
                            case "2"://借记卡
                                payChannel.setText(bankName+new StringBuffer().append("(").append(last4Num).append(")").toString()+"借记卡");
                                break;
                            case "3"://信用卡
                                payChannel.setText(bankName+new StringBuffer().append("(").append(last4Num).append(")").toString()+"信用卡");
                                break;
                            default://未知卡类型
                                payChannel.setText(bankName+new StringBuffer().append("(").append(last4Num).append(")").toString()+"未知");
                                break;
                        }
                    }else{
                        // EPAY keeps the channel id and card number in payUtil (and the card
                        // number in the field) before the length check, so they are stored even
                        // when the label is not updated.
                        payUtil.setPayType(PayTypeEnum.EPAY);
                        payUtil.setPayChannelId(bundle.get("payChannelId")==null?"":bundle.get("payChannelId").toString());
                        cardNum = bundle.get("cardNum")==null?"":bundle.get("cardNum").toString();
                        payUtil.setCardNum(cardNum);
                        String bankName = bundle.get("bankName")==null?"":bundle.get("bankName").toString();
                        String cardType = bundle.get("cardType")==null?"":bundle.get("cardType").toString();
                        if(cardNum==null||cardNum.length()<4) {showToast("系统繁忙请稍后再试");return;}
                        String last4Num = cardNum.substring(cardNum.length()-4,cardNum.length());
                        switch (cardType){
                            case "2"://借记卡
                                // Unlike the LL branch, the label has no bank name: card
                                // "6222001234" with type "3" shows "(尾号1234)信用卡".
                                payChannel.setText(new StringBuffer().append("(尾号").append(last4Num).append(")").toString()+"借记卡");
                                break;
                            case "3"://信用卡
                                payChannel.setText(new StringBuffer().append("(尾号").append(last4Num).append(")").toString()+"信用卡");
                                break;
                            default://未知卡类型
                                payChannel.setText(new StringBuffer().append("(尾号").append(last4Num).append(")").toString()+"未知");
                                break;
                        }
                    }
                }else {//没有子码
                    // Without a child code, only the channel code and id go to payUtil; the label
                    // falls back to "微信支付" when no "payChannel" text is returned.
                    String payChannelCode_ = bundle.getString("payChannelCode");
                    payUtil.setPayChannelCode(payChannelCode_);
                    payUtil.setChildCode(false);
                    payUtil.setPayChannelId(bundle.get("payChannelId") == null ? "" : bundle.get("payChannelId").toString());
                    payChannel.setText(bundle.get("payChannel") == null ? "微信支付" : bundle.getString("payChannel"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payconfirm_iot);
        setTitle(getString(R.string.gasPayConfirm));
        paySuccessPresenter = new PayStatusQuery(new PayStatusPresenter(this));
        intent = getIntent();
        // Missing "pos" defaults to -1; the following line only shows a toast.
        pos = intent.getIntExtra("pos", -1);
        menuTypeEnum = (MenuTypeEnum) getIntent().getSerializableExtra("menuTypeEnum");
        if (pos == -1) showToast("程序异常");
        inputMoneyEt = (EditText) findViewById(R.id.inputMoneyEt);
        // Focus is requested so that getCurrentFocus returns the amount field and its window token
        // can be cached; any exception is caught, leaving iBinder null.
        inputMoneyEt.requestFocus();
        try {
            iBinder = getCurrentFocus().getWindowToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This meter supplies company code, archives code, app meter id and pay agency for all
        // later requests and screens.
        meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);

        // Logs every meter's nickname at error level on each creation of the screen.
        for (int i = 0; i < myApplication.getUserRelatedInfo().getMeterInfo().size(); i++)
            Log.e("myApplication", String.valueOf(myApplication.getUserRelatedInfo().getMeterInfo().get(i).getNickName()));

        rl_analysis = (RelativeLayout) findViewById(R.id.rl_analysis);

        ic_logo = (ImageView) findViewById(R.id.ic_logo);
        ic_name = (TextView) findViewById(R.id.ic_name);
        meterNo = (TextView) findViewById(R.id.meterNo);
        ic_companyName = (TextView) findViewById(R.id.ic_companyName);
        ic_balance = (TextView) findViewById(R.id.ic_balance);
        ic_archievesCode = (TextView) findViewById(R.id.ic_archievesCode);
        top_menu_right_tv = (TextView) findViewById(R.id.topMenuRightTv);
        top_menu_left_tv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        payChannelChange = (LinearLayout) findViewById(R.id.payChannelChange);
        balance = (RiseNumberTextView) findViewById(R.id.balance);
        payChannel = (TextView) findViewById(R.id.payChannel);

        paymentCheck = (LinearLayout) findViewById(R.id.paymentCheck);
        ladderPriceIv = (ImageView) findViewById(R.id.ladderPriceIv);
        moneyBtn1 = (Button) findViewById(R.id.moneyBtn1);
        moneyBtn2 = (Button) findViewById(R.id.moneyBtn2);
        moneyBtn3 = (Button) findViewById(R.id.moneyBtn3);
        moneyBtn4 = (Button) findViewById(R.id.moneyBtn4);
        moneyBtn5 = (Button) findViewById(R.id.moneyBtn5);
        moneyBtn6 = (Button) findViewById(R.id.moneyBtn6);
        logoIv = (ImageView) findViewById(R.id.logo);
        payRedEnvelope = (TextView) findViewById(R.id.payRedEnvelope);
        payRedEnvelopeChange = (LinearLayout) findViewById(R.id.payRedEnvelopeChange);
        payRedEnvelopeChange.setOnClickListener(this);

        String companyLogo = meter.getCompanyLogo();

        top_menu_left_tv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focus is dropped again once the token is cached, so the field is not left focused when
        // the screen opens.
        inputMoneyEt.clearFocus();
        top_menu_right_tv.setText("其他燃气表");
        ic_archievesCode.setText("户号：" + meter.getArchivesCode());
        meterNo.setText("表号：" + meter.getMeterNo());
        ic_logo.setImageResource(R.mipmap.things_icon);
        // The nickname is shown when set, otherwise the meter's name.
        ic_name.setText(TextUtils.isEmpty(meter.getNickName()) ? meter.getName() : meter.getNickName());
        ic_companyName.setText(meter.getCompanyName());

        top_menu_left_tv.setOnClickListener(this);
        top_menu_right_tv.setOnClickListener(this);
        payChannelChange.setOnClickListener(this);
        // Runs before the TextWatcher is added, so setup does not pass through the watcher.
        initData();
        rl_analysis.setOnClickListener(this);
        inputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Collapses "00" to "0"; this setText fires the watcher again with "0", which is
                // not changed further. Each change also re-enables the pay button.
                if (s.toString().equals("00")) inputMoneyEt.setText("0");
                setBuntonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBuntonEnable();
            }
        });
    }

    /**
     * 获取表具详情及余额
     */

    private void getMeterDetail() {
        // Posts the meter's app id to meter/queryIotInfo; the loading dialog is closed either in
        // handlerGetMeterDetail or in onException.
        Map<String, String> params = new HashMap<>();
        params.put("appMeterId", meter.getAppMeterId());
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/queryIotInfo", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                handlerGetMeterDetail(result);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                setBuntonEnable();
                showCommonErrToast();
            }
        });
    }

    /**
     * For responseCode "100000", turns "result" into an IOTLadderPriceListPojo, hides the keyboard
     * and opens the price popup centred on R.id.main with the current price and cycle volume from
     * meterInfoDetailPojo; any other code shows the server message.
     */
    private void handlerGetLaddderPrice(Object o) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) o;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            JSONObject result = (JSONObject) response.get("result");
            IOTLadderPriceListPojo ladderPriceListPojo = JSON.toJavaObject(result, IOTLadderPriceListPojo.class);
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            showPricePopupWindow = new ShowPricePopupWindow(this, null, ladderPriceListPojo.getLadderPriceInfoPojos(), "", "", meterInfoDetailPojo.getCurPrice()+"", meterInfoDetailPojo.getCycleTotalVolume(),true);
            showPricePopupWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
        } else {
            showAlertSingleDialog(response.getString("message"), false);
        }
    }


    /**
     * Success with a non-empty meterList writes the first meter's acctBalance into ic_balance as
     * "余额\n<amount>元"; an empty list or any other code instead puts a placeholder into the balance
     * view and shows the server message, with the dialog flag false for an empty list and true for
     * a failed code.
     */
    private void handlerGetMeterDetail(Object object) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) object;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            JSONObject result = response.getJSONObject("result");
            JSONArray jsonArray = result.getJSONArray("meterList");
            if (jsonArray != null && jsonArray.size() > 0) {
                ic_balance.setText("余额\n" + jsonArray.getJSONObject(0).getString("acctBalance") + "元");
            }else{
                balance.setText("暂未查询到余额");
                showAlertSingleDialog(response.getString("message"), false);
            }
        } else {
            balance.setText("暂未查询到余额");
            showAlertSingleDialog(response.getString("message"), true);
        }
    }

    /**
     * 处理二次校验结果
     */

    private void handlerReverification(Object object) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) object;
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            payConfirm();
        } else if ("901016".equals(responseCode)) {
            setBuntonEnable();
            String msg;
            JSONObject args = (JSONObject) response.get("args");
            // Without "args" the debt amount cannot be read, so the plain server message is shown
            // instead.
            if (args == null) {setBuntonEnable();showAlertSingleDialog(response.getString("message"), false); return;}
            // The cast binds before the division, so the debt is cut to two decimals: "-35.678"
            // gives 3567.8, then 3567, then 35.67. A missing totalDebtFee counts as 1.
            double debtFee = Math.abs(Double.parseDouble(args.get("totalDebtFee") == null ? "1" : args.get("totalDebtFee").toString()))*100;
            msg = getString(R.string.trans_debt) + (int)debtFee/100.0+ getString(R.string.trans_debt_detail);
            showAlertSingleDialog(msg, false);
        } else {
            setBuntonEnable();
            String msg = response.getString("message");
            showAlertSingleDialog(msg, false);
        }
    }

    /**
     * 初始化点击事件、支付方式并获取余额
     */

    private void initData() {
        moneyBtn1.setOnClickListener(this);
        moneyBtn2.setOnClickListener(this);
        moneyBtn3.setOnClickListener(this);
        moneyBtn4.setOnClickListener(this);
        moneyBtn5.setOnClickListener(this);
        moneyBtn6.setOnClickListener(this);
        paymentCheck.setOnClickListener(this);
        ladderPriceIv.setOnClickListener(this);

        String userId = myApplication.getUserRelatedInfo().getUserId();
        String companyCode = meter.getCompanyCode();
        payUtil = new PayUtil();
        showProgressDialog(getString(R.string.common_loading));
        // The label changes only when a default channel is returned; on failure or error only the
        // dialog is closed and the layout's label stays.
        payUtil.selectPaymentChannel(userId, companyCode, BizTypeEnum.ESLINK_IOT,new PayUtil.ChannelCallback() {
            @Override
            public void onChannelSelected(String payChannelName) {
                dismissProgerssDialog();
                payChannel.setText(payChannelName);
            }

            @Override
            public void onChannelFailed(String orderNo) {
                dismissProgerssDialog();
            }

            @Override
            public void onError(Exception e) {
                dismissProgerssDialog();
            }

        });

        // Runs right after the channel request starts, so both requests are in flight together and
        // each callback closes the loading dialog.
        getMeterDetail();
    }

    /**
     * 充值信息确认之后下订单
     */

    private void payConfirm() {
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", meter.getCompanyCode());
        params.put("amount", inputMoneyEt.getText().toString());
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        params.put("buyGasAmount", "");
        params.put("businessCode", BizTypeEnum.ESLINK_IOT.code());
        params.put("archivesCode", meter.getArchivesCode());
        params.put("payAgency", meter.getPayAgencyCode());
        params.put("appMeterId", meter.getAppMeterId());
        params.put("computationRule", "");
        params.put("cardNo", "");
        showProgressDialog("正在提交申请");
        HttpUtil.post("transaction/buyGasOrder", params, new HttpUtil.JsonCallback() {
            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                setBuntonEnable();
                showCommonErrToast();
            }

            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                if ("100000".equals(responseCode)) {
                    // The order is marked as placed in GoldUtils before payment begins, so this
                    // flag is set even if payment later fails.
                    GoldUtils.getInstance().setOrderPlaced(true);
                    JSONObject result = (JSONObject) response.get("result");
                    transactionBatchNum = result.get("transactionBatchNum") == null ? "" : result.get("transactionBatchNum").toString();
                    // PayUtil has to be given the coupon and batch number here before pay() calls
                    // pay2.
                    payUtil.prepareRequest(couponId, transactionBatchNum, BizTypeEnum.ESLINK_IOT,"3");
                    showProgressDialog("正在下单");
                    // The "正在下单" dialog stays open until onOrderSuccess, onOrderFailed or
                    // onOrderException closes it.
                    pay();
                } else {
                    Log.e(TAG, "222222222222222222222222222222222222");
                    setBuntonEnable();
                    showAlertSingleDialog(response.getString("message"), false);
                }
            }

        });
    }

    /**
     * Gives pay2 this activity both as context and as PayCallback, so every payment outcome
     * returns to the on* methods below.
     */
    private void  pay(){
        payUtil.pay2(this,transactionBatchNum,couponId,this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Passes the current label and pay type code so the chooser can mark the current
            // choice; its reply arrives in onActivityResult as result code 10001.
            case R.id.payChannelChange:
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                Intent intent1 = new Intent(this,ChoosePayActivity.class);
                intent1.putExtra("payChannel",payChannel.getText().toString());
                intent1.putExtra("payChannelCode",payUtil.getPayType().getCode());
                intent1.putExtra("companyCode",meter.getCompanyCode());
                intent1.putExtra("bizType",BizTypeEnum.ESLINK_IOT.code());
                startActivityForResult(intent1, 1003);
                break;
            // Shares the same target and extras with the ladderPriceIv case.
            case R.id.rl_analysis:
                intent = new Intent(this, GasRecordActivity.class);
                intent.putExtra("ArchivesCode", meter.getArchivesCode());
                intent.putExtra("currentGasName", meter.getNickName());
                intent.putExtra("appMeterId",meter.getAppMeterId());
                startActivity(intent);
                break;
            // Each preset button copies its own text into the amount field; resumePressed gives
            // all six the money_chose_btn_bg_press drawable, then the tapped one gets
            // money_chose_btn_bg_unpress, so it alone looks different.
            case R.id.moneyBtn1:
                inputMoneyEt.setText(moneyBtn1.getText().toString());
                resumePressed();
                moneyBtn1.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.moneyBtn2:
                inputMoneyEt.setText(moneyBtn2.getText().toString());
                resumePressed();
                moneyBtn2.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.moneyBtn3:
                inputMoneyEt.setText(moneyBtn3.getText().toString());
                resumePressed();
                moneyBtn3.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.moneyBtn4:
                inputMoneyEt.setText(moneyBtn4.getText().toString());
                resumePressed();
                moneyBtn4.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.moneyBtn5:
                inputMoneyEt.setText(moneyBtn5.getText().toString());
                resumePressed();
                moneyBtn5.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.moneyBtn6:
                inputMoneyEt.setText(moneyBtn6.getText().toString());
                resumePressed();
                moneyBtn6.setBackgroundResource(R.drawable.money_chose_btn_bg_unpress);
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.ladderPriceIv:
                intent = new Intent(this, GasRecordActivity.class);
                intent.putExtra("ArchivesCode", meter.getArchivesCode());
                intent.putExtra("currentGasName", meter.getNickName());
                intent.putExtra("appMeterId",meter.getAppMeterId());
                startActivity(intent);
                break;
            case R.id.paymentCheck:
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                PayConfirm();
                break;
            case R.id.main:
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Returns result 1002 to the calling screen before closing.
            case R.id.topMenuLeftTv:
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                setResult(1002);
                finish();
                break;
            case R.id.topMenuRightTv:
                manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                intent = new Intent(this, MeterManagerActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only null, "" and the literal "0" are rejected with a toast; any other text, such as "50",
     * goes on to payConfirm.
     */
    private void PayConfirm() {
        Log.e(TAG, "PayConfirm");
        Map<String, String> params = new HashMap<>();
        if (inputMoneyEt.getText() == null || "".equals(inputMoneyEt.getText().toString()) || "0".equals(inputMoneyEt.getText().toString())) {
            showToast("请输入正确的充值金额");
            setBuntonEnable();
            return;
        }
        payConfirm();
    }

    /**
     * Resets the six preset buttons to one shared background and re-enables the pay button.
     */
    private void resumePressed() {
        moneyBtn1.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        moneyBtn2.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        moneyBtn3.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        moneyBtn4.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        moneyBtn5.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        moneyBtn6.setBackgroundResource(R.drawable.money_chose_btn_bg_press);
        setBuntonEnable();
    }

    /**
     * Changes the drawable and the enabled state together, so the button's look always matches
     * whether it can be tapped.
     */
    private void setBuntonEnable() {
        paymentCheck.setBackgroundResource(R.drawable.login_button_bg);
        paymentCheck.setEnabled(true);
    }

    private void setBuntonUnable() {
        paymentCheck.setBackgroundResource(R.drawable.login_button_bg_dis);
        paymentCheck.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onPaySuccess(String tradeNo) {
        Log.e(TAG,"充值成功");
        GoldUtils.getInstance().setPaid(true);
        paySuccessPresenter.queryTransactionStatus(BizTypeEnum.ESLINK_IOT,tradeNo,transactionBatchNum);
    }

    @Override
    public void onPayFailed(String chargeInfo, String errorCode) {
        //支付失败
        setBuntonEnable();
        showToast(chargeInfo);
    }

    @Override
    public void onOrderSuccess(String transactionBatchNum_) {
        dismissProgerssDialog();
    }

    @Override
    public void onOrderFailed(String errorInfo) {
        dismissProgerssDialog();
        setBuntonEnable();
        showAlertSingleDialog(errorInfo,false);
    }

    @Override
    public void onOrderException(Exception e) {
        dismissProgerssDialog();
        setBuntonEnable();
        showCommonErrToast();
    }

    @Override
    public void onInitFailed(PayTypeEnum type) {
        dismissProgerssDialog();
        setBuntonEnable();
        String orderNO = "";
        switch (type){
            case NULL:
                orderNO = "请先选择支付方式";
                break;
            case WX:
                orderNO = "您的手机暂未安装微信";
                break;
            default:
                return;
        }
        showToast(orderNO);
        setBuntonEnable();
    }
}
