/*
 * Holds the app's own push-message permission name as a string constant.
 */
package com.nortalor.taiyuangas;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.nortalor.taiyuangas.permission.JPUSH_MESSAGE";
  }
}
