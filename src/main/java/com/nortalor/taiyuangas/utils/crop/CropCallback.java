package com.nortalor.taiyuangas.utils.crop;

import android.app.Activity;
import android.net.Uri;

import com.nortalor.taiyuangas.pojo.CropParamsBean;

/**
 * Receives the photo that CropUtils.handleResult got from the camera, gallery or crop screen.
 */
public interface CropCallback {
    CropParamsBean getCropParams();

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    Activity getContext();
}
