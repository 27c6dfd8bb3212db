/*
 * Binds the resend screen's email field and button to InvoiceResendActivity. Taps on the button go
 * to resendClick and taps on topMenuLeftTv go to backClick, each through a debounced listener. The
 * two clicked views are kept here so unbind can remove their listeners. unbind also clears the
 * activity's two fields and throws if called a second time.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoiceResendActivity_ViewBinding implements Unbinder {
  private InvoiceResendActivity target;

  private View resendView;

  private View backView;

  public InvoiceResendActivity_ViewBinding(final InvoiceResendActivity target, View source) {
    this.target = target;

    View view;
    // The button is both a bound field and a click source, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.resend_invoice, "field 'submit' and method 'resendClick'");
    target.submit = Utils.castView(view, R.id.resend_invoice, "field 'submit'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendClick();
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.invoice_resend_email_et, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.topMenuLeftTv, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceResendActivity target = this.target;
    // A null target means unbind already ran; throwing here stops listeners from being nulled
    // twice on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.emailEt = null;

    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
