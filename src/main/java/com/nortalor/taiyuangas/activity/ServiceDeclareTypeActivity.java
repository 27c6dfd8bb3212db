/*
 * Lets a signed-in user file a service work order: pick one of their meters and a work-order type,
 * fill four contact fields, attach up to nine photos and post the form. onCreate binds the views
 * and then fetches the type list; that callback fills the type picker and preselects defaults. It
 * also installs a layout listener that scrolls when the keyboard opens. Each cropped photo URI is
 * appended to urlString and uploaded; the returned URL goes into imageUrls and uploadedUrls. The
 * grid adapter draws cells from urlString, and submitting joins imageUrls into the photos
 * parameter.
 */
package com.nortalor.taiyuangas.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UploadImager;
import com.nortalor.taiyuangas.pojo.WorkOrderTypePojo;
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
 * Implements the crop hooks onPhotoCropped, onCropCancel, onCropFailed and getCropParams declared
 * by its base class, and routes its own view clicks through onClick.
 */
public class ServiceDeclareTypeActivity extends BasePhotoCropActivity implements View.OnClickListener {
    private TextView userName;
    private RelativeLayout topMenuLeftTv;
    private TextView tv_no;
    private TextView select_no;
    private LinearLayout type;
    private TextView tv_type;
    private MyGridView gridView;
    private DialogUtils dialogUtil;
    /**
     * All four fields must be non-empty before createWorkOrder sends anything; their text becomes
     * the userName, phone, address and content parameters.
     */
    private EditText  contact_person, contact_phone, address, content;
    private Button create;
    /**
     * Both pickers are rebuilt from scratch each time selectNo or selectType opens them.
     */
    private OptionsPickerView pvOptions,typeOption;
    private SelectPicPopupWindow selectWindow;
    private App myApplication;
    private Adapter adapter;
    /**
     * Parsed workorder/types response; stays null until that request returns a parsable body, and
     * selectType and setDefault index into its result list.
     */
    private WorkOrderTypePojo pojo;
    /**
     * Type names appended in server order by types(), so picker row i corresponds to
     * pojo.getResult().get(i).
     */
    private List<String> list;
    /**
     * Assigned in itemsOnClick just after the permission request is issued, and read only later in
     * onRequestPermissionsResult.
     */
    private PermissionUtils.PermissionCallback photoPermissionCallback, storagePermissionCallback;
    /**
     * Created fresh before every camera or gallery launch and handed back through getCropParams.
     */
    private CropParamsBean mCropParams;
    /**
     * These permission request codes are separate from the activity-result codes 127 and 128
     * passed to startActivityForResult.
     */
    private final static int TAKE_PHOTO_CODE = 1;//照相
    private final static int READ_STORAGE_CODE = 2;//读取图片
    /**
     * Upload in progress; with UPLOAD_SUCCESS and UPLOAD_FAIL it decides how a grid cell is drawn
     * and what tapping it does.
     */
    private final static int UPLOAD_LOGDING = 1;
    /**
     * 图片上传完成状态
     **/
    private final static int UPLOAD_SUCCESS = 2;
    /**
     * 图片上传失败
     **/
    private final static int UPLOAD_FAIL = 3;
    /**
     * Holds a type name, not an id; it stays empty until a type is preselected or picked, and
     * while empty no typeName parameter is sent.
     */
    private String typeId = "";
    /**
     * 上传的图片集合
     **/
    private List<UploadImager> urlString;
    /**提交后显示图片的集合*/
    private List<String> imageUrls;
    /**
     * Links each picked item to the URL the server returned for it, so deleting a cell removes
     * that item's own URL from imageUrls rather than one found by position.
     */
    private Map<UploadImager, String> uploadedUrls = new HashMap<>();

