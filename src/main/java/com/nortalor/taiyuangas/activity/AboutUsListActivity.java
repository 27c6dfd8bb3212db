/*
 * Presents a menu of about-related entries; each tap builds an Intent in onClick, and the Intent
 * is started once after the switch. The version entry opens AboutUsActivity, and the two company
 * entries open OnlineServiceActivity with a page address in the "url" extra.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

public class AboutUsListActivity extends BaseActivity implements View.OnClickListener{
    private TextView versionTv;
    private TextView companyCultureTv;
    private TextView companyIntrTv;

    private void findView(){
        versionTv = (TextView)findViewById(R.id.versionTv);
        versionTv.setOnClickListener(this);
        companyIntrTv = (TextView)findViewById(R.id.companyIntrTv);
        companyIntrTv.setOnClickListener(this);
        companyCultureTv = (TextView)findViewById(R.id.companyCultureTv);
        companyCultureTv.setOnClickListener(this);

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.topMenuLeftTv:
                finish();
                // Returns rather than breaking, so the shared startActivity call below is never
                // reached with a null intent; the default case does the same for unknown ids.
                return;
            case R.id.versionTv:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.companyIntrTv:
                intent = new Intent(this, OnlineServiceActivity.class);
                intent.putExtra("url","http://server.example/html/companyintro.html");
                break;
            case R.id.companyCultureTv:
                intent = new Intent(this, OnlineServiceActivity.class);
                intent.putExtra("url","http://server.example/html/companyculture.html");
                break;
            default:
                return;
        }

        // Reached only from the three cases that assign intent.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_list);
        setTitle(getString(R.string.aboutUs));
        findView();
    }
}
