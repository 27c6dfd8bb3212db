/*
 * Runs a gas top-up for one meter, picked by its index in the user's meter list. It loads that
 * meter, asks PayUtil for a payment channel and fetches the purchase limit. The user then enters
 * or picks a whole amount, which becomes gas volume at ten units per unit of money. Confirming
 * posts a meter order whose reply fills a PayDoneDialog, and the sureTV click books the purchase
 * and starts payment through PayUtil. The fields meter, eslinkOrderPojo, transactionBatchNum and
 * couponId carry state from one step to the next, so each step relies on the earlier ones having
 * run.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.EslinkOrderPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.AmountUtils;
import com.nortalor.taiyuangas.utils.StorageUtils;
import com.nortalor.taiyuangas.utils.MediaUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.http.HttpUtil.JsonCallback;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil.ChannelCallback;
import com.nortalor.taiyuangas.utils.netrequest.PayUtil.PayCallback;
import com.nortalor.taiyuangas.view.PayDoneDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks for every clickable view here as its View.OnClickListener, and receives PayUtil's
 * order and payment outcomes as its PayCallback.
 */
public class PayConfirmCodeActivity extends BaseActivity implements
		View.OnClickListener, PayCallback {

	private TextView name, meterNoTV, archievesCode, balance, companyName;
	private ImageView logo;

	private LinearLayout paymentCheck;
	private RelativeLayout top_menu_left_tv;
	private TextView top_menu_right_tv;
	private PayDoneDialog payDonedialog;
	private EslinkOrderPojo eslinkOrderPojo;
	private MeterInfoPojo meter;
	private Button moneyBtn1;
	private Button moneyBtn2;
	private Button moneyBtn3;
	private Button moneyBtn4;
	private Button moneyBtn5;
	private Button moneyBtn6;
	private EditText inputMoneyEt;
	private TextView payChannel;
	private PayUtil payUtil;
	/**
	 * Built in onCreate after initData succeeds; used only in onPaySuccess to query the final
	 * transaction status.
	 */
	private PayStatusQuery paySuccessPresenter;
	/**
	 * Set from the buyGasOrder reply; used by pay(), by the status query and as the screenshot
	 * file name.
	 */
	private String transactionBatchNum;
	private String userNo;
	/**
	 * Red-packet id from a 10000 result in onActivityResult; it stays null until one is chosen and
	 * is passed as is to prepareRequest and pay2.
	 */
	private String couponId;
	/**
	 * Set only in the EPAY branch of onActivityResult.
	 */
	private String cardNum;
	private TextView calMoney;
	/**
	 * Index into the user's meter list, read from the "pos" intent extra; -1 means the extra was
	 * absent.
	 */
	private int pos;
	/**
	 * Kept as a string and parsed when an order is made; the default "999999" stays in place until
	 * the limit query answers with a non-empty value.
	 */
	private String maxPurchase = "999999";// 限购气量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payconfirm_code);
		setTitle("代码表充值");
		initData();
		// initData calls finish() when no meter index was passed; returning here keeps initView
		// from reading a meter that was never loaded.
		if (isFinishing()) {
			return;
		}
		paySuccessPresenter = new PayStatusQuery(new PayStatusPresenter(this));
		initView();
	}

	private void initData() {
		pos = getIntent().getIntExtra("pos", -1);
		if (pos == -1) {
			finish();
			showCommonErrToast();
			return;
		}
		// pos must be a valid index into the stored meter list.
		meter = myApplication.getUserRelatedInfo().getMeterInfo().get(pos);
		userNo = meter.getArchivesCode();
		String userId = myApplication.getUserRelatedInfo().getUserId();
		String companyCode = meter.getCompanyCode();
		payUtil = new PayUtil();
		// Every channel outcome dismisses the progress dialog; a selected name is shown in
		// payChannel, a failure message in a single-button alert, and an exception only dismisses.
		payUtil.selectPaymentChannel(userId, companyCode, getBizType(),
				new ChannelCallback() {

					@Override
					public void onError(Exception exception) {
						dismissProgerssDialog();
					}

					@Override
					public void onChannelSelected(String channelName) {
						dismissProgerssDialog();
						payChannel.setText(channelName);
					}

					@Override
					public void onChannelFailed(String message) {
						dismissProgerssDialog();
						showAlertSingleDialog(message, false);
					}

				});
		// 查询限购气量
		getMaxPurchaseGas();
	}

	/**
	 * 查询限购气量
	 *
	 */
	private void getMaxPurchaseGas() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantCode", meter.getCompanyCode());
		params.put("appMeterId", meter.getAppMeterId());
		// On response code 100000 the limit is read from result.maxPurchaseGas, falling back to
		// 999999 when empty, and shown without its fraction part; other codes show the server
		// message, and an exception leaves the default limit.
		HttpUtil.post("meter/queryCodeTableInfo", params, new JsonCallback() {

			@Override
			public void onResponse(JSONObject result) {
				if ("100000".equals(result.getString("responseCode"))) {
					JSONObject re = (JSONObject) result.get("result");
					maxPurchase = re.getString("maxPurchaseGas");
					maxPurchase = TextUtils.isEmpty(maxPurchase) ? "999999"
							: maxPurchase;
					balance.setText("限购\n" + StringHelper.stripFraction(maxPurchase)
							+ "方");
				} else {
					String message = result.getString("message");
					showAlertSingleDialog(message, false);
				}
			}

			@Override
			public void onException(Exception e) {

			}
		});
	}

	/**
	 * Every request from this screen uses the ESLINK_CODE business type.
	 */
	private BizTypeEnum getBizType() {
		return BizTypeEnum.ESLINK_CODE;
	}

	private void initView() {

		name = (TextView) findViewById(R.id.name);
		meterNoTV = (TextView) findViewById(R.id.meterNo);
		archievesCode = (TextView) findViewById(R.id.archievesCode);
		balance = (TextView) findViewById(R.id.balance);
		companyName = (TextView) findViewById(R.id.companyName);
		logo = (ImageView) findViewById(R.id.logo);
		paymentCheck = (LinearLayout) findViewById(R.id.paymentCheck);
		inputMoneyEt = (EditText) findViewById(R.id.inputMoneyEt);
		calMoney = (TextView) findViewById(R.id.cal_money);
		payChannel = (TextView) findViewById(R.id.payChannel);
		top_menu_left_tv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
		top_menu_right_tv = (TextView) findViewById(R.id.topMenuRightTv);
		LinearLayout payChannelChange = (LinearLayout) findViewById(R.id.payChannelChange);
		paymentCheck.setOnClickListener(this);
		// Stays disabled until the amount field first changes.
		paymentCheck.setEnabled(false);
		payChannelChange.setOnClickListener(this);
		top_menu_right_tv.setOnClickListener(this);
		top_menu_left_tv.setOnClickListener(this);
		// 金额按钮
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
		// 其他燃气表
		top_menu_right_tv.setText("其他燃气表");
		// This watcher and the one added below both fire on each change; this one only enables the
		// order button and never disables it again, even when the text is cleared.
		inputMoneyEt.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						paymentCheck.setEnabled(true);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		meterNoTV.setText("表号:" + meter.getMeterNo());
		name.setText(TextUtils.isEmpty(meter.getNickName()) ? meter.getName()
				: meter.getNickName());
		archievesCode.setText("户号:" + userNo);
		companyName.setText(meter.getCompanyName());
		// Placeholder until getMaxPurchaseGas answers with the limit text.
		balance.setText("限购");
		String companyLogo = meter.getCompanyLogo();
		if (!TextUtils.isEmpty(companyLogo)) {
			// The meter icon is used while the logo loads and if loading fails; with no logo URL
			// it is set directly.
			Picasso.with(PayConfirmCodeActivity.this)
					.load(companyLogo).placeholder(R.mipmap.code_meter_icon).error(R.mipmap.code_meter_icon)
					.into(logo);
		} else {
			logo.setImageResource(R.mipmap.code_meter_icon);
		}
		findViewById(R.id.payRedEnvelopeChange).setVisibility(View.GONE);
		findViewById(R.id.ladderPriceIv).setVisibility(View.INVISIBLE);
		//手动输入金额变化监听
		inputMoneyEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Live volume preview at amount times ten, so typing 25 shows 250方.
				int money = AmountUtils.toInt(s.toString());
				int gasNum = money * 10;
				calMoney.setText(gasNum + "方");
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * 生成订单
	 * 
	 */
	private void orderEslinkMeter() {
		String gasNumStr = null;
		int gasNum = 0;
		// The amount is parsed as a whole number and converted at ten units of gas per unit of
		// money, the same rate as the preview; a NumberFormatException here is reported as bad
		// input.
		try {
			int money = AmountUtils.toInt(inputMoneyEt.getText().toString());
			gasNum = money * 10;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			showToast("请输入正确的充值气量或金额");
			return;
		}
		// 判断限购气量
		int maxPurchaseTemp = AmountUtils.toInt(maxPurchase);
		if (gasNum > maxPurchaseTemp) {
			showToast("已经超过限购 ");
			return;
		}
		if (gasNum < 10) {
			showToast("请输入正确的充值气量或金额");
			return;
		}

		showProgressDialog(getString(R.string.common_loading));
		gasNumStr = gasNum + "";

		// Only the meter id and the gas volume are sent; the order comes back as an
		// EslinkOrderPojo.
		Map<String, String> params = new HashMap<String, String>(6);
		params.put("appMeterId", meter.getAppMeterId());
		params.put("purchaseGas", gasNumStr);
		HttpUtil.post("esmeter/codeOrderEslinkMeter", params,
				new JsonCallback() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgerssDialog();
						String responseCode = response.getString("responseCode");
						if ("100000".equals(responseCode)) {
							JSONObject result = response.getJSONObject("result");
							// Kept for buyGasOrder and the dialog; a later order replaces it.
							eslinkOrderPojo = JSON.toJavaObject(result,
									EslinkOrderPojo.class);
							// 显示Dialog
							showPayDoneDialog();
						} else {
							String message = response.getString("message");
							showAlertSingleDialog(message, false);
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
	 * Books the purchase from the stored eslinkOrderPojo, so orderEslinkMeter must have succeeded
	 * first; it sends the order total, the volume without fraction, the order id and the
	 * organisation number along with the meter's account fields.
	 */
	private void buyGasOrder() {
		showProgressDialog("正在提交申请");
		Map<String, String> params = new HashMap<String, String>();
		params.put("companyCode", meter.getCompanyCode());
		params.put("amount", eslinkOrderPojo.getFeeTotal());
		params.put("userId", myApplication.getUserRelatedInfo().getUserId());
		params.put("buyGasAmount",
				StringHelper.stripFraction(eslinkOrderPojo.getPurchaseGas()));
		params.put("businessCode", BizTypeEnum.ESLINK_CODE.code());
		params.put("archivesCode", meter.getArchivesCode());
		params.put("payAgency", meter.getPayAgencyCode());
		params.put("computationRule", "");
		params.put("eslinkOrderId", eslinkOrderPojo.getOrderId());
		params.put("subOrgCode", eslinkOrderPojo.getOrganizationNo());
		params.put("appMeterId", meter.getAppMeterId());
		params.put("deductionFlag", "0");

		HttpUtil.post("transaction/buyGasOrder", params, new JsonCallback() {

			@Override
			public void onResponse(JSONObject response) {
				dismissProgerssDialog();
				// A missing responseCode becomes an empty string, which falls through to the
				// generic branch.
				String code = response.get("responseCode") == null ? ""
						: response.get("responseCode").toString();
				if ("100000".equals(code)) {
					// On success the batch number from the reply (empty if absent) and any chosen
					// coupon go to PayUtil before pay() starts the payment under a new progress
					// dialog.
					GoldUtils.getInstance().setOrderCreated(true);
					JSONObject result = (JSONObject) response.get("result");
					transactionBatchNum = result.get("transactionBatchNum") == null ? ""
							: result.get("transactionBatchNum").toString();
					payUtil.prepareRequest(couponId, transactionBatchNum,
							getBizType(), "3");
					showProgressDialog("正在下单");
					pay();
				} else if ("901016".equals(code)) {
					String result;
					result = response.get("result") == null ? "0" : response
							.get("result").toString();
					showAlertSingleDialog(myApplication
							.getString(R.string.trans_debt)
							+ new BigDecimal(result).setScale(2,
									BigDecimal.ROUND_DOWN)
							+ myApplication.getString(R.string.trans_debt_detail),
							false);
				} else {
					String message = response.getString("message");
					// Falls back to a fixed busy message when the server gives none.
					showToast(message == null ? "系统繁忙，请稍后再试" : message);
				}
			}

			@Override
			public void onException(Exception e) {
				dismissProgerssDialog();
				// On the payment path the PayCallback methods re-enable the order button instead.
				paymentCheck.setEnabled(true);
				showCommonErrToast();
			}
		});
	}

	private void pay() {
		// Passes this activity both as the context and as the PayCallback that receives the
		// outcome.
		payUtil.pay2(this, transactionBatchNum, couponId, this);
	}

	/**
	 * Resets every amount button to the unselected background before the clicked one is marked.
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
	 * 显示订单对话框
	 */
	private synchronized void showPayDoneDialog() {
		// The dialog is created once and reused; later orders only refresh its content through
		// setInfo.
		if (eslinkOrderPojo == null) {
			return;
		}
		if (payDonedialog == null) {
			payDonedialog = new PayDoneDialog(PayConfirmCodeActivity.this,
					eslinkOrderPojo, "", true);
		} else {
			payDonedialog.setInfo(eslinkOrderPojo, "");
		}
		payDonedialog.show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch-down hides the soft keyboard for the focused view, then passes the event on
		// unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = PayConfirmCodeActivity.this.getCurrentFocus();
			if (view != null) {
				hideSoftInput(view.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Starts from an empty Bundle so a null intent is handled; the extras of a non-null intent
		// replace it.
		Bundle bundle = new Bundle();
		if (intent != null) {
			bundle = intent.getExtras();
		}
		// Branches on the result code, not the request code: 10001 carries a chosen payment
		// channel and 10000 a chosen red packet.
		switch (resultCode) {

		case 10001:
			// Child-code channels carry card details: LL shows the bank name with the last four
			// card digits, and any other type is treated as EPAY and also hands the channel id and
			// card number to PayUtil.
			if (bundle.getBoolean("isChildCode")) {
				payUtil.setChildCode(true);
				String payType = bundle
						.getString("payChannelCode");
				String cardNum = "";
				String cardLastNumber = "";
				String bankName = "";
				String cardType = "";
				String payChannelId = "";
				if (PayTypeEnum.getPayType(payType) == PayTypeEnum.LL) {
					payUtil.setPayType(PayTypeEnum.LL);
					payUtil.restoreFromBundle(bundle);
					cardNum = bundle.get("cardNum") == null ? ""
							: bundle.get("cardNum").toString();
					bankName = bundle.get("bankName") == null ? ""
							: bundle.get("bankName").toString();
					cardType = bundle.get("cardType") == null ? ""
							: bundle.get("cardType").toString();
					// A card number shorter than four digits leaves the channel label unchanged
					// and only shows a toast; a ten-digit number shows its last four digits.
					if (cardNum != null && cardNum.length() >= 4) {
						cardLastNumber = cardNum.substring(
								cardNum.length() - 4, cardNum.length());
					} else {
						showToast("系统繁忙请稍后再试");
						break;
					}
					// Card type "2" is labelled debit, "3" credit, and anything else unknown.
					switch (cardType) {

					case "2":
						payChannel.setText(bankName + "("
								+ cardLastNumber + ")借记卡");
						break;
					case "3":
						payChannel.setText(bankName + "("
								+ cardLastNumber + ")信用卡");
						break;
					default:
						payChannel.setText(bankName + "("
								+ cardLastNumber + ")未知");
						break;
					}

				} else {
					payUtil.setPayType(PayTypeEnum.EPAY);
					payChannelId = bundle
							.get("payChannelId") == null ? ""
							: bundle.get("payChannelId")
									.toString();
					payUtil.setPayChannelId(payChannelId);
					cardNum = bundle.get("cardNum") == null ? ""
							: bundle.get("cardNum").toString();
					this.cardNum = cardNum;
					payUtil.setCardNum(cardNum);
					bankName = bundle.get("bankName") == null ? ""
							: bundle.get("bankName").toString();
					cardType = bundle.get("cardType") == null ? ""
							: bundle.get("cardType").toString();

					if (this.cardNum != null && this.cardNum.length() >= 4) {
						cardLastNumber = this.cardNum.substring(this.cardNum
								.length() - 4, this.cardNum.length());
					} else {
						showToast("系统繁忙请稍后再试");
						break;
					}
					switch (cardType) {

					case "2":
						payChannel.setText("(尾号" + cardLastNumber + ")借记卡");
						break;
					case "3":
						payChannel.setText("(尾号" + cardLastNumber + ")信用卡");
						break;
					default:
						payChannel.setText("(尾号" + cardLastNumber + ")未知");
						break;
					}
				}
			} else {
				// Plain channels only set the channel code and id; the label falls back to 微信支付
				// when no payChannel name is returned.
				String payType = bundle
						.getString("payChannelCode");
				payUtil.setPayChannelCode(payType);
				payUtil.setChildCode(false);
				payUtil.setPayChannelId(bundle
						.get("payChannelId") == null ? ""
						: bundle.get("payChannelId")
								.toString());
				payChannel
						.setText(bundle.get("payChannel") == null ? "微信支付"
								: bundle.getString("payChannel"));
			}

			break;
		case 10000:
			// Records the coupon for the next payment and shows its amount on the order dialog,
			// which must already exist from an earlier order.
			couponId = bundle.get("redPackId") == null ? ""
					: bundle.get("redPackId").toString();
			payDonedialog.setRedpack(bundle
					.getString("redPackAMT"));
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(final View v) {
		Intent intent;
		switch (v.getId()) {
		// sureTV is not looked up in initView; this case handles its click wherever this listener
		// is attached to it.
		case R.id.sureTV: // 充值确定按钮
			buyGasOrder();
			break;
		case R.id.paymentCheck: // 生成订单
			orderEslinkMeter();
			break;
		case R.id.topMenuRightTv:
			startActivity(new Intent(PayConfirmCodeActivity.this,
					MeterManagerActivity.class));
			break;
		case R.id.topMenuLeftTv:
			// Back button: returns result code 1002 to the caller.
			setResult(1002);
			finish();
			break;
		case R.id.payChannelChange:// 支付方式选择
			intent = new Intent(PayConfirmCodeActivity.this,
					ChoosePayActivity.class);
			// Sends the current label, channel code, company and business type to the chooser; its
			// choice comes back through onActivityResult.
			intent.putExtra("payChannel",
					payChannel.getText().toString());
			intent.putExtra("payChannelCode",
					payUtil.getPayType().getCode());
			intent.putExtra("companyCode",
					meter.getCompanyCode());
			intent.putExtra("bizType", getBizType().code());
			startActivityForResult(intent, 1003);
			break;
		case R.id.moneyBtn1:
		case R.id.moneyBtn2:
		case R.id.moneyBtn3:
		case R.id.moneyBtn4:
		case R.id.moneyBtn5:
		case R.id.moneyBtn6:
			// The first two characters of the button label become the amount, so a label such as
			// "50元" enters 50, and the field's watchers then enable ordering and update the
			// preview.
			String textNum = ((TextView) v).getText().toString().substring(0, 2);
			inputMoneyEt.setText(textNum);
			resumePressed();
			v.setBackgroundResource(R.drawable.bg_money_chose_btn_unpress);
			break;
		}
	}

	@Override
	public void onOrderSuccess(String payBatchNum) {
		dismissProgerssDialog();
		paymentCheck.setEnabled(true);
		// Keeps the latest payment batch number in the private STATE preferences; commit writes it
		// synchronously.
		SharedPreferences sharedPreferences = getSharedPreferences("STATE",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("payBatchNum", payBatchNum);
		editor.commit();
	}

	@Override
	public void onOrderException(Exception exception) {
		dismissProgerssDialog();
		paymentCheck.setEnabled(true);
		showCommonErrToast();
	}

	@Override
	public void onOrderFailed(String message) {
		dismissProgerssDialog();
		paymentCheck.setEnabled(true);
		showAlertSingleDialog(message, false);
	}

	@Override
	public void onInitFailed(PayTypeEnum payType) {
		dismissProgerssDialog();
		paymentCheck.setEnabled(true);
		// Only a missing WeChat app gets a message; other pay types just re-enable the button.
		switch (payType) {

		case WX:
			showToast("您的手机暂未安装微信");
			break;
		}
	}

	@Override
	public void onPayFailed(String message, String payResult) {
		// Only shows the message; the status query runs on success alone.
		showToast(message);
	}

	@Override
	public void onPaySuccess(String state) {
		// Marks the session as paid, then asks PayStatusQuery to confirm the transaction by batch
		// number, passing null IC card parameters with the meter's ids.
		GoldUtils.getInstance().setPaid(true);
		paySuccessPresenter.setIcCardParams(null, meter.getAppMeterId(),
				meter.getFactoryCode(), meter.getCompanyCode());
		paySuccessPresenter.queryTransactionStatus(getBizType(), state,
				transactionBatchNum);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Saves a screenshot named after the transaction batch number in the app image directory,
	 * broadcasts a media scan so galleries can find it, and returns the file path.
	 */
	public String takeScreenshot() {
		String picPath = StorageUtils.getImageDir(this) + File.separator
				+ transactionBatchNum + ".jpg";
		File file = new File(picPath);
		MediaUtils.saveScreenshot(this, file);
		Uri data = Uri.fromFile(file);
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data);
		this.sendBroadcast(intent);
		return picPath;
	}
}
