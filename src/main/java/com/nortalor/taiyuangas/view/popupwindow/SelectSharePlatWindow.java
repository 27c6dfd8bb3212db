/*
 * Popup offering five share targets and a cancel button, full width and sized to its content, over
 * a semi-transparent background. All five target views report to the single listener passed in.
 * Cancel closes the window, and so does a finger lifted above popLayout. The class keeps no
 * selection state. The caller's listener decides what each tap does and must dismiss the popup
 * itself if that is wanted.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortalor.taiyuangas.R;

public class SelectSharePlatWindow extends PopupWindow {

	 private LinearLayout wxMomentsTv,wxTv,wxCollectsTv,QQTv,QQZoneTv;
	private Button btn_cancel;
	private View mMenuView;

	public SelectSharePlatWindow(Activity context, View.OnClickListener itemsOnClick) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ppw_select_share_plat, null);
		wxMomentsTv = (LinearLayout) mMenuView.findViewById(R.id.share_wxMoments);
		wxTv = (LinearLayout) mMenuView.findViewById(R.id.share_wx);
		wxCollectsTv = (LinearLayout) mMenuView.findViewById(R.id.share_wxCollect);
		QQTv = (LinearLayout) mMenuView.findViewById(R.id.share_QQ);
		QQZoneTv = (LinearLayout) mMenuView.findViewById(R.id.share_QQZone);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btnCancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		wxMomentsTv.setOnClickListener(itemsOnClick);
		wxTv.setOnClickListener(itemsOnClick);
		wxCollectsTv.setOnClickListener(itemsOnClick);
		QQTv.setOnClickListener(itemsOnClick);
		QQZoneTv.setOnClickListener(itemsOnClick);

		// 设置SelectSharePlatWindow的View
		this.setContentView(mMenuView);
		// 设置SelectSharePlatWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectSharePlatWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectSharePlatWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectSharePlatWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置SelectSharePlatWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The top edge of popLayout is the boundary. Lifting a finger at a y above it
				// dismisses the window, and taps on the panel itself do not.
				int height = mMenuView.findViewById(R.id.popLayout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming the touch, starting with ACTION_DOWN, is what lets the matching
				// ACTION_UP reach this listener.
				return true;
			}
		});
	}
}
