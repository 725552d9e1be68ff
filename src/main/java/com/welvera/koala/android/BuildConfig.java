package com.welvera.koala.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvera.koala.berker.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "berker";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "3.3.2";
}
