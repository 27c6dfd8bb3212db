/*
 * Watches the composer's editor. After each change it sets the counter to 140 minus the text
 * length; for example, 135 characters shows "5". It then copies the text into the share params, so
 * the sender gets what the user typed.
 */
package cn.jiguang.share.weibo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TextCountWatcher implements TextWatcher {

    final ShareContentActivity owner;

    TextCountWatcher(ShareContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (owner.countView != null) {
            int remaining = 140 - (TextUtils.isEmpty(text) ? 0 : text.length());
            owner.countView.setText(String.valueOf(remaining));
        }
        // Runs even when countView is null, and needs owner.shareModel to be non-null.
        owner.shareModel.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
