/*
 * Maps broadcast message category labels to mipmap icon ids, and grabs a frame from a local or
 * network video as a thumbnail sized by MediaStore kind.
 */
package com.nortalor.taiyuangas.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.nortalor.taiyuangas.R;

import java.util.Hashtable;
import java.util.Map;

public class ToolUtils {
    public static int getBrodcastInfoType(String infoType) {
        int rea;
        if ("报警".equals(infoType)) {
            rea = R.mipmap.msg_bj;
        } else if ("报修".equals(infoType)) {
            rea = R.mipmap.msg_bx;
        } else if ("企业文化".equals(infoType)) {
            rea = R.mipmap.msg_qywh;
        } else if ("燃气知识".equals(infoType)) {
            rea = R.mipmap.msg_rqzs;
        } else if ("收费标准".equals(infoType)) {
            rea = R.mipmap.msg_sfbz;
        } else if ("停气信息".equals(infoType)) {
            rea = R.mipmap.msg_tqxx;
        } else if ("投诉".equals(infoType)) {
            rea = R.mipmap.msg_ts;
        } else if ("业务指南".equals(infoType)) {
            rea = R.mipmap.msg_ywzn;
        } else if ("咨询".equals(infoType)) {
            rea = R.mipmap.msg_zx;
        } else if ("最新动态".equals(infoType)) {
            rea = R.mipmap.msg_zxdt;
        } else {
            // Returned for null or any unlisted label. The literal is the receiver of equals, so a
            // null infoType does not throw.
            rea = -1;
        }
        return rea;
    }

    /**
     * @param video_path
     *            视频地址
     * @param kind
     *            类型
     * @return 视频缩略图
     */
    public static Bitmap createVideoThumbnail(String video_path, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure while reading the video leaves bitmap null, so the method returns null
        // instead of throwing.
        try {
            // Network URLs go through the overload that takes request headers, and an empty header
            // map is passed.
            if (video_path.startsWith("http://")
                    || video_path.startsWith("https://")
                    || video_path.startsWith("widevine://")) {
                Map<String, String> headers = new Hashtable<>();
                retriever.setDataSource(video_path, headers);
            } else {
                retriever.setDataSource(video_path);
            }
            // A negative time asks the retriever for a representative frame rather than one at a
            // set position.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally, so the native retriever is released on both success and
                // failure.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null)
            return null;
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Example: a 1920x1080 frame gives scale 512/1920 ≈ 0.267, so it is resized to 512x288
            // and keeps its aspect ratio.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // Crops to a 96x96 center square and recycles the full-size frame. Any other kind
            // returns the frame at its original size.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
