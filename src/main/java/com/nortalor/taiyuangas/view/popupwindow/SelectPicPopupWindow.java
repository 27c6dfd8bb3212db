/*
 * Popup with two action buttons and a cancel button, full width and as tall as its content, over a
 * semi-transparent background. Both action buttons share the caller's listener. Cancel, or a
 * finger lifted above popLayout, closes the window. setItemText relabels the two action buttons.
 */
package com.nortalor.taiyuangas.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nortalor.taiyuangas.R;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ppw_select_pic, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btnTakePhoto);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btnPickPhoto);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btnCancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// One listener serves both buttons, so it has to branch on the view id, btnTakePhoto or
		// btnPickPhoto. This class does not dismiss on those clicks.
		btn_take_photo.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// A finger released at a y above the top of popLayout dismisses the window.
				// Touches on or below the panel leave it open.
				int height = mMenuView.findViewById(R.id.popLayout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true keeps the rest of the gesture, including ACTION_UP, coming to
				// this listener.
				return true;
			}
		});

	}
	/**
	 * Needs at least two entries: index 0 labels btnTakePhoto and index 1 labels btnPickPhoto. A
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public void setItemText(String []text){
		btn_take_photo.setText(text[0]);
		btn_pick_photo.setText(text[1]);
	}

}
