/*
 * Lists the meters from one lookup and lets the user choose which to bind. initData reads the
 * "MeterList" extra and sets each entry to bind status "0" and not needing bind; the adapter shows
 * the list and reports status changes through listItemClick. The bind button collects the entries
 * still at "0", sets the GoldUtils binding and refresh flags, marks those entries as needing bind
 * and disables itself. Leaving while GoldUtils reports binding asks for confirmation, and every
 * exit sets result 1001, which BindingMeterActivity forwards.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.BindMoreMeterAdapter;
import com.nortalor.taiyuangas.pojo.MeterAndUserPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;

import java.util.ArrayList;
import java.util.List;

public class BindingMoreMeterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topMenuLeftTv;
    private ListView oneClickList;
    private BindMoreMeterAdapter bindMoreMeterAdapter;
    private LinearLayout bindingBtn;
    private TextView bindingBtnText;


    private List<MeterAndUserPojo> meterAndUserPojos;

    private void findView() {
        oneClickList = (ListView) findViewById(R.id.oneClickList);
        bindingBtn = (LinearLayout) findViewById(R.id.bindingBtn);
        topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        bindingBtnText = (TextView) findViewById(R.id.bindingBtnText);
    }

    private List<MeterAndUserPojo> moreMeterList;

    /**
     * Sets isNeedBind on every entry whose status is "0". It uses the same test as
     * getBindMeterList, so the marked entries are exactly the ones collected.
     */
    private void getBindMeter() {
        for (int i = 0; i < moreMeterList.size(); i++) {
            final MeterAndUserPojo meter = moreMeterList.get(i);
            String isBind = meter.getBindStatus();
            if ("0".equals(isBind)) {
                meter.setIsNeedBind(true);
            }
        }
    }

    /**
     * 获取待绑定的表信息
     */
    private List<MeterAndUserPojo> getBindMeterList() {
        // For example, statuses "0", "1", "0" give a two-entry list.
        List<MeterAndUserPojo> needBindList = new ArrayList<>();
        for (int i = 0; i < moreMeterList.size(); i++) {
            final MeterAndUserPojo meter = moreMeterList.get(i);
            String isBind = meter.getBindStatus();
            if ("0".equals(isBind)) {
                needBindList.add(meter);
            }
        }
        return needBindList;
    }

    private void initData() {

        // Must run before initList, because the adapter is built over this list; onCreate keeps
        // that order.
        moreMeterList = (List<MeterAndUserPojo>)getIntent().getSerializableExtra("MeterList");
        for(int i = 0;i < moreMeterList.size(); i++){
            MeterAndUserPojo meterAndUserPojo = moreMeterList.get(i);
            // Every meter starts at status "0", so all count as pending until the adapter reports
            // a change.
            meterAndUserPojo.setBindStatus("0");
            meterAndUserPojo.setIsNeedBind(false);
        }
    }

    private void initList() {
        // fromItem is empty, so the adapter receives only the target view ids.
        String fromItem[] = {};
        int toItem[] = {R.id.isChoosen, R.id.archivesCode,R.id.meterId,R.id.address,R.id.paytype,R.id.mainLayout,R.id.recommendUserNo,R.id.recommend_jobnum_rl};
        bindMoreMeterAdapter = new BindMoreMeterAdapter(this,moreMeterList, R.layout.item_meter_bind,fromItem,toItem);
        oneClickList.setAdapter(bindMoreMeterAdapter);
    }

    private void initView() {
        topMenuLeftTv.setOnClickListener(this);
        bindingBtn.setOnClickListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_more_meter);
        setTitle("一键绑表");
        findView();
        initView();
        initData();
        initList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first key-down of a held back key. Returning true
        // consumes the event, so the default back handling does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (GoldUtils.getInstance().isBinding())
                showAlertSingleDialog("正在绑表，确认返回？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(1001);
                        finish();
                    }
                });
            else {
                setResult(1001);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single-argument form that passes false as the second argument of the inherited dialog
     * method.
     */
    public void showAlertSingleDialog(String message) {
        showAlertSingleDialog(message, false);
    }
    /**
     * 是否选中
     */
    public void listItemClick(int position,String bindStatus) {
        // After the status change the pending list is recomputed. When nothing is pending, the
        // button text changes and the button is re-enabled, so the user can return.
        moreMeterList.get(position).setBindStatus(bindStatus);
        meterAndUserPojos = getBindMeterList();
        if(meterAndUserPojos == null||meterAndUserPojos.size() == 0){
            bindingBtnText.setText("确定并返回");
            bindingBtn.setEnabled(true);
        }
        bindMoreMeterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindingBtn:
                // Collected before getBindMeter runs; both use the status "0" test.
                meterAndUserPojos = getBindMeterList();//获取勾选的表
                GoldUtils.getInstance().setBinding(true);
                GoldUtils.getInstance().setNeedRefresh(true);
                getBindMeter();
                // With pending meters, the screen stays open in the binding state. With none, it
                // returns 1001 and closes at once.
                if(meterAndUserPojos != null && meterAndUserPojos.size() != 0){
                    bindMoreMeterAdapter.notifyDataSetChanged();
                    bindingBtnText.setText("正在绑定...");
                    bindingBtn.setEnabled(false);
                    break;
                }
                setResult(1001);
                finish();
                break;
            case R.id.topMenuLeftTv:
                // Same confirmation rule as the back key in onKeyDown.
                if (GoldUtils.getInstance().isBinding())
                    showAlertSingleDialog("正在绑表，确认返回？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(1001);
                            finish();
                        }
                    });
                else {
                    setResult(1001);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
