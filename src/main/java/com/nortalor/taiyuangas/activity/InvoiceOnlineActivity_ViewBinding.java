/*
 * Wires the invoice-online screen's views to its activity. The constructor looks up two text views
 * and the to-be-invoiced view by id and stores them in the activity's fields. It also attaches
 * debounced click listeners that forward taps on five views to five activity methods. Each clicked
 * view is also kept in a field of this binder so that unbind can detach its listener later. unbind
 * clears the activity's view fields and every listener, and a second call throws
 * IllegalStateException.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoiceOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private InvoiceOnlineActivity target;

  private View toBeInvoicedView;

  private View invoiceHistoryView;

  private View backView;

  private View invoiceRuleView;

  private View invoiceHelpView;

  public InvoiceOnlineActivity_ViewBinding(final InvoiceOnlineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the layout lacks the id
    // or the view has another type. A missing or mistyped id therefore surfaces at bind time, not
    // at first use.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.invoiceUsernameTv, "field 'userNameTv'", TextView.class);
    target.invoiceUserNoTv = Utils.findRequiredViewAsType(source, R.id.invoiceUserNoTv, "field 'invoiceUserNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toBeInvoicedTv, "field 'toBeInvoicedTv' and method 'tobeEnvoicedTv'");
    target.toBeInvoicedTv = Utils.castView(view, R.id.toBeInvoicedTv, "field 'toBeInvoicedTv'", TextView.class);
    toBeInvoicedView = view;
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a fast double
    // tap reaches tobeEnvoicedTv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tobeEnvoicedTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoiceHistoryTv, "method 'toHistory'");
    invoiceHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenuLeftTv, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoiceRuleTv, "method 'invoicRule'");
    invoiceRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoicRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoiceHelpTv, "method 'invoiceHlep'");
    invoiceHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceHlep();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceOnlineActivity target = this.target;
    // The field is copied to a local so it can be checked and then nulled at once; a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.invoiceUserNoTv = null;
    target.toBeInvoicedTv = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners,
    // which capture target, no longer reach the activity through these views.
    toBeInvoicedView.setOnClickListener(null);
    toBeInvoicedView = null;
    invoiceHistoryView.setOnClickListener(null);
    invoiceHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    invoiceRuleView.setOnClickListener(null);
    invoiceRuleView = null;
    invoiceHelpView.setOnClickListener(null);
    invoiceHelpView = null;
  }
}
