/*
 * Marker interface with no methods. TextInputDialog binds a host that implements it to receive
 * button results.
 */
package app.dialog;

public interface TextInputCallback {
}
