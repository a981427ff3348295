package io.mmr.android.demo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNI52F8082";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.8.0";
  public static final int VERSION_CODE = 680;
}
