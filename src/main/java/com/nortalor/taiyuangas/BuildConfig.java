package com.nortalor.taiyuangas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortalor.taiyuangas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "forProduct";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.7.0";
  /**
   * ENV_TYPE定义系统网络环境：<br>
   * 2---------当前服务器为生产版的服务器</br>
   * 0---------当前服务器为测试版的服务器</br>
   * 1---------当前服务器为开发版的服务器</br>
   */
  public static final int ENV_TYPE = 2;
}
