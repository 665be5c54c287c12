package com.sytalio.tuan;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Permission name string the app declares for itself, exposed for code lookups.
   */
  public static final class permission {
    public static final String tuan="getui.permission.GetuiService.com.sytalio.tuan";
  }
}