    private LinearLayout main;
    private ScrollView scrollView;
    /**
     * Set by setDefault or the meter picker and sent as appMeterId; stays null if the user has no
     * eligible meter and none is picked.
     */
    private String appMeterId;
    /**
     * Set when the content field is touched or clicked, and cleared by the layout listener so the
     * keyboard scroll happens at most once per touch.
     */
    private   boolean isScrollBy = false;
    private String TAG = getClass().getName();
    /**
     * Registers a global layout listener on main that treats the keyboard as open when the root
     * view extends more than 100px below the visible window frame. It reads create, so initView
     * must have run first, as onCreate ensures.
     */
    private void addLayout() {
        main = (LinearLayout) findViewById(R.id.main);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        main.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //判断窗口可见区域大小
                        Rect r = new Rect();
                        main.getWindowVisibleDisplayFrame(r);
                        //根视图高度与Window可见区域底部之差大于100，则认为软键盘被打开了
                        int remainHeight = main.getRootView().getHeight() - r.bottom;
                        Log.e(TAG, remainHeight + "a");
                        Log.e(TAG, main.getRootView().getHeight() + "Height");
                        if (remainHeight > 100) {//软键盘打开
                            int[] location = new int[2];
                            //获取提交按钮在窗体的坐标
                            create.getLocationInWindow(location);
                            int b = location[1];
                            int scrollHeight = create.getHeight() + location[1] - (r.bottom);
                            if (isScrollBy) {
                                // Runs only after the content field was touched. The flag is
                                // cleared after one 70dp scroll, so repeated layout passes while
                                // the keyboard stays open do not scroll again.
                                scrollView.smoothScrollBy(0, dp2px(70));
                                isScrollBy = false;
                            }
                        } else {//软键盘没有打开
                            // With the keyboard closed the flag is reset, so reopening the
                            // keyboard by some other route does not scroll.
                            isScrollBy = false;
                            scrollView.smoothScrollBy(0, 0);
                        }
                    }
                });
    }
    /**
     * Builds the photo list string, checks the four text fields, then posts workorder/create; a
     * response with code "100000" closes the screen, and anything else shows the server message in
     * a dialog.
     */
    private void createWorkOrder() {
        String user_ids = "";
        // Joins URLs with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c"; with no
        // uploads the string stays empty.
        for (int i = 0; i < imageUrls.size(); i++)
        {
            if (i == imageUrls.size() - 1) {
                user_ids += imageUrls.get(i);
            } else
            {
                user_ids += imageUrls.get(i) + ",";
            }
            Log.e(TAG,imageUrls.get(i));
        }
        // Fields are checked in order (contact person, phone, address, content), and only the
        // first empty one produces a toast before the method returns.
        if (TextUtils.isEmpty(contact_person.getText())) {
            showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba");
        } else {
            if (TextUtils.isEmpty(contact_phone.getText())) {
                showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd");
            } else {
                if (TextUtils.isEmpty(address.getText())) {
                    showToast("\u8bf7\u8f93\u5165\u5730\u5740");
                } else {
                    if (TextUtils.isEmpty(content.getText())) {
                        showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
                    } else {
                        // The progress dialog appears only after validation passes, so a rejected
                        // form leaves no dialog open.
                        dialogUtil.showProgressDialog(this, "\u52a0\u8f7d\u4e2d...");
                        Map<String, String> params = new HashMap<>();
                        params.put("appMeterId", appMeterId);
                        params.put("userName", contact_person.getText().toString());
                        params.put("phone", contact_phone.getText().toString());
                        params.put("address", address.getText().toString());
                        params.put("content", content.getText().toString());
                        params.put("photos", user_ids);
                        params.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
                        params.put("merchantCode", "TYRQ0001");
                        // typeName is added only after setDefault or the type picker has filled
                        // typeId.
                        if (!typeId.equals("")) {
                            params.put("typeName", typeId);
                        }
                        HttpUtil.post("workorder/create", params, new HttpUtil.JsonCallback() {
                            @Override
                            public void onResponse(JSONObject json) {
                                String res = "";
                                // A missing responseCode leaves res empty, which sends the
                                // response down the failure branch.
                                if (null != json.get("responseCode")) {
                                    res = json.get("responseCode").toString();
                                }
                                if ("100000".equals(res)) {
                                    showToast("\u7533\u62a5\u6210\u529f");
                                    finish();
                                } else {
                                    dialogUtil.dismissProgressDialog();
                                    String message = "";
                                    if (null != json.get("message")) {
                                        message = json.get("message").toString();
                                    } else {
                                        // When the server gives no message, the app's common_error
                                        // string is shown instead.
                                        message = myApplication.getString(R.string.common_error);
                                    }
                                    dialogUtil.showSingleDialog(ServiceDeclareTypeActivity.this, "", message, "\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                }
                                dialogUtil.dismissProgressDialog();
                            }

                            @Override
                            public void onException(Exception e) {
                                dialogUtil.dismissProgressDialog();
                                dialogUtil.showErrorToast(ServiceDeclareTypeActivity.this);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    private int dp2px(float dpVal) {

        // Converts dp to px and rounds to nearest: at density 2.75, 70dp gives 192.5 + 0.5 =
        // 193.0, so 193px.
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);

    }

    /**
     * Binds views, registers listeners and creates the lists and adapter. It must run before
     * types(), whose callback appends to list and dismisses the dialog shown here.
     */
    private void initView() {
        contact_person = (EditText) findViewById(R.id.contact_person);
        contact_phone = (EditText) findViewById(R.id.contact_phone);
        address = (EditText) findViewById(R.id.address);
        content = (EditText) findViewById(R.id.content);
        type = (LinearLayout) findViewById(R.id.type);
        select_no = (TextView) findViewById(R.id.select_no);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_no = (TextView) findViewById(R.id.tv_no);
        userName = (TextView) findViewById(R.id.user_name);
        gridView = (MyGridView) findViewById(R.id.gridView);
        create = (Button) findViewById(R.id.create);
        topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        content.setOnClickListener(this);
        topMenuLeftTv.setOnClickListener(this);
        select_no.setOnClickListener(this);
        type.setOnClickListener(this);
        create.setOnClickListener(this);
        list = new ArrayList<>();
        dialogUtil = new DialogUtils();
        // types() dismisses this dialog on both its response and exception paths.
        dialogUtil.showProgressDialog(this, "\u52a0\u8f7d\u4e2d");
        urlString = new ArrayList<>();
        imageUrls = new ArrayList<>();
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the trailing add cell, which exists only while there are fewer than
                // nine items, opens the photo source popup. Other taps act on the item's state: a
                // failed item is retried, an uploaded one opens the preview, and one still
                // uploading ignores the tap.
                if (position == urlString.size() && urlString.size() < 9) {
                    selectWindow = new SelectPicPopupWindow(ServiceDeclareTypeActivity.this, itemsOnClick);
                    selectWindow.showAtLocation(findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    if (urlString.get(position).getState() == UPLOAD_FAIL) {
                        reUpload(position);
                    } else if (urlString.get(position).getState() == UPLOAD_SUCCESS) {
                        Intent intent = new Intent(ServiceDeclareTypeActivity.this, ImagePreviewActivity.class);
                        Bundle b = new Bundle();
                        // The cast holds because imageUrls is created as an ArrayList above; the
                        // preview receives all uploaded URLs plus the tapped position.
                        b.putStringArrayList("urlString", (ArrayList<String>) imageUrls);
                        b.putInt("index", position);
                        intent.putExtras(b);
                        ServiceDeclareTypeActivity.this.startActivity(intent);
                    }
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the EditText still gets focus and the
        // cursor while the flag is set.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScrollBy = true;
                return false;
            }
        });

    }

    /**
     * 重传
     */
    private void reUpload(final int position) {
        dialogUtil.showProgressDialog(ServiceDeclareTypeActivity.this, "\u4e0a\u4f20\u4e2d...");
        //设置上传状态
        urlString.get(position).setState(UPLOAD_LOGDING);
        adapter.notifyDataSetChanged();
        // The file path is derived from the item's stored URI by CropUtils.getFilePath.
        File upload_file = new File(CropUtils.getFilePath(urlString.get(position).getUri()));
        Map<String, String> map = new HashMap<String, String>();
        HttpUtil.uploadFile("common/upload", map, "file", upload_file, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                String res = "";
                if (null != json.get("responseCode")) {
                    res = json.get("responseCode").toString();
                }

                if ("100000".equals(res)) {
                    dialogUtil.dismissProgressDialog();
                    showToast("\u4e0a\u4f20\u6210\u529f\uff01");
                    // The server returns the stored image URL under result.imageUrl.
                    String url = json.getJSONObject("result").getString("imageUrl");
                    imageUrls.add(url);
                    uploadedUrls.put(urlString.get(position), url);
                    urlString.get(position).setState(UPLOAD_SUCCESS);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogUtil.dismissProgressDialog();
                    String message = "";
                    if (null != json.get("message")) {
                        message = json.get("message").toString();
                    } else {
                        message = myApplication.getString(R.string.common_error);
                    }
                    dialogUtil.showSingleDialog(ServiceDeclareTypeActivity.this, "", message, "\u786e\u8ba4", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    urlString.get(position).setState(UPLOAD_FAIL);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onException(Exception e) {
                dialogUtil.dismissProgressDialog();
                showToast("\u4e0a\u4f20\u5931\u8d25");
                urlString.get(position).setState(UPLOAD_FAIL);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Opens a picker of the user's meters, skipping those whose gasmeterType is "5". Labels and
     * meterInfos are filled in the same loop, so picker index options1 maps to the right meter.
     * The local list shadows the type-name field.
     */
    private void selectNo() {
        ArrayList<String> list = new ArrayList<>();
        final List<MeterInfoPojo> meterInfos = new ArrayList<>();
        // The chained builder calls configure the picker and the final call builds it; the
        // selection callback copies the meter's name, archive code and appMeterId into the form.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String p = meterInfos.get(options1).getName();
                userName.setText(p);
                tv_no.setText(meterInfos.get(options1).getArchivesCode());
                appMeterId = meterInfos.get(options1).getAppMeterId();
            }
        }).a("")
                .g(20)
                .h(0xFFCCCCCC)
                .a(0, 1)
                .d(0xffffffff)
                .e(0xffffffff)
                .f(0xffffffff)
                .b(ContextCompat.getColor(this, R.color.gray700))
                .a(ContextCompat.getColor(this, R.color.theme_green_50))
                .i(ContextCompat.getColor(this, R.color.gray700))
                .a(true)
                .a("", "", "")
                .c(0x66000000)
                .a();
        // Each label is archivesCode(name), e.g. code "0101" and name "Home" give "0101(Home)".
        for (int i = 0; i < myApplication.getUserRelatedInfo().getMeterInfo().size(); i++) {
            if (!myApplication.getUserRelatedInfo().getMeterInfo().get(i).getGasmeterType().equals("5")) {
                list.add(myApplication.getUserRelatedInfo().getMeterInfo().get(i).getArchivesCode() +
                        "(" + myApplication.getUserRelatedInfo().getMeterInfo().get(i).getName() + ")");
                meterInfos.add(myApplication.getUserRelatedInfo().getMeterInfo().get(i));
            }
        }
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Opens a picker over the type names in list. Because list was filled from pojo.getResult() in
     * order, the selected index reads the matching entry from pojo.
     */
    private void selectType() {
        typeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The type name serves both as the submitted typeName value and as the displayed
                // text.
                typeId = pojo.getResult().get(options1).getTypeName();
                tv_type.setText(pojo.getResult().get(options1).getTypeName());
            }
        }).a("")
                .g(20)
                .h(0xFFCCCCCC)
                .a(0, 1)
                .d(0xffffffff)
                .e(0xffffffff)
                .f(0xffffffff)
                .b(ContextCompat.getColor(this, R.color.gray700))
                .a(ContextCompat.getColor(this, R.color.theme_green_50))
                .i(ContextCompat.getColor(this, R.color.gray700))
                .a(true)
                .a("", "", "")
                .c(0x66000000)
                .a();
        typeOption.setPicker(list);
        typeOption.show();
    }


    /**
     * Draws one cell per item in urlString, plus a trailing add cell while there are fewer than
     * nine items.
     */
    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Item count: 0 items give 1 cell (add only), 4 give 5, and 9 give exactly 9, which
            // removes the add cell and caps the grid at nine photos.
            if (urlString.size() == 0) {
                return urlString.size() + 1;
            } else if (urlString.size() < 9) {
                return urlString.size() + 1;
            } else {
                return urlString.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Items are never looked up through the adapter; the click listener works from
            // position and urlString directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is not reused, so no view
            // state carries over between positions.
            convertView = LayoutInflater.from(ServiceDeclareTypeActivity.this).inflate(R.layout.item_service_declare, gridView, false);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            ImageView del = (ImageView) convertView.findViewById(R.id.del);
            TextView state = (TextView) convertView.findViewById(R.id.state);
            if (urlString.size() == 0) {
                iv.setBackgroundResource(R.mipmap.add_image);
                del.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
            }
            // The slot just past the last item is the add cell; with an empty list this is
            // position 0, which the previous check also covers.
            if (urlString.size() == position) {
                iv.setBackgroundResource(R.mipmap.add_image);
                del.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
            } else {
                // Uploading and uploaded cells load the URI through Picasso, while failed cells
                // decode a bitmap via CropUtils and show the retry label. Only uploaded cells show
                // the delete icon.
                switch (urlString.get(position).getState()) {
                    case UPLOAD_LOGDING:
                        Picasso.with(ServiceDeclareTypeActivity.this).load(urlString.get(position).getUri()).into(iv);
                        del.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        state.setVisibility(View.GONE);
                        break;
                    case UPLOAD_SUCCESS:
                        Picasso.with(ServiceDeclareTypeActivity.this).load(urlString.get(position).getUri()).into(iv);
                        del.setVisibility(View.VISIBLE);
                        state.setVisibility(View.GONE);
                        break;
                    case UPLOAD_FAIL:
                        iv.setImageBitmap(CropUtils.getBitmap(ServiceDeclareTypeActivity.this, urlString.get(position).getUri()));
                        del.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        state.setVisibility(View.VISIBLE);
                        state.setText("\u91cd\u4f20");
                        break;
                }

            }
            // The delete icon is visible only in UPLOAD_SUCCESS cells, so this runs only for
            // uploaded images. The cell's own URL is removed from imageUrls and the cell from urlString.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(TAG,imageUrls.size()+"\u5220\u9664\u524d");
                    // uploadedUrls.remove returns this item's URL (or null if none was mapped),
                    // and List.remove(Object) then drops the first equal entry from imageUrls.
                    imageUrls.remove(uploadedUrls.remove(urlString.get(position)));
                    urlString.remove(position);
                    Log.e(TAG,imageUrls.size()+"\u5220\u9664\u540e");
                    Adapter.this.notifyDataSetChanged();
                    // One finished item is gone, so the counter drops by one; the next first-time
                    // upload result then lands on the slot one lower.
                    uploadNum--;
                }
            });
            return convertView;
        }
    }


    /**
     * Dispatches view clicks by id; clicking the content field sets the keyboard-scroll flag just
     * as touching it does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.select_no:
                selectNo();
                break;
            case R.id.type:
                selectType();
                break;
            case R.id.content:
                isScrollBy = true;
                break;
            case R.id.create:
                createWorkOrder();
                break;
        }
    }

    /**
     * Handles the photo source popup. It dismisses the popup, asks for permissions and stores the
     * callback that runs once permission is granted. Gallery uses CropParamsBean(false), creates
     * the temp file at its uri and starts the picker with code 127. Camera uses
     * CropParamsBean(true) and starts with code 128.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPickPhoto:
                    //从相册选取
                    PermissionUtils.requestPermissions(ServiceDeclareTypeActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, READ_STORAGE_CODE);
                    storagePermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            // 创建Crop参数对象
                            mCropParams = new CropParamsBean(false);
                            // 创建临时裁剪文件以及输出文件
                            CropUtils.createTempFile(mCropParams.uri);
                            // 开启相册选图界面
                            startActivityForResult(CropUtils.getGalleryIntent(mCropParams), 127);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u91d1\u7ba1\u5bb6\u7684\u8bfb\u53d6\u6587\u4ef6\u6743\u9650");
                        }
                    };
                    break;
                case R.id.btnTakePhoto:
                    //拍照
                    PermissionUtils.requestPermissions(ServiceDeclareTypeActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, TAKE_PHOTO_CODE);
                    photoPermissionCallback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGetPermissionSuccess() {
                            mCropParams = new CropParamsBean(true);
                            Intent intent = CropUtils.getCameraIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            showToast("\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u91d1\u7ba1\u5bb6\u7684\u76f8\u673a\u6743\u9650");
                        }
                    };

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Passes the result to PermissionUtils.onPermissionResult together with the expected request
     * code and the callback stored by itemsOnClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_CODE:
                PermissionUtils.onPermissionResult(TAKE_PHOTO_CODE, requestCode, grantResults, photoPermissionCallback);
            case READ_STORAGE_CODE:
                PermissionUtils.onPermissionResult(READ_STORAGE_CODE, requestCode, grantResults, storagePermissionCallback);
        }
    }

    /**
     * Index in urlString of the item whose first upload result arrives next. uploadComplete
     * increments it and delete decrements it, e.g. two photos picked in a row get their states set
     * at 0 and then at 1.
     */
    private int uploadNum = 0;

    /**
     * Appends the new item in the uploading state and refreshes the grid before the request, so
     * the thumbnail appears at once. It then posts the file to common/upload, and both outcomes go
     * through uploadComplete.
     */
    private void setUploadFile(Uri outputUri) {
        //先显示图片
        UploadImager uploadImager = new UploadImager();
        uploadImager.setState(UPLOAD_LOGDING);
        uploadImager.setUri(outputUri);
        urlString.add(uploadImager);
        adapter.notifyDataSetChanged();

        dialogUtil.showProgressDialog(ServiceDeclareTypeActivity.this, "\u4e0a\u4f20\u4e2d...");
        File upload_file = new File(CropUtils.getFilePath(outputUri));
        Map<String, String> map = new HashMap<String, String>();
        HttpUtil.uploadFile("common/upload", map, "file", upload_file, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                boolean flag = false;
                String res = "";
                if (null != json.get("responseCode")) {
                    res = json.get("responseCode").toString();
                }
                if ("100000".equals(res)) {
                    showToast("\u4e0a\u4f20\u6210\u529f\uff01");
                    flag = true;
                    String url = json.getJSONObject("result").getString("imageUrl");
                    imageUrls.add(url);
                    // The mapping key is the item at uploadNum, the same slot uploadComplete will
                    // mark uploaded.
                    uploadedUrls.put(urlString.get(uploadNum), url);
                } else {
                    dialogUtil.dismissProgressDialog();
                    String message = "";
                    if (null != json.get("message")) {
                        message = json.get("message").toString();
                    } else {
                        message = myApplication.getString(R.string.common_error);
                    }
                    dialogUtil.showSingleDialog(ServiceDeclareTypeActivity.this, "", message, "\u786e\u8ba4", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                // Both branches end here, so the counter advances and the progress dialog closes
                // whatever the response code.
                uploadComplete(flag);

            }

            @Override
            public void onException(Exception e) {
                showToast("\u4e0a\u4f20\u5931\u8d25");
                uploadComplete(false);
            }
        });

    }


    /**
     * Dismisses the progress dialog, sets the item at uploadNum to uploaded or failed, refreshes
     * the grid and advances the counter. For example, a first photo that fails leaves item 0
     * failed with uploadNum 1, so the next photo, added at index 1, gets its result there.
     */
    private void uploadComplete(boolean flag) {
        dialogUtil.dismissProgressDialog();
        if (flag) {
            urlString.get(uploadNum).setState(UPLOAD_SUCCESS);
        } else {
            urlString.get(uploadNum).setState(UPLOAD_FAIL);
        }
        adapter.notifyDataSetChanged();
        uploadNum++;
    }


    /**
     * Order matters: initView creates list and dialogUtil, which types() uses, and the create
     * button, which the layout listener from addLayout reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_declare_type);
        setTitle("\u670d\u52a1\u7533\u62a5");
        myApplication = App.getInstance();
        initView();
        types();
        addLayout();
    }


    @Override
    public void onPhotoCropped(Uri uri) {
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        setUploadFile(uri);
    }

    /**
     * Cancel and failure add nothing to urlString, so the grid and uploadNum stay unchanged.
     */
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public CropParamsBean getCropParams() {
        return mCropParams;
    }

    @Override
    public void showToast(String message) {
        new DialogUtils().toast(this, message);
    }

    /**
     * Preselects the first eligible meter and the first type, since index is always 0. It uses the
     * same gasmeterType "5" filter as selectNo, so the default matches the picker's first row. A
     * default is skipped when there is no eligible meter or the result is empty.
     */
    private void setDefault() {
        List<MeterInfoPojo> list = new ArrayList<>();
        for (int i = 0; i < myApplication.getUserRelatedInfo().getMeterInfo().size(); i++) {
            if (!myApplication.getUserRelatedInfo().getMeterInfo().get(i).getGasmeterType().equals("5")) {
                list.add(myApplication.getUserRelatedInfo().getMeterInfo().get(i));
            }
        }
        if (!list.isEmpty()) {
            String n = list.get(index).getName();
            tv_no.setText(list.get(index).getArchivesCode());
            appMeterId = list.get(index).getAppMeterId();
            userName.setText(n);
        }
        // pojo is non-null here because setDefault is called only after the null check in types().
        if (!pojo.getResult().isEmpty()) {
            typeId = "" + pojo.getResult().get(index).getTypeName();
            tv_type.setText(pojo.getResult().get(index).getTypeName());
        }
    }

    /**
     * Fixed at 0 and read only by setDefault, so the first eligible meter and the first type
     * become the defaults.
     */
    private int index = 0;

    /**
     * Posts userId and merchantCode to workorder/types and maps the reply into WorkOrderTypePojo.
     * If a result list is present, its type names are appended to list and the defaults are set.
     * The loading dialog from initView is dismissed on every outcome, and on an exception pojo
     * stays null.
     */
    private void types() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", myApplication.getUserRelatedInfo().getUserId());
        params.put("merchantCode", "TYRQ0001");
        HttpUtil.post("workorder/types", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // fastjson maps the JSON fields onto WorkOrderTypePojo; the null checks below
                // cover a body with no result list.
                pojo = JSON.toJavaObject(json, WorkOrderTypePojo.class);
                if (pojo != null && pojo.getResult() != null) {
                    for (int i = 0; i < pojo.getResult().size(); i++) {
                        list.add(pojo.getResult().get(i).getTypeName());
                    }
                    setDefault();
                }
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onException(Exception e) {
                dialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * Resolves a URI to a filesystem path: a null URI gives null, and a file URI or one without a
     * scheme gives its path. A content URI gives the DATA column of the first row; any other
     * scheme gives null.
     */
    public String getFilePathFromContentUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // getColumnIndex returns -1 when the provider has no DATA column, and filePath
                    // then stays null.
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return filePath;
    }
}
