/*
 * Shows the app's dialogs and toasts for a given context: a one-button message, a two-button
 * question, the update dialog and short toasts. The only state is the loading dialog, one at a
 * time per instance. showProgressDialog and dismissProgressDialog must therefore be called on the
 * same DialogUtils object.
 */
package com.nortalor.taiyuangas.utils.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.view.dialog.CustomProgressDialog;
import com.nortalor.taiyuangas.view.dialog.DownloadCustomDialog;
import com.nortalor.taiyuangas.view.dialog.SingleDialog;

import java.util.List;

/**
 * 对话框与提示：单按钮、双按钮、下载更新、加载中与Toast。
 */
public class DialogUtils {

    /**
     * The loading dialog now on screen, or null; it is replaced on each show and cleared on each
     * dismiss.
     */
    private CustomProgressDialog progressDialog;

    public void showSingleDialog(Context context, String title, String message, String button,
                                 DialogInterface.OnClickListener listener) {
        // The title is not passed to the dialog; only the message and the single button are shown.
        new SingleDialog.Builder(context).setMessage(message).setNegativeButton(button, listener).create().show();
    }

    /**
     * A question with two buttons: the left one (first text and listener) and the right one.
     */
    public void showCustomDialog(Context context, String message, String leftButton, String rightButton,
                                 DialogInterface.OnClickListener leftListener,
                                 DialogInterface.OnClickListener rightListener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(leftButton, leftListener)
                .setPositiveButton(rightButton, rightListener)
                .create().show();
    }

    public void showDownloadDialog(Activity activity, List message, String button,
                                   DialogInterface.OnClickListener updateListener,
                                   DialogInterface.OnClickListener cancelListener, boolean showCancel) {
        // showCancel goes to the builder. The button text pairs with updateListener, and
        // cancelListener goes to the builder's cancel button.
        new DownloadCustomDialog.Builder(activity, showCancel).setMessage(message)
                .setNegativeButton(button, updateListener).setCancleButton(cancelListener).create().show();
    }

    public void showProgressDialog(Context context, String message) {
        // Closes any earlier loading dialog first, so a second call replaces it rather than
        // leaving one on screen that nothing can dismiss.
        dismissProgressDialog();
        progressDialog = CustomProgressDialog.createDialog(context,
                new CustomProgressDialog(context, R.style.CustomProgressDialog));
        progressDialog.setMessage(message, progressDialog);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog had already closed, so a later dismiss does nothing.
        progressDialog = null;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(Context context, String message) {
        showToast(context, message);
    }

    public void showErrorToast(Context context) {
        showToast(context, "系统繁忙，请稍后再试");
    }
}
