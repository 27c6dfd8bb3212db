package com.nortalor.taiyuangas.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.pojo.CropParamsBean;
import com.nortalor.taiyuangas.utils.crop.CropCallback;
import com.nortalor.taiyuangas.utils.crop.CropUtils;

/**
 * A screen that takes or picks a photo: the camera, gallery and crop results come back through
 * CropUtils.handleResult to the CropCallback methods.
 */
public class BasePhotoCropActivity extends BaseActivity implements CropCallback {

    @Override
    public CropParamsBean getCropParams() {
        return null;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
    }

    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
        showToast(message);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropUtils.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (getCropParams() != null) {
            CropUtils.cleanup(getCropParams().uri);
        }
        super.onDestroy();
    }
}
