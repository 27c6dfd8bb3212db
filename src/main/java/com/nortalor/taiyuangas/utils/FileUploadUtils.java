/*
 * Sends one file as a multipart request and turns the JSON reply into a success call carrying the
 * picture address, or a failure call carrying a message.
 */
package com.nortalor.taiyuangas.utils;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads one picture through common/upload and hands back its address.
 */
public class FileUploadUtils {

    /**
     * The screens implement the pair of names they know; each pair is called.
     */
    public static abstract class UploadCallback {
        public void onSuccess(String url) {
        }

        public void onFailure(String message) {
        }

        public void onUploadSuccess(String url) {
        }

        public void onUploadFailed(String message) {
        }
    }

    public static void upload(String filePath, final UploadCallback callback) {
        // No extra form fields are sent, and the file goes in the part named "file".
        HttpUtil.uploadFile("common/upload", new HashMap<String, String>(), "file", new File(filePath), new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the response code "100000" together with a non-null result object counts as
                // success; anything else, including a missing code, goes to failure.
                if ("100000".equals(response.getString("responseCode")) && response.getJSONObject("result") != null) {
                    String url = response.getJSONObject("result").getString("imageUrl");
                    callback.onSuccess(url);
                    // Both success methods are called, one after the other, so a subclass may
                    // override either one.
                    callback.onUploadSuccess(url);
                } else {
                    // The message is null when the reply has no such field.
                    callback.onFailure(response.getString("message"));
                    callback.onUploadFailed(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                // Network and parse errors end here, and each failure method receives the
                // exception's message, which may itself be null.
                callback.onFailure(e.getMessage());
                callback.onUploadFailed(e.getMessage());
            }
        });
    }
}
