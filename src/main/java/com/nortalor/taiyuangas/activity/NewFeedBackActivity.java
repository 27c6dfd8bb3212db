/*
 * Collects a feedback form (question text, title, name and phone) with up to nine photos, uploads
 * each photo as soon as it is cropped, and then posts the form with the URLs the server returned.
 * A popup offers camera or gallery. The permission result is routed to a callback stored in a
 * field, which opens the capture or crop screen. Each cropped image is appended to urlString as an
 * UploadImager and uploaded. The response stores the returned URL in imageUrls and uploadedUrls
 * and sets the item's state, which the grid adapter draws as a preview, a retry label or a delete
 * button. submit joins imageUrls with commas into "pics" and posts everything to user/addOpinion.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.UploadImager;
import com.nortalor.taiyuangas.pojo.WorkOrderTypePojo;
import com.nortalor.taiyuangas.utils.DisplayUtil;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.crop.CropUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.MyGridView;
import com.nortalor.taiyuangas.view.popupwindow.SelectPicPopupWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈的UI
 *
 */
public class NewFeedBackActivity extends BasePhotoCropActivity implements View.OnClickListener {
    private EditText questionEdit;
    private EditText phoneEt,nameEt,titleEt;
    private Button   submitBtn;
    private RelativeLayout topMenuLeftTv;
    private MyGridView gridView;
    private TextView maxTextSize;
    private List<String> list;
    /**
     * Assigned in the popup handler just after the permission request is sent, and read in
     * onRequestPermissionsResult when the result comes back.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback;
    private PermissionUtils.PermissionCallback storagePermissionCallback;
    /**
     * Replaced with a fresh bean on every pick: true for the camera, false for the gallery.
     * getCropParams hands the current one out.
     */
    private CropParamsBean mCropParams;
    private WorkOrderTypePojo pojo;
    private DialogUtils dialogUtil;
    private App myApplication;
    /**
     * Permission request codes matched in onRequestPermissionsResult. They are separate from the
     * activity request codes 128 and 127 used for the camera and crop intents.
     */
    private static final int TAKE_PHOTO_CODE = 1;//上传照片相关常量
    private static final int READ_STORAGE_CODE = 2;
    /**
     * One UploadImager per picked photo, in grid order. Its size decides whether the trailing add
     * cell exists, and the click handler stops adding at 9 items.
     */
    private List<UploadImager> urlString;
    /**
     * URLs of successful uploads in the order the responses arrived, not grid order. They are
     * joined into "pics" by submit and passed to the preview screen.
     */
    private List<String> imageUrls;
    /**
     * Links each grid item to its returned URL, so delete and preview can find that URL inside
     * imageUrls.
     */
    private Map<UploadImager, String> uploadedUrls = new HashMap<>();
    private Adapter adapter;
    private SelectPicPopupWindow selectWindow;
    private String TAG = getClass().getName();
    /**
     * State values stored on each UploadImager and switched on in getView to pick how its cell is
     * drawn.
     */
    private static final int UPLOAD_LOGDING = 1; // 正在上传标记
    private static final int UPLOAD_SUCCESS = 2; // 上传成功标记
    private static final int UPLOAD_FAIL = 3; // 上传失败标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        myApplication = App.getInstance();
        // Runs after setContentView because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        questionEdit = (EditText) findViewById(R.id.questionEdit);
        phoneEt = (EditText) findViewById(R.id.feed_back_phone_et);
        nameEt = (EditText) findViewById(R.id.feed_back_user_name_tv);
        titleEt = (EditText) findViewById(R.id.feedd_back_advise_title_et);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        maxTextSize = (TextView) findViewById(R.id.maxTextSize);

        gridView = (MyGridView) findViewById(R.id.gridView);

        topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        topMenuLeftTv.setOnClickListener(this);
        list = new ArrayList<>();
        // Camera-mode default, so getCropParams already has a value before the user picks any
        // photo.
        mCropParams = new CropParamsBean(true);
        dialogUtil = new DialogUtils();

