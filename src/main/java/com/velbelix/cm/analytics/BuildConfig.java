package com.velbelix.cm.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.velbelix.cm.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String DRANENOR_KEY_SDK = "YOUR_DRANENOR_SDK_KEY";
  public static final String DRANENOR_KEY_CM_SDK = "YOUR_DRANENOR_CM_SDK_KEY";
  public static final String DRANENOR_FAILURE_KEY = "DummyKey";
  public static final boolean CAPE_AGENT_ENABLED = false;
  public static final String LIB_VERSION_NAME = "3.6.3";
}
