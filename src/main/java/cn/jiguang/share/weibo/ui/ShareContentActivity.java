/*
 * Builds the share composer screen below the auth header. The screen holds a right-aligned line
 * for the user's display name, and a rounded box containing a 140-character editor, a
 * remaining-characters counter and an optional thumbnail with a marker. A send button sits below
 * the box. setShareModel, setSender and setAuthCallback must run before onCreate, because onCreate
 * builds the whole tree and the builders read shareModel, hasPicture and padding; a null
 * shareModel throws in buildEditor. The helper listeners share state through package-private
 * fields: ImageToggleListener flips showImage and SendClickListener reads it, TextCountWatcher
 * updates countView, and ShareTextCallback with ShareTextUpdater fill hintText and contentView.
 */
package cn.jiguang.share.weibo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.model.ShareParams;
import cn.jiguang.share.android.model.ShareSession;
import cn.jiguang.share.android.utils.BitmapUtils;
import cn.jiguang.share.android.utils.DisplayUtils;
import cn.jiguang.share.android.utils.ResourceUtils;
import cn.jiguang.share.weibo.WeiboAuthHelper;

import java.io.File;

public class ShareContentActivity extends AuthHeaderActivity {

    /**
     * Slot use: 0 is the name label colour, 1 the send button text, 2 and 3 the pressed and normal
     * button colours, 4 the page background, 5 the box border and divider colour, and 6 the marker
     * drawable's resource name.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table.
    static {
        String src = "";
        String[] symbols = new String[7];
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
                        // Five position-dependent keys repeat along each string.
                        switch (pass % 5) {
                            case 0:
                                key = 15;
                                break;
                            case 1:
                                key = 78;
                                break;
                            case 2:
                                key = 15;
                                break;
                            case 3:
                                key = 86;
                                break;
                            default:
                                key = 50;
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
                    // Each state stores one string and moves to the next slot. The default case
                    // (state -1) fills slot 0, and state 5 fills slot 6 and exits. Adding or
                    // removing a slot needs a matching case and a matching array size.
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
                            state = 3;
                            idx = 4;
                            src = "";
                            continue L;
                        case 3:
                            symbols[idx] = decoded;
                            state = 4;
                            idx = 5;
                            src = "";
                            continue L;
                        case 4:
                            symbols[idx] = decoded;
                            state = 5;
                            idx = 6;
                            src = "";
                            continue L;
                        case 5:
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
     * If this is left null, SendClickListener does nothing on tap.
     */
    ShareSender sender;
    ShareParams shareModel;
    ShareSession shareSession;
    /**
     * Decided only in setShareModel. It chooses the box height, the editor height and whether the
     * thumbnail, marker and divider are created.
     */
    private boolean hasPicture = false;
    ImageView toggleView;
    private EditText editText;
    TextView countView;
    private Button sendButton;
    private ImageView thumbnailView;
    /**
     * Starts true, but setShareModel overwrites it with hasPicture, so the initial value matters
     * only if that method is never called.
     */
    boolean showImage = true;
    /**
     * Set to 10dp in onCreate. It is 0 until then, so the editor and counter must be built after
     * onCreate assigns it.
     */
    private int padding;
    /**
     * The display name shown above the editor. It comes from the session, or later from the
     * user-info response.
     */
    String hintText;
    TextView contentView;

    /**
     * The stroke is applied only for a positive width, so passing 0 gives a borderless filled
     * shape. The width and radius are raw pixels, not dp.
     */
    private Drawable createRoundedDrawable(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * The header is added before the body, so it sits at the top of the vertical container. The
     * body fills the rest, with 15dp left, right and top margins.
     */
    private void initContentView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(Color.parseColor(STRINGS[4]));
        container.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);

        View header = buildView();
        container.addView(header);

        View bodyView = buildBottomBar();

        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int margin = DisplayUtils.dp2px(getContext(), 15);
        bodyParams.leftMargin = margin;
        bodyParams.rightMargin = margin;
        bodyParams.topMargin = margin;
        bodyView.setLayoutParams(bodyParams);
        container.addView(bodyView);

