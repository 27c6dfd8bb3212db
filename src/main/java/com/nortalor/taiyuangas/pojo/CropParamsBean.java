package com.nortalor.taiyuangas.pojo;

import android.net.Uri;

import com.nortalor.taiyuangas.App;

import java.io.File;

/**
 * Where one picked or taken photo is kept. crop: a camera shot goes on to the crop screen.
 */
public class CropParamsBean {
    public Uri uri;
    public boolean crop;

    public CropParamsBean(boolean crop) {
        this.crop = crop;
        this.uri = Uri.fromFile(new File(App.getInstance().getCacheDir(), "crop_" + System.nanoTime() + ".jpg"));
    }
}
