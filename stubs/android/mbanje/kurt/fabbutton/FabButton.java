// Replacement of the FabButton library (not served by any registry): a round icon with a progress
// ring; when the progress ends it shows its end icon.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FabButton extends FrameLayout {

    private final ImageView icon;
    private final ProgressBar progress;
    private int endIcon;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        icon = new ImageView(context);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setIcon(int resIcon, int endIconRes) {
        icon.setImageResource(resIcon);
        endIcon = endIconRes;
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
        if (!show && endIcon != 0) {
            icon.setImageResource(endIcon);
        }
    }
}
