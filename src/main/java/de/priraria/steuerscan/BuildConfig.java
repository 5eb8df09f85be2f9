package de.priraria.steuerscan;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.priraria.steuerscan";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5087;
  public static final String VERSION_NAME = "3.0.0.5087";
  public static final String BUILD_COMMIT_HASH = "";
  public static final String MEMBERSHIP_SERVER = "https://account.vendor.example";
}
