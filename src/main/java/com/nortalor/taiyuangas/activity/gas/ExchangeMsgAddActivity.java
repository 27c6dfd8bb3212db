/*
 * Collects one appeal (category, mobile number, address, title, content and a photo) and posts it
 * to info/postUserAppeal. The category is either fixed by the "cType" intent extra or chosen by
 * the user from a picker over a built-in list. The photo path runs in steps: the upload button
 * opens a popup, and the chosen item requests permissions and stores a callback.
 * onRequestPermissionsResult hands that callback to PermissionUtils; the callback builds
 * mCropParams and starts a capture or pick activity. onPhotoCropped uploads the image and stores
 * the returned URL in pic, and validate refuses to submit until pic is set.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.BasePhotoCropActivity;
import com.nortalor.taiyuangas.pojo.BasePojo;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.FileUploadUtils;
import com.nortalor.taiyuangas.utils.JsonUtils;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交信息
 */
public class ExchangeMsgAddActivity extends BasePhotoCropActivity implements View.OnClickListener {
    //点击拍照
    private static final int TAKE_PHOTO_CODE = 1;
    //从相册选取
    private static final int READ_STORAGE_CODE = 2;
    private EditText exchangeMobileEt;
    private EditText exchangeAddressEt;
    private Button submitBtn;
    private LinearLayout flRl;
    private TextView flTv;
    private TextView pflTv;
    private TextView pictip;
    private EditText exchangeTitleEt;
    private EditText exchangeContentEt;
    /**
     * Filled only when no category extra is given; the picker's selected index is looked up in
     * this list.
     */
    private List<String> flList;
    /**
     * Replaced each time the user picks camera or gallery; onPhotoCropped and getCropParams read
     * this latest instance.
     */
    private CropParamsBean mCropParams;
    private SelectPicPopupWindow selectWindow;
    private OptionsPickerView flOptions;
    /**
     * 拍照的权限回调
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;

    /**
     * 文件读写权限回调
     */
    private PermissionUtils.PermissionCallback storagePermissionCallback;
    /**
     * 图片上传成功后的图片URL
     */
    private String pic;

    private ImageView uploadBtn;

    /**
     * Category from the launching intent; a blank value means the user chooses one from the
     * picker.
     */
    private String paramType;
    /**
     * Category that is actually submitted, either copied from paramType or set by the picker.
     */
    private String cType;

