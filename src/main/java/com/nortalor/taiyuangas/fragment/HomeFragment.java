/*
 * Home screen fragment that loads the signed-in user's meter and account data, then the home
 * menus, and shows recent gas-stoppage notices in a scrolling marquee. onCreate sends the
 * user-info request and the notice request before any view exists. A successful user-info reply is
 * stored in the App singleton and triggers getMenus. Its entries are sorted by menu type into a
 * banner carousel, a service list for the center child fragment and a list for the recommendation
 * child fragment. Pull-to-refresh reruns both requests. The banner CycleViewPager belongs to the
 * activity's framework fragment manager, so this fragment shows, hides and removes it there.
 */
package com.nortalor.taiyuangas.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.gas.BrodcastInfoListActivity;
import com.nortalor.taiyuangas.pojo.BroadcastInfoBean;
import com.nortalor.taiyuangas.pojo.BroadcastInfoResp;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.DateUtils;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.animation.FadeInAnimation;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.CycleViewPager;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares the App reference; it is set in onCreate before any request
     * reads the user info from it.
     */
    protected static App myApplication;
    /**
     * Placeholder marquee line used when no notices are available; the marquee click handler
     * compares item text against it so the placeholder never opens the notice list.
     */
    private static final String noNoticeTip = "暂无最新停气通知";
    /**
     * Inflated once and kept across onCreateView calls, so view state and listeners survive the
     * fragment's view being torn down and rebuilt.
     */
    private View homeView;
    private CycleViewPager cycleViewPager;
    /**
     * Banner image views handed to the carousel, including the extra wrap-around copies added by
     * showCycleImages; cleared before each rebuild.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private DialogUtils dialogUtil;
    // 通知
    private MarqueeView marqueeView;
    private List<BroadcastInfoBean> noticeList = new ArrayList<>();
    /**
     * The same list instance is given to the marquee in onCreateView, so titles loaded before the
     * view exists still appear once it is created.
     */
    private List<String> noticeItems = new ArrayList<>();
    private LinearLayout contentLayout;
    private PullToRefreshScrollView refreshScrollView;
    private FrameLayout crycleLayout;
    private FadeInAnimation fadeInAnimation;
    private GoldUtils goldUtils;
    /**
     * Menu buckets filled by getHomeMenuSucess according to each entry's menu type; all four are
     * cleared at the start of every menu response.
     */
    private List<HomeMenu> mCycleMenus = new ArrayList<>();
    private List<HomeMenu> mPageServiceMenus = new ArrayList<>();
    private List<HomeMenu> mBianMingServiceMenus = new ArrayList<>();
    private List<HomeMenu> mNoticeMenus = new ArrayList<>();
    /**
     * Child fragments added through the child fragment manager in onCreateView; getHomeMenuSucess
     * calls into them, so menus must arrive after onCreateView has created them.
     */
    private HomeCenterUserInfoFragment mCenterFragment ;
    private HomeRecommendFragment mRecommendFragment;
    private FragmentManager mFragmentManager;


    private void finishRefresh() {
        // 视图尚未创建时（如在onCreate中调用）没有可结束的刷新
        if (refreshScrollView == null) {
            return;
        }
        refreshScrollView.onRefreshComplete();
        refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: dialogUtil, myApplication and mFragmentManager must be set before
        // the two requests below, because their callbacks and the re-login branch use them.
        goldUtils = GoldUtils.getInstance();
        goldUtils.setEnabled(true);
        dialogUtil = new DialogUtils();
        myApplication = App.getInstance();
        mFragmentManager = getChildFragmentManager();
        getMeterAndAccountOfUser();
        queryNotices();
    }

    /**
     * 获取用户的智能气量表及相关联的账户信息
     */
    public void getMeterAndAccountOfUser() {
        Map<String, String> map = new HashMap<String, String>();
        // A request is sent only when a user id is known; otherwise the user is sent back to login
        // through a confirmation dialog.
        if (myApplication.getUserRelatedInfo() != null && myApplication.getUserRelatedInfo().getUserId() != null) {
            map.put("userId", myApplication.getUserRelatedInfo().getUserId());
            // Fixed merchant code, also sent by getMenus.
            map.put("merchantCode", "TYRQ0001");
            // Both callbacks end the pull-to-refresh first, so the indicator stops whatever the
            // outcome.
            HttpUtil.post("user/getMeterAndAccountOfUserNew", map, new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    finishRefresh();
                    handlerGetMeterAndAccountOfUser(response);
                }

                @Override
                public void onException(Exception e) {
                    finishRefresh();
                    dialogUtil.dismissProgressDialog();
                    dialogUtil.showErrorToast(getActivity());
                }
            });
        } else {
            // This branch can run synchronously from onCreate, before any view exists, which is
            // why finishRefresh checks for a null scroll view.
            finishRefresh();
            dialogUtil.showSingleDialog(getActivity(), "", myApplication
                    .getString(R.string.register_again), "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resets the stored login state in the STATE preferences; commit writes
                    // synchronously, so the values are on disk before the login screen starts.
                    SharedPreferences.Editor ed = getActivity().getSharedPreferences("STATE", getActivity().MODE_PRIVATE)
                            .edit();
                    ed.putString("LoginState", "0");
                    ed.putInt("MeterState", 1);
                    ed.commit();
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    // Removes the banner fragment while getActivity is still usable, then finishes
                    // the hosting activity so the user cannot navigate back to the home screen.
                    onDestroyFragment();
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (homeView == null)
            homeView = inflater.inflate(R.layout.fragment_home, null);

        // 缓存的rootView需要判断是否已经被加过一次parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) homeView.getParent();
        if (parent != null) {
            parent.removeView(homeView);
        }

        // 加入轮询广告页
        if (this.cycleViewPager == null) {
            // The carousel is a fragment declared in the activity's layout and is looked up once
            // through the activity's framework fragment manager; onDestroyView hides it, so it is
            // shown again here when the view is rebuilt.
            cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
                    R.id.fragment_cycle_viewpager_content);
        }
        if (cycleViewPager.isHidden()) {
            getActivity().getFragmentManager().beginTransaction().show(cycleViewPager).commit();
        }

        // 停气通告栏
        marqueeView = (MarqueeView) homeView.findViewById(R.id.marqueeview);
        marqueeView.setNotices(noticeItems);
        // Any real notice title opens the general notice list screen rather than the clicked item;
        // the placeholder text is ignored.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (!noNoticeTip.equals(textView.getText().toString())) {
                    Intent intent = new Intent(getActivity(), BrodcastInfoListActivity.class);
                    startActivity(intent);
                }
            }
        });
        contentLayout = (LinearLayout) homeView.findViewById(R.id.contentLayout);
        // Default advert image shown as background until banner images load.
        contentLayout.setBackgroundResource(R.mipmap.ad_default);
        crycleLayout = (FrameLayout) homeView.findViewById(R.id.crycleLayout);
        // The animation object is created once for the cached layout but restarted on every view
        // creation, giving a one-second fade-in each time.
        if (fadeInAnimation == null) {
            fadeInAnimation = new FadeInAnimation(crycleLayout);
        }
        fadeInAnimation.setDuration(1000L);
        fadeInAnimation.start();
        refreshScrollView = (PullToRefreshScrollView) homeView.findViewById(R.id.scrollView);
        // Pull only from the top; a pull reloads user info, and through it the menus, and reloads
        // the notices.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMeterAndAccountOfUser();
                queryNotices();

            }
        });
        // Child fragments are created and added only when absent or detached, so a rebuilt view
        // reuses the instances already held by the child fragment manager.
        if (mCenterFragment == null || mCenterFragment.isDetached()){
            FragmentTransaction tran = mFragmentManager.beginTransaction();
            mCenterFragment = new HomeCenterUserInfoFragment();
            Bundle bundle = new Bundle();
            mCenterFragment.setArguments(bundle);
            tran.add(R.id.home_center_center_info_container, mCenterFragment);
            tran.commit();
        }
        if (mRecommendFragment == null || mRecommendFragment.isDetached()){
            mRecommendFragment = new HomeRecommendFragment();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.home_reccoment_fragment_container,mRecommendFragment);
            fragmentTransaction.commit();
        }

        return homeView;
    }

    /**
     * 获取用户信息成功
     */
    protected void onUserInfoGetSuccess() {
        // Extension point called after user info is stored; it chains the menu request so menus
        // always load after the user data.
        getMenus();
    }

    private void getHomeMenuSucess(JSONObject response) {
        mCycleMenus.clear();
        mPageServiceMenus.clear();
        mBianMingServiceMenus.clear();
        mNoticeMenus.clear();
        // The reply's result array is serialised back to text and parsed into HomeMenu objects.
        JSONArray resultArray = (JSONArray) response.get("result");
        String jsonString = resultArray.toJSONString();
        List<HomeMenu> menus = JSON.parseArray(jsonString, HomeMenu.class);

        if (menus != null) {
            for (HomeMenu homeMenu : menus) {
                String menuType = homeMenu.getMenuType();

                List<HomeMenu> menusList = null;

                switch (menuType) {
                    case "LUNBO":
                        menusList = mCycleMenus;
                        break;
                    case "SERVICE00":
                        menusList = mPageServiceMenus;
                        break;
                    case "SERVICE01":
                        menusList = mBianMingServiceMenus;
                        break;
                    case "WENZHANG":
                        menusList = mNoticeMenus;
                        break;
                    default:
                        // Unknown menu types skip straight to the next entry, because continue
                        // inside the switch applies to the enclosing loop.
                        continue;
                }

                menusList.add(homeMenu);
            }
            // The carousel is rebuilt only when banner entries arrived; otherwise the previous
            // images stay in place.
            if (mCycleMenus.size() > 0) {
                views.clear();
                showCycleImages();
            }
            if (mPageServiceMenus.size() > 0) {
                mCenterFragment.showServiceMenus(mPageServiceMenus);
            }
            // Unlike the service menus, this list is passed on even when empty, so the
            // recommendation fragment always receives the latest result.
            mRecommendFragment.handlerProductrecommends1(mBianMingServiceMenus);

        }

    }


    private void getMenus() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("merchantCode", "TYRQ0001");

        HttpUtil.post("common/getChannelMenu", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // A missing responseCode becomes an empty string, which fails the success
                // comparison and shows the server message instead.
                String responseCode = null == result.get("responseCode") ? "" : result
                        .get("responseCode").toString();
                if ("100000".equals(responseCode)) {
                    getHomeMenuSucess(result);
                } else {
                    dialogUtil.showToast(getActivity(), (String) result.get("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                dialogUtil.dismissProgressDialog();
                dialogUtil.showErrorToast(getActivity());
            }
        });

    }


    private void handlerGetMeterAndAccountOfUser(Object result) {
        // Any progress dialog is closed before the reply is examined, whatever its outcome.
        dialogUtil.dismissProgressDialog();
        JSONObject resp = (JSONObject) result;
        String responseCode = null == resp.get("responseCode") ? "" : resp.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            JSONObject objResp = (JSONObject) resp.get("result");
            // The parsed object replaces the user info held by App, and only then are the menus
            // requested.
            UserRelatedInfoPojo temp = JSON.toJavaObject(objResp, UserRelatedInfoPojo.class);
            myApplication.setUserRelatedInfo(temp);
            onUserInfoGetSuccess();
        } else {
            // Falls back to the generic error string when the server sends no message.
            String msg = resp.get("message") == null ? myApplication.getString(R.string.common_error) : resp.get(
                    "message").toString();
            dialogUtil.showSingleDialog(getActivity(), "", msg, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }


    private void queryNotices() {
        // The query window runs from twelve days before today up to today, both given as
        // eight-digit year-month-day strings, and asks for the first page of ten stoppage
        // articles.
        String endTime = DateUtils.format(new Date(), "yyyyMMdd");
        String beginTime = DateUtils.format(DateUtils.addDays(0 - 12), "yyyyMMdd");
        Map<String, String> map = new HashMap<>();
        map.put("ktype", "停气信息");
        map.put("beginDate", beginTime);
        map.put("endDate", endTime);
        map.put("pageNo", "1");
        map.put("pageNum", "10");
        HttpUtil.post("info/getArtilesList", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                BroadcastInfoResp jsonRet = JsonUtils.fromJson(result.toJSONString(), BroadcastInfoResp.class);
                // On success both lists are cleared and refilled, then the marquee is restarted.
                // An empty result becomes the single placeholder line.
                if (jsonRet.isSuccess()) {
                    List<BroadcastInfoBean> list = jsonRet.getResult().getList();
                    noticeList.clear();
                    noticeItems.clear();
                    if (list != null && list.size() > 0) {
                        noticeList.addAll(list);
                        for (BroadcastInfoBean item : list) {
                            noticeItems.add(item.getTitle());
                        }
                    }
                    if (noticeItems.size() <= 0) {
                        noticeItems.add(noNoticeTip);
                        Log.e("aaaa", "==============111111111=============");
                    }
                    marqueeView.setNotices(noticeItems);
                    marqueeView.startWithList(noticeItems);
                } else {
                    // On a failed reply or an exception the existing titles are kept. The
                    // placeholder is added only if the list is empty, and the marquee is not
                    // restarted.
                    if (noticeItems.size() <= 0) {
                        noticeItems.add(noNoticeTip);
                        Log.e("aaaa", "==============222222222=============");
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                if (noticeItems.size() <= 0) {
                    noticeItems.add(noNoticeTip);
                    Log.e("aaaa", "==============33333333=============");
                }
            }
        });

    }

    /**
     * Builds a padded image list for endless scrolling: a copy of the last image, every image in
     * order, then a copy of the first. For banners A, B and C the views are C, A, B, C, A, which
     * is five views for three menus.
     */
    private void showCycleImages() {

        this.views.add(displayImg(getActivity(),
                mCycleMenus.get(mCycleMenus.size() - 1).getMenuIco()));
        for (int i = 0; i < mCycleMenus.size(); i++) {
            this.views.add(displayImg(getActivity(), mCycleMenus
                    .get(i).getMenuIco()));
        }
        this.views.add(displayImg(getActivity(), mCycleMenus.get(0).getMenuIco()));

        cycleViewPager.setCycle(true);
        cycleViewPager.setData(this.views, this.mCycleMenus, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(2000);
    }

    /**
     * In cycle mode the position counts the leading padded copy, so one is subtracted. Position 1,
     * the first real A, maps to mCycleMenus index 0.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(HomeMenu info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                String url = mCycleMenus.get(position).getMenuUrl();
                toWebPage(url);
            }
        }
    };

    /**
     * Only URLs starting with http are opened in the in-app web screen; anything else is ignored.
     */
    private void toWebPage(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent(getActivity(), OnlineServiceActivity.class);
            UserRelatedInfoPojo user = App.getInstance().getUserRelatedInfo();
            // The account number comes from the STATE preferences and defaults to an empty string
            // when none is saved.
            String accountNo =getActivity().getSharedPreferences("STATE", Context.MODE_PRIVATE).getString(
                    "accountNo", "");
            // A URL without a query gets '?accountNo=N', and one that already has a query gets
            // '&accountNo=N'. Both then get opid (the same account number), the user's phone and a
            // fixed channel parameter.
            if (url.contains("?")) {
                url += "&accountNo=" + accountNo;
            } else {
                url += "?accountNo=" + accountNo;
            }
            url += ("&opid=" + accountNo + "&phone=" + user.getPhone()+"&channel=eslinkZT");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    /**
     * 加载图片资源
     */
    private ImageView displayImg(Context context, String imgUrl) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.include_home_view_banner, null);
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl).placeholder(R.mipmap.ad_default)
                    .error(R.mipmap.ad_default).into(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the activity-owned carousel when this view goes away, unless the activity is
        // finishing. commitAllowingStateLoss avoids the exception a plain commit throws after the
        // activity has saved its state.
        if (cycleViewPager != null && !getActivity().isFinishing()) {
            getActivity().getFragmentManager().beginTransaction().hide(cycleViewPager).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the carousel fragment from the activity; the re-login path calls it before finishing
     * the activity.
     */
    protected void onDestroyFragment() {
        if (cycleViewPager != null) {
            getActivity().getFragmentManager().beginTransaction().remove(cycleViewPager).commit();
        }
    }

}
