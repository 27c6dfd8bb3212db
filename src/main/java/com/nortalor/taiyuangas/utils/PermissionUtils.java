/*
 * Checks and requests runtime permissions, then turns the grant results into a single success or
 * failure call. An activity calls requestPermissions with a request code, and then, from its own
 * onRequestPermissionsResult, calls handleResult with that same code as expectedCode, so results
 * belonging to other requests are ignored. The five result methods at the end all do the same
 * thing.
 */
package com.nortalor.taiyuangas.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：申请，并把结果交给回调。
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGetPermissionSuccess();

        void onGetPermissionFailed();
    }

    /**
     * Returns false at the first permission that is not granted; with no permissions given, it
     * returns true.
     */
    public static boolean checkPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Calls back only for the expected request code: success when every permission was granted.
     */
    public static void handleResult(int expectedCode, int requestCode, int[] grantResults, PermissionCallback callback) {
        // Results for other request codes, or a missing callback, end here without any call.
        if (expectedCode != requestCode || callback == null) {
            return;
        }
        // An empty result array, as Android gives when the request is interrupted, counts as a
        // failure.
        if (grantResults.length == 0) {
            callback.onGetPermissionFailed();
            return;
        }
        // A single denial is enough to fail, even if every other permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onGetPermissionFailed();
                return;
            }
        }
        callback.onGetPermissionSuccess();
    }

    public static void handlePermissionResult(int expectedCode, int requestCode, int[] grantResults, PermissionCallback callback) {
        handleResult(expectedCode, requestCode, grantResults, callback);
    }

    public static void handlePermissionsResult(int expectedCode, int requestCode, int[] grantResults, PermissionCallback callback) {
        handleResult(expectedCode, requestCode, grantResults, callback);
    }

    public static void onPermissionResult(int expectedCode, int requestCode, int[] grantResults, PermissionCallback callback) {
        handleResult(expectedCode, requestCode, grantResults, callback);
    }

    public static void onRequestPermissionsResult(int expectedCode, int requestCode, int[] grantResults, PermissionCallback callback) {
        handleResult(expectedCode, requestCode, grantResults, callback);
    }
}
