/*
 * Binds InvoiceHistoryActivity's five view fields from source by id and type. It also routes
 * clicks on topMenuLeftTv to backClick through a debouncing listener. unbind clears the fields and
 * the listener once and throws on a repeated call.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.R;

public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
  private InvoiceHistoryActivity target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View backView;

  public InvoiceHistoryActivity_ViewBinding(InvoiceHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at bind time.
    target.transactionsLv = Utils.findRequiredViewAsType(source, R.id.transactions_lv, "field 'transactionsLv'", PullToRefreshListView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.invoiceUsernameTv, "field 'userNameTv'", TextView.class);
    target.invoiceUserNoTv = Utils.findRequiredViewAsType(source, R.id.invoiceUserNoTv, "field 'invoiceUserNoTv'", TextView.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.noMessageLl, "field 'nodataLayout'", LinearLayout.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_text, "field 'nodataTv'", TextView.class);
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
    InvoiceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionsLv = null;
    target.userNameTv = null;
    target.invoiceUserNoTv = null;
    target.nodataLayout = null;
    target.nodataTv = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
