/*
 * Shows the details of a gas meter passed in through intent extras and lets the user bind it to
 * their account. Each row is hidden when its value is empty. The bind button opens
 * NameGasMeterPopupWindow; its item listener dismisses the popup and calls bindGas, which posts
 * the chosen name to meter/bindMeter. handlerBindMeter then records the bound state for the rest
 * of the app and reports the outcome.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.popupwindow.NameGasMeterPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class MeterBindDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private String archivesCode;
    private String userName;
    private String mobileNum;
    private String companyName;
    private String date;
    private String bindMeterType;
    private String address;
    private String meterNo;
    /**
     * The launching intent; every displayed value and appMeterId are read from its extras once, in
     * onCreate.
     */
    private Intent intent;
    private String appMeterId;
    private String companyCode;
    private String jobNum; // 员工编号
    private String employeeName; // 员工名称
    /**
     * Created anew on each bind-button click; bindGas reads the entered name from it, so binding
     * can only follow a click on the bind button.
     */
    private NameGasMeterPopupWindow nameGasMeterPopupWindow;

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            nameGasMeterPopupWindow.dismiss();
            bindGas();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter_bind_detail);
        setTitle(getString(R.string.meterBindDetail));

        intent = getIntent();

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        findViewById(R.id.bindingBtn).setOnClickListener(this);

        // 表档案编号
        archivesCode = intent.getStringExtra("archivesCode");
        // 用户名
        userName = intent.getStringExtra("userName");
        // 手机号
        mobileNum = intent.getStringExtra("mobileNum");
        // 供气区域
        companyName = intent.getStringExtra("companyName");
        // 日期
        date = intent.getStringExtra("date");
        // 表计类型
        bindMeterType = intent.getStringExtra("bindMeterType");
        // 用气地址
        address = intent.getStringExtra("address");
        // 表计编号
        meterNo = intent.getStringExtra("meterNo");
        // appMeterId
        appMeterId = intent.getStringExtra("appMeterId");
        // 公司编号
        companyCode = intent.getStringExtra("companyCode");

        jobNum = intent.getStringExtra("jobNum");
        employeeName = intent.getStringExtra("employeeName");

        tellViewEmpty(R.id.archivesCodeLayout, archivesCode, R.id.archivesCode);
        tellViewEmpty(R.id.userNameLayout, userName, R.id.userName);
        tellViewEmpty(R.id.mobileNumLayout, mobileNum, R.id.mobileNum);
        tellViewEmpty(R.id.companyNameLayout, companyName, R.id.companyName);
        tellViewEmpty(R.id.dateLayout, date, R.id.date);
        tellViewEmpty(R.id.meterNoLayout, meterNo, R.id.meterNo);
        tellViewEmpty(R.id.addressLayout, address, R.id.address);

        // The recommender row is hidden only when both name and job number are blank; with name
        // "A" and a blank job number it reads "推荐员工-A[]".
        if (StringHelper.isBlank(this.employeeName) && StringHelper.isBlank(this.jobNum)) {
            findViewById(R.id.recommend_userno_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.recommend_userno_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.recommend_userno_tv)).setText(
                    "推荐员工-" + StringHelper.trimmedOrEmpty(this.employeeName) + "["
                            + StringHelper.trimmedOrEmpty(jobNum) + "]");
        }

        // 表计类型
        LinearLayout meterTypeLayout = (LinearLayout) findViewById(R.id.meterTypeLayout);
        if (TextUtils.isEmpty(bindMeterType)) {
            meterTypeLayout.setVisibility(View.GONE);
        } else {
            meterTypeLayout.setVisibility(View.VISIBLE);
            TextView meterType = (TextView) findViewById(R.id.meterType);
            // The label shown is the payTxt of the enum value that MeterTypeEnum.ofCode returns
            // for the raw type code.
            MeterTypeEnum meterTypeEnum = MeterTypeEnum.ofCode(bindMeterType);
            meterType.setText(meterTypeEnum.payTxt());
        }
    }

    // 气表绑定成功
    private void bindMeterSuccess() {
        // Writes "0" under ISFIRST in the private "STATE" preferences; commit writes synchronously
        // before the flags below are set.
        SharedPreferences sharedPreferences = getSharedPreferences("STATE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ISFIRST", "0");
        editor.commit();

        GoldUtils.getInstance().setMeterBound(true);

        // 设置标志，需要刷新
        GoldUtils.getInstance().setRefreshNeeded(true);

        // 返回结果码
        setResult(1001);
    }

    // 绑表后处理
    private void handlerBindMeter(Object obj) {
        dismissProgerssDialog();
        String meg = "";
        JSONObject jsonObject = (JSONObject) obj;

        // Success is the string "100000"; a missing code becomes "" and shows the server's message
        // instead.
        String responseCode =
                jsonObject.get("responseCode") == null ? "" : jsonObject.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            // The bound state is recorded before result is checked, so it is saved even when the
            // screen closes without a dialog.
            bindMeterSuccess();
            // A missing result is treated as "1", which shows the success dialog; any other value
            // finishes the screen at once.
            String result = jsonObject.get("result") == null ? "1" : jsonObject.get("result").toString();
            if (!"1".equals(result)) {
                finish();
                return;
            }
            meg = "燃气表绑定成功!";
        } else {
            meg = jsonObject.getString("message");
        }
        showAlertSingleDialog(meg, true);
    }

    // 设置视图内容
    private void tellViewEmpty(int layoutViewId, String viewField, int viewId) {
        if (TextUtils.isEmpty(viewField)) {
            findViewById(layoutViewId).setVisibility(View.GONE);
        } else {
            findViewById(layoutViewId).setVisibility(View.VISIBLE);
            ((TextView) findViewById(viewId)).setText(viewField);
        }
    }

    // 气表绑定
    public void bindGas() {
        String updateGasName = nameGasMeterPopupWindow.getUpdateGasName(); // 获得修改后的名称
        Map<String, String> parameters = new HashMap<>();
        parameters.put("appMeterId", appMeterId);
        parameters.put("userId", myApplication.getUserRelatedInfo().getUserId());
        parameters.put("nickName", updateGasName);
        parameters.put("merchantCode", "TYRQ0001");
        parameters.put("jobNum", StringHelper.trimmedOrEmpty(this.jobNum));
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/bindMeter", parameters, new HttpUtil.JsonCallback() {

            @Override
            public void onResponse(JSONObject response) {
                handlerBindMeter(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                MeterBindDetailActivity.this.finish();
                break;
            case R.id.bindingBtn:// 绑定燃气表
                // Passes userName to the popup and binds the popup's item clicks to itemsOnClick.
                nameGasMeterPopupWindow = new NameGasMeterPopupWindow(this, userName, itemsOnClick);
                nameGasMeterPopupWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
                break;
        }
    }

}
