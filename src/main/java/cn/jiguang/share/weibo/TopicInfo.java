/*
 * Holds a topic's text and a count, reports whether the pair is usable, and formats both into a
 * string using a two-entry label table. Only the private setters assign the fields, so only code
 * inside this class can change them after construction.
 */
package cn.jiguang.share.weibo;

import android.text.TextUtils;

public class TopicInfo {

    /**
     * Filled once by the static initializer. The slot order matters because toString puts slot 0
     * before the text and slot 1 before the count.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table.
    static {
        String src = "";
        String[] symbols = new String[2];
        int idx = 0;
        int state = -1;
        L: while (true) {
            char[] chars = src.toCharArray();
            int len = chars.length;
            int i = 0;
            boolean decoding = len <= 1;
            while (true) {
                if (decoding) {
                    int pass = i;
                    while (true) {
                        char ch = chars[i];
                        int key;
                        // The XOR key depends on the character's position modulo 5, so the same
                        // five keys repeat for every five characters.
                        switch (pass % 5) {
                            case 0:
                                key = 104;
                                break;
                            case 1:
                                key = 89;
                                break;
                            case 2:
                                key = 85;
                                break;
                            case 3:
                                key = 100;
                                break;
                            default:
                                key = 37;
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
                    decoding = false;
                    continue;
                }
                if (len <= i) {
                    String decoded = new String(chars).intern();
                    // State -1 belongs to the first string, which goes into slot 0; the state then
                    // switches to 0 and the index to 1. The next string fills slot 1 and leaves
                    // the outer loop.
                    switch (state) {
                        case 0:
                            symbols[idx] = decoded;
                            break L;
                        default:
                            symbols[idx] = decoded;
                            state = 0;
                            idx = 1;
                            src = "";
                            continue L;
                    }
                }
                decoding = true;
            }
        }
        STRINGS = symbols;
    }

    private String text;
    private int count;

    private void setCount(int count) {
        this.count = count;
    }

    private void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    /**
     * Both conditions must hold. A null or empty text gives false, and so does a count of 0 or any
     * negative count, whatever the text is.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(text) && count > 0;
    }

    @Override
    public String toString() {
        // Java string concatenation renders a null text as "null", so this never throws on a null
        // text.
        return STRINGS[0] + text + STRINGS[1] + count;
    }

}
