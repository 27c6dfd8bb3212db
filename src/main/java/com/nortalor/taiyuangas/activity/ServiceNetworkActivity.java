/*
 * Loads the list of service sites from the server, shows it in a list, and opens MapActivity with
 * a site's location and contact details when a row is tapped. onCreate must look up the views
 * before initView attaches the adapter. The adapter must exist before queryServiceSite's response
 * reaches handler, which turns each JSON entry into a ServiceDotPojo and adds the list to the
 * adapter. The empty view becomes visible only when a successful response holds no sites.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
     * handler replaces this list on each response. The row click reads from this field, so
     * positions follow the most recently parsed list.
     */
    private List<ServiceDotPojo> dotPojoList = new ArrayList<>();
    private ServiceNetworkAdapter adapter;
    private LinearLayout topMenuUpLL,empty;

    private void findView() {
        listView = (ListView) findViewById(R.id.listView);
        topMenuUpLL = (LinearLayout) findViewById(R.id.topMenuUpLL);
        empty = (LinearLayout) findViewById(R.id.empty);
    }

    private void handler(JSONObject response) {
        dotPojoList = new ArrayList<>();
        // The progress dialog is dismissed before either branch, so it closes on both success and
        // error responses.
        dismissProgerssDialog();
        // A missing responseCode becomes an empty string, which fails the check and leads to the
        // error dialog.
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if (!"100000".equals(responseCode)) {
            showAlertSingleDialog(response.getString("message"), false);
        } else {
            // result is read as an array of objects. A key missing from an entry leaves that pojo
            // field null, since fastjson's getString returns null for absent keys.
            JSONArray array = (JSONArray)response.get("result");
            for (int i = 0; i < array.size(); i++) {
                JSONObject mResponse = (JSONObject) array.get(i);
                ServiceDotPojo serviceDotPojo = new ServiceDotPojo();
                serviceDotPojo.setAddress(mResponse.getString("address"));
                serviceDotPojo.setCoordinates(mResponse.getString("coordinates"));
                serviceDotPojo.setDescription(mResponse.getString("description"));
                serviceDotPojo.setVersion(mResponse.getString("version"));
                serviceDotPojo.setServicetype(mResponse.getString("servicetype"));
                serviceDotPojo.setOwnership(mResponse.getString("ownership"));
                serviceDotPojo.setPhone(mResponse.getString("phone"));
                serviceDotPojo.setImg_url(mResponse.getString("img_url"));
                serviceDotPojo.setCoordinatesStyle(mResponse.getString("coordinatesStyle"));
                serviceDotPojo.setName(mResponse.getString("name"));
                serviceDotPojo.setId(mResponse.getString("id"));
                serviceDotPojo.setState(mResponse.getString("state"));
                serviceDotPojo.setCreateDate(mResponse.getString("createDate"));
                dotPojoList.add(serviceDotPojo);
            }
            // The newly parsed sites are added to the adapter that initView built around the
            // earlier list.
            adapter.addAll(dotPojoList);

            // The empty view changes only here on success; an error response leaves it as it was.
            if (dotPojoList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
    }

    private void initClick() {
        // The top-bar back area just closes the page.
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
                // The tapped site's coordinates, name, address, image URL and phone go to the map
                // page as string extras under the keys below.
                Intent intent = new Intent(ServiceNetworkActivity.this,MapActivity.class);
                ServiceDotPojo dotPojo = dotPojoList.get(position);
                intent.putExtra("coordinates",dotPojo.getCoordinates());
                intent.putExtra("name",dotPojo.getName());
                intent.putExtra("addarss",dotPojo.getAddress());
                intent.putExtra("Img_url",dotPojo.getImg_url());
                intent.putExtra("tel",dotPojo.getPhone());
                startActivity(intent);
            }
        });
    }

    private void queryServiceSite() {
        // The request sends no parameters. The error path dismisses the dialog here, and the
        // success path dismisses it inside handler.
        showProgressDialog("加载中");
        Map<String, String> params = new HashMap<String, String>();

        HttpUtil.post("common/queryServiceSite", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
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
        findView();
        initView();
        initClick();
        queryServiceSite();
    }
}
