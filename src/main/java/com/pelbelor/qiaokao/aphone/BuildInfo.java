/*
 * Build constants for the release flavor; Permissions builds its push permission name from
 * APPLICATION_ID, and VERSION_CODE_TEXT repeats VERSION_CODE as text, so change both together.
 */
package com.pelbelor.qiaokao.aphone;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.pelbelor.hljqk.aphone";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean ENABLED = true;
  public static final String FLAVOR_NAME = "hljqkgf";
  public static final int VERSION_CODE = 3040;
  public static final String VERSION_NAME = "3.0.4";
  public static final String CHANNEL = "all";
  public static final String VERSION_CODE_TEXT = "3040";
}
