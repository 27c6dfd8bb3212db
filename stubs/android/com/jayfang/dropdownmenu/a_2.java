// Replacement of the DropDownMenu library: the obfuscated name of its listener; a(View,int,int) is onSelected.
package com.jayfang.dropdownmenu;

import android.view.View;

public abstract class a_2 implements OnMenuSelectedListener {

    public abstract void a(View listview, int rowIndex, int columnIndex);

    @Override
    public void onSelected(View listview, int rowIndex, int columnIndex) {
        a(listview, rowIndex, columnIndex);
    }
}
