// Replacement of the MarqueeView library (not served by any registry): shows its notices one after
// another, every few seconds, and reports a tap on the one shown.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private List<String> notices = new ArrayList<>();
    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed 3000 ms interval and no flip animation here; the library reads its interval,
        // animation and text style from its own attributes and slides notices in.
        setFlipInterval(3000);
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startWithList(List<String> notices) {
        setNotices(notices);
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(notices.get(i));
            text.setSingleLine(true);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, text);
                    }
                }
            });
            addView(text);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
