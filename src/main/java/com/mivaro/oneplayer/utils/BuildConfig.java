package com.mivaro.oneplayer.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivaro.oneplayer.utils";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String sdkVersion = "1.9.42";
  public static final int pkgType = 3;
  public static final boolean showLog = false;
  public static final boolean isEncrypt = true;
  public static final String pakageName = "com.mivaro.oneplayer";
  public static final String statspkg = "com.mivaro.oneplayer.snstats";
  public static final String unionsdkpkg = "com.mivaro.oneplayer.unionsdk";
}
