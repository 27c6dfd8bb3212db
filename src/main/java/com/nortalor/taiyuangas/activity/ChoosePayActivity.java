/*
 * Lists the payment channels that the server returns for the current user, company and bizType,
 * and returns the row the user picks to the calling screen. onCreate reads the caller's extras and
 * binds the views, then initData posts the request. handlerGetPayChannel flattens the reply into
 * CardDetailPojo rows, with saved bank cards as child rows followed by a parent row for their
 * channel, and initArrayList shows them through ChoosePayAdapter. A tap returns the row's fields
 * with result code 10001; the back button and the Back key return 10005 with no data.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.adapter.ChoosePayAdapter;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.CardDetailPojo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择支付方式
 */

public class ChoosePayActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_menu_left_tv;
    private ListView paymentType;
    private String companyCode;
    private String bizType;
    private String payChannelCode;
    private String payChannelStr;

    /**
     * Shared by handlerGetPayChannel and the item click handler; it is cleared on each successful
     * response, so positions in the ListView index straight into it.
     */
    List<CardDetailPojo> list = new ArrayList<CardDetailPojo>() ;

    private LinearLayout payTypeLL;
    private LinearLayout defaultBg;
    /**
     * The launching intent, kept and later reused as the result intent, so the result carries the
     * caller's original extras plus the selected row's fields.
     */
    private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosepay);
		setTitle(getString(R.string.choosePay));
		intent = getIntent();
		payChannelStr = intent.getStringExtra("payChannel");
        companyCode = intent.getStringExtra("companyCode");
        bizType = intent.getStringExtra("bizType");
        payChannelCode = intent.getStringExtra("payChannelCode");
		top_menu_left_tv= (RelativeLayout) findViewById(R.id.topMenuLeftTv);
		paymentType= (ListView) findViewById(R.id.paymentType);
        payTypeLL = (LinearLayout) findViewById(R.id.payTypeLL);
        defaultBg = (LinearLayout)findViewById(R.id.defaultBg);
		top_menu_left_tv.setOnClickListener(this);
        initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topMenuLeftTv:
			// 10005 tells the caller that nothing was chosen; no intent is attached.
			setResult(10005);
			finish();
			break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode){
            // The Back key sets the same 10005 cancel result before finishing, matching the
            // top-left back button.
            case KeyEvent.KEYCODE_BACK:
                setResult(10005);
                finish();
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取数据
     */
    private void initData() {
        // userId comes from the application's user info, and terminalType is always sent as "1".
        Map<String,String> params = new HashMap<>();
        params.put("userId",myApplication.getUserRelatedInfo().getUserId());
        params.put("companyCode",companyCode);
        params.put("terminalType","1");
        params.put("bizType",bizType);
        // The dialog is dismissed on both outcomes: in handlerGetPayChannel on a response and in
        // onException on a failure, which also shows a generic error toast.
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("user/selectAllPaymentChannels", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerGetPayChannel(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    private void handlerGetPayChannel(Object obj) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) obj;
        // A missing responseCode becomes an empty string, which is not "100000", so the server
        // message is shown instead of a list.
        String reponseCode = null == response.get("responseCode") ? "" : response.get("responseCode").toString();
        if ("100000".equals(reponseCode)){
            list.clear();
            JSONArray results = (JSONArray) response.get("result");
            for (int i = 0; i < results.size(); i++) {
                JSONObject result =  (JSONObject) results.get(i);
                String channelCode = result.getString("channelCode");
                String channelName = result.getString("channelName");
                // The channel code is mapped through PayTypeEnum.getPayType. EPAY and LL expand
                // saved cards, NULL skips the channel, and any other type becomes one row titled
                // with the server's channelName.
                PayTypeEnum payType = PayTypeEnum.getPayType(channelCode);
                // A missing payChannelId becomes an empty string; EPAY rows, both child and
                // parent, carry it.
                String payChannelId = result.get("payChannelId") == null ? "":result.get("payChannelId").toString();
                CardDetailPojo pojo = new CardDetailPojo();
                if (PayTypeEnum.EPAY == payType){
                    // A bankCardInfo that is absent or an empty string means no saved cards,
                    // giving a single parent row labelled "use bank card".
                    if (result.get("bankCardInfo") == null || "".equals(result.get("bankCardInfo"))){
                        pojo.setIsChildCode(false);
                        pojo.setPayChannel("使用银行卡");
                        pojo.setPayChannelId(payChannelId);
					}else {
                        JSONArray bankCardInfoS = (JSONArray) result.get("bankCardInfo");
                        // With saved cards, one child row is added per card before the parent row
                        // "other bank card". For example, two cards produce three rows: card 1,
                        // card 2, then "other bank card".
                        for (int j = 0; j < bankCardInfoS.size(); j++) {
                            JSONObject bankCardInfo = (JSONObject) bankCardInfoS.get(j);
                            CardDetailPojo p = new CardDetailPojo();
                            p.setIsChildCode(true);
                            p.setPayChannelId(payChannelId);
                            //其中childCode设置为true  payChannel默认为空
                            p.setAccountName(bankCardInfo.get("accountName") == null ? "":bankCardInfo.get("accountName").toString());
                            p.setBankCode(bankCardInfo.get("bankCode") == null ? "":bankCardInfo.get("bankCode").toString());
                            p.setBankName(bankCardInfo.get("bankName") == null ? "":bankCardInfo.get("bankName").toString());
                            p.setCardNum(bankCardInfo.get("cardNum") == null ? "":bankCardInfo.get("cardNum").toString());
                            p.setBankCardType(bankCardInfo.get("bankCardType") == null ? "":bankCardInfo.get("bankCardType").toString());
                            p.setCertificateNum(bankCardInfo.get("certificateNum") == null ? "":bankCardInfo.get("certificateNum").toString());
                            p.setMobile(bankCardInfo.get("mobile") == null ? "":bankCardInfo.get("mobile").toString());
                            p.setNoAgree(bankCardInfo.get("noAgree") == null ? "":bankCardInfo.get("noAgree").toString());
                            // Child rows keep payChannel empty and are told apart by isChildCode
                            // being true; they store the channel code themselves, because they are
                            // added inside this loop.
                            p.setPayChannel("");
                            p.setPayChannelCode(channelCode);
                            list.add(p);
                        }
                        pojo.setIsChildCode(false);
                        pojo.setPayChannel("其他银行卡");
                        pojo.setPayChannelId(payChannelId);
					}
				}else if (PayTypeEnum.NULL == payType){
					// Channels that map to NULL add no row at all.
					continue;
				}else if (PayTypeEnum.LL == payType){
                    // LL follows the same row layout as EPAY, but this branch sets no payChannelId
                    // on its child or parent rows.
                    if (result.get("bankCardInfo") == null || "".equals(result.get("bankCardInfo"))){
                        pojo.setIsChildCode(false);
                        pojo.setPayChannel("使用银行卡");
					}else {
                        JSONArray bankCardInfoS = (JSONArray) result.get("bankCardInfo");
                        for (int j = 0; j < bankCardInfoS.size(); j++) {
                            JSONObject bankCardInfo = (JSONObject) bankCardInfoS.get(j);
                            CardDetailPojo p = new CardDetailPojo();
                            p.setIsChildCode(true);
                            //其中childCode设置为true  payChannel默认为空
                            p.setAccountName(bankCardInfo.get("accountName") == null ? "":bankCardInfo.get("accountName").toString());
                            p.setBankCode(bankCardInfo.get("bankCode") == null ? "":bankCardInfo.get("bankCode").toString());
                            p.setBankName(bankCardInfo.get("bankName") == null ? "":bankCardInfo.get("bankName").toString());
                            p.setCardNum(bankCardInfo.get("cardNum") == null ? "":bankCardInfo.get("cardNum").toString());
                            p.setBankCardType(bankCardInfo.get("bankCardType") == null ? "":bankCardInfo.get("bankCardType").toString());
                            p.setCertificateNum(bankCardInfo.get("certificateNum") == null ? "":bankCardInfo.get("certificateNum").toString());
                            p.setMobile(bankCardInfo.get("mobile") == null ? "":bankCardInfo.get("mobile").toString());
                            p.setNoAgree(bankCardInfo.get("noAgree") == null ? "":bankCardInfo.get("noAgree").toString());
                            p.setPayChannel("");
                            p.setPayChannelCode(channelCode);
                            list.add(p);
                        }
                        pojo.setIsChildCode(false);
                        pojo.setPayChannel("其他银行卡");
                    }
				}else{
                    pojo.setPayChannel(channelName);
                    pojo.setIsChildCode(false);
				}
                // The parent or single row gets the channel code here, after its branch, just
                // before it is appended.
                pojo.setPayChannelCode(channelCode);
                list.add(pojo);
			}
            initArrayList(list);
        }else {
            // On failure the server's message is shown in a single-button dialog, and the list is
            // left as it was.
            String message = response .getString("message");
            showAlertSingleDialog(message, false);
        }
	}


    private void initArrayList(final List<CardDetailPojo> list){
        // A null or empty list hides the list area and shows the default background.
        if (list == null || list.size() == 0){//为空
            payTypeLL.setVisibility(View.GONE);
            defaultBg.setVisibility(View.VISIBLE);
            return;
        }

        payTypeLL.setVisibility(View.VISIBLE);
        defaultBg.setVisibility(View.GONE);

        // Row views are bound through the four toIds in item_choosepay; the caller's current
        // payChannel and payChannelCode are passed to the adapter with the list.
        String fromKeys[] = {};
        int toIds[] = {R.id.choosepayIv,R.id.paytypeTv,R.id.choosepayTv,R.id.isChoosepayIv};
        final ChoosePayAdapter choosePayAdapter = new ChoosePayAdapter(this,list,R.layout.item_choosepay,fromKeys,toIds,payChannelStr,payChannelCode);
        paymentType.setAdapter(choosePayAdapter);
        paymentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Invalidates the adapter's data before the selected row is read.
                choosePayAdapter.notifyDataSetInvalidated();
                CardDetailPojo pojo = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("payChannelId", pojo.getPayChannelId());
                bundle.putBoolean("isChildCode",pojo.isChildCode());
                bundle.putString("payChannel", pojo.getPayChannel());
                bundle.putString("payChannelCode", pojo.getPayChannelCode());
                bundle.putString("payChannelCode", pojo.getPayChannelCode());
                bundle.putString("bankName", pojo.getBankName());
                bundle.putString("cardNum", pojo.getCardNum());
                bundle.putString("cardType", pojo.getBankCardType());
                bundle.putString("mobile", pojo.getMobile());
                bundle.putString("certificateNum", pojo.getCertificateNum());
                bundle.putString("noAgree", pojo.getNoAgree());
                bundle.putString("accountName", pojo.getAccountName());
                bundle.putString("bankCode", pojo.getBankCode());
                // putExtras merges the selection into the launching intent, which is then returned
                // with result code 10001 before the screen closes.
                intent.putExtras(bundle);
                setResult(10001,intent);
                finish();
            }
        });

    }


}
