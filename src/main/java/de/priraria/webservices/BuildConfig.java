package de.priraria.webservices;

import de.priraria.webservices.utils.BuhlServerInfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.priraria.webservices";
  public static final String BUILD_TYPE = "release";

  public static final String BASE_SERVER_CONFIG = "LIVE";
  public static final BuhlServerInfo[] BUHL_SERVER_CONFIGS = {
      new BuhlServerInfo("https", "www.taxapp.example", "LIVE", 443, "29.04.0"),
      new BuhlServerInfo("https", "prelive.taxapp.example", "PRELIVE", 443, "29.04.0"),
      new BuhlServerInfo("http", "dev.taxapp.example", "DEV", 80, "29.04.0"),
      new BuhlServerInfo("https", "test.taxapp.example", "TEST", 443, "29.04.0"),
      new BuhlServerInfo("http", "bts.taxapp.example", "BTS", 443, "29.04.0"),
      // The replacement server in stubs/server on this machine; the system properties localServer.scheme,
      // localServer.host and localServer.port point it elsewhere.
      new BuhlServerInfo(System.getProperty("localServer.scheme", "http"), System.getProperty("localServer.host", "127.0.0.1"),
          "LOCAL", Integer.getInteger("localServer.port", 80), "29.04.0"),
    };
}
