/*
 * Lets the user look up a staff member by job number. The query button reads and trims the text
 * field, posts it to the common/queryEmployeeInfo endpoint, and on success opens
 * EmployeeDetailActivity with the returned record. findViews must run before initViews, which
 * attaches the listener to the button it found. A blank entry or a failed lookup ends with a toast
 * and no navigation.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.EmployeeInfoResp;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.LogUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class DiscernEmployeeInfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 员工工号
     */
    private EditText jobNumEt;

    /**
     * The query button; clicks on it and on the back control both reach onClick.
     */
    private TextView queryBtn;

    private void findViews() {
        jobNumEt = (EditText) findViewById(R.id.jobnum_et);
        queryBtn = (TextView) findViewById(R.id.query_btn);
    }

    private void initViews() {
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        queryBtn.setOnClickListener(this);
    }

    private void queryEmployeeInfo() {
        String jobNum = jobNumEt.getText().toString();
        // The text is checked after trimming, so input of only spaces counts as empty and shows
        // the job-number hint instead.
        if (jobNum!=null&&!TextUtils.isEmpty(jobNum.trim())) {
            jobNum=jobNum.trim();
            showProgressDialog(getString(R.string.common_loading));
            Map<String, String> params = new HashMap<String, String>();

            // employeeName is always sent, but empty; only jobNum comes from the input.
            params.put("employeeName", "");
            params.put("jobNum", jobNum);
            HttpUtil.post("common/queryEmployeeInfo", params
                    , new HttpUtil.JsonCallback() {
                        @Override
                        public void onResponse(JSONObject r) {
                            // The progress dialog is dismissed first in both callbacks, so it
                            // closes whatever the outcome.
                            dismissProgerssDialog();
                            LogUtils.d("aaaa", "====="+r.toString());
                            EmployeeInfoResp resp = JsonUtils.fromJson(r.toJSONString(),
                                    EmployeeInfoResp.class);
                            if(resp.isSuccess()){
                                Intent intent=new Intent(DiscernEmployeeInfoActivity.this, EmployeeDetailActivity.class);
                                // The key "employee" is the one EmployeeDetailActivity reads back
                                // with getParcelableExtra.
                                intent.putExtra("employee",resp.getResult());
                                startActivity(intent);
                            }else{
                                // When the lookup fails, the server's message is shown as it is.
                                showToast(resp.getMessage());
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            e.printStackTrace();
                            dismissProgerssDialog();
                            showCommonErrToast();
                        }
                    });
        }else{
            showToast(getResources().getString(R.string.hint_jobnum));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discern_employeeinfo);
        setTitle(getString(R.string.discern_employeeinfo));
        findViews();
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.query_btn:
                queryEmployeeInfo();
                break;
        }
    }


}
