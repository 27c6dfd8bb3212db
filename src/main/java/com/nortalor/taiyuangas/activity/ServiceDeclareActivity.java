/*
 * Collects a service declaration and sends it as a work order built from the user's first meter,
 * the entered contact details and an optional uploaded photo URL. Tapping the photo opens a popup
 * to choose camera or gallery. Each choice requests permissions and stores a callback that
 * onRequestPermissionsResult later invokes, and that callback creates fresh crop parameters, which
 * getCropParams returns. When a cropped photo arrives, onPhotoCropped shows it and uploads it,
 * keeping the returned URL in photoUrl for createWorkOrder to send.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 服务申报
 */
public class ServiceDeclareActivity extends BasePhotoCropActivity implements View.OnClickListener {

    /**
     * Permission request codes. onRequestPermissionsResult matches them as the literals 1 and 2,
     * so changing a value here means changing that switch too.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int READ_STORAGE_CODE = 2;
    private TextView select_no;
    private ImageView photo;
    private EditText user_name;
    private EditText contact_person;
    private EditText contact_phone;
    private EditText address;
    private EditText content;
    private Button declare;
    private SelectPicPopupWindow selectWindow;
    /**
     * Created anew on every camera or gallery choice, true for the camera and false for the
     * gallery, and returned by getCropParams.
     */
    private CropParamsBean mCropParams;
    private OptionsPickerView pvOptions;
    private String secondTypeId;
    private String appMeterId;
    /**
     * All four are reassigned in the declare click just before createWorkOrder builds its request;
     * userName is taken from the first meter, not from a form field.
     */
    private String userName = "1111";
    private String phone = "13000000000";
    private String addressStr = "郑州市";
    private String contentStr = "我也不知道啊";
    /**
     * Stays empty until an upload succeeds and is sent as the photos parameter. A declaration sent
     * before the upload answers carries the earlier value.
     */
    private String photoUrl = "";
    /**
     * Kept per request so onRequestPermissionsResult can hand the outcome to the branch that
     * asked; each new tap replaces the earlier callback.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;
    private PermissionUtils.PermissionCallback storagePermissionCallback;

    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The popup is closed first, so it is gone whichever button was pressed.
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPickPhoto:
                    PermissionUtils.requestPermissions(
                            ServiceDeclareActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            ,READ_STORAGE_CODE);
                    // onRequestPermissionsResult reads this field, so it has to be assigned before
                    // the permission result is delivered.
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的读取文件权限");
                        }
                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(false);
                            CropUtils.prepareUri(mCropParams.uri);
                            startActivityForResult(CropUtils.getPickImageIntent(mCropParams), 127);
                        }
                    };
                    break;
                case R.id.btnTakePhoto:
                    // Storage write access is requested together with the camera; the camera
                    // intent is built around the new crop params' uri.
                    PermissionUtils.requestPermissions(
                            ServiceDeclareActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            TAKE_PHOTO_CODE);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的相机权限");
                        }
                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(true);
                            Intent cameraIntent = CropUtils.getCameraIntent(mCropParams.uri);
                            startActivityForResult(cameraIntent, 128);
                        }
                    };
                    break;
                default:
                    break;
            }

        }

    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_no:
                selectNo();
                break;
            // Each tap builds a new popup whose two buttons are handled by itemsOnClick.
            case R.id.photo:
                //选择拍照还是图库图片
                selectWindow = new SelectPicPopupWindow(this, itemsOnClick);
                //显示窗口
                //设置Popupwindow显示位置（从底部弹出）
                selectWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.declare:
                // Always uses the first meter in the user's list; an empty list throws
                // IndexOutOfBoundsException. userName is replaced by that meter's name, and the
                // contact phone, address and content are read from their fields before sending.
                appMeterId = myApplication.getUserRelatedInfo().getMeterInfo().get(0).getAppMeterId();
                userName = myApplication.getUserRelatedInfo().getMeterInfo().get(0).getName();
                phone = contact_phone.getText().toString();
                addressStr = address.getText().toString();
                contentStr = content.getText().toString();
                createWorkOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_declare);
        setTitle("服务申报");
        initView();
    }

    /**
     * Builds a new options picker on every call and fills it with a fixed list of four codes
     * before showing it.
     */
    private void selectNo(){
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        })
                .a("")
                .g(20)
                .h(0xFFCCCCCC)
                .a(0, 1)
                .d(Color.WHITE)
                .e(Color.WHITE)
                .f(Color.WHITE)
                .b(ContextCompat.getColor(this,R.color.gray700))
                .a(ContextCompat.getColor(this,R.color.theme_green_50))
                .i(0xFFCCCCCC)
                .a(true)
                .a("", "", "")
                .c(0x66000000)
                .a();

        // A raw List of strings, handed to setPicker as the options to display.
        List meterTypeList = new ArrayList();
        meterTypeList.add("1000001");
        meterTypeList.add("1000002");
        meterTypeList.add("1000003");
        meterTypeList.add("1000004");
        pvOptions.setPicker(meterTypeList);
        pvOptions.show();
    }

    /**
     * Looks up the form views and wires select_no, photo and declare to onClick; the text fields
     * are read only when the declare button is pressed.
     */
    private void initView() {
        select_no = (TextView) findViewById(R.id.select_no);
        select_no.setOnClickListener(this);
        photo = (ImageView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        user_name = (EditText) findViewById(R.id.user_name);
        contact_person = (EditText) findViewById(R.id.contact_person);
        contact_phone = (EditText) findViewById(R.id.contact_phone);
        address = (EditText) findViewById(R.id.address);
        content = (EditText) findViewById(R.id.content);
        declare = (Button) findViewById(R.id.declare);
        declare.setOnClickListener(this);
    }

    /**
     * 提交工单
     */
    private void createWorkOrder() {
        // Sends the values gathered by the declare click. userId comes from the logged-in user's
        // info, and merchantCode is a fixed value.
        Map<String,String> params = new HashMap<>();
        params.put("appMeterId",appMeterId);//表编号
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // putting a null value in the map.
        params.put("userName",userName+"");
        params.put("phone",phone);//联系电话
        params.put("address",addressStr);//联系地址
        params.put("content",contentStr);//申述内容
        params.put("photos", photoUrl);
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        params.put("merchantCode", "TYRQ0001");

        HttpUtil.post("workorder/create", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // On success a toast is shown and the screen closes. Any other code keeps the form
                // open and shows the server message in a single-button dialog, and a request
                // exception shows the common error toast.
                if ("100000".equals(response.getString("responseCode"))) {
                    showToast("申报成功");
                    finish();
                } else {
                    showAlertSingleDialog(response.getString("message"), false);
                }
            }

            @Override
            public void onException(Exception e) {
                showCommonErrToast();
            }
        });
    }

    @Override
    public CropParamsBean getCropParams() {
        // Null until the user has chosen a photo source through the popup.
        return mCropParams;
    }

    /**
     * Shows the taken or picked photo and uploads it; the work order sends its URL.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        // The preview is set at once from the local file while the upload runs. photoUrl changes
        // only when the server answers with the success code; otherwise the message is shown in a
        // dialog.
        photo.setImageBitmap(CropUtils.decodeBitmap(this, uri));
        // No form fields go with the upload; the image is sent in the part named file, read from
        // the uri's file path.
        HttpUtil.uploadFile("common/upload", new HashMap<String, String>(), "file", new File(CropUtils.getFilePath(uri)), new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if ("100000".equals(response.getString("responseCode"))) {
                    photoUrl = response.getJSONObject("result").getString("imageUrl");
                } else {
                    showAlertSingleDialog(response.getString("message"), false);
                }
            }

            @Override
            public void onException(Exception e) {
                showCommonErrToast();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base handling runs first, then the grant results go to the callback that was stored
        // when the request with this code was made.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1://打开相机
                // Camera request: the outcome goes to the callback set in the take-photo branch.
                PermissionUtils.onPermissionResult(
                        1, requestCode, grantResults, photoPermissionCallback);
            case 2://读取文件
                // Storage request: the outcome goes to the callback set in the pick-photo branch.
                PermissionUtils.onPermissionResult(
                        2,
                        requestCode, grantResults, storagePermissionCallback);
                break;
        }
    }

}
