package com.honeywell.aidc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.honeywell.aidc";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = 192000006;
    public final static String VERSION_NAME = "1.92.00.0006";
}
