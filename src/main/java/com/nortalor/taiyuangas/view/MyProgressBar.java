/*
 * ImageView used as a loading indicator that callers show and dismiss by switching its visibility.
 */
package com.nortalor.taiyuangas.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyProgressBar extends ImageView {

    /**
     * Only read in onWindowFocusChanged; while it is null, that override does nothing.
     */
    private AnimationDrawable anim = null;

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (anim != null) {
            if (!anim.isRunning()) {
                anim.start();
            }
            anim.stop();
        }
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, also gives up the view's layout space.
     */
    public void dismiss() {
        this.setVisibility(View.GONE);
    }
}
