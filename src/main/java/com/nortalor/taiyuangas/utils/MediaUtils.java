/*
 * Draws the activity's whole window into a bitmap and writes it as a PNG file.
 */
package com.nortalor.taiyuangas.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前页面并保存为图片。
 */
public class MediaUtils {

    public static void saveScreenshot(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        // Math.max keeps the size at least 1 px, because createBitmap throws for a zero width or
        // height, as happens before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Write errors are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
