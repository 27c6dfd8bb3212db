/*
 * When send is tapped, passes the owner's activity, its share params and the current showImage
 * choice to the sender. It does nothing if no sender was set.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final ShareContentActivity owner;

    SendClickListener(ShareContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.sender != null) {
            owner.sender.send(owner.activity, owner.shareModel, owner.showImage);
        }
    }

}
