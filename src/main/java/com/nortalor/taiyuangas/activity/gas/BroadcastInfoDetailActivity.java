/*
 * Shows one broadcast item passed in the "detail" serializable extra: category, title, body and
 * creation date, plus image and video sections that appear only when their URIs are non-empty. The
 * image loads through Picasso, and tapping it opens ImagePreviewActivity with that single URL. The
 * video thumbnail is extracted on a background thread and posted back to the UI thread.
 * activateFlag is true from onCreate until onDestroy, and the thread checks it to skip the update
 * on a destroyed screen. Tapping the thumbnail hands the video URI to any app that handles
 * ACTION_VIEW for video/mp4.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.ImagePreviewActivity;
import com.nortalor.taiyuangas.pojo.BroadcastInfoBean;
import com.nortalor.taiyuangas.utils.MediaHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BroadcastInfoDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView xxflTv;// 信息分类
	private TextView btTv;// 标题
	private TextView zwTv;// 正文
	private TextView cjrqTv;// 创建日期

	private ImageView tpImg;
	/**
	 * 图片
	 */
	private RelativeLayout tpRl;
	private ImageView spImg;
	private RelativeLayout spRl;// 视频

	private BroadcastInfoBean broadcasrInfoBean;

	/**
	 * Written on the UI thread in onCreate and onDestroy, and read by the frame-extraction thread
	 * before it posts to the UI thread.
	 */
	private boolean activateFlag = false;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.topMenuLeftTv:
				finish();
				break;

			case R.id.tp_img:
				Intent intent = new Intent(BroadcastInfoDetailActivity.this, ImagePreviewActivity.class);
				Bundle bundle = new Bundle();
				// The preview receives a one-element list with index 0, so it opens on this item's
				// only image.
				ArrayList<String> urlStr = new ArrayList<String>();
				urlStr.add(broadcasrInfoBean.getTpuri());
				bundle.putStringArrayList("urlString", urlStr);
				bundle.putInt("index", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			case R.id.sp_img:
				// This click only reaches here when spuri was non-empty, because initViews hides
				// the video section otherwise.
				Uri uri = Uri.parse(broadcasrInfoBean.getSpuri());
				Intent itnet = new Intent(Intent.ACTION_VIEW);
				itnet.setDataAndType(uri, "video/mp4");
				startActivity(itnet);
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broadcastinfo_detail);
		findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
		setTitle(getString(R.string.title_brodcastinfo_detail));
		// Set before initViews starts the frame thread, so the thread sees true unless onDestroy
		// has already run.
		activateFlag = true;
		findViews();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activateFlag = false;
	}

	/**
	 * 获取控件对象
	 */
	private void findViews() {
		xxflTv = (TextView) findViewById(R.id.xxfl_value_tv);
		btTv = (TextView) findViewById(R.id.bt_value_tv);
		zwTv = (TextView) findViewById(R.id.zw_value_tv);
		cjrqTv = (TextView) findViewById(R.id.cjrq_value_tv);

		tpImg = (ImageView) findViewById(R.id.tp_img);
		tpImg.setOnClickListener(this);
		spImg = (ImageView) findViewById(R.id.sp_img);
		spImg.setOnClickListener(this);

		tpRl = (RelativeLayout) findViewById(R.id.tp_rl);
		spRl = (RelativeLayout) findViewById(R.id.sp_rl);

	}

	private void initViews() {
		broadcasrInfoBean = (BroadcastInfoBean) getIntent().getSerializableExtra("detail");
		// With no "detail" extra, every field keeps its layout default and neither section is
		// changed.
		if (broadcasrInfoBean != null) {
			xxflTv.setText(broadcasrInfoBean.getType().getName());
			btTv.setText(broadcasrInfoBean.getTitle());
			zwTv.setText(broadcasrInfoBean.getBody());
			cjrqTv.setText(broadcasrInfoBean.getCreate_time());
			if (!TextUtils.isEmpty(broadcasrInfoBean.getTpuri())) {
				tpRl.setVisibility(View.VISIBLE);
				Picasso.with(this).load(broadcasrInfoBean.getTpuri()).into(tpImg);
			} else {
				// GONE rather than INVISIBLE, so the empty image section takes no space.
				tpRl.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(broadcasrInfoBean.getSpuri())) {
				spRl.setVisibility(View.VISIBLE);
				new Thread() {
					@Override
					public void run() {
						super.run();
						// Runs off the UI thread because extracting a frame from a remote video
						// may take long.
						final Bitmap frame = MediaHelper.getVideoFrame(broadcasrInfoBean.getSpuri(), 1);
						// 界面已销毁时不再更新
						if (!activateFlag) {
							return;
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A null frame falls back to the bundled default icon.
								if (frame != null) {
									spImg.setImageBitmap(frame);
								} else {
									spImg.setImageDrawable(getResources().getDrawable(R.mipmap.sp_default_icon));
								}
							}
						});
					}

				}.start();

			} else {
				spRl.setVisibility(View.GONE);
			}
		}

	}

}
