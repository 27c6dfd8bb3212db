/*
 * Binds InvoicingMoreActivity's three text fields and its back and submit click handlers to views
 * in the given layout. The two clickable views are kept so unbind, which may run only once, can
 * detach their debouncing listeners and null the fields along with the target.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoicingMoreActivity_ViewBinding implements Unbinder {
  private InvoicingMoreActivity target;

  private View backView;

  private View submitView;

  public InvoicingMoreActivity_ViewBinding(final InvoicingMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type, so a renamed
    // view fails at bind time rather than later.
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.invoice_more_notes_et, "field 'noteEt'", EditText.class);
    target.addressNumEt = Utils.findRequiredViewAsType(source, R.id.invoice_more_address_numm_et, "field 'addressNumEt'", EditText.class);
    target.bankNumberEt = Utils.findRequiredViewAsType(source, R.id.invoice_more_bank_num_et, "field 'bankNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.topMenuLeftTv, "method 'backClick'");
    backView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap on submit calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_more_submit_btn, "method 'btnClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvoicingMoreActivity target = this.target;
    // Target is cleared before anything else, so any second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteEt = null;
    target.addressNumEt = null;
    target.bankNumberEt = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
