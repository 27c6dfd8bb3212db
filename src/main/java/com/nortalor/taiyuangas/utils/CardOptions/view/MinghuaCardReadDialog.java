/*
 * Runs an IC card read over a Bluetooth card reader behind a modal dialog, then hands the card
 * data to the caller through Callback. The constructor builds the views, picks a CardHelper for
 * the card type and registers scanerCallback on the reader. Pressing the read button moves to
 * Read, which starts the spinner and a device search. The scanner callbacks then connect to the
 * found device and, once connected, call readCard. readCard runs the helper on a worker thread and
 * posts each step result to the UI thread, where a final step ends the dialog and a failure shows
 * a retryable error.
 */
package com.nortalor.taiyuangas.utils.CardOptions.view;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;
import com.nortalor.taiyuangas.utils.CardOptions.BluetoothScaner;
import com.nortalor.taiyuangas.utils.CardOptions.CardHelper;
import com.nortalor.taiyuangas.utils.CardOptions.Entity.ReadCardParams;
import com.nortalor.taiyuangas.utils.CardOptions.Entity.StepInfo;
import com.nortalor.taiyuangas.utils.CardOptions.Enums.Card102Step;
import com.nortalor.taiyuangas.utils.CardOptions.Enums.Card4442Step;
import com.nortalor.taiyuangas.utils.CardOptions.Enums.Step;
import com.nortalor.taiyuangas.utils.CardOptions.Enums.Step1608;
import com.nortalor.taiyuangas.utils.CardOptions.MingHua102Card;
import com.nortalor.taiyuangas.utils.CardOptions.MingHua1608;
import com.nortalor.taiyuangas.utils.CardOptions.MingHua4442;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;
import com.nortalor.taiyuangas.utils.Logger;
import com.nortalor.taiyuangas.view.dialog.BasicDialog;

/**
 * IC卡读卡对话框
 */
public class MinghuaCardReadDialog implements View.OnClickListener {
    TextView msgTV;
    Button readBtn;
    Button cancelBtn;
    View v;
    BasicDialog bDialog;

