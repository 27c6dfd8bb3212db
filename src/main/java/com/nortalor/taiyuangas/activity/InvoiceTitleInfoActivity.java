/*
 * Shows an invoice-title detail layout with the companyName field disabled and an "编辑" label in
 * the top-right menu. Both top-menu views share this activity's onClick. Every tap first shows the
 * tapped view's numeric id as a toast, and only the left view then leads back.
 */
package com.nortalor.taiyuangas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

public class InvoiceTitleInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView topMenuRightTv;

    private void findViews() {
        findViewById(R.id.companyName).setEnabled(false);
        topMenuRightTv = (TextView)findViewById(R.id.topMenuRightTv);
        topMenuRightTv.setText("编辑");
        topMenuRightTv.setOnClickListener(this);
    }

    private void initViews() {
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title_detail);
        setTitle(getString(R.string.invoice_title_detail));
        findViews();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The int id is turned into text by appending an empty string. The right-hand view gets
        // only this toast, since no branch below handles it.
        showToast(v.getId() + "");
        if (v.getId() == R.id.topMenuLeftTv) {
            onBackPressed();
        }
    }
}
