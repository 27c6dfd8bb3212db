/*
 * Adds doubles through BigDecimal and parses integers, falling back to 0 when parsing fails.
 */
package com.nortalor.taiyuangas.utils;

import java.math.BigDecimal;

public class NumberCalculateUtil {

  public static double add(double d1,double d2){
    // valueOf uses the double's shortest decimal form, so add(0.1, 0.2) returns 0.3, not
    // 0.30000000000000004.
    BigDecimal bd1 = BigDecimal.valueOf(d1);
    BigDecimal bd2 = BigDecimal.valueOf(d2);
    double result = bd1.add(bd2).doubleValue();
    return result;
  }

  public static int safeParseInt(String num) {
    int result = 0;
    try {
      // Null, empty or non-numeric text throws NumberFormatException here, so the method returns
      // 0.
      result = Integer.parseInt(num);
    }catch (NumberFormatException exception) {
      exception.printStackTrace();
    }
    return result;
  }
}
