/*
 * Each tap on the thumbnail flips the owner's showImage flag and hides or shows the marker view to
 * match. This keeps the flag later given to the sender in step with what the user sees.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class ImageToggleListener implements View.OnClickListener {

    final ShareContentActivity owner;

    ImageToggleListener(ShareContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.showImage) {
            owner.showImage = false;
            owner.toggleView.setVisibility(View.GONE);
        } else {
            owner.showImage = true;
            owner.toggleView.setVisibility(View.VISIBLE);
        }
    }

}
