/*
 * Draws an animated bar chart: setLists takes numeric value strings and label strings, scales each
 * value to a pixel height against the largest, and starts two animators whose updates request
 * redraws. onDraw paints one vertical bar per value with its rounded number above it, a horizontal
 * baseline, and one label per reading below. Geometry comes from dimension resources read once in
 * init, while bar x positions are reset on every draw from the list size. The value list and
 * floatList must stay the same length, because onDraw indexes both with one counter.
 */
package com.nortalor.taiyuangas.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.nortalor.taiyuangas.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ColumnView extends View{
    private String TAG = getClass().getName();
    private Context context;
    private int windowWidth;
    private int paintColor = Color.parseColor("#50d2c2"),
            textColor = Color.parseColor("#999999"),
            valueColor = Color.parseColor("#ff8430"),
            lineCorlor = Color.parseColor("#999999");
    private int paintWidth = 20,
            textSize = 20;
    /**
     * lineStartY is the y of the bar bottoms and lineStopY the y the tallest bar reaches; y grows
     * downward, so bar heights are positive only while lineStartY exceeds lineStopY.
     */
    private int lineStartX = 30,
            lineStartY = 300,
            lineStopY = 100,
            lineSpacing = 70;
    private int textStatX = 10,
            textStartY = 350,
            textSpacing = 70;
    /**
     * viewWidth is reported as the measured width whatever the layout allows; viewHeight is
     * derived in init.
     */
    private int viewWidth = 10000,
               viewHeight;
    private int lineMaxHeight;

    private List<String> cycleTotalVolume,readingTime;


    /**
     * Every constructor starts with empty lists, so a draw before setLists shows only the
     * baseline.
     */
    public ColumnView(Context context) {
        super(context);
        cycleTotalVolume = new ArrayList<>();
        readingTime = new ArrayList<>();
        this.context = context;
        init();
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cycleTotalVolume = new ArrayList<>();
        readingTime = new ArrayList<>();
        this.context = context;
        init();
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cycleTotalVolume = new ArrayList<>();
        readingTime = new ArrayList<>();
        this.context = context;
        init();

    }
    /**
     * Only forwards to calculation; setLists calls it after both animators have started.
     */
    private void aVoid() {
        calculation();

    }
    /**
     * Fills floatList with one bar height in pixels per entry, in list order. Entries must parse
     * as numbers.
     */
    private void calculation() {
        floatList.clear();
        // The numeric maximum of the entries, or 0 for an empty list.
        float x = maxVolume();
        // A zero maximum gives every bar height 0, which also keeps the division below from
        // dividing by zero.
        if (x == 0){
            for (int i = 0; i < cycleTotalVolume.size(); i++) {
                Float mFloat = new Float(0);
                floatList.add(mFloat);
            }
        }else {
            for (int i = 0; i < cycleTotalVolume.size(); i++) {
                // The height is scaled to the bar area: with lineMaxHeight 200, maximum 400 and
                // value 100, datum is 4 and the height is 50.
                Float datum = x / Float.parseFloat(cycleTotalVolume.get(i));
                // An entry of 0 under a nonzero maximum makes datum infinite, so that bar's height
                // comes out as 0.
                Float mFloat = lineMaxHeight / datum;
                floatList.add(mFloat);
            }
        }

    }
    private float maxVolume() {
        if (cycleTotalVolume.isEmpty()) {
            return 0;
        }
        // Seeding max with the first entry rather than 0 keeps the true maximum when every entry
        // is negative.
        float max = Float.parseFloat(cycleTotalVolume.get(0));
        for (String s : cycleTotalVolume) {
            max = Math.max(max, Float.parseFloat(s));
        }
        return max;
    }
    private void init() {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();
        paintWidth = context.getResources().getDimensionPixelOffset(R.dimen.paintWidth);
        textSize =  context.getResources().getDimensionPixelOffset(R.dimen.textSize);
        lineStartX =  context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
        lineStartY = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
        lineStopY = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
        lineSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_70);
        textStatX =  context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
        textStartY = context.getResources().getDimensionPixelOffset(R.dimen.dp_350);
        textSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_70);
        // These replace the dimension values just read, and onDraw sets both again before each
        // draw.
        lineStartX = 130;
        textStatX = 130;
        // The tallest bar gets exactly this height, so its top lands on lineStopY.
        lineMaxHeight = (lineStartY - lineStopY);
        // With lineStartY 300 and lineStopY 100, the view is 300 + 50 = 350 pixels tall.
        viewHeight = lineStartY + lineStopY /2;
    }
    private int TYPE = 6;
    @Override
    protected void onDraw(Canvas canvas) {
        // Six entries shift x to 220; other list sizes use the default x of 130.
        if (TYPE == cycleTotalVolume.size()){
            lineStartX = 220;
            textStatX = 220;
        } else {
            lineStartX = 130;
            textStatX = 130;
        }

        // One Paint serves the whole draw; its color, stroke width, text size and alignment are
        // switched between the bar, value, baseline and label passes.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int i;

        for ( i = 0; i < cycleTotalVolume.size(); i++) {
            mPaint.setColor(paintColor);
            mPaint.setStrokeWidth(paintWidth);
            float startX,
                    startY,
                    stopX,
                    stopY;


            if (isAnimator) {

                // While the animated y is still below a bar's top, the bar is drawn only up to
                // that y, so bars grow upward together and each stops at its own height.
                if ((lineStartY - floatList.get(i)) < anitmorValiue) {
                    startX = lineSpacing * i + lineStartX;
                    startY = lineStartY;
                    stopX = lineSpacing * i + lineStartX;
                    stopY = anitmorValiue;
                } else {
                    startX = lineSpacing * i + lineStartX;
                    startY = lineStartY;
                    stopX = lineSpacing * i + lineStartX;
                    stopY = lineStartY - (floatList.get(i));
                }

            } else {
                startX = lineSpacing * i + lineStartX;
                startY = lineStartY;
                stopX = lineSpacing * i + lineStartX;
                stopY = lineStartY - (floatList.get(i));

            }

            canvas.drawLine(startX, startY, stopX, stopY, mPaint);

            mPaint.setColor(valueColor);
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The pattern has no fraction digits, so values are rounded to whole numbers for
            // display, e.g. 12.6 shows as 13.
            DecimalFormat df=new DecimalFormat("######0");
            String p=df.format(Float.parseFloat(cycleTotalVolume.get(i))); //返回的是String类型的
            float textVariationY = 10;
            // The label falls with the animated y until it passes the bar top minus
            // valueTextDeviation, then stays 10 px above the bar: with baseline 300 and height 50
            // it follows the animation until 240, then sits at 240.
            if ((lineStartY - floatList.get(i) - valueTextDeviation) < anitmorTextValiue) {
                canvas.drawText(p, lineSpacing * i + lineStartX, (lineStartY - (floatList.get(i)) - textVariationY), mPaint);
            } else {
                canvas.drawText(p, lineSpacing * i + lineStartX, anitmorTextValiue, mPaint);
            }

            mPaint.setColor(textColor);
            mPaint.setTextSize(textSize);
            mPaint.setStrokeWidth(0);
        }
        mPaint.setStrokeWidth(2);
        mPaint.setColor(lineCorlor);
        // The baseline lies dp_5 below the bar bottoms and spans the screen width read in init,
        // not the view width.
        canvas.drawLine(0,lineStartY+context.getResources().getDimensionPixelOffset(R.dimen.dp_5),windowWidth,lineStartY+context.getResources().getDimensionPixelOffset(R.dimen.dp_5),mPaint);
        for ( i = 0; i < readingTime.size(); i++) {
            mPaint.setColor(textColor);
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Readings longer than 8 characters drop their first 5 characters and the rest drop
            // their first 2, so every entry needs at least 2 characters.
            if (readingTime.get(i).length()>8) {
                canvas.drawText(readingTime.get(i).substring(5, readingTime.get(i).length()), textSpacing * i + textStatX, textStartY, mPaint);
                Log.e(TAG,"22222222222222222222");
            }else {
                canvas.drawText(readingTime.get(i).substring(2, readingTime.get(i).length()), textSpacing * i + textStatX, textStartY, mPaint);
                Log.e(TAG,"11111111111111111111");
            }


        }
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view always requests viewWidth by viewHeight.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private int anitmorValiue;
    private int anitmorTextValiue;
    private boolean isAnimator = false;
    private final int animatorDuration = 1500;
    private final int animatorValueDuration = 1500;
    /**
     * Gap subtracted from a bar top when deciding where its value label stops falling; it also
     * lowers the text animator's end point.
     */
    private int valueTextDeviation = 10;
    private void settingAnimtor() {
        // Runs for 1500 ms from lineStartY to lineStopY, the top of the tallest bar, and every step
        // requests a redraw.
        ValueAnimator anim = ValueAnimator.ofInt(lineStartY, lineStopY);
        anim.setDuration(animatorDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                anitmorValiue = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        anim.start();
        settingAnimtorValue();
    }

    private void settingAnimtorValue() {

        // Moves the label y from the top of the view down to just above the baseline, so each
        // value label falls into place over its bar.
        ValueAnimator anim = ValueAnimator.ofInt(0, lineStartY - valueTextDeviation);
        anim.setDuration(animatorValueDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                anitmorTextValiue = (int) animation.getAnimatedValue();

                postInvalidate();
            }
        });
        anim.start();
    }

    /**
     * Keeps the caller's lists themselves, so later changes to them appear on the next draw;
     * floatList is rebuilt only after both animators start.
     */
    public void setLists(List<String> stringList, List<String> stringList1) {
        cycleTotalVolume = stringList;
        readingTime = stringList1;
        settingAnimtor();
        aVoid();

    }
    private int stopY = 0;
    private List<Float> floatList = new ArrayList<>();
}
