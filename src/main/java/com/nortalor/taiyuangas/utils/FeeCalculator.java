/*
 * Returns the total minus the deduction as plain decimal text, rounded half up to the given number
 * of decimal places.
 */
package com.nortalor.taiyuangas.utils;

import java.math.BigDecimal;

/**
 * 应付金额：总费用减去红包，保留 scale 位小数。
 */
public class FeeCalculator {

    public static String calculate(String total, String deduction, int scale) {
        // Blank input counts as 0, while text that is not a number throws NumberFormatException.
        // Example: "10.005" minus "" at scale 2 gives "10.01".
        BigDecimal due = new BigDecimal(StringHelper.defaultIfBlank(total, "0"))
                .subtract(new BigDecimal(StringHelper.defaultIfBlank(deduction, "0")));
        return due.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
