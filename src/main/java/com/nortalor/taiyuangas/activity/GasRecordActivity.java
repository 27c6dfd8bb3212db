/*
 * Shows a user's IoT gas-meter usage as swipeable pages in a ViewPager, each page a
 * GasRecordFragment built from a slice of usage records. onCreate binds views, then tellNetWork
 * loads the user's meters from the application and, when any exist, initData builds the meter
 * drop-down popup. queryIotUsage then posts the day/month type and meter id, handlerIotUsage turns
 * the JSON result into pojoList, and showData slices that list into fragments. The fields type,
 * appMeterId, pojoList, total and pagerIndex are shared: picking a meter or switching mode
 * rewrites type or appMeterId and re-queries, while the arrows, the page listener and setImageIcon
 * all read total and pagerIndex.
 */
package com.nortalor.taiyuangas.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.fragment.GasRecordFragment;
import com.nortalor.taiyuangas.pojo.GasDataBean;
import com.nortalor.taiyuangas.pojo.IotUsagePojo;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.ScrollManager;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.http.NetworkUtils;
import com.nortalor.taiyuangas.view.popupwindow.ShowPricePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用气记录界面，按日/月分页展示物联网燃气表的用气数据。
 */
public class GasRecordActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Supplies the FragmentStatePagerAdapter created in showData; it is set in initView.
     */
    private FragmentManager fm;
    //顶部气表列表
    private LinearLayout selectLayout;
    private TextView gasNameTxt;
    private TextView gasNoTxt;
    private ImageView selectIv;
    private Button changeBox;
    private LinearLayout ll_left, ll_right;
    private ImageView left, right;
    //内容主体 Fragment界面
    private RelativeLayout contentLayout;
    private ViewPager gasViewPaper;
    private ImageView noGasRecordIv;
    private ImageView icNoUseIv;//没有计气
    private ArrayList<GasDataBean> alreadyFixGasDataList = new ArrayList<GasDataBean>();
    private Map<String, ArrayList<GasDataBean>> gasMonthMap = null;
    private Map<String, ArrayList<GasDataBean>> gasDayMap = null;
    private boolean currentIsMonth = false;
    /**
     * Maps each meter's archives code to its gas meter type and is filled in initData; if an
     * archives code repeats, the later meter's type wins.
     */
    private Map<String, String> meterToTypeMap = null;
    /**
     * Usage records from the last successful query, in server order; handlerIotUsage replaces the
     * whole list and showData slices it into pages.
     */
    private List<IotUsagePojo> pojoList;
    /**
     * 点击气表的Dialog中定义ListView中数据集合
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    //popupWindow
    private ShowPricePopupWindow showPricePopupWindow;
    //气表列表
    private List<MeterInfoPojo> meterInfoList;
    /**
     * Drop-down list of the user's other meters, shown under selectLayout; it exists only when
     * tellNetWork found meters, because initData is what builds it.
     */
    private PopupWindow mPopupWindow;
    private View popupView;
    private String currentGasCompanyCode;//当前气表/户号的GasCompanyCode
    private String currentGasArchivesCode;//当前气表/户号的GasArchivesCode
    private String currentGasName;
    /**
     * showData uses 7 and 6 as literals rather than these fields.
     */
    private final int RECORD_NUM_FOR_DAY = 7;//每次查询日用气记录的数量
    private final int RECORD_NUM_FOR_MONTH = 6;//每次查询月用气记录的数量

    /**
     * Cleared when a scroll settles and tested when the pager returns to idle; see
     * onPageScrollStateChanged for the trace.
     */
    private boolean isLast = true;//判断是否滑动到了最左边
    private final String mterType = "5";//燃气表类型
    /**
     * Sent unchanged as the request's type parameter; showData and getCount also read it to choose
     * how records are split into pages.
     */
    private String type = "0";//用气类型：0:日查询 ，1:月查询
    /**
     * Page count, written only inside the adapter's getCount; the right arrows stop at total - 1
     * and setImageIcon treats total - 1 as the last page.
     */
    private int total;
    /**
     * Index of the page now shown; arrow clicks change it before calling setCurrentItem, and
     * onPageSelected keeps it in step with swipes.
     */
    private int pagerIndex = 0;
    private String ArchivesCode;
    /**
     * Meter id sent with every usage query; it starts from the launching intent and is replaced
     * when a meter is picked in the popup.
     */
    private String appMeterId;
    /**
     * Receives the id of every type-5 meter on each addGasName call.
     */
    private List<String> meterid = new ArrayList<String>();

    /***
     * 设置户号
     */
    private void addGasName() {
        //如果只有一个表则隐藏
        if (meterInfoList.size() <= 1) {
            // The arrow hint depends on the size of the full meter list, not on how many type-5
            // meters end up in items.
            selectIv.setVisibility(View.INVISIBLE);
        } else {
            selectIv.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < meterInfoList.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            String gasName = meterInfoList.get(i).getNickName();
            // Falls back to the meter's name when the nickname is null or empty.
            if (TextUtils.isEmpty(gasName)) {
                gasName = meterInfoList.get(i).getName();
            }
            // 如果气表/昵称太长，则截取前10个字
            if (gasName.length() > 10) {
                // Keeps the first 10 characters and appends three dots, so a 12-character name is
                // shown as 13 characters.
                gasName = gasName.subSequence(0, 10) + "...";
            }
            // These keys must match the from-array of the SimpleAdapter in initGasPopupWindow and
            // the lookups in its click handler.
            item.put("textItem", gasName);
            item.put("archivesCodeItem", meterInfoList.get(i).getArchivesCode());
            item.put("appMeterIdItem", meterInfoList.get(i).getAppMeterId());
            // 只保留类型为5的燃气表; meterid keeps their ids in the order of the list
            if (meterInfoList.get(i).getGasmeterType().equals("5")) {
                meterid.add(meterInfoList.get(i).getAppMeterId());
                items.add(item);
            }
        }
        //最上明细的收入户号从地址下拉栏中移除
        for (int i = 0; i < items.size(); i++) {
            // The header shows the selected account as the prefix plus its code, so the entry
            // whose code rebuilds that exact text is the one already shown; only the first such
            // match is dropped.
            if (gasNoTxt.getText().toString().trim().equals("户号：" + items.get(i).get("archivesCodeItem"))) {
                items.remove(i);
                break;
            }
        }
    }


    /**
     * Keeps pagerIndex and the arrow icons in step with swipes, and shows a toast when a swipe
     * cannot move past the first or last page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d(TAG, "onPageScrollStateChanged" + arg0);
            // Trace: a swipe that changes page goes dragging (isLast = true), then settling
            // (isLast = false), then idle, which finds isLast false and takes the else branch
            // without a toast; a swipe at an end page goes dragging then idle with no settling, so
            // isLast is still true and the toast shows.
            if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                isLast = false;
            } else if (arg0 == ViewPager.SCROLL_STATE_IDLE && isLast) {
                showToast("已经滑到头啦~");
            } else {
                isLast = true;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Every scroll callback clears the shared ScrollManager scrolling flag, as the back
            // button also does before finishing.
            ScrollManager.getInstance().setScrolling(false);
            Log.d(TAG, "onPageScrolled" + arg0 + "," + arg1 + "," + arg2);
        }

        @Override
        public void onPageSelected(int arg0) {
            // Updating pagerIndex here lets arrow clicks continue from the page reached by
            // swiping.
            setImageIcon(arg0);
            pagerIndex = arg0;
            Log.d(TAG, "onPageSelected" + arg0);

        }

    }


    /**
     * Needs meterInfoList loaded and views bound; initData is its only caller.
     */
    private void initGasPopupWindow() {
        //#items的数据源
        // 每次初始化先清空items，避免重复添加记录
        items.clear();
        addGasName();

        // When addGasName leaves no entry in items, the values already set are kept.
        if (!items.isEmpty()) {
            currentGasName = items.get(0).get("textItem").toString(); // 默认选择列表集合中第一条记录
            currentGasArchivesCode = items.get(0).get("archivesCodeItem").toString(); // 默认选择列表集合中第一条记录
        }
        //#初始化PopupWindow视图
        popupView = getLayoutInflater().inflate(R.layout.ppw_gas_name, null);
        //#创建listview并关联数据源
        ListView listView = (ListView) popupView.findViewById(R.id.watchView);
        // 创建一个SimpleAdapter
        final SimpleAdapter adapter = new SimpleAdapter(this,  // 运行上下文
                items,  // 数据源
                R.layout.item_for_gasname,  // ListView的布局文件
                new String[]{"textItem", "archivesCodeItem"},  // 建立的一一映射的键
                // 设定组件的顺序和上面的一致
                new int[]{R.id.textItem, R.id.archivesCodeItem}
        );

        // 绑定布局
        listView.setAdapter(adapter);
        //#listview关联listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Everything needed from the picked row is read before items is cleared and
                // rebuilt below, because position indexes the old list contents.
                currentGasName = items.get(position).get("textItem").toString();
                currentGasArchivesCode = items.get(position).get("archivesCodeItem").toString();
                String pickedMeterId = (String) items.get(position).get("appMeterIdItem");

                // The header must change before addGasName runs again, since addGasName drops the
                // entry matching this header text; the meter shown before returns to the list.
                gasNameTxt.setText(currentGasName);
                gasNoTxt.setText("户号：" + currentGasArchivesCode);

                mPopupWindow.dismiss();
                //更新数据
                items.clear();
                addGasName();
                //添加数据记录时也要及时添加更新Apapter
                adapter.notifyDataSetChanged();
                // A newly picked meter always starts in day mode, so the button label and type are
                // reset together.
                currentIsMonth = false;
                changeBox.setText("切换成月用气");
                // 根据字段ArchivesCode找到 档案编号 和对应的煤气公司编号
                for (int i = 0; i < meterInfoList.size(); i++) {
                    if (currentGasArchivesCode.equals(meterInfoList.get(i).getArchivesCode())) {
                        currentGasCompanyCode = meterInfoList.get(i).getCompanyCode();
                        break;
                    }
                }
                type = "0";
                appMeterId = pickedMeterId;
                queryIotUsage(type, appMeterId);
            }
        });
        //#创建包装listview的容器
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // An empty-bitmap drawable gives the window a background, which PopupWindow relies on for
        // outside-touch dismissal on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_record);
        setTitle(getString(R.string.gasRecord));
        // 初始化UI组件
        initView();
        // tellNetWork may run initData, which builds the popup and its item list before the header
        // texts are filled in after it returns.
        tellNetWork();
        // These intent extras override the currentGasName chosen by initData and
        // initGasPopupWindow, and decide which meter the first query asks for.
        ArchivesCode = getIntent().getStringExtra("ArchivesCode");
        currentGasName = getIntent().getStringExtra("currentGasName");
        appMeterId = getIntent().getStringExtra("appMeterId");
        gasNameTxt.setText(currentGasName);
        gasNoTxt.setText("户号：" + ArchivesCode);
        // The first query always runs in day mode, even when no meters were found or the network
        // check failed.
        queryIotUsage(type, appMeterId);
    }

    @Override
    public void onClick(View v) {
        MeterInfoPojo curMeterPojo = null;
        switch (v.getId()) {
            case R.id.topMenuLeftTv: // 返回
                ScrollManager.getInstance().setScrolling(false);
                //销毁界面
                this.finish();
                break;
            // Flips type between "0" and "1" and re-queries; the label names the mode that the
            // next tap will switch to.
            case R.id.changeBtn:
                if (type.equals("0")) {
                    type = "1";
                    changeBox.setText("切换成日用气");
                } else {
                    type = "0";
                    queryIotUsage(type, appMeterId);
                    changeBox.setText("切换成月用气");
                }
                queryIotUsage(type, appMeterId);
                break;
            case R.id.selectLayout: // 户号下拉点击
                // The popup exists only after initData, which is also the only place this listener
                // is attached.
                mPopupWindow.showAsDropDown(v);
                break;
            case R.id.topMenuRightTv:
                for (int i = 0; i < meterInfoList.size(); i++) {
                    if (meterInfoList.get(i).getArchivesCode().equals(currentGasArchivesCode)) {
                        curMeterPojo = meterInfoList.get(i);
                        break;
                    }
                }
                if (curMeterPojo == null) {
                    return;
                }
                break;
            case R.id.ll_left:
                // Left arrows stop at page 0 and right arrows at total - 1; onPageSelected then
                // refreshes the icons.
                if (pagerIndex > 0) {
                    pagerIndex--;
                    gasViewPaper.setCurrentItem(pagerIndex);
                }
                break;
            case R.id.ll_right:
                if (pagerIndex < total - 1) {
                    pagerIndex++;
                    gasViewPaper.setCurrentItem(pagerIndex);
                }
                break;
            case R.id.left:
                if (pagerIndex > 0) {
                    pagerIndex--;
                    gasViewPaper.setCurrentItem(pagerIndex);
                }
                break;

            case R.id.right:
                if (pagerIndex < total - 1) {
                    pagerIndex++;
                    gasViewPaper.setCurrentItem(pagerIndex);
                }
                break;
        }
    }

    /**
     * 初始化UI组件
     */
    private void initView() {
        fm = getSupportFragmentManager();
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
        gasNameTxt = (TextView) findViewById(R.id.gasWatchName);
        gasNoTxt = (TextView) findViewById(R.id.businessId);
        selectIv = (ImageView) findViewById(R.id.selectIv);

        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        gasViewPaper = (ViewPager) findViewById(R.id.gasViewpager);
        gasViewPaper.addOnPageChangeListener(new PageChangeListener());
        changeBox = (Button) findViewById(R.id.changeBtn);
        changeBox.setText("切换成月用气");
        noGasRecordIv = (ImageView) findViewById(R.id.noGasRecordIv);
        icNoUseIv = (ImageView) findViewById(R.id.icNoUseIv);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    /**
     * 查询Iot燃气表用气数据
     */
    private void queryIotUsage(String type, String appMeterId) {
        Map<String, String> map = new HashMap<>();
        // Request body: type "0" asks for daily records and "1" for monthly ones, and appMeterId
        // picks the meter.
        map.put("type", type);
        map.put("appMeterId", appMeterId);
        // The dialog is dismissed in both callbacks; on success, handlerIotUsage dismisses it.
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/queryIotUsage", map, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerIotUsage(response);
            }

            @Override
            public void onException(Exception arg0) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    /***
     * 处理返回的用气数据
     * @param response 接口返回的数据
     */
    private void handlerIotUsage(final JSONObject response) {
        dismissProgerssDialog();
        // A missing responseCode becomes an empty string, which fails the success check and shows
        // the server's message instead.
        String code = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        //如果是100000与后台交互成功否则提示message信息
        if ("100000".equals(code)) {
            JSONArray arryList = (JSONArray) response.get("result");
            // A fresh list replaces the old one, so records from a previous meter or mode never
            // mix in; only cycleTotalVolume and readingTime are copied from each entry.
            pojoList = new ArrayList<IotUsagePojo>();
            for (int i = 0; i < arryList.size(); i++) {
                JSONObject response2 = arryList.getJSONObject(i);
                IotUsagePojo pojo = new IotUsagePojo();
                pojo.setCycleTotalVolume(response2.getString("cycleTotalVolume"));
                pojo.setReadingTime(response2.getString("readingTime"));
                pojoList.add(pojo);
            }
            // showData rebuilds every page from pojoList and returns the pager to page 0.
            showData("", false);
        } else {
            showAlertSingleDialog(response.getString("message"), false);
        }

    }

    private void setImageIcon(int index) {
        // Index 0 is tested first, so with a single page (total 1) the right arrow keeps its
        // enabled icon; a middle page, such as index 1 of 3, gets both enabled icons.
        if (index == 0) {
            left.setBackgroundResource(R.mipmap.left_prohibit);
            right.setBackgroundResource(R.mipmap.right_slide);
            return;
        }
        if (index == total - 1) {
            left.setBackgroundResource(R.mipmap.left_slide);
            right.setBackgroundResource(R.mipmap.right_prohibit);
            return;
        }
        left.setBackgroundResource(R.mipmap.left_slide);
        right.setBackgroundResource(R.mipmap.right_slide);
    }

    /**
     * 从日期字符串中取出月份，如"2019-05-01"得到"05月"
     */
    private String fixMonth(String time) {
        // Needs at least 7 characters; a shorter string throws StringIndexOutOfBoundsException.
        return time.subSequence(5, 7) + "月";
    }

    public String fixDay(String time) {

        // Returns characters 5 to 9, the month-day part of a year-month-day string; strings under
        // 10 characters throw StringIndexOutOfBoundsException.
        return time.subSequence(5, 10).toString();
    }

    private void initData() {
        // Runs only when meters exist, and order matters: the map loop needs meterInfoList, and
        // initGasPopupWindow then overwrites currentGasName and currentGasArchivesCode with the
        // first popup entry when there is one.
        getData();
        gasMonthMap = new HashMap<>();
        gasDayMap = new HashMap<>();
        meterToTypeMap = new HashMap<>();
        for (int i = 0; i < meterInfoList.size(); i++) {
            meterToTypeMap.put(meterInfoList.get(i).getArchivesCode(), meterInfoList.get(i).getGasmeterType());
        }

        // These extras may be replaced at once by the default selection in initGasPopupWindow.
        currentGasArchivesCode = getIntent().getStringExtra("currentGasArchivesCode");
        currentGasCompanyCode = getIntent().getStringExtra("currentGasCompanyCode");
        currentGasName = getIntent().getStringExtra("currentGasName");

        TextView rightTv = (TextView) findViewById(R.id.topMenuRightTv);
        rightTv.setText("阶梯价");
        // The step-price entry is wired to onClick but kept hidden.
        rightTv.setVisibility(View.GONE);
        rightTv.setOnClickListener(this);

        changeBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        initGasPopupWindow();
    }

    /**
     * 检测网络状态是是否连接
     */
    private void tellNetWork() {
        // There are three outcomes: with no network, the empty image and an error toast show; with
        // network but no meters, only the empty image shows; with meters, the selector and content
        // show and initData runs.
        if (NetworkUtils.isNetworkAvailable(this)) {
            meterInfoList = myApplication.getUserRelatedInfo().getMeterInfo();
            //用户相关联信息相关
            if (null != meterInfoList && meterInfoList.size() > 0) {
                noGasRecordIv.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                initData();
            } else {
                noGasRecordIv.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            noGasRecordIv.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            showCommonErrToast();
        }

    }


    private void getData() {
        Calendar c = Calendar.getInstance();
        Log.e(TAG, c.get(Calendar.MONTH) + 1 + "月");//获取当前月份
        Log.e(TAG, c.get(Calendar.DAY_OF_MONTH) + "天");//获取当前天数
        // Calendar.MONTH is zero-based, hence the + 1: in August it returns 7, giving 8, which is
        // above 6, so day mode moves to page 1; showData later sets page 0 again once data
        // arrives.
        if (type.equals("0")) {
            if ((c.get(Calendar.MONTH) + 1) > 6) {
                gasViewPaper.setCurrentItem(1);
                setImageIcon(1);
            }
        }
    }

    private void showData(String title, boolean showTip) {
        // Splits pojoList into bucket lists: in day mode by indexes 0–6, 7–13, 14–20 and 21
        // onward; in month mode the first two buckets are rebuilt from indexes 0–5 and 6–12.
        List<String> gasFirst = new ArrayList<>();
        List<String> gasSecond = new ArrayList<>();
        List<String> gasThird = new ArrayList<>();
        List<String> gasFour = new ArrayList<>();
        List<String> dateFirst = new ArrayList<>();
        List<String> dateSecond = new ArrayList<>();
        List<String> dateThird = new ArrayList<>();
        List<String> dateFour = new ArrayList<>();
        final List<GasRecordFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < pojoList.size(); i++) {
            if (i < 7) {
                gasFirst.add(pojoList.get(i).getCycleTotalVolume());
                dateFirst.add(pojoList.get(i).getReadingTime());
            } else if (i >= 7 && i < 14) {
                gasSecond.add(pojoList.get(i).getCycleTotalVolume());
                dateSecond.add(pojoList.get(i).getReadingTime());
            } else if (i >= 14 && i < 21) {
                gasThird.add(pojoList.get(i).getCycleTotalVolume());
                dateThird.add(pojoList.get(i).getReadingTime());
            } else {
                gasFour.add(pojoList.get(i).getCycleTotalVolume());
                dateFour.add(pojoList.get(i).getReadingTime());
            }
            // In month mode this refill runs inside each outer iteration, so the first two buckets
            // are cleared and rebuilt from the whole list every time.
            if (!type.equals("0")) {
                gasFirst.clear();
                dateFirst.clear();
                gasSecond.clear();
                dateSecond.clear();
                for (int j = 0; j < pojoList.size(); j++) {
                    if (j < 6) {
                        gasFirst.add(pojoList.get(j).getCycleTotalVolume());
                        dateFirst.add(pojoList.get(j).getReadingTime());
                    } else if (j >= 6 && j < 13) {
                        gasSecond.add(pojoList.get(j).getCycleTotalVolume());
                        dateSecond.add(pojoList.get(j).getReadingTime());
                    }
                }
            }
            // Four fragments are appended per record, so the pager reads positions from the front
            // of fragmentList; these were created while handling record 0 and were handed the same
            // list objects that later iterations keep filling.
            fragmentList.add(GasRecordFragment.newInstance(gasFirst, dateFirst));
            fragmentList.add(GasRecordFragment.newInstance(gasSecond, dateSecond));
            fragmentList.add(GasRecordFragment.newInstance(gasThird, dateThird));
            fragmentList.add(GasRecordFragment.newInstance(gasFour, dateFour));
        }
        gasViewPaper.setAdapter(new FragmentStatePagerAdapter(fm) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                if (type.equals("0")) {
                    // Ceiling division: 20 records give (20 + 6) / 7 = 3 pages, 7 records give 1,
                    // and none give 0.
                    total = (pojoList.size() + RECORD_NUM_FOR_DAY - 1) / RECORD_NUM_FOR_DAY;
                    return total;
                }
                // Month mode reports two pages, or fewer when fewer fragments exist.
                total = Math.min(2, fragmentList.size());
                return total;
            }

        });
        // After every reload the pager goes back to the first page and its icons, whatever page
        // was shown before.
        gasViewPaper.setCurrentItem(0);
        setImageIcon(0);
    }

}
