/*
 * Connects TobeInvoicedActivity's annotated fields and click handlers to the views under a given
 * root, and disconnects them in unbind. The constructor looks up each required view by id, casts
 * it and assigns it to the target's field. It then attaches debouncing click listeners that call
 * nextClikc and backClick. The two views carrying listeners are kept here so that unbind can
 * detach them after nulling the target's fields.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.R;

public class TobeInvoicedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the bindings as cleared.
   */
  private TobeInvoicedActivity target;

  /**
   * Kept only so that unbind can remove the click listener from it.
   */
  private View nextBtnView;

  private View backView;

  public TobeInvoicedActivity_ViewBinding(final TobeInvoicedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has another type.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.invoiceUsernameTv, "field 'userNameTv'", TextView.class);
    target.invoiceUserNoTv = Utils.findRequiredViewAsType(source, R.id.invoiceUserNoTv, "field 'invoiceUserNoTv'", TextView.class);
    target.transactionsLv = Utils.findRequiredViewAsType(source, R.id.transactions_lv, "field 'transactionsLv'", PullToRefreshListView.class);
    // nextBtn is both a field and a click target, so it is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextClikc'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start
    // InvoicingActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClikc();
      }
    });
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.noMessageLl, "field 'nodataLayout'", LinearLayout.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_text, "field 'nodataTv'", TextView.class);
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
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
    TobeInvoicedActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.invoiceUserNoTv = null;
    target.transactionsLv = null;
    target.nextBtn = null;
    target.nodataLayout = null;
    target.nodataTv = null;
    target.submitLayout = null;

    // Removing the listeners stops the views from calling back into an activity whose fields have
    // been cleared.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
