/*
 * Wraps a view supplied by the caller in a plain Dialog and installs it as the content when the
 * dialog is first created.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;

public class ShowPhoneNumberDialog extends Dialog {
    private Context context;

    private View layout;
    private Map<String, Object> contactMap;

    private LayoutInflater layoutInflater;

    public ShowPhoneNumberDialog(Context context, View layout) {
        super(context);
        this.context = context;
        this.layout = layout;
    }

    public ShowPhoneNumberDialog(Context context, Map<String, Object> contactMap) {
        super(context);
        this.context = context;
        this.contactMap = contactMap;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached in onCreate, which the platform runs when the dialog is first shown
        // or created, not when it is constructed.
        setContentView(layout);
    }
}
