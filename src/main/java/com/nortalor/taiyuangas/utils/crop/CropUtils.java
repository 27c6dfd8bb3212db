/*
 * Builds the intents for taking a photo, picking a picture with a 1:1 crop to 300×300, and running
 * the crop screen, and then handles the results they return. The flow is: an activity starts the
 * camera with REQUEST_CAMERA or the gallery with REQUEST_CROP, then passes onActivityResult to
 * handleResult, which may launch the crop screen and finally reports through CropCallback. Every
 * path writes its final picture to the CropParamsBean's uri, so that uri must point at a writable
 * file path. The groups of alias methods each hand on to the first method in their group.
 */
package com.nortalor.taiyuangas.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.pojo.CropParamsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera, gallery and crop intents for a CropParamsBean, and their results. The screens call each
 * operation under names of their own; those hand on to the first method of each group.
 */
public class CropUtils {

    /**
     * Only these two request codes are acted on by handleResult; any other code is ignored.
     */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    // ---- the camera writes the photo to uri
    public static Intent buildCaptureIntent(Uri uri) {
        Uri output = FileProvider.getUriForFile(App.getInstance(), "com.nortalor.taiyuangas.fileprovider", new File(uri.getPath()));
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static Intent getCameraIntent(Uri uri) {
        return buildCaptureIntent(uri);
    }

    public static Intent createCaptureIntent(Uri uri) {
        return buildCaptureIntent(uri);
    }

    public static Intent takePhotoIntent(Uri uri) {
        return buildCaptureIntent(uri);
    }

    // ---- pick a picture, cropped into params.uri
    public static Intent buildGalleryIntent(CropParamsBean params) {
        // ACTION_GET_CONTENT with the crop extras asks the picker to crop, but a picker may ignore
        // them, and handleResult covers that case by copying.
        return putCropExtras(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), params);
    }

    public static Intent getGalleryIntent(CropParamsBean params) {
        return buildGalleryIntent(params);
    }

    public static Intent getPickImageIntent(CropParamsBean params) {
        return buildGalleryIntent(params);
    }

    public static Intent getCropIntent(CropParamsBean params) {
        return buildGalleryIntent(params);
    }

    public static Intent createPickIntent(CropParamsBean params) {
        return buildGalleryIntent(params);
    }

    public static Intent pickPhotoIntent(CropParamsBean params) {
        return buildGalleryIntent(params);
    }

    private static Intent putCropExtras(Intent intent, CropParamsBean params) {
        // With return-data set to false, the picture is written to params.uri as a JPEG instead of
        // coming back in the result intent, which keeps large bitmaps out of it.
        return intent.putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    // ---- drop an earlier photo kept at uri
    public static void cleanup(Uri uri) {
        if (uri != null && uri.getPath() != null) {
            // A file that does not exist is not an error, and the result of delete is ignored.
            new File(uri.getPath()).delete();
        }
    }

    /**
     * These only delete the file at uri; none of them creates a file.
     */
    public static void prepareUri(Uri uri) {
        cleanup(uri);
    }

    public static void prepareOutput(Uri uri) {
        cleanup(uri);
    }

    public static void prepareOutputUri(Uri uri) {
        cleanup(uri);
    }

    public static void prepareCropUri(Uri uri) {
        cleanup(uri);
    }

    public static void ensureCropUri(Uri uri) {
        cleanup(uri);
    }

    public static void ensureFileExists(Uri uri) {
        cleanup(uri);
    }

    public static void createTempFile(Uri uri) {
        cleanup(uri);
    }

    // ---- the picture at uri
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            // Any failure, including an unreadable URI or a decode error, becomes null, so callers
            // must check the result.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        return decodeUriAsBitmap(context, uri);
    }

    public static Bitmap getBitmap(Context context, Uri uri) {
        return decodeUriAsBitmap(context, uri);
    }

    public static Bitmap getThumbnail(Context context, Uri uri) {
        return decodeUriAsBitmap(context, uri);
    }

    // ---- the file behind uri
    public static String getFilePath(Uri uri) {
        // Returns only the path part of the URI; nothing is resolved through a content resolver.
        return uri.getPath();
    }

    public static String getPath(Uri uri) {
        return getFilePath(uri);
    }

    public static String getRealPath(Uri uri) {
        return getFilePath(uri);
    }

    public static String resolveFile(Uri uri) {
        return getFilePath(uri);
    }

    /**
     * A camera shot goes on to the crop screen when params.crop is set; a crop or gallery result
     * is copied into params.uri when the picker returned it elsewhere.
     */
    public static void handleResult(CropCallback callback, int requestCode, int resultCode, Intent data) {
        // Results from other requests are left for the activity's own handling.
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCropCancel();
            return;
        }
        CropParamsBean params = callback.getCropParams();
        // A result other than OK or CANCELED, or a callback with no parameters, both count as a
        // failure.
        if (resultCode != Activity.RESULT_OK || params == null) {
            callback.onCropFailed("获取图片失败");
            return;
        }
        // A camera shot goes on to cropping only when params.crop is set; the crop reads the shot
        // from params.uri and writes back to it.
        if (requestCode == REQUEST_CAMERA && params.crop) {
            Activity activity = callback.getContext();
            Intent crop = putCropExtras(new Intent("com.android.camera.action.CROP"), params)
                    .setDataAndType(FileProvider.getUriForFile(activity, "com.nortalor.taiyuangas.fileprovider",
                            new File(params.uri.getPath())), "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no app can handle the crop intent, the code falls through and reports the shot
            // uncropped.
            if (crop.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(crop, REQUEST_CROP);
                return;
            }
        }
        // When the camera was given an output URI, it usually returns no data, so no copy is made
        // and the shot is already at params.uri.
        Uri picked = data == null ? null : data.getData();
        // The copy is skipped when the picker wrote straight into params.uri, which avoids copying
        // a file onto itself.
        if (picked != null && !picked.equals(params.uri)) {
            try {
                copy(callback.getContext(), picked, params.uri);
            } catch (Exception e) {
                callback.onCropFailed(e.getMessage());
                return;
            }
        }
        // Reached for a successful result on either path, always with params.uri and never with
        // the picked URI.
        callback.onPhotoCropped(params.uri);
    }

    /**
     * Copies in 8 KB blocks until read returns -1. The finally blocks close the output and then
     * the input, even when a read or write throws.
     */
    private static void copy(Context context, Uri from, Uri to) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to.getPath());
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
