/*
 * Wires a TobeInvoicedAdapter.ViewHolder to its row view. The constructor finds each required view
 * in source by id, casts it to the field's type and assigns it, and unbind later clears those
 * fields. The string passed with each id names the field in the error raised when that view is
 * missing or of the wrong type.
 */
package com.nortalor.taiyuangas.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class TobeInvoicedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TobeInvoicedAdapter.ViewHolder target;

  public TobeInvoicedAdapter$ViewHolder_ViewBinding(TobeInvoicedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemRl = Utils.findRequiredViewAsType(source, R.id.item_to_be_rl, "field 'itemRl'", RelativeLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthTv'", TextView.class);
    target.dateStrTv = Utils.findRequiredViewAsType(source, R.id.transactionTime, "field 'dateStrTv'", TextView.class);
    target.feeDetailTv = Utils.findRequiredViewAsType(source, R.id.transactionFeeDetail, "field 'feeDetailTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.transactionFee, "field 'payMoneyTv'", TextView.class);
    // lineView is fetched as a plain View, so no cast is made.
    target.lineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'lineView'");
    target.selectedRv = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selectedRv'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TobeInvoicedAdapter.ViewHolder target = this.target;
    // A second unbind is rejected; because target is cleared first, any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRl = null;
    target.monthTv = null;
    target.dateStrTv = null;
    target.feeDetailTv = null;
    target.payMoneyTv = null;
    target.lineView = null;
    target.selectedRv = null;
  }
}
