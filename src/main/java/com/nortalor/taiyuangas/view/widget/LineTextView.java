/*
 * Adds no behaviour to TextView: each of its three constructors passes its arguments to the
 * matching superclass constructor, so it renders like a plain TextView.
 */
package com.nortalor.taiyuangas.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
