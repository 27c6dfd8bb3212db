/*
 * Shows a full-screen popup listing three binding methods (user number, phone, meter number) and
 * applies the chosen one to views owned by the caller. Picking a row sets the caller's label text,
 * the input hint, the scan area's visibility and an icon, stores the position in bindingPoint, and
 * closes the popup. Tapping view1 or view4 closes it with no change. The adapter always receives
 * the current position.
 */
package com.nortalor.taiyuangas.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.BindingStylesAdapter;

public class BindingStylePopupWindow extends PopupWindow implements View.OnClickListener {
    private String bindingStyles[];
    private View mMenuView;
    private ListView gasNameListView;
    private BindingStylesAdapter adapter;
    /**
     * Index into bindingStyles of the current choice, from 0 to 2. It starts at 0, the user-number
     * entry.
     */
    private int bindingPoint = 0;
    public int getBindingPoint() {
        return bindingPoint;
    }

    /**
     * The caller's views are captured by the item listener, which updates them directly each time
     * a row is picked.
     */
    public BindingStylePopupWindow(final Context context,
                                      final TextView bindingText, RelativeLayout bottomBtns,
                                      final TextView userNo, final RelativeLayout scan, final ImageView bindTypeImg) {
        super(context);
        bindingStyles = new String[]{context.getString(R.string.bindingByUserNo),
                context.getString(R.string.bindingByPhone), context.getString(R.string.bindingByMeterNo)};

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.ppw_binding_style, null);

        gasNameListView = (ListView) mMenuView.findViewById(R.id.gasNameListview);
        mMenuView.findViewById(R.id.view1).setOnClickListener(this);
        mMenuView.findViewById(R.id.view4).setOnClickListener(this);



        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context,R.color.transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        adapter = new BindingStylesAdapter(context, bindingStyles,bindingPoint);
        gasNameListView.setAdapter(adapter);
        gasNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bindingText.setText(bindingStyles[position]);
                bindingPoint = position;
                // A new adapter built with the new position replaces the old one, so the list is
                // redrawn for the fresh selection.
                adapter = new BindingStylesAdapter(context, bindingStyles,bindingPoint);
                gasNameListView.setAdapter(adapter);
                // Positions follow the order of bindingStyles. Only position 2, the meter-number
                // entry, makes scan VISIBLE; positions 0 and 1 hide it. For example, picking row 2
                // sets the meter-number hint, shows scan, and uses the meterid icon.
                switch (position){
                    case 0:
                        userNo.setHint(context.getResources().getString(R.string.bindingInputArchives));
                        scan.setVisibility(View.GONE);
                        bindTypeImg.setImageResource(R.mipmap.archivecode);;
                        break;
                    case 1:
                        userNo.setHint(context.getResources().getString(R.string.bindingInputPhone));
                        scan.setVisibility(View.GONE);
                        bindTypeImg.setImageResource(R.mipmap.phone_icon);;
                        break;
                    case 2:
                        userNo.setHint(context.getResources().getString(R.string.bindingInputMeterNo));
                        scan.setVisibility(View.VISIBLE);
                        bindTypeImg.setImageResource(R.mipmap.meterid);;
                        break;
                    default:
                        break;
                }
                // Dismissing after the updates means the caller's views already show the new
                // choice when the popup closes.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Either of these two views closes the popup without touching bindingPoint or the
            // caller's views.
            case R.id.view1:
            case R.id.view4:
                dismiss();
                break;
            default:
                break;
        }

    }

}
