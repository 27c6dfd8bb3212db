/*
 * Renders a vertical list of progress steps, each row showing a FabButton icon, a title, a message
 * and a connector bar to the next row. Each ProgressPojo carries finish and active flags.
 * stepStep, allFinish and setShowProgress rewrite those flags across the list and call
 * notifyDataSetChanged, so getView repaints every row from the flags. The list passed to the
 * constructor is kept by reference and changed in place, so the caller sees the new flags too.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ProgressPojo;

import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

public class ProgressAdapter extends BaseAdapter {

    List<ProgressPojo> dataList;
    LayoutInflater inflater;
    Activity context;

    public ProgressAdapter(Activity context, List<ProgressPojo> dataList) {
        this.dataList = dataList;
        this.context = context;
        inflater = context.getLayoutInflater();
    }

    /**
     * Marks every step finished and none active, which stops all spinners and turns every
     * connector green.
     */
    public void allFinish() {
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            dataList.get(i).setFinish(true);
            dataList.get(i).setActive(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled without a holder, so the four views are looked up again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cardpay, parent, false);
        }
        ProgressPojo progressPojo = dataList.get(position);
        FabButton chthead = (FabButton) convertView.findViewById(R.id.progressIcon);
        View chtchain1 = convertView.findViewById(R.id.progressChain);
        TextView chtttl = (TextView) convertView.findViewById(R.id.progressTitle);
        TextView chtmsg = (TextView) convertView.findViewById(R.id.progressMsg);
        chtttl.setText(progressPojo.getTitle());
        chtmsg.setText(progressPojo.getMsg());
        int colorId = 0;
        if (progressPojo.isFinish()) {
            chthead.setIcon(R.mipmap.cursor_fin_bg, R.drawable.ic_fab_complete);
            chtttl.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
            chtmsg.setTextColor(ContextCompat.getColor(context, R.color.gray700));
            colorId = ContextCompat.getColor(context, R.color.theme_green_50);
        } else {
            chthead.setIcon(R.mipmap.cursor_cur_bg, R.drawable.ic_fab_complete);
            chtttl.setTextColor(ContextCompat.getColor(context, R.color.gray300));
            chtmsg.setTextColor(ContextCompat.getColor(context, R.color.gray300));
            colorId = ContextCompat.getColor(context, R.color.white);
        }
        // The connector below a row is green once that row's step is finished and white while it
        // is pending. The last row has no next step, so its connector is hidden.
        chtchain1.setBackgroundColor(colorId);
        if (position == dataList.size() - 1) {
            chtchain1.setVisibility(View.GONE);
        } else {
            chtchain1.setVisibility(View.VISIBLE);
        }

        // A step is reachable when it is the first step or the step before it is finished. A
        // reachable step gets a green title even if it is unfinished, while an unreachable step
        // keeps the gray title and loses its message. Example: flags finished, unfinished,
        // unfinished give a green completed row, then a green-titled current row, then a gray row
        // with a blank message.
        if (position == 0 || dataList.get(position - 1).isFinish()) {
            chtttl.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
        } else {
            chtmsg.setText("");
        }

        if (progressPojo.isActive()) {
            chthead.showProgress(true);
        } else {
            chthead.showProgress(false);
        }

        return convertView;
    }

    /**
     * Ignores an index past the end, and skips the refresh when the title is unchanged.
     */
    public void setTitleAtIndex(int idx, String msg) {
        if (dataList == null) return;
        if (idx >= dataList.size()) return;
        if (dataList.get(idx).getTitle().equals(msg)) return;
        dataList.get(idx).setTitle(msg);
        notifyDataSetChanged();
    }

    public void setMsgAtIndex(int idx, String msg) {
        if (dataList == null) return;
        if (idx >= dataList.size()) return;
        dataList.get(idx).setMsg(msg);
        notifyDataSetChanged();
    }

    /**
     * Moves the flow to step idx: steps before it become finished, idx becomes the active
     * unfinished step, and later steps are reset. With four steps, stepStep(2) leaves 0 and 1
     * finished, 2 spinning and 3 idle. An idx at or past the size is ignored.
     */
    public void stepStep(int idx) {
        if (dataList == null) return;
        int length = dataList.size();
        if (idx >= length) return;
        int progress = 0;
        for (; progress < idx; progress++) {
            dataList.get(progress).setFinish(true);
            dataList.get(progress).setActive(false);
        }
        dataList.get(progress).setActive(true);
        dataList.get(progress).setFinish(false);
        for (int i = progress+1; i < length; i++) {
            dataList.get(i).setFinish(false);
            dataList.get(i).setActive(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Moves only the spinner and leaves the finish flags alone. An idx outside 0 to size-1, such
     * as -1, just clears every spinner.
     */
    public void setShowProgress(int idx) {
        if (dataList == null) return;
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            dataList.get(i).setActive(false);
        }

        if (idx >= 0 && idx < length) {
            dataList.get(idx).setActive(true);
        }
        notifyDataSetChanged();
    }
}
