package com.elrira.module_pkgame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrira.module_pkgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "2.18.0";
}
