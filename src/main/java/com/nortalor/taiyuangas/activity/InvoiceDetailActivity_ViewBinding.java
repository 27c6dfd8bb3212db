/*
 * Connects InvoiceDetailActivity's annotated fields and click handlers to the views inside source.
 * The constructor looks up each id, casts the view to the field's type and assigns it to target.
 * It then attaches click listeners that call the matching handler methods. unbind undoes this by
 * nulling every field it set and removing each listener, and it works once per instance.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and checks it to detect a second call.
   */
  private InvoiceDetailActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; printView and
   * backView have no field on the target at all.
   */
  private View resendView;

  private View showDetailView;

  private View printView;

  private View backView;

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying the description string when the id is missing
    // from the layout. A layout without one of these ids therefore fails at bind time instead of
    // with a later null.
    view = Utils.findRequiredView(source, R.id.invoice_detail_resend_btn, "field 'submit' and method 'resendEmail'");
    // castView checks that the view is a Button before assigning it. The same view then also
    // receives the click listener.
    target.submit = Utils.castView(view, R.id.invoice_detail_resend_btn, "field 'submit'", Button.class);
    resendView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a quick
    // double tap starts the resend screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_detail_show_ll, "field 'showDetail' and method 'setShowDetail'");
    target.showDetail = Utils.castView(view, R.id.invoice_detail_show_ll, "field 'showDetail'", LinearLayout.class);
    showDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowDetail();
      }
    });
    // Views that only need a field and no click handler are looked up and cast in one step.
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_email_tv, "field 'emailTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_content_tv, "field 'contentTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_paymoney_tv, "field 'payMoneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_time_tv, "field 'timeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_state_tv, "field 'stateTv'", TextView.class);
    target.viewStateTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_state_view_tv, "field 'viewStateTv'", TextView.class);
    target.viewTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_view_tv, "field 'viewTv'", TextView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.invoice_detail_pullview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.invoice_detail_button_ll, "field 'buttonLl'", LinearLayout.class);
    // The print button and the back view only need their click handlers, so nothing is stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.invoice_detail_print_btn, "method 'printClick'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenuLeftTv, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // A second call throws IllegalStateException, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer holds the views; any handler that reads them
    // after this sees null.
    target.submit = null;
    target.showDetail = null;
    target.emailTv = null;
    target.contentTv = null;
    target.payMoneyTv = null;
    target.timeTv = null;
    target.stateTv = null;
    target.viewStateTv = null;
    target.viewTv = null;
    target.pullToRefreshScrollView = null;
    target.buttonLl = null;

    // Removing the listeners drops their hidden references to the activity.
    resendView.setOnClickListener(null);
    resendView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
    printView.setOnClickListener(null);
    printView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
