/*
 * Checked exception for the BLE package, adding no fields or constructors.
 */
package app.ble;

public class BleException extends Exception {

}
