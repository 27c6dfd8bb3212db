// Replacement of the DropDownMenu library (not served by any registry): a row of menu titles; a tap
// opens that menu's items below it, and picking one shows it as the title and tells the listener.
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    private int menuCount;
    private int showCount = 5;
    private int titleTextSize = 16;
    private int titleTextColor = 0xFF414141;
    private int listTextSize = 16;
    private int listTextColor = 0xFF000000;
    private int backColor = 0xFFFFFFFF;
    private int pressedTitleTextColor = 0xFF000000;
    private int listBackColor = 0xFFFFFFFF;
    private List<String[]> items = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private OnMenuSelectedListener listener;

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMenuCount(int count) {
        menuCount = count;
    }

    public void setmShowCount(int count) {
        showCount = count;
    }

    /**
     * This setter and the pressed-back-color and selector setters keep nothing in this stub, so
     * check marks, dividers, pressed backgrounds and row selectors never appear.
     */
    public void setShowCheck(boolean showCheck) {
    }

    public void setShowDivider(boolean showDivider) {
    }

    public void setmMenuTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setmMenuTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setmMenuListTextSize(int size) {
        listTextSize = size;
    }

    public void setmMenuListTextColor(int color) {
        listTextColor = color;
    }

    public void setmMenuBackColor(int color) {
        backColor = color;
        setBackgroundColor(color);
    }

    public void setmMenuPressedBackColor(int color) {
    }

    public void setmMenuPressedTitleTextColor(int color) {
        pressedTitleTextColor = color;
    }

    public void setmMenuListBackColor(int color) {
        listBackColor = color;
    }

    public void setmMenuListSelectorRes(int res) {
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The items of each menu, and the item each menu starts on (its title until one is picked).
     */
    public void setmMenuItems(List<String[]> items, List<Integer> selected) {
        this.items = items;
        for (int i = 0; i < titles.size() && i < items.size(); i++) {
            // With selected null or too short, a menu starts on item 0; an index outside the
            // menu's items leaves the title from setDefaultMenuTitle.
            int index = selected == null || i >= selected.size() ? 0 : selected.get(i);
            if (index >= 0 && index < items.get(i).length) {
                titles.get(i).setText(items.get(i)[index]);
            }
        }
    }

    public void setDefaultMenuTitle(String[] defaults) {
        removeAllViews();
        titles.clear();
        setOrientation(HORIZONTAL);
        int count = Math.max(menuCount, defaults.length);
        for (int i = 0; i < count; i++) {
            final int column = i;
            TextView title = new TextView(getContext());
            title.setText(i < defaults.length ? defaults[i] : "");
            title.setTextSize(titleTextSize);
            title.setTextColor(titleTextColor);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(column);
                }
            });
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            titles.add(title);
        }
    }

    /**
     * Opens the items of one menu; the picked row becomes the menu's title.
     */
    public void showMenu(final int column) {
        // A column with no items gives no popup and no call to the listener.
        if (column >= items.size()) {
            return;
        }
        final String[] rows = items.get(column);
        final ListView list = new ListView(getContext());
        list.setBackgroundColor(listBackColor);
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(listTextSize);
                view.setTextColor(listTextColor);
                return view;
            }
        });
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * Math.min(showCount, rows.length), true);
        popup.setBackgroundDrawable(new ColorDrawable(listBackColor));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                titles.get(column).setText(rows[position]);
                titles.get(column).setTextColor(pressedTitleTextColor);
                if (listener != null) {
                    listener.onSelected(list, position, column);
                }
            }
        });
        popup.showAsDropDown(this);
    }
}
