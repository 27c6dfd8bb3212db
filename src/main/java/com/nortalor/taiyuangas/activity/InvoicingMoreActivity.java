/*
 * Edits the three optional invoice extras (notes, bank and account, address and phone) and returns
 * them to the caller. onCreate binds the views before showFilledInfo writes in the values passed
 * by the caller. The submit button returns the trimmed texts with RESULT_OK and finishes.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

public class InvoicingMoreActivity extends BaseActivity {

    @BindView(R.id.invoice_more_notes_et)
    EditText noteEt;
    @BindView(R.id.invoice_more_address_numm_et)
    EditText addressNumEt;
    @BindView(R.id.invoice_more_bank_num_et)
    EditText bankNumberEt;

    @OnClick(R.id.topMenuLeftTv)
    void backClick() {
        onBackPressed();
    }

    @OnClick(R.id.invoice_more_submit_btn)
    void btnClick() {
        // Empty fields come back as empty strings, which the caller's TextUtils.isEmpty checks
        // count as unfilled.
        String notes = noteEt.getText().toString().trim();
        String bankAndNumber = bankNumberEt.getText().toString().trim();
        String addressAndNumber = addressNumEt.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("notes", notes);
        bundle.putString("bankAndNumber", bankAndNumber);
        bundle.putString("addressAndNumber", addressAndNumber);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_more);
        setTitle("按照燃气费开票");
        ButterKnife.bind(this);
        showFilledInfo();
    }

    private void showFilledInfo() {
        // Extras the caller did not supply come back null from getStringExtra.
        String notes = getIntent().getStringExtra("notes");
        String bankAndNumber = getIntent().getStringExtra("bankAndNumber");
        String addressAndNumber = getIntent().getStringExtra("addressAndNumber");
        noteEt.setText(notes);
        bankNumberEt.setText(bankAndNumber);
        addressNumEt.setText(addressAndNumber);
    }
}
