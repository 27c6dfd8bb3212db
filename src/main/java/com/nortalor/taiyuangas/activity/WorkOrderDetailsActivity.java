/*
 * Shows one work order. onCreate creates the dialog helper, then initView binds the views and
 * reads the order id from the launching Intent, and only after that getWorkOrderDetail posts the
 * id with the user id and a fixed merchant code. A reply with the expected response code is mapped
 * to a WorkOrderDetailsPojo. setDetails then writes the labelled fields and the signature text,
 * and when attachments exist it fills a grid of images loaded through Picasso. Tapping a grid cell
 * opens ImagePreviewActivity with every attachment URL and the tapped position.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.WorkOrderDetailsPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderDetailsActivity extends BaseActivity {
    private RelativeLayout topMenuLeftTv;
    private TextView name;
    private TextView household_no;
    private TextView address;
    private TextView type;
    private TextView content;
    private TextView time_cost;
    private TextView total_cost;
    private TextView repair_name;
    private TextView repair_name_phone;
    private TextView handle_group;
    private TextView handle_content;
    private TextView handle_person;
    private TextView sign;
    private ImageView iv_sign;
    private MyGridView gridView;
    private DialogUtils dialogUtil;
    /**
     * Read in initView from the "workOrderId" extra and sent as the request's workOrderId
     * parameter, so initView must run before getWorkOrderDetail.
     */
    private String workOrderId;
    /**
     * Attachment URLs split from the accessory field; Adapter reads its length and entries
     * directly, so it is assigned in setDetails before the adapter is attached.
     */
    private String[] urlString;
    /**
     * The same URLs as an ArrayList, which is the type the preview Bundle needs.
     */
    private List<String> imgagUrl;
    private Adapter adapter;
    private ScrollView scrollView;

    //获取工单详情
    private void getWorkOrderDetail() {
        // Dismissed in both callbacks, whether the request fails or returns any code.
        dialogUtil.showProgressDialog(this, "加载中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("workOrderId", workOrderId);
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        params.put("merchantCode", "TYRQ0001");
        HttpUtil.post("workorder/detail", params, new HttpUtil.JsonCallback() {
            @Override
            public void onException(Exception e) {
                // On a failed request only the dialog closes; the views keep their layout text.
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onResponse(JSONObject response) {
                // A missing responseCode becomes an empty string, so the comparison below is false
                // rather than throwing.
                String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
                JSONObject result = (JSONObject) response.get("result");
                // Any other code leaves the views untouched; the dialog is still dismissed below.
                if ("100000".equals(responseCode)) {
                    WorkOrderDetailsPojo workOrderDetailsPojo = JSON.toJavaObject(result, WorkOrderDetailsPojo.class);
                    setDetails(workOrderDetailsPojo);
                }
                dialogUtil.dismissProgressDialog();
            }
        });
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        household_no = (TextView) findViewById(R.id.household_no);
        address = (TextView) findViewById(R.id.address);
        type = (TextView) findViewById(R.id.type);
        content = (TextView) findViewById(R.id.content);
        total_cost = (TextView) findViewById(R.id.total_cost);
        time_cost = (TextView) findViewById(R.id.time_cost);
        repair_name = (TextView) findViewById(R.id.repair_name);
        repair_name_phone = (TextView) findViewById(R.id.repair_name_phone);
        handle_group = (TextView) findViewById(R.id.handle_group);
        handle_content = (TextView) findViewById(R.id.handle_content);
        handle_person = (TextView) findViewById(R.id.handle_person);
        sign = (TextView) findViewById(R.id.sign);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        gridView = (MyGridView) findViewById(R.id.gridView);
        topMenuLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The launching Intent must carry extras holding workOrderId.
        workOrderId = getIntent().getExtras().getString("workOrderId");
        // Resets the page to its top.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Returns the placeholder for null or empty input and the value itself otherwise: "" gives the
     * placeholder, "A12" stays "A12".
     */
    private String isNullString(String value) {
        if (value == null || value.length() <= 0) {
            return "暂无";
        } else {
            return value;
        }
    }

    //初始化数据
    private void setDetails(WorkOrderDetailsPojo workOrderDetailsPojo) {
        // Each line is a fixed label plus the field passed through isNullString, so absent values
        // still show their label.
        name.setText("姓名：" + isNullString(workOrderDetailsPojo.getYhm()));
        household_no.setText("用户号：" + isNullString(workOrderDetailsPojo.getUserNo()));
        address.setText("地址：" + isNullString(workOrderDetailsPojo.getYhdz()));
        type.setText("类型：" + isNullString(workOrderDetailsPojo.getType()));
        content.setText("工单内容：" + isNullString(workOrderDetailsPojo.getProblemdescription()));
        total_cost.setText("费用合计：" + isNullString(workOrderDetailsPojo.getTotalMoney()));
        time_cost.setText("时收合计：" + isNullString(workOrderDetailsPojo.getFactReceive()));
        repair_name.setText("维修人：" + isNullString(workOrderDetailsPojo.getProcessPerson()));
        repair_name_phone.setText("维修人电话：" + isNullString(workOrderDetailsPojo.getPhone()));
        handle_content.setText("处理内容：" + isNullString(workOrderDetailsPojo.getProcesscontent()));
        // Shows the same getProcessPerson value as the repair_name line above.
        handle_person.setText("处理人：" + isNullString(workOrderDetailsPojo.getProcessPerson()));
        handle_group.setText("处理组：" + isNullString(workOrderDetailsPojo.getAcceptancegroup()));
        //如果有签名，则显示签名文字
        if (workOrderDetailsPojo.getSignature() == null || workOrderDetailsPojo.getSignature().equals("")) {
            iv_sign.setVisibility(View.GONE);
            sign.setVisibility(View.GONE);
        } else {
            iv_sign.setVisibility(View.GONE);
            sign.setVisibility(View.VISIBLE);
            sign.setText(workOrderDetailsPojo.getSignature());
        }

        // Without attachments the grid gets no adapter and no click listener.
        if (workOrderDetailsPojo.getAccessory() == null || workOrderDetailsPojo.getAccessory().equals("")) {
            return;
        }
        // String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two URLs, while
        // ",a.jpg" keeps an empty first entry.
        urlString = workOrderDetailsPojo.getAccessory().split(",");
        imgagUrl = new ArrayList<>();
        //显示图片
        for (int i = 0; i < urlString.length; i++) {
            imgagUrl.add(urlString[i]);
        }
        // Each call builds a fresh adapter over the current urlString.
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WorkOrderDetailsActivity.this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because imgagUrl is created as an ArrayList above.
                bundle.putStringArrayList("urlString", (ArrayList<String>) imgagUrl);
                bundle.putInt("index", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Grid adapter over urlString: the count is its length, and getView inflates a cell per
     * position and loads that URL. getItem and getItemId return constants because the click
     * listener uses only the position.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return urlString.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new cell.
            View view = LayoutInflater.from(WorkOrderDetailsActivity.this).inflate(R.layout.item_service_declare, gridView, false);
            ImageView iv = view.findViewById(R.id.iv);
            ImageView del = view.findViewById(R.id.del);
            TextView tv_state = view.findViewById(R.id.state);
            // The shared cell layout has delete and state controls, which this read-only grid
            // hides.
            del.setVisibility(View.GONE);
            tv_state.setVisibility(View.GONE);
            // The placeholder image shows until Picasso finishes loading the URL.
            Picasso.with(WorkOrderDetailsActivity.this).load(urlString[position]).placeholder(R.mipmap.pic).into(iv);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_details);
        setTitle("工单详情");
        // Must exist before getWorkOrderDetail shows the progress dialog.
        dialogUtil = new DialogUtils();
        initView();
        getWorkOrderDetail();

    }
}
