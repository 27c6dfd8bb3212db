/*
 * Shows one safety-check plan that SafeCheckPlanListActivity passes in as the "detail" extra.
 * findViews caches the six text views and must run before initViews. initViews fills each view
 * from SafeCheckPlanInfoBean through StringHelper.defaultIfBlank with "--" as the fallback. The
 * back control finishes the screen.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.SafeCheckPlanInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

public class SafeCheckPlanDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView yhxmTv, dzTv, scajrqTv, jhajrqTv, ajyxmTv, ajydhTv;
    private SafeCheckPlanInfoBean planInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safecheck_plan_detail);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        setTitle(getString(R.string.title_safecheck_plan_detail));
        findViews();
        initViews();
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        // yhxmTv is bound to the r_yhmc view and shows getYhmc.
        yhxmTv = (TextView) findViewById(R.id.r_yhmc_value_tv);
        dzTv = (TextView) findViewById(R.id.r_dz_value_tv);
        scajrqTv = (TextView) findViewById(R.id.r_scajrq_value_tv);
        jhajrqTv = (TextView) findViewById(R.id.r_jhajrq_value_tv);
        ajyxmTv = (TextView) findViewById(R.id.r_ajyxm_value_tv);
        ajydhTv = (TextView) findViewById(R.id.r_ajydh_value_tv);

    }

    /**
     * 根据传进来的数据为控件赋值
     */
    private void initViews() {
        planInfo = (SafeCheckPlanInfoBean) getIntent().getSerializableExtra("detail");
        // If the extra is missing, the views keep the text the layout gives them.
        if (planInfo != null) {
            yhxmTv.setText(StringHelper.defaultIfBlank(planInfo.getYhmc(), "--"));
            dzTv.setText(StringHelper.defaultIfBlank(planInfo.getDz(), "--"));
            scajrqTv.setText(StringHelper.defaultIfBlank(planInfo.getScaj(), "--"));
            jhajrqTv.setText(StringHelper.defaultIfBlank(planInfo.getJhaj(), "--"));
            ajyxmTv.setText(StringHelper.defaultIfBlank(planInfo.getAjyxm(), "--"));
            ajydhTv.setText(StringHelper.defaultIfBlank(planInfo.getAjydh(), "--"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.topMenuLeftTv:
            finish();
            break;

        default:
            break;
        }

    }

}
