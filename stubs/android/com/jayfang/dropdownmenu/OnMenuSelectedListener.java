// Replacement of the DropDownMenu library (not served by any registry): the listener a menu calls.
package com.jayfang.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {
    void onSelected(View listview, int rowIndex, int columnIndex);
}
