/*
 * Base activity for screens that share behaviour. It hides the soft keyboard when a touch lands
 * outside the focused text field, marks the window secure against screenshots, and pushes each
 * instance onto ActivityStack. Screens close one another through two app-wide broadcasts:
 * finishAll closes every activity whose dispatchFinshAll returns true, and finishOthers closes
 * every activity except those of the sender's class. It also wraps progress and alert dialogs,
 * toasts, a title view found in each layout, and a single-slot permission callback. onDestroy
 * undoes the receiver registration and stack push made in onCreate.
 */
package com.nortalor.taiyuangas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.taiyuangas.utils.ActivityStack;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.dialog.CustomProgressDialog;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * String markers telling a screen whether it was opened from pay history or from pay confirm.
     */
    public static final String FROM_PAY_HISTORY = "2";
    public static final String FROM_PAY_CONFIRM = "3";

    public static final int FROM_PAYCONFIRM_TO_HOME = 1002;
    public static final int FROM_PAYCONFIRM_TO_CHOOSEPAY = 1003;


    public static final String RESULT = "result";
    public static final String TRANSACTION_BATCH_NUM = "transactionBatchNum";
    public static final String PAY_BATCH_NUM = "payBatchNum";
    public static final String BIZ_TYPE = "biztype";


    public static final String RESPONSE_CODE = "responseCode";
    public static final String ERROR = "error";
    public static final String MESSAGE = "message";
    /**
     * The responseCode value that marks a successful server reply, the same code
     * App.sendRegistionId checks.
     */
    public static final String SUCCESS = "100000";

    public static final String COMMM_ERR = "系统繁忙，请稍后再试";//系统繁忙
    /**
     * Broadcast actions and the extra key for closing screens; the receiver in onCreate filters on
     * exactly these two actions.
     */
    private static final String FINISH_ALL_ACTION = "com.bhtz.action.finshall";
    private static final String FINISH_OTHERS_ACTION = "com.bhtz.action.finshothers";
    private static final String CLASS = "CLASS";
    private CustomProgressDialog customPprogressDialog;
    private DialogUtils dialogUtil;
    private String mPageName;

    /**
     * Static, so it is filled once by the first activity's onCreate and shared by all later
     * activities.
     */
    protected static App myApplication;
    private BroadcastReceiver finishBroadcastReceiver;

    /**
     * Single slot: each requestPermissions call replaces the previous callback.
     */
    private PermissionsCallback permissionsCallback;

    private TextView top_menu_main_tv;
    /**
     * Used by the dialog click listener to finish this activity.
     */
    private Activity mContext;

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was forced open with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true when the focus is an EditText and the touch falls outside its rectangle in the
     * window, with edges counted as outside. For a field at left 100 with width 200, x 150 gives
     * false and x 300 gives true.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * If dismiss throws, for example because the window is already gone, the reference is dropped
     * instead of crashing.
     */
    public void dismissProgerssDialog() {
        try {
            if (customPprogressDialog != null) {
                customPprogressDialog.dismiss();
            }
        } catch (Exception e) {
            customPprogressDialog = null;
        }
    }

    /**
     * Hook for finishAll: a subclass returns false to stay open when the finish-all broadcast
     * arrives.
     */
    protected boolean dispatchFinshAll() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per touch and the event
        // still goes on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        Log.e(toString(), "finish");
    }

    protected void finishAll() {
        // Every registered BaseActivity receives this broadcast, including the sender.
        sendBroadcast(new Intent(FINISH_ALL_ACTION));
    }

    protected void finishOthers() {
        // The sender's class name travels as an extra, so activities of that class skip finishing.
        Intent intent = new Intent(FINISH_OTHERS_ACTION);
        intent.putExtra(CLASS, this.getClass().getName());
        sendBroadcast(intent);
    }

    /**
     * Public counterpart of hideKeyboard for callers outside this class.
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity fetches the App instance; if App.onCreate has not run yet it is
        // null, and later activities try again.
        if (myApplication == null) {
            myApplication = App.getInstance();
        }

        mContext = this;
        mPageName = this.getTitle().toString();

        // Captured as final so the anonymous receiver can compare the sender's class with this
        // one.
        final String thisClassName = this.getClass().getName();
        finishBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (FINISH_ALL_ACTION.equals(intent.getAction())) {
                    if (!dispatchFinshAll()) {
                        return;
                    }
                } else if (FINISH_OTHERS_ACTION.equals(intent.getAction())) {
                    // the sender itself stays open
                    String oclass = intent.getStringExtra(CLASS);
                    if (thisClassName.equals(oclass)) {
                        return;
                    }
                } else {
                    return;
                }
                // Reached only for finish-all when dispatchFinshAll returns true, or for
                // finish-others sent from a different class; any other action returns early.
                finish();
            }
        };

        // 防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // PUSH FINISH ACTION
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ALL_ACTION);
        filter.addAction(FINISH_OTHERS_ACTION);
        // Registered here and unregistered in onDestroy, and the two calls must stay paired.
        this.registerReceiver(finishBroadcastReceiver, filter);

        // PUSH TO STACK
        ActivityStack.getInstance().push(this);
        dialogUtil = new DialogUtils();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(finishBroadcastReceiver);
        // Pairs with the push onto ActivityStack in onCreate.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only the grant results without checking requestCode, so every permission result
        // goes to the most recently set callback.
        if (permissionsCallback != null) {
            permissionsCallback.onResult(grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void requestPermissions(String[] permission, PermissionsCallback permissionsCallback) {
        this.permissionsCallback = permissionsCallback;
        // Uses the fixed request code 123 for every request.
        ActivityCompat.requestPermissions(this, permission, 123);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looks up the shared title view after each layout is set; a layout without topMenuMainTv
        // leaves it null, and setTitle then does nothing.
        top_menu_main_tv = (TextView) findViewById(R.id.topMenuMainTv);
    }

    protected void setTitle(String title) {
        if (top_menu_main_tv != null) {
            top_menu_main_tv.setText(title);
        }
    }

    protected void showAlertSingleDialog(String message, DialogInterface.OnClickListener positiveButtonListerner) {
        dialogUtil.showSingleDialog(this, "", message, "确认", positiveButtonListerner);
    }

    /**
     * When isfinish is true, pressing the button closes this activity as well as the dialog.
     */
    protected void showAlertSingleDialog(String message, final boolean isfinish) {
        dialogUtil.showSingleDialog(this, "", message, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isfinish) {
                    mContext.finish();
                }
            }
        });
    }

    protected void showCommonErrDialog() {
        showAlertSingleDialog(COMMM_ERR, false);
    }

    public void showCommonErrToast() {
        showToast(COMMM_ERR);
    }

    protected void showDoubleAlertDialog(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveButtonListerner, DialogInterface.OnClickListener negativeButtonListerner) {
        dialogUtil.showCustomDialog(this, title, message, positiveButton, positiveButtonListerner, negativeButtonListerner);
    }


    /**
     * Inflates a custom toast layout and shows it centred for the short duration.
     */
    protected void showGuideToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_slide_hint_toast,
                (ViewGroup) findViewById(R.id.toastLL));

        TextView toastTextView = (TextView) layout.findViewById(R.id.toastMsg);

        toastTextView.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Cancels any dialog still showing before creating a new one, so only one progress dialog is
     * tracked.
     */
    protected void showProgressDialog(String content) {
        if (customPprogressDialog != null) {
            customPprogressDialog.cancel();
        }
        customPprogressDialog = CustomProgressDialog.createDialog(this,
                new CustomProgressDialog(this, R.style.CustomProgressDialog));
        customPprogressDialog.setMessage(content, customPprogressDialog);
        customPprogressDialog.show();
    }

    /**
     * Creates a fresh DialogUtils for each call and swallows any exception, so a toast failure
     * never reaches the caller.
     */
    public void showToast(String msg) {
        try {
            new DialogUtils().showToast(this, msg);
        } catch (Exception e) {

        }
    }

    /**
     * interface of requesting permission
     */
    public interface PermissionsCallback {
        /**
         * Receives grantResults, one entry per requested permission in the order they were
         * requested.
         */
        void onResult(int... permission);
    }
}
