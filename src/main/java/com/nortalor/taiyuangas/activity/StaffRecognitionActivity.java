/*
 * Checks whether a staff member is genuine by scanning a QR code. onCreate opens the scanner at
 * once and the scanned text comes back through onActivityResult. getUserInfos takes ownership and
 * systemCode from that text and queries the server. The reply either fills the staff card or
 * replaces it with a warning message, and a scan that returns any other result code leaves the
 * screen.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.StaffInfo;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工识别
 */
public class StaffRecognitionActivity extends BaseActivity {
    private static final int REQUEST_SCAN_CODE = 101;
    /**
     * This field hides the inherited Activity.RESULT_OK constant, so onActivityResult compares
     * against 0xa1 rather than the platform value, and the scanner has to return exactly this
     * code.
     */
    private int RESULT_OK = 0xa1;
    @BindView(R.id.staff_recognition_id_tv)
    TextView idTv;
    @BindView(R.id.staff_recognition_name_tv)
    TextView nameTv;
    @BindView(R.id.staff_recognition_sex_tv)
    TextView sexTv;
    @BindView(R.id.staff_recognition_department_tv)
    TextView departmentTv;
    @BindView(R.id.staff_recognition_header_iv)
    ImageView headerIv;
    @BindView(R.id.staff_recognition_nodata_ll)
    LinearLayout nodataLl;
    @BindView(R.id.staff_recognition_info_fl)
    FrameLayout infoFl;
    @BindView(R.id.staff_recognition_nodata_tv)
    TextView nodataTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_recognition);
        setTitle(getString(R.string.staff_recognition));
        ButterKnife.bind(this);
        // The scan starts as soon as the screen is created, before any staff data exists.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    private void showErrInfo() {
        showErrPage("员工二维码有误，请您谨慎处理，防止上当受骗");
    }

    /**
     * Hides the staff card, shows the no-data panel and puts the message in it; used alike for bad
     * QR content, a failed request and a server error.
     */
    private void showErrPage(String message) {
        infoFl.setVisibility(View.GONE);
        nodataLl.setVisibility(View.VISIBLE);
        nodataTv.setText(message);
    }

    /**
     * A null result from the server shows a warning instead of the card. The photo loads only when
     * its URL is non-empty, with a placeholder while it loads, and gender and organization are
     * shown through their getDescription values.
     */
    private void showStaffInfo(StaffInfo staffInfo) {
        if (staffInfo == null) {
            showErrPage("未查询到对应的员工信息，请您谨慎处理，防止上当受骗");
            return;
        }
        if (!TextUtils.isEmpty(staffInfo.getHeadImgUrl())) {
            Picasso.with(this).load(staffInfo.getHeadImgUrl()).placeholder(R.mipmap.pic).into(headerIv);
        }
        nameTv.setText(staffInfo.getName());
        idTv.setText(staffInfo.getJobNumber());
        sexTv.setText(staffInfo.getGender().getDescription());
        departmentTv.setText(staffInfo.getOrgnization().getDescription());
    }

    @OnClick(R.id.topMenuLeftLL)
    void backClick() {
        onBackPressed();
    }

    public void getUserInfos(String scanResult) {
        Map<String, String> params;
        // The scanned text is parsed as a query string; a null map, or a missing or empty
        // ownership or systemCode, counts as an invalid staff QR code and no request is sent.
        Map<String, String> map = StringHelper.parseQuery(scanResult);
        if (map == null) {
            showErrInfo();
            return;
        }
        String ownership = map.get("ownership");
        String systemCode = map.get("systemCode");
        if (TextUtils.isEmpty(ownership) || TextUtils.isEmpty(systemCode)) {
            showErrInfo();
            return;
        }
        params = new HashMap<>();
        params.put("ownership", ownership);
        params.put("systemCode", systemCode);
        // The merchant code is the same fixed value that the logout request uses.
        params.put("merchantCode", "TYRQ0001");
        HttpUtil.post("common/queryEmployeeInfo", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Only responseCode "100000" parses result into StaffInfo; otherwise the server's
                // message goes straight onto the error page.
                if (response.getString("responseCode").equals("100000")) {
                    StaffInfo staffInfo = response.getObject("result", StaffInfo.class);
                    showStaffInfo(staffInfo);
                } else {
                    showErrPage(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                showErrPage("系统繁忙，请稍后再试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request is handled here. A scan result with any other result code, such as
        // a cancel, leaves the screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN_CODE) {
            String scanResultStr = data.getStringExtra("qr_scan_result");
            LogUtils.d("aaaa", "=======onActivityResult===scanResultStr===" + scanResultStr);
            getUserInfos(scanResultStr);
        } else if (requestCode == REQUEST_SCAN_CODE) {
            onBackPressed();
        }
    }
}
