/*
 * Static media helpers that map a message category to an icon resource, grab a frame from a video
 * file or stream and optionally shrink it, and look for an su binary. isDeviceRooted checks two
 * fixed paths and hands each existing one to hasSuBinary, which reads the file's permission string
 * from ls.
 */
package com.nortalor.taiyuangas.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.nortalor.taiyuangas.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * 多媒体的帮助类
 */
public class MediaHelper {
    /**
     * 根据客服消息的类别，返回相应的消息类型图标
     *
     * @param category 消息的类别
     * @return 消息的图标
     */
    public static int messageTypeIcon(String category) {
        // Stays -1 when the category, including null, matches none of the ten known labels.
        int icon = -1;
        if ("报警".equals(category)) {
            icon = R.mipmap.msg_bj;
        } else if ("报修".equals(category)) {
            icon = R.mipmap.msg_bx;
        } else if ("企业文化".equals(category)) {
            icon = R.mipmap.msg_qywh;
        } else if ("燃气知识".equals(category)) {
            icon = R.mipmap.msg_rqzs;
        } else if ("收费标准".equals(category)) {
            icon = R.mipmap.msg_sfbz;
        } else if ("停气信息".equals(category)) {
            icon = R.mipmap.msg_tqxx;
        } else if ("投诉".equals(category)) {
            icon = R.mipmap.msg_ts;
        } else if ("业务指南".equals(category)) {
            icon = R.mipmap.msg_ywzn;
        } else if ("咨询".equals(category)) {
            icon = R.mipmap.msg_zx;
        } else if ("最新动态".equals(category)) {
            icon = R.mipmap.msg_zxdt;
        }
        return icon;
    }

    public static Bitmap getVideoFrame(String uri, int scale) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            // Network schemes go through the overload that takes request headers, here an empty
            // table.
            if (uri.startsWith("http://") || uri.startsWith("https://")
                    || uri.startsWith("widevine://")) {
                retriever.setDataSource(uri, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(uri);
            }
            // A negative time lets the retriever choose a representative frame rather than one at
            // a fixed position.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            bitmap = null;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            bitmap = null;
        } finally {
            // Release runs whether or not extraction failed, so the native retriever is freed on
            // every path.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null) return null;
        // Scale 1 caps the longer side at 512 and keeps the aspect ratio: a 1920x1080 frame gets
        // factor 512/1920 and becomes 512x288, while smaller frames pass unchanged.
        if (scale == 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale1 = 512f / max;
                int w = Math.round(scale1 * width);
                int h = Math.round(scale1 * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (scale == 3) {
            // Scale 3 yields a 96x96 center-cropped thumbnail and recycles the full frame. Any
            // other scale returns the frame as extracted.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 检查手机是否root
     *
     * @return 手机root状态
     */
    public static boolean isDeviceRooted() {
        String[] paths = { "/system/bin/su", "/system/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                if (hasSuBinary(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasSuBinary(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            String str = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (str != null && str.length() >= 4) {
                // In a mode string such as -rwsr-xr-x, index 3 is the owner execute slot, so s or
                // x means the owner can execute the file.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
