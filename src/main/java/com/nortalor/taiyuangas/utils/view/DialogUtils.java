package com.nortalor.taiyuangas.utils.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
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

    private CustomProgressDialog progressDialog;

    public void showSingleDialog(Context context, String title, String message, String button,
                                 DialogInterface.OnClickListener listener) {
        new SingleDialog.Builder(context).setMessage(message).setNegativeButton(button, listener).create().show();
    }

    public void showCustomDialog(Context context, String title, String message, String positiveButton,
                                 DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton("取消", negativeListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.create().show();
    }

    public void showDownloadDialog(Activity activity, List message, String button,
                                   DialogInterface.OnClickListener updateListener,
                                   DialogInterface.OnClickListener cancelListener, boolean showCancel) {
        new DownloadCustomDialog.Builder(activity, showCancel).setMessage(message)
                .setNegativeButton(button, updateListener).setCancleButton(cancelListener).create().show();
    }

    public void showProgressDialog(Context context, String message) {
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
