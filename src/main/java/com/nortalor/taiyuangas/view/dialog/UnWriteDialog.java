/*
 * Builds a BasicDialog that lists UnWriteInfo records in a ListView, or shows a supplied content
 * view when no list is given. The builder stores the list, an optional content view and an item
 * listener. create() inflates the layout, sets up the list adapter and the cancel view, and
 * returns the dialog. Row taps go to MctOnItemClickListener, which also receives the dialog so the
 * handler can close it.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.UnWriteCardAdapter;
import com.nortalor.taiyuangas.pojo.UnWriteInfo;
import com.nortalor.taiyuangas.utils.view.ScreenUtils;

import java.util.List;

public class UnWriteDialog extends BasicDialog {

    /**
     * dialog is inherited from BasicDialog. Cancel and outside touches are switched off, so the
     * dialog closes through an explicit dismiss, such as the cancel view's handler.
     */
    public UnWriteDialog(Context context) {
        super(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Activity activity;

        private View contentView;
        private List<UnWriteInfo> attentionMcts;
        private MctOnItemClickListener itemClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public UnWriteDialog create() {
            UnWriteDialog basicDialog = new UnWriteDialog(activity);
            basicDialog.setShowCancelIcon(false);
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_unwrite, null);
            basicDialog.setContentView(layout);


            ListView attentionListView = (ListView) layout.findViewById(R.id.attentionedMctsLv);
            // A list, even an empty one, wins over a content view. The content view is used only
            // when no list was set.
            if (attentionMcts != null) {
                attentionListView.setAdapter(new UnWriteCardAdapter(basicDialog, attentionMcts, activity));
                // With more than three rows, the list height is capped at half of what
                // ScreenUtils.getScreenHeight returns. For example, 1920 gives a 960-pixel list
                // that scrolls. Three rows or fewer keep the layout's own height.
                if (attentionMcts.size() > 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) attentionListView.getLayoutParams();
                    params.height = ScreenUtils.getScreenHeight(basicDialog.getContext()) / 2;
                }
                attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The builder's listener field is read when a row is tapped, not when
                        // create() runs. So setItemClickListener still takes effect if it is
                        // called after create(). With no listener, taps do nothing.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClickListener(basicDialog, parent, view, position, id);
                        }
                    }
                });
            } else if (contentView != null) {
                // if no list set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            // The cancel view is set up whether the list or the content view was used.
            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicDialog.dismiss();
                }
            });
            return basicDialog;
        }

        public Builder setAttentionList(List<UnWriteInfo> attentionMcts) {
            this.attentionMcts = attentionMcts;
            return this;
        }

        /**
         * Set the content view
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setItemClickListener(MctOnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Row-tap callback that passes the dialog along with the standard AdapterView arguments.
     */
    public interface MctOnItemClickListener {
        public void onItemClickListener(Dialog dialog, AdapterView<?> parent, View view, int position, long id);

    }
}