        // Replaces the host activity's entire content with this tree.
        activity.setContentView(container);
    }

    /**
     * Builds the whole body, not only a bar: the name label, then the picture box, then the send
     * button, stacked vertically in that order.
     */
    private View buildBottomBar() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentView = new TextView(getContext());
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor(STRINGS[0]));
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setSingleLine(true);
        ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(labelParams);
        contentView.setGravity(Gravity.RIGHT);

        // With no name known yet and a WeiboAuthHelper as callback, user info is requested and
        // ShareTextCallback fills the label later. With any other callback the label stays empty.
        if (TextUtils.isEmpty(hintText)) {
            if (authCallback instanceof WeiboAuthHelper) {
                ((WeiboAuthHelper) authCallback).requestUserInfo(new ShareTextCallback(this));
            }
        } else {
            contentView.setText(hintText);
        }
        layout.addView(contentView);

        View pictureBox = buildPicturePanel();
        layout.addView(pictureBox);

        sendButton = new Button(getContext());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 45));

        // API levels above 16 use setBackground. Level 16 and below fall back to the older
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            sendButton.setBackground(createButtonBackground());
        } else {
            sendButton.setBackgroundDrawable(createButtonBackground());
        }

        sendButton.setText(STRINGS[1]);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setLayoutParams(buttonParams);
        sendButton.setOnClickListener(new SendClickListener(this));
        layout.addView(sendButton);
        return layout;
    }

    /**
     * The box is 200dp tall with a picture, leaving room under the 120dp editor for the thumbnail,
     * and 120dp tall without one. It has 15dp margins above and below.
     */
    private View buildPicturePanel() {
        RelativeLayout box = new RelativeLayout(getContext());
        int boxHeight = DisplayUtils.dp2px(getContext(), hasPicture ? 200 : 120);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, boxHeight);
        boxParams.topMargin = DisplayUtils.dp2px(getContext(), 15);
        boxParams.bottomMargin = boxParams.topMargin;
        box.setLayoutParams(boxParams);

        // A 3px border with 10px rounded corners over a white fill.
        Drawable boxBackground = createRoundedDrawable(3, 10, Color.parseColor(STRINGS[5]), Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT > 16) {
            box.setBackground(boxBackground);
        } else {
            box.setBackgroundDrawable(boxBackground);
        }

        // The editor and counter are added before the thumbnail views, so the later children draw
        // on top of them inside the box.
        buildEditor();
        box.addView(editText);

        buildCounter();
        box.addView(countView);

        if (hasPicture) {
            thumbnailView = new ImageView(getContext());
            // Id 3 is the anchor for the marker's ALIGN_RIGHT/ALIGN_BOTTOM rules and for the
            // divider's ABOVE rule. It must stay unique within the box; the editor uses id 1.
            thumbnailView.setId(3);
            int thumbPadding = DisplayUtils.dp2px(getContext(), 5);
            // An 80dp square minus 5dp padding on each side. For example, at density 2 this is 160
            // - 2*10 = 140px per side.
            int thumbSize = DisplayUtils.dp2px(getContext(), 80) - thumbPadding * 2;
            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
            thumbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            thumbParams.bottomMargin = thumbPadding;
            thumbParams.leftMargin = thumbPadding;
            thumbParams.topMargin = thumbPadding;
            thumbnailView.setLayoutParams(thumbParams);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);

            // A non-empty image path takes precedence over the bitmap. The bitmap is used only
            // when it exists and has not been recycled.
            String imagePath = shareModel.getImagePath();
            Bitmap imageBitmap = shareModel.getImageBitmap();
            byte[] imageData = null;
            try {
                if (!TextUtils.isEmpty(imagePath)) {
                    imageData = BitmapUtils.compress(imagePath, 32768L);
                } else if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageData = BitmapUtils.compress(imageBitmap, 32768L);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (imageData != null) {
                thumbnailView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            }

            // Tapping the thumbnail flips showImage and the marker's visibility through
            // ImageToggleListener.
            thumbnailView.setOnClickListener(new ImageToggleListener(this));
            box.addView(thumbnailView);

            toggleView = new ImageView(getContext());
            // The marker is not clickable, so taps on it reach the thumbnail underneath.
            toggleView.setClickable(false);
            int dotSize = DisplayUtils.dp2px(getContext(), 22);
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
            toggleView.setLayoutParams(dotParams);

            // The drawable is looked up by name. If it is missing, the marker stays blank but
            // still toggles visibility.
            Drawable checkDrawable = ResourceUtils.getDrawable(getContext(), STRINGS[6], false);
            if (checkDrawable != null) {
                toggleView.setImageDrawable(checkDrawable);
            }

            int dotPadding = DisplayUtils.dp2px(getContext(), 2);
            toggleView.setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
            // These rules pin the marker's right and bottom edges to the thumbnail's, placing it
            // in the thumbnail's lower-right corner.
            dotParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
            dotParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
            toggleView.setScaleType(ImageView.ScaleType.FIT_XY);
            box.addView(toggleView);

            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor(STRINGS[5]));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 3);
            // The divider is a 3px line directly above the thumbnail, separating it from the
            // editor.
            dividerParams.addRule(RelativeLayout.ABOVE, 3);
            divider.setLayoutParams(dividerParams);
            box.addView(divider);
        }
        return box;
    }

    /**
     * With a picture the editor is 120dp tall, leaving space for the thumbnail; without one it
     * fills the box.
     */
    private void buildEditor() {
        editText = new EditText(getContext());
        editText.setId(1);
        ViewGroup.LayoutParams editorParams = hasPicture
                ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 120))
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String initialText = shareModel.getText();
        editText.setPadding(padding, padding, padding, padding);
        editText.setLayoutParams(editorParams);
        // A null or empty share text becomes an empty editor.
        editText.setText(TextUtils.isEmpty(initialText) ? "" : initialText);
        // The length filter caps typing at 140 characters, the same limit the counter subtracts
        // from. It is installed after setText, so it applies only to later edits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setGravity(Gravity.TOP);
        // The watcher is attached after the initial setText, so filling the editor here does not
        // run it or write back to shareModel.
        editText.addTextChangedListener(new TextCountWatcher(this));
    }

    /**
     * The counter is pinned to the box's lower-right corner. Its starting value is 140 minus the
     * initial text length; for example, 20 characters shows "120", and empty or null text shows
     * "140".
     */
    private void buildCounter() {
        String initialText = shareModel.getText();
        countView = new TextView(getContext());
        RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countView.setLayoutParams(counterParams);
        countView.setPadding(0, 0, padding, padding);
        countView.setTextColor(Color.BLACK);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int remaining = 140 - (TextUtils.isEmpty(initialText) ? 0 : initialText.length());
        countView.setText(String.valueOf(remaining));
    }

    /**
     * A StateListDrawable uses the first entry whose states match. That is why pressed, selected
     * and focused come first and the wildcard fallback is last; a wildcard placed first would
     * always win.
     */
    private StateListDrawable createButtonBackground() {
        Drawable normal = createRoundedDrawable(0, 3, Color.TRANSPARENT, Color.parseColor(STRINGS[3]));
        Drawable pressed = createRoundedDrawable(0, 3, Color.TRANSPARENT, Color.parseColor(STRINGS[2]));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, pressed);
        states.addState(StateSet.WILD_CARD, normal);
        return states;
    }

    /**
     * An empty path falls back to the bitmap. A non-empty path decides on its own: a missing or
     * unreadable file gives false even if a bitmap is set. A null model leaves hasPicture
     * unchanged. showImage then copies hasPicture, so images start included only when one is
     * available.
     */
    public void setShareModel(ShareParams shareModel) {
        this.shareModel = shareModel;
        if (this.shareModel != null) {
            String imagePath = shareModel.getImagePath();
            Bitmap imageBitmap = shareModel.getImageBitmap();
            if (!TextUtils.isEmpty(imagePath)) {
                File imageFile = new File(imagePath);
                hasPicture = imageFile.exists() && imageFile.canRead();
            } else if (imageBitmap != null && !imageBitmap.isRecycled()) {
                hasPicture = true;
            }
        }
        showImage = hasPicture;
    }

    public void setSender(ShareSender sender) {
        this.sender = sender;
    }

    /**
     * padding must be set before initContentView, because the editor and counter read it while
     * being built. A display name already held in the session user info fills hintText, which
     * skips the user-info request in buildBottomBar.
     */
    @Override
    public void onCreate() {
        padding = DisplayUtils.dp2px(getContext(), 10);
        if (authCallback != null) {
            shareSession = authCallback.getSession();
        }
        if (shareSession != null && shareSession.getUserInfo() != null) {
            hintText = shareSession.getUserInfo().getDisplayName();
        }
        initContentView();
    }

}
