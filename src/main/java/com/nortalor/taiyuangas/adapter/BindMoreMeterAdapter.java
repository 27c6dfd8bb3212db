/*
 * Lists meters for batch binding and drives the bind request for each row. getView fills a
 * recycled row from a MeterAndUserPojo and maps the meter type code and bind status code to a
 * label and an icon. It starts a bind at once when the entry is flagged as needing one, or later
 * when the row is tapped. bindGas posts the request and sets the shared loading flag on GoldUtils.
 * The response goes to handlerBindMeter and a failure goes to the exception path; both stop the
 * spinner, set the result icon and report status "1" or "2" back to the hosting
 * BindingMoreMeterActivity, so the context must be that activity.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.BindingMoreMeterActivity;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterAndUserPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindMoreMeterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private Context mContext;

    private List<MeterAndUserPojo> mDataList;

    private String[] keyString;

    private int[] valueViewID;

    private int mResource;

    private MeterViewHolder holder;

    DialogUtils dialogUtil = new DialogUtils();

    private boolean isShownDialog = false;

    private GoldUtils goldUtils = GoldUtils.getInstance();

    private class MeterViewHolder {
        ImageView statusIcon;
        TextView meterIdView;
        TextView archivesCodeView;
        TextView addressView;
        TextView meterTypeView;
        TextView recommendView;
        LinearLayout bindLayout;
        RelativeLayout recommendLayout;
    }

    /**
     * The from and to arrays are copied, so later changes by the caller do not reach the adapter.
     * getView reads valueViewID by fixed index, so to must hold at least eight view ids; indices 0
     * to 4, 6 and 7 are used.
     */
    public BindMoreMeterAdapter(Context context, List<MeterAndUserPojo> data, int resource,
                                String[] from, int[] to) {

        mDataList = data;
        mContext = context;
        mInflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        keyString = new String[from.length];
        valueViewID = new int[to.length];
        mResource = resource;
        System.arraycopy(from, 0, keyString, 0, from.length);
        System.arraycopy(to, 0, valueViewID, 0, to.length);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MeterViewHolder holder;
        if (convertView != null) {
            holder = (MeterViewHolder) convertView.getTag();
        } else {
            // A new row is inflated only when there is no view to recycle. Its views are looked up
            // once and stored as the tag, so reused rows skip findViewById.
            convertView = mInflater.inflate(mResource, null);
            holder = new MeterViewHolder();

            // Index mapping into valueViewID: 0 is the status icon, 1 the archive code, 2 the
            // meter id, 3 the address, 4 the meter type, 6 the recommend text and 7 the recommend
            // container. The bind layout is found through R.id.mainLayout instead.
            holder.statusIcon = (ImageView) convertView.findViewById(valueViewID[0]);
            holder.archivesCodeView = (TextView) convertView.findViewById(valueViewID[1]);
            holder.meterIdView = (TextView) convertView.findViewById(valueViewID[2]);
            holder.addressView = (TextView) convertView.findViewById(valueViewID[3]);
            holder.meterTypeView = (TextView) convertView.findViewById(valueViewID[4]);
            holder.bindLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.recommendView = (TextView) convertView.findViewById(valueViewID[6]);
            holder.recommendLayout = (RelativeLayout) convertView.findViewById(valueViewID[7]);

            convertView.setTag(holder);
        }

        final MeterAndUserPojo o = mDataList.get(position);
        if (o != null) {
            // 档案编号
            String archivesCode = o.getArchivesCode();
            // 表卡号
            String meterId = o.getMeterId();
            // 用户地址
            String address = o.getAddress();
            // 表类型
            String meterType = o.getMeterType();
            // 状态（0：待绑定；1：已绑定；2：绑定失败）
            String bindStatus = o.getBindStatus();
            // 是否需要绑定
            boolean isNeedBind = o.isNeedBind();

            // TextUtils.isEmpty covers both null and "", so a missing field shows placeholder text
            // rather than a blank.
            holder.archivesCodeView.setText(TextUtils.isEmpty(archivesCode) ? "未知" : archivesCode);
            holder.meterIdView.setText(TextUtils.isEmpty(meterId) ? "未知" : meterId);
            holder.addressView.setText(TextUtils.isEmpty(address) ? "未知" : address);

            // A final copy is needed because the anonymous click listener below captures it.
            final MeterViewHolder holderFinal = holder;

            // Both code families of each meter kind map to the same label. Any code that ofCode
            // resolves to another constant falls to the default placeholder.
            MeterTypeEnum meterTypeEnum = MeterTypeEnum.ofCode(meterType);
            switch (meterTypeEnum) {
                case METER_TYPE_MECMETER:
                case ESLINK_METER_TYPE_MECMETER:
                    holder.meterTypeView.setText("账单缴费");
                    break;
                case METER_TYPE_IOTMETER:
                case ESLINK_METER_TYPE_IOTMETER:
                    holder.meterTypeView.setText("物联网充值");
                    break;
                case ESLINK_METER_TYPE_ICMETER:
                case METER_TYPE_ICMETER:
                    holder.meterTypeView.setText("IC卡购气");
                    break;
                default:
                    holder.meterTypeView.setText("未知");
            }

            // Converts the status string to an int: "0", "1" and "2" map to themselves. Any other
            // string, including "3" set below while a request is in flight, leaves -1, and the
            // next switch then changes neither the icon nor the enabled state.
            int mType = -1;
            switch (bindStatus) {
                case "0":
                    mType = 0;
                    break;
                case "1":
                    mType = 1;
                    break;
                case "2":
                    mType = 2;
                    break;
            }
            final int type = mType;
            // Status 0 (waiting) shows the bind icon and keeps the row tappable. Status 1 (bound)
            // and 2 (failed) show their own icons and disable the row; for example "1" gives the
            // choose icon and a disabled row.
            switch (type) {
                case 0:
                    holder.statusIcon.setImageResource(R.mipmap.bind_icon);
                    holder.bindLayout.setEnabled(true);
                    break;
                case 1:
                    holder.statusIcon.setImageResource(R.mipmap.choose);
                    holder.bindLayout.setEnabled(false);
                    break;
                case 2:
                    holder.statusIcon.setImageResource(R.mipmap.meterbind_fail);
                    holder.bindLayout.setEnabled(false);
                    break;
            }
            // A blank job number hides the referrer row. Otherwise the text is the prefix followed
            // by the trimmed employee name and job number in brackets; for example, name " E " and
            // job "J1 " give "...-E[J1]".
            if (StringHelper.isBlank(o.getJobNum())) {
                holder.recommendLayout.setVisibility(View.GONE);
            } else {
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.recommendView.setText("推荐员工-" + StringHelper.trimmedOrEmpty(o.getEmployeeName()) + "[" + StringHelper.trimmedOrEmpty(o.getJobNum()) + "]");
            }
            // Auto-bind path: the list entry is switched to status "3" and its flag is cleared
            // before the request. A later redraw of this row then reads false and does not send a
            // second request.
            if (isNeedBind) {
                mDataList.get(position).setBindStatus("3");
                mDataList.get(position).setIsNeedBind(false);
                holderFinal.bindLayout.setEnabled(false);
                holderFinal.statusIcon.setImageResource(R.mipmap.readcard_progress);
                startAnimation(holderFinal.statusIcon);
                String userName = o.getUserName();
                // Names longer than 15 characters are cut to their first 15, so a 20-character
                // name keeps characters 0 to 14.
                if (userName.length() > 15)
                    userName = userName.substring(0, 15);
                bindGas(o.getAppMeterId(), userName, holderFinal.statusIcon, o.getCompanyCode(), position, StringHelper.trimmedOrEmpty(o.getJobNum()));
            }
            // A tap repeats the auto-bind steps but leaves the entry's status and flag unchanged.
            // Disabling the layout first blocks further taps while the spinner runs.
            holder.bindLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    holderFinal.bindLayout.setEnabled(false);
                    holderFinal.statusIcon.setImageResource(R.mipmap.readcard_progress);
                    startAnimation(holderFinal.statusIcon);
                    String userName = o.getUserName();
                    if (userName.length() > 15)
                        userName = userName.substring(0, 15);
                    bindGas(o.getAppMeterId(), userName, holderFinal.statusIcon, o.getCompanyCode(), position, StringHelper.trimmedOrEmpty(o.getJobNum()));

                }
            });

        }
        return convertView;
    }

    /**
     * 开启动画
     */
    private void startAnimation(ImageView iv_meterBind) {
        // Loads the rotate animation and sets a linear interpolator so the spinner turns at a
        // constant rate instead of easing.
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.readcard_progress_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        //执行动画
        iv_meterBind.startAnimation(loadAnimation);
    }
    //绑定接口
    public void bindGas(String appMeterid,
                        String nickName, final ImageView imageView, String companyCode, final int position, final String jobNum) {

        Map<String, String> params = new HashMap<>();
        // The global loading flag is set before the request and cleared on both the response path
        // and the exception path.
        goldUtils.setLoading(true);
        params.put("appMeterId", appMeterid);
        params.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
        params.put("merchantCode","TYRQ0001");
        params.put("jobNum",jobNum);

        // nickName is sent only when it is non-empty. appMeterId, userId, merchantCode and jobNum
        // are always put, and jobNum may be an empty string.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        HttpUtil.post("meter/bindMeter", params,
            new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    goldUtils.setLoading(false);
                    handlerBindMeter(response, imageView, position);
                }

                @Override
                public void onException(Exception exception) {

                    // On failure, the toast needs an Activity, and the row is reported to the
                    // activity as status "2" so its list records the failed bind.
                    dialogUtil.showToast((Activity) mContext, "系统繁忙，请稍后再试");
                    imageView.clearAnimation();
                    imageView.setImageResource(R.mipmap.meterbind_fail);
                    ((BindingMoreMeterActivity) mContext).listItemClick(position, "2");
                    goldUtils.setLoading(false);
                }
            }
        );
    }

    //处理回调
    private void handlerBindMeter(Object object, final ImageView imageView, final int position) {
        // Expects the fastjson object passed from bindGas. A missing responseCode becomes "" and
        // takes the failure branch.
        JSONObject response = (JSONObject) object;
        String responseCode = null;
        String message = null;
        String result = "1";

        responseCode = response.get("responseCode") == null ? "" : (response.get("responseCode"))
            .toString();
        // The spinner is stopped before either branch so the result icon shows as a still image.
        imageView.clearAnimation();
        if ("100000".equals(responseCode)) {
            ((BindingMoreMeterActivity) mContext).listItemClick(position, "1");
            imageView.setImageResource(R.mipmap.choose);
            // Success sets the shared refresh and changed flags on GoldUtils and stores ISFIRST =
            // "0" in the STATE preferences; commit writes synchronously.
            GoldUtils.getInstance().setRefresh(true);
            GoldUtils.getInstance().setChanged(true);

            SharedPreferences statePreferences = mContext.getSharedPreferences("STATE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = statePreferences.edit();
            editor.putString("ISFIRST", "0");
            editor.commit();

            // A missing result counts as "1", so the success dialog is shown unless the server
            // sends a different value.
            result = response.get("result") == null ? "1" : response.get("result").toString();
            if ("1".equals(result)) {
                ((BindingMoreMeterActivity) mContext).showAlertSingleDialog("燃气表绑定成功!");
            }
        } else {
            ((BindingMoreMeterActivity) mContext).listItemClick(position, "2");
            message = response.get("message") == null ? "" : (response.get("message")).toString();
            //设置图片
            imageView.setImageResource(R.mipmap.meterbind_fail);

        }

    }
}
