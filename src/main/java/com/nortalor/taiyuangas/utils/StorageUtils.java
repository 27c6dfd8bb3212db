/*
 * Gives the path of a taiyuangas folder inside the public Pictures directory, creating the folder
 * on the way.
 */
package com.nortalor.taiyuangas.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片保存目录（外部存储的图片目录下的 taiyuangas）。
 */
public class StorageUtils {

    public static String getImageDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "taiyuangas");
        // Creates any missing parent folders as well; when the folder already exists, this does
        // nothing.
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
