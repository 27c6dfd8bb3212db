/*
 * A ProgressDialog with only the single-context constructor; it adds no behaviour of its own.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框。
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
