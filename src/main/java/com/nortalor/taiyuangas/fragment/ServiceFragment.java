/*
 * Shows a service screen with two grids of fixed menu entries and routes each tap to the matching
 * activity or web page. findView builds the lists from subMenus and queryMenuInfos and sends every
 * item tap through turningActivtiy. That method resolves the item's service type code with
 * MenuTypeEnum.ofCode and then either checks the bound meters, opens an activity directly, or
 * falls back to goToWebView. Meter checks read the meter list held by the App singleton's user
 * info, and a missing meter leads to a dialog that offers the binding screen.
 */
package com.nortalor.taiyuangas.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.BindingMeterActivity;
import com.nortalor.taiyuangas.activity.MeterManagerActivity;
import com.nortalor.taiyuangas.activity.OnlineServiceActivity;
import com.nortalor.taiyuangas.activity.SelectMeterActivity;
import com.nortalor.taiyuangas.activity.ServiceNetworkActivity;
import com.nortalor.taiyuangas.activity.gas.BrodcastInfoListActivity;
import com.nortalor.taiyuangas.adapter.ServiceSubGridMenuAdapter;
import com.nortalor.taiyuangas.enums.MenuTypeEnum;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    private TextView topMenuMainTv;
    private LinearLayout topMenuLeftLL;

    private MyGridView gridview;
    private MyGridView querygridview;
    private List<HomeMenu> subMenusInfos;
    private List<HomeMenu> queryMneuInfos;
    private ServiceSubGridMenuAdapter serviceSubGridMenuAdapter;
    private ServiceSubGridMenuAdapter serviceQueryGridMenuAdapter;
    private View baseView;

    private App mApplication;
    private DialogUtils dialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = App.getInstance();
        dialogUtil  = new DialogUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 引入布局
        if (baseView == null) {
            // The inflated view is kept in baseView, so a recreated fragment view reuses the same
            // tree instead of inflating it again.
            baseView = inflater.inflate(R.layout.fragment_service, null);
        }
        ViewGroup parent = (ViewGroup) baseView.getParent();
        // A View can have only one parent, so the cached view is detached from its previous
        // container before being returned; returning it still attached makes the framework throw
        // an IllegalStateException when it adds the view.
        if(parent != null){
            parent.removeView(baseView);
        }
        // 绑定控件
        findView(baseView);
        return baseView;
    }
    // 初始化控件
    private void findView(View view) {
        topMenuMainTv = (TextView) view.findViewById(R.id.topMenuMainTv);
        topMenuMainTv.setText("服务");
        topMenuLeftLL = (LinearLayout) view.findViewById(R.id.topMenuLeftLL);
        topMenuLeftLL.setVisibility(View.INVISIBLE);
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        subMenusInfos = subMenus();
        serviceSubGridMenuAdapter = new ServiceSubGridMenuAdapter(getActivity(), subMenusInfos);
        gridview.setAdapter(serviceSubGridMenuAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 页面跳转
                turningActivtiy(subMenusInfos.get(position));
            }
        });

        querygridview = (MyGridView) view.findViewById(R.id.querygridview);
        queryMneuInfos = queryMenuInfos();
        serviceQueryGridMenuAdapter = new ServiceSubGridMenuAdapter(getActivity(), queryMneuInfos);
        querygridview.setAdapter(serviceQueryGridMenuAdapter);
        querygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 页面跳转
                turningActivtiy(queryMneuInfos.get(position));
            }
        });

    }

    /**
     * 服务入口子菜单
     */
    private List<HomeMenu> subMenus() {
        // Order of add calls sets grid order: 报修, 投诉, 咨询, 改管. Each code is resolved by
        // MenuTypeEnum.ofCode in turningActivtiy.
        List<HomeMenu> subMenusInfos = new ArrayList<>();
        HomeMenu baoxiu = new HomeMenu();
        baoxiu.setLocalmenuIcon(R.mipmap.menu_baoxiu_icon);
        baoxiu.setMenuTitle("报修");
        baoxiu.setServiceTypeCode("17000");

        HomeMenu tousu = new HomeMenu();
        tousu.setLocalmenuIcon(R.mipmap.menu_tousu_icon);
        tousu.setMenuTitle("投诉");
        tousu.setServiceTypeCode("18000");

        HomeMenu zixun = new HomeMenu();
        zixun.setLocalmenuIcon(R.mipmap.menu_zixun_icon);
        zixun.setMenuTitle("咨询");
        zixun.setServiceTypeCode("19000");

        HomeMenu gaiguan = new HomeMenu();
        gaiguan.setLocalmenuIcon(R.mipmap.menu_gaiguang_icon);
        gaiguan.setMenuTitle("改管");
        gaiguan.setServiceTypeCode("20000");

        subMenusInfos.add(baoxiu);
        subMenusInfos.add(tousu);
        subMenusInfos.add(zixun);
        subMenusInfos.add(gaiguan);
        return subMenusInfos;
    }
    /**
     * 查询子菜单
     */
    private List<HomeMenu> queryMenuInfos() {
        // Same pattern as subMenus; grid order is 服务记录, 抄表查询, 安检查询.
        List<HomeMenu> subMenusInfos = new ArrayList<>();
        HomeMenu fuwujilu = new HomeMenu();
        fuwujilu.setLocalmenuIcon(R.mipmap.men_workorder_icon);
        fuwujilu.setMenuTitle("服务记录");
        fuwujilu.setServiceTypeCode("15000");

        HomeMenu chaobiao = new HomeMenu();
        chaobiao.setLocalmenuIcon(R.mipmap.menu_chaobiao_icon);
        chaobiao.setMenuTitle("抄表查询");
        chaobiao.setServiceTypeCode("13000");

        HomeMenu chengjiao = new HomeMenu();
        chengjiao.setLocalmenuIcon(R.mipmap.menu_anjian_icon);
        chengjiao.setMenuTitle("安检查询");
        chengjiao.setServiceTypeCode("14000");

        subMenusInfos.add(fuwujilu);
        subMenusInfos.add(chaobiao);
        subMenusInfos.add(chengjiao);
        return subMenusInfos;
    }
    @Override
    public void onClick(View v) {}
    public void turningActivtiy(HomeMenu homeMenu) {
        // A code that ofCode cannot resolve yields null and goes to the web view path, as does any
        // enum value without its own case below.
        MenuTypeEnum menuTypeEnum = MenuTypeEnum.ofCode(homeMenu.getServiceTypeCode());
        if (menuTypeEnum == null ){
            goToWebView(homeMenu,null);
            return;
        }
        Intent intent;
        switch (menuTypeEnum) {
            // These cases fall through to one branch: each needs a meter of a matching type, which
            // showBizView checks before opening the meter picker.
            case T_Charge://购气
            case T_MeterRead://抄表
            case T_SafeCheck://安检
            case T_ChargeList://缴费记录
            case T_Service_Upload://上传
            case T_BaoXiu://报修
            case T_ZiXun://咨询
            case T_TouSu://投诉
            case T_Baojing: //报警
                showBizView(menuTypeEnum);
                break;
            case T_Bind_Account:
                // Here any bound meter is enough, whatever its type. The dialog gets null, so it
                // shows the generic no-meter prompt.
                if (hasMeter()) {
                    intent = new Intent(getContext(), MeterManagerActivity.class);
                    startActivity(intent);
                } else {
                    showNoMeterAndToBindDialog(null);
                }
                break;
            case T_Service_Site:
                intent = new Intent(getContext().getApplicationContext(), ServiceNetworkActivity.class);
                startActivity(intent);
                break;
            case T_Message_Center:
                intent = new Intent(getContext().getApplicationContext(), BrodcastInfoListActivity.class);
                startActivity(intent);
                break;
            default:
                goToWebView(homeMenu,null);
                break;
        }
    }
    private void goToWebView(HomeMenu homeMenu, Intent intent) {
        // The intent argument is replaced here, so callers may pass null.
        intent = new Intent(getParentFragment().getContext(), OnlineServiceActivity.class);
        String url = homeMenu.getMenuUrl();
        if (TextUtils.isEmpty(url)) {
            // No URL means nothing opens; the user only sees a toast naming the menu title.
            dialogUtil.showToast(getActivity(), "该版本暂不支持" + homeMenu.getMenuTitle());
        } else {
            UserRelatedInfoPojo userRelatedInfo = App.getInstance().getUserRelatedInfo();
            //用户编号
            SharedPreferences preferences = getActivity().getSharedPreferences("STATE", Context.MODE_PRIVATE);
            // Falls back to an empty string when no account number is stored, so the query
            // parameters are still appended, just with empty values.
            String userId = preferences.getString("accountNo", "");
            if (!TextUtils.isEmpty(url)){
                // Only URLs starting with "http" are opened; any other non-empty URL does nothing.
                if (url.startsWith("http")) {
                    // Picks the separator so the parameters join an existing query string. A URL
                    // without '?' gets "?accountNo=", one that already has a query gets
                    // "&accountNo=", then the account number, opid, phone and channel follow.
                    if (url.contains("?")){
                        url = url + "&accountNo=";
                    } else {
                        url = url + "?accountNo=";
                    }
                    intent.putExtra("url", url + userId + "&opid=" + userId + "&phone=" + userRelatedInfo.getPhone() + "&channel=eslinkZT");
                    startActivity(intent);
                }
            }
        }
    }
    private void showBizView(MenuTypeEnum menuType) {
        // The menu type decides which meter types qualify; the same array is later passed to
        // SelectMeterActivity so it can filter by those types.
        MeterTypeEnum[] mtes = MeterTypeEnum.ofMenuType(menuType);
        if (!hasMeter(mtes)) {
            showNoMeterAndToBindDialog(mtes);
        } else {
            Intent intent = new Intent(getContext(), SelectMeterActivity.class);
            intent.putExtra("meterTypeEnum", mtes);
            intent.putExtra("menuTypeEnum", menuType);
            startActivity(intent);
        }
    }
    public boolean hasMeter() {
        // False when the meter list is null or empty; true for any non-empty list, regardless of
        // meter type.
        return mApplication.getUserRelatedInfo().getMeterInfo()!=null && mApplication.getUserRelatedInfo().getMeterInfo().size()>0;
    }
    /**
     * Returns true as soon as one bound meter's getGasmeterType equals the code of any requested
     * type. For example, with types {A, B} and a single bound meter of type B, the outer loop
     * finds no match for A, then matches on B.
     */
    public boolean hasMeter(MeterTypeEnum[] mtes) {
        if (hasMeter()) {
            //循环当前所有绑定的业务类型的表，对比查看该业务表是否在已绑定的表的列表里
            for (MeterTypeEnum mte:mtes) {
                for (MeterInfoPojo mip : mApplication.getUserRelatedInfo().getMeterInfo()) {
                    if (mip.getGasmeterType().equals(mte.code())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    private void showNoMeterAndToBindDialog(MeterTypeEnum[] mtes) {
        // A null array produces the generic prompt; otherwise the prompt lists the missing meter
        // types.
        String meterStr = getMeterStr(mtes);
        dialogUtil.showCustomDialog(getContext(), meterStr, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm button dismisses the dialog before starting BindingMeterActivity;
                // the cancel button only dismisses.
                dialog.dismiss();
                //到绑定页面
                Intent intent = new Intent(getContext(), BindingMeterActivity.class);
                startActivity(intent);
            }
        });
    }
    private String getMeterStr(MeterTypeEnum[] mtes) {
        String str = "";
        if (mtes==null) {
            str += "您暂未绑表,是否去绑定";
        } else {
            str += "您暂未绑定";
            // Joins meter names with "/" and no trailing separator. For {A, B} the text is "您暂未绑定"
            // + name(A) + "/" + name(B) + ",是否去绑定".
            for(int i=0;i<mtes.length;i++) {
                str += MeterTypeEnum.getMeterName(mtes[i]);
                if (i!=mtes.length-1) {
                    str += "/";
                }
            }
            str += ",是否去绑定";
        }
        return str;
    }

    @Override
    protected void onUserInfoGetSuccess() {
    }


    @Override
    protected void onDestroyFragment() {

    }
}
