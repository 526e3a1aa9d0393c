/*
 * Declares no members, so implementing it only adds this type.
 */
package app.telrozo.list;

public interface SettingsMarker {
}
