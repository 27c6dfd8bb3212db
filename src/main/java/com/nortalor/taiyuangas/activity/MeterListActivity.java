/*
 * Shows the gas meters of one type, either MEC or IC as given by the "meterType" extra, and opens
 * the matching payment-confirmation screen for the tapped meter. The caller passes a pre-filtered
 * "meterList" and a "meterIndex" array, where row n of the list corresponds to position
 * meterIndex[n] in the user's full meter list. That original position, not the row number, is
 * forwarded as "pos". If the list is missing or empty, a dialog offers to bind a meter instead.
 * When a started activity returns with the global refresh flag set, meters are fetched again from
 * the server and both the list and the index array are rebuilt together, so they stay aligned.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.eslink.PayConfirmICActivity;
import com.nortalor.taiyuangas.activity.eslink.PayConfirmMecActivity;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表具列表
 */
public class MeterListActivity extends BaseActivity implements View.OnClickListener {

    private App mApplication;
    private DialogUtils dialogUtil;
    private ListView mListView;
    private MeterListAdapter mAdapter;
    /**
     * Filtered meters backing the adapter; this same list object is cleared and refilled on
     * refresh rather than replaced.
     */
    private ArrayList<MeterInfoPojo> mMeterList;

    private MeterTypeEnum mMeterType;//当前表列表是属于账单表还是IC卡表
    /**
     * Maps each adapter row to the meter's index in the full meter list. It must be replaced
     * together with mMeterList whenever the list changes.
     */
    private int[] mOriginalIndexArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list);
        mApplication = App.getInstance();
        dialogUtil = new DialogUtils();
        mListView= (ListView) findViewById(R.id.meter_list);
        mAdapter = new MeterListAdapter();
        mListView.setAdapter(mAdapter);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);

        // The title, the empty-list message and both the click and refresh filters all depend on
        // this type.
        mMeterType = (MeterTypeEnum) getIntent().getSerializableExtra("meterType");

        if (mMeterType == MeterTypeEnum.ESLINK_METER_TYPE_MECMETER) {
            setTitle(getString(R.string.fee_query));
        } else if (mMeterType == MeterTypeEnum.ESLINK_METER_TYPE_ICMETER) {
            setTitle(getString(R.string.ic_card_purchase));
        }

        mOriginalIndexArray = getIntent().getIntArrayExtra("meterIndex");
        mMeterList = (ArrayList<MeterInfoPojo>) getIntent().getSerializableExtra("meterList");
        // The click listener is installed only when meters were supplied; otherwise the activity
        // just prompts to bind and finishes from either dialog button.
        if ((mMeterList != null && mMeterList.size() != 0)) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    int pos = 0;
                    // Any type other than the two handled here makes taps do nothing.
                    switch (mMeterType) {
                        case ESLINK_METER_TYPE_MECMETER:
                            intent.setClass(MeterListActivity.this, PayConfirmMecActivity.class);
                            // Translates the row to its original index. For example, with
                            // full-list types [IC, MEC, IC] and type IC, the rows are full items 0
                            // and 2, so tapping row 1 sends pos 2.
                            pos = mOriginalIndexArray[position];
                            break;
                        case ESLINK_METER_TYPE_ICMETER:
                            intent.setClass(MeterListActivity.this, PayConfirmICActivity.class);
                            pos = mOriginalIndexArray[position];
                            break;
                        default:
                            return;
                    }
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            });
        } else if (mMeterList == null || mMeterList.size() == 0) {
            // The message names the meter kind, with a generic fallback when the type matches
            // neither case.
            String message = "";
            if (mMeterType == MeterTypeEnum.ESLINK_METER_TYPE_MECMETER) {
                message = "还未绑定账单缴费表，是否去绑定？";
            } else if (mMeterType == MeterTypeEnum.ESLINK_METER_TYPE_ICMETER) {
                message = "还未绑定IC卡表，是否去绑定？";
            } else {
                message = "还未绑定燃气表，是否去绑表";
            }
            dialogUtil.showCustomDialog(
                    this,
                    message,
                    "去绑表",
                    "稍后再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the binding screen and closes this list in the same click.
                            startActivityForResult(new Intent(MeterListActivity.this, BindingMeterActivity.class), 0);
                            MeterListActivity.this.finish();
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MeterListActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Runs for any request and result code; only the global refresh flag decides whether to
     * reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 需要刷新时重新获取表具信息，并清除刷新标记
        if (GoldUtils.getInstance().isNeedRefresh()) {
            // The flag is cleared right after the reload is started, so it is not handled a second
            // time on a later return.
            saveUserId();
            GoldUtils.getInstance().setNeedRefresh(false);
        }
    }

    /**
     * 重新获取用户的表具和账户信息
     */
    public void saveUserId() {
        Map<String, String> params = new HashMap<>();
        // Without a stored user id there is nothing to query. The user is sent back to login
        // instead of making a request.
        if (myApplication.getUserRelatedInfo() == null || myApplication.getUserRelatedInfo().getUserId() == null) {
            showAlertSingleDialog(myApplication.getString(R.string.register_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Writes the login and meter state values into the "STATE" preferences before
                    // LoginActivity is opened.
                    SharedPreferences s = getSharedPreferences("STATE", 0);
                    SharedPreferences.Editor editor = s.edit();
                    editor.putString("LoginState", "0");
                    editor.putInt("MeterState", 1);
                    editor.commit();
                    dialog.dismiss();
                    startActivity(new Intent(MeterListActivity.this, LoginActivity.class));
                    MeterListActivity.this.finish();
                }
            });
            return;
        }
        showProgressDialog(getString(R.string.common_loading));
        params.put("merchantCode", "YOUR_MERCHANT_CODE");
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        // The response is handled in handlerGetMeterAndAccountOfUser. On an exception only the
        // progress dialog is closed and an error toast is shown, so the list keeps its old
        // contents.
        HttpUtil.post("user/getMeterAndAccountOfUserNew"
                , params,
                new HttpUtil.JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        handlerGetMeterAndAccountOfUser(json);
                    }

                    @Override
                    public void onException(Exception e) {
                        dismissProgerssDialog();
                        showCommonErrToast();
                    }
                });
    }

    /**
     * Stores the returned user info and reapplies the same type filter used to build the original
     * list. It then swaps in the filtered meters and their original indexes and redraws the list.
     */
    private void handlerGetMeterAndAccountOfUser(Object data) {
        dismissProgerssDialog();
        JSONObject response = (JSONObject) data;
        // A missing responseCode becomes an empty string, so it falls through to the error branch.
        String responseCode = response.get("responseCode") == null ? "" : response.get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            UserRelatedInfoPojo userInfo = JSON.toJavaObject((JSONObject) response.get("result"), UserRelatedInfoPojo.class);
            myApplication.setUserRelatedInfo(userInfo);
            List<MeterInfoPojo> meterList = mApplication.getUserRelatedInfo().getMeterInfo();
            ArrayList<MeterInfoPojo> filterMeterList = new ArrayList<>();
            // Sized to the full list so the index array can hold every match. Slots past the
            // number of matches stay 0 and are never read, because the adapter count comes from
            // the filtered list.
            int[] meterIndexArray = new int[meterList == null ? 0 : meterList.size()];
            Intent intent = new Intent();
            if (meterList != null && meterList.size() > 0) {
                int index = 0;
                for (int i = 0; i < meterList.size(); i++) {
                    // Compares the type code with each meter's gasmeterType string. A meter whose
                    // type is null never matches.
                    if (mMeterType.code().equals(meterList.get(i).getGasmeterType())) {
                        filterMeterList.add(meterList.get(i));
                        meterIndexArray[index] = i;
                        ++index;
                    }
                }
            }
            // Clearing and refilling the existing list keeps the adapter reading the same object.
            mMeterList.clear();
            mMeterList.addAll(filterMeterList);
            mOriginalIndexArray = meterIndexArray;
            // The adapter reads mMeterList directly, so notifying it is enough to redraw the rows.
            mAdapter.notifyDataSetChanged();

        } else {
            String message = response.get("message") == null ? myApplication.getString(R.string.common_error) : response.get("message").toString();
            showCommonErrDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Renders rows straight from mMeterList. Row positions are the filtered positions, which the
     * click handler maps back through mOriginalIndexArray.
     */
    private class MeterListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list yields zero rows, which matches the empty case where no click listener
            // is set.
            return mMeterList == null ? 0 : mMeterList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            private TextView accountName;
            private TextView fileNumber;
            private ImageView companyIcon;
            private TextView companyName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses recycled row views and keeps their looked-up child views in a tag, avoiding
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_meter_list, null);
                viewHolder = new ViewHolder();
                viewHolder.accountName = (TextView)convertView.findViewById(R.id.accountNameTv);
                viewHolder.fileNumber = (TextView)convertView.findViewById(R.id.fileNumberTv);
                viewHolder.companyName = (TextView)convertView.findViewById(R.id.companyName);
                viewHolder.companyIcon = (ImageView)convertView.findViewById(R.id.companyIcon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MeterInfoPojo meterInfo = mMeterList.get(position);
            // Prefers the nickname and falls back to the meter name when the nickname is null or
            // empty.
            viewHolder.accountName.setText(TextUtils.isEmpty(meterInfo.getNickName()) ? meterInfo.getName() : meterInfo.getNickName());
            // The file number and company name are both blanked when the meter name is null, even
            // if those fields themselves have values.
            viewHolder.fileNumber.setText(meterInfo.getName() == null ? "" : "档案编号：" + meterInfo.getArchivesCode());
            viewHolder.companyName.setText(meterInfo.getName() == null ? "" : meterInfo.getCompanyName());
            // Picasso shows the default gas company icon both while the logo loads and if loading
            // fails.
            if (!TextUtils.isEmpty(meterInfo.getCompanyLogo())) {
                Picasso.with(MeterListActivity.this).load(meterInfo.getCompanyLogo())
                        .placeholder(R.mipmap.gascompany).error(R.mipmap.gascompany)
                        .into(viewHolder.companyIcon);
            } else {
                // Cancels any pending load on this recycled ImageView so a logo requested for an
                // earlier row cannot overwrite the default icon.
                Picasso.with(MeterListActivity.this).cancelRequest(viewHolder.companyIcon);
                viewHolder.companyIcon.setImageResource(R.mipmap.gascompany);
            }
            return convertView;
        }
    }
}
