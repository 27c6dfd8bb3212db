/*
 * Lets the user pick one of their gas meters, then opens the page for the menu entry that started
 * this screen. onCreate reads the menu type and the allowed meter types from the intent and passes
 * them, with the user's info, to a MeterSelector. showList fills the list, and a tap goes to
 * showBizActivity, which checks the meter against the presenter before choosing a page. The charge
 * entry goes through billCharge instead, which asks the server for a payment page link.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.gas.ChargeListPage;
import com.nortalor.taiyuangas.activity.gas.ExchangeMsgAddActivity;
import com.nortalor.taiyuangas.activity.gas.ExchangeMsgListActivity;
import com.nortalor.taiyuangas.activity.gas.MeterReadingQueryIndexActivity;
import com.nortalor.taiyuangas.activity.gas.SafeCheckQueryIndexActivity;
import com.nortalor.taiyuangas.adapter.MeterAdapter;
import com.nortalor.taiyuangas.enums.MenuTypeEnum;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMeterActivity extends BaseActivity implements View.OnClickListener {

    private ListView meterLV;
    private MeterSelector presenter;
    /**
     * Chooses the branch in showBizActivity, so the start intent must carry the menuTypeEnum
     * extra; switching on a null enum throws NullPointerException.
     */
    private MenuTypeEnum menuTypeEnum;

    @Override
    public void onClick(View v) {
        // Only the left top-menu item is wired to this listener, and it just closes the screen;
        // other ids are ignored.
        switch (v.getId()){
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_meter);
        setTitle("选择燃气表");
        meterLV= (ListView) findViewById(R.id.meterLV);
        menuTypeEnum= (MenuTypeEnum) getIntent().getSerializableExtra("menuTypeEnum");
        // The meter types arrive as a serialized array, and the intent must carry it or perms is
        // null and reading its length throws. Casting each element on its own makes the copy work
        // whether the array comes back typed as Object[] or as MeterTypeEnum[].
        Object[] perms = (Object[]) getIntent().getSerializableExtra("meterTypeEnum");
        MeterTypeEnum[] meterTypeEnums = new MeterTypeEnum[perms.length];
        for(int i = 0;i<perms.length;i++){
            meterTypeEnums[i] = (MeterTypeEnum)perms[i];
        }
        // MeterSelector gets this activity, the logged-in user's related info from App and the
        // allowed types; selectMeter is called only after all three are in place.
        presenter=new MeterSelector(this, App.getInstance().getUserRelatedInfo(),meterTypeEnums);
        presenter.selectMeter();

        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    public void showBizActivity(MeterInfoPojo meterInfoPojo){
        // indexOfMeter gives -1 when the presenter does not know the meter. That case shows the
        // common error and closes the screen; otherwise the index goes to the next page as the pos
        // extra.
        int pos=presenter.indexOfMeter(meterInfoPojo);
        Intent intent=new Intent();
        intent.putExtra("pos",pos);
        if(pos==-1){
            showCommonErrToast();
            finish();
            return;
        }

        // Menu types not listed here match no case, and nothing opens. The four
        // ExchangeMsgAddActivity entries differ only in their cType string and also pass
        // appMeterId, while the list, reading and safety-check pages get pos alone.
        switch (menuTypeEnum){
            case T_Charge:
                //缴费
                billCharge(meterInfoPojo);
                break;
            case T_ChargeList:
                //缴费历史
                intent.setClass(this,ChargeListPage.class);
                startActivity(intent);
                break;
            case T_MeterRead:
                //抄表
                intent.setClass(this,MeterReadingQueryIndexActivity.class);
                startActivity(intent);
                break;
            case T_SafeCheck:
                //安检
                intent.setClass(this,SafeCheckQueryIndexActivity.class);
                startActivity(intent);
                break;
            case T_Baojing:
                intent.setClass(this,ExchangeMsgAddActivity.class);
                intent.putExtra("appMeterId",meterInfoPojo.getAppMeterId());
                intent.putExtra("cType","改管");
                startActivity(intent);
                break;
            case T_BaoXiu:
                intent.setClass(this,ExchangeMsgAddActivity.class);
                intent.putExtra("appMeterId",meterInfoPojo.getAppMeterId());
                intent.putExtra("cType","报修");
                startActivity(intent);
                break;
            case T_TouSu:
                intent.setClass(this,ExchangeMsgAddActivity.class);
                intent.putExtra("appMeterId",meterInfoPojo.getAppMeterId());
                intent.putExtra("cType","投诉");
                startActivity(intent);
                break;
            case T_ZiXun:
                intent.setClass(this,ExchangeMsgAddActivity.class);
                intent.putExtra("appMeterId",meterInfoPojo.getAppMeterId());
                intent.putExtra("cType","咨询");
                startActivity(intent);
                break;
            case T_Service_Upload:
                intent.setClass(this,ExchangeMsgListActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void showList(final List<MeterInfoPojo> infoList){
        // The adapter and the click listener share infoList, so a row's position indexes the same
        // meter the row displays.
        MeterAdapter adapter=new MeterAdapter(this,infoList);
        meterLV.setAdapter(adapter);
        meterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBizActivity(infoList.get(position));
            }
        });
    }

    /**
     * 开始普表缴费
     */
    private void billCharge(MeterInfoPojo pojo) {
        showProgressDialog(getString(R.string.common_loading));
        // 6 is only the initial capacity; a single entry, appMeterId, is stored.
        Map<String,String> params = new HashMap<>(6);
        params.put("appMeterId",pojo.getAppMeterId());
        HttpUtil.post("charge/getChargePage", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                // 100000 is the success code. Then result holds the link that YaoyaoActivity is
                // started with; any other code shows the server's message as a toast.
                if("100000".equals(response.getString("responseCode"))){
                    String linkUrl = response.getString("result");
                    Intent intent = new Intent(SelectMeterActivity.this,YaoyaoActivity.class);
                    intent.putExtra("link_url",linkUrl);
                    intent.putExtra("title","普表缴费");
                    startActivity(intent);
                } else {
                    String message = response.getString("message");
                    showToast(message);
                }
            }

            @Override
            public void onException(Exception e) {
                // The progress dialog is dismissed on both the response path and the exception
                // path, so it closes however the request ends.
                dismissProgerssDialog();
                showToast("系统繁忙，请稍后再试");
            }
        });
    }
}
