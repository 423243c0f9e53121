package com.lannozo.yak.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.lannozo.yak.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "mode1";
  public static final int APP_MODE = 1;
  public static final boolean needPair = true;
}
