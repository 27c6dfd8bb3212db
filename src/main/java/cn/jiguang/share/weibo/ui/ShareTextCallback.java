/*
 * Handles the user-info response the composer requested. It parses the JSON body into a map and
 * reads one key. The value is stored as the owner's hintText, copied into the session's user info,
 * and shown by a UI-thread label update. An empty body or empty map changes nothing. A non-empty
 * map always overwrites hintText, possibly with null, but the session and label are updated only
 * for a non-empty value.
 */
package cn.jiguang.share.weibo.ui;

import android.text.TextUtils;

import cn.jiguang.share.android.helper.MapJsonConverter;
import cn.jiguang.share.weibo.ShareCallback;

import java.util.HashMap;

class ShareTextCallback implements ShareCallback {

    /**
     * The map key whose value is taken as the display name.
     */
    private static final String textKey;

    // Decodes the XOR-obfuscated lookup key.
    static {
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i = 0;
        if (len <= 1 || len > i) {
            do {
                int pass = i;
                while (true) {
                    char ch = chars[i];
                    int key;
                    // Key choice repeats every five characters by position.
                    switch (pass % 5) {
                        case 0:
                            key = 38;
                            break;
                        case 1:
                            key = 45;
                            break;
                        case 2:
                            key = 108;
                            break;
                        case 3:
                            key = 103;
                            break;
                        default:
                            key = 83;
                            break;
                    }
                    chars[i] = (char) (ch ^ key);
                    pass++;
                    if (len != 0) {
                        break;
                    }
                    i = len;
                }
                i = pass;
            } while (len > i);
        }
        textKey = new String(chars).intern();
    }

    final ShareContentActivity owner;

    ShareTextCallback(ShareContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String responseBody) {
        if (!TextUtils.isEmpty(responseBody)) {
            MapJsonConverter converter = new MapJsonConverter();
            HashMap payload = converter.fromJsonString(responseBody);
            if (payload != null && payload.size() > 0) {
                Object value = payload.get(textKey);
                // The cast throws ClassCastException if the key maps to a non-String value. A
                // missing key sets hintText to null.
                owner.hintText = (String) value;
                if (!TextUtils.isEmpty(owner.hintText)) {
                    // Relies on owner.shareSession and its user info being non-null at this point.
                    owner.shareSession.getUserInfo().setDisplayName(owner.hintText);
                    // View changes must happen on the UI thread, so the label update is posted
                    // through runOnUiThread instead of done here.
                    owner.activity.runOnUiThread(new ShareTextUpdater(this));
                }
            }
        }
    }

}
