/*
 * Displays one staff member's details from the "employee" Intent extra: name, company, position
 * and job number go into text views, and the photo is loaded from its URL. onCreate inflates the
 * layout, binds the views in findViews and fills them in initViews, which reads the extra, so
 * findViews must run first.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.EmployeeInfoPojo;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class EmployeeDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView nameTv;
    private TextView partTv;
    private TextView jobTv;
    private TextView jobNumTv;
    private ImageView headImg;

    private EmployeeInfoPojo employeeInfo;

    private void findViews(){
        nameTv=(TextView)findViewById(R.id.employee_name_value_tv);
        partTv=(TextView)findViewById(R.id.employee_part_value_tv);
        jobTv=(TextView)findViewById(R.id.employee_job_value_tv);
        jobNumTv=(TextView)findViewById(R.id.employee_jobnum_value_tv);
        headImg=(ImageView)findViewById(R.id.employee_img);
    }

    private void initViews(){
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        // A missing extra gives null, and the page then shows the layout's default content with
        // only the back control working.
        employeeInfo=getIntent().getParcelableExtra("employee");
        if(employeeInfo!=null){
            nameTv.setText(employeeInfo.getEmployeeName());
            partTv.setText(employeeInfo.getCompany());
            jobTv.setText(employeeInfo.getEmployeePosition());
            jobNumTv.setText(employeeInfo.getJobNum());
            // With a URL, Picasso loads the photo asynchronously and shows the default head image
            // until it arrives; without one, the default image is set directly.
            if(!StringHelper.isBlank(employeeInfo.getUrl())){
                Picasso.with(this).load(employeeInfo.getUrl())
                        .placeholder(R.mipmap.employee_default_headview).into(headImg);
            }else{
                headImg.setImageResource(R.mipmap.employee_default_headview);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeeinfo);
        setTitle(getString(R.string.staff_recognition));

        findViews();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

}
