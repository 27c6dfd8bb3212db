/*
 * Shows the invoice-issued confirmation. Both the system back key and the top-left view go through
 * onBackPressed, which opens InvoiceDetailActivity with the received InvoiceHistory and then
 * finishes this screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;

public class InvoiceSuccessActivity extends BaseActivity implements View.OnClickListener{

    private InvoiceHistory invoiceHistory;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("invoiceHistory", invoiceHistory);
        intent.putExtras(bundle);
        startActivity(intent);
        // The detail screen is started before super finishes this one, so the user lands on the
        // detail screen rather than on whatever was below.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_success);
        setTitle("开票成功");
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        // The value arrives under the key "history" and is passed on under "invoiceHistory"; when
        // the extra is absent, null is passed on.
        invoiceHistory = (InvoiceHistory) getIntent().getSerializableExtra("history");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
