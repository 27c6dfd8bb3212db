/*
 * Checks text against three fixed patterns for mobile numbers, email addresses and numeric
 * verification codes. Null input is always rejected.
 */
package com.nortalor.taiyuangas.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱与短信验证码的格式校验。
 */
public class EmailValidator {

    /**
     * Exactly 11 digits, and the first must be 1; spaces or a country prefix make the match fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Accepts only 4 to 6 digits, so 123 and 1234567 both fail.
     */
    private static final Pattern CHECK_CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean isMobileNo(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return isMobileNo(text);
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * A mobile number or an email address.
     */
    public static boolean isValid(String text) {
        return isMobileNo(text) || isValidEmail(text);
    }

    public static boolean isCheckCodeValid(String text) {
        return text != null && CHECK_CODE.matcher(text).matches();
    }

    public static boolean isValidAuthCode(String text) {
        return isCheckCodeValid(text);
    }

    public static boolean isValidLength(String text) {
        return isCheckCodeValid(text);
    }
}
