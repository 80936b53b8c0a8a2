package com.TorreMex.Miribex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.TorreMex.Miribex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 16552;
  public static final String VERSION_NAME = "1.1.16552";
}
