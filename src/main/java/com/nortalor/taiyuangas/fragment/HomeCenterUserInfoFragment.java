/*
 * Shows a paged grid of home service menus and routes taps to the matching screens.
 * showServiceMenus splits the menus into pages of eight GridViews inside a BaseViewPager, with dot
 * indicators when there is more than one page. A tapped item reaches turningActivtiy, which maps
 * its service type code to a MenuTypeEnum. Depending on that type it opens an activity, checks the
 * user's bound meters first, opens the phone dialer, or opens a web page with account parameters
 * added to the URL. Meter checks read the user info held by App.
 */
package com.nortalor.taiyuangas.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.AboutUsListActivity;
import com.nortalor.taiyuangas.activity.BindingMeterActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.ServiceNetworkActivity;
import com.nortalor.taiyuangas.activity.gas.BrodcastInfoListActivity;
import com.nortalor.taiyuangas.activity.gas.DiscernEmployeeInfoActivity;
import com.nortalor.taiyuangas.adapter.HomeTopMenuAdapter;
import com.nortalor.taiyuangas.adapter.ServiceMenuPagerAdapter;
import com.nortalor.taiyuangas.enums.MenuTypeEnum;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.BaseViewPager;
import com.nortalor.taiyuangas.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeCenterUserInfoFragment extends Fragment implements View.OnClickListener {

	private View mBaseView;
	private BaseActivity mActivity;
	private Animation cityMenuInAnim;// 切换城市动画
	private RelativeLayout mServiceMenuLayout;
	private BaseViewPager mViewPager;
	private LinearLayout mViewpagerIndicatorLayout;
	private List<HomeMenu> mMenus;//服务菜单
	private TextView[] indicators;
	private ViewPager.OnPageChangeListener mPageChangeListener;
	private App mApplication;
	/**进度条**/
	private CustomProgressDialog customPprogressDialog;
	private DialogUtils dialogUtil;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity. goToWebView uses it for toasts and for the "STATE"
		// preferences.
		mActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = App.getInstance();
		dialogUtil = new DialogUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused across onCreateView calls. It is detached from any
		// old parent so it can be returned again.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_home_center_user_info, null);
		}
		// 缓存的view需要判断是否已经被加入到parent，如果有就需要移除，否则无法被加入
		ViewGroup parent = (ViewGroup) mBaseView.getParent();
		if (parent != null) {
			parent.removeView(mBaseView);
		}
		findViews(mBaseView);
		// initViews renders the stored mMenus again. Until showServiceMenus has been called from
		// outside, that list is null, so the menu area is hidden.
		initViews(mBaseView);
		return mBaseView;
	}

	private void findViews(View contentView) {
		mServiceMenuLayout = (RelativeLayout) contentView.findViewById(R.id.serviceMenuLayout);
		mViewPager = (BaseViewPager) contentView.findViewById(R.id.viewPager);
		mViewpagerIndicatorLayout = (LinearLayout) contentView.findViewById(R.id.layoutViewpagerIndicator);
		mViewPager.setAdapter(new ServiceMenuPagerAdapter(null));
	}

	private void initViews(View view){
		showServiceMenus(mMenus);
		cityMenuInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_alpha_in);//气泡渐变
		cityMenuInAnim.setDuration(1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}

	protected void showProgressDialog(String msg) {
		// Cancels any earlier dialog before creating a new one, so this fragment shows at most one
		// progress dialog.
		if (customPprogressDialog != null) {
			customPprogressDialog.cancel();
		}
		customPprogressDialog =  CustomProgressDialog
				.createDialog(getActivity(),new CustomProgressDialog(getActivity(),R.style.CustomProgressDialog));
		customPprogressDialog.setMessage(msg,customPprogressDialog);
		customPprogressDialog.show();
	}
	public void dismissProgerssDialog(){
		if(customPprogressDialog != null){
			customPprogressDialog.dismiss();
		}
	}

	public void hideServiceMenu(){
		mServiceMenuLayout.setVisibility(View.GONE);
	}

	/*用户可以进行的操作（菜单）*/
	public void showServiceMenus(List<HomeMenu> menus){
		// The list is kept so that initViews can render it again after the view is recreated. A
		// null or empty list hides the whole menu area.
		mMenus = menus;
		List<View> viewPagerGridViews = new ArrayList<View>();
		if(menus == null || menus.size() <=0){
			hideServiceMenu();
		} else{
			mServiceMenuLayout.setVisibility(View.VISIBLE);
			int pageSize = 8;
			// This is ceiling division. For example, 17 menus give (17 + 7) / 8 = 3 pages, holding
			// 8, 8 and 1 items.
			int viewPagerSize = (menus.size() + pageSize - 1) / pageSize;;
			indicators = new TextView[viewPagerSize];
			mViewpagerIndicatorLayout.removeAllViews();

			for(int index=0; index<viewPagerSize; index++){
				View viewPager = LayoutInflater.from(getContext()).inflate(R.layout.item_service_menu_pager, null);
				GridView gridView = (GridView)viewPager.findViewById(R.id.gridView);
				List<HomeMenu> pagerViewMenus;
				// Every page except the last takes exactly eight items, and the last takes the
				// rest. Because of this, subList never runs past menus.size().
				if(index != viewPagerSize -1){
					pagerViewMenus = menus.subList(index*pageSize, (index+1)*pageSize);
				}else{
					pagerViewMenus = menus.subList(index*pageSize, menus.size());
				}
				gridView.setAdapter(new HomeTopMenuAdapter(pagerViewMenus, getContext()));
				viewPagerGridViews.add(viewPager);
				gridView.setOnItemClickListener(mServiceMenuItemClickListener);
			}
			mViewPager.setAdapter(new ServiceMenuPagerAdapter(viewPagerGridViews));
			LinearLayout.LayoutParams linearLayoutParams;
			// Up to four menus get an area 84 dp high; more menus get 150 dp. Both are converted
			// with dp2px.
			if(menus.size() <= 4){//1个网格viewpager
				linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(84));
			} else{
				linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(150));
			}
			mServiceMenuLayout.setLayoutParams(linearLayoutParams);

			// Dot views are created only for two or more pages. With one page, the indicators
			// array stays full of nulls and setIndicator is never called.
			if(viewPagerSize > 1){
				mViewpagerIndicatorLayout.setVisibility(View.VISIBLE);
				for(int index=0; index<viewPagerSize; index++){
					View viewPagerIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.include_home_cycle_viewpager_indicator, null);
					indicators[index] = (TextView)viewPagerIndicator.findViewById(R.id.textIndicator);
					mViewpagerIndicatorLayout.addView(viewPagerIndicator);
				}
				setIndicator(0);

				/* 设置ViewPager的滑动监听 */
				mViewPager.removeOnPageChangeListener(mPageChangeListener);
				mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						setIndicator(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@Override
					public void onPageScrollStateChanged(int state) {}
				});
			} else{
				mViewpagerIndicatorLayout.setVisibility(View.GONE);
			}
		}
	}

	/** Turn dp value to px value **/
	public int dp2px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 150 dp at density 2.625 gives
		// 393.75 + 0.5, which truncates to 394.
		return (int) (dp * scale + 0.5f);
	}
	/*设置圆点*/
	private void setIndicator(int index){
		// All dots are first reset to gray, then only the selected one is highlighted. An index
		// past the end leaves every dot gray.
		for(int i=0; i<indicators.length; i++){
			indicators[i].setBackgroundResource(R.mipmap.gray_dot);
		}
		if(indicators.length > index){
			indicators[index].setBackgroundResource(R.drawable.icon_point);
		}
	}
	private AdapterView.OnItemClickListener mServiceMenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
			// The item comes from the tapped page's own adapter, so the index is relative to that
			// page's sub-list.
			HomeMenu menu = (HomeMenu)parent.getAdapter().getItem(index);
			turningActivtiy(menu);
		}
	};
	private void goToWebView(HomeMenu clickedMenu, Intent intent){
		// The intent uses the parent fragment's context, so this fragment must be nested inside
		// another fragment.
		Intent intent1 = new Intent(this.getParentFragment().getContext(), OnlineServiceActivity.class);
		String webUrl = clickedMenu.getMenuUrl(); /*url：webview加载的网页地址*/
		// An empty menu URL only shows a toast naming the menu title.
		if(TextUtils.isEmpty(webUrl)){
			mActivity.showToast("该版本暂不支持" + clickedMenu.getMenuTitle());
		}else{
			UserRelatedInfoPojo userRelatedInfoPojo = App.getInstance().getUserRelatedInfo();
			String accountNo = mActivity.getSharedPreferences("STATE", 0).getString(
					"accountNo", "");
			// Only URLs starting with "http" are opened; any other URL is ignored without
			// feedback. The saved accountNo is appended as both accountNo and opid, together with
			// the user's phone, a channel value and the current time in milliseconds. The first
			// parameter joins with "&" if the URL already has a query and with "?" otherwise.
			if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
				if (webUrl.contains("?")) {
					webUrl +=
							"&accountNo=" + accountNo
									+ "&opid=" + accountNo
									+ "&phone=" + userRelatedInfoPojo.getPhone()
									+ "&channel=sampleChannel&timestamp=" + new Date().getTime();
				} else {
					webUrl +=
							"?accountNo=" + accountNo
									+ "&opid=" + accountNo
									+ "&phone=" + userRelatedInfoPojo.getPhone()
									+ "&channel=sampleChannel&timestamp=" + new Date().getTime();
				}
				intent1.putExtra("url", webUrl);
				startActivity(intent1);
			}
		}
	}

	/*进入点击菜单相应的页面*/
	public void turningActivtiy(HomeMenu clickedMenu){
		Intent intent = null;
		// An unknown code gives a null enum and opens the web view. Enum values not listed in the
		// switch reach the same path through default.
		MenuTypeEnum menuTypeEnum = MenuTypeEnum.ofCode(clickedMenu.getServiceTypeCode());
		if(menuTypeEnum == null){ //如果菜单类型是null,则直接进入
			goToWebView(clickedMenu, intent);
			return;
		}
		switch (menuTypeEnum) {
			// These six business menus go through showBizView, which first checks that a meter of
			// a matching type is bound.
			case T_Charge: // 燃气充值
			case T_MeterRead: // 抄表记录
			case T_SafeCheck: // 安检记录
			case T_ChargeList: // 充值记录
			case T_Service_Upload: // 上传信息
			case T_BaoXiu: // 故障报修
				showBizView(menuTypeEnum);
				return;
			case T_Bind_Account: // 绑定燃气表
				// MeterManagerActivity opens only if at least one meter is bound. Otherwise the
				// bind dialog appears with its generic message, because it gets null meter types.
				if(hasMeter()){
					intent = new Intent(getContext(), MeterManagerActivity.class);
				}else{
					showNoMeterAndToBindDialog(null);
					return;
				}
				break;
			case T_Employee_Identify : // 认领员工
				intent = new Intent(getActivity(), DiscernEmployeeInfoActivity.class);
				break;
			case T_Service_Site : // 服务网点
				intent = new Intent(getContext().getApplicationContext(), ServiceNetworkActivity.class);
				break;
			case T_AboutUs : //关于我们
				intent = new Intent(getActivity(), AboutUsListActivity.class);
				break;
			case T_Message_Center : // 消息中心: 广播信息
				intent = new Intent(getContext().getApplicationContext(), BrodcastInfoListActivity.class);
				break;
			case T_YiJianBaoJing : //一键报警
				String phoneNumber = "00000";
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call. If no activity can handle the intent, nothing happens.
				Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri
						.parse("tel:" + phoneNumber));
				phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (isIntentAvailable(getActivity(), phoneIntent))
					startActivity(phoneIntent);
				return;
			default:
				goToWebView(clickedMenu, intent);
				return;
		}
		// Only cases that end with break reach this line, and each of them has set intent.
		startActivity(intent);
	}

	private void showBizView(MenuTypeEnum menuType){
		// The meter types for this menu are used for the check. If one matches, they are passed as
		// an extra to SelectMeterActivity together with the menu type.
		MeterTypeEnum[] meterTypes = MeterTypeEnum.ofMenuType(menuType);
		if(!hasMeter(meterTypes)){
			showNoMeterAndToBindDialog(meterTypes);
		}else{
			Intent intent = new Intent(getContext(), SelectMeterActivity.class);
			intent.putExtra("meterTypeEnum", meterTypes);
			intent.putExtra("menuTypeEnum", menuType);
			startActivity(intent);
		}
	}
	private void showNoMeterAndToBindDialog(MeterTypeEnum[] meterTypes){
		// Cancel only closes the dialog; confirm closes it and opens BindingMeterActivity.
		String msg = getMeterStr(meterTypes);
		dialogUtil.showCustomDialog(getContext(), msg, "取消", "确定", new DialogInterface.OnClickListener() { // 取消按钮

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, new DialogInterface.OnClickListener() { //确认按钮

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(getContext(), BindingMeterActivity.class);
				startActivity(intent);
			}
		});
	}

	private String getMeterStr(MeterTypeEnum[] meterTypes) {
		String msg = ""; // 当前没有表
		// Null types give the generic "no meter bound" prompt. Otherwise the meter names are
		// joined with "/", so two types named A and B read as "not bound A/B", followed by the
		// prompt to bind.
		if(meterTypes == null){
			msg = msg + "您暂未绑表,是否去绑定";
		}else{
			msg = msg + "您暂未绑定";
			for(int i=0; i<meterTypes.length; i++){
				msg = msg + MeterTypeEnum.getMeterName(meterTypes[i]);
				if(i != meterTypes.length-1){
					msg = msg + "/";
				}
			}
			msg = msg + ",是否去绑定";
		}
		return msg;
	}

	public boolean hasMeter(){
		// Assumes App already holds user info. Returns true when the meter list is non-null and
		// non-empty.
		return mApplication.getUserRelatedInfo().getMeterInfo() != null
				&& mApplication.getUserRelatedInfo().getMeterInfo().size()>0;
	}
	public boolean hasMeter(MeterTypeEnum[] meterTypes){
		boolean result = false;
		// Returns true at the first bound meter whose gasmeterType equals the code of any
		// requested type. It returns false when no meters are bound or none match. meterTypes must
		// be non-null whenever meters exist.
		if(hasMeter()){
			for(MeterTypeEnum meterType : meterTypes){
				for(MeterInfoPojo meterInfo : mApplication.getUserRelatedInfo().getMeterInfo()){
					if(meterInfo.getGasmeterType().equals(meterType.code())){
						return true;
					}
				}
			}
		}
		return result;
	}
	//判断Intent是否可用
	public boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// Returns true when at least one installed activity can handle the intent.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		return list.size() > 0;
	}

	public void showToast(String msg){
		DialogUtils dialogUtils = new DialogUtils();
		dialogUtils.showToast(getActivity(), msg);
	}
}
