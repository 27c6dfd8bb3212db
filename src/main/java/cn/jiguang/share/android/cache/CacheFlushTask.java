/*
 * Buffers JSON entries in a file-backed store and passes them on in a batch. A caller supplies a
 * Context and one optional JSONObject, and then runs the task. run loads the stored object through
 * JsonFileStore and takes its entry array, creating an empty one if none exists. The boolean
 * returned by cn.jiguang.c.f.a() decides the next step. If it is true, the new entry is added, the
 * whole batch goes to f.a(context, entries, "") and the store is deleted. If it is false, the new
 * entry is appended and the store is written back. Any exception is printed and swallowed.
 */
package cn.jiguang.share.android.cache;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class CacheFlushTask implements Runnable {
    private static final String[] strings;
    final Context context;
    final JSONObject data;

    CacheFlushTask(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // Read once, before the store is loaded, so both branches act on the same snapshot of
            // the file.
            boolean canFlush = cn.jiguang.c.f.a();
            JSONObject stored = JsonFileStore.readJson(this.context, strings[1]);
            if (stored == null) {
                stored = new JSONObject();
            }

            JSONArray entries = stored.optJSONArray(strings[0]);
            if (entries == null) {
                entries = new JSONArray();
            }

            // Either hand the stored entries (plus the new one) on and clear the store,
            // or append the new entry to the store for later.
            if (canFlush) {
                if (this.data != null) {
                    entries.put(this.data);
                }

                // A null data with stored entries still triggers the call, but an empty batch
                // skips it.
                if (entries.length() > 0) {
                    cn.jiguang.c.f.a(this.context, entries, "");
                }

                // The store is deleted even when no call was made, so a missing store and an empty
                // one end in the same state.
                JsonFileStore.deleteJson(this.context, strings[1]);
            } else {
                if (this.data == null) {
                    // With nothing new to add, the store is not rewritten.
                    return;
                }

                entries.put(this.data);
                // This put is needed because entries may be a fresh array that is not yet attached
                // to stored.
                stored.put(strings[0], entries);
                JsonFileStore.writeJson(this.context, strings[1], stored);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // XOR-decodes the obfuscated string table.
    static {
        String[] values = {"", ""};
        for (int n = 0; n < values.length; n++) {
            char[] chars = values[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 126;
                        break;
                    case 1:
                        key = 22;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 115;
                        break;
                    default:
                        key = 122;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            values[n] = new String(chars).intern();
        }
        strings = values;
    }
}
