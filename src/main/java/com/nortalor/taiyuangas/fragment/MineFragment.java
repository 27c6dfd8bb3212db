/*
 * Shows the signed-in user's profile summary and a menu of entries. Each tap opens another
 * activity, asks to confirm logout, or opens a share-platform popup. onCreateView inflates the
 * layout once and reuses it. When the base class reports that user info has loaded, initData fills
 * the header image, name, sex and signature from the user cached in App. It also keeps those
 * values in fields, so a tap on the profile row can pass them on as extras. Logout writes login
 * flags to the STATE preferences, clears the cached user id, opens the login screen and unwinds
 * the activity stack.
 */
package com.nortalor.taiyuangas.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.a.c_2;
import cn.jiguang.share.android.a.d_2;
import cn.jiguang.share.android.a.e;
import cn.jiguang.share.android.a.h;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.AboutUsListActivity;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.activity.PasswordManageActivity;
import com.nortalor.taiyuangas.activity.ScanInstallActivity;
import com.nortalor.taiyuangas.activity.SuggestionListActivity;
import com.nortalor.taiyuangas.activity.UserInformationActivity;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.ActivityStack;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.CircleHeaderImageView;
import com.nortalor.taiyuangas.view.popupwindow.SelectSharePlatWindow;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout userInfoLayout;
    private DialogUtils dialogUtil;
    private CircleHeaderImageView headerImg;
    private TextView userNameTxt, userSexTxt, userSignatureTxt;
    private SelectSharePlatWindow selectWindow;
    /**
     * Set in onAttach and used only by the share callbacks to show toasts. The cast throws
     * ClassCastException if the host activity is not a BaseActivity.
     */
    private BaseActivity mActivity;
    /**
     * These defaults are what the profile extras carry until initData runs, and they stay if
     * initData finds no user. Once a user exists, each field takes the user's value, even when
     * that value is null.
     */
    private String userHeadImgUrl = "", userName = "", userSex = "-1", userSignature = "",
            recommender = "";
    private UserRelatedInfoPojo user;
    private View mineView;
    private GoldUtils goldUtils;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogUtil must exist before initData or the logout dialog run, because both use it.
        dialogUtil = new DialogUtils();
        goldUtils = GoldUtils.getInstance();
    }

    @Override
    protected void onUserInfoGetSuccess() {
        // initData writes into headerImg and the text views, so it assumes onCreateView has
        // already bound them.
        initData();
    }

    @Override
    protected void onDestroyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built once and kept for the fragment's life. A View can have only one
        // parent, so it is detached from any old container before being returned again; otherwise
        // adding it to the new container would throw.
        if (mineView == null) {
            mineView = inflater.inflate(R.layout.fragment_mine, null);
        }
        ViewGroup parent = (ViewGroup) mineView.getParent();
        if (parent != null) {
            parent.removeView(mineView);
        }
        userInfoLayout = (LinearLayout) mineView.findViewById(R.id.userInfoLayout);
        userInfoLayout.setOnClickListener(this);
        headerImg = (CircleHeaderImageView) mineView.findViewById(R.id.header);
        userNameTxt = (TextView) mineView.findViewById(R.id.userNameTxt);
        userSexTxt = (TextView) mineView.findViewById(R.id.userSexTxt);
        userSignatureTxt = (TextView) mineView.findViewById(R.id.userSignatureTxt);
        mineView.findViewById(R.id.pwdManageRl).setOnClickListener(this);
        mineView.findViewById(R.id.aboutUsLayout).setOnClickListener(this);
        mineView.findViewById(R.id.logOut).setOnClickListener(this);
        mineView.findViewById(R.id.qr_code_install).setOnClickListener(this);
        mineView.findViewById(R.id.recomend2Friends).setOnClickListener(this);
        mineView.findViewById(R.id.feedbackLayout).setOnClickListener(this);
        return mineView;
    }

    private void initData() {
        user = App.getInstance().getUserRelatedInfo();
        if (user != null) {
            userHeadImgUrl = user.getImg();
            // A null or empty URL sets the placeholder at once. Otherwise Picasso shows the same
            // placeholder while loading and again if the load fails.
            if (!TextUtils.isEmpty(userHeadImgUrl)) {
                Picasso.with(getContext()).load(userHeadImgUrl)
                        .placeholder(R.mipmap.pic)
                        .error(R.mipmap.pic).into(headerImg);
            } else {
                headerImg.setImageResource(R.mipmap.pic);
            }
            userName = user.getUserName();
            // An empty or null name shows a fixed placeholder text in place of the name.
            userNameTxt.setText(TextUtils.isEmpty(userName) ? "未设置姓名" : userName);
            userSex = user.getSex();
            // Only the value "2" gives the female label. Any other value gives the male label,
            // including null, empty, "1" or the default "-1".
            userSexTxt.setText(!TextUtils.isEmpty(userSex) ? (userSex.equals("2") ? "女" : "男") : "男");
            userSignature = user.getSignature();
            userSignatureTxt
                    .setText(TextUtils.isEmpty(userSignature) ? "无个性，不签名" : userSignature);
        } else {
            dialogUtil.showToast(getActivity(), "用户信息获取失败！");
        }

    }

    @Override
    public void onClick(View v) {
        // Cases that only open a dialog or popup return early, so startActivity below is never
        // reached with a null intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.userInfoLayout:
                intent = new Intent(getActivity(), UserInformationActivity.class);
                intent.putExtra("userHeadImgUrl", userHeadImgUrl);
                intent.putExtra("userName", userName);
                intent.putExtra("userSex", userSex);
                intent.putExtra("userSignature", userSignature);
                // Without a loaded user the recommender keeps its default value.
                intent.putExtra("recommender", user != null ? user.getRecommender() : recommender);
                break;
            case R.id.pwdManageRl:
                intent = new Intent(getActivity(), PasswordManageActivity.class);
                break;
            case R.id.aboutUsLayout:
                intent = new Intent(getActivity(), AboutUsListActivity.class);
                break;
            case R.id.logOut:
                // Logout runs only from the positive button; both buttons dismiss the dialog
                // first.
                showDoubleAlertDialog( getString(R.string.set_logout), "确认", "取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logOut();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            case R.id.qr_code_install:
                intent = new Intent(getContext(), ScanInstallActivity.class);
                break;
            case R.id.recomend2Friends:
                // A new popup is built on each tap and kept in selectWindow so that itemsOnClick
                // can dismiss it. It is anchored at the bottom centre of the view with id main.
                selectWindow = new SelectSharePlatWindow(getActivity(), itemsOnClick);
                selectWindow.showAtLocation((View) mineView.findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            case R.id.feedbackLayout:
                intent = new Intent(getActivity(), SuggestionListActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // The flags are written under the STATE preferences: LoginState becomes "0", MeterState is
        // reset to 1, and accountNo is removed by putting null.
        SharedPreferences.Editor ed = getActivity().getSharedPreferences("STATE",
                getActivity().MODE_PRIVATE).edit();
        ed.putString("LoginState", "0");
        ed.putInt("MeterState", 1);// 表状态记录还原
        ed.putString("accountNo", null);
        // commit writes synchronously and returns only after the write, so the values are stored
        // before the login screen is started.
        ed.commit();
        // If App still holds a user object, only its id is cleared.
        UserRelatedInfoPojo cachedUser = App.getInstance().getUserRelatedInfo();
        if (cachedUser != null) {
            cachedUser.setUserId(null);
        }
        // 切换到登录界面
        startActivity(new Intent(getActivity(), LoginActivity.class));
        resetFlag();
        ActivityStack.getInstance().finishUntil(LoginActivity.class);
    }

    /*
     * 当切换账户时恢复默认值
     */
    private void resetFlag() {
        // Puts the GoldUtils singleton back to page state 0 and state flag true. The singleton
        // comes from getInstance, so the next account sees these starting values.
        goldUtils.setPageState(0);
        goldUtils.setStateFlag(true);
    }

    protected void showDoubleAlertDialog(String message,
            String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        dialogUtil.showCustomDialog(getActivity(), message, positiveText, negativeText,
                positiveListener, negativeListener);
    }


    /**
     * Dismisses the popup first, then maps the tapped button id to a platform name constant. An id
     * not in the switch leaves plat empty, so nothing is shared.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectWindow.dismiss(); // 隐藏弹出窗口
            String plat = "";
            switch (v.getId()) {
                case R.id.share_wx:
                    plat = cn.jiguang.share.wechat.a_2.d;
                    break;
                case R.id.share_wxMoments:
                    plat = cn.jiguang.share.wechat.c_2.e_5;
                    break;
                case R.id.share_wxCollect:
                    plat = cn.jiguang.share.wechat.b_2.e_5;
                    break;
                case R.id.share_QQ:
                    plat = cn.jiguang.share.qqmodel.a_2.d;
                    break;
                case R.id.share_QQZone:
                    plat = cn.jiguang.share.qqmodel.b_2.h;
                    break;
            }
            if (!TextUtils.isEmpty(plat)) {
                share(plat);
            }
        }
    };

    /**
     * Fills the h instance with a title and a description built from the appName string, the int
     * 3, a download page address and the App image path. It then passes plat, the params and a
     * listener to c_2.a.
     */
    private void share(String plat) {
        h shareParams = new h();
        shareParams.c("快来下载" + getString(R.string.appName) + "APP");
        shareParams.a("下载" + getString(R.string.appName) + "APP上线了，以后您缴费就可以足不出户，方便便捷，欢迎下载使用.");
        shareParams.a(3);
        shareParams.d("http://download-app.example/appdownload/download.html");
        shareParams.b(App.getInstance().getImagePath());
        // The listener's three overloads each show a toast through mActivity. The one taking a
        // HashMap reports success, the one taking a Throwable reports failure, and the
        // two-argument one reports cancel.
        c_2.a(plat, shareParams, new d_2() {
            @Override
            public void a(e moduleBase, int i, HashMap<String, Object> hashMap) {
                mActivity.showToast("分享成功");
            }

            @Override
            public void a(e moduleBase, int i, int i1, Throwable throwable) {
                mActivity.showToast("分享失败");
            }

            @Override
            public void a(e moduleBase, int i) {
                mActivity.showToast("分享取消");
            }

        });
    }
}
