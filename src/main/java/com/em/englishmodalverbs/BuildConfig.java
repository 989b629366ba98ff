package com.em.englishmodalverbs;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.em.englishmodalverbs";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "14.0";
  public static final int VERSION_CODE = 15;
}
