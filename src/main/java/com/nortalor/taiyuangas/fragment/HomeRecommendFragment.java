/*
 * Hosts the home screen's recommendation panel: fixed buttons open profile editing, meter binding,
 * the meter list and an online mall, and a grid shows service menus that are pushed in later
 * through handlerProductrecommends1. A grid tap goes to turningActivtiy. It maps the menu's
 * service type code to a native screen, to a meter check that may end in a bind prompt, or, for
 * unknown codes, to a web page. Web and mall pages get the account number from the "STATE"
 * preferences and the phone from the App's user info appended as query parameters. Cached profile
 * fields are refreshed from App whenever the base fragment reports new user info.
 */
package com.nortalor.taiyuangas.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.BindingMeterActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.ServiceNetworkActivity;
import com.nortalor.taiyuangas.activity.UserInformationActivity;
import com.nortalor.taiyuangas.activity.gas.BrodcastInfoListActivity;
import com.nortalor.taiyuangas.activity.gas.ServiceHotlineActivity;
import com.nortalor.taiyuangas.activity.gas.WarmTipActivity;
import com.nortalor.taiyuangas.adapter.HomeGridMenuAdapter;
import com.nortalor.taiyuangas.enums.MenuTypeEnum;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeRecommendFragment extends BaseFragment implements View.OnClickListener {
    private View mBaseView;

    /**
     * The backing list of the grid adapter; it is cleared and refilled in place so the adapter
     * built in findViews keeps seeing current data.
     */
    private List<HomeMenu> bianMingServiceMenus = new ArrayList<>();

    private MyGridView gridview;

    private HomeGridMenuAdapter homeGridMenuAdapter;

    private RelativeLayout bianMingMenuRL;

    private LinearLayout mallLL;

    private ImageButton personModifyBtn;
    private ImageButton bindGasBtn;
    private ImageButton gasListBtn;
    private App mApplication;
    private DialogUtils dialogUtil;

    //用户信息
    private String userHeadImgUrl = "";
    private String userName = "";
    /**
     * Stays "-1" until user related info is loaded, and is passed to the profile screen as is.
     */
    private String userSex = "-1";
    private String userSignature = "";

    //朋友推荐人
    private String recommender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = App.getInstance();
        dialogUtil = new DialogUtils();
        // Reads whatever user info App already holds; the fields keep their defaults if it is
        // still null.
        updateUserInfo();
    }

    @Override
    protected void onDestroyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so scroll and grid state survive
        // without inflating again.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_home_reccoment_list, null);
        }
        // A reused view may still be attached to the old container; it must be detached first, or
        // returning it would fail because a view can have only one parent.
        ViewGroup parent = (ViewGroup) mBaseView.getParent();
        if (parent != null) {
            parent.removeView(mBaseView);
        }
        // Runs on every onCreateView, so listeners and a new adapter are rebound to the same
        // cached views and the same menu list.
        findViews(mBaseView);
        return mBaseView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserInfoGetSuccess() {
        // The base fragment calls this when fresh user info arrives, so the extras sent to the
        // profile screen stay current.
        updateUserInfo();
    }

    private void updateUserInfo() {
        UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
        if (userRelatedInfo != null) {
            userHeadImgUrl = userRelatedInfo.getImg();
            userName = userRelatedInfo.getUserName();
            userSex = userRelatedInfo.getSex();
            userSignature = userRelatedInfo.getSignature();
            recommender = userRelatedInfo.getRecommender();
        }
    }

    private void findViews(View baseView) {
        bindGasBtn = (ImageButton) baseView.findViewById(R.id.bindGasBtn);
        bindGasBtn.setOnClickListener(this);
        gasListBtn = (ImageButton) baseView.findViewById(R.id.gasListBtn);
        gasListBtn.setOnClickListener(this);
        personModifyBtn = (ImageButton) baseView.findViewById(R.id.personModifyBtn);
        personModifyBtn.setOnClickListener(this);
        /*****************************************
         * 下面是边民通服务
         ****************************************/

        gridview = (MyGridView) baseView.findViewById(R.id.gridview);
        bianMingMenuRL = (RelativeLayout) baseView.findViewById(R.id.bianMingMenuRL);
        homeGridMenuAdapter = new HomeGridMenuAdapter(getActivity(), bianMingServiceMenus);
        gridview.setAdapter(homeGridMenuAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bianMingServiceMenus directly, which matches because the
                // adapter was built over that same list.
                turningActivtiy(bianMingServiceMenus.get(position));
            }
        });

        mallLL = (LinearLayout) baseView.findViewById(R.id.mall_ll);
        mallLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cases that build an intent break to the shared startActivity at the end; the mall case
        // starts its own activity and returns, and unknown ids return without starting anything.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.personModifyBtn:
                intent = new Intent(getActivity(), UserInformationActivity.class);
                intent.putExtra("userHeadImgUrl", userHeadImgUrl);
                intent.putExtra("userName", userName);
                intent.putExtra("userSex", userSex);
                intent.putExtra("userSignature", userSignature);
                intent.putExtra("recommender", recommender);
                break;
            case R.id.bindGasBtn:
                intent = new Intent(getActivity(), BindingMeterActivity.class);
                break;
            case R.id.gasListBtn:
                intent = new Intent(getActivity(), MeterManagerActivity.class);
                break;
            case R.id.mall_ll:
                try {
                    // The whole mall launch sits in a try block, so any exception while building
                    // the intent or URL is printed and nothing opens.
                    intent = new Intent(getParentFragment().getContext(), OnlineServiceActivity.class);
                    UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
                    String  accountNo = getActivity().getSharedPreferences("STATE", Context.MODE_PRIVATE).getString("accountNo","");
                    String newUrl = "https://shop.example/store/51";
                    if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
                        // Picks the separator so the added parameters join an existing query with
                        // "&" and otherwise start one with "?".
                        if (newUrl.contains("?")) {
                            newUrl = newUrl + "&accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo.getPhone() + "&channel=vendorApp";
                        } else {
                            newUrl = newUrl + "?accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo.getPhone() + "&channel=vendorApp";
                        }
                        intent.putExtra("url", newUrl);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Must be called only after onCreateView has run, because bianMingMenuRL and the adapter are
     * created in findViews.
     */
    public void handlerProductrecommends1(List<HomeMenu> productrecommends) {
        if (productrecommends != null && productrecommends.size() > 0) {
            bianMingMenuRL.setVisibility(View.VISIBLE);
            bianMingServiceMenus.clear();
            bianMingServiceMenus.addAll(productrecommends);
            homeGridMenuAdapter.notifyDataSetChanged();
        } else {
            bianMingMenuRL.setVisibility(View.GONE);
        }
    }

    public void turningActivtiy(HomeMenu homeMenu) {
        Intent intent;
        // A code with no matching enum opens the menu's URL in the web view instead of a native
        // screen.
        MenuTypeEnum menuTypeEnum = MenuTypeEnum.ofCode(homeMenu.getServiceTypeCode());
        if (menuTypeEnum == null) {
            goToWebView(homeMenu, null);
            return;
        }
        switch (menuTypeEnum) {
            case T_Message_Center:
                intent = new Intent(getContext().getApplicationContext(), BrodcastInfoListActivity.class);
                startActivity(intent);
                return;
            case T_Service_Site:
                intent = new Intent(getContext().getApplicationContext(), ServiceNetworkActivity.class);
                startActivity(intent);
                return;
            case T_Rexian:
                intent = new Intent(getContext().getApplicationContext(), ServiceHotlineActivity.class);
                startActivity(intent);
                return;
            case T_Tip:
                intent = new Intent(getContext().getApplicationContext(), WarmTipActivity.class);
                startActivity(intent);
                return;
            case T_Bind_Account:
                // This menu only needs any bound meter, so it uses the plain check and shows the
                // generic prompt, with no type list, when none is bound.
                if (hasMeter()) {
                    intent = new Intent(getContext(), MeterManagerActivity.class);
                    startActivity(intent);
                } else {
                    showNoMeterAndToBindDialog(null);
                }
                return;
            case T_Charge:
            case T_MeterRead:
            case T_SafeCheck:
            case T_ChargeList:
            case T_Service_Upload:
                showBizView(menuTypeEnum);
                return;
        }
        // Enum values not handled by a case fall out of the switch and are treated like unknown
        // codes, going to the web page.
        goToWebView(homeMenu, null);
    }

    public boolean hasMeter() {
        // User related info that is not loaded yet, or a null meter list, counts as no meter.
        return mApplication.getUserRelatedInfo() != null
                && mApplication.getUserRelatedInfo().getMeterInfo() != null
                && mApplication.getUserRelatedInfo().getMeterInfo().size() > 0;
    }

    /**
     * Returns true on the first bound meter whose gas meter type equals the code of any listed
     * type. Example: with types {A, B} and meters of type B, the A pass finds nothing and the B
     * pass returns true. An empty array always gives false.
     */
    public boolean hasMeter(MeterTypeEnum[] meterTypeEnums) {
        if (hasMeter()) {
            for (MeterTypeEnum meterTypeEnum : meterTypeEnums) {

                for (MeterInfoPojo meterInfo : mApplication.getUserRelatedInfo().getMeterInfo()) {
                    if (meterInfo.getGasmeterType().equals(meterTypeEnum.code())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void goToWebView(HomeMenu homeMenu, Intent intent) {
        intent = new Intent(getParentFragment().getContext(), OnlineServiceActivity.class);
        String newUrl = homeMenu.getMenuUrl();
        // An empty menu URL shows a toast with the menu title instead of opening a page.
        if (TextUtils.isEmpty(newUrl)) {
            dialogUtil.showToast(getActivity(), "该版本暂不支持" + homeMenu.getMenuTitle());
        } else {
            UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
            // Falls back to an empty account number when none was saved, so the parameter is still
            // added with an empty value.
            String  accountNo = getActivity().getSharedPreferences("STATE", Context.MODE_PRIVATE).getString("accountNo","");
            // Nothing is opened while the user related info is not loaded yet.
            if (userRelatedInfo != null && !TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
                if (newUrl.contains("?")) {
                    // The millisecond timestamp makes each generated URL different. Example: a URL
                    // with "?x=1" gets "&accountNo=…&timestamp=…" added, while one with no query
                    // gets "?accountNo=…".
                    newUrl = newUrl + "&accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo.getPhone() + "&channel=vendorApp&timestamp=" + new Date().getTime();
                } else {
                    newUrl = newUrl + "?accountNo=" + accountNo + "&opid=" + accountNo + "&phone=" + userRelatedInfo.getPhone() + "&channel=vendorApp&timestamp=" + new Date().getTime();
                }
                intent.putExtra("url", newUrl);
                startActivity(intent);
            }
        }
    }

    private void showBizView(MenuTypeEnum menuTypeEnum) {
        Intent intent;
        // The menu type decides which meter types qualify; the same array goes both to the check
        // and to SelectMeterActivity, which gets the menu type as well.
        MeterTypeEnum[] meterTypeEnums = MeterTypeEnum.ofMenuType(menuTypeEnum);
        if (!hasMeter(meterTypeEnums)) {
            showNoMeterAndToBindDialog(meterTypeEnums);
        } else {
            intent = new Intent(getContext(), SelectMeterActivity.class);
            intent.putExtra("meterTypeEnum", meterTypeEnums);
            intent.putExtra("menuTypeEnum", menuTypeEnum);
            startActivity(intent);
        }
    }


    /**
     * A null array means no specific meter type is required and gives the generic message. Cancel
     * only dismisses the dialog, while confirm dismisses it and opens the binding screen.
     */
    private void showNoMeterAndToBindDialog(MeterTypeEnum[] meterTypeEnums) {
        String msg = getMeterStr(meterTypeEnums);
        dialogUtil.showCustomDialog(getContext(), msg, "取消","确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), BindingMeterActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds the prompt from the fixed lead-in and tail around the meter names, which are joined
     * by "/". Example: two types A and B give lead-in + nameA + "/" + nameB + tail; a zero-length
     * array gives lead-in + tail with no names.
     */
    private String getMeterStr(MeterTypeEnum[] meterTypeEnums) {
        String msg = "";
        if (meterTypeEnums == null) {
            msg += "您暂未绑表,是否去绑定";
        } else {
            msg += "您暂未绑定";
            for (int i = 0; i < meterTypeEnums.length; i++) {
                msg = msg + MeterTypeEnum.getMeterName(meterTypeEnums[i]);
                if (i != meterTypeEnums.length - 1) {
                    msg += "/";
                }
            }
            msg += ",是否去绑定";
        }
        return msg;
    }

    /**
     * True when at least one activity on the device can handle the intent, using the package
     * manager's activity query.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }
}
