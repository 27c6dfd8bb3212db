/*
 * Connects the invoice-title form to InvoiceTitleAddActivity. It looks up by id the twelve view
 * fields the activity uses and stores them in it. It then attaches debounced click listeners that
 * call companyClick, personClick, leftBackClick and editClcik. The four clicked views are kept in
 * this binder so unbind can later remove their listeners. unbind nulls every field it set and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoiceTitleAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private InvoiceTitleAddActivity target;

  private View companyBtnView;

  private View personBtnView;

  private View leftBackView;

  private View editView;

  public InvoiceTitleAddActivity_ViewBinding(final InvoiceTitleAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the layout lacks the id or the
    // view has another type, so a broken layout fails at bind time.
    target.topMenuRightTv = Utils.findRequiredViewAsType(source, R.id.topMenuRightTv, "field 'topMenuRightTv'", TextView.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_company_name_et, "field 'companyNameEt'", EditText.class);
    target.taxIdEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_tax_id_et, "field 'taxIdEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_address, "field 'addressEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_phone_et, "field 'phoneNumEt'", EditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_bank_name_et, "field 'bankNameEt'", EditText.class);
    target.bankNumEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_bank_num_et, "field 'bankNumEt'", EditText.class);
    // The company and person buttons are both fields and click sources: one lookup is cast to
    // Button for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.invoice_title_add_company_btn, "field 'companyBtn' and method 'companyClick'");
    target.companyBtn = Utils.castView(view, R.id.invoice_title_add_company_btn, "field 'companyBtn'", Button.class);
    companyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.companyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_title_add_person_btn, "field 'personBtn' and method 'personClick'");
    target.personBtn = Utils.castView(view, R.id.invoice_title_add_person_btn, "field 'personBtn'", Button.class);
    personBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personClick();
      }
    });
    target.companyLl = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_company_ll, "field 'companyLl'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_type_tv, "field 'typeTv'", TextView.class);
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.invoice_title_add_type_ll, "field 'typeLl'", LinearLayout.class);
    // Back and edit are bound to the containers topMenuLeftLL and topMenuRightLL, not to
    // topMenuRightTv, so a tap anywhere in those containers triggers them.
    view = Utils.findRequiredView(source, R.id.topMenuLeftLL, "method 'leftBackClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenuRightLL, "method 'editClcik'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClcik();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceTitleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes any later call fail at the null check.
    this.target = null;

    target.topMenuRightTv = null;
    target.companyNameEt = null;
    target.taxIdEt = null;
    target.addressEt = null;
    target.phoneNumEt = null;
    target.bankNameEt = null;
    target.bankNumEt = null;
    target.companyBtn = null;
    target.personBtn = null;
    target.companyLl = null;
    target.typeTv = null;
    target.typeLl = null;

    // Removing each listener drops the anonymous classes' reference to the activity before the
    // view references are released.
    companyBtnView.setOnClickListener(null);
    companyBtnView = null;
    personBtnView.setOnClickListener(null);
    personBtnView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
