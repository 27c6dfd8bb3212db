/*
 * Holds the server base URL, which App assigns at startup.
 */
package com.nortalor.taiyuangas;

public class AppConfig {

    public static String baseUrl;
}
