/*
 * Runnable posted to the UI thread that copies the composer's hintText into its display-name
 * label.
 */
package cn.jiguang.share.weibo.ui;

class ShareTextUpdater implements Runnable {

    final ShareTextCallback owner;

    ShareTextUpdater(ShareTextCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.contentView.setText(owner.owner.hintText);
    }

}
