/*
 * Shows a full-screen popup that lays out a gas price ladder as a table of usage range and unit
 * price rows, over a half-transparent background. The constructor inflates the layout, wires the
 * confirm button to dismiss, and sets the window options. It then branches on isIot to build the
 * rows from the IoT or the IC tier list, or from the single fallback price. Each row goes through
 * addRow, which appends to tableLayout, so tableLayout has to be looked up before the first row is
 * added. A cumulative amount line is shown above the table only when cycleAmount is non-empty.
 */
package com.nortalor.taiyuangas.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ICLadderPriceInfoPojo;
import com.nortalor.taiyuangas.pojo.IOTLadderPriceInfoPojo;

import java.util.List;

/**
 * @Description: 显示阶梯价
 */

public class ShowPricePopupWindow extends PopupWindow {

    private TableLayout tableLayout;

    private TextView usage_amount;
    private TextView usage_amount_text;
    private LinearLayout usage_amount_ll;

    private View mMenuView;

    public ShowPricePopupWindow(Activity context, List<ICLadderPriceInfoPojo> icLadderList, List<IOTLadderPriceInfoPojo> iotLadderList, String num, String cycle, String price, String cycleAmount, boolean isIot) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.ppw_ladder_price,
                null);

        usage_amount = (TextView) mMenuView.findViewById(R.id.usageAmount);
        usage_amount_text = (TextView) mMenuView.findViewById(R.id.usageAmountText);
        usage_amount_ll = (LinearLayout) mMenuView.findViewById(R.id.usageAmountLL);
        mMenuView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // This has to be assigned before any addRow call below, since addRow appends to this
        // field.
        tableLayout = (TableLayout) mMenuView.findViewById(R.id.tableLayout);

        if (isIot) {//物联网
            // A null or empty cycleAmount hides the whole amount line; otherwise it shows the IoT
            // label and the amount with a "方" suffix.
            if (TextUtils.isEmpty(cycleAmount)) {
                usage_amount_ll.setVisibility(View.GONE);
            } else {
                usage_amount_ll.setVisibility(View.VISIBLE);
                usage_amount_text.setText("周期内累计用气量：");
                usage_amount.setText(cycleAmount + "方");
            }

            // An empty or null cycle becomes "999999", the upper bound used in the single-row
            // cases below.
            if (cycle == null || "".equals(cycle)) {
                cycle = "999999";
            }
            // With two or more tiers, each row runs from its own interval_number to the next
            // tier's. The last row ends at a literal 999999, not at cycle. For example, interval
            // numbers 0, 300 and 500 give "0~300方", "300~500方" and "500~999999方".
            if (iotLadderList != null && iotLadderList.size() >= 2) {//大于等于2阶梯
                for (int i = 0; i < iotLadderList.size(); i++) {
                    String NameStr = "";
                    String valueStr = "";
                    if (i == (iotLadderList.size() - 1)) {
                        NameStr = (iotLadderList).get(i).getInterval_number() + "~" + 999999 + "方";
                        valueStr = (iotLadderList).get(i).getPrice() + "";
                    } else {
                        NameStr = (iotLadderList).get(i).getInterval_number() + "~" + ((iotLadderList).get(i + 1).getInterval_number()) + "方";
                        valueStr = (iotLadderList).get(i).getPrice() + "";
                    }
                    addRow(context, NameStr, valueStr + "");
                }
            } else if (iotLadderList != null && !iotLadderList.isEmpty()) {//小于2阶梯
                addRow(context, "0~" + cycle + "方", "" + iotLadderList.get(0).getPrice());
            } else {
                addRow(context, "0~" + cycle + "方", price);
            }
        } else {//IC气表
            if (TextUtils.isEmpty(cycleAmount)) {
                usage_amount_ll.setVisibility(View.GONE);
            } else {
                usage_amount_ll.setVisibility(View.VISIBLE);
                usage_amount_text.setText("周期内累计购气量：");
                usage_amount.setText(cycleAmount + "方");
            }
            if (cycle == null || "".equals(cycle)) {
                cycle = "999999";
            }
            // The tier table is built unless the list is null, num is "1", or the list has exactly
            // one entry. Each entry's useable amount is its tier's upper bound, and the previous
            // entry's amount is its lower bound. The last row ends at cycle, so the last entry's
            // amount is never shown. For example, amounts 200, 400 and 700 with cycle "600" give
            // "0~200方", "200~400方" and "400~600方". An empty list with num not "1" adds no rows.
            if (icLadderList != null && !"1".equals(num) && icLadderList.size() != 1) {
                for (int i = 0; i < icLadderList.size(); i++) {
                    String NameStr = "";
                    String valueStr = "";
                    if (i == 0) {
                        NameStr = "0~" + icLadderList.get(i).getLadderUseableAmount() + "方";
                        valueStr = icLadderList.get(i).getLadderPrice() + "";
                    } else if (i == (icLadderList.size() - 1)) {
                        NameStr = (icLadderList).get(i - 1).getLadderUseableAmount() + "~" + cycle + "方";
                        valueStr = (icLadderList).get(i).getLadderPrice() + "";
                    } else {
                        NameStr = (icLadderList).get(i - 1).getLadderUseableAmount() + "~" + (icLadderList).get(i).getLadderUseableAmount() + "方";
                        valueStr = (icLadderList).get(i).getLadderPrice() + "";
                    }
                    addRow(context, NameStr, valueStr + "");
                }
            } else {
                addRow(context, "0~" + cycle + "方", price);
            }
        }
    }

    /**
     * Appends one row to tableLayout, with the range left-aligned and the price right-aligned.
     * Both use the same colour, and the dimension's pixel size is applied as raw px.
     */
    private void addRow(Context context, String field1, String field2) {
        TableRow row = new TableRow(context);
        TextView tvField1 = new TextView(context);
        TextView tvField2 = new TextView(context);
        tvField1.setTextColor(ContextCompat.getColor(context, R.color.gray700));
        tvField2.setTextColor(ContextCompat.getColor(context, R.color.gray700));
        tvField1.setGravity(Gravity.LEFT);
        tvField2.setGravity(Gravity.RIGHT);
        tvField1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.popWindow_text_size));
        tvField2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.popWindow_text_size));
        tvField1.setText(field1);
        // The unit suffix is appended here, so callers pass bare price strings.
        tvField2.setText(field2 + "元/方");
        row.addView(tvField1);
        row.addView(tvField2);
        tableLayout.addView(row);
    }
}
