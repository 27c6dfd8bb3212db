/*
 * Pairs an Android Uri for an image with an int state that starts at 0 until setState changes it.
 */
package com.nortalor.taiyuangas.pojo;

import android.net.Uri;

public class UploadImager {
    private Uri uri;
    private int state;

    public int getState() {
        return state;
    }

    public Uri getUri() {
        return uri;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
