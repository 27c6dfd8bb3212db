/*
 * Callback the composer uses to deliver the post. It receives the host activity, the current share
 * params (including edited text) and whether the user kept the image.
 */
package cn.jiguang.share.weibo.ui;

import android.app.Activity;

import cn.jiguang.share.android.model.ShareParams;

public interface ShareSender {

    void send(Activity activity, ShareParams shareModel, boolean showImage);

}
