package com.nortalor.taiyuangas.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：按行高计算列表高度。
 */
public class ListViewUtils {

    /** The page size of the paged lists that call getPartialListHeight. */
    private static final int PAGE_SIZE = 10;

    /**
     * Makes the list as tall as all its rows, so that it does not scroll inside its parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = rowsHeight(listView, adapter.getCount())
                + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The height of the rows of the pages before the given one (pages count from 1).
     */
    public static int getPartialListHeight(ListView listView, int pageNo) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int rows = Math.min(adapter.getCount(), Math.max(0, pageNo - 1) * PAGE_SIZE);
        return rowsHeight(listView, rows) + listView.getDividerHeight() * Math.max(0, rows - 1);
    }

    private static int rowsHeight(ListView listView, int rows) {
        int height = 0;
        for (int i = 0; i < rows; i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        return height;
    }
}
