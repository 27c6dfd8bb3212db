/*
 * Runs the card-writing screen. On creation it reads the meter, company, factory, card-type and
 * batch values from the starting intent and fixes the business type to ESLINKIC_IC. It then builds
 * the layout, starts the card-insert animation and shows a three-step progress list that begins at
 * the device-connection step. showErrMsg moves the screen into an error state: it shows a toast
 * and enables the bottom button as either "go home" or "retry". Leaving through the top-right text
 * or the system back key works only while that text view is clickable.
 */
package com.nortalor.taiyuangas.activity.eslink;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.OrderDetailsActivity;
import com.nortalor.taiyuangas.adapter.ProgressAdapter;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;
import com.nortalor.taiyuangas.pojo.ProgressPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 写卡activity
 */
public class WriteCardActivity extends BaseActivity implements View.OnClickListener {

	public Button cardpayBtn;

	public ListView progressLv;

	public ProgressAdapter progressAdapter;

	private TextView topMenuRightTv;

	/***
	 * 记录当前的业务类型
	 */
	private BizTypeEnum bizTypeEnum;

	private String appMeterId;

	private String companyCode;

	private String factoryCode;

	private ICCardTypeEnum icCardType;

	private String transactionBatchNum;
	/**
	 * 记录是圈存成功还是失败
	 */
	private boolean writeSuccess;

	/**
	 * 记录界面是不是要跳转回history
	 */
	public boolean isFromHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		ComponentName activityName = getCallingActivity();
		// getCallingActivity returns null unless the screen was started for a result, so a plain
		// startActivity launch always gives false; otherwise the flag is true when the caller's
		// class name contains OrderDetailsActivity's simple name.
		isFromHistory = activityName == null ? false : activityName.getClassName().contains(OrderDetailsActivity
				.class.getSimpleName());
		Intent intent=getIntent();

		//读取参数
		bizTypeEnum = BizTypeEnum.ESLINKIC_IC;
		appMeterId = intent.getStringExtra("appMeterId");
		companyCode = intent.getStringExtra("companyCode");
		factoryCode = intent.getStringExtra("factoryCode");
		// Gives null when the caller did not put the "icCardType" extra.
		icCardType = (ICCardTypeEnum)intent.getSerializableExtra("icCardType");
		transactionBatchNum = intent.getStringExtra("transactionBatchNum");
	}

	private void initView() {
		// Must come before every findViewById call below, which would otherwise return null.
		setContentView(R.layout.activity_cardpay);
		// 启动动画
		AnimationDrawable cardPutinAnimaition = (AnimationDrawable) ((ImageView) findViewById(R.id.cardPutinImg))
				.getDrawable();
		// The cast requires the image's drawable to be an AnimationDrawable; any other drawable
		// type throws ClassCastException here.
		cardPutinAnimaition.start();

		progressLv = (ListView) findViewById(R.id.progressLv);
		topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
		cardpayBtn = (Button) findViewById(R.id.cardpayBtn);

		// Hides the left menu, so the right-hand "返回" text is the only on-screen way back.
		findViewById(R.id.topMenuLeftLL).setVisibility(View.INVISIBLE);
		// Index 0 is the device connection, 1 is card writing and 2 is success; showErrMsg later
		// refers to index 1 by number, so the order matters.
		List<ProgressPojo> progresspojos = new ArrayList<ProgressPojo>(3);
		progresspojos.add(new ProgressPojo("设备连接", "正在连接读卡器，请耐心等待", false, true));
		progresspojos.add(new ProgressPojo("写卡", "请勿将卡拔出，否则将损坏IC卡。\n请耐心等待。", false, false));
		progresspojos.add(new ProgressPojo("写卡成功", "写卡成功，快去使用吧。", false, false));
		progressAdapter = new ProgressAdapter(this, progresspojos);
		progressLv.setAdapter(progressAdapter);
		progressAdapter.stepStep(0);

		setTitle("写卡");
		topMenuRightTv.setText("返回");
		topMenuRightTv.setOnClickListener(this);

		setTopMenuRightTv(true);
		// The button starts as a disabled "重试" and is only enabled by showErrMsg.
		setButtonStatus(ButtonState.Research, false);
		setTopMenuRightTv(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topMenuRightTv:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Clickability doubles as the back-navigation gate, so setTopMenuRightTv(false) blocks
		// both the top-right text and the hardware back key.
		if (!topMenuRightTv.isClickable()) {
			return;
		}

		super.onBackPressed();
	}

	public static final int MODE_ALERT = 4;

	/**
	 * showErrMsg compares only against MODE_BACK; every other value, MODE_ALERT included, gives
	 * the retry state.
	 */
	public static final int MODE_BACK = 3;

	void showErrMsg(String msg, int status, int mode) {
		setTopMenuRightTv(true);
		// A null or empty message falls back to the common error string.
		if (msg == null || "".equals(msg)) {
			msg = getString(R.string.common_error);
		}
		progressAdapter.setTitleAtIndex(1, "写卡");
		// -1 lies outside the 0–2 step indices.
		progressAdapter.setShowProgress(-1);
		showToast(msg);

		// For example, showErrMsg(null, 0, MODE_BACK) shows the common error text and enables
		// "回到首页", while mode 4 enables "重试".
		ButtonState state = mode == MODE_BACK ? ButtonState.Backhome : ButtonState.Research;
		setButtonStatus(state, true);
	}

	/**
	 * 设定底下的按钮的状态
	 */
	private void setButtonStatus(ButtonState state, boolean enable) {
		// setOnClickListener replaces the previous listener, so only the most recent state's
		// action runs.
		cardpayBtn.setEnabled(enable);
		switch (state) {
			case Backhome:
				cardpayBtn.setText("回到首页");
				cardpayBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WriteCardActivity.this, HomeActivity.class);
						// With CLEAR_TOP, an existing HomeActivity in the task is brought forward
						// and the activities above it, this one included, are finished.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						GoldUtils.getInstance().setNeedRefresh(true);
						GoldUtils.getInstance().setNeedReload(true);
						startActivity(intent);
					}
				});
				break;
			case Research:
				// The retry state also makes the top-right text visible and clickable, so the user
				// can still leave.
				setTopMenuRightTv(true);
				cardpayBtn.setText("重试");
				cardpayBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cardpayBtn.setEnabled(false);

					}
				});
				break;
		}
	}

	/**
	 * 设置头部右方的按钮的状态
	 */
	private void setTopMenuRightTv(boolean enable) {
		// Even when disabled, the gray color is set on a view that is also made invisible.
		topMenuRightTv.setClickable(enable);
		if (enable) {
			topMenuRightTv.setVisibility(View.VISIBLE);
			topMenuRightTv.setTextColor(ContextCompat.getColor(WriteCardActivity.this, R.color.white));
		} else {
			topMenuRightTv.setVisibility(View.INVISIBLE);
			topMenuRightTv.setTextColor(ContextCompat.getColor(WriteCardActivity.this, R.color.gray200));
		}
	}

	public enum ButtonState {
		Research, Backhome
	}
}
