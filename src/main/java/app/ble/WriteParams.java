/*
 * Holds a single shared VersionInfo constant built from 3, 0, 0.
 */
package app.ble;

import app.task.request.VersionInfo;

/**
 * バージョンを格納するクラス。
 */
public class WriteParams {
  public static final VersionInfo writeParams = new VersionInfo(3, 0, 0);
}
