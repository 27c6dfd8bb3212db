/*
 * Detects the soft keyboard by measuring the visible height of an activity's window on every
 * global layout pass. A large drop is reported as shown and a large rise as hidden. attach builds
 * a helper on the activity's decor view and then sets the listener.
 */
package com.nortalor.taiyuangas.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘是否弹出
 */
public class SoftKeyboardHelper {
    private KeyboardListener listener;
    private View decorView;
    /**
     * Last visible height, taken as the baseline. A value of 0 means nothing has been measured
     * yet, so the first pass only records it.
     */
    int previousHeight;

    public SoftKeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentDecorHeight = rect.height();
                if (previousHeight != 0) {
                    if (previousHeight == currentDecorHeight) {
                        // pass, nothing changed
                        return;
                    } else if (previousHeight - currentDecorHeight > 200) {
                        // keyboard show
                        if (listener != null) {
                            listener.onKeyboardShown(previousHeight - currentDecorHeight);
                        }
                    } else if (currentDecorHeight - previousHeight > 200) {
                        // keyboard hidden
                        if (listener != null) {
                            listener.onKeyboardHidden(currentDecorHeight - previousHeight);
                        }
                    } else {
                        // pass, for content view changed due to input or delete
                        return;
                    }
                }
                // Reached only on the first pass or after a change of more than 200 pixels.
                // Smaller changes return early and keep the old baseline. A drop from 1800 to 1000
                // reports 800 as shown, and a rise from 1000 to 1800 reports 800 as hidden.
                previousHeight = currentDecorHeight;
            }
        });
    }

    public interface KeyboardListener {
        public void onKeyboardShown(int keyboardHeight);

        public void onKeyboardHidden(int keyboardHeight);
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardHelper(activity).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
