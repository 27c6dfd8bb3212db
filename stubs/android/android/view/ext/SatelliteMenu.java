// Replacement of android-satellite-menu (not served by any registry): a button that opens its items;
// tapping an item closes them and reports the item's id.
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SatelliteMenu extends FrameLayout {

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    private final LinearLayout itemsLayout;
    private SateliteClickedListener listener;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Items sit in a plain vertical column above a "+" text, with no animation, unlike
        // android-satellite-menu, which fans its items out in an arc around its main image.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setVisibility(GONE);
        TextView main = new TextView(context);
        main.setText("+");
        main.setTextSize(24);
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsLayout.setVisibility(itemsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        column.addView(itemsLayout);
        column.addView(main);
        addView(column);
    }

    public void addItems(List<SatelliteMenuItem> items) {
        for (final SatelliteMenuItem item : items) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(item.imgResourceId);
            view.setTag(item.id);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsLayout.setVisibility(GONE);
                    if (listener != null) {
                        listener.eventOccured(item.id);
                    }
                }
            });
            itemsLayout.addView(view);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        this.listener = listener;
    }
}
