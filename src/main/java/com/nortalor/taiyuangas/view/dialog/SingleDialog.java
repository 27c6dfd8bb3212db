/*
 * Builds a one-button dialog from a fixed layout through a nested builder. The builder collects a
 * message or a custom content view, plus button text and a listener. create() inflates the layout,
 * fills it, and returns a new dialog styled with R.style.Dialog. A message takes precedence over a
 * content view. The button's text and listener are applied only when the text was set.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;

public class SingleDialog extends Dialog {

    public SingleDialog(Context context) {
        super(context);
    }

    public SingleDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a singleDialog
     */
    public static class Builder {
        private Context context;

        private View contentView;

        private String message; // 提示内容

        private String negativeButtonText;  // 单个按钮
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom singleDialog
         */
        public SingleDialog create() {
            // Each call makes a new dialog and inflates a fresh layout, so one builder can produce
            // several separate dialogs with the same settings.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the singleDialog with the custom Theme
            final SingleDialog dialog = new SingleDialog(context, R.style.Dialog);
            // Touches outside the window do not close it. Cancelable is left at the Dialog
            // default, so the back key still can.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_single_layout, null);
            // The same layout is set again as the content at the end of create(), so the window
            // ends up holding this one layout.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (negativeButtonText != null) {
                // if singleNegativeButton text is set, add the singleNegativeButton button
                ((TextView) layout.findViewById(R.id.singleNegativeButton)).setText(negativeButtonText);
                // Without a listener the button shows its text but a click does nothing, and the
                // dialog stays open. With a listener, it receives the dialog and BUTTON_NEGATIVE,
                // and it has to dismiss the dialog itself if that is wanted.
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.singleNegativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }

            // set the message to the singleTextView
            if (message != null) {
                ((TextView) layout.findViewById(R.id.singleMessage)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the singleDialog body
                ((LinearLayout) layout.findViewById(R.id.singleContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.singleContent)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // By this point the message has been placed, or the content view if no message was
            // set. Setting both keeps only the message. Setting neither leaves singleContent as
            // the layout file defines it.
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource is resolved at once with the builder's context and stored as a String.
            // It replaces any message set earlier.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        /**
         * Resource-id form of the String setter below. The text is looked up at once, and both
         * values replace any earlier button settings.
         */
        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and click listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

    }

}
