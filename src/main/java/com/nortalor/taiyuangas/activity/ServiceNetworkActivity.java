package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.a.a.b_2;
import com.a.a.e_2;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.ServiceNetworkAdapter;
import com.nortalor.taiyuangas.pojo.ServiceDotPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务网点页面
 */
public class ServiceNetworkActivity extends BaseActivity {

    private ListView listView;
    /**
     * Starts non-null because initView builds the adapter from this list before any reply arrives.
     */
    private List<ServiceDotPojo> dotPojoList = new ArrayList<>();
    private ServiceNetworkAdapter adapter;
    private LinearLayout topMenuUpLL,empty;

    private void findView() {
        listView = (ListView) findViewById(R.id.listView);
        topMenuUpLL = (LinearLayout) findViewById(R.id.topMenuUpLL);
        empty = (LinearLayout) findViewById(R.id.empty);
    }

    /**
     * Runs on every reply and closes the loading dialog first. A missing responseCode becomes ""
     * and takes the failure path with the server message.
     */
    private void handler(e_2 response) {
        // Item clicks index this field, so it must hold the rows in the same order the adapter
        // shows them.
        dotPojoList = new ArrayList<>();
        dismissProgerssDialog();
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if (!"100000".equals(responseCode)) {
            showAlertSingleDialog(response.e("message"), false);
        } else {
            // A successful reply without a "result" array throws NullPointerException at
            // array.size(); any other type throws ClassCastException.
            b_2 array = (b_2)response.get("result");
            for (int i = 0; i < array.size(); i++) {
                e_2 mResponse = (e_2) array.get(i);
                ServiceDotPojo serviceDotPojo = new ServiceDotPojo();
                serviceDotPojo.setAddress(mResponse.e("address"));
                serviceDotPojo.setCoordinates(mResponse.e("coordinates"));
                serviceDotPojo.setDescription(mResponse.e("description"));
                serviceDotPojo.setVersion(mResponse.e("version"));
                serviceDotPojo.setServicetype(mResponse.e("servicetype"));
                serviceDotPojo.setOwnership(mResponse.e("ownership"));
                serviceDotPojo.setPhone(mResponse.e("phone"));
                serviceDotPojo.setImg_url(mResponse.e("img_url"));
                serviceDotPojo.setCoordinatesStyle(mResponse.e("coordinatesStyle"));
                serviceDotPojo.setName(mResponse.e("name"));
                serviceDotPojo.setId(mResponse.e("id"));
                serviceDotPojo.setState(mResponse.e("state"));
                serviceDotPojo.setCreateDate(mResponse.e("createDate"));
                dotPojoList.add(serviceDotPojo);
            }
            adapter.addAll(dotPojoList);

            // The empty view changes only on success; a failed reply leaves it as it was.
            if (dotPojoList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
    }

    private void initClick() {
        topMenuUpLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        adapter = new ServiceNetworkAdapter(this, dotPojoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ServiceNetworkActivity.this,MapActivity.class);
                ServiceDotPojo dotPojo = dotPojoList.get(position);
                intent.putExtra("coordinates",dotPojo.getCoordinates());
                intent.putExtra("name",dotPojo.getName());
                // Extra keys must match what MapActivity reads, including their exact spelling and
                // case.
                intent.putExtra("addarss",dotPojo.getAddress());
                intent.putExtra("Img_url",dotPojo.getImg_url());
                intent.putExtra("tel",dotPojo.getPhone());
                startActivity(intent);
            }
        });
    }

    private void queryServiceSite() {
        showProgressDialog("加载中");
        // No parameters are sent; the server decides which sites to return.
        Map<String, String> params = new HashMap<String, String>();

        HttpUtil.post("common/queryServiceSite", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(e_2 response) {
                handler(response);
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
        setContentView(R.layout.activity_service_network);
        setTitle("服务网点");
        // Order matters: views must be found before the adapter is attached, and the adapter and
        // empty view must exist before a reply can reach handler.
        findView();
        initView();
        initClick();
        queryServiceSite();
    }
}
