/*
 * Wraps a second, private Dialog that holds the real window, and forwards show, dismiss, cancel
 * and listener settings to it. The wrapper inflates a frame with a centred container, a cancel
 * icon and a bottom bar with two buttons. setContentView puts the caller's view inside that
 * container, and the button setters reveal the bottom bar. show() sizes the inner dialog's window
 * after showing it, to 90% of the screen width by default.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.view.ScreenUtils;

/**
 * 1.本Dialog均为居中显示,可重写，修改其布局位置
 * 2.可根据传入的参数控制是否显示顶部关闭按钮和底部按钮栏
 * 3.可根据传入的控制设置取消按钮的回调，其他方法为原生方法
 */
public class BasicDialog extends Dialog {

    /**
     * The window that is actually displayed. Subclasses may configure it directly, as
     * EnsureInvoiceInfoDialog does.
     */
    Dialog dialog;
    View cancel;
    ViewGroup container;
    LinearLayout bottomLL;
    Button leftBtn, rightBtn;

    View.OnClickListener cancelListener;

    public BasicDialog(final Context context) {
        super(context);

        // The inner dialog starts out non-cancelable. Subclasses or the setters below can relax
        // this.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.dialog_bdialog, null);

        container = (ViewGroup) view.findViewById(R.id.container);
        // The container's inflated width and height are copied into LinearLayout params, so only
        // the gravity changes.
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                container.getLayoutParams());
        Params.gravity = Gravity.CENTER;
        container.setLayoutParams(Params);

        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the optional cancelListener runs, so the callback sees
                // it already dismissed.
                dialog.dismiss();
                if (cancelListener != null)
                    cancelListener.onClick(v);
            }
        });

        bottomLL = (LinearLayout) view.findViewById(R.id.bottomLL);
        // The bottom bar stays hidden until setLeftButton or setRightButton is called.
        bottomLL.setVisibility(View.GONE);
        leftBtn = (Button) view.findViewById(R.id.leftBtn);
        rightBtn = (Button) view.findViewById(R.id.rightBtn);

        dialog.setContentView(view);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * This fills the container inside the frame rather than replacing the window content. A null
     * view is ignored, and repeated calls add more children.
     */
    @Override
    public void setContentView(View view) {
        if (view != null)
            container.addView(view);
    }

    /**
     * Shows the bar and this button. The listener is set as is, so the button does not close the
     * dialog unless the listener does.
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        bottomLL.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(text);
        leftBtn.setOnClickListener(listener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        bottomLL.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(listener);
    }

    public void setShowCancelIcon(boolean iconShow) {
        if (iconShow)
            cancel.setVisibility(View.VISIBLE);
        else
            cancel.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // For example, on a 1080-pixel-wide screen the dialog width becomes (int) (0.9 * 1080) =
        // 972.
        int dialogW = ScreenUtils.getScreenWidth(getContext());
        show((int) (0.9 * dialogW));
    }

    public void show(int dialogW) {
        show(dialogW, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The size is written into the inner window's attributes only after dialog.show(). dialogH may
     * be a LayoutParams constant, such as the WRAP_CONTENT that show(int) passes.
     */
    public void show(int dialogW, int dialogH) {
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dialogW;
        lp.height = dialogH;
        dialog.getWindow().setAttributes(lp);
    }

}