    ImageView readingIV;
    ImageView statusIV;
    Animation readingAni;
    AnimationDrawable statusAni;
    Status status;
    /**
     * Delay in milliseconds that restartSearch waits before re-entering Read; 2000 gives a
     * two-second pause.
     */
    private  long restartDelayTimes = 2000;
    private CardHelper cardHelper;
    private CardReaderImpl cardReader;
    BaseActivity context;
    Callback callback;
    ICCardTypeEnum icCardTypeEnum;
    private ReadCardParams readCardParams;
    /**
     * Read only by stopprogress for the Excp state: when true, the bottom cancel button stays
     * visible next to the retry button.
     */
    boolean isShowCancel =false;
    /**
     * 构造方法
     * @param typeEnum
     * @param readCardParams 读卡参数
     * @param bReader 蓝牙操作类
     * @param context
     * @param callback
     */
    public MinghuaCardReadDialog(ICCardTypeEnum typeEnum, ReadCardParams readCardParams, CardReaderImpl bReader, BaseActivity context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.cardReader = bReader;

        // Inflated with a null root because the view is handed to BasicDialog as its whole
        // content.
        v = context.getLayoutInflater().inflate(R.layout.dialog_cardread, null);
        msgTV = (TextView) v.findViewById(R.id.msgTV);
        readBtn = (Button) v.findViewById(R.id.readBtn);
        cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
        readBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        readingIV = (ImageView) v.findViewById(R.id.readingIV);
        statusIV = (ImageView) v.findViewById(R.id.statusIV);

        bDialog = new BasicDialog(context);
        bDialog.setContentView(v);
        // The dialog's cancel icon ends the read, tells the caller it was cancelled, and frees the
        // reader.
        bDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MinghuaCardReadDialog.this.callback.cancel();
                releaseBluetooth();
            }
        });

        // Frees the reader whenever the dialog reports a dismissal, so release can run here as
        // well as on the explicit close paths.
        bDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releaseBluetooth();
            }
        });

        icCardTypeEnum = typeEnum;
        this.readCardParams = readCardParams;
        // Sets status to Start so that the first tap on the read button moves to Read; the views
        // found above must exist first because stepToStatus writes to them.
        stepToStatus(Status.Start, null);
        cardHelper = getCardHelper();
        // Routes the search and connect events to scanerCallback; the search itself only starts
        // after the user taps read.
        bReader.setCallback(scanerCallback);

    }

    /**
     * Builds the helper that matches icCardTypeEnum. For an enum value outside the three cases, it
     * returns the field unchanged, which is null on the first call.
     */
    private CardHelper getCardHelper() {
        switch (icCardTypeEnum) {
            case C4442:
                cardHelper = new MingHua4442(cardReader);
                break;
            case C1608:
                cardHelper = new MingHua1608(cardReader);
                break;
            case C102:
                cardHelper = new MingHua102Card(cardReader);
                break;
        }
        return cardHelper;
    }

    @Override
    public void onClick(View v) {
        // The bottom cancel button closes and releases the reader without calling callback.cancel,
        // unlike the cancel icon path. The read button acts only in Start or Excp, so taps in Read
        // or Success do nothing.
        if (v.getId() == R.id.cancelBtn) {
            dismiss();
            releaseBluetooth();
        } else {
            switch (status) {
                case Start:
                    stepToStatus(Status.Read, null);
                    break;
                case Excp:
                    stepToStatus(Status.Read, null);
                    break;

            }
        }
    }

    public void show() {
        if (bDialog != null) {
            bDialog.show();
            if (bDialog != null) {
                bDialog.show();
            }
        }

    }

    /**
     * Runs on a new thread because the helper's read blocks; it is started from deviceConnected
     * after the reader has connected. The thread waits 500 ms before calling the helper.
     */
    private void readCard() {
        Logger.e("cardStep", "开始读卡---卡类型： " + icCardTypeEnum.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cardHelper.readCard(new CardHelper.CardStepCallBack() {
                    @Override
                    public void stepComplete(final StepInfo info) {
                        Logger.e("cardStep", JSON.toJSONString(info));
                        // Step results arrive on the worker thread, so they are posted to the UI
                        // thread before any view or the dialog is touched.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any failed step ends the read: the cancel icon comes back and
                                // the message from the step is shown with a retry button.
                                if (!info.isSuccess()) {
                                    //读卡异常
                                    showCancel();
                                    stepToStatus(Status.Excp, info.getMessage());
                                } else {

                                    // A successful step counts as the end of the read only if its
                                    // name matches one of these terminal steps; any other
                                    // successful step is an intermediate report and is only
                                    // logged.
                                    if (//获取1608卡相关数据成功
                                            Step1608.ParseReadCardData.toString().equals(info.getStep()) ||
                                                    //获取购气结果成功
                                                    Step.BUYGAS.toString().equals(info.getStep()) || Step.PARSE4442_INFO.toString().equals(info.getStep())
                                                    || Card102Step.GetReadCardInfo.toString().equals(info.getStep())
                                                    || Card102Step.GetReadCardInfo.toString().equals(info.getStep())
                                                    || Card4442Step.GetReadCardInfo.toString().equals(info.getStep())
                                            ) {
                                        //读卡成功，返回结果
                                        dismiss();
                                        // The caller gets the step's info object, and only after
                                        // that is the reader released.
                                        callback.success(info.getInfo());
                                        releaseBluetooth();


                                    }
                                }
                            }
                        });
                    }
                }, readCardParams);
            }
        }).start();

    }

    /**
     * Re-enters Read after restartDelayTimes. It needs a Looper on the calling thread because new
     * Handler() binds to the current thread.
     */
    private void restartSearch() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stepToStatus(Status.Read, null);
            }
        }, restartDelayTimes);
    }

    public void dismiss() {
        if (bDialog != null) {
            bDialog.dismiss();
        }
    }

    /**
     * 释放蓝牙设备
     */
    private void releaseBluetooth() {
        if(cardReader != null){
            cardReader.release();
        }

    }

    /**
     * Records the state first so onClick sees the new value, then updates the text, buttons and
     * animations for that state; it must run on the UI thread. Reaching Success also closes the
     * dialog.
     */
    private void stepToStatus(Status status, String msg) {
        this.status = status;
        switch (status) {
            case Start:
                msgTV.setText("请插好IC卡，准备读取卡信息！");
                readBtn.setText("开始读卡");
                stopprogress(status);
                break;
            case Read:
                msgTV.setText("正在读卡...");
                //开启扫描
                startProgress();
                startSerach();
                break;
            case Excp:
                // A null message falls back to the generic retry text; otherwise the text from the
                // scanner or the card step is shown.
                if (msg == null) msgTV.setText("读卡异常，请重试");
                else msgTV.setText(msg);
                readBtn.setText("重试");
                stopprogress(status);
                break;
            case Success:
                msgTV.setText("");
                readBtn.setText("");
                stopprogress(status);
                dismiss();
                break;
        }
    }

    /**
     * Hides both buttons while reading. The rotate animation is loaded once and reused on later
     * retries. The status image must be an AnimationDrawable for the cast below to succeed.
     */
    private void startProgress() {
        readBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        readingIV.setVisibility(View.VISIBLE);

        if (readingAni == null) {
            readingAni = AnimationUtils.loadAnimation(context, R.anim.readcard_progress_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            readingAni.setInterpolator(lin);
        }
        readingIV.startAnimation(readingAni);
        statusIV.setImageResource(R.drawable.anim_cardread_reading);
        statusAni = (AnimationDrawable) statusIV.getDrawable();
        statusAni.start();
    }

    /**
     * Shows the read button again and hides the spinner; the status image then reflects the state
     * being entered.
     */
    private void stopprogress(Status status) {
        readBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        readingIV.setVisibility(View.GONE);
        readingIV.clearAnimation();

        switch (status) {
            case Start:
                statusIV.setImageResource(R.mipmap.cardread_prepare);
                break;
            case Excp:
                if(isShowCancel){
                    cancelBtn.setVisibility(View.VISIBLE);
                }
                statusIV.setImageResource(R.mipmap.cardread_failed);
                break;
            case Success:
                statusIV.setImageResource(R.mipmap.cardread_success);
                break;
        }
    }

    /**
     * Hides the dialog's cancel icon during a search; showCancel brings it back on failures.
     */
    private void startSerach() {
        cardReader.startSearch();
        bDialog.setShowCancelIcon(false);
    }

    /**
     * Posts to the UI thread so that it can be called both from the read thread's result handler
     * and from scanner callbacks.
     */
    private void showCancel(){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bDialog.setShowCancelIcon(true);
            }
        });
    }

    /**
     * Only connectFailed posts its view change to the UI thread. The other handlers call
     * stepToStatus directly on whatever thread the scanner uses to call them.
     */
    private BluetoothScaner.BluetoothUtilCallBack scanerCallback = new BluetoothScaner.BluetoothUtilCallBack() {


        @Override
        public void btPermissionDenied() {
            //没有授予蓝牙权限
            stepToStatus(Status.Excp, "您禁止了应用蓝牙权限，请到设置权限管理中开启蓝牙权限");
            showCancel();
            Log.e(getClass().getName(), "btPermissionDenied 权限被拒绝");

        }

        // Missing Bluetooth support cannot be retried, so the dialog closes and the caller
        // receives cancel.
        @Override
        public void btNotSupport() {
            //蓝牙设备不可用
            showCancel();
            context.showToast("您的手机不支持蓝牙");
            dismiss();
            callback.cancel();
            Log.e(getClass().getName(), "btNotSupport 不支持蓝牙");
        }

        @Override
        public void btNotEnable() {
            showCancel();
            stepToStatus(Status.Excp, "蓝牙未开启");
            Log.e(getClass().getName(), "btNotEnable 蓝牙不可用");
        }

        @Override
        public void btSearchTimeOut() {
            //搜索设备超时
            showCancel();
            stepToStatus(Status.Excp, "蓝牙搜索超时");
            Log.e(getClass().getName(), "btSearchTimeOut 蓝牙扫描超时");
        }

        @Override
        public void bleNotSupport() {
            showCancel();
            context.showToast("您的手机不支持低功耗蓝牙");
            dismiss();
            callback.cancel();
            Log.e(getClass().getName(), "bleNotSupport 蓝牙扫描超时");
        }

        // First link of the chain: finding a device starts a connection, and deviceConnected then
        // starts readCard.
        @Override
        public void deviceFound(BluetoothDevice device) {
            Log.e(getClass().getName(), "deviceFound 设备已找到开始连接");
            cardReader.connect(device);
        }

        @Override
        public void deviceConnected() {
            Log.e(getClass().getName(), "deviceConnected 设备已连接，开始读卡");
            readCard();
        }

        @Override
        public void connectFailed(final String message) {
            Log.e(getClass().getName(), "connectFailed 设备连接失败");
            showCancel();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stepToStatus(Status.Excp, message);
                }
            });
        }
    };


    /**
     * Start means waiting for the user, Read means searching or reading, Excp means failed and
     * retryable, and Success means done.
     */
    enum Status {
        Start, Read, Excp, Success
    }


    /**
     * success receives the info object from the final StepInfo. cancel fires from the cancel icon
     * or when Bluetooth or BLE is unsupported.
     */
    public interface Callback {
        void success(Object info);

        void cancel();
    }
}
