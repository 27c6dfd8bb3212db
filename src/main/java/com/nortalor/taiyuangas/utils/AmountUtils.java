/*
 * Passes money addition and integer parsing straight on to NumberCalculateUtil.
 */
package com.nortalor.taiyuangas.utils;

/**
 * 金额计算：与 NumberCalculateUtil 相同的运算。
 */
public class AmountUtils {

    public static double add(double d1, double d2) {
        return NumberCalculateUtil.add(d1, d2);
    }

    public static int toInt(String num) {
        return NumberCalculateUtil.safeParseInt(num);
    }
}
