package com.zalnolin.fireworksarcade;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnolin.fireworksarcade";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fireworksGoogle";
  public static final int VERSION_CODE = 10101;
  public static final String VERSION_NAME = "1.1";
  // Fields from product flavor: fireworksGoogle
  public static final int DISTRO = 0;
  public static final int STORE = 1;
}
