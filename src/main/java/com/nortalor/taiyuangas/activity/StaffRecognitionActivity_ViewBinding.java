/*
 * Connects StaffRecognitionActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's fields and wires the back row to backClick. unbind reverses this by
 * clearing the fields and the click listener, and it may run only once.
 */
package com.nortalor.taiyuangas.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class StaffRecognitionActivity_ViewBinding implements Unbinder {
    private StaffRecognitionActivity target;

    private View topMenuLeftView;

    public StaffRecognitionActivity_ViewBinding(StaffRecognitionActivity target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is absent or of another
        // type, so a layout missing one of these ids stops binding at that lookup.
        target.idTv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_id_tv, "field 'idTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_name_tv, "field 'nameTv'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_sex_tv, "field 'sexTv'", TextView.class);
        target.departmentTv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_department_tv, "field 'departmentTv'", TextView.class);
        target.headerIv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_header_iv, "field 'headerIv'", ImageView.class);
        target.nodataLl = Utils.findRequiredViewAsType(view, R.id.staff_recognition_nodata_ll, "field 'nodataLl'", LinearLayout.class);
        target.infoFl = Utils.findRequiredViewAsType(view, R.id.staff_recognition_info_fl, "field 'infoFl'", FrameLayout.class);
        target.nodataTv = Utils.findRequiredViewAsType(view, R.id.staff_recognition_nodata_tv, "field 'nodataTv'", TextView.class);
        View topMenuLeftViewLL = Utils.findRequiredView(view, R.id.topMenuLeftLL, "method 'backClick'");
        // The back view is kept so that unbind can remove its listener later.
        topMenuLeftView = topMenuLeftViewLL;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps leads to a
        // single backClick.
        topMenuLeftViewLL.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        StaffRecognitionActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields and removing the listener drop the references that link the binding,
        // the activity and its views.
        target.idTv = null;
        target.nameTv = null;
        target.sexTv = null;
        target.departmentTv = null;
        target.headerIv = null;
        target.nodataLl = null;
        target.infoFl = null;
        target.nodataTv = null;
        topMenuLeftView.setOnClickListener(null);
        topMenuLeftView = null;
    }
}
