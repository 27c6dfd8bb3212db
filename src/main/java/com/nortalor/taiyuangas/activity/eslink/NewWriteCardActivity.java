/*
 * IC-card writing progress screen: it reads the meter and card details from the launching intent,
 * shows a three-step progress list starting at step 0, and offers a return action and a retry or
 * home button. Leaving the screen sets the home and order refresh flags on GoldUtils and returns
 * to HomeActivity unless the screen was opened from OrderDetailsActivity. showErrMsg moves the
 * screen into its error state, choosing the button mode from its mode argument. Whether
 * topMenuRightTv can be clicked doubles as the guard for the hardware back key.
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
 * 写卡页面
 */
public class NewWriteCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Error modes for showErrMsg: only MODE_BACK gives the home button, and any other value,
     * MODE_ALERT included, gives the retry button.
     */
    public static final int MODE_BACK = 3;
    public static final int MODE_ALERT = 4;

    public enum ButtonState {
        Research, //重试
        Backhome, //回首页
    }

    private BizTypeEnum bizTypeEnum;
    private ICCardTypeEnum icCardType;
    private String companyCode, factoryCode, appMeterId, transactionBatchNum;
    /**
     * True only when the calling activity's class name contains "OrderDetailsActivity"; it stops
     * finishRefresh from opening HomeActivity again.
     */
    public boolean isFromHistory;
    private TextView topMenuRightTv;
    public ListView progressLv;
    public Button cardpayBtn;
    public ProgressAdapter progressAdapter;
    private boolean writeSuccess;

    /**
     * The refresh flags are set before finish() so the home and order screens can reload when they
     * are shown again.
     */
    private void finishRefresh() {
        if (!isFromHistory) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        GoldUtils.getInstance().setHomeRefresh(true);
        GoldUtils.getInstance().setOrderRefresh(true);
        finish();
    }

    private void initData() {
        ComponentName componentName = getCallingActivity();
        // getCallingActivity is non-null only when this screen was started for a result, so a
        // plain startActivity launch always counts as not from history.
        isFromHistory = componentName == null ? false : componentName.getClassName().contains(OrderDetailsActivity.class.getSimpleName());
        //接收上个页面初始数据
        Intent intent = getIntent();
        bizTypeEnum = BizTypeEnum.ESLINKIC_IC;
        appMeterId = intent.getStringExtra("appMeterId");
        companyCode = intent.getStringExtra("companyCode");
        factoryCode = intent.getStringExtra("factoryCode");
        icCardType = (ICCardTypeEnum) intent.getSerializableExtra("icCardType");
        transactionBatchNum = intent.getStringExtra("transactionBatchNum");
    }

    private void initView() {
        setContentView(R.layout.activity_cardpay);
        ImageView cardPutImg = (ImageView) findViewById(R.id.cardPutinImg);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        AnimationDrawable drawable = (AnimationDrawable) cardPutImg.getDrawable();
        drawable.start();

        progressLv = (ListView) findViewById(R.id.progressLv);
        topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
        cardpayBtn = (Button) findViewById(R.id.cardpayBtn);

        //关闭按钮
        findViewById(R.id.topMenuLeftLL).setVisibility(View.INVISIBLE);

        //进度
        List<ProgressPojo> progressArray = new ArrayList<ProgressPojo>(3);
        progressArray.add(new ProgressPojo("设备连接", "正在连接读卡器，请耐心等待", false, true));
        progressArray.add(new ProgressPojo("写卡", "请勿将卡拔出，否则将损坏IC卡。\n请耐心等待。", false, false));
        progressArray.add(new ProgressPojo("写卡成功", "写卡成功，快去使用吧。", false, false));
        progressAdapter = new ProgressAdapter(this, progressArray);
        progressLv.setAdapter(progressAdapter);
        // Marks step 0, "device connection", as the current step.
        progressAdapter.stepStep(0);

        setTitle("写卡");
        topMenuRightTv.setText("返回");
        topMenuRightTv.setOnClickListener(this);
        setTopMenuRightTv(true);
        setButtonStatus(ButtonState.Research, false);
        setTopMenuRightTv(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topMenuRightTv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the return text is not clickable, so disabling it with
        // setTopMenuRightTv(false) also blocks the hardware back key.
        if (!topMenuRightTv.isClickable()) {
            return;
        }
        finishRefresh();
        super.onBackPressed();
    }

    /**
     * 失败提示
     *
     * @param mode   模式
     */
    void showErrMsg(String errMsg, int step, int mode) {
        setTopMenuRightTv(true);
        // A null or empty message is replaced by the common error string.
        if (errMsg == null || "".equals(errMsg)) {
            errMsg = getString(R.string.common_error);
        }
        String stepTitle = "写卡";
        progressAdapter.setTitleAtIndex(1, stepTitle);
        // -1 is passed to the adapter's setShowProgress.
        progressAdapter.setShowProgress(-1);
        showToast(errMsg);
        setButtonStatus(mode == MODE_BACK ? ButtonState.Backhome : ButtonState.Research, true);
    }

    /**
     * 设置按钮状态
     */
    private void setButtonStatus(ButtonState state, boolean enabled) {
        // The enabled state is applied before the text and listener, so each call both relabels
        // and rewires the single button.
        cardpayBtn.setEnabled(enabled);
        switch (state) {
            case Backhome:
                cardpayBtn.setText("回到首页");
                cardpayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewWriteCardActivity.this, HomeActivity.class);
                        // CLEAR_TOP brings an existing HomeActivity to the top and clears the
                        // activities above it, and the refresh flags are set first so home reloads
                        // its data.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        GoldUtils.getInstance().setHomeRefresh(true);
                        GoldUtils.getInstance().setOrderRefresh(true);
                        startActivity(intent);
                    }
                });
                break;
            case Research:
                setTopMenuRightTv(true);
                cardpayBtn.setText("重试");
                cardpayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardpayBtn.setEnabled(false);
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Sets clickability, visibility and text color together; the clickable state is also what
     * onBackPressed checks.
     */
    private void setTopMenuRightTv(boolean canClick) {
        topMenuRightTv.setClickable(canClick);
        if (canClick) {
            topMenuRightTv.setVisibility(View.VISIBLE);
            topMenuRightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            topMenuRightTv.setVisibility(View.INVISIBLE);
            topMenuRightTv.setTextColor(ContextCompat.getColor(this, R.color.gray200));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
