package com.bellabex.android.core;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bellabex.android.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "0.2.0";
  // Fields from build type: release
  public static final int FEATURE_VERSION = 10;
  public static final String CAMPAIGN_API_TEST_MODE = "NONE";
  public static final boolean IF_DEF_UNITY_MIGRATION_ENABLED = true;
  public static final String API_ENDPOINT_STRING = "engine-host.example/game-engine";
}
