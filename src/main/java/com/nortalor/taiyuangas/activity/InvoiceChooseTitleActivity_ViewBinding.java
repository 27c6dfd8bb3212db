/*
 * Connects InvoiceChooseTitleActivity's annotated members to its views. The constructor looks up
 * the list view and the top-left menu view, both required, and wires the menu's debounced click to
 * backClick. unbind clears those references and the listener, and a second call throws
 * IllegalStateException.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nortalor.taiyuangas.R;

public class InvoiceChooseTitleActivity_ViewBinding implements Unbinder {
    private InvoiceChooseTitleActivity activity;
    private View backView;

    public InvoiceChooseTitleActivity_ViewBinding(InvoiceChooseTitleActivity target, View source) {
        activity = target;
        target.titlesLv = Utils.findRequiredViewAsType(source, R.id.transactions_lv, "field 'titlesLv'", PullToRefreshListView.class);
        backView = Utils.findRequiredView(source, R.id.topMenuLeftTv, "method 'backClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceChooseTitleActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.titlesLv = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
