package com.honeywell.aidc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.honeywell.aidc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 197000084;
  public static final String VERSION_NAME = "1.97.00.0084";
}
