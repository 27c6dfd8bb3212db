/*
 * Builds a non-cancelable, themed dialog from a download layout with an optional close image, one
 * text button and a body. The body is either a disabled list fed from a List through DialogAdapter
 * or a caller-supplied view. Builder collects the settings, and create() turns them into a
 * configured dialog that has not yet been shown.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.DialogAdapter;

import java.util.List;

/**
 * 自定义对话框
 */
public class DownloadCustomDialog extends Dialog {

    public DownloadCustomDialog(Context context) {
        super(context);
    }

    public DownloadCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String negativeButtonText;
        private List message;
        private View contentView;
        /**
         * Decides whether the close image in the layout is visible.
         */
        private boolean isShown;
        /**
         * The button's listener and the close image's listener are kept separately, and each is
         * only attached when it is set.
         */
        private DialogInterface.OnClickListener negativeButtonClickListener, CancleButtonOnClickListener;

        public Builder(Context context, boolean isShown) {
            this.context = context;
            this.isShown = isShown;
        }

        /**
         * Set the Dialog cancel button listener
         */
        public Builder setCancleButton(
                DialogInterface.OnClickListener listener) {
            CancleButtonOnClickListener = listener;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessage(List list) {
            this.message = list;
            return this;
        }

        /**
         * Set the Dialog negativeButton text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * A message list takes precedence over contentView. If both are set, only the list is
         * used.
         */
        public DownloadCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DownloadCustomDialog dialog = new DownloadCustomDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_download_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView closeImageButton = (ImageView) layout.findViewById(R.id.cancleImage);

            // Visibility and the listener are independent, so a hidden close image can still carry
            // a listener.
            if (isShown) {
                closeImageButton.setVisibility(View.VISIBLE);
            } else {
                closeImageButton.setVisibility(View.GONE);
            }
            if (CancleButtonOnClickListener != null) {
                closeImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports -1, the value of DialogInterface.BUTTON_POSITIVE, with the
                        // dialog as the source. The listener has to dismiss the dialog itself.
                        CancleButtonOnClickListener.onClick(dialog, -1);
                    }
                });
            }
            // set the positive button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(negativeButtonText);
                // The listener is only attached when text was also given. Without text, the button
                // is hidden, as the else branch shows.
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports -2, the value of DialogInterface.BUTTON_NEGATIVE,
                                    // even though the view id is positiveButton.
                                    negativeButtonClickListener.onClick(dialog, -2);
                                }
                            });
                }
            } else {
                // if no positive button text provided
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                // The list is then disabled, so its rows do not react to taps.
                DialogAdapter adapter = new DialogAdapter(context, message);
                ((ListView) layout.findViewById(R.id.message)).setAdapter(adapter);
                ((ListView) layout.findViewById(R.id.message)).setEnabled(false);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            // The dialog is returned without being shown. The caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
