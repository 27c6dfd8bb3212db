/*
 * Shows the app's about screen: onCreate inflates the layout, findView caches the four text views,
 * and initView fills in the version label and the product introduction and registers this activity
 * as click listener. Taps go through onClick: the top-left menu item closes the screen, and the
 * phone field opens the dialer with its own text.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.lib.UpdateManager;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
    private TextView versionNumber;
    private TextView companyAddress;
    private TextView email;
    private TextView tel;

    private void findView(){
        versionNumber = (TextView)findViewById(R.id.versionNumber);
        companyAddress = (TextView)findViewById(R.id.companyAddress);
        email = (TextView)findViewById(R.id.email);
        tel = (TextView)findViewById(R.id.tel);
    }

    /**
     * Builds the introduction from the app name and company name string resources plus fixed
     * wording. The result goes through Html.fromHtml, so any markup in those resources is
     * interpreted.
     */
    private String getContent(){
        return "\t\t\t“"+getString(R.string.appName)+"”－掌上营业厅，是"+getString(R.string.company_name)+
                "针对用户定制的一款智能生活服务类APP，" +
                "主要功能有IC卡购气，账单缴费，在线客服，订单查询等。相比线下燃气营业厅办理业务，"+
                "能为用户带来更高的服务效率和更好的服务质量。";
    }

    private void initView(){
        Log.e("about-us",getContent());
        // The label is the fixed prefix followed directly by whatever version name UpdateManager
        // returns.
        versionNumber.setText("版本号V"+ UpdateManager.getVersionName(this));
        tel.setOnClickListener(this);
        email.setOnClickListener(this);
        companyAddress.setOnClickListener(this);

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        TextView productIntroduction = (TextView)findViewById(R.id.productIntroduction);
        productIntroduction.setText(Html.fromHtml(getContent()));
    }

    /**
     * Returns true when at least one activity can handle the intent. onClick checks this before
     * starting the dial intent, because startActivity with no matching activity throws
     * ActivityNotFoundException.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.tel:
                // The displayed text, trimmed, becomes the tel: URI, so the dialer gets exactly
                // the number shown. ACTION_DIAL only fills in the dialer and places no call.
                String telNumber = tel.getText().toString().trim();
                intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+telNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(isIntentAvailable(this,intent)) {
                    startActivity(intent);
                }
                break;
            case R.id.email:

                break;
            case R.id.companyAddress:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(getString(R.string.versionInfo));
        // findView must run before initView, because initView dereferences the fields that
        // findView assigns.
        findView();
        initView();
    }
}
