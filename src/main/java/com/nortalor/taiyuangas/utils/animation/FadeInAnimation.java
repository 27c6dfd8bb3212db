/*
 * Makes a view visible and fades it from transparent to opaque over a configurable time.
 */
package com.nortalor.taiyuangas.utils.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 渐显动画。
 */
public class FadeInAnimation {

    private final View view;
    /**
     * In milliseconds; setDuration must be called before start to take effect.
     */
    private long duration = 300;

    public FadeInAnimation(View view) {
        this.view = view;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        // The view is made visible before the animation starts, so it does not stay hidden after
        // the fade.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
