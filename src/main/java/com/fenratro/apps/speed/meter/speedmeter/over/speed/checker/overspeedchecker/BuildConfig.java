package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.0";
  public static final int VERSION_CODE = 17;
}
