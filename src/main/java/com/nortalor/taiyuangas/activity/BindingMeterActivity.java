/*
 * Looks up gas meters to bind from a chosen query type, a chosen user source and an entered
 * number. showBindGasDetial posts these to "meter/info/get". handlerBindMeterDetial then opens
 * MeterBindDetailActivity for a single match or BindingMoreMeterActivity for several, both for
 * result. The selections cSoucre and cType are shared state: initView sets their defaults, the
 * picker callbacks change them, and the request reads them. When a child screen returns result
 * code 1001 for request 0, this screen passes 1001 to its own caller and closes.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.MeterAndUserPojo;
import com.nortalor.taiyuangas.pojo.NameValueBean;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingMeterActivity extends BaseActivity implements View.OnClickListener{
    private Button bindingBtn;
    private EditText userNoEt;
    /**
     * Both hold the space-stripped inputs, captured on the bind button tap and read by
     * showBindGasDetial.
     */
    private String num,recommendUserNo;
    private LinearLayout backgroundGray;
    private EditText recommendUserNoEt;
    /**
     * Rebuilt on each response with several matches and handed to the multi-meter screen as a
     * Serializable extra.
     */
    private List<MeterAndUserPojo> moreMeterList;

    private RelativeLayout queryTypeRL;
    private RelativeLayout userSourceRL;
    private TextView queryTypeTV,userSourceTV;
    private TextView meterQueryLB;
    private OptionsPickerView sourceOptions;
    private OptionsPickerView typeOptions;
    private List<NameValueBean> sourceList;
    private List<NameValueBean> typeList;
    /**
     * Current selections: initView sets each to the first entry of its list, and the picker
     * callbacks replace them, so neither is null once initView has run.
     */
    private NameValueBean cSoucre,cType;
    /**
     * Shared scratch list of picker labels, rebuilt each time either picker opens.
     */
    private List<String> labels;

    private void findView(){
        bindingBtn =  (Button)findViewById(R.id.bindingBtn);
        userNoEt = (EditText)findViewById(R.id.userNo);
        backgroundGray = (LinearLayout)findViewById(R.id.backgroundGray);
        recommendUserNoEt = (EditText)findViewById(R.id.recommend_userno_et);
    }

    /**
     * Runs from the HTTP callback. The progress dialog is dismissed first so that it closes on
     * both the success and the failure branch. Only responseCode "100000" takes the success
     * branch; a missing code becomes "" and falls to the error branch.
     */
    private void handlerBindMeterDetial(Object response) {
        dismissProgerssDialog();
        JSONObject res = (JSONObject) response;

        String responseCode = res.get("responseCode") == null ? "" : res.get("responseCode").toString();
        if("100000".equals(responseCode)){
            //用户编号或用户地址有1条数据,直接跳转;多条数据,展示列表

            JSONArray resultList = (JSONArray)res.get("result");
            // A missing or empty result list returns without opening any screen.
            if (resultList == null || resultList.size() == 0) return;
            // With exactly one match, its fields are copied one by one into extras for the detail
            // screen; for example, getMeterType goes under "bindMeterType".
            if (resultList.size() == 1){
                MeterAndUserPojo meterAndUserPojo = JSON.toJavaObject((JSONObject) resultList.get(0), MeterAndUserPojo.class);
                Intent intent = new Intent(this,MeterBindDetailActivity.class);

                intent.putExtra("archivesCode",meterAndUserPojo.getArchivesCode());
                intent.putExtra("userName",meterAndUserPojo.getUserName());
                intent.putExtra("mobileNum",meterAndUserPojo.getMobileNum());
                intent.putExtra("companyName",meterAndUserPojo.getCompanyName());
                intent.putExtra("date",meterAndUserPojo.getDate());
                intent.putExtra("bindMeterType",meterAndUserPojo.getMeterType());
                intent.putExtra("meterNo",meterAndUserPojo.getMeterNo());
                intent.putExtra("address",meterAndUserPojo.getAddress());
                intent.putExtra("appMeterId",meterAndUserPojo.getAppMeterId());
                intent.putExtra("companyCode",meterAndUserPojo.getCompanyCode());
                intent.putExtra("jobNum",meterAndUserPojo.getJobNum());
                intent.putExtra("employeeName",meterAndUserPojo.getEmployeeName());

                // Request code 0 is the value onActivityResult checks before forwarding 1001.
                startActivityForResult(intent,0);
            } else {
                // With two or more matches, every entry is converted and the whole list is passed
                // under "MeterList", the key BindingMoreMeterActivity reads.
                moreMeterList = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    MeterAndUserPojo pojo = JSON.toJavaObject((JSONObject) resultList.get(i), MeterAndUserPojo.class);
                    moreMeterList.add(pojo);
                }
                //进入多表绑定页面
                Intent intent = new Intent(this, BindingMoreMeterActivity.class);
                intent.putExtra("MeterList",(Serializable)moreMeterList);
                startActivityForResult(intent,0);
            }


        } else {
            // On failure the server-supplied message, if any, is shown in a single-button dialog.
            if (res.get("message") == null) { showCommonErrToast(); return; }
            String message = res.get("message").toString();
            showAlertSingleDialog(message,false);
        }
    }

    private void initView(){
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        bindingBtn.setOnClickListener(this);

        userSourceRL = (RelativeLayout) findViewById(R.id.userSourceRL);
        userSourceRL.setOnClickListener(this);
        queryTypeRL = (RelativeLayout) findViewById(R.id.queryTypeRL);
        queryTypeRL.setOnClickListener(this);

        queryTypeTV = (TextView) findViewById(R.id.queryTypeTV);
        userSourceTV = (TextView) findViewById(R.id.userSourceTV);
        meterQueryLB = (TextView) findViewById(R.id.meter_query_lb);

        // The watcher keeps bindingBtn enabled only while the number field has text.
        userNoEt.addTextChangedListener(new MyTextWatcher());
        sourceList = this.createSourceList();
        // Defaulting to the first entry means the labels and the hint show a valid selection
        // before any picker is used.
        cSoucre = sourceList.get(0);
        userSourceTV.setText(cSoucre.getName());

        typeList = createTypeList();
        cType = typeList.get(0);
        queryTypeTV.setText(cType.getName());
        // The field label and the hint follow the query type name here and again in the type
        // picker callback, so the three stay in step.
        meterQueryLB.setText(cType.getName()+":");
        userNoEt.setHint("请输入"+cType.getName());
    }

    /**
     * The values are the codes sent as "queryType". The list order matters because the picker
     * callback indexes this list with options1.
     */
    private List<NameValueBean> createTypeList() {
        List<NameValueBean> typeList = new ArrayList<>();
        typeList.add(new NameValueBean("用户卡号", "2"));
        typeList.add(new NameValueBean("手机号码", "4"));
        return typeList;
    }

    /**
     * The values are the codes sent as "source", and this list is also indexed by the picker's
     * options1.
     */
    private List<NameValueBean> createSourceList() {
        List<NameValueBean> sourceList = new ArrayList<>();
        sourceList.add(new NameValueBean("管理站", "1"));
        sourceList.add(new NameValueBean("工营事团", "2"));
        return sourceList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden for whichever view has focus. The event still
        // goes to super, so normal touch handling continues.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(v != null){
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 for request 0 is forwarded; any other result leaves this screen open.
        if(requestCode == 0 && resultCode == 1001){
            setResult(1001);
            finish();
        }
    }

    private void pickUserSource(){
        // Each tap builds a new picker. The callback maps the picked index options1 back into
        // sourceList, which works because labels is built from sourceList in the same order.
        sourceOptions = new OptionsPickerView.a_2(this, new OptionsPickerView.b_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                cSoucre = sourceList.get(options1);
                userSourceTV.setText(cSoucre.getName());
            }
        })

                .a("")
                .g(20)
                .h(Color.LTGRAY)
                .a(0, 1)
                .d(Color.WHITE)
                .e(Color.WHITE)
                .f(Color.WHITE)
                .b(ContextCompat.getColor(this,R.color.gray700))
                .a(ContextCompat.getColor(this,R.color.theme_green_50))
                .i(ContextCompat.getColor(this,R.color.gray700))
                .a(true)
                .a("", "", "")
                .c(0x66000000)
                .a();
        // Labels are taken in list order, so index 0 in the picker is sourceList.get(0).
        labels = new ArrayList<>();
        for(NameValueBean sourceBean:sourceList){
            labels.add(sourceBean.getName());
        }
        sourceOptions.setPicker(this.labels);
        sourceOptions.show();
    }

    private void pickQueryTypes() {
        // Works like pickUserSource, but the callback also refreshes the field label and the input
        // hint to the chosen type's name.
        typeOptions = new OptionsPickerView.a_2(this, new OptionsPickerView.b_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                cType = typeList.get(options1);
                queryTypeTV.setText(cType.getName());
                meterQueryLB.setText(cType.getName()+":");
                userNoEt.setHint("请输入"+cType.getName());
            }
        })

                .a("")
                .g(20)
                .h(Color.LTGRAY)
                .a(0, 1)
                .d(Color.WHITE)
                .e(Color.WHITE)
                .f(Color.WHITE)
                .b(ContextCompat.getColor(this,R.color.gray700))
                .a(ContextCompat.getColor(this,R.color.theme_green_50))
                .i(ContextCompat.getColor(this,R.color.gray700))
                .a(true)
                .a("", "", "")
                .c(0x66000000)
                .a();
        labels = new ArrayList<>();
        for(NameValueBean type:typeList){
            labels.add(type.getName());
        }
        typeOptions.setPicker(this.labels);
        typeOptions.show();
    }

    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button state follows the field length; for example, deleting the last character
            // gives length 0 and disables the button.
            if(userNoEt.getText().toString().length() > 0){
                bindingBtn.setEnabled(true);
            } else {
                bindingBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.queryTypeRL:
                pickQueryTypes();
                break;
            case R.id.userSourceRL:
                pickUserSource();
                break;
            case R.id.backgroundGray:
                backgroundGray.setVisibility(View.GONE);
                break;
            case R.id.bindingBtn:
                // All spaces are removed, so "12 34 5" becomes "12345". An input of only spaces
                // becomes empty and shows the toast instead of sending a request.
                num = userNoEt.getText().toString().replace(" ","");
                if(TextUtils.isEmpty(num)){
                    showToast("请输入用户编号或户号！");
                } else {
                    // The recommendation number may be empty and is sent as it is under "jobNum".
                    recommendUserNo = recommendUserNoEt.getText().toString().replace(" ","");
                    showBindGasDetial();
                }
                break;
        }

    }

    public void showBindGasDetial() {
        Map<String,String> params = new HashMap<>();
        params.put("queryType", cType.getValue());
        params.put("source", cSoucre.getValue());
        params.put("no", num);
        params.put("jobNum", recommendUserNo);
        // The dialog is shown before the post. Both callbacks dismiss it: onException directly,
        // and onResponse through handlerBindMeterDetial.
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/info/get", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerBindMeterDetial(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_meter);
        setTitle(getString(R.string.bindingMeter));
        findView();
        initView();
    }
}
