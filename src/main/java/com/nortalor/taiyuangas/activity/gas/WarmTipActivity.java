package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;

/**
 * 温馨提示。
 */
public class WarmTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText("温馨提示");
        setContentView(view);
    }
}