        urlString = new ArrayList<>();
        imageUrls = new ArrayList<>();
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to urlString.size() is the trailing add cell, which getCount
                // only supplies while there are fewer than 9 items. With 3 photos, positions 0 to
                // 2 are photos and position 3 opens the popup. A cell that is still uploading
                // matches no branch and does nothing.
                if (position == urlString.size() && urlString.size() < 9) {
                    //显示上传图片的对话框
                    //实例化SelectPicPopupWindows
                    selectWindow = new SelectPicPopupWindow(NewFeedBackActivity.this, itemsOnClick);
                    //显示窗口
                    selectWindow.showAtLocation(NewFeedBackActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                } else if (urlString.get(position).getState() == UPLOAD_FAIL) {
                    // 重新上传
                    reUpload(position);
                }else if (urlString.get(position).getState()==UPLOAD_SUCCESS){
                    // 预览大图
                    Intent intent=new Intent(NewFeedBackActivity.this, ImagePreviewActivity.class);
                    Bundle bundle=new Bundle();
                    // The cast holds because initView creates imageUrls as an ArrayList.
                    bundle.putStringArrayList("urlString", (ArrayList<String>) imageUrls);
                    // The preview index is found through this item's URL, because imageUrls
                    // follows completion order and may not line up with grid positions.
                    bundle.putInt("index",imageUrls.indexOf(uploadedUrls.get(urlString.get(position))));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 150, the same limit submit enforces. For
                // example, typing 12 characters shows "12/150".
                maxTextSize.setText(questionEdit.length() + "/150");
                // All four text fields call showSubmitEnable on each change, so the button tracks
                // every field.
                showSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Marks the item as loading and uploads the file behind its stored Uri again. The final state
     * is set here by position instead of through uploadComplete, so uploadNum is left unchanged.
     */
    private void reUpload(final int position) {
        dialogUtil.showProgressDialog(this, "上传中...");
        urlString.get(position).setState(UPLOAD_LOGDING);

        adapter.notifyDataSetChanged();
        // CropUtils.getFilePath turns the stored content Uri into a filesystem path for the
        // multipart upload.
        File file = new File(CropUtils.getFilePath(urlString.get(position).getUri()));
        // No extra form fields are sent; the request carries only the file part named "file".
        Map<String, String> params = new HashMap<String, String>();
        HttpUtil.uploadFile("common/upload", params, "file", file, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                boolean success = false;
                String response = result.get("responseCode") == null ? "" : result
                        .get("responseCode").toString();
                // Uses the same success rule as the other responses in this screen. Here the URL
                // is read from the nested "result" object, as for a first upload.
                if ("100000".equals(response)) {
                    success = true;
                    dialogUtil.dismissProgressDialog();
                    showToast("上传成功！");
                    String imageUrl = result.getJSONObject("result").getString("imageUrl");
                    // The URL goes to the end of imageUrls, so a retried image appears after
                    // images that finished earlier.
                    imageUrls.add(imageUrl);
                    uploadedUrls.put(urlString.get(position), imageUrl);
                } else {
                    success = false;
                    dialogUtil.dismissProgressDialog();
                    // Falls back to the common error string when the response has no "message".
                    String text = result.get("message") == null ? myApplication
                            .getString(R.string.common_error) : result.get(
                            "message").toString();
                    dialogUtil.showSingleDialog(NewFeedBackActivity.this, "", text, "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                if (success) {
                    urlString.get(position).setState(UPLOAD_SUCCESS);
                } else {
                    urlString.get(position).setState(UPLOAD_FAIL);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e) {
                // The failure state is set here, and the adapter is notified.
                dialogUtil.dismissProgressDialog();
                showToast("上传失败");
                urlString.get(position).setState(UPLOAD_FAIL);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismisses the popup first. The permission request is then sent and the callback for
            // its result is stored right after.
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnTakePhoto:
                    PermissionUtils.requestPermissions(NewFeedBackActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },TAKE_PHOTO_CODE);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            // A new camera-mode bean supplies the Uri the camera app writes to.
                            // The activity result comes back with request code 128.
                            mCropParams = new CropParamsBean(true);
                            Intent intent = CropUtils.getCameraIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                        showToast("请到设置中开启金管家的相机权限");
                        }
                    };
                    break;
                case R.id.btnPickPhoto:
                    PermissionUtils.requestPermissions(NewFeedBackActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },READ_STORAGE_CODE);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(false);
                            // Gallery mode: the crop target Uri is prepared before the crop intent
                            // is built, and the result returns with code 127.
                            CropUtils.ensureCropUri(mCropParams.uri);
                            startActivityForResult(CropUtils.getCropIntent(mCropParams), 127);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("请到设置中开启金管家的读取文件权限");
                        }
                    };
                    break;
            }
        }
    };


    /**
     * The button is enabled only when all four fields are non-empty. Lengths are not trimmed, so a
     * name of two spaces still counts.
     */
    private void showSubmitEnable() {
        boolean isSubmitEnable = true;
        isSubmitEnable &= questionEdit.length() > 0;
        isSubmitEnable &= nameEt.length()>0;
        isSubmitEnable &= titleEt.length()>0;
        isSubmitEnable &= phoneEt.length()>0;
        submitBtn.setEnabled(isSubmitEnable);
    }

    private void submit() {
        String msg;
        Map<String, String> param = new HashMap<>();
        // The empty and length checks repeat here because submit reads the raw text, and the 150
        // limit is not enforced while typing.
        String text = questionEdit.getText() == null ? "" : questionEdit.getText().toString();
        if ("".equals(text)) {
            msg = getString(R.string.set_input_fedback);
            showAlertSingleDialog(msg, false);
            return;
        }
        if (text.length() > 150) {
            msg = getString(R.string.set_too_many);
            showAlertSingleDialog(msg, false);
            return;
        }
        String url = "";
        // Joins with commas and no trailing comma: [a, b, c] becomes "a,b,c". With no uploads,
        // "pics" is sent as an empty string.
        for(int i=0;i<imageUrls.size();i++){
            if(i==imageUrls.size()-1){
                url=url+imageUrls.get(i);
            }else{
                url=url+imageUrls.get(i)+",";
            }
            Log.e(TAG,imageUrls.get(i));
        }
        // userId comes from the user info the App instance holds.
        param.put("userId", myApplication.getUserRelatedInfo().getUserId());
        param.put("content", text);
        param.put("title",titleEt.getText().toString().trim());
        param.put("userName",nameEt.getText().toString().trim());
        param.put("mobile",phoneEt.getText().toString().trim());
        param.put("pics",url);

        HttpUtil.post("user/addOpinion", param, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handlerFeedBack(response);
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
        // The progress dialog is shown right after the request is sent. Both callbacks dismiss it,
        // through handlerFeedBack or onException.
        showProgressDialog(getString(R.string.common_loading));
    }

    /**
     * On responseCode "100000" a confirmation dialog is shown, and tapping it returns RESULT_OK
     * and closes the screen. Any other code shows the server's message and keeps the form.
     */
    private void handlerFeedBack(JSONObject result) {
        dismissProgerssDialog();
        String response = result.get("responseCode") == null ? "" : result.get("responseCode").toString();
        if ("100000".equals(response)) {
            showAlertSingleDialog(getString(R.string.set_update_success), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            showAlertSingleDialog(result.getString("message"), false);
        }

    }


    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(final Uri uri) {
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        setUploadFile(uri);
    }


    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.submitBtn:
                submit();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The base class gets the result first, before the local callbacks run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.onRequestPermissionsResult(TAKE_PHOTO_CODE,requestCode,grantResults,photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.onRequestPermissionsResult(READ_STORAGE_CODE,requestCode,grantResults,storagePermissionCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the item in the loading state and refreshes the grid before the upload begins, so the
     * thumbnail shows while the request is in flight.
     */
    private void setUploadFile(Uri uri) {
        final UploadImager uploadImager = new UploadImager();
        uploadImager.setState(UPLOAD_LOGDING);
        uploadImager.setUri(uri);
        urlString.add(uploadImager);
        adapter.notifyDataSetChanged();
        dialogUtil.showProgressDialog(this, "上传中...");
        File file = new File(CropUtils.getFilePath(uri));
        Map<String, String> params = new HashMap<String, String>();
        HttpUtil.uploadFile("common/upload", params, "file", file, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                boolean success = false;
                String response = result.get("responseCode") == null ? "" : result
                        .get("responseCode").toString();
                if ("100000".equals(response)) {
                    success = true;
                    showToast("上传成功！");
                    String imageUrl = result.getJSONObject("result").getString("imageUrl");
                    imageUrls.add(imageUrl);
                    uploadedUrls.put(uploadImager, imageUrl);
                } else {
                    success = false;
                    dialogUtil.dismissProgressDialog();
                    String text = result.get("message") == null ? myApplication
                            .getString(R.string.common_error) : result.get(
                            "message").toString();
                    dialogUtil.showSingleDialog(NewFeedBackActivity.this, "", text, "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                // uploadComplete marks the item at index uploadNum, not the captured uploadImager.
                // This relies on first uploads finishing in the order they were added, and on
                // deletes lowering the counter.
                uploadComplete(success);
            }

            @Override
            public void onException(Exception e) {
                showToast("上传失败");
                uploadComplete(false);
            }
        });
    }

    /**
     * Index of the item whose first upload will finish next. It goes up once per completed first
     * upload and down once per delete.
     */
    private int uploadNum = 0;
    private void uploadComplete(boolean success) {
        // Every first upload ends here, on success, error response or exception, so the progress
        // dialog is always dismissed.
        dialogUtil.dismissProgressDialog();
        if (success) {
            urlString.get(uploadNum).setState(UPLOAD_SUCCESS);
        } else {
            urlString.get(uploadNum).setState(UPLOAD_FAIL);
        }
        adapter.notifyDataSetChanged();
        uploadNum++;
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the add button while there are fewer than 9 items. For example, 0
            // items gives 1 cell, 5 gives 6, and 9 gives 9.
            if (urlString.size() == 0) {
                    return urlString.size()+1;
                }
                if (urlString.size() < 9) {
                    return urlString.size()+1;
                } else {
                    return urlString.size();
                }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is never reused, so no state
            // can leak between cells.
            convertView = LayoutInflater.from(NewFeedBackActivity.this).inflate(R.layout.item_service_declare, parent, false);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            ImageView close = (ImageView) convertView.findViewById(R.id.del);
            TextView status = (TextView) convertView.findViewById(R.id.state);
            if (urlString.size() == 0) {
                iv.setBackgroundResource(R.mipmap.add_image);
                close.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
            }
            // The cell at index size is the add button. Positions below size show a photo in the
            // style set by its state.
            if (urlString.size() == position) {
                if (urlString.size() != 0) {
                        iv.setBackgroundResource(R.mipmap.add_image);
                        close.setVisibility(View.GONE);
                        status.setVisibility(View.GONE);
                }
            } else {
                switch (urlString.get(position).getState()) {
                    case UPLOAD_LOGDING:
                        // Loading and successful cells load the local Uri through Picasso. A
                        // failed cell instead shows a thumbnail and the retry label that the click
                        // handler reacts to.
                        Picasso.with(NewFeedBackActivity.this).load(urlString.get(position).getUri()).into(iv);
                        close.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                        break;
                    case UPLOAD_SUCCESS:
                        Picasso.with(NewFeedBackActivity.this).load(urlString.get(position).getUri()).into(iv);
                        close.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                        break;
                    case UPLOAD_FAIL:
                        iv.setImageBitmap(CropUtils.getThumbnail(NewFeedBackActivity.this, urlString.get(position).getUri()));
                        close.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        status.setVisibility(View.VISIBLE);
                        status.setText("重传");
                        break;
                }
            }
            // Delete only shows on successful cells. It removes the item's URL from imageUrls
            // through the map, drops the item, and lowers uploadNum to keep that index aligned.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG,imageUrls.size()+"删除前");
                    imageUrls.remove(uploadedUrls.remove(urlString.get(position)));
                    urlString.remove(position);
                    Log.e(TAG,imageUrls.size()+"删除后");
                    notifyDataSetChanged();
                    uploadNum--;
                }
            });

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Square side is (screen width − 60dp) / 3 − 10dp. For a 1080px screen where dip2px
            // gives 180px and 30px, that is (1080 − 180) / 3 − 30 = 270px.
            int screenWidth = (int) ((DisplayUtil.getScreenWidth(NewFeedBackActivity.this) - DisplayUtil.dip2px(NewFeedBackActivity.this, 60.0F)) / 3.0f
                    - DisplayUtil.dip2px(NewFeedBackActivity.this, 10.0F));
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            convertView.setLayoutParams(layoutParams);
            return convertView;
        }
    }

    /**
     * Creates a new DialogUtils for each toast instead of using the dialogUtil field.
     */
    @Override
    public void showToast(String toast) {
        new DialogUtils().showToast(this, toast);
    }
}
