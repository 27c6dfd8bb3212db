/*
 * Shows a decimal number with optional prefix and suffix text, animating it up from zero.
 * withNumber must be called before start. start runs a ValueAnimator over duration milliseconds,
 * and each frame shows the value times the animated fraction, rounded half up to scale decimal
 * places.
 */
package com.nortalor.taiyuangas.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 数字滚动显示：从 0 增长到目标数值，前后可带文字。
 */
public class RiseNumberTextView extends TextView {

    private String prefix = "";
    private String suffix = "";
    private BigDecimal number = BigDecimal.ZERO;
    private int scale;
    private long duration = 1000;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void withNumber(String prefix, String number, String suffix, int scale) {
        this.prefix = prefix == null ? "" : prefix;
        this.suffix = suffix == null ? "" : suffix;
        // Null or blank input becomes 0; any other text must parse as a BigDecimal, or this throws
        // NumberFormatException.
        this.number = new BigDecimal(number == null || number.trim().isEmpty() ? "0" : number.trim());
        this.scale = scale;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, number 120.5 with scale 1 and fraction 0.5 shows 60.3, since 60.25
                // rounds half up.
                BigDecimal shown = number.multiply(new BigDecimal(animation.getAnimatedFraction()));
                setText(prefix + shown.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + suffix);
            }
        });
        // Shows the final value at once, until the first animation frame replaces it.
        setText(prefix + number.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + suffix);
        animator.start();
    }
}
