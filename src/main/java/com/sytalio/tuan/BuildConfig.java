package com.sytalio.tuan;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sytalio.tuan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aichongtuan2";
  public static final int VERSION_CODE = 1508111211;
  public static final String VERSION_NAME = "2.0.0";
}
