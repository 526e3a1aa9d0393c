/*
 * Declares a single refresh operation for implementing types to provide.
 */
package app.telrozo.list;

public interface Refreshable {
    void refresh();
}
