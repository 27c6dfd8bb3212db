/*
 * Binds InvoicingActivity's annotated fields and click methods to views in the given layout, and
 * undoes that binding. The constructor looks up each view by id, casts it to the field's type, and
 * wires submit, selectTitle, moreInfo and backClick through debouncing listeners. The views
 * holding listeners are kept so unbind can detach them, and unbind may run only once.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoicingActivity_ViewBinding implements Unbinder {
  private InvoicingActivity target;

  /**
   * Views that carry click listeners are kept so unbind can remove those listeners, which hold the
   * activity.
   */
  private View submitView;

  private View chooseTitleView;

  private View invoiceMoreView;

  private View backView;

  public InvoicingActivity_ViewBinding(final InvoicingActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing or wrongly typed view fails with a
    // message that identifies them.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap
    // calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTitle, "field 'chooseTitle' and method 'selectTitle'");
    target.chooseTitle = Utils.castView(view, R.id.chooseTitle, "field 'chooseTitle'", ImageView.class);
    chooseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTitle();
      }
    });
    // Fields without a click method are looked up and cast in one step.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.titleGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.invoiceMoreLl, "field 'invoiceMoreLl' and method 'moreInfo'");
    target.invoiceMoreLl = Utils.castView(view, R.id.invoiceMoreLl, "field 'invoiceMoreLl'", LinearLayout.class);
    invoiceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfo();
      }
    });
    target.taxIdLl = Utils.findRequiredViewAsType(source, R.id.invoicing_tax_id_ll, "field 'taxIdLl'", LinearLayout.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.invoicing_title, "field 'titleEt'", EditText.class);
    target.taxIdEt = Utils.findRequiredViewAsType(source, R.id.invoicing_tax_id_et, "field 'taxIdEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.invoicing_email_et, "field 'emailEt'", EditText.class);
    target.feeDatailTv = Utils.findRequiredViewAsType(source, R.id.invoicing_fee_detail, "field 'feeDatailTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.invoicing_pay_money, "field 'payMoneyTv'", TextView.class);
    target.companyTitleRb = Utils.findRequiredViewAsType(source, R.id.companyTitle, "field 'companyTitleRb'", RadioButton.class);
    target.invoicing_more_tv = Utils.findRequiredViewAsType(source, R.id.invoicing_more_tv, "field 'invoicing_more_tv'", TextView.class);
    target.personalTitleRb = Utils.findRequiredViewAsType(source, R.id.personalTitle, "field 'personalTitleRb'", RadioButton.class);
    // backClick has no field, so only the view is kept, for unbinding.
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
    InvoicingActivity target = this.target;
    // Target is cleared first, so a second call throws. Fields are then nulled and listeners
    // detached so neither the views nor this object keep referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.chooseTitle = null;
    target.radioGroup = null;
    target.invoiceMoreLl = null;
    target.taxIdLl = null;
    target.titleEt = null;
    target.taxIdEt = null;
    target.emailEt = null;
    target.feeDatailTv = null;
    target.payMoneyTv = null;
    target.companyTitleRb = null;
    target.invoicing_more_tv = null;
    target.personalTitleRb = null;

    submitView.setOnClickListener(null);
    submitView = null;
    chooseTitleView.setOnClickListener(null);
    chooseTitleView = null;
    invoiceMoreView.setOnClickListener(null);
    invoiceMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
