/*
 * Builds a 45dp white header bar for a screen delegate and reports cancellation to an AuthHandler.
 * The bar has a tappable cancel label on the left and a centred, single-line, ellipsized title.
 * Callers set the callback and the title content before buildView runs, because the title is read
 * only while the view is built. Cancellation reaches the callback in two ways: a back press, or a
 * tap on the cancel label through CancelClickListener, which also finishes the screen. Subclasses
 * build on this and reuse authCallback, the two views and content through their protected fields.
 */
package cn.jiguang.share.weibo.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthHandler;
import cn.jiguang.share.android.ui.ShellDelegate;
import cn.jiguang.share.android.utils.DisplayUtils;

public class AuthHeaderActivity extends ShellDelegate {

    /**
     * Slots 0 and 1 feed the cancel label's two-colour text colour, slot 2 is the cancel label
     * text, and slot 3 is the title colour.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table.
    static {
        String src = "";
        String[] symbols = new String[4];
        int idx = 0;
        int state = -1;
        L: while (true) {
            char[] chars = src.toCharArray();
            int len = chars.length;
            int i = 0;
            boolean decoding = len <= 1;
            while (true) {
                if (decoding) {
                    int pass = i;
                    while (true) {
                        char ch = chars[i];
                        int key;
                        // The key is picked by position modulo 5, so the five keys repeat along
                        // the string.
                        switch (pass % 5) {
                            case 0:
                                key = 33;
                                break;
                            case 1:
                                key = 106;
                                break;
                            case 2:
                                key = 39;
                                break;
                            case 3:
                                key = 24;
                                break;
                            default:
                                key = 32;
                                break;
                        }
                        chars[i] = (char) (ch ^ key);
                        pass++;
                        if (len != 0) {
                            break;
                        }
                        i = len;
                    }
                    i = pass;
                    decoding = false;
                    continue;
                }
                if (len <= i) {
                    String decoded = new String(chars).intern();
                    // The states advance in order: -1 fills slot 0, 0 fills slot 1, 1 fills slot
                    // 2, and 2 fills slot 3 and ends the loop. Adding a slot would need one more
                    // case here and a larger array.
                    switch (state) {
                        case 0:
                            symbols[idx] = decoded;
                            state = 1;
                            idx = 2;
                            src = "";
                            continue L;
                        case 1:
                            symbols[idx] = decoded;
                            state = 2;
                            idx = 3;
                            src = "";
                            continue L;
                        case 2:
                            symbols[idx] = decoded;
                            break L;
                        default:
                            symbols[idx] = decoded;
                            state = 0;
                            idx = 1;
                            src = "";
                            continue L;
                    }
                }
                decoding = true;
            }
        }
        STRINGS = symbols;
    }

    /**
     * May be null; cancelAuth checks it before calling onCancel.
     */
    protected AuthHandler authCallback;
    protected TextView cancelView;
    protected TextView titleView;
    private boolean finished;
    protected String content;

    /**
     * Package-private so CancelClickListener can reach it. The callback is notified only while
     * finished is false and a callback is set.
     */
    void cancelAuth() {
        if (!finished) {
            if (authCallback != null) {
                authCallback.onCancel();
            }
        }
    }

    /**
     * Each call creates new views and reassigns cancelView and titleView, so after a second call
     * the fields point to the newest header only.
     */
    protected View buildView() {
        RelativeLayout header = new RelativeLayout(getContext());
        // A width of -1 is MATCH_PARENT. The height of 45dp is converted to pixels for the current
        // display.
        header.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(getContext(), 45)));
        // The colour int -1 is 0xFFFFFFFF, which is opaque white.
        header.setBackgroundColor(-1);

        cancelView = new TextView(getContext());
        cancelView.setClickable(true);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Color.parseColor throws IllegalArgumentException if a table entry is not a valid colour
        // string.
        cancelView.setTextColor(DisplayUtils.createTextColor(Color.parseColor(STRINGS[1]), Color.parseColor(STRINGS[0])));
        cancelView.setText(STRINGS[2]);

        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelParams.addRule(RelativeLayout.ALIGN_LEFT);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 10dp margins on both sides keep the label off the bar's edge and away from the
        // title.
        cancelParams.leftMargin = DisplayUtils.dp2px(getContext(), 10);
        cancelParams.rightMargin = DisplayUtils.dp2px(getContext(), 10);
        cancelView.setLayoutParams(cancelParams);
        header.addView(cancelView);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor(STRINGS[3]));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // The 160dp maximum width works with single-line mode and end ellipsizing, so a long title
        // is cut with an ellipsis instead of spreading across the bar.
        titleView.setMaxWidth(DisplayUtils.dp2px(getContext(), 160));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        header.addView(titleView);

        // content is read only here. Calling setContent after buildView does not change the title
        // already shown.
        titleView.setText(content);
        cancelView.setOnClickListener(new CancelClickListener(this));
        return header;
    }

    public void setAuthCallback(AuthHandler authCallback) {
        this.authCallback = authCallback;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The base back handling runs first, then the callback is told about the cancellation.
     */
    @Override
    public void onBackPress() {
        super.onBackPress();
        cancelAuth();
    }

}
