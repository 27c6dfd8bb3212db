/*
 * Adds nothing to FadeInAnimation and behaves the same way.
 */
package com.nortalor.taiyuangas.utils.animation;

import android.view.View;

/**
 * 渐显动画，与 FadeInAnimation 相同。
 */
public class ViewFadeAnimator extends FadeInAnimation {

    public ViewFadeAnimator(View view) {
        super(view);
    }
}
