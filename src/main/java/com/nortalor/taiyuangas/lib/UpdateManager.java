/*
 * Walks the user through an app update: checkUpdate stores the App and shows an update dialog, and
 * confirming it shows a progress dialog and downloads the APK to external storage. When the
 * download finishes, the file's package name and signatures are checked against the installed app
 * before the system installer is launched. The dialog's outcome goes to the caller's Handler
 * through the static updateMessage, with obj set to "success" or "error". installApk depends on
 * apkPath from downloadApk and on app from checkUpdate.
 */
package com.nortalor.taiyuangas.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.PermissionUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.view.dialog.CommonProgressDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class UpdateManager {
    private Context context;

    /**
     * Last download percentage, from 0 to 100.
     */
    private int progress;

    private CommonProgressDialog progressDialog;
    private App app;
    private String apkPath;
    private boolean downloadStarted = false;

    /**
     * Static, so it is shared by every instance, and each showUpdateDialog call replaces it.
     */
    public static Message updateMessage;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 获取软件版本号
     */
    public static String getVersionName(Context context) {
        // Stays null if the package manager cannot find this package.
        String versionName = null;
        try {
            // ---get the package info---
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * When PermissionUtils reports both storage permissions, a non-cancelable 0–100 horizontal
     * progress dialog is created before the download starts, because the download callback writes
     * progress into it. Otherwise only a toast is shown.
     */
    private void checkPermissionAndDownload(Activity activity, boolean isGetPermission, String downLoadUrl) {
        if (PermissionUtils.checkPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            progressDialog = new CommonProgressDialog(context);
            progressDialog.setMessage("下载中...");
            progressDialog.setIcon(R.mipmap.user_id);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
            downloadApk(downLoadUrl);
        }else {
            new DialogUtils().showToast(activity, "权限未分配，可能会影响到功能正常使用，请到‘设置’去修改权限");
        }
    }

    /**
     * The message is obtained up front with obj "error". The confirm button starts the download
     * and sends "error" at once, before the download ends. The other button sends "error" and
     * finishes the activity when the update is forced, or sends "success" when it is optional.
     */
    private void showUpdateDialog(final Activity activity, final boolean isGetPermission, final boolean isupdate, final Handler myHandler, int what, List list, final String downLoadUrl) {
        updateMessage = myHandler.obtainMessage();
        updateMessage.what = what;
        updateMessage.obj = "error";
        new DialogUtils().showDownloadDialog(activity, list, "立即更新", new DialogInterface.OnClickListener() {//立即更新点击事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkPermissionAndDownload(activity, isGetPermission, downLoadUrl);
                updateMessage.obj = "error";
                myHandler.sendMessage(updateMessage);
            }
        }, new DialogInterface.OnClickListener() {//如果是强制更新的话点击退出这里点击的是取消，非强制点击的是确定
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isupdate) {//强制更新
                    updateMessage.obj = "error";
                    dialog.dismiss();
                    activity.finish();
                } else {
                    updateMessage.obj = "success";
                    dialog.dismiss();
                }
                myHandler.sendMessage(updateMessage);
            }
        }, !isupdate);
    }

    /**
     * 安装apk
     */
    public void installApk() {
        // The name must match the one downloadApk writes, and apkPath is only set once downloadApk
        // has found storage mounted.
        File apkfile = new File(apkPath, "IGas-taiyuangas_new.apk");
        if (!apkfile.exists()) {
            return;
        }
        // A file that is not this package signed with the same certificates is deleted instead of
        // installed.
        if (!isSignedLikeThisApp(apkfile)) {
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.nortalor.taiyuangas.fileprovider", apkfile);//与manifest中provider的authorities一致
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.parse("file://" + apkfile.getPath());
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
        app.exitApp();
    }

    /**
     * Signatures are compared as sets, so order doesn't matter: archive {A,B} matches installed
     * {B,A}, but {A} does not match {A,B}. Returns false when the archive can't be parsed, has no
     * signatures, or declares a different package name.
     */
    private boolean isSignedLikeThisApp(File apkfile) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stores app for the exit call in installApk, then shows the dialog; nothing downloads until
     * the user confirms.
     */
    public void checkUpdate(Activity activity, App app, boolean isupdate, Handler mainHandler, int what, boolean isGetPermission, List list, String downloadUrl) {
        this.app = app;
        showUpdateDialog(activity, isGetPermission, isupdate, mainHandler, what, list, downloadUrl);
    }

    /**
     * 下载apk
     */

    public void downloadApk(final String downLoadUrl) {
        //有SD卡的才能下载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Saves to the root of external storage under a fixed name, which installApk looks up
            // again.
            apkPath = Environment.getExternalStorageDirectory() + "/";
            File apkFile = new File(apkPath + "IGas-taiyuangas_new.apk");
            // A null or empty URL falls back to the built-in default address.
            HttpUtil.download(TextUtils.isEmpty(downLoadUrl) ? "http://download.example/appdownload/IGas-taiyuangas_new.apk" : downLoadUrl, apkFile, new HttpUtil.DownloadCallback() {
                @Override
                public void onProgress(long current, long total, boolean done) {
                    // Float division keeps fractions; for example, 512 of 2048 bytes gives 0.25 ×
                    // 100 = 25, where integer division would give 0.
                    progress = (int)((float)current / total * 100);
                    progressDialog.setProgress(progress);
                    // On completion the dialog closes and installApk runs straight from this
                    // callback.
                    if (done) {
                        progressDialog.dismiss();
                        installApk();
                    }
                }

                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            });
        } else {
            // progressDialog can be null when downloadApk is called directly rather than through
            // checkPermissionAndDownload.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, "未检测到SD卡，无法下载", Toast.LENGTH_SHORT).show();
        }
    }


}
