/*
 * Lets the user rename a gas meter. The field is pre-filled with the current name, cut to 15
 * characters, and the save button tracks whether the text is empty. Saving posts the nickname to
 * the server. On success the cached meter entry at index pos is updated, the shared refresh flag
 * is set and the new name is returned to the caller. The pos extra must be a valid index into the
 * user's meter list, because the success handler uses it directly.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class EditNoteActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private String appMeterId;
    private int pos;

    private String defaultName;
    private String newName;

    private TextView topMenuRightTv;

    private GoldUtils gUtils;

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        setTitle(getString(R.string.editNote));

        gUtils = GoldUtils.getInstance();

        View topMenuLeftTv = findViewById(R.id.topMenuLeftTv);

        topMenuLeftTv.setOnClickListener(this);

        topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
        topMenuRightTv.setOnClickListener(this);
        topMenuRightTv.setText("保存");

        String meterName = getIntent().getStringExtra("MeterName");

        defaultName = getIntent().getStringExtra("Name");

        appMeterId = getIntent().getStringExtra("appMeterId");
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        // A missing pos shows a toast, but the screen stays open.
        pos = getIntent().getIntExtra("pos", -1);
        if (pos == -1) {
            showToast("系统异常");
        }

        if (!TextUtils.isEmpty(meterName)) {
            // Longer names keep only their first 15 characters; a 20-character name becomes
            // characters 0 to 14.
            if (meterName.length() > 15) {
                meterName = meterName.substring(0, 15);
            }
            nameEdit.setText(meterName);
            // Puts the cursor at the end of the pre-filled text.
            nameEdit.setSelection(meterName.length());
        }

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save becomes clickable and white while the field has text, and grey and
                // unclickable when it is emptied.
                setTopMenuRightTv(s.length() == 0 ? false : true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On each finger-down the keyboard is hidden if any view has focus; the event is still
        // dispatched, so taps reach their views.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (v != null) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            case R.id.topMenuRightTv:
                newName = nameEdit.getText().toString();
                updateMetername();
                break;
        }
    }

    public void updateMetername() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("appMeterId", appMeterId);
        // An empty field falls back to the "Name" extra, so a blank nickname is not sent.
        if (TextUtils.isEmpty(newName)) {
            newName = defaultName;
        }
        paramMap.put("nickName", newName);
        paramMap.put("userId", myApplication.getUserRelatedInfo().getUserId());
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("meter/updateNickname", paramMap, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(final JSONObject response) {
                handlerUpdateMeterName(response);
            }

            @Override
            public void onException(Exception exception) {
                dismissProgerssDialog();
                showCommonErrToast();
            }
        });
    }

    private void handlerUpdateMeterName(Object arg) {
        dismissProgerssDialog();
        JSONObject resp = (JSONObject) arg;
        String respCode = resp.get("responseCode") == null ? "" : resp.get("responseCode").toString();
        if ("100000".equals(respCode)) {
            showToast("燃气表名称修改成功！");
            // Updates the cached meter list at pos so that it matches the server after the rename.
            myApplication.getUserRelatedInfo().getMeterInfo().get(pos).setNickName(newName);
            gUtils.setNeedRefresh(true);
            Intent intent = new Intent();
            intent.putExtra("newName", newName);
            // The caller receives the saved name under "newName" along with RESULT_OK.
            setResult(RESULT_OK,intent);
            finish();
        } else {
            showAlertSingleDialog(resp.getString("message"), true);
        }
    }

    /**
     * 右顶部按钮
     */
    private void setTopMenuRightTv(boolean state) {
        // Controls both clickability and colour, so the button's look always matches whether it
        // can be tapped.
        topMenuRightTv.setClickable(state);
        topMenuRightTv.setTextColor(ContextCompat.getColor(EditNoteActivity.this,
                state ? R.color.white : R.color.gray200));
    }
}
