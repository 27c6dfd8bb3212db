/*
 * Parses str as an int in the given radix and returns 0 for null, empty or unparsable text: ("ff",
 * 16) gives 255 and ("zz", 16) gives 0.
 */
package com.nortalor.taiyuangas.utils;

import android.text.TextUtils;

public class IntParser {
    public static int parseIntOrZero(String str, int radix) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.valueOf(str, radix);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
