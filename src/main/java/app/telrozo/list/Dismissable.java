/*
 * Declares a single dismiss operation for implementing types to provide.
 */
package app.telrozo.list;

public interface Dismissable {
    void dismiss();
}
