package ca.ab.gov.goafirebansandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ca.ab.gov.goafirebansandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 105000001;
  public static final String VERSION_NAME = "1.5.0";
  public static final boolean DEVELOP = false;
  public static final boolean PRODUCTION = true;
  public static final boolean STAGING = false;
  public static final String AppCenterKey = "YOUR_APP_CENTER_KEY";
}
