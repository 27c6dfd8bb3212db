/*
 * Full-screen popup over a semi-transparent background, with a text field for renaming a gas
 * meter. The constructor normalises the current name, and the caller's listener handles the sure
 * view. getUpdateGasName returns the typed text, or the stored name when the field is empty.
 * Lifting a finger above the popLayout panel closes the window.
 */
package com.nortalor.taiyuangas.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.nortalor.taiyuangas.R;

public class NameGasMeterPopupWindow extends PopupWindow {
    private EditText nickNameEdit;
    private String nickName;

    private View mMenuView;

    public NameGasMeterPopupWindow(Activity context, String nickName,
                                   View.OnClickListener itemsOnClick) {

        super(context);
        // A null or empty name becomes the literal 未知表名. A name longer than 15 characters is cut
        // to its first 15; for example, a 20-character name keeps indices 0 to 14.
        if(TextUtils.isEmpty(nickName))
        {
            nickName="未知表名";
        }else if(nickName.length()>15) {
            nickName=nickName.substring(0,15);
        }
        this.nickName=nickName;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.ppw_name_meter, null);
        nickNameEdit = (EditText) mMenuView.findViewById(R.id.nameMeterEdit);
        // Only the caller's listener runs on this click. This class neither dismisses the popup
        // nor reads the field there.
        mMenuView.findViewById(R.id.sure).setOnClickListener(itemsOnClick);

        // 设置NameGasMeterPopupWindow的View
        this.setContentView(mMenuView);
        // 设置NameGasMeterPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置NameGasMeterPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置NameGasMeterPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置NameGasMeterPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置NameGasMeterPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of popLayout is the boundary. A finger lifted at a y above it
                // dismisses the window. For example, with the top at 800, lifting at y 300 closes
                // the popup and lifting at y 900 does not.
                int height = mMenuView.findViewById(R.id.popLayout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes each touch that reaches this listener. Consuming
                // ACTION_DOWN is what makes the later ACTION_UP of the same gesture arrive here.
                return true;
            }
        });

    }

    /**
     * An empty field means the name was left unchanged, so the normalised constructor value is
     * returned.
     */
    public String getUpdateGasName() {
        if(TextUtils.isEmpty(nickNameEdit.getText().toString())) {
            return nickName;
        }else{
            return nickNameEdit.getText().toString();
        }
    }

}
