/*
 * Shows the result screen after a meter payment and polls the server until the payment and the
 * transaction settle. onCreate picks a result fragment from the "biztype" extra, then a Timer
 * calls initGetResult every 2 seconds. Each response goes to handlerGetResult, which either ends
 * polling and tells the fragment success, payFailed, transFailed or pollingFailed, or spends one
 * attempt from the shared flag counter. stopTimer zeroes flag so the tick check fails and cancels
 * the timer, and onDestroy calls it so polling ends with the screen. The two card types can then
 * open the card-writing screen with the latest batch number.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.eslink.WriteCardActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.fragment.PaySuccessBaseFragment;
import com.nortalor.taiyuangas.fragment.PaySuccessICFragment;
import com.nortalor.taiyuangas.fragment.PaySuccessIOTFragment;
import com.nortalor.taiyuangas.fragment.PaySuccessMecFragment;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PaySuccessMeterActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTopMenuRightTv;

    /**
     * Runs the polling task; stopTimer sets it to null, so a second stop skips the cancel.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Starts from the intent extra and is replaced by the server's value on each 100000 status
     * response, or by an empty string when the server omits it; the operation click forwards the
     * latest value.
     */
    private String transactionBatchNum;
    private String payBatchNum;
    private BizTypeEnum bizType;

    private PaySuccessBaseFragment fragment;

    private RelativeLayout mTopMenuLeftTv;

    /**
     * Remaining polling attempts: 15 at start, lowered by one per pending status, failed request
     * or non-success response code; at zero the fragment is told of the failure, and stopTimer
     * forces it to 0 to end polling. With one response per 2-second tick, 15 misses take about 30
     * seconds.
     */
    int flag = 15;
    private String from;

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the flag is then written with commit, which writes
        // synchronously, so the value is stored before HomeActivity is started.
        super.onBackPressed();
        SharedPreferences state = getSharedPreferences("STATE", 0);
        SharedPreferences.Editor editor = state.edit();
        editor.putString("isToHomeFragement", "0");
        editor.commit();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess_iot);
        setTitle(getString(R.string.paySuccess));

        payBatchNum = getIntent().getStringExtra("payBatchNum");
        transactionBatchNum = getIntent().getStringExtra("transactionBatchNum");

        bizType = (BizTypeEnum) getIntent().getSerializableExtra("biztype");

        // The four listed types map to three fragments, with both IC kinds sharing
        // PaySuccessICFragment; the chosen fragment receives every later result call.
        switch (bizType) {
            case IOT:
                fragment = new PaySuccessIOTFragment();
                break;
            case IC:
                fragment = new PaySuccessICFragment();
                break;
            case ESLINKIC_IC:
                fragment = new PaySuccessICFragment();
                break;
            case ESLINKIC_MEC:
                fragment = new PaySuccessMecFragment();
                break;
        }

        getFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commit();

        // The left menu item is hidden, so the right "返回" item is the on-screen way out, and it
        // goes through onBackPressed.
        mTopMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        mTopMenuLeftTv.setVisibility(View.GONE);
        mTopMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
        mTopMenuRightTv.setText("返回");
        mTopMenuRightTv.setOnClickListener(this);

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread every 2 seconds, starting at once; it sends a new
                // request on each tick while attempts remain, without waiting for the previous
                // response.
                if (flag > 0) {
                    initGetResult();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 2000);
    }

    private void getTransShareConfig() {


    }

    /**
     * 获取交易结果
     */
    private void initGetResult() {
        Map<String, String> params = new HashMap<>();
        params.put("payBatchNum", payBatchNum);
        params.put("transactionBatchNum", transactionBatchNum);
        HttpUtil.post("transaction/getTransactionAndPayStatus", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerGetResult(response);
            }
            @Override
            public void onException(Exception exception) {
                // A failed request uses one attempt, the same as a pending status, and the last
                // one reports pollingFailed.
                showCommonErrToast();
                flag--;
                if (flag <= 0) {
                    //超过最大查询次数
                    stopTimer();
                    fragment.pollingFailed();
                }
            }
        });
    }

    /**
     * 获取交易结果回调
     */
    private void handlerGetResult(Object obj) {
        dismissProgerssDialog();

        JSONObject resObj = (JSONObject) obj;
        String responseCode = resObj.get("responseCode").toString();
        JSONObject result = (JSONObject) resObj.get("result");

        // Only responseCode 100000 means the status fields in result are read; any other code uses
        // an attempt in the else branch below.
        if ("100000".equals(responseCode)) {

            transactionBatchNum = result.get("transactionBatchNum") == null ? "" : result.get("transactionBatchNum").toString();
            String payResult = result.get("paymentStatus") == null ? "" : result.get("paymentStatus").toString();
            String transactionStatus = result.get("transactionStatus") == null ? "" : result.get("transactionStatus").toString();
            // paymentStatus decides the outcome: 1 means paid, and the transaction status then
            // decides; 0 and 2 mean still pending; 3, 4 and any other value, including a missing
            // one read as empty, end polling as a payment failure.
            switch (payResult) {
                case "1":
                    // For ESLINKIC_IC, transaction status 1 or 3 counts as success, 4 or 5 as a
                    // failed transaction, and any other value as still pending.
                    if (BizTypeEnum.ESLINKIC_IC == bizType) {
                        switch (transactionStatus) {
                            case "1":
                            case "3":
                                stopTimer();
                                fragment.success();
                                getTransShareConfig();
                                break;
                            case "4":
                                stopTimer();
                                fragment.transFailed();
                                break;
                            case "5":
                                stopTimer();
                                fragment.transFailed();
                                getTransShareConfig();
                                break;
                            default:
                                flag--;
                                if (flag <= 0) {
                                    //超过最大查询次数
                                    stopTimer();
                                    if (!"0".equals(transactionStatus)) {
                                        getTransShareConfig();
                                    }
                                    fragment.transFailed();
                                }
                                break;
                        }
                    } else if (BizTypeEnum.IOT == bizType) {
                        // IOT accepts only transaction status 1 as success; 4 and 5 fail, and
                        // other values keep polling. Example: status 2 on the fifteenth try drops
                        // flag to 0 and reports transFailed, not pollingFailed.
                        switch (transactionStatus) {
                            case "1":
                                //IOT交易成功
                                stopTimer();
                                fragment.success();
                                getTransShareConfig();
                                break;
                            case "4":
                                stopTimer();
                                fragment.transFailed();
                                break;
                            case "5":
                                //IOT交易失败
                                stopTimer();
                                fragment.transFailed();
                                getTransShareConfig();
                                break;
                            default:
                                flag--;
                                Log.e("flag",flag+" transactionStatus ");
                                if (flag <= 0) {
                                    //超过最大查询次数
                                    stopTimer();
                                    if (!"0".equals(transactionStatus)) {
                                        getTransShareConfig();
                                    }
                                    fragment.transFailed();
                                }
                                break;
                        }
                    } else if (BizTypeEnum.ESLINKIC_MEC == bizType) {
                        // Same rules as IOT: only status 1 succeeds, 4 and 5 fail, and other
                        // values use an attempt.
                        switch (transactionStatus) {
                            case "1":
                                stopTimer();
                                fragment.success();
                                getTransShareConfig();
                                break;
                            case "4":
                                stopTimer();
                                fragment.transFailed();
                                break;
                            case "5":
                                stopTimer();
                                fragment.transFailed();
                                getTransShareConfig();
                                break;
                            default:
                                flag--;
                                Log.e("flag",flag+" transactionStatus ");
                                if (flag <= 0) {
                                    //超过最大查询次数
                                    stopTimer();
                                    if (!"0".equals(transactionStatus)) {
                                        getTransShareConfig();
                                    }
                                    fragment.transFailed();
                                }
                                break;
                        }
                    } else if (BizTypeEnum.IC == bizType) {
                        //IC卡交易成功
                        stopTimer();
                        // Plain IC needs no transaction check, so a paid status alone counts as
                        // success.
                        fragment.success();
                        getTransShareConfig();
                    }
                    break;
                // Payment still pending: each such response uses one attempt, and the last one
                // reports pollingFailed.
                case "2":
                case "0":
                    flag--;
                    if (flag <= 0) {
                        //超过最大查询次数
                        stopTimer();
                        fragment.pollingFailed();
                    }
                    break;
                case "3":
                case "4":
                    stopTimer();
                    fragment.payFailed();
                    break;
                default:
                    stopTimer();
                    fragment.payFailed();
                    break;
            }
        } else {
            // A non-success response code is handled like a pending status and uses one attempt.
            flag--;
            if (flag <= 0) {
                //超过最大查询次数
                stopTimer();
                fragment.pollingFailed();
            }
        }
    }


    /**
     * 销毁轮询
     */
    private void stopTimer() {
        // Zeroing flag makes any tick already queued skip its request; the null check lets
        // onDestroy call this again after polling has ended.
        flag = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuRightTv:
                onBackPressed();
                break;
            case R.id.operation:
                // Only the two card types open WriteCardActivity, passing the batch number last
                // returned by the server and the type, with request code 1.
                if (BizTypeEnum.ESLINKIC_IC == bizType || BizTypeEnum.IC == bizType) {
                    Intent intent = new Intent(this, WriteCardActivity.class);
                    intent.putExtra("transactionBatchNum", transactionBatchNum);
                    intent.putExtra("biztype", bizType);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling when the screen is destroyed, so the timer thread no longer sends
        // requests.
        stopTimer();
    }
}
