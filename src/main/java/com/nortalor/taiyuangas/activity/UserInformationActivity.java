/*
 * Edits the signed-in user's profile: avatar, name, sex and signature are prefilled from intent
 * extras, and the phone number comes from the app-wide user record. Tapping the avatar row opens a
 * picture chooser. The camera or gallery choice first asks for permissions, and the granted
 * callback builds a fresh CropParamsBean in mCropParams and starts capture or gallery for a
 * result. getCropParams hands that same object to the base class, whose crop hooks this class
 * overrides, and onPhotoCropped stores the cropped file path in fileName. Save posts that file
 * with the text fields and the sex code kept by judgeSex as one multipart upload.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.KeyboardUtils;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.http.NetworkUtils;
import com.nortalor.taiyuangas.view.CircleHeaderImageView;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInformationActivity extends BasePhotoCropActivity implements View.OnClickListener {
    /**
     * These start empty, but onCreate overwrites name, sex, signature and imgUrl with intent
     * extras, so any of them becomes null when its extra is missing.
     */
    private String sex = "";
    private String signature = "";
    private String name = "";
    private String imgUrl = "";
    /**
     * Replaced with a new instance on each camera or gallery grant; getCropParams returns it and
     * onPhotoCropped decodes the preview from its uri, so it must stay the same object between
     * starting the pick and the crop result.
     */
    private CropParamsBean mCropParams;

    /**
     * Permission request codes that onRequestPermissionsResult switches on; they are separate from
     * the activity request codes 128 and 127 used for the camera and gallery intents.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int READ_STORAGE_CODE = 2;

    private CircleHeaderImageView headerImg;
    private EditText nameEdit;
    private TextView phoneTv;
    private LinearLayout maleLayout, femaleLayout;
    private ImageView imageMale, imageFemale;
    private EditText signatureEdit;

    private boolean hasMeasured = false;
    private UserRelatedInfoPojo userInfo;

    /**
     * Per-instance log tag taken from the runtime simple class name.
     */
    private final String TAG = getClass().getSimpleName();

    //裁剪后头像文件的路径
    private String fileName = "";

    /**
     * Rebuilt on every avatar-row tap; itemsOnClick dismisses it before acting on the chosen
     * button.
     */
    private SelectPicPopupWindow selectWindow;
    /**
     * Filled in only when the user picks an option, then read by onRequestPermissionsResult for
     * the matching request code.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;
    private PermissionUtils.PermissionCallback storagePermissionCallback;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //销毁弹出框
            selectWindow.dismiss();

            switch (v.getId()) {
                case R.id.btnTakePhoto://拍照

                    // Camera and external storage are requested together under TAKE_PHOTO_CODE;
                    // the callback is stored right after the request and must be in place by the
                    // time the result is handled.
                    PermissionUtils.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_CODE);

                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的相机权限");
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            Log.e(TAG, System.currentTimeMillis() + "LOGN");
                            // true here and false in the gallery branch select the capture variant
                            // of the crop parameters; the capture intent is built around its uri.
                            mCropParams = new CropParamsBean(true);
                            Intent intent = CropUtils.buildCaptureIntent(mCropParams.uri);
                            // Request code 128 marks the camera result and 127 the gallery result.
                            startActivityForResult(intent, 128);
                        }
                    };
                    break;
                case R.id.btnPickPhoto://选择图片

                    // The gallery only needs storage access, requested under READ_STORAGE_CODE.
                    PermissionUtils.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_STORAGE_CODE);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的读取文件权限");
                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(false);
                            Log.e(TAG, System.currentTimeMillis() + "LOGN");
                            CropUtils.prepareCropUri(mCropParams.uri);
                            startActivityForResult(CropUtils.buildGalleryIntent(mCropParams), 127);
                        }
                    };
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Masks an 11-character number to its first three and last four characters, e.g. "12345678901"
     * becomes "123****8901"; any other length, null or empty input yields "" rather than the raw
     * number.
     */
    private String getShowPhone(String phone) {
        String showPhone = "";
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                showPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
        }
        return showPhone;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-down anywhere in the window the soft keyboard is hidden for the focused
        // view; the event is still dispatched afterwards, so taps still reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        fileName = uri.getPath();
        Bitmap croppedImage = CropUtils.decodeUriAsBitmap(this, mCropParams.uri);
        headerImg.setImageBitmap(croppedImage);
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String error) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        setTitle(getString(R.string.userInfomation));

        userInfo = App.getInstance().getUserRelatedInfo();

        // The last path segment decides whether a remote avatar is shown; for a URL ending in
        // "/avatar.png" this local fileName is "avatar.png". It shadows the field of the same name
        // and never changes the upload path.
        imgUrl = getIntent().getStringExtra("userHeadImgUrl");
        // "null" marks the no-URL case; a URL whose last segment is literally "null" also falls
        // back to the default picture.
        String fileName = "null";
        if (!TextUtils.isEmpty(imgUrl)) {
            fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        }
        name = getIntent().getStringExtra("userName");
        sex = getIntent().getStringExtra("userSex");
        signature = getIntent().getStringExtra("userSignature");

        ((TextView) findViewById(R.id.topMenuRightTv)).setText("保存");
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        findViewById(R.id.topMenuRightLL).setOnClickListener(this);

        headerImg = (CircleHeaderImageView) findViewById(R.id.header);

        View l_headerRL = findViewById(R.id.headerLayout);
        l_headerRL.setOnClickListener(this);

        if (fileName.equals("null")) {
            headerImg.setImageResource(R.mipmap.pic);
        } else {
            if (!StringHelper.isBlank(imgUrl)) {
                // Picasso shows the default picture as a placeholder while the remote image loads.
                Picasso.with(this)
                        .load(imgUrl)
                        .placeholder(R.mipmap.pic)
                        .into(headerImg);
            }
        }

        nameEdit = (EditText) findViewById(R.id.nameEdit);
        if (TextUtils.isEmpty(name)) {
            nameEdit.setHint("请输入姓名");
        } else {
            nameEdit.setText(name);
            if (!TextUtils.isEmpty(name)) {
                int length = name.length();
            }
        }

        phoneTv = (TextView) findViewById(R.id.phoneTv);
        // userInfo comes from the App singleton, so it must be populated before this screen opens;
        // only the masked number is displayed.
        phoneTv.setText(getShowPhone(userInfo.getPhone()));

        maleLayout = (LinearLayout) findViewById(R.id.maleLayout);
        maleLayout.setOnClickListener(this);

        femaleLayout = (LinearLayout) findViewById(R.id.femaleLayout);
        femaleLayout.setOnClickListener(this);

        imageMale = (ImageView) findViewById(R.id.imageMale);
        imageFemale = (ImageView) findViewById(R.id.imageFemale);
        // judgeSex is only called for a non-empty value because it calls equals on its argument;
        // with an empty or missing extra the field keeps that value and no mark is shown.
        if (!TextUtils.isEmpty(sex)) {
            judgeSex(sex);
        }

        signatureEdit = (EditText) findViewById(R.id.signatureEdit);
        if (TextUtils.isEmpty(signature)) {
            signatureEdit.setHint("无个性，不签名");
        } else {
            signatureEdit.setText(signature);
        }

        //推荐人
        String tip = getIntent().getStringExtra("recommender");
        // The recommender row appears whenever the extra is present, even as an empty string; only
        // a missing extra hides it.
        if (tip != null) {
            ((TextView) findViewById(R.id.recommender_tv)).setText(tip);
            findViewById(R.id.recommender_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.recommender_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Maps "1" to male, "2" to female and anything else to neither, and rewrites the field to the
     * matching code, with "-1" for the unknown case; that field is what Save sends. The argument
     * must not be null.
     */
    public void judgeSex(String sex) {
        if (sex.equals("1")) {
            imageMale.setVisibility(View.VISIBLE);
            imageFemale.setVisibility(View.INVISIBLE);
            this.sex = "1";
        } else if (sex.equals("2")) {
            imageMale.setVisibility(View.INVISIBLE);
            imageFemale.setVisibility(View.VISIBLE);
            this.sex = "2";
        } else {
            imageMale.setVisibility(View.INVISIBLE);
            imageFemale.setVisibility(View.INVISIBLE);
            this.sex = "-1";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headerLayout:
                //实例化SelectPicPopupWindow
                selectWindow = new SelectPicPopupWindow(UserInformationActivity.this, itemsOnClick);
                //显示窗口
                selectWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                // The chooser opens at the bottom centre of the root view, and the keyboard is
                // hidden so it does not cover the chooser.
                KeyboardUtils.hideKeyboard(signatureEdit, UserInformationActivity.this);
                break;
            case R.id.maleLayout:
                judgeSex("1");
                break;
            case R.id.femaleLayout:
                judgeSex("2");
                break;
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.topMenuRightLL:
                // The dialog is shown before the network check, so the offline branch must dismiss
                // it before returning.
                showProgressDialog("保存中…");
                if (!NetworkUtils.isNetworkAvailable(UserInformationActivity.this)) {
                    dismissProgerssDialog();
                    showCommonErrToast();
                    return;
                }
                String userName = nameEdit.getText().toString();
                String userSignature = signatureEdit.getText().toString();
                // The server receives the current edit-box text even when unchanged, the current
                // sex code and a fixed merchant code.
                Map<String, String> params = new HashMap<>();
                params.put("userId", userInfo.getUserId());
                params.put("sex", sex);
                params.put("userName", userName);
                params.put("signature", userSignature);
                params.put("merchantCode", "TYRQ0001");
                String url = "user/modifyUserNew";
                // The avatar is sent as the multipart part "file", built from fileName as recorded
                // by onPhotoCropped; when no photo was cropped the path is still the initial empty
                // string.
                HttpUtil.uploadFile(url, params, "file", new File(fileName), new HttpUtil.JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        dismissProgerssDialog();
                        String code = json.getString("responseCode");
                        // "100000" is the success code; on success the shared flag in GoldUtils
                        // records that the profile changed before this screen closes, otherwise
                        // the server's message is shown.
                        if ("100000".equals(code)) {
                            showToast("保存成功！");
                            GoldUtils.getInstance().setUserInfoChanged(true);
                            finish();
                        } else {
                            showToast(json.getString("message"));
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        dismissProgerssDialog();
                        showCommonErrToast();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case hands its stored callback to PermissionUtils; the camera case continues into
        // the storage case, so a camera result is also passed on with READ_STORAGE_CODE and
        // storagePermissionCallback.
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.handlePermissionResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
                // 无 break，继续交给存储权限的处理
            case READ_STORAGE_CODE:
                PermissionUtils.handlePermissionResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
                break;
            default:
                break;
        }
    }

}
