package com.zalteza.mori.aligames;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.zalteza.mori.aligames";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "arm";
  public final static int VERSION_CODE = 25263;
  public final static String VERSION_NAME = "1.0.20";
}