    // 点击拍照或从相册中选择后响应
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed first, whichever item was tapped, before any permission request
            // starts.
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnTakePhoto:
                    //拍照
                    PermissionUtils.requestPermissions(ExchangeMsgAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_CODE);
                    // The callback is kept in a field because the permission result arrives later
                    // in onRequestPermissionsResult, which reads this field.
                    photoPermissionCallback = (new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请在设置-权限管理中开启相机权限");
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            // The camera path passes true and the gallery path passes false;
                            // mCropParams.uri is the location later read back in onPhotoCropped.
                            mCropParams = new CropParamsBean(true);
                            Intent intent = CropUtils.createCaptureIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }
                    });
                    break;
                case R.id.btnPickPhoto:
                    PermissionUtils.requestPermissions(ExchangeMsgAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_CODE);
                    storagePermissionCallback = (new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请在设置-权限管理中开启读取文件权限");
                            return;
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            //从相册获取图片
                            mCropParams = new CropParamsBean(false);
                            // The output location at mCropParams.uri is prepared before the pick
                            // intent is built from the same params.
                            CropUtils.prepareOutput(mCropParams.uri);
                            startActivityForResult(CropUtils.createPickIntent(mCropParams), 127);
                            return;
                        }
                    });
                    break;
            }
        }
    };

    private void doSubmit() {
        // validate shows its own toast on failure, so nothing is sent and no progress dialog
        // appears in that case.
        if (validate()) {
            showProgressDialog(getString(R.string.common_loading));
            // Fields are read again the same way validate read them, so the submitted values are
            // the ones that passed the checks.
            String title = StringHelper.defaultIfBlank(exchangeTitleEt.getText().toString(), "");
            String content = StringHelper.defaultIfBlank(exchangeContentEt.getText().toString(), "");
            String mobileNo = StringHelper.defaultIfBlank(exchangeMobileEt.getText().toString(), "");
            String address = StringHelper.defaultIfBlank(exchangeAddressEt.getText().toString(), "");
            Map<String, String> params = new HashMap<>(6);
            // The picker's "改管" entry is sent as "报警"; for example, choosing "改管" posts type "报警",
            // and the detail screen turns "报警" back into "改管" for display.
            params.put("type", "改管".equals(cType) ? "报警" : cType);
            // Taken straight from the launching intent; if that extra is absent, the entry is
            // null.
            params.put("appMeterId", getIntent().getStringExtra("appMeterId"));
            params.put("title", title);
            params.put("content", content);
            params.put("mobileNo", mobileNo);
            params.put("address", address);
            // validate has already required a non-blank pic, so this is the URL from the last
            // successful upload.
            params.put("url", pic);

            HttpUtil.post("info/postUserAppeal", params, new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject result) {
                    dismissProgerssDialog();
                    // Every reply is parsed into BasePojo; on success a single-button alert is
                    // shown, otherwise the server's message is shown as a toast.
                    BasePojo basePojo = JsonUtils.fromJson(result.toJSONString(), BasePojo.class);
                    if (basePojo.isSuccess()) {
                        showAlertSingleDialog("您的申请已提交，请稍后在列表查询进度", true);
                    } else {
                        showToast(basePojo.getMessage());
                    }
                }

                @Override
                public void onException(Exception e) {
                    dismissProgerssDialog();
                    // Network or parsing exceptions close the dialog and show only a generic error
                    // toast.
                    showCommonErrToast();
                }
            });
        }
    }

    /**
     * Binds the form views; the back item, category row, photo button and submit button all route
     * to this activity's onClick.
     */
    private void findViews() {
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        flRl = (LinearLayout) findViewById(R.id.flRl);
        flRl.setOnClickListener(this);
        flTv = (TextView) findViewById(R.id.flTv);
        pictip = (TextView) findViewById(R.id.pictip);
        pflTv = (TextView) findViewById(R.id.pflTv);
        uploadBtn = (ImageView) findViewById(R.id.uploadBtn);
        uploadBtn.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        exchangeMobileEt = (EditText) findViewById(R.id.exchange_mobile_et);
        exchangeAddressEt = (EditText) findViewById(R.id.exchange_address_et);
        exchangeTitleEt = (EditText) findViewById(R.id.exchange_title_et);
        exchangeContentEt = (EditText) findViewById(R.id.exchange_content_et);
    }

    /**
     * Order matters: index 0 becomes the default category in initData, and picker indexes map
     * directly into this list.
     */
    private List<String> createFLList() {
        List<String> list = new ArrayList<>();
        list.add("咨询");
        list.add("投诉");
        list.add("改管");
        list.add("报修");
        return list;
    }

    /**
     * Picks one of two modes from the "cType" extra. A blank extra leaves the category selectable
     * and defaults it to "咨询". An extra such as "报修" fixes the category, sets the title to "我要报修"
     * and shows the photo tip.
     */
    private void initData() {
        paramType = getIntent().getStringExtra("cType");
        pflTv.setText(paramType);

        if (StringHelper.isBlank(paramType)) {
            pflTv.setVisibility(View.GONE);
            flTv.setVisibility(View.VISIBLE);
            flList = createFLList();

            // Defaulting to the first entry means cType is never blank in the selectable mode, so
            // validate's category check passes there.
            cType = flList.get(0);
            flTv.setText(cType);
            flRl.setEnabled(true);
        } else {
            // This title replaces the one set in onCreate, because onCreate calls setTitle before
            // initData.
            setTitle("我要" + paramType);

            cType = paramType;
            pflTv.setVisibility(View.VISIBLE);
            flTv.setVisibility(View.GONE);
            // Disabling the row keeps the picker from opening, so a fixed category cannot be
            // changed and flList stays unset.
            flRl.setEnabled(false);

            // The tip is shown only for "报修", although validate requires a photo for every
            // category.
            if ("报修".equals(paramType)) {
                pictip.setVisibility(View.VISIBLE);
            } else {
                pictip.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Builds a new picker on each tap; its selection callback sets cType from flList and updates
     * the shown text.
     */
    private void pickFenLei() {
        flOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cType = flList.get(options1);
                flTv.setText(cType);
            }
        })
                .a("")
                .g(20)
                .h(0xFFCCCCCC)
                .setSelectOptions(0, 1)
                .d(0xFFFFFFFF)
                .e(0xFFFFFFFF)
                .f(0xFFFFFFFF)
                .b(ContextCompat.getColor(this, R.color.gray700))
                .a(ContextCompat.getColor(this, R.color.theme_green_50))
                .i(ContextCompat.getColor(this, R.color.gray700))
                .a(true)
                .setLabels("", "", "")
                .c(0x66000000)
                .build();

        flOptions.setPicker(flList);
        flOptions.show();
    }

    /**
     * Checks fields in a fixed order and shows only the first failure; for example, a blank mobile
     * number with a blank title shows only the mobile-number message. The mobile number must also
     * pass EmailValidator.isValid.
     */
    private boolean validate() {
        String title = StringHelper.defaultIfBlank(exchangeTitleEt.getText().toString(), "");
        String content = StringHelper.defaultIfBlank(exchangeContentEt.getText().toString(), "");
        String mobileNo = StringHelper.defaultIfBlank(exchangeMobileEt.getText().toString(), "");
        String address = StringHelper.defaultIfBlank(exchangeAddressEt.getText().toString(), "");

        String errMsg;
        if (StringHelper.isBlank(cType)) {
            errMsg = "请选择类别";
        } else if (StringHelper.isBlank(mobileNo)) {
            errMsg = "请输入手机号码";
        } else if (!EmailValidator.isValid(mobileNo)) {
            errMsg = "手机号码格式不合法";
        } else if (StringHelper.isBlank(address)) {
            errMsg = "请输入地址";
        } else if (StringHelper.isBlank(title)) {
            errMsg = "请输入标题";
        } else if (StringHelper.isBlank(content)) {
            errMsg = "请输入内容";
        } else {

            // The photo check runs last, so it is reported only after all text fields pass; pic is
            // null before any upload and after a failed one.
            if (StringHelper.isBlank(pic)) {
                errMsg = "请上传照片";
            } else {
                return true;
            }
        }
        showToast(errMsg);
        return false;
    }

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                doSubmit();
                break;
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.flRl:
                pickFenLei();
                break;
            case R.id.uploadBtn:
                doUploadImage();
                break;
        }
    }

    /**
     * A new popup is created on each tap; itemsOnClick handles its two buttons, and the popup is
     * anchored to the bottom centre of R.id.main.
     */
    private void doUploadImage() {
        selectWindow = new SelectPicPopupWindow(ExchangeMsgAddActivity.this, itemsOnClick);
        // 显示窗口
        selectWindow.showAtLocation(findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_msg_add);
        setTitle(getString(R.string.exchange_msg_add));
        findViews();
        initData();

    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Both the preview and the upload read mCropParams.uri, not the uri argument.
        showProgressDialog("正在上传");
        uploadBtn.setImageBitmap(CropUtils.decodeBitmap(this, mCropParams.uri));
        FileUploadUtils.upload(CropUtils.resolveFile(mCropParams.uri), new FileUploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                dismissProgerssDialog();
                // pic is set only here, so submission stays blocked until the upload succeeds.
                pic = url;
            }

            @Override
            public void onFailure(String err) {
                dismissProgerssDialog();
                // Clearing pic drops any URL from an earlier successful upload, so validate will
                // ask for a photo again.
                pic = null;
                showToast("图片上传失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code chooses which stored callback PermissionUtils.handleResult receives,
        // together with the expected code and the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.handleResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.handleResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
            default:
                break;
        }
    }
}
