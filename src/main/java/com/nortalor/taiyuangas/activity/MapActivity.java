package com.nortalor.taiyuangas.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;

/**
 * 网点位置：网点名称、地址、电话与坐标。
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("addarss")
                + "\n" + getIntent().getStringExtra("tel") + "\n" + getIntent().getStringExtra("coordinates"));
        setContentView(view);
    }
}
