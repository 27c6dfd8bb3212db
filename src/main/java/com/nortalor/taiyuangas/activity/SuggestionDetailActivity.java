/*
 * Shows one submitted feedback entry, fetched from the server by the "id" string extra in the
 * launching intent. onCreate wires the views, shows a progress dialog and calls getSuggestions,
 * and a pull-down refresh calls it again. The response callback stops the refresh and the dialog,
 * then either renders the parsed SuggestionItem through showDetails or shows the server message.
 * Photo URLs live in urlString, which the grid adapter reads and which is handed to
 * ImagePreviewActivity on tap.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.PhotosAdapter;
import com.nortalor.taiyuangas.adapter.SuggestionReplyAdapter;
import com.nortalor.taiyuangas.pojo.SuggestionItem;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.MyGridView;
import com.nortalor.taiyuangas.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionDetailActivity extends BasePhotoCropActivity implements View.OnClickListener {
	private TextView questionEdit;
	private App myApplication;
	private String TAG = getClass().getName();
	private PullToRefreshScrollView pullToRefreshScrollView;
	private TextView phoneEt, nameEt, titleEt, dateEt;
	private MyGridView gridView;
	private PhotosAdapter adapter;
	/**
	 * This is the same list instance the PhotosAdapter was built with, so showDetails must clear
	 * and refill it in place for notifyDataSetChanged to show new pictures.
	 */
	private List<String> urlString;
	private RelativeLayout topMenuLeftTv;
	private DialogUtils dialogUtil;
	private LinearLayout picLayout, replyLayout;
	private MyListView replyListView;

	private void initView() {
		questionEdit = (TextView) findViewById(R.id.questionEdit);
		phoneEt = (TextView) findViewById(R.id.feed_back_phone_et);
		nameEt = (TextView) findViewById(R.id.feed_back_user_name_tv);
		titleEt = (TextView) findViewById(R.id.feedd_back_advise_title_et);
		dateEt = (TextView) findViewById(R.id.feed_back_date_et);
		picLayout = (LinearLayout) findViewById(R.id.pic_layout);
		replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
		gridView = (MyGridView) findViewById(R.id.gridView);
		topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scrollview);
		replyListView = (MyListView) findViewById(R.id.replys_lv);

		topMenuLeftTv.setOnClickListener(this);
		dialogUtil = new DialogUtils();
		urlString = new ArrayList<String>();
		adapter = new PhotosAdapter(urlString, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 点击图片，进入大图展示界面
				Intent intent = new Intent(SuggestionDetailActivity.this, ImagePreviewActivity.class);
				Bundle bundle = new Bundle();
				// The cast holds because urlString is created as an ArrayList just above. Passing
				// the whole list plus the tapped position lets the preview open at that image and
				// page through the rest.
				bundle.putStringArrayList("urlString", (ArrayList<String>) urlString);
				bundle.putInt("index", position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getSuggestions();
			}
		});
		// Only pull-down is enabled because this screen shows a single entry with no further pages
		// to load.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	private void showDetails(JSONObject res) {
		SuggestionItem pojo = res.getObject("result", SuggestionItem.class);
		nameEt.setText(pojo.getUserName());
		phoneEt.setText(pojo.getMobile());
		// The four leading tabs indent the first line of the title and of the content text.
		titleEt.setText("\t\t\t\t"+pojo.getTitle());
		dateEt.setText(pojo.getCreateTime());
		questionEdit.setText("\t\t\t\t"+pojo.getContent());

		// pics is a comma-separated URL string; for example "a.jpg,b.jpg" splits into two grid
		// cells. A null or empty value hides the whole picture section instead.
		if (!TextUtils.isEmpty(pojo.getPics())) {
			urlString.clear();
			urlString.addAll(Arrays.asList(pojo.getPics().split(",")));
			adapter.notifyDataSetChanged();
			picLayout.setVisibility(View.VISIBLE);
		} else {
			picLayout.setVisibility(View.GONE);
		}

		// The reply section appears only when the reply list is non-null and non-empty, and a
		// fresh adapter is built on every load rather than updating an old one.
		if (pojo.getUserReply() != null && pojo.getUserReply().size() > 0) {
			replyLayout.setVisibility(View.VISIBLE);
			SuggestionReplyAdapter replyadapter = new SuggestionReplyAdapter(this, pojo.getUserReply());
			replyListView.setAdapter(replyadapter);
		} else {
			replyLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Needs myApplication, which onCreate sets before the first call. It also needs the "id"
	 * extra, which SuggestionListActivity sends as a string.
	 */
	public void getSuggestions() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", myApplication.getUserRelatedInfo().getUserId());
		map.put("opinionId", getIntent().getStringExtra("id"));

		HttpUtil.post("user/queryUserOpinionDetail", map, new HttpUtil.JsonCallback() {
			@Override
			public void onResponse(final JSONObject res) {
				// Both the refresh indicator and the dialog are closed on every response, because
				// the same callback serves the first load, which shows a dialog, and pull
				// refreshes, which do not.
				pullToRefreshScrollView.onRefreshComplete();
				dismissProgerssDialog();
				// The empty default means a missing responseCode falls into the error branch. Only
				// the exact string "100000" leads to showDetails.
				String responseCode = "";
				if (res.get("responseCode") != null)
					responseCode = res.get("responseCode").toString();
				if ("100000".equals(responseCode)) {
					showDetails(res);
				} else {
					showAlertSingleDialog(res.getString("message"), false);
				}
			}

			@Override
			public void onException(Exception e) {
				// On a transport failure any details already on screen stay as they are, and only
				// a generic error toast is shown.
				pullToRefreshScrollView.onRefreshComplete();
				dismissProgerssDialog();
				showCommonErrToast();
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topMenuLeftTv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_detail);
		setTitle("反馈详情");
		myApplication = App.getInstance();
		// initView must run before getSuggestions because the callbacks write into the views and
		// urlString that it creates.
		initView();
		showProgressDialog("加载中...");
		getSuggestions();
	}
}
