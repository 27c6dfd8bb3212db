/*
 * Hosts the app's main screen as a FragmentTabHost with four fragment tabs, built in initView from
 * three arrays that are read by the same index. onCreate registers with EventBus, restarts the
 * upload service, forwards push-launched intents to MessageDetailActivity and requests storage
 * permissions. The permission callback and onResume both call checkVersion, and its counter lets
 * one version request through per start cycle until onStop resets it. handlerCheckVersion parses
 * the server reply and passes it to UpdateManager together with the permission flag. Pressing back
 * finishes the activity and marks it, so that onDestroy then kills the whole process.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.fragment.HomeFragment;
import com.nortalor.taiyuangas.fragment.MallFragment;
import com.nortalor.taiyuangas.fragment.MineFragment;
import com.nortalor.taiyuangas.fragment.ServiceFragment;
import com.nortalor.taiyuangas.lib.UpdateManager;
import com.nortalor.taiyuangas.model.ValueHolder;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.service.UpLoadService;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.MediaHelper;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 *
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "type" parameter of every version check request.
     */
    private static String TERMINAL_TYPE = "4";// 终端类型
    public Handler handler = new Handler();
    // 创建View
    private LayoutInflater layoutInflater;
    // 碎片类
    @SuppressWarnings("rawtypes")
    private Class[] fragmentArray = {
            HomeFragment.class,
            ServiceFragment.class,
            MallFragment.class,
            MineFragment.class};
    // 每个Tab塞入的图片
    private int[] mImageViewArray = {
            R.drawable.tab_home,
            R.drawable.tab_service,
            R.drawable.tab_mall,
            R.drawable.tab_mine};
    // 每个Tab上面的文字内容
    private String[] mTextviewArray = {
            "首页",
            "服务",
            "商城",
            "我的"};
    /**
     * 主界面的引用
     */
    private FragmentTabHost mTabHost;
    // 用户详细信息的引用
    private UserRelatedInfoPojo user;
    /**
     * Set only by the back key in onKeyDown; onDestroy reads it to tell a user exit apart from
     * other destroys, and clears it before killing the process.
     */
    private boolean isPressBack = false;
    /**
     * Request code used both when asking for storage permissions and when matching the result in
     * onRequestPermissionsResult.
     */
    private int STORAGE_CODE = 1;
    /**
     * Created in onCreate before the permission request is made, so it exists by the time
     * onRequestPermissionsResult hands it to PermissionUtils.
     */
    private PermissionUtils.PermissionCallback permissionCallback;
    // 是否获得了sd卡读写的权限
    private boolean isGetPermission;
    /**
     * Passed to UpdateManager.checkUpdate along with the update details.
     */
    protected Handler mHandler = new Handler();
    /**
     * Shared singleton that updateTab tells which tab is current.
     */
    private GoldUtils goldUtils;

    // 检查更新版本的次数
    private int checkVersionCount = 0;

    /**
     * Posts the installed version name and the terminal type to common/getVersions and passes the
     * reply to handlerCheckVersion. Because of checkVersionCount, only the first call after
     * creation or after the last onStop reaches the network, whichever of onResume or the
     * permission callback makes it. A failed request is ignored, and a new request needs another
     * stop and resume.
     */
    private void checkVersion() {
        if (checkVersionCount > 0)
            return;
        checkVersionCount++;
        String appVersion = UpdateManager.getVersionName(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("appVersion", appVersion);
        param.put("type", TERMINAL_TYPE);

        HttpUtil.post("common/getVersions", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerCheckVersion(response);
            }

            @Override
            public void onException(Exception e) {
                // 请求失败时不处理
            }
        });
    }

    /**
     * 处理检查升级的结果
     *
     * @param data 网络请求返回的数据
     */
    private void handlerCheckVersion(Object data) {
        dismissProgerssDialog();
        try {
            // 网络请求返回的数据
            JSONObject rsp = (JSONObject) data;
            // 网络请求的状态码
            String responseCode = rsp.get("responseCode") == null ? "" : rsp
                    .get("responseCode").toString();
            // 网络请求传回来的数据
            JSONObject result = (JSONObject) rsp.get("result");
            // 程序的更新版本信息
            String versionInfo = null;
            // 程序的下载链接
            String downloadUrl = null;
            // 更新标志
            String isupdate = null;
            // 存储程序的更新信息
            List<String> msgs = new ArrayList<String>();
            // Nothing happens unless responseCode equals "100000"; a missing code becomes an empty
            // string and so fails this test.
            if ("100000".equals(responseCode)) {
                if (result != null) {
                    isupdate = result.get("isupdate") == null ? "" : result.get("isupdate").toString();
                    versionInfo = result.get("remark") == null ? "" : result.get("remark").toString();
                    downloadUrl = result.getString("appDownloadUrl");
                    // The remark is split on "&&" and each non-empty piece is numbered by its
                    // position in the split, so gaps remain: "a&&&&b" splits into "a", "" and "b"
                    // and yields "1.a" and "3.b".
                    String[] msgArray = versionInfo.split("&&");
                    for (int i = 0; i < msgArray.length; i++) {
                        if (!TextUtils.isEmpty(msgArray[i])) {
                            msgs.add(i + 1 + "." + msgArray[i]);
                        }
                    }
                } else {
                    // With no result object an error dialog is shown and isupdate stays null, so
                    // the method returns just below.
                    showCommonErrDialog();
                }

                UpdateManager upmgr = new UpdateManager(HomeActivity.this);
                int flag = -1;
                if (isupdate == null) {
                    return;
                }
                // Maps the isupdate string to a flag; any value other than "0" to "3" becomes -1.
                switch (isupdate) {
                    case "0":
                        flag = 0;
                        break;
                    case "1":
                        flag = 1;
                        break;
                    case "2":
                        flag = 2;
                        break;
                    case "3":
                        flag = 3;
                        break;
                    default:
                        flag = -1;
                        break;
                }

                // Only flags 0 and 1 call checkUpdate, and the two calls differ only in the third
                // argument (true for 0, false for 1). isGetPermission is read here, when the reply
                // is handled, not when the request was sent.
                switch (flag) {
                    case 0:
                        upmgr.checkUpdate(this, myApplication, true,
                                mHandler, 0, isGetPermission, msgs, downloadUrl);
                        break;
                    case 1:
                        upmgr.checkUpdate(this, myApplication, false,
                                mHandler, 0, isGetPermission, msgs, downloadUrl);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registration lets onEventMainThread receive ValueHolder events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        goldUtils = GoldUtils.getInstance();
        // 初始化控件
        initView();
        //发送注册id
        App.getInstance().sendRegistionId();
        //处理跳转页面
        turnFromPage();
        // Stops and then starts UpLoadService through the helper below.
        startService();
        //初始化TBS
        App.getInstance().initTbs();

        // 权限请求结果的回调
        permissionCallback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGetPermissionFailed() {
                // Both outcomes lead to checkVersion, so the update check runs with or without
                // storage access; only the flag differs.
                isGetPermission = false;
                checkVersion();
            }

            @Override
            public void onGetPermissionSuccess() {
                // The flag is set right after checkVersion, and handlerCheckVersion reads it only
                // once the reply is handled.
                checkVersion();
                isGetPermission = true;
            }
        };
        try {
            MediaHelper.isDeviceRooted();
        } catch (Exception e) {

        }

        // 请求存储读写权限
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, STORAGE_CODE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The inflater must be set before the loop below, because getTabItemView uses it.
        this.layoutInflater = LayoutInflater.from(this);

        mTabHost = (FragmentTabHost) findViewById(R.id.tabHost);
        // setup must come before any addTab; tab fragments are placed in R.id.realTabContent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);

        int count = fragmentArray.length;
        // 为每一个Tab按钮设置图标、文字和内容
        for (int i = 0; i < count; i++) {
            // The label text doubles as the tab id, which is how updateTab recognizes tabs.
            // fragmentArray, mImageViewArray and mTextviewArray are read by the same index, so
            // they must keep the same length and order.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        //为标签栏添加加载动画
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mTabHost.setLayoutAnimation(controller);
        mTabHost.startLayoutAnimation();

        // 点击某一个具体的Tab
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTab(tabId);
            }
        });

        mTabHost.getTabWidget().setDividerDrawable(null);
    }

    /**
     * Stopping before starting makes each call restart UpLoadService; onCreate and onNewIntent
     * both call this.
     */
    private void startService() {
        stopService();
        startService(new Intent(this, UpLoadService.class));
    }

    private void stopService() {
        stopService(new Intent(this, UpLoadService.class));
    }
    // 推对应的消息界面

    private void turnFromPage() {
        // Reads whichever intent is current, which onNewIntent updates with setIntent. Only a
        // "from" extra equal to "push" opens MessageDetailActivity, and recordId and type are
        // forwarded even when they are null.
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        if("push".equals(from)){
            Intent messageIntent = new Intent(this, MessageDetailActivity.class);
            String recordId = intent.getStringExtra("recordId");
            String type = intent.getStringExtra("type");
            messageIntent.putExtra("recordId",recordId);
            messageIntent.putExtra("type",type);
            startActivity(messageIntent);
        }
    }

    /**
     * 当Tab被选中的时候
     *
     * @param tabId tab的Id
     */
    private void updateTab(String tabId) {
        // Marks only the current tab's label as selected and clears every other label.
        TabWidget tw = mTabHost.getTabWidget();
        for (int i = 0; i < tw.getChildCount(); i++) {
            View view = tw.getChildAt(i);
            if (i == mTabHost.getCurrentTab()) {
                view.findViewById(R.id.tabTextView).setSelected(true);
            } else {
                view.findViewById(R.id.tabTextView).setSelected(false);
            }
        }
        // Tab ids are the label strings, so these checks match the first and second tabs. The
        // second tab also sets needRefresh, and the other two tabs leave goldUtils unchanged.
        if (tabId.equals(mTextviewArray[0]))
            goldUtils.setCurrentTab(0);
        if (tabId.equals(mTextviewArray[1])) {
            goldUtils.setCurrentTab(1);
            goldUtils.setNeedRefresh(true);
        }
    }

    /**
     * 给Tab按钮设置图标和文字
     *
     * @param idx Tab按钮的索引，第几个Tab
     * @return
     */
    private View getTabItemView(int idx) {
        // Inflated with a null parent, so each call returns a separate indicator view.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tabImageView);
        imageView.setImageResource(mImageViewArray[idx]);
        final TextView tabText = (TextView) view.findViewById(R.id.tabTextView);
        tabText.setText(mTextviewArray[idx]);
        ImageView iconRedIv = (ImageView) view.findViewById(R.id.iconRedIv);
        // The third tab's red icon view is stored as the tab host's tag, so code that holds the
        // tab host can reach it through getTag.
        if (idx == 2)
            mTabHost.setTag(iconRedIv);
        // Only the first tab starts with a selected label, which matches the tab FragmentTabHost
        // shows first.
        if (idx == 0) {
            tabText.setSelected(true);
        } else {
            tabText.setSelected(false);
        }
        return view;
    }


    // 监听按键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 用户点击该按钮退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false after finish reports the key as unhandled; the flag makes onDestroy
            // end the process.
            isPressBack = true;
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resetting the counter lets the next onResume send a new version request.
        checkVersionCount = 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only an exit through the back key kills the process; any other destroy only unregisters
        // from EventBus.
        if (isPressBack) {
            isPressBack = false;
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(ValueHolder valueHolder){
        // EventBus delivers this on the main thread; only a value of 0 shows the toast.
        if(valueHolder.getValue() == 0)
            showToast("全部绑定成功！");
    }
    /**
     * 再次点击进来跳转到首页
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in turnFromPage return the new intent instead of the one that
        // created the activity.
        setIntent(intent);
        // 切到首页
        SharedPreferences sp = getSharedPreferences("STATE", MODE_PRIVATE);
        // Switches to the first tab only when the "STATE" preferences hold "0" under this key; a
        // missing key falls back to "-1" and leaves the tab unchanged.
        String isToHome = sp.getString("isToHomeFragement", "-1");
        if ("0".equals(isToHome))
            mTabHost.setCurrentTab(0);
        startService();
        //处理跳转页面
        turnFromPage();
    }

    // 跳转到商城的接口
    public void goToMall(String url) {
        // Index 2 is MallFragment in fragmentArray.
        mTabHost.setCurrentTab(2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets the expected and the actual request code with the grant results,
        // and reports through permissionCallback.
        PermissionUtils.handleResult(STORAGE_CODE, requestCode, grantResults, permissionCallback);
    }
}
