/*
 * Menu screen for one meter that offers reading records and reading plans. The "pos" extra it
 * receives is passed on unchanged to MeterReadingRecordListActivity or
 * MeterReadingPlanListActivity, and each of those resolves the meter itself.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

/**
 *  抄表查询
 */

public class MeterReadingQueryIndexActivity extends BaseActivity implements View.OnClickListener
{

    private TextView recordQueryTv, recordPlanTv;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_read_query_index);
        setTitle(getString(R.string.title_meter_read_query));
        findViews();
        initViews();
    }

    private void findViews()
    {
        recordQueryTv = (TextView) findViewById(R.id.recordQueryTv);
        recordPlanTv = (TextView) findViewById(R.id.recordPlanTv);

        recordPlanTv.setOnClickListener(this);
        recordQueryTv.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    private void initViews()
    {
        // 获取表具位置
        pos = getIntent().getIntExtra("pos", -1);

        // No return follows finish here, but onCreate has nothing left to do after initViews, so
        // the screen simply closes with an error toast.
        if (pos == -1) {
            finish();
            showCommonErrToast();
        }
    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId()) {
        case R.id.recordPlanTv: // 抄表计划查询
            Intent intent = new Intent(this, MeterReadingPlanListActivity.class);
            // Forwards the meter position rather than the meter object; the target screen looks it
            // up again in the application's meter list.
            intent.putExtra("pos", pos);
            startActivity(intent);
            break;
        case R.id.recordQueryTv:
            Intent intent1 = new Intent(this, MeterReadingRecordListActivity.class);
            intent1.putExtra("pos", pos);
            startActivity(intent1);
            break;
        case R.id.topMenuLeftTv:
            finish();
            break;
        default:
            break;
        }
    }
}
