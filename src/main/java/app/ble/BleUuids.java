package app.ble;

import java.util.UUID;

/**
 * BLE のUUIDを格納するクラス。
 *
 */
public class BleUuids {
  /** ServiceのUUID:BD9100E0-002B-4A7F-9607-44CF15495E5A */
  public static final UUID serviceUuid =
      UUID.fromString("BD9100E0-002B-4A7F-9607-44CF15495E5A");

  /** 書き込み用CharacteristicのUUID:BD9100E1-002B-4A7F-9607-44CF15495E5A */
  public static final UUID writeCharacteristicUuid =
      UUID.fromString("BD9100E1-002B-4A7F-9607-44CF15495E5A");

  /** 通知用CharacteristicのUUID:BD910049-002B-4A7F-9607-44CF15495E5A */
  public static final UUID notifyCharacteristicUuid =
      UUID.fromString("BD910049-002B-4A7F-9607-44CF15495E5A");

  /** 読み込み用CharacteristicのUUID:BD910054-002B-4A7F-9607-44CF15495E5A */
  public static final UUID readCharacteristicUuid =
      UUID.fromString("BD910054-002B-4A7F-9607-44CF15495E5A");

  /** Client Characteristic Configuration DescriptorのUUID:00002902-0000-1000-8000-00805f9b34fb */
  public static final UUID clientConfigUuid =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
