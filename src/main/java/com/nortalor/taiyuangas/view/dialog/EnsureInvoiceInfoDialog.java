/*
 * Builds a confirmation dialog on top of BasicDialog that lists the invoice details a user entered
 * and offers cancel and submit buttons. Builder stores optional strings for each detail, and
 * create() inflates a layout with one row per detail. Each row is shown only when its string is
 * non-empty. Unlike the BasicDialog default, this dialog can be dismissed with back or by touching
 * outside it.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortalor.taiyuangas.R;

/**
 * 确认并提交发票相关资料
 */
public class EnsureInvoiceInfoDialog extends BasicDialog {

    /**
     * This overrides the non-cancelable defaults that the BasicDialog constructor set on the inner
     * dialog.
     */
    public EnsureInvoiceInfoDialog(Context context) {
        super(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Apart from setContentView, the setters return void, so they cannot be chained.
     */
    public static class Builder {
        private Activity activity;

        private View.OnClickListener yesClick;
        private View.OnClickListener cancelClick;
        private View contentView;

        private boolean isCompany;
        private String invoiceType = null;
        private String title = null;
        private String taxId = null;
        private String email = null;
        private String notes = null;
        private String addressAndNumber = null;
        private String bankAndNumber = null;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public void setCancelClick(View.OnClickListener cancelClick) {
            this.cancelClick = cancelClick;
        }

        public void setYesClick(View.OnClickListener yesClick) {
            this.yesClick = yesClick;
        }

        public void setCompany(boolean company) {
            isCompany = company;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTaxId(String taxId) {
            this.taxId = taxId;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setAddressAndNumber(String addressAndNumber) {
            this.addressAndNumber = addressAndNumber;
        }

        public void setBankAndNumber(String bankAndNumber) {
            this.bankAndNumber = bankAndNumber;
        }

        /**
         * If str is null or empty, the whole row is hidden and tv is left untouched. For example,
         * if taxId is null, the tax id row is set to GONE.
         */
        private void showDetail(View layout, int layoutId, int tvId, String str) {
            LinearLayout layout1 = ((LinearLayout) layout.findViewById(layoutId));
            TextView tv = ((TextView) layout.findViewById(tvId));
            if (TextUtils.isEmpty(str)) {
                layout1.setVisibility(View.GONE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                tv.setText(str);
            }
        }

        /**
         * The dialog is built from the activity passed to the Builder, so that activity must be
         * set first. The top cancel icon is hidden, and the only ways to close the dialog are the
         * two buttons, back or an outside touch.
         */
        public EnsureInvoiceInfoDialog create() {
            EnsureInvoiceInfoDialog dialog = new EnsureInvoiceInfoDialog(activity);
            dialog.setShowCancelIcon(false);

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_ensure_invoice, null);
            // The inflated layout goes into BasicDialog's centred container, not into the window
            // directly.
            dialog.setContentView(layout);
            ButterKnife.bind(layout);

            // The seven rows are shown or hidden one by one. A dialog with every string empty
            // shows only the buttons.
            showDetail(layout, R.id.invoice_ensure_title_type_ll, R.id.invoice_ensure_title_type_tv, invoiceType);
            showDetail(layout, R.id.invoice_ensure_title_ll, R.id.invoice_ensure_title_tv, title);
            showDetail(layout, R.id.invoice_ensure_tax_id_ll, R.id.invoice_ensure_tax_id_tv, taxId);
            showDetail(layout, R.id.invoice_ensure_email_ll, R.id.invoice_ensure_email_tv, email);
            showDetail(layout, R.id.invoice_ensure_notes_ll, R.id.invoice_ensure_notes_tv, notes);
            showDetail(layout, R.id.invoice_ensure_address_number_ll, R.id.invoice_ensure_address_number_tv, addressAndNumber);
            showDetail(layout, R.id.invoice_ensure_bank_number_ll, R.id.invoice_ensure_bank_number_tv, bankAndNumber);

            // The listeners are attached unchanged, so each button closes the dialog only if its
            // listener dismisses it. A null listener leaves the button with no action.
            dialog.setLeftButton("取消", cancelClick);
            dialog.setRightButton("确认提交", yesClick);

            // The dialog is returned unshown. show() then sizes it to 90% of the screen width.
            return dialog;
        }
    }
}
