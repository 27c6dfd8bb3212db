/*
 * Splash screen that waits about two seconds, then opens the boot guide on first use or the login
 * screen otherwise, forwarding push-notification extras to either. A Timer fires every second from
 * the start, and each tick hops to the UI thread to count down. First use is read from a private
 * preference that is cleared before the guide opens. onDestroy cancels the timer, so no navigation
 * happens after the screen is gone.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    /**
     * Countdown: ticks at 0, 1 and 2 seconds take it to 1, 0 and -1, and the third tick, reaching
     * -1, navigates.
     */
    private int times = 2;
    private boolean is_first;
    private Timer timer;


    /**
     * Copies recordId, type and from into the outgoing intent only when this launch arrived with
     * from equal to "push".
     */
    private void putPushData(Intent intent) {
        Intent instance = getIntent();
        String from = instance.getStringExtra("from");
        if ("push".equals(from)) {
            String recordId = instance.getStringExtra("recordId");
            String type = instance.getStringExtra("type");
            intent.putExtra("recordId", recordId);
            intent.putExtra("type", type);
            intent.putExtra("from", from);
        }
    }


    private void startTimer() {
        // Cancels any previous timer first, including the one created in onCreate, so only one
        // countdown runs.
        stopTimer();// 关闭计时器
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The counter and the navigation are touched only on the UI thread, not on the
                // Timer's own thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        times--;
                        if (times < 0) {
                            stopTimer();
                            //启动下一个界面
                            Intent intent = new Intent();
                            if (is_first) {
                                SharedPreferences sp = WelcomeActivity.this.getSharedPreferences("IS_FIRST_USE", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("is_first", false);
                                // commit writes synchronously, so the flag is stored before the
                                // guide opens and later launches go to login.
                                editor.commit();
                                intent.setClass(WelcomeActivity.this, BootPageActivity.class);
                                putPushData(intent);
                            } else {
                                putPushData(intent);
                                intent.setClass(WelcomeActivity.this, LoginActivity.class);

                            }
                            startActivity(intent);
                            WelcomeActivity.this.finish();
                        }
                    }
                });
            }
        }, 0, 1000);
    }


    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought to the front, the splash closes at once instead of
        // running again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);
        Log.e("name", WelcomeActivity.class.getName());
        Log.e("package", getBaseContext().getPackageName());

        timer = new Timer();
        SharedPreferences sp = this.getSharedPreferences("IS_FIRST_USE", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as first use.
        is_first = sp.getBoolean("is_first", true);
        startTimer();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }


}
