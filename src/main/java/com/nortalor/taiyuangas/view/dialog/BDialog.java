/*
 * Shows a caller's view inside a shared frame layout as a full-screen PopupWindow over an
 * Activity. The constructor inflates the frame, wires its cancel view, and places the given view
 * into the frame's container before the popup is built. Callers then use show() and dismiss(), and
 * hear about the cancel view through Listener.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortalor.taiyuangas.R;

/**
 * 宿主
 */
public class BDialog {

    Activity context;
    PopupWindow popupWindow;
    View content;
    Listener listener;

    /**
     * The content field is set to the inflated frame before setContent runs, because setContent
     * does nothing while that field is null. The caller's view goes inside the frame, not in place
     * of it.
     */
    public BDialog(Activity context, View content, Listener listener) {
        this.listener = listener;
        this.context = context;
        this.content = LayoutInflater.from(context).inflate(R.layout.dialog_bdialog, null);
        this.content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so a non-null Listener must be passed.
                // It is notified before the popup closes.
                BDialog.this.listener.onClose();
                BDialog.this.dismiss();
            }
        });
        setContent(content);
        popupWindow = new PopupWindow(this.content,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置popupWindow的动画效果为程序自带的弹出效果
        popupWindow.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        // The popup is built focusable, then this call turns focus off again.
        popupWindow.setFocusable(false);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each call appends another child to the container, so calling it more than once stacks views.
     * A null view is ignored.
     */
    public void setContent(View content) {
        if (this.content != null && content != null) {
            ViewGroup container = (ViewGroup) this.content.findViewById(R.id.container);
            container.addView(content);
        }
    }

    /**
     * The popup is anchored to the Activity's decor view, so the Activity's window must already be
     * attached when this is called.
     */
    public void show() {
        if (popupWindow != null) {
            //设置popupWindow出现在屏幕的位置
            popupWindow.showAtLocation(this.context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public interface Listener {
        void onClose();
    }

}
