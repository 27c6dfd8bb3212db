// Replacement of the GridPasswordView library (not served by any registry): a digit field of a
// fixed length (8) that reports each change and the moment it is full; a and b are the obfuscated
// names of the listener's onTextChanged and onInputFinish.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    public interface OnPasswordChangedListener {
        void a(String psw);

        void b(String psw);
    }

    private static final int PASSWORD_LENGTH = 8;
    private boolean visible;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void togglePasswordVisibility() {
        visible = !visible;
        setInputType(InputType.TYPE_CLASS_NUMBER | (visible ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    public void loseFocus() {
        clearFocus();
    }

    /** The cells' backgrounds; this field draws as one box, so the first one is used. */
    public void setBackgroundDrawables(int first, int second, int third, int fourth, int fifth, int sixth, int head, int tail) {
        setBackgroundResource(first);
    }

    public void setOnPasswordChangedListener(final OnPasswordChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.a(s.toString());
                if (s.length() == PASSWORD_LENGTH) {
                    listener.b(s.toString());
                }
            }
        });
    }
}
