/*
 * Displays one meter-reading plan received as the serialized "detail" extra, which
 * MeterReadingPlanListActivity sets when a row is tapped. onCreate binds the six value TextViews
 * first, and then initViews reads the extra and fills them.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ReadPlanInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

/**
 *  抄表计划详情
 */

public class MeterReadingPlanDetailActivity extends BaseActivity implements View.OnClickListener
{
    
    private ReadPlanInfoBean readPlanInfoBean;
    private TextView yhxmTv, dzTv, sccbrqTv, jhcbrqTv, cbyxmTv, cbydhTv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readplan_detail);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        setTitle(getString(R.string.title_meterreading_plan_detail));
        // findViews must run before initViews, because initViews writes to the views that
        // findViews assigns.
        findViews();
        initViews();
    }

    private void findViews()
    {
        yhxmTv = (TextView) findViewById(R.id.r_yhmc_value_tv);
        dzTv = (TextView) findViewById(R.id.r_dz_value_tv);
        sccbrqTv = (TextView) findViewById(R.id.r_sccbrq_value_tv);
        jhcbrqTv = (TextView) findViewById(R.id.r_jhcbrq_value_tv);
        cbyxmTv = (TextView) findViewById(R.id.r_cbyxm_value_tv);
        cbydhTv = (TextView) findViewById(R.id.r_cbydh_value_tv);
    }

    private void initViews()
    {
        readPlanInfoBean = (ReadPlanInfoBean) getIntent().getSerializableExtra("detail");
        
        // With no extra, the fields keep the text from the layout. With a plan, each blank value
        // is shown as "--" so no row appears empty.
        if (readPlanInfoBean != null) {
            yhxmTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getYhmc(), "--"));
            dzTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getDz(), "--"));
            sccbrqTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getSccb(), "--"));
            jhcbrqTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getJhcb(), "--"));
            cbyxmTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getCbyxm(), "--"));
            cbydhTv.setText(StringHelper.defaultIfBlank(readPlanInfoBean.getCbydh(), "--"));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        // The back label in the top bar closes this screen and returns to the list.
        case R.id.topMenuLeftTv: // 返回
            finish();
            break;
        default:
            break;
        }
    }
}
