/*
 * Holds two shared VersionInfo constants, both built from 3, 0, 0.
 */
package app.ble;

import app.task.request.VersionInfo;

/**
 * バージョンを格納するクラス。
 */
public class ConnectParams {
  public static final VersionInfo connectParams = new VersionInfo(3, 0, 0);

  public static final VersionInfo readParams = new VersionInfo(3, 0, 0);
}
