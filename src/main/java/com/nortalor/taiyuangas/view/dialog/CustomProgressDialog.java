/*
 * Provides a centred, non-cancelable loading dialog whose image plays a frame animation and whose
 * text can be changed. Both the second constructor and createDialog configure a dialog instance
 * that the caller passes in, rather than the one being built.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

public class CustomProgressDialog extends Dialog {

    private Context context = null;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only the given customProgressDialog gets the layout and settings. The new instance just
     * stores the context.
     */
    public CustomProgressDialog(Context context, CustomProgressDialog customProgressDialog) {
        super(context);
        this.context = context;
        customProgressDialog.setContentView(R.layout.dialog_custom_progress);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
    }

    /**
     * Sets up and returns the same instance that was passed in. It must have been created with a
     * context, for example through the theme constructor.
     */
    public static CustomProgressDialog createDialog(Context context, CustomProgressDialog customProgressDialog) {
        customProgressDialog.setContentView(R.layout.dialog_custom_progress);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, including loss of focus. The layout's loadingImageView must
        // have an AnimationDrawable background, or the cast fails.
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public CustomProgressDialog setTitile(String strTitle, CustomProgressDialog customProgressDialog) {
        return customProgressDialog;

    }

    /**
     * findViewById returns null until content has been set, so before createDialog the message is
     * skipped silently.
     */
    public CustomProgressDialog setMessage(String strMessage, CustomProgressDialog customProgressDialog) {
        TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.idTvLoadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }
}
