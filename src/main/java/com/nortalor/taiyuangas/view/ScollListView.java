/*
 * Lets a ListView be measured at the full height of all its rows rather than a scrolling window,
 * as needed when it sits inside another scrolling container.
 */
package com.nortalor.taiyuangas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScollListView extends ListView {
    public ScollListView(Context context) {
        super(context);
    }

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The size is shifted right by two because MeasureSpec keeps the mode in the top two bits, so
     * only 30 bits remain for the size.
     */
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
        // Measure with the largest possible height so the list shows all of its items
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 , View.MeasureSpec.AT_MOST );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec );
    }

}
