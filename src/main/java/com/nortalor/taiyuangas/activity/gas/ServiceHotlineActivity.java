/*
 * Lists service hotlines built from a string-array resource and offers a helper that opens the
 * phone dialer for a number. initViews wires the back label, fills list through getList, then
 * binds it to the adapter. telPhone checks isIntentAvailable before starting the dial intent.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.gas.ServiceHotlineAdapter;
import com.nortalor.taiyuangas.pojo.HotlinePhonePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服热线页面
 */
public class ServiceHotlineActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv;
    private ServiceHotlineAdapter adapter;
    private List<HotlinePhonePojo> list;
    private void initViews(){
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        lv = (ListView)findViewById(R.id.phone_lv);
        // list must exist before the adapter is built, because the adapter receives this
        // reference.
        getList();
        adapter = new ServiceHotlineAdapter(this,list);
        lv.setAdapter(adapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hotline);
        setTitle(getString(R.string.service_hotline_title));
        initViews();
    }
    private void getList(){
        list = new ArrayList<>();
        String[] a = getResources().getStringArray(R.array.service_phone_list);
        for(int i=0 ; i<a.length ; i++){
            // Each entry must hold at least three comma-separated fields, read in order as the
            // name, the duty phone and the handling phone; any further fields are ignored.
            String[] ai = a[i].split(",");
            HotlinePhonePojo hp = new HotlinePhonePojo();
            hp.setName(ai[0]);
            hp.setDutyPhone(ai[1]);
            hp.setHandlingPhone(ai[2]);
            list.add(hp);
        }
    }
    /**
     * 判断手机是否安装某个应用
     *
     * @param context
     *            上下文
     * @param intent
     *            此intent一般是指隐式intent，按照intent的配置去找对应的组件
     * @return 有:true 沒有：false
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager
                .queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        // Any matching activity is enough; an empty result means no installed app can handle the
        // intent.
        if (resolveInfo.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拨打电话
     * isIntentAvailable 用于判断是否有能处理拨号的应用
     *
     * @param telephone 手机或固定电话
     */
    public void telPhone(String telephone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + telephone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no app resolves the intent, the method returns without showing any message.
        if (isIntentAvailable(this, intent)) {
            startActivity(intent);
        }
    }
}
