// Replacement of Android-PickerView (not served by any registry): a dialog that lists the options;
// picking one tells the listener its index and closes. The Builder takes the setter names the code
// calls, real and obfuscated (a_2 is the Builder, b_2 the listener); the look setters are kept.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static abstract class b_2 implements OnOptionsSelectListener {
        public abstract void a(int options1, int options2, int options3, View v);

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            a(options1, options2, options3, v);
        }
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String title = "";
        int selected;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /**
         * option2 is ignored here, unlike Android-PickerView, which also selects it on its second
         * linked wheel.
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.selected = option1;
            return this;
        }

        public Builder a(int option1, int option2) {
            return setSelectOptions(option1, option2);
        }

        /**
         * Labels are dropped in this stub, while the library shows them beside its wheels.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            return this;
        }

        public Builder a(String label1, String label2, String label3) {
            return setLabels(label1, label2, label3);
        }

        public Builder a(boolean centerLabel) {
            return this;
        }

        public Builder a(int color) {
            return this;
        }

        public Builder b(int color) {
            return this;
        }

        public Builder c(int color) {
            return this;
        }

        public Builder d(int color) {
            return this;
        }

        public Builder e(int color) {
            return this;
        }

        public Builder f(int color) {
            return this;
        }

        public Builder g(int size) {
            return this;
        }

        public Builder h(int color) {
            return this;
        }

        public Builder i(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }

        public OptionsPickerView a() {
            return build();
        }
    }

    public static class a_2 extends Builder {
        public a_2(Context context, b_2 listener) {
            super(context, listener);
        }
    }

    private final Builder builder;
    private List options = new ArrayList();
    private Dialog dialog;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List options) {
        this.options = options;
    }

    /**
     * Shows one single-choice list in a Dialog in place of the library's scrolling wheels.
     */
    public void show() {
        final ListView list = new ListView(builder.context);
        list.setAdapter(new ArrayAdapter<Object>(builder.context, android.R.layout.simple_list_item_single_choice, options));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (builder.selected < options.size()) {
            list.setItemChecked(builder.selected, true);
        }
        dialog = new Dialog(builder.context);
        dialog.setTitle(builder.title);
        dialog.setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // options2 and options3 always arrive as 0 here, since only one level is shown.
                builder.listener.onOptionsSelect(position, 0, 0, view);
            }
        });
        dialog.show();
    }
}
