/*
 * Manual gas-meter reading screen: it shows the chosen meter's last reading, collects an 8-digit
 * current reading and a photo of the dial, and posts both to the server. The starting meter comes
 * from the "pos" intent extra, which indexes the full meter list held by App, and the dropdown can
 * swap it for a mechanical meter. Each meter change runs showMeterInfo, which refetches the last
 * reading into lastReadingTv. The photo path is permission request, then camera or gallery, then
 * crop, then onPhotoCropped, which uploads the file and keeps the returned name in pics.
 * Submitting needs a full reading, a non-empty pics and a reading no lower than the last one.
 */
package com.nortalor.taiyuangas.activity.eslink;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.BasePhotoCropActivity;
import com.nortalor.taiyuangas.adapter.MeterNameAdapter;
import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.MeterReadingResult;
import com.nortalor.taiyuangas.utils.FileUploadUtils;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手工抄表
 */
public class ManualMeterReadingActivity extends BasePhotoCropActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private PopupWindow mPopupWindow;
    private CropParamsBean mCropParams;
    /**
     * Server-side file name of the uploaded photo; it stays empty until an upload succeeds and is
     * reset to null when one fails, so a failed upload blocks submission.
     */
    private String pics;
    private LinearLayout selectLayout;
    private ImageView showReadingIv;
    private Button uploadBtn;
    private GridPasswordView meterReadGPV;
    private TextView meterNameTv, userNoTv, lastReadingDateTv, lastReadingTv;
    /**
     * Both permission callbacks are kept in fields because onRequestPermissionsResult passes them
     * to PermissionUtils.handleResult by request code.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;
    private PermissionUtils.PermissionCallback storagePermissionCallback;
    private final static int TAKE_PHOTO_CODE = 1, READ_STORAGE_CODE = 2;
    /**
     * Read by getMeterReading and by the upload request, so it must be set before showMeterInfo
     * runs.
     */
    private MeterInfoPojo meter;//当前选择的燃气表
    private SelectPicPopupWindow selectWindow;
    private View popupView;

    /**
     * Handles the picture-source popup: it dismisses the popup first, then requests the
     * permissions the chosen source needs and stores the callback that builds fresh crop params
     * and launches the intent once access is granted.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnTakePhoto://拍照
                    PermissionUtils.requestPermissions(ManualMeterReadingActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, TAKE_PHOTO_CODE);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            // A new CropParamsBean is made for each attempt, so the crop flow and
                            // onPhotoCropped read the params of the latest source choice.
                            mCropParams = new CropParamsBean(true);
                            Intent intent = CropUtils.getCameraIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请在设置-权限管理中开启相机权限");
                        }
                    };
                    break;
                case R.id.btnPickPhoto://从相册中选择
                    PermissionUtils.requestPermissions(ManualMeterReadingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, READ_STORAGE_CODE);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(false);
                            // The target file is created before the picker is launched so the
                            // picked image has a uri to be written to.
                            CropUtils.ensureFileExists(mCropParams.uri);
                            Intent intent = CropUtils.getPickImageIntent(mCropParams);
                            startActivityForResult(intent, 127);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请在设置-权限管理中开启读取文件权限");
                        }
                    };
                    break;
                default:
                    break;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_meter_reading);
        setTitle("手动抄表");
        showReadingIv = (ImageView) findViewById(R.id.showReadingIv);
        uploadBtn = (Button) findViewById(R.id.uploadBtn);
        meterReadGPV = (GridPasswordView) findViewById(R.id.meterReadGPV);
        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
        meterNameTv = (TextView) findViewById(R.id.meterNameTv);
        userNoTv = (TextView) findViewById(R.id.userNoTv);
        lastReadingDateTv = (TextView) findViewById(R.id.last_reading_time_tv);
        lastReadingTv = (TextView) findViewById(R.id.last_reading_num_tv);
        uploadBtn.setOnClickListener(this);
        showReadingIv.setOnClickListener(this);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        // -1 is the default when the extra is absent; in that case only an error toast is shown
        // and the rest of setup is skipped.
        int position = getIntent().getIntExtra("pos", -1);
        if (position == -1) {
            showCommonErrToast();
            return;
        }
        meter = App.getInstance().getUserRelatedInfo().getMeterInfo().get(position);
        showMeterInfo(meter);
        // Eight background drawables are given, one per digit cell, matching the 8-character
        // length that the upload check requires.
        meterReadGPV.setBackgroundDrawables(R.drawable.gridpassword_head_bg, R.drawable.gridpassword_1_bg, R.drawable.gridpassword_1_bg,
                R.drawable.gridpassword_1_bg, R.drawable.gridpassword_1_bg, R.drawable.gridpassword_2_bg, R.drawable.gridpassword_2_bg, R.drawable.gridpassword_tail_bg);
        // Turns the masked password grid into visible digits, so the meter reading can be read
        // back while typing.
        meterReadGPV.togglePasswordVisibility();
        meterReadGPV.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String str) {
            }

            // Fires when the grid is filled, so focus is dropped and the keyboard no longer covers
            // the form.
            @Override
            public void b(String str) {
                meterReadGPV.loseFocus();
            }
        });
        initGasPopupWindow();
    }

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    /**
     * Filters App's meter list by comparing each meter's type string with the enum's code(),
     * keeping source order; it returns an empty list when nothing matches.
     */
    public List<MeterInfoPojo> getMeters(MeterTypeEnum mte) {
        List<MeterInfoPojo> sourceMeters = App.getInstance().getUserRelatedInfo().getMeterInfo();
        List<MeterInfoPojo> matchingMeters = new ArrayList<>();

        for (int i = 0, j = sourceMeters.size(); i < j; i++) {
            MeterInfoPojo meter = sourceMeters.get(i);
            if (meter.getGasmeterType().equals(mte.code())) {
                matchingMeters.add(meter);
            }
        }
        return matchingMeters;
    }

    /**
     * Builds the meter dropdown once per activity, listing only meters whose type matches
     * ESLINK_METER_TYPE_MECMETER.
     */
    private void initGasPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.ppw_gas_name_manual, null);
        ListView watchView = (ListView) popupView.findViewById(R.id.watchView);
        final MeterNameAdapter adapter = new MeterNameAdapter(this, getMeters(MeterTypeEnum.ESLINK_METER_TYPE_MECMETER));
        watchView.setAdapter(adapter);
        watchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                // The item comes from the filtered adapter, so position here indexes the
                // mechanical-meter list, not the full list that the "pos" extra indexes.
                meter = (MeterInfoPojo) parent.getAdapter().getItem(position);
                showMeterInfo(meter);
                adapter.setSelectedPositon(position);
                adapter.notifyDataSetChanged();
            }
        });
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with outside touch, a tap outside the
        // window dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

    }

    @Override
    public void onClick(View v) {
        double meterLastReading;
        switch (v.getId()) {
            case R.id.selectLayout:
                mPopupWindow.showAsDropDown(v);
                break;
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.showReadingIv:
                selectWindow = new SelectPicPopupWindow(this, itemsOnClick);
                selectWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.uploadBtn:
                String num = meterReadGPV.getPassWord();
                // A blank last reading counts as 0, so a meter with no earlier reading accepts any
                // current value.
                meterLastReading = Double.parseDouble(StringHelper.defaultIfBlank(lastReadingTv.getText().toString(), "0"));
                if (num.length() != 8) {
                    showToast("请输入正确的表读数！");
                } else if (TextUtils.isEmpty(pics)) {
                    showToast("请上传图片！");
                } else {
                    // The eight digits are read as thousandths: for example "00012345" becomes
                    // 12345 / 1000 = 12.345, which is compared with the last reading and then sent
                    // through formatTwoDecimals.
                    final double meterNowReading = Double.parseDouble(StringHelper.defaultIfBlank(num, "0")) / 1000;
                    if (meterNowReading < meterLastReading) {
                        showToast("当前表读数不能小于上次表读数！");
                        return;
                    }
                    showProgressDialog(getString(R.string.common_loading));
                    HttpUtil.post("esmeter/readMeterByUser", new HashMap<String, String>() {
                        {
                            put("appMeterId", meter.getAppMeterId());
                            // The last reading is sent as the text shown on screen, not as the
                            // parsed double used in the comparison above.
                            put("meterLastReading", lastReadingTv.getText().toString().trim());
                            put("meterNowReading", StringHelper.formatTwoDecimals(meterNowReading));
                            put("pics", pics);
                        }
                    }, new HttpUtil.JsonCallback() {
                        @Override
                        public void onResponse(JSONObject r) {
                            dismissProgerssDialog();
                            String rspCode = r.getString("responseCode");
                            // "100000" is the success code; success closes the screen, and any
                            // other code shows the server's message.
                            if ("100000".equals(rspCode)) {
                                showToast("上传成功");
                                finish();
                            } else {
                                showToast(r.getString("message"));
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            dismissProgerssDialog();
                            showCommonErrDialog();
                        }
                    });
                }
                break;
        }
    }

    private void showMeterInfo(MeterInfoPojo meter) {
        // The nickname is shown when set, otherwise the meter name.
        meterNameTv.setText(TextUtils.isEmpty(meter.getNickName()) ? meter.getName() : meter.getNickName());
        userNoTv.setText(meter.getArchivesCode());
        // Each time the meter changes, the last reading shown is refetched, and that value decides
        // the lower bound of the upload check.
        getMeterReading();
    }


    @Override
    public void onPhotoCropped(Uri uri) {
        // The preview is decoded from the crop params uri, while the upload uses the real path of
        // the uri passed in.
        showReadingIv.setImageBitmap(CropUtils.decodeBitmap(this, mCropParams.uri));
        String realpath = CropUtils.getRealPath(uri);
        // The upload is asynchronous, so pics stays unset until onUploadSuccess, and pressing
        // upload before that only shows the "upload a picture" toast.
        FileUploadUtils.upload(realpath, new FileUploadUtils.UploadCallback() {

            @Override
            public void onUploadSuccess(String filename) {
                pics = filename;
            }

            @Override
            public void onUploadFailed(String s) {
                pics = null;
                showToast("图片上传失败");
            }
        });
    }

    @Override
    public void onCropFailed(String message) {
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.handleResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.handleResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the current meter's appMeterId and, on the success code, shows the "result" object as
     * the last reading and date.
     */
    private void getMeterReading() {
        final Map<String, String> param = new HashMap<String, String>();
        param.put("appMeterId", meter.getAppMeterId());
        HttpUtil.post("meter/queryCodeTableInfo", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                String rspCode = response.getString("responseCode");
                if ("100000".equals(rspCode)) {
                    MeterReadingResult result = response.getObject("result", MeterReadingResult.class);
                    showMeterReading(result);
                } else {
                    showToast(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                showCommonErrToast();
            }
        });
    }

    private void showMeterReading(MeterReadingResult mr) {
        // Both fields are cleared first so a null result leaves them blank instead of keeping the
        // previous meter's values.
        lastReadingTv.setText("");
        lastReadingDateTv.setText("");
        if (mr != null) {
            lastReadingTv.setText(mr.getMeterReading());
            lastReadingDateTv.setText(mr.getMeterReadingDate());
        }
    }
}
