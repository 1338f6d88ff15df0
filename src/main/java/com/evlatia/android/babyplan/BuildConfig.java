package com.evlatia.android.babyplan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlatia.android.babyplan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "site";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.2.9.180131";
}
