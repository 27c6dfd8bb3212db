/*
 * Builds the request signature. The name and pwd are joined in hash-code order and hashed with
 * MD5. That digest is then placed between the lexically sorted name and pwd, the timestamp is
 * appended, and the result is hashed again. The output is lowercase hex; an empty or null name or
 * pwd gives null.
 */
package com.nortalor.taiyuangas.utils.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 签名工具类
 */
public class SignUtil {

    /**
     * The string with the larger hashCode comes first, and equal hashes keep the order given; if
     * a.hashCode() is 5 and b.hashCode() is 9, the result is {b, a}.
     */
    public static String[] sortPair(String a, String b){

        int ha = a.hashCode();
        int hb = b.hashCode();

        if(ha > hb){
            return new String[]{a, b};
        }else if (ha < hb){
            return new String[]{b, a};
        }else {
            return new String[]{a, b};
        }

    }

    public static String md5( String content, String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // charset is a charset name; an unsupported one throws UnsupportedEncodingException.
        byte[] bytes = digest.digest(content.getBytes(charset));
        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(50);

        for (int i = 0; i < bytes.length; ++i) {
            // Masking maps the signed byte to 0..255, and single-digit values get a leading zero,
            // so 10 becomes "0a" and a 16-byte digest always gives 32 characters.
            int val = bytes[i] & 255;
            if (Integer.toHexString(val).length() == 1) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(val));
        }
        return md5str.toString();
    }

    public static String sign(String name, String pwd, String timestamp) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // Returns null for a missing or empty name or pwd instead of throwing, so callers must
        // handle null.
        if(name == null || name.equals("") || pwd == null || pwd.equals("")) return null;

        /**************1 name, pwd排序************/
        String[] sortedNamePwd = sortPair(name, pwd);
        /**************2************************/
        String join = sortedNamePwd[0] + sortedNamePwd[1];
        String md5 = md5(join, "UTF-8");

        /**************3 name, pwd字典序排序*******/
        Arrays.sort(sortedNamePwd);
        /**************4*********************/
        String join2 = sortedNamePwd[0] + md5 + sortedNamePwd[1] + timestamp;
        /**************5*********************/
        return md5(join2, "UTF-8");
    }

}
