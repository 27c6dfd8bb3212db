/*
 * Shows each gas meter bound to the user as one ViewPager page, with a row of dots marking the
 * current page. A satellite menu unbinds or renames the meter on the current page. onCreate reads
 * the meter list from the application's user info. If that list is empty it shows the placeholder;
 * otherwise the path is initData, then getMeterInfos, then (only when IoT meters exist) a POST to
 * getIOTMetersInfo and dealWithIOTMetersInfo, and finally setMeterAllInfos, which builds the
 * pages. The field index holds the current page, and the meter list, listViews and meterNameList
 * are all addressed by that position.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.ViewPagerAdapter;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.IotDetailInfoPojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener for the two top-bar buttons wired in onCreate: back and add.
 */
public class MeterManagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Rebuilt from scratch by every setMeterAllInfos call; stays null until initData creates it.
     */
    private List<View> listViews = null; // 燃气表页面组
    /**
     * One entry per bound meter, filled by initSelectPoint and recoloured by setIndicator.
     */
    private View[] indicators; // 表示页面数量的圆点
    private LinearLayout selectionPoint; // 选点指示器

    private ViewPagerAdapter adapter;
    private FrameLayout meterOperationMenu;
    private LinearLayout noBindMeterIv;
    private TextView addTxt;
    private SatelliteMenu menu;

    /**
     * Name label of each page, in the same order as listViews, so onActivityResult can relabel the
     * page at index without rebuilding it.
     */
    private List<TextView> meterNameList;

    /**
     * Bound meters; entry i is drawn as page i by setMeterAllInfos.
     */
    private List<MeterInfoPojo> useGasBindMeterInfoPojoList;
    private List<IotDetailInfoPojo> iOTMetersInfoPojoList;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Position of the page on screen, kept in step by onPageSelected. The menu actions,
     * onActivityResult and unBindedMeters all act on this position.
     */
    private int index = 0;

    /**
     * Mirrors the "ISFIRST" preference read in initData.
     */
    private String is_first = "0";

    /**
     * Holds the "current" value from the "currentAppMeterId" preferences; "-1" is both the default
     * and the value written when that meter is unbound.
     */
    private String currentAppMeterId = "-1";

    /**
     * Set while a drag is in progress and cleared once the pager starts settling, so an idle state
     * reached with it still set means the drag did not change the page.
     */
    boolean isLast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_manage);
        setTitle(getString(R.string.meterManager));
        meterNameList = new ArrayList<TextView>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setPageMargin(5);
        meterOperationMenu = (FrameLayout) findViewById(R.id.meterOperationMenu);
        noBindMeterIv = (LinearLayout) findViewById(R.id.noBindMeterIv);

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        addTxt = (TextView) findViewById(R.id.topMenuRightTv);

        selectionPoint = (LinearLayout) findViewById(R.id.selectionPoint);

        addTxt.setText("添加");
        findViewById(R.id.topMenuRightLL).setOnClickListener(this);
        // Uses the cached user info and does not ask the server here; saveUserId is the path that
        // reloads it.
        useGasBindMeterInfoPojoList = myApplication.getUserRelatedInfo().getMeterInfo();
        // The menu is set up before the empty check, so its listener exists in both branches even
        // though it is hidden when no meter is bound.
        initpop();

        // A null list and an empty list both lead to the placeholder view.
        if (useGasBindMeterInfoPojoList == null || useGasBindMeterInfoPojoList.size() == 0) {
            showNoMeter();
        } else {
            noBindMeterIv.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            meterOperationMenu.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * 重新获取用户信息
     */
    public void saveUserId() {
        // Reloads the user's meters and accounts from the server. Without a user ID it sends the
        // user back to log in instead.
        Map<String, String> param = new HashMap<String, String>();
        if (myApplication.getUserRelatedInfo() != null && myApplication.getUserRelatedInfo().getUserId() != null) {
            showProgressDialog(getString(R.string.common_loading));
            param.put("userId", myApplication.getUserRelatedInfo().getUserId());
            // Fixed merchant code, sent the same way by unBindedMeters.
            param.put("merchantCode", "TYRQ0001");
            HttpUtil.post("user/getMeterAndAccountOfUserNew", param, new HttpUtil.JsonCallback() {

                @Override
                public void onResponse(JSONObject response) {
                    handlerGetMeterAndAccountOfUser(response);
                }

                @Override
                public void onException(Exception e) {
                    // On a network failure the progress dialog is closed and the current pages
                    // stay as they are.
                    dismissProgerssDialog();
                    showCommonErrToast();
                }
            });
        } else {
            // 用户没有完成注册，重新注册
            showAlertSingleDialog(myApplication.getString(R.string.register_again), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Writes LoginState "0" and MeterState 1 to the "STATE" preferences before
                    // opening LoginActivity and closing this screen.
                    SharedPreferences preferences = getSharedPreferences("STATE", 0);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("LoginState", "0");
                    editor.putInt("MeterState", 1);
                    editor.commit();

                    dialog.dismiss();
                    startActivity(new Intent(MeterManagerActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 处理获取用户绑定的表信息
     *
     * @param response
     */
    private void handlerGetMeterAndAccountOfUser(Object response) {
        // "100000" is the success code checked by every response handler in this class.
        dismissProgerssDialog();

        JSONObject resp = (JSONObject) response;
        String code = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
        if ("100000".equals(code)) {
            // Replaces the application's user info with the server result and then re-reads the
            // meter list from it, so the list and the application stay in sync.
            UserRelatedInfoPojo bindMeterPojo = JSON.toJavaObject((JSONObject) resp.get("result"), UserRelatedInfoPojo.class);
            myApplication.setUserRelatedInfo(bindMeterPojo);
            useGasBindMeterInfoPojoList = myApplication.getUserRelatedInfo().getMeterInfo();
            // Same visibility switch as onCreate: pages and menu when meters exist, the
            // placeholder otherwise.
            if (useGasBindMeterInfoPojoList != null && useGasBindMeterInfoPojoList.size() != 0) {
                noBindMeterIv.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                meterOperationMenu.setVisibility(View.VISIBLE);
                initData();
            } else {
                showNoMeter();
            }
        } else {
            String msg = resp.get("message") == null ? myApplication.getString(R.string.common_error) : resp.get("message").toString();
            showCommonErrDialog();
        }
    }

    /**
     * Shows the "no bound meter" view and hides both the pager and the menu.
     */
    private void showNoMeter() {
        noBindMeterIv.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        meterOperationMenu.setVisibility(View.GONE);
    }

    private void initpop() {
        // Item ids 1 (delete) and 2 (remark) are the values that eventOccured switches on.
        menu = (SatelliteMenu) findViewById(R.id.menu2);
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.mipmap.delete));
        items.add(new SatelliteMenuItem(2, R.mipmap.remark));
        menu.addItems(items);
        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {
                Log.i("sat", "Clicked on " + id);
                switch (id) {
                    case 1:
                        // Only the confirm button calls unBindedMeters; cancel just closes the
                        // dialog.
                        showDoubleAlertDialog("确定要删除该燃气表吗？", "取消", "确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unBindedMeters();
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 2:
                        // Passes the current meter's nickname, name, appMeterId and position to
                        // the note editor under request code 0; the new name comes back in
                        // onActivityResult.
                        Intent editIntent = new Intent(MeterManagerActivity.this, EditNoteActivity.class);
                        editIntent.putExtra("MeterName", useGasBindMeterInfoPojoList.get(index).getNickName());
                        editIntent.putExtra("Name", useGasBindMeterInfoPojoList.get(index).getName());
                        editIntent.putExtra("appMeterId", useGasBindMeterInfoPojoList.get(index).getAppMeterId());
                        editIntent.putExtra("pos", index);
                        startActivityForResult(editIntent, 0);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh flag is set outside this class. When it is set, the pages are shown and the
        // list is reloaded through saveUserId, and the flag is then cleared so the reload happens
        // once per result.
        if (GoldUtils.getInstance().isRefreshMeters()) {
            noBindMeterIv.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            meterOperationMenu.setVisibility(View.VISIBLE);
            // 重新获取用户信息
            saveUserId();

            GoldUtils.getInstance().setRefreshMeters(false);
        }
        // The add button also uses request code 0, so this rename branch runs for any RESULT_OK
        // result with that code and reads the "newName" extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String newName = data.getStringExtra("newName");
            // The nickname is changed only in memory. The label falls back to the full name when
            // the new name is null or empty, and it is truncated by subLongStr.
            useGasBindMeterInfoPojoList.get(index).setNickName(newName);
            meterNameList.get(index).setText(subLongStr((newName == null || "".equals(newName)) ? useGasBindMeterInfoPojoList.get(index).getName() : newName));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cuts labels longer than eight characters. For example, a 10-character name becomes its first
     * 8 characters followed by "...", while an 8-character name is returned unchanged.
     */
    public String subLongStr(String str) {
        if (str.length() > 8) {
            return str.substring(0, 8) + "...";
        } else
            return str;
    }

    public void initData() {
        // Creates a fresh page list before any request runs, because setMeterAllInfos calls
        // clear() on it.
        listViews = new ArrayList<View>();

        SharedPreferences preferences = getSharedPreferences("STATE", 0);

        is_first = preferences.getString("ISFIRST", "0");

        // The first-run guide is tied to the "ISFIRST" preference. It is set to "1" on the first
        // visit even when only one meter exists, so the toast appears only if more than one meter
        // is bound on that first visit.
        if ("0".equals(is_first)) {

            is_first = "1";
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("ISFIRST", is_first);
            editor.commit();
            if (useGasBindMeterInfoPojoList != null && useGasBindMeterInfoPojoList.size() > 1) {
                showGuideToast("滑动可查看其他绑定燃气表");

            }
        }

        // Builds the pages, either directly or after the IoT detail request.
        getMeterInfos();

    }

    /**
     * 获取所有IOT表的信息
     */
    public void getIOTMetersInfo(String appMeterIds) {
        // 请求参数
        Map<String, String> param = new HashMap<String, String>();
        // appMeterIds is the comma-joined list produced by getMeterInfos.
        param.put("appMeterIds", appMeterIds);

        // 请求网络
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/iotDetailInfo/get", param, new HttpUtil.JsonCallback() {

            @Override
            public void onResponse(JSONObject response) {
                dealWithIOTMetersInfo(response);
            }

            @Override
            public void onException(Exception e) {
                // A failed request still builds the pages from the bound-meter list, so the screen
                // is not left empty.
                setMeterAllInfos();
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    /**
     * 把结果添加到表信息到对象里面
     *
     * @param response
     */
    private void dealWithIOTMetersInfo(Object response) {
        dismissProgerssDialog();

        JSONObject resp = (JSONObject) response;
        String code = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
        // A non-success response still builds the pages first and then shows the server's message
        // in a dialog.
        if (!"100000".equals(code)) {
            setMeterAllInfos();
            String msg = resp.getString("message");
            showAlertSingleDialog(msg, false);
            return;
        }

        JSONArray arr = (JSONArray) resp.get("result");
        // The detail list is replaced only when the result array has entries; a null or empty
        // array leaves any earlier list untouched.
        if (arr != null && arr.size() != 0) {
            iOTMetersInfoPojoList = new ArrayList<IotDetailInfoPojo>();
            // 解析json赋值对象
            for (int i = 0; i < arr.size(); i++) {
                // Each array element is converted into one IotDetailInfoPojo, in the order the
                // server returned them.
                IotDetailInfoPojo iOTMetersInfoPojo = JSON.toJavaObject((JSONObject) arr.get(i), IotDetailInfoPojo.class);
                iOTMetersInfoPojoList.add(iOTMetersInfoPojo);
            }
        }

        setMeterAllInfos();
    }

    private void setMeterAllInfos() {
        // Both lists are cleared so that repeated calls, for example after a refresh, do not pile
        // up duplicate pages.
        listViews.clear();
        meterNameList.clear();
        for (int i = 0; i < useGasBindMeterInfoPojoList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_meter_manage_item, null);
            ImageView pic = (ImageView) view.findViewById(R.id.meterPic);
            final MeterInfoPojo meterInfo = useGasBindMeterInfoPojoList.get(i);
            // The meter's type code picks the icon below. A type that matches no branch keeps the
            // icon from the item layout.
            MeterTypeEnum meterType = MeterTypeEnum.ofCode(meterInfo.getGasmeterType());
            if (MeterTypeEnum.METER_TYPE_IOTMETER == meterType) {
                pic.setImageResource(R.mipmap.things_icon);// 物联网表
            } else if (MeterTypeEnum.ESLINK_METER_TYPE_ICMETER == meterType || MeterTypeEnum.METER_TYPE_ICMETER == meterType) {
                pic.setImageResource(R.mipmap.ic_icon);// IC卡表的图标
            } else if (MeterTypeEnum.ESLINK_METER_TYPE_MECMETER == meterType) {
                pic.setImageResource(R.mipmap.mechanical_meter);// 机械表
            } else if (MeterTypeEnum.METER_TYPE_CODEMETER == meterType) {
                pic.setImageResource(R.mipmap.code_meter_icon);// 代码表
            }
            TextView nameView = (TextView) view.findViewById(R.id.meterName);
            // The page title uses the nickname when it is set and the name otherwise, and it is
            // truncated to eight characters.
            nameView.setText(subLongStr(TextUtils.isEmpty(meterInfo.getNickName()) ? meterInfo.getName() : meterInfo.getNickName()));
            meterNameList.add(nameView);
            // Each detail row is hidden when its value is empty; the meter type is passed so that
            // tellViewEmpty can special-case the company row.
            tellViewEmpty(view, R.id.archivesCodeLayout, meterInfo.getArchivesCode(), R.id.archivesCode, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.userNameLayout, meterInfo.getName(), R.id.userName, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.mobileNumLayout, meterInfo.getHouseholderPhone(), R.id.mobileNum, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.companyNameLayout, meterInfo.getCompanyName(), R.id.companyName, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.dateLayout, meterInfo.getAccountOpenTime(), R.id.date, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.meterNoLayout, meterInfo.getMeterNo(), R.id.meterNo, meterInfo.getGasmeterType());
            tellViewEmpty(view, R.id.addressLayout, meterInfo.getAddress(), R.id.address, meterInfo.getGasmeterType());

            final TextView meterTypeTxt = (TextView) view.findViewById(R.id.meterType);
            final LinearLayout meterTypeLayout = (LinearLayout) view.findViewById(R.id.meterTypeLayout);
            Button payTxt = (Button) view.findViewById(R.id.payTxt);
            payTxt.clearFocus();

            View.OnClickListener listener = null;

            // Only the two ESLINK types get a type row, a button label and a click action. IC-card
            // meters get a toast saying they cannot pay here, and mechanical meters go to
            // billCharge. Every other type keeps the button as the layout defines it.
            if (MeterTypeEnum.ESLINK_METER_TYPE_ICMETER == meterType) {
                meterTypeLayout.setVisibility(View.VISIBLE);
                meterTypeTxt.setText(meterType.payTxt());
                payTxt.setText(R.string.buygas);

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("您是IC卡表用户，无法通过该功能缴费，可以选择最近的营业网点或便利店缴费；您可以使用别的功能!");
                    }
                };

                payTxt.setOnClickListener(listener);
            } else if (MeterTypeEnum.ESLINK_METER_TYPE_MECMETER == meterType) {
                meterTypeLayout.setVisibility(View.VISIBLE);
                meterTypeTxt.setText(meterType.payTxt());
                payTxt.setText(R.string.payment);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        billCharge(meterInfo);
                    }
                };
                payTxt.setOnClickListener(listener);
            }

            // The self-reading button is hidden on every page.
            view.findViewById(R.id.readByMyselfBtn).setVisibility(View.GONE);

            listViews.add(view);
        }

        // A new adapter is created on every build rather than notifying the old one.
        adapter = new ViewPagerAdapter(listViews);
        viewPager.setAdapter(adapter);
        // Old listeners are removed first so that rebuilding the pages does not stack up duplicate
        // page-change listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // The dots are rebuilt to match the meter count, and the first dot is highlighted.
        initSelectPoint();
        setIndicator(0);
    }

    private void tellViewEmpty(View view, int layoutId, String tag, int textView, String gasmeterType) {
        // Hides the row when the value is empty; otherwise it shows the row and writes the value
        // into the row's text view.
        if (TextUtils.isEmpty(tag)) {
            view.findViewById(layoutId).setVisibility(View.GONE);
        } else {
            view.findViewById(layoutId).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(textView)).setText(tag);
        }
        // For type code "5" an empty company row is shown anyway, with the fixed text meaning
        // code-meter recharge. This check calls equals on gasmeterType, so that value must not be
        // null.
        if (gasmeterType.equals("5") && textView == R.id.companyName && TextUtils.isEmpty(tag)) {
            view.findViewById(layoutId).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(textView)).setText("代码表充值");
        }
    }

    /**
     * 初始化指示器
     */
    private void initSelectPoint() {
        // Old dots are removed so that a rebuild after an unbind shows exactly one dot per meter.
        selectionPoint.removeAllViews();
        indicators = new View[useGasBindMeterInfoPojoList.size()];

        for (int i = 0; i < useGasBindMeterInfoPojoList.size(); i++) {
            View indicatorView = LayoutInflater.from(this).inflate(R.layout.include_home_cycle_viewpager_indicator, null);
            TextView textIndicator = (TextView) indicatorView.findViewById(R.id.textIndicator);
            // The array keeps the inner TextView, not the inflated wrapper, because that is the
            // view whose background setIndicator changes.
            indicators[i] = textIndicator;
            selectionPoint.addView(indicatorView);
        }
    }

    // 标记当前表
    private void setIndicator(int position) {
        // Resets every dot, then highlights the dot at position only if that position exists. For
        // example, with 3 dots and position 3, no dot is highlighted.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.mipmap.circleunpressed);
        }
        if (indicators.length > position) {
            indicators[position].setBackgroundResource(R.mipmap.circlepressed);
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // These are the ViewPager states: 0 idle, 1 dragging, 2 settling. Tracing a normal
            // swipe: 1 sets the flag, 2 clears it, and 0 does nothing. Tracing a drag at the first
            // or last page: 1 sets the flag and then 0 arrives with it still set, so the edge
            // toast is shown and the flag is cleared.
            switch (arg0) {
                case 2:
                    isLast = false;
                    break;
                case 0:
                    // 拖动后未发生翻页，说明已到边界
                    if (isLast) {
                        showToast("已经滑到头啦~");
                        isLast = false;
                    }
                    break;
                default:
                    isLast = true;
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The menu actions and onActivityResult depend on index matching the page on screen.
            setIndicator(arg0);
            index = arg0;
        }

    }

    public void unBindedMeters() {
        Map<String, String> param = new HashMap<String, String>();
        // Reads the id at index from the application's user info, the same list that
        // handlerGetUnbindedMeters removes from.
        String appMeterId = myApplication.getUserRelatedInfo().getMeterInfo().get(index).getAppMeterId();
        currentAppMeterId = getSharedPreferences("currentAppMeterId", 0).getString("current", "-1");

        // When the meter being unbound is the one saved as "current", the saved value is reset to
        // "-1". This happens before the request is sent.
        if (appMeterId.equals(currentAppMeterId)) {
            SharedPreferences preferences2 = getSharedPreferences("currentAppMeterId", 0);
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.putString("current", "-1");
            editor2.commit();
        }
        param.put("userId", myApplication.getUserRelatedInfo().getUserId());
        param.put("appMeterId", appMeterId);
        param.put("merchantCode", "TYRQ0001");
        showProgressDialog(getString(R.string.common_loading));
        // The outcome is handled in handlerGetUnbindedMeters; a network failure only closes the
        // dialog and shows a toast.
        HttpUtil.post("meter/unbindMeter", param, new HttpUtil.JsonCallback() {

            @Override
            public void onResponse(JSONObject response) {
                handlerGetUnbindedMeters(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });

    }

    private void handlerGetUnbindedMeters(Object response) {
        dismissProgerssDialog();

        JSONObject resp = (JSONObject) response;
        String code = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
        if ("100000".equals(code)) {
            showToast("燃气表解绑成功！");
            // Sets the unbound flag in GoldUtils after the success toast.
            GoldUtils.getInstance().setMeterUnbound(true);
            // When more than one page exists, the meter, its page and its label are removed at
            // index. If the removed page was the last one, index steps back; for example, removing
            // page 2 of 3 leaves 2 pages, and index becomes 1.
            if (listViews.size() > 1) {

                myApplication.getUserRelatedInfo().getMeterInfo().remove(index);
                listViews.remove(index);
                meterNameList.remove(index);
                if (index == listViews.size()) {
                    index = index - 1;
                }
                // After the adapter is notified, the dots are rebuilt and the dot at the adjusted
                // index is highlighted.
                adapter.notifyDataSetChanged();
                initSelectPoint();
                setIndicator(index);

            } else {
                // When the only meter is unbound, the home screen is opened; this activity is not
                // finished here.
                startActivity(new Intent(MeterManagerActivity.this, HomeActivity.class));

            }

        } else {
            String msg = resp.getString("message");
            showAlertSingleDialog(msg, false);
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Binding a new meter uses request code 0. The page refresh arrives through the
            // GoldUtils flag checked in onActivityResult.
            case R.id.topMenuRightLL:

                startActivityForResult(new Intent(MeterManagerActivity.this, BindingMeterActivity.class), 0);

                break;

            // The back button closes this screen.
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

    /**
     * 获取所有燃气表信息
     */
    private void getMeterInfos() {
        // 获取所有物联网表的appMeterIds
        String appMeterIds = "";
        // Collects the appMeterId of every IoT-type meter, each with a leading comma.
        for (int i = 0; i < useGasBindMeterInfoPojoList.size(); i++) {
            if (MeterTypeEnum.METER_TYPE_IOTMETER.code().equals(useGasBindMeterInfoPojoList.get(i).getGasmeterType())) {
                appMeterIds += "," + useGasBindMeterInfoPojoList.get(i).getAppMeterId();
            }
        }
        // Strips everything up to and including the first comma. For example, ",11,13" becomes
        // "11,13". With no IoT meters the string is "", indexOf returns -1, and substring(0)
        // leaves "".
        appMeterIds = appMeterIds.substring(appMeterIds.indexOf(",") + 1);

        // An empty id list skips the network call and builds the pages straight away.
        if (!TextUtils.isEmpty(appMeterIds)) {
            getIOTMetersInfo(appMeterIds);
        } else {
            setMeterAllInfos();
        }
    }

    /**
     * 获取缴费页面地址
     *
     * @param meterInfoPojo
     */
    private void billCharge(final MeterInfoPojo meterInfoPojo) {
        showProgressDialog(getString(R.string.common_loading));
        // Asks the server for the payment page of a mechanical meter. On success the returned URL
        // is opened in YaoyaoActivity; on failure the server's message is shown as a toast.
        Map<String, String> param = new HashMap<String, String>(6);
        param.put("appMeterId", meterInfoPojo.getAppMeterId());

        HttpUtil.post("charge/getChargePage", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                String code = response.getString("responseCode");
                if ("100000".equals(code)) {
                    String result = response.getString("result");
                    // The "result" string is passed as "link_url", together with a fixed title for
                    // ordinary-meter payment.
                    Intent intent = new Intent(MeterManagerActivity.this, YaoyaoActivity.class);
                    intent.putExtra("link_url", result);
                    intent.putExtra("title", "普表缴费");
                    startActivity(intent);
                } else {
                    String msg = response.getString("message");
                    showToast(msg);
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showToast("系统繁忙，请稍后再试");
            }
        });
    }
}
