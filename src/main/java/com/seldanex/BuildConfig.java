package com.seldanex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.seldanex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "3.9.1";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
