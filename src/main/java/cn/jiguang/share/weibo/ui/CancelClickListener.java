/*
 * Click handler for the header's cancel label. It tells the owner's auth callback about the
 * cancellation, then finishes the owner.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AuthHeaderActivity owner;

    CancelClickListener(AuthHeaderActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancelAuth();
        owner.finish();
    }

}
